/*
 * Login response holding both tokens and application data; token is a reassignable var.
 */
package fr.velnerel.ddi.rest.model

data class ResponseLogin(
    var token: String,
    val refreshToken: String,
    val applicationData: ApplicationData
)
