/*
 * Clears lastFirmwareUpdate on the first paired DwilenDevice, doing nothing if there is none or
 * timeData is null; needs a Realm write transaction.
 */
package fr.velnerel.dwilen4.core.api

import fr.velnerel.dwilen4.core.device.DwilenDevice
import io.realm.Realm

class ResetFirmwareUpdateTimeRealmBlock : (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        realm.where(DwilenDevice::class.java)
            .equalTo("paired", true)
            .findFirst()
            ?.timeData
            ?.lastFirmwareUpdate = null
    }
}
