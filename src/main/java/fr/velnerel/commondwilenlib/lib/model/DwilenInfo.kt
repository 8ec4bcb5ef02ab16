/*
 * Holds the state of a device as decoded from JSON: hardware, connection and trip-start dates,
 * monitoring, firmware, last error, status and configuration, each of which may be absent.
 */
package fr.velnerel.commondwilenlib.lib.model

import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * Moshi generates this adapter at compile time, and every property defaults to null, so keys
 * missing from the JSON decode as null; only the three trip-start dates are var and can be
 * reassigned after decoding.
 */
@JsonClass(generateAdapter = true)
data class DwilenInfo(
    val hw_version: String? = null,
    val generation: String? = null,
    val last_connection_try_datetime: Date? = null,
    val last_connection_datetime: Date? = null,
    val last_disconnection_datetime: Date? = null,
    val service_monitoring: MonitoringInfo? = null,
    var last_dwilen_trip_start_datetime: Date? = null,
    var last_smartphone_trip_start_datetime: Date? = null,
    var last_uploaded_trip_start_datetime: Date? = null,
    val firmware: FirmwareInfo? = null,
    val last_error: ErrorDwilen? = null,
    val status: DwilenStatus? = null,
    val service_config: ConfigInfo? = null,
    val dwilen5: Dwilen5Infos? = null
)
