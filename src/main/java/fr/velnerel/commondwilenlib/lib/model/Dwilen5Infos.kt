/*
 * Holds one nullable flag, read and written through a Moshi adapter.
 */
package fr.velnerel.commondwilenlib.lib.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Dwilen5Infos(
    val vehicle_detection_enabled: Boolean?
)
