/*
 * Two-byte field built from raw bytes or from a number written little-endian.
 */
package fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.types

import java.nio.ByteBuffer

class UInt16(bytes: ByteArray) : PrimitiveType(bytes) {

    /**
     * The fraction is truncated and only the low 16 bits are kept: 300.7 gives 300, stored as
     * [0x2C, 0x01].
     */
    constructor(pdValue: Double) : this(ByteBuffer.allocate(2).putShort(pdValue.toInt().toShort()).array().reversedArray())

    constructor(pdValue: Float) : this(ByteBuffer.allocate(2).putShort(pdValue.toInt().toShort()).array().reversedArray())

    constructor() : this(byteArrayOf(0, 0))

    override fun sizeLimit() = PrimitiveType.SIZE_UINT16
}
