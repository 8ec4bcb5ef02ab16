/*
 * Stores a Realm record keyed by dataFromByteArray, so Realm allows one stored object per key
 * value. Every flag is a nullable Boolean that defaults to null.
 */
package fr.velnerel.dwilen3.core.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Dw3State(
    @PrimaryKey
    var dataFromByteArray: Int? = null,
    var usb: Boolean? = null,
    var notFixed: Boolean? = null,
    var lowBattery: Boolean? = null,
    var memoryFull: Boolean? = null,
    var notInstalled: Boolean? = null,
    var pauseEnabled: Boolean? = null
) : RealmObject()
