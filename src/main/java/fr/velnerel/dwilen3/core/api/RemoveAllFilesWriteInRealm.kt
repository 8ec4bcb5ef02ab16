/*
 * Singleton Realm write step that deletes every stored DwilenFile row through one query.
 */
package fr.velnerel.dwilen3.core.api

import fr.velnerel.dwilen3.core.file.DwilenFile
import io.realm.Realm

private object RemoveAllFilesWriteInRealm : (Realm) -> Unit {
    override fun invoke(writeInRealm: Realm) {
        writeInRealm.where(DwilenFile::class.java).findAll().deleteAllFromRealm()
    }
}
