/*
 * Wraps a file whose bytes are read once, on first use, and kept in memory; the size, the CRC32
 * checksum and zero-padded slices are all served from that cached copy.
 */
package fr.velnerel.dwilen2.core.lib.background.process

import fr.velnerel.dwilen2.core.lib.util.ByteUtilities
import fr.velnerel.dwilen2.core.lib.util.IOUtilities
import fr.velnerel.dwilen2.core.lib.util.Logger

import java.io.File
import java.io.IOException
import java.util.Arrays

class LocalFile(val file: File) {

    val fileSize: Int
        get() {
            loadIfEmpty()
            return if (mContent == null) 0 else mContent!!.size
        }

    val fileCRC: ByteArray
        get() {
            loadIfEmpty()
            return ByteUtilities.CRC32(mContent)
        }

    private var mContent: ByteArray? = null

    /**
     * If the read throws IOException, the error is only logged and the cache stays null, so the
     * next accessor tries to read the file again.
     */
    private fun loadIfEmpty() {
        if (mContent != null) return
        try {
            mContent = IOUtilities.readInFile(file)
        } catch (e: IOException) {
            Logger.e(TAG, e.message)
        }

    }

    fun getFileSlice(oFrom: Int, oTo: Int): ByteArray {
        var from = oFrom
        var to = oTo
        var fillerSize = 0
        loadIfEmpty()

        if (from > mContent!!.size) from = mContent!!.size

        // Example: with 1000 bytes of content, from 900 and to 2500 give bytes 900..999 plus
        // min(1024, 1500) = 1024 zero bytes, 1124 in all; the padding is never longer than 1024
        // bytes.
        if (to > mContent!!.size) {
            fillerSize = Math.min(1024, to - mContent!!.size)
            to = mContent!!.size
        }

        Logger.d(TAG, "getFileSlice from: $from to: $to")
        val chunk = Arrays.copyOfRange(mContent!!, from, to)
        if (fillerSize > 0) {
            val filler = ByteArray(fillerSize)
            Arrays.fill(filler, 0.toByte())
            return chunk + filler
        }
        return chunk
    }


    companion object {
        private const val TAG = "local.file"
    }
}
