/*
 * Enumerates named states of a device, covering sleep, pairing, several trip modes, test and
 * beacon.
 */
package fr.velnerel.dwilen3bis.core.device

enum class DwilenTripState {
    SLEEP,
    WAITING_PAIRING,
    WIZARD,
    READY,
    CHECKMOVE,
    STANDARDTRIP,
    HIGHFREQTRIP,
    LOWPOWERTRIP,
    BOOT,
    WAITFIX,
    WAITSIGNAL,
    IDLE,
    LOCKED,
    FINAL_TEST,
    BEACON,
    UNKNOWN
}
