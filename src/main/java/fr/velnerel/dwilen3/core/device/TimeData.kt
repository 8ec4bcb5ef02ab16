/*
 * Holds, as a Realm object keyed by a device's MAC address, the dates of that device's connection,
 * update, sync, pairing and pause events; null means not recorded.
 */
package fr.velnerel.dwilen3.core.device

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.util.Date

/**
 * Every parameter has a default, giving the no-argument constructor Realm needs.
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
    var pauseEndTime: Date? = null
) : RealmModel
