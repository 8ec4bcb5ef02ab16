package fr.velnerel.ddi.rest.model

/**
 * A free-text comment from the user corner.
 */
data class PostComment(
    val text: String
)
