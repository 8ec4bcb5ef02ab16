/*
 * Password-reset completion body pairing mail and TOTP code with a new password.
 */
package fr.velnerel.ddi.rest.model

data class PostResetFinish(
    val mail: String,
    val totp: String,
    val password: String
)
