/*
 * Computes the MD5 digest of an okio Source as lowercase hex. It drains the source through a
 * HashingSource into a sink that throws away every byte, then reads the hash the HashingSource has
 * built up.
 */
package fr.brasano.ddi.dwilens_lib.core.tools

import java.io.IOException
import java.io.OutputStream
import java.security.NoSuchAlgorithmException
import okio.HashingSource
import okio.Source
import okio.buffer
import okio.sink

object HashUtils {

    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun md5(source: Source): String {
        val hashingSource = HashingSource.md5(source)

        // The discarding stream gives read() a place to write. Only the hashing done along the way
        // matters.
        object : OutputStream() {
            override fun write(b: Int) = Unit
        }.sink().buffer().use { sink ->
            hashingSource.buffer().use { bufferedSource ->
                while (bufferedSource.read(
                        sink.buffer,
                        8192
                    ) != -1L
                ); // intentional no-op
            }
            // Read only after the loop has consumed the whole source, once the inner use block has
            // closed it.
            return hashingSource.hash.hex()
        }
    }

}
