/*
 * Encodes a string as US-ASCII into a fixed-width field of exactly limit bytes, cutting longer
 * text and zero-padding shorter text.
 */
package fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.types

class CharArray(var str: String, val limit: Int) {
    private fun toByteArray(): PrimitiveArray<UInt8> {
        val array = PrimitiveArray<UInt8>(limit)
        val byteArray = this.str.toByteArray(Charsets.US_ASCII)
        byteArray.iterator().forEach { array.addValue(UInt8(it)) }

        return array
    }

    fun getBytes(): ByteArray {
        var arrayOut = byteArrayOf()
        this.toByteArray().values.forEach { arrayOut += it.toByteArray() }
        // take caps the length and the padding below fills the rest, so the result is always limit
        // bytes long.
        var bytes = arrayOut.take(limit).toByteArray()
        // Pad with zeros up to the limit
        if (bytes.size < limit) {
            bytes += ByteArray(limit - bytes.size) { 0 }
        }
        return bytes
    }
}
