/*
 * Computes an MD5 digest by reading a Source to its end through an okio hashing wrapper whose
 * bytes are thrown away.
 */
package fr.velnerel.dwilen3bis.core.utils

import java.io.OutputStream
import okio.HashingSource
import okio.Source
import okio.buffer
import okio.sink

object HashUtils {

    fun md5(source: Source): String {
        val rfolderMD5Hash = HashingSource.md5(source)
        // Drain the hashing source into a sink that discards everything
        object : OutputStream() {
            override fun write(b: Int) {
            }
        }.sink().buffer().use { blackholeSink ->
            rfolderMD5Hash.buffer().use { rfolderHashingSource ->
                while (rfolderHashingSource.read(blackholeSink.buffer, 8192L) != -1L) {
                }
                // Read after the loop sees end of input, so every byte is hashed; both use blocks
                // then close.
                return rfolderMD5Hash.hash.hex()
            }
        }
    }
}
