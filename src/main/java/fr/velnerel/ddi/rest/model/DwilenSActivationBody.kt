/*
 * Activation request body carrying a communication key, label and model.
 */
package fr.velnerel.ddi.rest.model

data class DwilenSActivationBody(
    val communicationKey: String,
    val label: String,
    val model: String
)
