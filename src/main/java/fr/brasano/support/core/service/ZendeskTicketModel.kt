/*
 * Wraps a single TicketField under the JSON key ticket_field.
 */
package fr.brasano.support.core.service

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ZendeskTicketModel(
    val ticket_field : TicketField
)
