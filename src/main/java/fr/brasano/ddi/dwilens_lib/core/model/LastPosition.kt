/*
 * Encodes a position as a frame by concatenating the bytes of latitude and then longitude, both
 * held as UInt32 values.
 */
package fr.brasano.ddi.dwilens_lib.core.model

import fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.frames.Frame
import fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.types.UInt32

data class LastPosition(
    val latitude: UInt32 = UInt32(),
    val longitude: UInt32 = UInt32(),
) : Frame {
    override fun toByteArray(): ByteArray =
        latitude.toByteArray() +
                longitude.toByteArray()
}
