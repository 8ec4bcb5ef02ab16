/*
 * Finds the first stored DwilenDevice whose paired flag is true and returns a detached copy that
 * stays usable after the realm closes, or null when none is paired.
 */
package fr.velnerel.dwilen4.core.repository

import fr.velnerel.dwilen4.core.device.DwilenDevice
import io.realm.Realm

private object ReadPairedDeviceForBootloaderCheck : (Realm) -> DwilenDevice? {
    override fun invoke(realm: Realm): DwilenDevice? {
        return realm.where(DwilenDevice::class.java)
                .equalTo(DwilenDevice::paired.name, true)
                .findFirst()
                ?.let { realm.copyFromRealm(it) }
    }
}
