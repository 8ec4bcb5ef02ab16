/*
 * Converts a file chunk request to and from a fixed 16-byte little-endian record. fromByteArray
 * decodes a name, chunk id and chunk count, and toByteArray writes them back in the same order.
 */
package fr.velnerel.dwilen4.core.ble.model

import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.strip
import java.nio.ByteBuffer
import java.nio.ByteOrder

data class FileRequest internal constructor(
    val name: String,
    val chunkId: UInt,
    val numChunk: UInt
) {

    companion object {
        const val ARRAY_SIZE = 16

        /**
         * Bytes past the first 16 are ignored. Shorter input is logged and yields null, so callers
         * must handle null.
         */
        fun fromByteArray(array: ByteArray): FileRequest? {
            var result: FileRequest? = null
            // 8 bytes of name followed by two 4-byte integers
            if (array.size >= ARRAY_SIZE) {
                val buffer = ByteBuffer.wrap(array)
                buffer.order(ByteOrder.LITTLE_ENDIAN)
                val sBytes = ByteArray(8)
                buffer.get(sBytes)
                val fileName = String(sBytes, charset = Charsets.US_ASCII).strip()
                // The value is read as a signed int and then reinterpreted, so bytes FF FF FF FF
                // give 4294967295 rather than -1.
                val chunkId = buffer.int.toUInt()
                val numChunk = buffer.int.toUInt()
                result = FileRequest(
                    name = fileName,
                    chunkId = chunkId,
                    numChunk = numChunk
                )
            } else {
                Logger.e("array too short ${array.size}")
            }
            return result
        }
    }

    fun toByteArray(): ByteArray {
        val byteBuffer = ByteBuffer.allocate(ARRAY_SIZE)
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
        // copyOf(8) pads short names with zero bytes and truncates long ones, so a 10-character
        // name loses its last two characters.
        byteBuffer.put(name.toByteArray(Charsets.US_ASCII).copyOf(8))
        byteBuffer.putInt(chunkId.toInt())
        byteBuffer.putInt(numChunk.toInt())
        return byteBuffer.array()
    }
}
