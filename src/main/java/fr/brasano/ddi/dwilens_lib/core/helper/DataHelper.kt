package fr.brasano.ddi.dwilens_lib.core.helper

import java.nio.ByteBuffer

object DataHelper {

    /**
     * Packs three 12-bit values into 5 bytes, with X in byte 0 and the low nibble of byte 1, Y in
     * the high nibble of byte 1 and byte 2, and Z in bytes 3-4. Floats are truncated toward zero
     * and only the low 12 bits are kept, so X = -1 becomes 0xFFF.
     */
    fun acceleroValuesToData12bArray(pfX: Float, pfY: Float, pfZ: Float): ByteArray {
        // Horizontal Part
        val intX: Int = pfX.toInt() // 12Bits
        val intY: Int = pfY.toInt() // 12Bits

        //Vertical Part
        val intZ = pfZ.toInt() // 12Bits

        val abBuffer = ByteArray(5)

        abBuffer[0] = (intX and 0xFF).toByte() //LSB
        abBuffer[1] = (intX shr 8 and 0x0F).toByte()
        abBuffer[1] = (abBuffer[1].toInt() or ((intY shl 4) and 0xF0)).toByte()
        abBuffer[2] = (intY shr 4 and 0xFF).toByte()
        abBuffer[3] = (intZ and 0xFF).toByte() //LSB
        abBuffer[4] = (intZ shr 8 and 0x0F).toByte()

        return abBuffer
    }

    /**
     * Converted value from 12-bits in a Byte-Array to a short return value, the array *MUST*
     * be :
     * 8 LSB bits at [0]
     * 4 MSB bits at [1] = [0..3]
     *
     * @return result of conversion of data contained in the pabArray.
     */
    fun twelveBitsByteArrayToValueLsbFirst(pabArray: ByteArray): Short {
        val asByteBuff = ByteArray(2)
        // We must align the signed bit on bit number 15 then shift right.
        asByteBuff[0] = ((pabArray[1].toInt() shl 28 shr 28).toByte())
        asByteBuff[1] = pabArray[0]
        val nResult: Short = ByteBuffer.wrap(asByteBuff).getShort()
        return nResult
    }

    /**
     * Converted value from 12-bits in a Byte-Array to a short return value, the array *MUST*
     * be :
     * 8 MSB bits at [1]
     * 4 LSB bits at [0] = [4..7]
     *
     * @return result of conversion of data contained in the pabArray.
     */
    fun twelveBitsByteArrayToValueMsbFirst(pabArray: ByteArray): Short {
        val asByteBuff = ByteArray(2)
        // We must align the signed bit on bit number 15 then shift right.
        asByteBuff[1] = (pabArray[0].toInt() shr 4 shl 4).toByte()
        asByteBuff[0] = (pabArray[1].toInt() shl 24 shr 24).toByte()
        // For example, [0x10, 0x80] reads as 0x8010, and the arithmetic shift below gives -2047.
        var nResult: Short = ByteBuffer.wrap(asByteBuff).getShort()
        // shift the 12-bit value down to the low bits, keeping its sign.
        nResult = ((nResult.toInt() shr 4) and 0xffff).toShort()
        return nResult
    }
}
