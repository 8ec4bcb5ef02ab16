/*
 * Three optional text values, all null by default, read and written by SdkInfosJsonAdapter.
 */
package fr.velnerel.commondwilenlib.lib.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SdkInfos(
    val dwilen: String? = null,
    val beacon: String? = null,
    val support: String? = null
)
