/*
 * A Realm callback that upserts the given file unchanged, inserting it or replacing the stored
 * copy.
 */
package fr.velnerel.dwilen4.core.ble.tasks

import fr.velnerel.dwilen4.core.file.DwilenFile

import io.realm.Realm

internal class StreamFileRealmCopy(
    private val poFile: DwilenFile
) : (Realm) -> Unit {
    override fun invoke(writeInRealm: Realm) {
        writeInRealm.copyToRealmOrUpdate(poFile)
    }
}
