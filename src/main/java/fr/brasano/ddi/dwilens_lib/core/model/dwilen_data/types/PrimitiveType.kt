/*
 * Base for fixed-width fields: each subclass declares its width through sizeLimit, and
 * construction normalizes the byte array to exactly that width; equality and hashing compare array
 * contents.
 */
package fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.types

import java.nio.BufferOverflowException

abstract class PrimitiveType(var array: ByteArray = byteArrayOf(0.toByte())) {
    companion object {
        const val BYTE_OO = 0.toByte() //DEFAULT VALUE

        const val SIZE_UINT8 = 1
        const val SIZE_INT8 = 1
        const val SIZE_UINT16 = 2
        const val SIZE_INT16 = 2
        const val SIZE_UINT32 = 4
        const val SIZE_INT32 = 4
        const val SIZE_UINT64 = 8
        const val SIZE_INT64 = 8
    }

    /**
     * sizeLimit runs during superclass construction, so subclasses must return a constant; longer
     * input throws, and shorter input gets leading zeros, e.g. [5] for width 4 becomes [0, 0, 0,
     * 5].
     */
    init {
        if (array.size > this.sizeLimit()) {
            throw BufferOverflowException()
        } else if (array.size < this.sizeLimit()) {
            val newArray = ByteArray(this.sizeLimit() - array.size) { BYTE_OO } + array
            array = newArray
        }
    }

    fun toByteArray(): ByteArray {
        return array
    }

    abstract fun sizeLimit(): Int

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PrimitiveType

        if (!array.contentEquals(other.array)) return false

        return true
    }

    override fun hashCode(): Int {
        return array.contentHashCode()
    }
}
