/*
 * Holds one device's state as reported in a beacon: connection and error history, configuration
 * values, versions, pairing data, and two nested beacon objects.
 */
package fr.velnerel.commondwilenlib.lib.model

import java.util.Date

/**
 * All 23 properties are in the primary constructor, so equals, hashCode and copy cover them all;
 * only the last has a default.
 */
data class DeviceModelBeaconObject(
    val monitoringData: MonitoringDataBeaconObject,
    val hwVersion: String?,
    val lastConnectionTry: Date?,
    val lastConnection: Date?,
    val lastDisconnection: Date?,
    val pauseEndTime: Date?,
    val configDataLed: Int?,
    val configDataTripState: Int?,
    val bootloaderVersion: String?,
    val nbReset: Int?,
    val appVersion: String?,
    val lastErrorMsg: String?,
    val lastErrorDate: Long?,
    val lastErrorType: Int?,
    val lastErrorLine: Int?,
    val lastErrorFilename: String?,
    val paired: Boolean?,
    val id: String?,
    val uniqueId: String?,
    val name: String?,
    val pairDate: Date?,
    val dwilenInfo: DwilenInfoBeaconObject,
    val dwilen5VehicleDetectionEnbaled: Boolean? = null
)
