/*
 * Holds one ticket field decoded by Moshi; snake_case property names match the JSON keys directly,
 * and every property but the option list is nullable with a null default, so absent keys still
 * decode.
 */
package fr.brasano.support.core.service

import com.squareup.moshi.JsonClass

/**
 * Any? properties decode to plain maps, lists, strings, numbers or booleans; an explicit JSON null
 * for custom_field_options makes the generated adapter throw.
 */
@JsonClass(generateAdapter = true)
data class TicketField(
    val url: String? = null,
    val id: Long? = null,
    val type: String? = null,
    val title: String? = null,
    val raw_title: String? = null,
    val description: String? = null,
    val raw_description: String? = null,
    val position: Int? = null,
    val active: Boolean? = null,
    val required: Boolean? = null,
    val collapsed_for_agents: Boolean? = null,
    val regexp_for_validation: Any? = null,
    val title_in_portal: String? = null,
    val raw_title_in_portal: String? = null,
    val visible_in_portal: Boolean? = null,
    val editable_in_portal: Boolean? = null,
    val required_in_portal: Boolean? = null,
    val tag: Any? = null,
    val created_at: String? = null,
    val updated_at: String? = null,
    val removable: Boolean? = null,
    val agent_description: Any? = null,
    val custom_field_options: List<CustomFieldOption> = emptyList()
)
