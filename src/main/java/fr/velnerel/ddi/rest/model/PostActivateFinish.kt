/*
 * Activation-finish request holding credentials, device label and a TOTP code.
 */
package fr.velnerel.ddi.rest.model

data class PostActivateFinish(
    val login: String,
    val password: String,
    val deviceLabel: String,
    val totp: String
)
