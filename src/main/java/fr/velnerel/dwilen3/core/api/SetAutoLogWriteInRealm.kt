/*
 * Sets userAutoLog to the given flag on the first paired device's configData; nothing changes when
 * no paired device or configData exists.
 */
package fr.velnerel.dwilen3.core.api

import fr.velnerel.dwilen3.core.device.DwilenDevice
import io.realm.Realm

private class SetAutoLogWriteInRealm(private val enabled: Boolean) : (Realm) -> Unit {
    override fun invoke(writeInRealm: Realm) {
        writeInRealm.where(DwilenDevice::class.java).equalTo(DwilenDevice::paired.name, true).findFirst()?.apply {
            configData?.userAutoLog = enabled
        }
    }
}
