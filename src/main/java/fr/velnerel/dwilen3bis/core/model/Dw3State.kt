/*
 * Realm-stored status record keyed by a nullable integer primary key, whose boolean flags are all
 * nullable, so null means no value.
 */
package fr.velnerel.dwilen3bis.core.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Dw3State(
    @PrimaryKey
    var dataFromByteArray: Int? = null,
    var usb : Boolean? = null,
    var notFixed: Boolean? = null,
    var lowBattery: Boolean? = null,
    var memoryFull: Boolean? = null,
    var notInstalled: Boolean? = null,
    var pauseEnabled: Boolean? = null,
) : RealmObject()
