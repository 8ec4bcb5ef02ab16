/*
 * Builds a firmware lookup from optional criteria. Each non-null constructor value narrows one
 * Realm query by equality, and a null value leaves that field unfiltered. The first match comes
 * back as an unmanaged copy, or null when nothing matches.
 */
package fr.velnerel.dwilen3.core.repository

import fr.velnerel.dwilen3.core.device.DwilenFirmware
import io.realm.Realm
import java.util.Date

class DwilenFirmwareWithQuery(
    val dwilenId: String?,
    val version: String?,
    val env: String?,
    val filename: String?,
    val fileSize: Long?,
    val link: String?,
    val state: List<Int>?,
    val bootloaderVersion: String?,
    val date: Date?,
    val lastError: String?
) : (Realm) -> DwilenFirmware? {
    override fun invoke(realm: Realm): DwilenFirmware? {
        var query = realm.where(DwilenFirmware::class.java)

        // dwilenId filters on the firmware's id field, the same field that FirmwareToUploadQuery
        // compares with the paired device's id.
        if (dwilenId != null) {
            query = query.equalTo(DwilenFirmware::id.name, dwilenId)
        }
        if (version != null) {
            query = query.equalTo(DwilenFirmware::version.name, version)
        }
        if (env != null) {
            query = query.equalTo(DwilenFirmware::env.name, env)
        }
        if (filename != null) {
            query = query.equalTo(DwilenFirmware::filename.name, filename)
        }
        if (fileSize != null) {
            query = query.equalTo(DwilenFirmware::fileSize.name, fileSize)
        }
        if (link != null) {
            query = query.equalTo(DwilenFirmware::link.name, link)
        }
        // The state filter accepts any of the given ordinals; for example,
        // listOf(TO_UPLOAD.ordinal, ERROR.ordinal) matches firmware in either of those states.
        if (state != null) {
            query = query.`in`(DwilenFirmware::state.name, state.toTypedArray())
        }
        if (bootloaderVersion != null) {
            query = query.equalTo(DwilenFirmware::bootloaderVersion.name, bootloaderVersion)
        }
        if (date != null) {
            query = query.equalTo(DwilenFirmware::date.name, date)
        }
        if (lastError != null) {
            query = query.equalTo(DwilenFirmware::lastError.name, lastError)
        }

        // With every criterion null, the query is unfiltered, so the first stored firmware is
        // returned.
        return query.findFirst()?.let { realm.copyFromRealm(it) }
    }

}
