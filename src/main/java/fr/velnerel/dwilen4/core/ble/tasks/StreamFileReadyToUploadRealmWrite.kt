/*
 * A Realm callback that clears the file's ready-to-upload flag and upserts it, which also persists
 * any other fields already set on the object.
 */
package fr.velnerel.dwilen4.core.ble.tasks

import fr.velnerel.dwilen4.core.file.DwilenFile

import io.realm.Realm

internal class StreamFileReadyToUploadRealmWrite(
    private val poFile: DwilenFile
) : (Realm) -> Unit {
    override fun invoke(writeInRealm: Realm) {
        poFile.isReadyToUpload = false
        writeInRealm.copyToRealmOrUpdate(poFile)
    }
}
