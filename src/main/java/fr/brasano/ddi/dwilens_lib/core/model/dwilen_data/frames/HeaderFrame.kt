/*
 * Serializes a trip header as the trip version code, then the trip type code, then a 256-element
 * key array that is filled with UInt8(-1) at construction. The two enums map each constant to its
 * UInt8 code.
 */
package fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.frames

import fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.types.PrimitiveArray
import fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.types.UInt8

data class HeaderFrame(val tripVersion: TripVersion, val tripType: TripType) :
    Frame
{
    /* Public enums */
    enum class TripVersion {
        INITIAL_VERSION
            {
                override fun value() = UInt8(1)
            },
        ADDED_QUALITY_GPS_VERSION
            {
                override fun value() = UInt8(2)
            }

        ;

        /**
         * Each constant overrides this with an explicit code, so reordering constants leaves the
         * codes unchanged.
         */
        abstract fun value(): UInt8
    }

    enum class TripType {
        STANDARD
            {
                override fun value() = UInt8(0)
            },
        DEBUG
            {
                override fun value() = UInt8(1)
            }

        ;

        abstract fun value(): UInt8
    }

    /* Public fields */
    val aesKey = PrimitiveArray<UInt8>(256).also { it.initAll(UInt8(-1)) }

    /* Public override functions */
    override fun toByteArray(): ByteArray
    {
        // Concatenates in fixed order: version code, type code, then the key array's bytes.
        return tripVersion.value().toByteArray() + tripType.value().toByteArray() +
               aesKey.toByteArray()
    }
}
