/*
 * Realm transaction writing the given flag to the paired device's userAutoLog; nothing changes
 * when no device is paired or configData is null.
 */
package fr.velnerel.dwilen3bis.core.api

import fr.velnerel.dwilen3bis.core.device.DwilenDevice

import io.realm.Realm

class SetAutoLogTransaction(private val enabled: Boolean) : Realm.Transaction {
    override fun execute(realm: Realm) {
        val devicePaired = DwilenDevice.getPaired(realm)
        devicePaired?.configData?.userAutoLog = enabled
    }
}
