package fr.velnerel.dwilen3.core.utils

import java.io.OutputStream
import okio.HashingSource
import okio.Okio
import okio.buffer
import okio.sink
import okio.Source

/**
 * Reading and closing the source is part of the hash, so a Source can only be hashed once.
 */
object HashUtils {
    /**
     * Hash a Source using MD5 algorithm.
     */
    fun md5(source: Source): String {
        // Setup and hash the streams.
        val hashingSource: HashingSource = HashingSource.md5(source)

        // Drain the source (it's a pipe, so we need to provide a fake sink).
        val nullSink = object : OutputStream() {
            override fun write(b: Int) {
            }
        }
        // The hash covers only the bytes read so far. It is read after the loop hits -1, and use
        // closes the wrapped source. Returns 32 lowercase hex characters.
        nullSink.sink().buffer().use { sink ->
            hashingSource.buffer().use { bufferedSource ->
                while (bufferedSource.read(sink.buffer, 8192L) != -1L) {
                }
                // Lookup and return the hash.
                return hashingSource.hash.hex()
            }
        }
    }
}
