/*
 * Holds one installation screen's content; every field is optional and defaults to null.
 */
package fr.velnerel.dwilen3.ui.feature.installation

data class Dwilen3InstallationState(
    val anim: Int? = null,
    val title: Int? = null,
    val description: Int? = null,
    val action: Action? = null,
    val showProgress: Boolean? = null,
    val error: Int? = null
)
