/*
 * Configuration values read through Moshi; when absent, led_mode and trip_state default to 0 and
 * the rest to null.
 */
package fr.velnerel.commondwilenlib.lib.model

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class ConfigInfo(
    val suspend: Date? = null,
    val led_mode: Int? = 0,
    val trip_state: Int? = 0,
    val bootloader: String? = null,
    val reset_nb: Int? = null,
    val soft: String? = null,
)
