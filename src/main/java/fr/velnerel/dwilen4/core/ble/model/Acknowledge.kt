/*
 * Parses a 28-byte little-endian acknowledgement into a Result header and a 20-byte ASCII text,
 * and formats both as a log line. fromByteArray rejects any other length. Result.fromByteArray
 * reads the first eight bytes, and getMessage combines the decoded fields with a name looked up
 * from carId.
 */
package fr.velnerel.dwilen4.core.ble.model

import fr.velnerel.dwilen4.core.ble.DwilenUUID
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.utils.LogUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder

data class Acknowledge(
    val result: Result,
    val str: String
) {

    /**
     * Matched by ordinal to the status code read from the frame, so the order of these entries
     * must not change.
     */
    enum class ERROR {
        // **************************************************************************
        // Defines for the protocol responses
        // **************************************************************************
        //
        // Result codes
        //
        NO_ERROR,
        NOT_READY,
        UNEXIST,
        TIMEOUT,
        PARAM,
        UNSUPPORTED,
        OTHER
    }

    /**
     * NUL padding is dropped from the text. A success, or an error whose text is empty, reads "no
     * message".
     */
    fun getMessage(): String {
        val cleanMessage = if (result.error != ERROR.NO_ERROR) {
            str.filter { it != '\u0000' }.takeIf { it.isNotEmpty() } ?: "no message"
        } else {
            "no message"
        }

        // Empty when charFromShortUUID returns null for carId.
        val familie = DwilenUUID.charFromShortUUID(result.carId)?.let { " - ${it.name}" } ?: ""

        return "${LogUtils.prefixChar} ACK: ${result.carId}$familie | Status = ${result.error.name} | Message = $cleanMessage"
    }

    data class Result(
        val carId: String,
        val error: ERROR,
        val reserved: Int
    ) {
        companion object {
            /**
             * Reads two shorts and an int. The first short becomes lowercase hex, e.g. 0x2A01
             * gives "2a01". The second short picks the ERROR by ordinal, and negative or
             * out-of-range codes map to OTHER.
             */
            fun fromByteArray(buffer: ByteBuffer): Result {
                return Result(
                    java.lang.Integer.toHexString(buffer.short.toInt()),
                    ERROR.values().getOrNull(buffer.short.toInt()) ?: ERROR.OTHER,
                    buffer.int
                )
            }
        }
    }

    companion object {
        fun fromByteArray(array: ByteArray): Acknowledge? {
            // The 28 bytes are 8 for Result plus 20 for the text. Longer and shorter arrays both
            // give null.
            return if (array.size == 28) {
                val bb = ByteBuffer.wrap(array)
                bb.order(ByteOrder.LITTLE_ENDIAN)
                val result = Result.fromByteArray(bb)
                val ackMsg = ByteArray(20)
                bb.get(ackMsg)
                val str = String(ackMsg, Charsets.US_ASCII)
                Acknowledge(result, str)
            } else {
                Logger.e("array too short ${array.size}")
                null
            }
        }
    }
}
