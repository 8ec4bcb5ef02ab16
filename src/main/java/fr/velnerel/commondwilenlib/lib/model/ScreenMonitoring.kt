/*
 * Holds a screen value plus paired count and datetime-text properties for accept, later, display,
 * ok and nok, all nullable and null by default.
 */
package fr.velnerel.commondwilenlib.lib.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScreenMonitoring(
    val screen: String? = null,
    val accept_count: Int? = null,
    val accept_datetime: String? = null,
    val later_count: Int? = null,
    val later_datetime: String? = null,
    val display_count: Int? = null,
    val last_display_datetime: String? = null,
    val ok_count: Int? = null,
    val ok_datetime: String? = null,
    val nok_count: Int? = null,
    val nok_datetime: String? = null
)
