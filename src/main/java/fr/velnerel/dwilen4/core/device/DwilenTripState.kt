/*
 * Lists the device trip states and converts them to and from text and integer codes. stringValue
 * writes each state as its own constant name, and fromStringToValue reverses that. fromIntToValue
 * maps 0 to 14 in declaration order. Any input outside these yields UNKNOWN.
 */
package fr.velnerel.dwilen4.core.device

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
    UNKNOWN;

    /**
     * The when is exhaustive, so a new constant will not compile until it is given a string here.
     */
    fun stringValue(): String {
        return when(this){
            SLEEP -> "SLEEP"
            WAITING_PAIRING -> "WAITING_PAIRING"
            WIZARD -> "WIZARD"
            READY -> "READY"
            CHECKMOVE -> "CHECKMOVE"
            STANDARDTRIP -> "STANDARDTRIP"
            HIGHFREQTRIP -> "HIGHFREQTRIP"
            LOWPOWERTRIP -> "LOWPOWERTRIP"
            BOOT -> "BOOT"
            WAITFIX -> "WAITFIX"
            WAITSIGNAL -> "WAITSIGNAL"
            IDLE -> "IDLE"
            LOCKED -> "LOCKED"
            FINAL_TEST -> "FINAL_TEST"
            BEACON -> "BEACON"
            UNKNOWN ->"UNKNOWN"
        }
    }

    companion object{
        /**
         * Matching is exact and case-sensitive. "READY" gives READY, while "ready" or "UNKNOWN"
         * reach the else branch and give UNKNOWN.
         */
        fun fromStringToValue(value:String): DwilenTripState {
            return when(value){
                SLEEP.stringValue() -> SLEEP
                WAITING_PAIRING.stringValue() -> WAITING_PAIRING
                WIZARD.stringValue() -> WIZARD
                READY.stringValue() -> READY
                CHECKMOVE.stringValue() -> CHECKMOVE
                STANDARDTRIP.stringValue() -> STANDARDTRIP
                HIGHFREQTRIP.stringValue() -> HIGHFREQTRIP
                LOWPOWERTRIP.stringValue() -> LOWPOWERTRIP
                BOOT.stringValue() -> BOOT
                WAITFIX.stringValue() -> WAITFIX
                WAITSIGNAL.stringValue() -> WAITSIGNAL
                IDLE.stringValue() -> IDLE
                LOCKED.stringValue() -> LOCKED
                FINAL_TEST.stringValue() -> FINAL_TEST
                BEACON.stringValue() -> BEACON
                else -> UNKNOWN
            }
        }

        /**
         * The numbers follow declaration order, so each one equals the constant's ordinal. For
         * example, 5 gives STANDARDTRIP, while 15 or -1 give UNKNOWN. A new constant needs an
         * entry here and in fromStringToValue, or it decodes as UNKNOWN.
         */
        fun fromIntToValue(value:Int): DwilenTripState {
            return when(value){
                0 -> SLEEP
                1 -> WAITING_PAIRING
                2 -> WIZARD
                3 -> READY
                4 -> CHECKMOVE
                5 -> STANDARDTRIP
                6 -> HIGHFREQTRIP
                7 -> LOWPOWERTRIP
                8 -> BOOT
                9 -> WAITFIX
                10 -> WAITSIGNAL
                11 -> IDLE
                12 -> LOCKED
                13 -> FINAL_TEST
                14 -> BEACON
                else -> UNKNOWN
            }
        }

    }

}
