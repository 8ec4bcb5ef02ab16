/*
 * Finds the paired device's firmware whose state is TO_UPLOAD, ERROR or UPLOADING. The state is
 * stored as an enum ordinal, so it is matched against those three ordinals, and the result is
 * returned as a detached copy or null.
 */
package fr.velnerel.dwilen3.core.repository

import fr.velnerel.dwilen3.core.device.DwilenDevice
import fr.velnerel.dwilen3.core.device.DwilenFirmware
import io.realm.Realm

object FirmwareToUploadQuery : (Realm) -> DwilenFirmware? {
    override fun invoke(realm: Realm): DwilenFirmware? {
        val device = realm.where(DwilenDevice::class.java)
            .equalTo(DwilenDevice::paired.name, true)
            .findFirst()
        return realm.where(DwilenFirmware::class.java)
            .`in`(
                DwilenFirmware::state.name,
                arrayOf(
                    DwilenFirmware.STATE.TO_UPLOAD.ordinal,
                    DwilenFirmware.STATE.ERROR.ordinal,
                    DwilenFirmware.STATE.UPLOADING.ordinal
                )
            )
            .equalTo(DwilenFirmware::id.name, device?.id)
            .findFirst()
            ?.let { realm.copyFromRealm(it) }
    }

}
