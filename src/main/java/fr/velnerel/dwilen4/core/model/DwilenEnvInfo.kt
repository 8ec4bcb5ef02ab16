/*
 * Parsed environment settings (default environment and URL, gateway flag, log names, environment
 * list) with a Moshi adapter generated for them.
 */
package fr.velnerel.dwilen4.core.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DwilenEnvInfo(
    val default_env: String = "",
    val default_url: String = "",
    val gateway_integration: Boolean? = false,
    val log_list: List<String>? = null,
    val env: List<DwilenEnv>? = null
)
