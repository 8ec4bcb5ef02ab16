/*
 * Writes, patches, reads and deletes files on disk, logging each write and every I/O error through
 * Logger. writeFile logs and swallows IOException, while writeBlock and readInFile log and
 * rethrow, so only callers of those two see failures. removeDirectory recurses depth-first so
 * children are removed before their parent.
 */
package fr.velnerel.dwilen2.core.lib.util

import okio.buffer
import okio.sink
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.RandomAccessFile

object IOUtilities {

    val TAG = "utilities.I/O"

    @Throws(IOException::class)
    fun writeFile(file: File, content: String) {
        writeFile(file, content.toByteArray())
    }

    /**
     * A null file or null content returns without writing or logging anything.
     */
    fun writeFile(file: File?, content: ByteArray?) {
        if (file == null) {
            return
        }
        if (content == null) {
            return
        }
        try {
            // Okio's File.sink() opens the file for a truncating write, and use closes it even
            // when writing throws.
            file.sink().buffer().use {
                it.write(content)
                it.flush()
                Logger.w(TAG, "written (" + content.size + " bytes) in file " + file.absolutePath)
            }
        } catch (poE: IOException) {
            Logger.e(TAG, poE.message)
        }
    }

    /**
     * Store a byte array at a specified start index in a file
     *
     * @param totalSize : total size of the data. Used to resize the file if the writing needs it
     */
    fun writeBlock(file: File, start: Int, block: ByteArray, totalSize: Long) {
        try {
            RandomAccessFile(file, "rw").use { oRaf ->
                if (totalSize > file.length()) {
                    Logger.w(TAG, "Wrong end index: (start: $start)${block.size + start} for ${file.length()}, will try to resize raf")
                    oRaf.setLength(totalSize)
                }
                oRaf.seek(start.toLong())
                oRaf.write(block)
                Logger.w(TAG, "written (" + block.size + " bytes) in file " + file.absolutePath)
            }
        } catch (poE: IOException) {
            Logger.e(TAG, poE.message)
            throw poE
        }
    }

    @Throws(IOException::class)
    fun readInFile(file: File): ByteArray? {
        if (!file.exists()) {
            return null
        }

        // Returns null only when the file is missing. A read error is logged and rethrown.
        val loBuffer = ByteArray(file.length().toInt())
        try {
            FileInputStream(file).use {
                it.read(loBuffer)
            }
        } catch (poE: IOException) {
            Logger.e(TAG, poE.message)
            throw poE
        }

        return loBuffer
    }

    /**
     * Returns the result of deleting dir itself, so a child that fails to delete leaves the
     * directory non-empty and the final delete returns false.
     */
    fun removeDirectory(dir: File?): Boolean {
        if (dir == null) {
            return false
        }
        if (dir.isDirectory) {
            // list() returns null when dir cannot be listed, and the safe call then skips the
            // recursion.
            dir.list()
                ?.forEach {
                    removeDirectory(File(dir, it))
                }
        }
        return dir.delete()
    }
}
