package fr.velnerel.ddi.utils

import fr.velnerel.ddi.R

object VehicleTypeUtils {
    /**
     * The picture of a vehicle of the given segment. One picture serves every segment.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getResourceVehicle(segment: String?): Int = R.drawable.car_placeholder_resgen
}
