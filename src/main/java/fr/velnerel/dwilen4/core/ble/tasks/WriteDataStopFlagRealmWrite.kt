/*
 * A Realm callback that sets the file's stop-frame flag and upserts the file so the flag is
 * persisted.
 */
package fr.velnerel.dwilen4.core.ble.tasks

import fr.velnerel.dwilen4.core.file.DwilenFile

import io.realm.Realm

internal class WriteDataStopFlagRealmWrite(
    private val poFile: DwilenFile
) : (Realm) -> Unit {
    override fun invoke(writeInRealm: Realm) {
        poFile.hasStopFrame = true
        writeInRealm.copyToRealmOrUpdate(poFile)
    }
}
