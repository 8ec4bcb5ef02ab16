/*
 * Decodes the 28-byte little-endian acknowledgement a device sends after a command and formats it
 * for logging. fromByteArray reads an 8-byte Result (short UUID id, error code, reserved int) and
 * then 20 bytes of ASCII text. message joins these with the characteristic name when DwilenUUID
 * resolves the id.
 */
package fr.velnerel.dwilen3.core.ble.model

import fr.velnerel.dwilen3.core.ble.DwilenUUID
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.utils.LogUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.text.Charsets

/**
 * Class describing command result
 */
data class Acknowledge(
    val result: Result,
    val str: String
) {

    val message: String
        get() {
            // The device text is shown only for errors. NUL padding is removed, and text made only
            // of NULs falls back to "no message".
            val text = if (result.error != ERROR.NO_ERROR) {
                str.filterNot { it == '\u0000' }.takeIf { it.isNotEmpty() } ?: "no message"
            } else {
                "no message"
            }
            val char = DwilenUUID.charFromShortUUID(result.carId)
            val charName = char?.let { " - ${it.name}" }.orEmpty()
            return "${LogUtils.prefixChar} ACK: ${result.carId}$charName | Status = ${result.error.name} | Message = $text"
        }

    data class Result(val carId: String, val error: ERROR, val reserved: Int) {

        companion object {
            fun fromByteArray(buffer: ByteBuffer): Result {
                // The id is read as unsigned and printed without leading zeros: bytes 0x12 0x00
                // give short 0x0012, shown as "12".
                val carId = Integer.toHexString(buffer.short.toInt() and 0xFFFF)
                // The code indexes ERROR by ordinal, so 0 is NO_ERROR and any value outside 0..6
                // becomes OTHER.
                val error = ERROR.values().getOrNull(buffer.short.toInt()) ?: ERROR.OTHER
                val reserved = buffer.int
                return Result(carId = carId, error = error, reserved = reserved)
            }
        }
    }

    enum class ERROR {
        NO_ERROR,
        NOT_READY,
        UNEXIST,
        TIMEOUT,
        PARAM,
        UNSUPPORTED,
        OTHER
    }

    companion object {
        fun fromByteArray(array: ByteArray): Acknowledge? {
            // Any other length, longer or shorter, returns null.
            return if (array.size == 28) {
                val buffer = ByteBuffer.wrap(array)
                buffer.order(ByteOrder.LITTLE_ENDIAN)
                val result = Result.fromByteArray(buffer)

                val string = ByteArray(20)
                buffer.get(string)

                Acknowledge(
                    result = result,
                    str = String(string, Charsets.US_ASCII)
                )
            } else {
                Logger.e("array too short ${array.size}")
                null
            }
        }
    }
}
