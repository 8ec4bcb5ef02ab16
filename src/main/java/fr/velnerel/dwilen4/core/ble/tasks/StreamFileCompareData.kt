/*
 * A callback over an open RandomAccessFile that compares a frame with the file's contents and
 * reports the outcome through two shared Ref holders.
 */
package fr.velnerel.dwilen4.core.ble.tasks

import java.io.RandomAccessFile

import kotlin.jvm.internal.Ref

internal class StreamFileCompareData(
    private val taskStreamFile: TaskStreamFile,
    private val pFrame: TaskStreamFile.CatchingFrame,
    private val test: Ref.BooleanRef,
    private val labPreviousData: Ref.ObjectRef<ByteArray>
) : (RandomAccessFile) -> Unit {
    override fun invoke(it: RandomAccessFile) {
        val pair = taskStreamFile.compareDataWithFile(pFrame, it)
        test.element = pair.first
        // The previous data is replaced only when the comparison returns bytes; a null second
        // value keeps the earlier contents.
        pair.second?.let {
            labPreviousData.element = it
        }
    }
}
