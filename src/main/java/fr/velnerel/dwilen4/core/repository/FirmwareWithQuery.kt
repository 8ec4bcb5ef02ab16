/*
 * Assembles a firmware query from up to ten optional criteria, one also block each. Every non-null
 * criterion adds an equality or membership filter, and the filters combine with AND. Only the
 * first match is returned, as an unmanaged copy.
 */
package fr.velnerel.dwilen4.core.repository

import fr.velnerel.dwilen4.core.device.DwilenFirmware
import io.realm.Realm
import java.util.Date

// Finds the first firmware matching every non-null criterion and returns an unmanaged copy.
internal class FirmwareWithQuery(
    private val dwilenId: String?,
    private val version: String?,
    private val env: String?,
    private val filename: String?,
    private val fileSize: Long?,
    private val link: String?,
    private val state: List<Int>?,
    private val bootloaderVersion: String?,
    private val date: Date?,
    private val lastError: String?
) : (Realm) -> DwilenFirmware? {
    override fun invoke(realm: Realm): DwilenFirmware? {
        // Each also block gets the same query object and may add one filter. A null criterion adds
        // nothing, so an all-null query returns the first firmware.
        return realm.where(DwilenFirmware::class.java)
            .also {
                // The dwilenId criterion is matched against the stored field named id.
                if (dwilenId != null) it.equalTo("id", dwilenId)
            }.also {
                if (version != null) it.equalTo("version", version)
            }.also {
                if (env != null) it.equalTo("env", env)
            }.also {
                if (filename != null) it.equalTo("filename", filename)
            }.also {
                // fileSize 0 is a real criterion that matches only zero-size rows, unlike null,
                // which adds no filter.
                if (fileSize != null) it.equalTo("fileSize", fileSize)
            }.also {
                if (link != null) it.equalTo("link", link)
            }.also {
                // For example, state = listOf(1) keeps only firmware rows whose stored ordinal is
                // 1.
                if (state != null) it.`in`("state", state.toTypedArray())
            }.also {
                if (bootloaderVersion != null) it.equalTo("bootloaderVersion", bootloaderVersion)
            }.also {
                if (date != null) it.equalTo("date", date)
            }.also {
                if (lastError != null) it.equalTo("lastError", lastError)
            }
            .findFirst()?.let {
                // The detached copy stays readable after the Realm closes, and edits to it are not
                // saved.
                realm.copyFromRealm(it)
            }
    }
}
