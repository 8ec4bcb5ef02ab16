/*
 * Computes the MD5 hex digest of an Okio source by streaming it through a hashing wrapper into a
 * sink that drops the bytes.
 */
package fr.velnerel.dwilen2.core.lib.util

import java.io.OutputStream

import okio.BufferedSink
import okio.HashingSource
import okio.Source
import okio.buffer
import okio.sink

object HashUtils {
    fun md5(source: Source): String {
        val hashing = HashingSource.md5(source)
        // Discards every byte; only the digest of what is read matters
        val blackholeSink: BufferedSink = object : OutputStream() {
            override fun write(b: Int) {}
        }.sink().buffer()
        return blackholeSink.use { sink ->
            hashing.buffer().use { bf ->
                while (bf.read(sink.buffer, 8192L) != -1L) continue
                hashing.hash.hex()
            }
        }
    }
}
