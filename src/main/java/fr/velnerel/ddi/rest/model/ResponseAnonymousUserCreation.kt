/*
 * Anonymous-user creation response whose nullable id defaults to null.
 */
package fr.velnerel.ddi.rest.model

data class ResponseAnonymousUserCreation(
    val id: String? = null
)
