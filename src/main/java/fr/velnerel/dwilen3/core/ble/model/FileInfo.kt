/*
 * Converts file metadata to and from a 24-byte little-endian record: an 8-byte ASCII name, a
 * 4-byte size, a 4-byte hash and an 8-byte creation date. Parsing rejects short arrays and blank
 * names. isCorrupted flags records whose size, chunk count or date are unusable.
 */
package fr.velnerel.dwilen3.core.ble.model

import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.strip
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.text.Charsets

/**
 * Class to store file information (monitoring files)
 */
data class FileInfo(
    val name: String,
    val size: Int,
    val hash: Long,
    val creationDate: Long
) {

    /**
     * The size is split into 23-byte chunks, rounded up: 46 gives 2, 47 gives 3, and 0 gives 0.
     */
    val totalChunkNumber = Math.ceil(size.toDouble() / (20 * 1 + 3)).toInt()

    fun toByteArray(): ByteArray {
        val p = ByteBuffer.allocate(ARRAY_SIZE)
        p.order(ByteOrder.LITTLE_ENDIAN)
        if (name.length > 8) {
            Logger.w("$name is longer than 8 bytes")
        }
        // copyOf pads a short name with zero bytes and cuts a long one to 8 bytes.
        p.put(name.toByteArray(Charsets.US_ASCII).copyOf(8))
        p.putInt(size)
        // Only the low 32 bits are written. Parsing reads them back as unsigned, so 0xFFFFFFFF
        // returns as 4294967295.
        p.putInt(hash.toInt())
        p.putLong(creationDate)
        return p.array()
    }

    override fun toString(): String {
        return "$name(size:$size,hash:${java.lang.Long.toHexString(hash)},creationDate:${Date(
            creationDate
        )}($creationDate)"
    }

    fun isCorrupted(): Boolean {
        return totalChunkNumber < 1 || creationDate == TIME_MAX_VALUE || size < 0
    }

    fun isMonitoring() = name.startsWith(PREFIX_MONITORING_FILE)

    companion object {

        // Int.MAX_VALUE seconds in milliseconds: 2147483647000.
        private val TIME_MAX_VALUE = TimeUnit.SECONDS.toMillis(Integer.MAX_VALUE.toLong())

        private const val PREFIX_MONITORING_FILE = "S"

        fun fromByteArray(array: ByteArray): FileInfo? {
            // Bytes past the first 24 are ignored.
            return if (array.size >= ARRAY_SIZE) {
                val p = ByteBuffer.wrap(array)
                p.order(ByteOrder.LITTLE_ENDIAN)

                val name = ByteArray(8)
                p.get(name) // 8 bytes

                val size = p.int

                val hash = p.int.toUInt()

                val creationDate = p.long

                FileInfo(
                    name = String(name, Charsets.US_ASCII).strip().takeIf { it.isNotBlank() }
                        ?: return null,
                    size = size,
                    hash = hash.toLong(),
                    creationDate = creationDate
                )
            } else {
                Logger.e("array wrong size ${array.size} expected $ARRAY_SIZE")
                null
            }
        }

        const val ARRAY_SIZE = 24
    }
}
