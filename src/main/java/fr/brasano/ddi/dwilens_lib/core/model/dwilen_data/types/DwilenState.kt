/*
 * Wraps a single byte; the nested State enum maps USB connection status to 0x01 or 0x00 and builds
 * a new instance on each access.
 */
package fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.types

class DwilenState(val byte: Byte) {
    enum class State {
        USB_CONNECTED {
            override val state: DwilenState get() = DwilenState(0x01)
        },
        USB_NOT_CONNECTED {
            override val state: DwilenState get() = DwilenState(0x00)

        };

        abstract val state: DwilenState

    }

    fun toByteArray(): ByteArray = byteArrayOf(byte)

}
