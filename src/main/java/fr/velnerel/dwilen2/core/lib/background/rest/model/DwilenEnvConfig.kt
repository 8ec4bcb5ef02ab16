/*
 * Resolved settings for one id: its environment plus whether to log.
 */
package fr.velnerel.dwilen2.core.lib.background.rest.model

data class DwilenEnvConfig(
    val env: String = "",
    val url: String = "",
    val gateway_integration: Boolean? = false,
    val shouldLog: Boolean = false
)
