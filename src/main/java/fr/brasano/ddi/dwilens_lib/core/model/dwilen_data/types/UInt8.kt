package fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.types

/**
 * Wraps exactly one byte; the no-argument constructor stores byte 0.
 */
class UInt8(b: Byte) : PrimitiveType(byteArrayOf(b)) {

  /**
     * Create the object with a zero value.
     */
  constructor() : this(0)

  override fun sizeLimit(): Int {
    return 1
  }
}
