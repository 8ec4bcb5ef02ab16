/*
 * Enumerates four pairing variants, from PIN entry to plain consent.
 */
package fr.velnerel.dwilen2.core.lib.background.database.entities

enum class DwilenPairingVariant {
        PIN,
        PASSKEY,
        PASSKEY_CONFIRMATION,
        CONSENT,
}
