/*
 * Builds one bootloader query from the constructor criteria. It adds a filter only for each
 * criterion that is non-null, ANDs the filters together and detaches the first match.
 */
package fr.velnerel.dwilen4.core.repository

import fr.velnerel.dwilen4.core.device.DwilenBootloader
import io.realm.Realm
import java.util.Date

// Finds the first bootloader matching every non-null criterion and returns an unmanaged copy.
internal class DwilenBootloaderWithQuery(
    private val id: String?,
    private val version: String?,
    private val filename: String?,
    private val link: String?,
    private val state: List<Int>?,
    private val date: Date?,
    private val lastError: String?
) : (Realm) -> DwilenBootloader? {
    override fun invoke(realm: Realm): DwilenBootloader? {
        // apply keeps the query as the receiver, so each equalTo adds to the same query. If every
        // criterion is null, no filter is added and the first bootloader of any kind is returned.
        return realm.where(DwilenBootloader::class.java)
            .apply {
                if (id != null) equalTo("id", id)
                if (version != null) equalTo("version", version)
                if (filename != null) equalTo("filename", filename)
                if (link != null) equalTo("link", link)
                // For example, state = listOf(0, 2) keeps rows whose stored ordinal is 0 or 2.
                if (state != null) `in`("state", state.toTypedArray())
                if (date != null) equalTo("date", date)
                if (lastError != null) equalTo("lastError", lastError)
            }
            .findFirst()?.let {
                // The copy is unmanaged: callers can read it after the Realm closes, and changes
                // to it are not persisted.
                realm.copyFromRealm(it)
            }
    }
}
