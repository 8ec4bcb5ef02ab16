/*
 * Four-byte field built from raw bytes only; the default is all zeros.
 */
package fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.types

class Int32(bytes: ByteArray) : PrimitiveType(bytes) {
    constructor() : this(byteArrayOf(0, 0, 0, 0))

    override fun sizeLimit(): Int = PrimitiveType.SIZE_INT32
}
