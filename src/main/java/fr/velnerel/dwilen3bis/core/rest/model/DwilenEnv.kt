/*
 * One selectable environment: its name, URL, gateway flag and the ids routed to it.
 */
package fr.velnerel.dwilen3bis.core.rest.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DwilenEnv(
    val env: String = "",
    val url: String = "",
    val gateway_integration: Boolean? = false,
    val id_list: List<String>? = null
)
