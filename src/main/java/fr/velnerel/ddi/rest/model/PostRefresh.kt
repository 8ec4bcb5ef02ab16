/*
 * Token-refresh request whose refresh token may be null; target is required.
 */
package fr.velnerel.ddi.rest.model

data class PostRefresh(
    val refreshToken: String?,
    val target: String
)
