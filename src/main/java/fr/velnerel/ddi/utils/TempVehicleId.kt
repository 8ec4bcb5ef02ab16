package fr.velnerel.ddi.utils

/**
 * The vehicle picked on the change-car screen, until the choice is confirmed or left.
 */
object TempVehicleId {
    var tempId: String? = null
}
