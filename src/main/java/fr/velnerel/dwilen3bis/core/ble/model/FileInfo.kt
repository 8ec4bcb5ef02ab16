/*
 * Holds file metadata exchanged as a fixed 24-byte little-endian record: 8 bytes of name, a 4-byte
 * size, a 4-byte hash and an 8-byte creation time. toByteArray and fromByteArray write and read
 * the same layout, and the derived chunk count feeds the corruption check.
 */
package fr.velnerel.dwilen3bis.core.ble.model

import fr.velnerel.dwilen3bis.core.Config
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.core.strip
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

data class FileInfo(
    val name: String,
    val size: Int,
    val hash: Long,
    val creationDate: Long,
) {
    /**
     * Rounds up, so a size one byte past a multiple of CHUNK_SIZE needs one extra chunk, and a
     * size of 0 gives 0 chunks.
     */
    val totalChunkNumber = ceil(size / Config.CHUNK_SIZE.toDouble()).toInt()

    fun toByteArray(): ByteArray {
        // name+zeros = 8, size=4, hash=4, creationDate=8
        val buffer = ByteBuffer.allocate(ARRAY_SIZE)
        buffer.order(ByteOrder.LITTLE_ENDIAN)
        if (name.length > 8) {
            Logger.w("$name is longer than 8 bytes")
        }
        // Names are cut or zero-padded to exactly 8 bytes, and characters outside ASCII are
        // encoded as '?'.
        val nameBa = name.toByteArray(Charsets.US_ASCII).copyOf(8)
        buffer.put(nameBa)
        buffer.putInt(size)
        // Only the low 32 bits of hash are written. fromByteArray reads them back unsigned, so
        // values up to 0xFFFFFFFF survive a round trip.
        buffer.putInt(hash.toInt())
        buffer.putLong(creationDate)
        return buffer.array()
    }

    override fun toString(): String {
        // creationDate is rendered as epoch milliseconds.
        return "$name(size:$size,hash:${java.lang.Long.toHexString(hash)},creationDate:${Date(creationDate)}($creationDate)"
    }

    fun isCorrupted(): Boolean {
        // Corrupted means no chunk (size 0), a negative size, or a creation time exactly equal to
        // Int.MAX_VALUE seconds in milliseconds.
        return totalChunkNumber < 1 || creationDate == TIME_MAX_VALUE || size < 0
    }

    fun isMonitoring(): Boolean {
        // The check is case-sensitive: "S01" matches, "s01" does not.
        return name.startsWith("S")
    }

    companion object {
        const val ARRAY_SIZE = 24

        private val TIME_MAX_VALUE = TimeUnit.SECONDS.toMillis(Int.MAX_VALUE.toLong())

        fun fromByteArray(array: ByteArray): FileInfo? {
            // Arrays longer than 24 bytes are accepted, and the extra bytes are ignored.
            return if (array.size >= ARRAY_SIZE) {
                val byteBuffer = ByteBuffer.wrap(array)
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
                val byteArray = ByteArray(8)
                byteBuffer.get(byteArray)
                var filename: String? = String(byteArray, Charsets.US_ASCII).strip()
                // A blank name makes the whole record decode to null, and the remaining fields are
                // never read.
                if (filename!!.isBlank()) {
                    filename = null
                }
                filename?.let {
                    val size = byteBuffer.int
                    val hash = java.lang.Integer.toUnsignedLong(byteBuffer.int)
                    val creationDate = byteBuffer.long
                    FileInfo(it, size, hash, creationDate)
                }
            } else {
                Logger.e("array wrong size ${array.size} expected $ARRAY_SIZE")
                null
            }
        }
    }
}
