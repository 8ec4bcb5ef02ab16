/*
 * Converts file metadata to and from a 24-byte little-endian record: an 8-byte ASCII name, a
 * 32-bit size, a 32-bit hash and a 64-bit creation time in milliseconds. It also derives a chunk
 * count from the size and offers checks for corrupted records and monitoring files.
 */
package fr.velnerel.dwilen4.core.ble.model

import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.strip
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

data class FileInfo(
    val name: String,
    val size: Int,
    val hash: Long,
    val creationDate: Long
) {

    /**
     * Size divided by 23, rounded up: 50 bytes give 3 chunks. A size of 0 gives 0, and so does a
     * negative size, since a negative Double converts to UInt 0.
     */
    val totalChunkNumber: UInt = ceil(size / 23.0).toUInt()

    fun toByteArray(): ByteArray {
        val fileInfoBuffer = ByteBuffer.allocate(ARRAY_SIZE)
        fileInfoBuffer.order(ByteOrder.LITTLE_ENDIAN)
        if (name.length > 8) {
            Logger.w("$name is longer than 8 bytes")
        }

        // copyOf cuts names longer than 8 bytes and pads shorter ones with zero bytes.
        fileInfoBuffer.put(name.toByteArray(charset = Charsets.US_ASCII).copyOf(8))
        fileInfoBuffer.putInt(size)
        // Keeps only the low 32 bits; fromByteArray reads them back as unsigned.
        fileInfoBuffer.putInt(hash.toInt())
        fileInfoBuffer.putLong(creationDate)

        return fileInfoBuffer.array()
    }

    companion object {

        private const val PREFIX_MONITORING_FILE = "S"

        const val ARRAY_SIZE = 24

        /**
         * Int.MAX_VALUE seconds expressed in milliseconds, compared with creationDate in
         * isCorrupted.
         */
        private val TIME_MAX_VALUE = TimeUnit.SECONDS.toMillis(Int.MAX_VALUE.toLong())

        fun fromByteArray(array: ByteArray): FileInfo? {
            // Bytes past the first 24 are ignored.
            return if (array.size < ARRAY_SIZE) {
                Logger.e("array wrong size ${array.size} expected $ARRAY_SIZE")
                null
            } else {
                val bb = ByteBuffer.wrap(array)
                bb.order(ByteOrder.LITTLE_ENDIAN)
                val target = ByteArray(8)
                bb.get(target)
                // A name that is blank after strip() yields null, so the whole record is treated
                // as absent.
                val str = String(target, Charsets.US_ASCII).strip().ifBlank { null }
                if (str != null) {
                    val size = bb.int
                    // Read as unsigned so that a stored -1 becomes 4294967295 rather than a
                    // negative hash.
                    val minimalHash = bb.int.toUInt().toLong()
                    val creationDate = bb.long

                    FileInfo(str, size, minimalHash, creationDate)
                } else {
                    null
                }
            }
        }
    }

    override fun toString(): String {
        return buildString {
            append(name)
                .append("(size:$size")
                .append(",hash:${java.lang.Long.toHexString(hash)}")
                .append(",creationDate:${Date(creationDate)}($creationDate)")
        }
    }

    /**
     * True for zero chunks, a negative size, or a creation time exactly equal to TIME_MAX_VALUE.
     */
    fun isCorrupted(): Boolean {
        return totalChunkNumber < 1.toUInt() || creationDate == TIME_MAX_VALUE || size < 0
    }

    /**
     * Any name starting with "S" counts as a monitoring file.
     */
    fun isMonitoring(): Boolean {
        return name.startsWith(PREFIX_MONITORING_FILE)
    }
}
