/*
 * Holds six optional status flags, all null by default, mapped to JSON by a Moshi adapter created
 * for the class.
 */
package fr.velnerel.commondwilenlib.lib.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DwilenStatus(
    var usb_connected: Boolean? = null,
    var not_fixed: Boolean? = null,
    var low_battery: Boolean? = null,
    var memory_full: Boolean? = null,
    var not_installed: Boolean? = null,
    var pause_enabled: Boolean? = null
)
