/*
 * Immutable value pairing a text string with a shouldDisplay flag.
 */
package fr.velnerel.dwilen4.ui.feature.settings.view

data class Dwilen4LastConnectionUiTheme(
    val text: String,
    val shouldDisplay: Boolean
)
