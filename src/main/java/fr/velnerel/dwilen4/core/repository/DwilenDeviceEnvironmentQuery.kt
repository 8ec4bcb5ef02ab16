package fr.velnerel.dwilen4.core.repository

import fr.velnerel.dwilen4.core.device.DwilenDevice
import io.realm.Realm

// Returns a copy of the first device that is paired or magic-paired.
internal object DwilenDeviceEnvironmentQuery : (Realm) -> DwilenDevice? {
    override fun invoke(realm: Realm): DwilenDevice? {
        // or() joins just these two conditions, so either flag alone is enough.
        return realm.where(DwilenDevice::class.java)
            .equalTo("paired", true)
            .or()
            .equalTo("magicPaired", true)
            .findFirst()?.let {
                realm.copyFromRealm(it)
            }
    }
}
