/*
 * Request body sent when activating a device for a user.
 */
package fr.brasano.ddi.dwilens_lib.core.api

data class DwilenSActivationBody(
    val communicationKey: String,
    val label: String,
    val model: String
)
