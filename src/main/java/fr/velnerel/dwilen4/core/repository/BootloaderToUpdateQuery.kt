/*
 * Looks up the paired device, then the bootloader with the same id in the TO_UPLOAD state, and
 * returns a detached copy or null.
 */
package fr.velnerel.dwilen4.core.repository

import fr.velnerel.dwilen4.core.device.DwilenBootloader
import fr.velnerel.dwilen4.core.device.DwilenDevice
import io.realm.Realm

// Returns the paired device's bootloader that is waiting to be uploaded, if any.
internal object BootloaderToUpdateQuery : (Realm) -> DwilenBootloader? {
    override fun invoke(realm: Realm): DwilenBootloader? {
        // Without a paired device, device?.id is null and the id filter compares against null
        // rather than being skipped.
        val device = realm.where(DwilenDevice::class.java).equalTo("paired", true).findFirst()
        // State is stored as the enum ordinal, so reordering the STATE constants changes which
        // rows match.
        return realm.where(DwilenBootloader::class.java)
            .equalTo("id", device?.id)
            .equalTo("state", DwilenBootloader.STATE.TO_UPLOAD.ordinal)
            .findFirst()?.let {
                realm.copyFromRealm(it)
            }
    }
}
