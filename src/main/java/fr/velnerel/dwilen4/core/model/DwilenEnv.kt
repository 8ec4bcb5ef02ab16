/*
 * Moshi JSON model for an environment, with a name, a URL, a gateway flag that defaults to false
 * and an optional list of IDs.
 */
package fr.velnerel.dwilen4.core.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DwilenEnv(
    val env: String = "",
    val url: String = "",
    val gateway_integration: Boolean? = false,
    val id_list: List<String>? = null
)
