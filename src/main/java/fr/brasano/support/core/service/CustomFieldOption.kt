/*
 * Holds one selectable option of a custom field, with every property nullable and defaulting to
 * null.
 */
package fr.brasano.support.core.service

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomFieldOption(
        val id : Long? = null,
        val name : String? = null,
        val raw_name : String? = null,
        val value : String? = null,
        val _default : Boolean? = null
)
