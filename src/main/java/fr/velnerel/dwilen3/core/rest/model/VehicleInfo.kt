/*
 * Holds a vehicle record whose JSON form goes through a generated Moshi adapter, which fills in
 * defaults such as status "OK" and hasData true when keys are missing.
 */
package fr.velnerel.dwilen3.core.rest.model

import com.squareup.moshi.JsonClass

import fr.velnerel.dwilen3.core.model.DeviceInfo

@JsonClass(generateAdapter = true)
class VehicleInfo(
    var vehicleId: String = "",
    var brand: String? = null,
    var model: String? = null,
    var status: String? = "OK",
    var hasData: Boolean = true,
    var devicesAssignments: List<DeviceInfo>? = null,
) {
    companion object {
        private const val SIZE_OBU = 8
    }

    /**
     * True when any assigned device has tsp "DWILEN3" or deviceGeneration "DWILEN 3", ignoring
     * case; a null or empty list, or null fields, give false.
     */
    fun isDwilen3(): Boolean {
        return devicesAssignments?.any { deviceInfo ->
            deviceInfo.tsp?.compareTo("DWILEN3", ignoreCase = true) == 0 ||
                    deviceInfo.deviceGeneration?.compareTo("DWILEN 3", ignoreCase = true) == 0
        } ?: false
    }
}
