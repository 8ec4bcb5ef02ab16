/*
 * Four-byte field built from raw bytes or from a Long written little-endian.
 */
package fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.types

class UInt32(bytes: ByteArray) : PrimitiveType(bytes) {
    companion object {
        private fun longToUInt32ByteArray(value: Long): ByteArray {
            var cValue = value
            val b = ByteArray(4)
            for (i in b.indices) {
                // Fills from the end with successively higher bytes, then the reversal puts the
                // low byte first: 0x01020304 becomes [0x04, 0x03, 0x02, 0x01], and bits above 32
                // are dropped.
                b[b.size - 1 - i] = (cValue and 0xffff).toByte()
                cValue = cValue shr 8
            }
            return b.reversedArray()
        }
    }

    constructor() : this(byteArrayOf(0, 0, 0, 0))

    override fun sizeLimit(): Int =  PrimitiveType.SIZE_UINT32

    constructor(plValue: Long) : this(longToUInt32ByteArray(plValue))
}
