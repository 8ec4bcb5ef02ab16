/*
 * Finds the paired device, then the first firmware with the same id whose state is TO_UPLOAD,
 * ERROR or UPLOADING, and returns a detached copy or null.
 */
package fr.velnerel.dwilen4.core.repository

import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.device.DwilenFirmware
import io.realm.Realm

// Returns the paired device's firmware that still has to be uploaded (pending, failed or in progress).
internal object FirmwareToUploadQuery : (Realm) -> DwilenFirmware? {
    override fun invoke(realm: Realm): DwilenFirmware? {
        // If no device is paired, device?.id is null, so the id filter below compares against null
        // instead of being dropped.
        val device = realm.where(DwilenDevice::class.java).equalTo("paired", true).findFirst()
        // States are matched by stored ordinal, so a row left in ERROR or UPLOADING is returned
        // just as a TO_UPLOAD row is.
        return realm.where(DwilenFirmware::class.java)
            .`in`(
                "state",
                arrayOf(
                    DwilenFirmware.STATE.TO_UPLOAD.ordinal,
                    DwilenFirmware.STATE.ERROR.ordinal,
                    DwilenFirmware.STATE.UPLOADING.ordinal
                )
            )
            .equalTo("id", device?.id)
            .findFirst()?.let {
                realm.copyFromRealm(it)
            }
    }
}
