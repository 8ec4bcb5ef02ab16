/*
 * Converts a file-chunk request to and from a 12-byte little-endian record. The record holds 8
 * ASCII name bytes, then chunkId and numChunk as 16-bit values. Parsing needs at least 12 bytes
 * and returns null otherwise.
 */
package fr.velnerel.dwilen3.core.ble.model

import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.strip
import java.nio.ByteBuffer
import java.nio.ByteOrder

data class FileRequest(val name: String, val chunkId: Short, val numChunk: Short) {
    companion object {
        const val ARRAY_SIZE = 12

        fun fromByteArray(array: ByteArray): FileRequest? {
            // Bytes past the twelfth are ignored.
            return if (array.size >= ARRAY_SIZE) {
                val byteBuffer = ByteBuffer.wrap(array)
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
                val b = ByteArray(8)
                byteBuffer.get(b)
                FileRequest(
                    name = b.toString(Charsets.US_ASCII).strip(),
                    chunkId = byteBuffer.short,
                    numChunk = byteBuffer.short
                )
            } else {
                Logger.e("array too short ${array.size}")
                null
            }
        }
    }

    fun toByteArray(): ByteArray {
        val byteBuffer = ByteBuffer.allocate(ARRAY_SIZE)
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
        // copyOf(8) zero-pads short names and truncates long ones, which keeps the name field at
        // exactly 8 bytes.
        byteBuffer.put(name.toByteArray(Charsets.US_ASCII).copyOf(8))
        byteBuffer.putShort(chunkId)
        byteBuffer.putShort(numChunk)
        return byteBuffer.array()
    }
}
