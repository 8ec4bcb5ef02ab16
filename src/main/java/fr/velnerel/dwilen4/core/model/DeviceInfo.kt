package fr.velnerel.dwilen4.core.model

import com.squareup.moshi.JsonClass
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.utils.RegexUtils

@JsonClass(generateAdapter = true)
open class DeviceInfo(
    var label: String = "",
    var deviceGeneration: String? = null,
    var tsp: String? = null,
    var status: String? = null,
    var model: String? = null
) {
    enum class TYPE {
        DWILEN3, DWILEN3_I
    }

    /**
     * The model regex takes priority; otherwise a deviceGeneration or tsp of "DWILEN 3I" means
     * DWILEN3_I, then a deviceGeneration of "DWILEN 3" or tsp of "DWILEN3" means DWILEN3. Anything
     * else gives null.
     */
    val type: TYPE? get() {
        return if (RegexUtils.findDwilen3I(model)) {
            TYPE.DWILEN3_I
        } else {
            when {
                deviceGeneration == DEVICE_GENERATION_DWILEN3_I -> TYPE.DWILEN3_I
                tsp == KEY_DWILEN3_I -> TYPE.DWILEN3_I
                deviceGeneration == DEVICE_GENERATION_DWILEN3 -> TYPE.DWILEN3
                tsp == KEY_DWILEN3 -> TYPE.DWILEN3
                else -> null
            }
        }
    }

    fun isActive(): Boolean {
        Logger.d("checking device $label state == $status")
        // The comparison is exact and case-sensitive, so a null status counts as inactive.
        return status == "ACTIVE"
    }

    companion object {
        const val DEVICE_GENERATION_DWILEN3 = "DWILEN 3"
        const val DEVICE_GENERATION_DWILEN3_I = "DWILEN 3I"
        const val KEY_DWILEN3 = "DWILEN3"
        const val KEY_DWILEN3_I = "DWILEN 3I"
    }
}
