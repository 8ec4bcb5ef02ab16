/*
 * Holds device readings and serializes them as one block, joining each field's bytes in
 * declaration order, so that order is the layout inside a STOP frame.
 */
package fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.types

import fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.frames.Frame

data class DwilenInfo(
    val epochRtcMs: UInt64 = UInt64(byteArrayOf()),
    val capacityIn: UInt32 = UInt32(),
    val capacityOut: UInt32 = UInt32(),
    val battery: Int16 = Int16(),
    val panelMv: UInt16 = UInt16(),
    val batteryMv: UInt16 = UInt16()
) : Frame {

    override fun toByteArray(): ByteArray {
        return epochRtcMs.toByteArray() +
                capacityIn.toByteArray() +
                capacityOut.toByteArray() +
                battery.toByteArray() +
                panelMv.toByteArray() +
                batteryMv.toByteArray()
    }
}
