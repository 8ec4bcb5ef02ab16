/*
 * Encodes a file chunk request as a fixed 12-byte little-endian record and decodes it back. The
 * record holds 8 ASCII name bytes, then the chunk id and the chunk count as 16-bit values.
 * Decoding returns null and logs when the input is shorter than 12 bytes.
 */
package fr.velnerel.dwilen3bis.core.ble.model

import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.core.strip
import java.nio.ByteBuffer
import java.nio.ByteOrder

data class FileRequest(
    val name: String,
    val chunkId: Short,
    val numChunk: Short
) {
    fun toByteArray(): ByteArray {
        val buffer = ByteBuffer.allocate(ARRAY_SIZE)
        buffer.order(ByteOrder.LITTLE_ENDIAN)
        val abc = name.toByteArray(Charsets.US_ASCII)
        // copyOf(8) cuts longer names and pads shorter ones with zero bytes, so both shorts always
        // start at offset 8.
        buffer.put(abc.copyOf(8))
        buffer.putShort(chunkId)
        buffer.putShort(numChunk)

        return buffer.array()
    }

    companion object {
        const val ARRAY_SIZE = 12

        fun fromByteArray(array: ByteArray): FileRequest? {
            // Only the first 12 bytes are read; any further bytes are ignored.
            if (array.size >= ARRAY_SIZE) {
                val buffer = ByteBuffer.wrap(array)
                buffer.order(ByteOrder.LITTLE_ENDIAN)

                val stringBuffer = ByteArray(8)
                buffer.get(stringBuffer)
                val name = String(stringBuffer, Charsets.US_ASCII).strip()

                val chunkId: Short = buffer.short
                val numChunk: Short = buffer.short

                return FileRequest(name, chunkId, numChunk)
            } else {
                Logger.e("array too short ${array.size}")
                return null
            }
        }
    }
}
