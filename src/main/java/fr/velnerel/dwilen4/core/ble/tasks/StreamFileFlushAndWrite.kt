/*
 * A callback over an open RandomAccessFile that flushes the given frame index into the file, then
 * takes the RealmDataSource from the Kodein container and writes the file with its ready-to-upload
 * flag cleared. The flush comes first, so the stored flag changes only if flushFile returns
 * without throwing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.velnerel.dwilen4.core.ble.tasks

import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.datasources.RealmDataSource
import fr.velnerel.dwilen4.core.file.DwilenFile

import java.io.RandomAccessFile

import org.kodein.di.direct
import org.kodein.type.TypeToken
import org.kodein.type.typeToken

internal class StreamFileFlushAndWrite(
    private val taskStreamFile: TaskStreamFile,
    private val indexOfFrame: Int,
    private val poFile: DwilenFile
) : (RandomAccessFile) -> Unit {
    override fun invoke(it: RandomAccessFile) {
        taskStreamFile.flushFile(indexOfFrame, it)
        // Resolve the RealmDataSource binding from the generic type captured by the TypeReference
        val token = typeToken(StreamFileFlushRealmDataSourceType().superType)
        // The null is the binding tag, so the untagged RealmDataSource binding is resolved.
        @Suppress("UNCHECKED_CAST")
        Dwilen4Api.lateInitKodein.direct.directDI
            .Instance(token as TypeToken<RealmDataSource>, null)
            .writeInRealm(StreamFileReadyToUploadRealmWrite(poFile))
    }
}
