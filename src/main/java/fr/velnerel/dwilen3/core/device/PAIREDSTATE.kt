/*
 * Names each pairing state, from NONE through BAD_PIN to PAIRED.
 */
package fr.velnerel.dwilen3.core.device

enum class PAIREDSTATE {
    NONE,
    QR_CODE,
    MANUAL,
    BAD_PIN,
    PAIRED
}
