/*
 * Holds a device's last reported error in Realm, keyed by MAC address. fromByteArray decodes a
 * fixed 34-byte little-endian payload field by field into a new record, or logs and returns null
 * when the length differs.
 */
package fr.velnerel.dwilen3.core.device

import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.strip

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

import java.nio.ByteBuffer
import java.nio.ByteOrder

@RealmClass
open class LastError(
    @field:PrimaryKey
    var macAddress: String? = "",
    var timestamp: Long? = 0,
    var type: Byte? = 0,
    var line: Short? = 0,
    var filename: String? = null,
    var msg: String? = null
) : RealmModel {


    /**
     * The date label shows the raw timestamp number, not a formatted date.
     */
    override fun toString(): String {
        return "LastError = {" +
                "date = " + timestamp +
                " | type = " + type +
                " | line = " + line +
                " | filename = " + filename +
                " | message = " + msg +
                "}"
    }

    companion object {
        /**
         * Sum of the field widths: 8 + 1 + 2 + 5 + 18 = 34.
         */
        private const val ARRAY_COUNT = 34

        fun fromByteArray(id: String, array: ByteArray): LastError? {
            if (array.size == ARRAY_COUNT) {
                // Layout: timestamp(8) type(1) line(2) filename(5) message(18), little endian
                val bb = ByteBuffer.wrap(array)
                bb.order(ByteOrder.LITTLE_ENDIAN)
                // Each relative read advances the buffer position, so the reads must stay in
                // layout order.
                val timestamp = bb.long
                val type = bb.get()
                val line = bb.short
                val filenameArray = ByteArray(5)
                bb.get(filenameArray)
                val filename = String(filenameArray, Charsets.US_ASCII).strip()
                val msgArray = ByteArray(18)
                bb.get(msgArray)
                val msg = String(msgArray, Charsets.US_ASCII).strip()
                // The id argument becomes the macAddress primary key.
                return LastError(id, timestamp, type, line, filename, msg)
            } else {
                // A wrong-length array is rejected whole; no fields are decoded.
                Logger.e("LastError byteArray size is ${array.size} long instead of $ARRAY_COUNT")
                return null
            }
        }
    }
}
