/*
 * Clears lastFirmwareUpdate on the first device whose paired flag is true; no paired device, or
 * null timeData, leaves everything unchanged.
 */
package fr.velnerel.dwilen3.core.api

import fr.velnerel.dwilen3.core.device.DwilenDevice
import io.realm.Realm

private class ResetFirmwareUpdateTimeWriteInRealm : (Realm) -> Unit {
    override fun invoke(writeInRealm: Realm) {
        writeInRealm.where(DwilenDevice::class.java).equalTo(DwilenDevice::paired.name, true).findFirst()?.apply {
            timeData?.apply {
                lastFirmwareUpdate = null
            }
        }
    }
}
