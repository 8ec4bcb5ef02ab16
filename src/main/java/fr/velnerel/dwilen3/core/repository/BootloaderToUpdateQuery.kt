/*
 * Finds the bootloader waiting for upload that belongs to the paired device, and returns a
 * detached copy of it, or null when none matches.
 */
package fr.velnerel.dwilen3.core.repository

import fr.velnerel.dwilen3.core.device.DwilenBootloader
import fr.velnerel.dwilen3.core.device.DwilenDevice
import io.realm.Realm

object BootloaderToUpdateQuery : (Realm) -> DwilenBootloader? {
    override fun invoke(realm: Realm): DwilenBootloader? {
        // Only the first device marked paired is used; when no device is paired, device?.id is
        // null and the id filter below receives null instead of an id.
        val device = realm.where(DwilenDevice::class.java)
            .equalTo(DwilenDevice::paired.name, true)
            .findFirst()
        return realm.where(DwilenBootloader::class.java)
            .equalTo(DwilenBootloader::id.name, device?.id)
            .equalTo(DwilenBootloader::state.name, DwilenBootloader.STATE.TO_UPLOAD.ordinal)
            .findFirst()
            ?.let { realm.copyFromRealm(it) }
    }

}
