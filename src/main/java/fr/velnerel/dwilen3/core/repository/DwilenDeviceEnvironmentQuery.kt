/*
 * Returns a detached copy of the first device marked paired, or null when no device is paired; the
 * copy can still be read after the Realm closes.
 */
package fr.velnerel.dwilen3.core.repository

import fr.velnerel.dwilen3.core.device.DwilenDevice
import io.realm.Realm

object DwilenDeviceEnvironmentQuery : (Realm) -> DwilenDevice? {
    override fun invoke(realm: Realm): DwilenDevice? {
        val device = realm.where(DwilenDevice::class.java)
            .equalTo(DwilenDevice::paired.name, true)
            .findFirst()
        return device?.let { realm.copyFromRealm(it) }
    }
}
