/*
 * Lists the pairing states a device can be in, from none through bad PIN to paired.
 */
package fr.velnerel.dwilen4.core.device

enum class PAIREDSTATE {
    NONE,
    QR_CODE,
    MANUAL,
    BAD_PIN,
    PAIRED
}
