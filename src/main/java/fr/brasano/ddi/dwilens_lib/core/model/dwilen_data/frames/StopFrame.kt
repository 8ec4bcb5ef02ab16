/*
 * Builds the binary STOP frame: a fixed ASCII marker, then the stop reason, device info, odometer,
 * trip duration, tag block, tag timestamp and reserved bytes, each serialized by its own
 * toByteArray and joined in a fixed order.
 */
package fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.frames

import fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.types.CharArray
import fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.types.DwilenInfo
import fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.types.PrimitiveArray
import fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.types.STag
import fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.types.UInt32
import fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.types.UInt8

class StopFrame : Frame {
    companion object {
        private const val STOP_CHAR = "STOP"
        /**
         * Computed once; CharArray cuts or pads the marker to exactly 4 bytes.
         */
        private val STOP_CHAR_ARRAY = CharArray(STOP_CHAR, 4).getBytes()
    }

    private val stopReason = UInt8()
    var dwilenInfo: DwilenInfo = DwilenInfo()
    var odometerM: UInt32 = UInt32()
    var tripDurationS: UInt32 = UInt32()
    val tag = STag()
    val tagTimeStamp = PrimitiveArray<UInt8>(16) //16 octets

    val reserved = PrimitiveArray<UInt8>(19)


    init {
        tagTimeStamp.initAll(UInt8(-1))
        reserved.initAll(UInt8(-1))

    }

    /**
     * The order of this concatenation is the wire layout, so reordering it shifts every field that
     * follows.
     */
    override fun toByteArray(): ByteArray {
        return STOP_CHAR_ARRAY +
                stopReason.toByteArray() +
                dwilenInfo.toByteArray() +
                odometerM.toByteArray() +
                tripDurationS.toByteArray() +
                tag.toByteArray() +
                tagTimeStamp.toByteArray() +
                reserved.toByteArray()
    }
}
