/*
 * Stores per-device timestamps as a Realm record keyed by MAC address, so one row holds the
 * connection, update, synchronisation, pairing and pause dates for a device.
 */
package fr.velnerel.dwilen3bis.core.device

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.util.Date

/**
 * Every constructor parameter has a default, which gives Realm the no-argument constructor it
 * needs; a null date means that event has no recorded time.
 */
@RealmClass
open class TimeData(
    @PrimaryKey internal var macAdress: String = "",
    var lastConnectionTry: Date? = null,
    var lastConnection: Date? = null,
    var lastDisconnection: Date? = null,
    var lastFirmwareUpdate: Date? = null,
    var lastBootloaderUpdate: Date? = null,
    var lastUpdate: Date? = null,
    var lastSynchronisationDate: Date? = null,
    var pairDate: Date? = null,
    var pauseEndTime: Date? = null,
) : RealmModel
