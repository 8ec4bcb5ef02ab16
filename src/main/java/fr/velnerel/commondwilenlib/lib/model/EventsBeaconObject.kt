/*
 * Holds one event record; every field is nullable, and attachment and value default to null.
 */
package fr.velnerel.commondwilenlib.lib.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventsBeaconObject(
    val isConnected: Boolean?,
    val dateTime: Long?,
    val type: EventType?,
    val attachment: EventAttachementBeaconObject? = null,
    val value: Int? = null
)
