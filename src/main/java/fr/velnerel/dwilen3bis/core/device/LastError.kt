/*
 * Holds a device's last reported error in Realm, keyed by MAC address, and builds it from a raw
 * byte record. fromByteArray accepts only a 34-byte buffer, reads its fixed-width fields in order
 * as little-endian numbers and ASCII text, and returns null after logging when the size differs.
 */
package fr.velnerel.dwilen3bis.core.device

import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.core.strip
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.text.Charsets

@RealmClass
open class LastError(@PrimaryKey open var macAddress: String? = "",
                     open var timestamp: Long? = 0,
                     open var type: Byte? = 0,
                     open var line: Short? = 0,
                     open var filename: String? = null,
                     open var msg: String? = null) : RealmModel {

    override fun toString(): String {
        return "LastError = {date = $timestamp | type = $type | line = $line | filename = $filename | message = $msg}"
    }

    companion object {
        private const val ARRAY_COUNT: Int = 34

        /**
         * Construct a LastError from a little-endian byte array of 34 bytes
         */
        fun fromByteArray(id: String, array: ByteArray): LastError? {
            // The 34 bytes are 8 timestamp + 1 type + 2 line + 5 filename + 18 message, so any
            // other size is rejected before reading.
            return if (array.size == ARRAY_COUNT) {
                val b = ByteBuffer.wrap(array).apply {
                    order(ByteOrder.LITTLE_ENDIAN)
                }

                // Each relative read advances the position, so these reads must keep the field
                // order.
                val timestamp = b.long // 8 bytes
                val type = b.get() // 1 byte
                val line = b.short // 2 bytes

                val arrayFilename = ByteArray(5) // 5 bytes
                b.get(arrayFilename)
                val filename = String(arrayFilename, Charsets.US_ASCII)

                val arrayMsg = ByteArray(18) // 18 bytes
                b.get(arrayMsg)
                val msg = String(arrayMsg, Charsets.US_ASCII)

                // The id argument becomes the macAddress primary key.
                LastError(
                    id,
                    timestamp,
                    type,
                    line,
                    filename.strip(),
                    msg.strip()
                )
            } else {
                Logger.e("LastError byteArray size is ${array.size} long instead of $ARRAY_COUNT")
                null
            }
        }

    }
}
