/*
 * A Realm callback that, when the flag is set, stamps the elapsed streaming time and sets the
 * ready-to-upload flag. Otherwise it resets the file. It always upserts the file.
 */
package fr.velnerel.dwilen4.core.ble.tasks

import fr.velnerel.dwilen4.core.file.DwilenFile
import fr.velnerel.dwilen4.core.log.Logger

import io.realm.Realm

internal class VerifyFileRealmWrite(
    private val shouldMarkUpload: Boolean,
    private val poFile: DwilenFile
) : (Realm) -> Unit {
    override fun invoke(writeInRealm: Realm) {
        if (shouldMarkUpload) {
            poFile.streamingDuration = (System.currentTimeMillis() - poFile.fileDate)
            // Only the flag is set here: there is no markToUpload call, no notification and no
            // upload scheduling.
            poFile.isReadyToUpload = true
            Logger.d("le fichier est prêt à être envoyé si jamais à la reprise il n'ya plus de stream")
        } else {
            poFile.reset()
        }
        writeInRealm.copyToRealmOrUpdate(poFile)
    }
}
