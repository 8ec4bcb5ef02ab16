/*
 * Password-reset start request carrying only a mail address.
 */
package fr.velnerel.ddi.rest.model

data class PostResetInit(
    val mail: String
)
