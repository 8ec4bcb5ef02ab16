/*
 * Moshi-serialized environment settings; every property has a default for fields missing from
 * JSON.
 */
package fr.velnerel.dwilen3.core.rest.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DwilenEnvConfig(
    val env:String = "",
    val url:String  = "",
    val gateway_integration: Boolean?  = false,
    val shouldLog: Boolean = false
)
