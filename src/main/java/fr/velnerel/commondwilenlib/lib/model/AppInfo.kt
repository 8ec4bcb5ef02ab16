package fr.velnerel.commondwilenlib.lib.model

import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * Model representing application-specific information.
 */
@JsonClass(generateAdapter = true)
data class AppInfo(
    val update_datetime: Date?,
    val location_access: String?,
    val version_major: String,
    val version_build: Int,
    val install_datetime: Date?,
    val foreground_datetime: Date?,
    val started_by_location_datetime: Date?,
    val background_datetime: Date?,
    val app_killed_datetime: Date?,
    val last_app_sleeping_event_datetime: Date?,
    val is_app_sleeping: Boolean?,
    val ble_on: Boolean?,
    val ble_off_count: Int?,
    val ble_off_datetime: Date?,
    val ble_on_datetime: Date?,
    val ble_system_scan: Boolean?,
    val wifi_only: Boolean?,
    val wifi_only_count: Int?,
    val wifi_only_datetime: Date?,
    val android_auto_sync: String?,
    val eco_mode_on: Boolean?,
    val background_authorized: Boolean,

    val notification_authorized: Boolean?,
    val current_connection_type: String?,
    val app_name: String,
    val package_name: String,

    val last_eph_send_datetime: Date?,
    val last_eph_delete_datetime: Date?,
    val autolog_on: Boolean?
)
