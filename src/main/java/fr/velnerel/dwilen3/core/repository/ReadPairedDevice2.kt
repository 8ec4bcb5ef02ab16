package fr.velnerel.dwilen3.core.repository

import fr.velnerel.dwilen3.core.device.DwilenDevice
import io.realm.Realm

internal object ReadPairedDevice2 : Function1<Realm, DwilenDevice?> {

    override fun invoke(realm: Realm): DwilenDevice? {
        return realm.where(DwilenDevice::class.java)
            .equalTo("paired", true)
            .findFirst()
            ?.let { realm.copyFromRealm(it) }
    }
}
