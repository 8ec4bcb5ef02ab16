/*
 * Application status model whose generated Moshi adapter requires state and defaults every other
 * field to null.
 */
package fr.velnerel.commondwilenlib.lib.model

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class CpuApplicationInfo(
    val refresh_datetime: Date? = null,
    val version: String? = null,
    val env: String? = null,
    val state: String,
    val error_string: String? = null,
)
