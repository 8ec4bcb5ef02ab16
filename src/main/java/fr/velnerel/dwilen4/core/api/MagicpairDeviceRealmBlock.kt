/*
 * Sets magicPaired on the device with the given id inside a Realm write; when getFromId returns
 * null, nothing is written.
 */
package fr.velnerel.dwilen4.core.api

import fr.velnerel.dwilen4.core.device.DwilenDevice
import io.realm.Realm

private class MagicpairDeviceRealmBlock(private val deviceId: String) : ((Realm) -> Unit) {
    override fun invoke(writeInRealm: Realm) {
        val device = DwilenDevice.getFromId(writeInRealm, deviceId)
        device?.magicPaired = true
    }
}
