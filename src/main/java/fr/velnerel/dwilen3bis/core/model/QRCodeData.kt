/*
 * Holds a pin plus optional obu and MAC; the device name is obu's first eight characters, or empty
 * when obu is null.
 */
package fr.velnerel.dwilen3bis.core.model

data class QRCodeData(val pin: String, val obu: String? = null, val macAdress: String? = null) {
    fun getDeviceName() = obu?.take(8) ?: ""
}
