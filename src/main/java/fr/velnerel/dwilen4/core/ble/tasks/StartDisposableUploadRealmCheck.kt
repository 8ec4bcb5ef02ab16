/*
 * A Realm callback that looks up the files awaiting upload for the task's id and schedules the
 * upload task only when that list is non-empty.
 */
package fr.velnerel.dwilen4.core.ble.tasks

import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.file.DwilenFile

import io.realm.Realm

internal class StartDisposableUploadRealmCheck(private val taskStreamFile: TaskStreamFile) : (Realm) -> Unit {
    override fun invoke(writeInRealm: Realm) {
        if (DwilenFile.getFilesToUpload(writeInRealm, taskStreamFile.id).isNotEmpty()) {
            Dwilen4Api.Tasks.scheduleUploadTrips()
        }
    }
}
