/*
 * Holds one environment's name and URL, plus the ids it serves.
 */
package fr.velnerel.dwilen2.core.lib.background.rest.model

data class DwilenEnv(
    val env: String = "",
    val url: String = "",
    val gateway_integration: Boolean? = false,
    val id_list: List<String>? = null
)
