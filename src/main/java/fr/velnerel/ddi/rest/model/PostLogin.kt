/*
 * Login request whose credentials are nullable while the target is required.
 */
package fr.velnerel.ddi.rest.model

data class PostLogin(
    val login: String?,
    val password: String?,
    val target: String
)
