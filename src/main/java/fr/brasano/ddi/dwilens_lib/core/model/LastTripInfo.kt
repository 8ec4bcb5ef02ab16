/*
 * Packs the last trip's stop time, stop reason, duration, odometer and position into one 25-byte
 * frame, in that order.
 */
package fr.brasano.ddi.dwilens_lib.core.model

import fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.frames.Frame
import fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.types.UInt32
import fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.types.UInt64
import java.nio.ByteBuffer

data class LastTripInfo(

    val lastStopTime: UInt64 = UInt64(0L),
    val lastStopReason: Byte = 0x0,
    val lastTripDuration: UInt32 = UInt32(),
    val lastOdometer: UInt32 = UInt32(),
    val lastPosition: LastPosition = LastPosition()

) : Frame {
    override fun toByteArray(): ByteArray {
        // The 25 bytes are sized for an 8-byte UInt64, a 1-byte reason, two 4-byte UInt32 values
        // and an 8-byte position; a longer encoding makes put throw BufferOverflowException.
        val buffer = ByteBuffer.allocate(25).apply {
            put(lastStopTime.toByteArray())
            put(lastStopReason)
            put(lastTripDuration.toByteArray())
            put(lastOdometer.toByteArray())
            put(lastPosition.toByteArray())
        }

        return buffer.array()
    }

}
