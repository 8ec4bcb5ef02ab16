/*
 * Realm transaction clearing the paired device's last firmware update time; does nothing when no
 * device is paired or timeData is null.
 */
package fr.velnerel.dwilen3bis.core.api

import fr.velnerel.dwilen3bis.core.device.DwilenDevice

import io.realm.Realm

class ResetFirmwareUpdateTimeTransaction : Realm.Transaction {
    override fun execute(realm: Realm) {
        val devicePaired = DwilenDevice.getPaired(realm)
        devicePaired?.timeData?.lastFirmwareUpdate = null
    }
}
