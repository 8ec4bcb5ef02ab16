/*
 * A Realm callback that loads the files to stream for the task's id and returns unmanaged copies
 * through a shared Ref holder, so callers can use them outside the Realm instance.
 */
package fr.velnerel.dwilen4.core.ble.tasks

import fr.velnerel.dwilen4.core.file.DwilenFile

import io.realm.Realm

import kotlin.jvm.internal.Ref

internal class StartFileInfosRealmRead(
    private val fileInfos: Ref.ObjectRef<List<DwilenFile>>,
    private val taskStreamFile: TaskStreamFile
) : (Realm) -> Unit {
    override fun invoke(writeInRealm: Realm) {
        val listFile = DwilenFile.getFileToStream(writeInRealm, taskStreamFile.id)
        fileInfos.element = writeInRealm.copyFromRealm(listFile)
    }
}
