package fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.types

class Int16(bytes: ByteArray) : PrimitiveType(bytes) {

    constructor(s: Short) : this(byteArrayOf())

    constructor() : this(byteArrayOf(0, 0))

    override fun sizeLimit() = PrimitiveType.SIZE_INT16
}
