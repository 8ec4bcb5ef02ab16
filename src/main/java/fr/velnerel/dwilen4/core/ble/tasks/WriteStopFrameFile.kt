/*
 * A callback over an open RandomAccessFile that records the file's length, cuts the file at the
 * task's offset and writes the stop frame bytes from there.
 */
package fr.velnerel.dwilen4.core.ble.tasks

import fr.velnerel.dwilen4.core.file.DwilenFile
import fr.velnerel.dwilen4.core.log.Logger

import java.io.RandomAccessFile

internal class WriteStopFrameFile(
    private val poFile: DwilenFile,
    private val taskStreamFile: TaskStreamFile
) : (RandomAccessFile) -> Unit {
    override fun invoke(it: RandomAccessFile) {
        // The size is read before truncation, so it holds the length before the stop frame is
        // written.
        poFile.fileSize = it.length().toInt()
        Logger.e("on écrit le stop à ${taskStreamFile.mOffset} ")
        // Truncate at the current offset, then append the stop frame there
        it.setLength(taskStreamFile.mOffset.toLong())
        // The seek is needed because setLength moves the pointer only when it lay past the new
        // end.
        it.seek(taskStreamFile.mOffset.toLong())
        it.write(taskStreamFile.mStopFrame)
    }
}
