/*
 * Three nullable trip counts, converted to and from JSON by SummaryJsonAdapter.
 */
package fr.velnerel.commondwilenlib.lib.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Summary(
    val nb_trips_to_download: Int?,
    val nb_trips_to_upload: Int?,
    val nb_trips_to_delete: Int?,
)
