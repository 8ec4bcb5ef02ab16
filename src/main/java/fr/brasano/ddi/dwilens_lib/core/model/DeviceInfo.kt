/*
 * Holds a device's label, generation text and TSP key, and maps them to a device type: getType
 * checks the generation text first and, only when it matches none of the known values, checks the
 * TSP key, returning null if neither matches.
 */
package fr.brasano.ddi.dwilens_lib.core.model

open class DeviceInfo(
    var label: String = "",
    var deviceGeneration: String? = null,
    var tsp: String? = null
) {

    enum class TYPE {
        DWILEN1, DWILEN2, DWILEN3, DWILEN3BIS, DWILENS
    }

    fun getType(): TYPE? {
        return when (deviceGeneration) {
            "DWILEN 1" -> TYPE.DWILEN1
            "DWILEN 2" -> TYPE.DWILEN2
            "DWILEN 3" -> TYPE.DWILEN3
            "DWILEN 3 BIS" -> TYPE.DWILEN3BIS
            "DWILEN S" -> TYPE.DWILENS
            // Unknown generation: fall back on the TSP key
            else -> {
                // Example: deviceGeneration null with tsp "DWILEN2" yields DWILEN2, while an
                // unknown generation with an unknown or null tsp yields null.
                when (tsp) {
                    "DANLAW" -> TYPE.DWILEN1
                    "DWILEN2" -> TYPE.DWILEN2
                    "DWILEN3" -> TYPE.DWILEN3
                    "DWILEN3BIS" -> TYPE.DWILEN3BIS
                    "DWILEN5" -> TYPE.DWILENS
                    else -> null
                }
            }
        }
    }

    /**
     * getType matches string literals equal to these constants rather than the constants
     * themselves, so changing a constant alone leaves that mapping unchanged.
     */
    companion object {

        const val DEVICE_GENERATION_DWILEN1 = "DWILEN 1"
        const val DEVICE_GENERATION_DWILEN2 = "DWILEN 2"
        const val DEVICE_GENERATION_DWILEN3 = "DWILEN 3"
        const val DEVICE_GENERATION_DWILEN3BIS = "DWILEN 3 BIS"
        const val DEVICE_GENERATION_DWILENS = "DWILEN S"

        const val KEY_DWILEN1 = "DANLAW"
        const val KEY_DWILEN2 = "DWILEN2"
        const val KEY_DWILEN3 = "DWILEN3"
        const val KEY_DWILEN3BIS = "DWILEN3BIS"
        const val KEY_DWILENS = "DWILEN5"
    }
}
