/*
 * Decodes a 28-byte little-endian acknowledgement into a result header and a 20-byte ASCII
 * message, and formats it as a log line. Result reads the first 8 bytes and the companion reads
 * the rest from the same buffer, so the reads must stay in this order.
 */
package fr.velnerel.dwilen3bis.core.ble.model

import fr.velnerel.dwilen3bis.core.ble.DwilenUUID
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.core.utils.LogUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder

data class Acknowledge(
    val result: Result,
    val str: String
) {
    /**
     * Status codes map by position: a wire value of 3 decodes to TIMEOUT, and any value outside
     * 0..6 becomes OTHER.
     */
    enum class ERROR {
        NO_ERROR,
        NOT_READY,
        UNEXIST,
        TIMEOUT,
        PARAM,
        UNSUPPORTED,
        OTHER,
    }

    val message: String get() {
        // For NO_ERROR the text is ignored. Otherwise NUL padding is removed, and an all-NUL
        // message also yields "no message".
        val textToParse = if (result.error == ERROR.NO_ERROR) "no message" else str.filter { it != 0.toChar() }.ifEmpty { null } ?: "no message"
        // carId is looked up as a short UUID, and when a match exists its name is appended.
        val char = DwilenUUID.charFromShortUUID(result.carId)
        return "${LogUtils.prefixChar} ACK: ${result.carId}${char?.let { " - ${it.name}" } ?: ""} | Status = ${result.error.name} | Message = $textToParse"
    }

    data class Result(
        val carId: String,
        val error: ERROR,
        val reserved: Int
    ) {
        companion object {

            fun fromByteArray(byteBuffer: ByteBuffer): Result {
                // The short is sign-extended: bytes 01 2A give "2a01", but 0xFFFE gives
                // "fffffffe".
                val carId = Integer.toHexString(byteBuffer.short.toInt())
                val error = ERROR.values().getOrNull(byteBuffer.short.toInt()) ?: ERROR.OTHER
                val reserved = byteBuffer.int
                return Result(carId, error, reserved)
            }
        }
    }

    companion object {
        fun fromByteArray(array: ByteArray): Acknowledge? {
            // Any size other than 28 returns null, longer arrays included.
            return if (array.size == 28) {
                val byteBuffer = ByteBuffer.wrap(array)
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
                val result = Result.fromByteArray(byteBuffer)
                // The 2 + 2 + 4 header bytes plus these 20 make the required 28.
                val msgArray = ByteArray(20)
                byteBuffer.get(msgArray)
                val msg = String(msgArray, Charsets.US_ASCII)
                Acknowledge(result, msg)
            } else {
                Logger.e("array too short ${array.size}")
                null
            }
        }
    }
}
