package fr.velnerel.ddi.rest.model

/**
 * Starts an account activation for the given device code.
 */
data class PostActivateInit(
    val obu: String
)
