package fr.velnerel.dwilen2.core.lib.util

import java.util.zip.CRC32

/**
 * Byte helpers for the frame protocol. Multi-byte values are big-endian here; Payload reverses
 * them on the wire.
 */
object ByteUtilities {

    /** CRC-32 (zip) of the bytes, 4 bytes big-endian; null counts as empty. */
    @JvmStatic
    fun CRC32(data: ByteArray?): ByteArray {
        val crc = CRC32()
        crc.update(data ?: ByteArray(0))
        return toByteArray(crc.value.toInt())
    }

    /** CRC-16/CCITT (poly 0x1021, init 0xFFFF), 2 bytes big-endian. */
    @JvmStatic
    fun CRC16(data: ByteArray): ByteArray {
        var crc = 0xFFFF
        for (b in data) {
            crc = crc xor (toUnsignedTinyInt(b) shl 8)
            for (i in 0 until 8) {
                crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1
            }
            crc = crc and 0xFFFF
        }
        return byteArrayOf((crc shr 8).toByte(), crc.toByte())
    }

    @JvmStatic
    fun toUnsignedTinyInt(b: Byte): Int = b.toInt() and 0xFF

    @JvmStatic
    fun byteToString(b: Byte): String = String.format("%02X", toUnsignedTinyInt(b))

    @JvmStatic
    fun byteArrayToHexString(data: ByteArray?): String = data?.joinToString("") { byteToString(it) } ?: ""

    @JvmStatic
    fun reverse(data: ByteArray): ByteArray = data.reversedArray()

    /** Copy of data with the bytes from start (inclusive) to end (exclusive) reversed. */
    @JvmStatic
    fun reverse(data: ByteArray, start: Int, end: Int): ByteArray {
        val result = data.copyOf()
        data.copyOfRange(start, end).reversedArray().copyInto(result, start)
        return result
    }

    @JvmStatic
    fun toLong(data: ByteArray): Long = data.fold(0L) { acc, b -> (acc shl 8) or toUnsignedTinyInt(b).toLong() }

    @JvmStatic
    fun toInt(data: ByteArray): Int = toLong(data).toInt()

    @JvmStatic
    fun toUnsignedInt(data: ByteArray): Long = toLong(data) and 0xFFFFFFFFL

    @JvmStatic
    fun toByteArray(value: Int): ByteArray =
        byteArrayOf((value shr 24).toByte(), (value shr 16).toByte(), (value shr 8).toByte(), value.toByte())

    /** Block ids travel as 4 bytes, so a Long is cut to its low 32 bits. */
    @JvmStatic
    fun toByteArray(value: Long): ByteArray = toByteArray(value.toInt())

    /** ASCII text without the padding (zeros, spaces) around it. */
    @JvmStatic
    fun stringTrim(data: ByteArray): String = String(data, Charsets.US_ASCII).trim { it.code <= 32 }
}
