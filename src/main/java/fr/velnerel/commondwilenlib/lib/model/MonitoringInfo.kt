/*
 * Moshi-serialized monitoring readings; numeric fields default to zero and gps_date to null when
 * absent from JSON.
 */
package fr.velnerel.commondwilenlib.lib.model

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class MonitoringInfo(
    val temperature: Int? = 0,
    val solar: Int? = 0,
    val battery: Int? = 0,
    val energy: Long? = 0,
    val gps_latitude: Float? = 0F,
    val gps_longitude: Float? = 0F,
    val gps_date: Date? = null
)
