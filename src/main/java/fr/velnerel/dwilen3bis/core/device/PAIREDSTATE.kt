package fr.velnerel.dwilen3bis.core.device

/**
 * BAD_PIN and PAIRED both mean associated; only PAIRED has the correct pin.
 */
enum class PAIREDSTATE {
    NONE, // pas apairé
    QR_CODE, // associé en scannant le qr code
    MANUAL,
    BAD_PIN, // associé mais la pin n'a pas la bonne valeur
    PAIRED // associé correctement
}
