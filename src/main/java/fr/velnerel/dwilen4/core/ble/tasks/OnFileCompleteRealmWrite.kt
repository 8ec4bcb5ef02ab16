/*
 * A Realm callback whose flag picks one of two outcomes for the file. When set, it stamps the
 * elapsed streaming time, marks the file for upload, posts a notification with the file's id and
 * date, and schedules the upload task. When clear, it resets the file. In both cases the file is
 * upserted afterwards.
 */
package fr.velnerel.dwilen4.core.ble.tasks

import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.file.DwilenFile
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.notification.Notifier

import io.realm.Realm

internal class OnFileCompleteRealmWrite(
    private val shouldMarkUpload: Boolean,
    val poFile: DwilenFile,
    private val taskStreamFile: TaskStreamFile
) : (Realm) -> Unit {
    override fun invoke(writeInRealm: Realm) {
        if (shouldMarkUpload) {
            // Elapsed time from fileDate to now, in the same unit as System.currentTimeMillis.
            poFile.streamingDuration = (System.currentTimeMillis() - poFile.fileDate)
            poFile.markToUpload()
            Logger.d("state of file == ${DwilenFile.STATUS.values()[poFile.status]}")
            Logger.d("durée du stream == ${poFile.streamingDuration} secondes")
            Notifier.Process.streamingFileFinished(taskStreamFile.context, poFile.id, poFile.fileDate)
            Dwilen4Api.Tasks.scheduleUploadTrips()
        } else {
            poFile.reset()
        }
        // The upsert runs after either branch, so the upload state or the reset state is the one
        // persisted.
        writeInRealm.copyToRealmOrUpdate(poFile)
    }
}
