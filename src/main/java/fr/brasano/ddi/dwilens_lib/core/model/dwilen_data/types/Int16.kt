/*
 * Two-byte signed field whose default is two zero bytes.
 */
package fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.types

import java.nio.ByteBuffer

class Int16(bytes: ByteArray) : PrimitiveType(bytes) {

    /**
     * ByteBuffer writes big-endian, so reversing yields little-endian: 0x0102 becomes [0x02,
     * 0x01].
     */
    constructor(s: Short) : this(ByteBuffer.allocate(2).putShort(s).array().reversedArray())

    constructor() : this(byteArrayOf(0, 0))

    override fun sizeLimit() = PrimitiveType.SIZE_INT16
}
