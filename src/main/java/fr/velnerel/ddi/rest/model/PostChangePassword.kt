/*
 * Password-change request that sends the current password with the new one.
 */
package fr.velnerel.ddi.rest.model

data class PostChangePassword(
    val currentPassword: String,
    val password: String
)
