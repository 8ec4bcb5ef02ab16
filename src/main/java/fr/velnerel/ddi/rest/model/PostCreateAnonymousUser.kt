/*
 * Request body that creates an anonymous user from an id and password.
 */
package fr.velnerel.ddi.rest.model

data class PostCreateAnonymousUser(
    val id: String,
    val password: String
)
