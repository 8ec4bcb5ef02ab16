/*
 * Bounded list of primitive values that serializes by joining each item's bytes in list order.
 */
package fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.types

import fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.frames.Frame

class PrimitiveArray<T : PrimitiveType>(private val sizeMax: Int) : Frame {
    private var items: MutableList<T>

    init {
        this.items = mutableListOf()
    }

    val values: List<T> get() = this.items.toList()

    override fun toByteArray(): ByteArray {
        val arrayOut = mutableListOf<Byte>()
        this.items.forEach {
            arrayOut.addAll(it.toByteArray().toList())
        }
        return arrayOut.toByteArray()
    }

    /**
     * Replaces any contents with sizeMax references to the same value instance.
     */
    fun initAll(value: T) {
        this.items = MutableList(sizeMax) {
            value
        }
    }

    /**
     * Once sizeMax items are held, the last item is dropped before appending, so the count never
     * exceeds sizeMax.
     */
    fun addValue(value: T) {
        val arraySize = this.items.count()

        if (arraySize < sizeMax) {
            this.items.add(value)
        } else {
            this.items.removeAt(sizeMax - 1)
            this.items.add(value)
        }
    }

    fun removeValue(value: T) {
        this.items.remove(value)
    }
}
