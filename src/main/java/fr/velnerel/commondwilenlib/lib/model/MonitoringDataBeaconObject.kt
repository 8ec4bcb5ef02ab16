/*
 * Monitoring snapshot: status, temperature, solar, battery, energy, coordinates and Long date, all
 * nullable.
 */
package fr.velnerel.commondwilenlib.lib.model

data class MonitoringDataBeaconObject(
    val status: DwilenStatusDataBeaconObject?,
    val temp: Int?,
    val solar: Int?,
    val batt: Int?,
    val energy: Long?,
    val lat: Float?,
    val lng: Float?,
    val date: Long?
)
