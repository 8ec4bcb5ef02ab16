package fr.velnerel.dwilen4.core.utils

import java.io.OutputStream

import okio.HashingSource
import okio.Source
import okio.buffer
import okio.sink

object HashUtils {

    /**
     * Retourne le md5 du contenu lu par source
     *
     * @param source : Source du contenu
     * @return String
     */
    fun md5(source: Source): String {
        val hashingSource: HashingSource = HashingSource.md5(source)
        // The sink throws bytes away; reading 8 KiB at a time only drives them through the hash.
        return (object : OutputStream() {
            override fun write(b: Int) = Unit
        }).sink().buffer().use { sink ->
            hashingSource.buffer().use { source ->
                while (source.read(sink.buffer, 8 * 1024) != -1L) {
                    // NOP
                }
                // Read after the loop so the hash covers every byte up to end of stream.
                hashingSource.hash.hex()
            }
        }
    }
}
