/*
 * Holds a device record that Moshi reads through the generated adapter. getType decides the
 * generation by checking in order: model through RegexUtils.findDwilen3, then deviceGeneration,
 * then tsp. isActive logs the label and status, then tests the status.
 */
package fr.velnerel.dwilen3.core.model

import com.squareup.moshi.JsonClass
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.utils.RegexUtils

@JsonClass(generateAdapter = true)
open class DeviceInfo(
    var label: String = "",
    var deviceGeneration: String? = null, // "DWILEN 3", "DWILEN 3I"
    var tsp: String? = null,
    var status: String? = null,
    var model: String? = null,
) {

    companion object {
        const val KEY_DWILEN3_I = "DWILEN 3I"
        const val DEVICE_GENERATION_DWILEN3_I = "DWILEN 3I"
        const val KEY_DWILEN3 = "DWILEN3"
        const val DEVICE_GENERATION_DWILEN3 = "DWILEN 3"
    }

    enum class TYPE {
        DWILEN3,
        DWILEN3_I
    }

    /**
     * The first match wins. If findDwilen3 accepts the model, the result is DWILEN3 even when
     * deviceGeneration is "DWILEN 3I". A tsp can only yield DWILEN3_I.
     */
    fun getType(): TYPE? {
        return when {
            RegexUtils.findDwilen3(this.model) -> TYPE.DWILEN3
            this.deviceGeneration == DEVICE_GENERATION_DWILEN3_I -> TYPE.DWILEN3_I
            this.deviceGeneration == DEVICE_GENERATION_DWILEN3 -> TYPE.DWILEN3
            this.tsp == DEVICE_GENERATION_DWILEN3_I -> TYPE.DWILEN3_I
            else -> null
        }
    }

    fun isActive(): Boolean {
        Logger.d("checking device $label state == $status")
        return status == "ACTIVE"
    }
}
