/*
 * Contract for any frame that can serialize itself into raw bytes.
 */
package fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.frames

interface Frame
{
    fun toByteArray(): ByteArray
}
