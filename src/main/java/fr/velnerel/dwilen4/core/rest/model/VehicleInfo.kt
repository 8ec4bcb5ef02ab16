package fr.velnerel.dwilen4.core.rest.model

import com.squareup.moshi.JsonClass
import fr.velnerel.dwilen4.core.model.DeviceInfo

/**
 * Véhicules informations
 *
 * @property vehicleId identifiant pouvant être d'un vin ou d'un numéro de plaque (en cas de vin absent)
 * @property brand marque du véhicule
 * @property model modèle du véhicule
 * @property status code de retour
 * @property devicesAssignments liste des OBU liés au véhicule
 */
@JsonClass(generateAdapter = true)
open class VehicleInfo(
    var vehicleId: String = "",
    var brand: String? = null,
    var model: String? = null,
    var status: String? = "OK",
    var hasData: Boolean = true,
    var devicesAssignments: List<DeviceInfo>? = null
) {

    companion object {
        private const val SIZE_OBU = 8
    }

    /**
     * Check if there is a DWILEN3 OBU in list
     *
     * @return true if a DWILEN3 OBU exist in current main list
     */
    fun isDwilen3(): Boolean {
        // Either field may match, ignoring case. A null list yields false, and a null field on a
        // device is never a match.
        return devicesAssignments?.any {
            it.tsp?.compareTo("DWILEN3", ignoreCase = true) == 0 || it.deviceGeneration?.compareTo(
                "DWILEN 3",
                ignoreCase = true
            ) == 0
        } ?: false
    }
}
