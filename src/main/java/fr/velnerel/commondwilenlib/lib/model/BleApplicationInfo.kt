/*
 * Holds one BLE application status record for JSON, where state is required and the other
 * properties default to null.
 */
package fr.velnerel.commondwilenlib.lib.model

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class BleApplicationInfo(
    val refresh_datetime: Date? = null,
    val version: String? = null,
    val env: String? = null,
    val state: String,
    val error_string: String? = null
)
