/*
 * Pairs a nullable Summary with a nullable DwilenFileDescription list, for a generated Moshi
 * adapter.
 */
package fr.velnerel.commondwilenlib.lib.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FileList(
        val summary: Summary?,
        val full: List<DwilenFileDescription>?
)
