/*
 * Deletes every DwilenFile from Realm in one call; as a stateless singleton, one instance serves
 * every caller of a write transaction.
 */
package fr.velnerel.dwilen4.core.api

import fr.velnerel.dwilen4.core.file.DwilenFile
import io.realm.Realm
import io.realm.kotlin.where

private object RemoveAllFilesRealmBlock : ((Realm) -> Unit) {
    override fun invoke(writeInRealm: Realm) {
        val files = writeInRealm.where<DwilenFile>().findAll()
        files.deleteAllFromRealm()
    }
}
