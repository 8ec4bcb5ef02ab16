/*
 * pin is required. deviceName is obu cut to eight characters, or empty when obu is null.
 */
package fr.velnerel.dwilen3.core.model

data class QRCodeData(
    val pin: String,
    val obu: String? = null,
    val macAdress: String? = null
) {
    val deviceName: String
        get() = obu?.take(8).orEmpty()
}
