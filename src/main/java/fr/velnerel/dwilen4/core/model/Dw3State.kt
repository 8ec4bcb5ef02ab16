/*
 * Realm object that holds seven nullable device state flags under the integer key
 * dataFromByteArray. Every field defaults to null.
 */
package fr.velnerel.dwilen4.core.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Dw3State(
    @PrimaryKey var dataFromByteArray: Int? = null,
    var usb: Boolean? = null,
    var notFixed: Boolean? = null,
    var lowBattery: Boolean? = null,
    var memoryFull: Boolean? = null,
    var notInstalled: Boolean? = null,
    var pauseEnabled: Boolean? = null,
    var isLowRSSI: Boolean? = null,
) : RealmObject()
