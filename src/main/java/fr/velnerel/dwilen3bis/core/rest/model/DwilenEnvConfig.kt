/*
 * Resolved environment settings for one id, including whether logging is enabled for it.
 */
package fr.velnerel.dwilen3bis.core.rest.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DwilenEnvConfig(
    val env: String = "",
    val url: String = "",
    val gateway_integration: Boolean? = false,
    val shouldLog: Boolean = false
)
