package fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.types

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Eight raw bytes. The long constructor stores them little endian, so byte 0 holds the lowest
 * eight bits.
 */
class UInt64(bytes: ByteArray) : PrimitiveType(bytes) {

    /**
     * Create the object with a zero value.
     */
    constructor() : this(byteArrayOf(0, 0, 0, 0, 0, 0, 0, 0))

    /**
     * Create the object from a long value, stored in little endian.
     */
    constructor(plValue: Long) : this(
            ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(plValue).array())

    /**
     * Matches the eight bytes written by both constructors.
     */
    override fun sizeLimit(): Int {
        return 8
    }
}
