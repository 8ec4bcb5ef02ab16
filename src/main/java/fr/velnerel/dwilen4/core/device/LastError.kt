/*
 * Decodes a last-error record from a fixed 34-byte little-endian frame into a Realm object, whose
 * macAddress key is set to the id passed in.
 */
package fr.velnerel.dwilen4.core.device

import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.strip
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.text.Charsets

@RealmClass
open class LastError(
    @PrimaryKey var macAddress: String? = "",
    var timestamp: Long? = 0,
    var type: Byte? = 0,
    var line: Short? = 0,
    var filename: String? = null,
    var msg: String? = null) : RealmModel {

    companion object{
        private const val ARRAY_COUNT = 34
        fun fromByteArray(id: String, array: ByteArray): LastError?{
            // The 34 bytes are 8 for the timestamp, 1 for the type, 2 for the line, 5 for the
            // filename and 18 for the message. Any other size is logged and returns null.
            if(array.size == ARRAY_COUNT){
                val buffer = ByteBuffer.wrap(array)
                // This must be set before the first read, since the long and short fields are
                // decoded in the buffer's byte order.
                buffer.order(ByteOrder.LITTLE_ENDIAN)
                val timestamp = buffer.long
                val type = buffer.get()
                val line = buffer.short
                // The text fields are fixed-width ASCII read in sequence after the 11 numeric
                // bytes, so the read order here must match the frame layout.
                val fileNameByteArray = ByteArray(5)
                buffer.get(fileNameByteArray)
                val fileName = String(fileNameByteArray, Charsets.US_ASCII).strip()
                val msgByteArray = ByteArray(18)
                buffer.get(msgByteArray)
                val msg = String(msgByteArray, Charsets.US_ASCII).strip()

                return LastError(id, timestamp, type, line, fileName, msg)
            }
            else{
                Logger.e("LastError byteArray size is ${array.size} long instead of $ARRAY_COUNT")
                return null
            }
        }
    }

    override fun toString(): String {
        return "LastError = {date = $timestamp | type = $type | line = $line | filename = $filename | message = $msg}"
    }
}
