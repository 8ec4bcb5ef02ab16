/*
 * A Realm callback that resets the file, then sets its chunks-read count to the task's last chunk
 * index and upserts it; the count is assigned after reset, so reset cannot overwrite it.
 */
package fr.velnerel.dwilen4.core.ble.tasks

import fr.velnerel.dwilen4.core.file.DwilenFile

import io.realm.Realm

internal class OnFileNotCompleteRealmWrite(
    private val poFile: DwilenFile,
    private val taskStreamFile: TaskStreamFile
) : (Realm) -> Unit {
    override fun invoke(writeInRealm: Realm) {
        poFile.reset()
        poFile.nbChunkRead = taskStreamFile.lastIndexChunk
        writeInRealm.copyToRealmOrUpdate(poFile)
    }
}
