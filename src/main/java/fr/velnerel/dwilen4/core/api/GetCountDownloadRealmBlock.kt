/*
 * Queries, inside a Realm block, the files of one device whose status equals the DL entry.
 */
package fr.velnerel.dwilen4.core.api

import fr.velnerel.dwilen4.core.file.DwilenFile
import io.realm.Realm

private class GetCountDownloadRealmBlock(private val dwilenId: String) : ((Realm) -> Unit) {
    override fun invoke(writeInRealm: Realm) {
        // Status is compared by enum ordinal, so reordering STATUS changes which files match.
        val files = writeInRealm.where(DwilenFile::class.java).equalTo("dwilenId", dwilenId)
            .equalTo("status", DwilenFile.STATUS.DL.ordinal)
            .findAll()

        files.size
    }
}
