/*
 * Carries a required, non-null file name for an EventsBeaconObject attachment.
 */
package fr.velnerel.commondwilenlib.lib.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventAttachementBeaconObject(
    val fileName: String
)
