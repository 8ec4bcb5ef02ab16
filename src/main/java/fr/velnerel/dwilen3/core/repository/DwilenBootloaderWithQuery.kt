/*
 * Builds a bootloader lookup from optional criteria. Each non-null constructor value adds one
 * equality filter to a single Realm query, and a null value leaves that field unfiltered. The
 * first match is returned as a detached copy, or null when nothing matches.
 */
package fr.velnerel.dwilen3.core.repository

import fr.velnerel.dwilen3.core.device.DwilenBootloader
import io.realm.Realm
import java.util.Date

class DwilenBootloaderWithQuery(
    val id: String?,
    val version: String?,
    val filename: String?,
    val link: String?,
    val state: List<Int>?,
    val date: Date?,
    val lastError: String?
) : (Realm) -> DwilenBootloader? {
    override fun invoke(realm: Realm): DwilenBootloader? {
        var query = realm.where(DwilenBootloader::class.java)

        if (id != null) {
            query = query.equalTo(DwilenBootloader::id.name, id)
        }
        if (version != null) {
            query = query.equalTo(DwilenBootloader::version.name, version)
        }
        if (filename != null) {
            query = query.equalTo(DwilenBootloader::filename.name, filename)
        }
        if (link != null) {
            query = query.equalTo(DwilenBootloader::link.name, link)
        }
        // State is stored as an integer, so the caller passes enum ordinals, and a record in any
        // one of them matches; for example, listOf(0, 2) accepts either value.
        if (state != null) {
            query = query.`in`(DwilenBootloader::state.name, state.toTypedArray())
        }
        if (date != null) {
            query = query.equalTo(DwilenBootloader::date.name, date)
        }
        if (lastError != null) {
            query = query.equalTo(DwilenBootloader::lastError.name, lastError)
        }

        // When every criterion is null, the query has no filter and returns the first stored
        // bootloader, if there is one.
        return query.findFirst()?.let { realm.copyFromRealm(it) }
    }

}
