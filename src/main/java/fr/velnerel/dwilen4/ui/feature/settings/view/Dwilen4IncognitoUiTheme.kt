/*
 * Immutable state; descText and enableSwitch are nullable, and textColor is a plain Int.
 */
package fr.velnerel.dwilen4.ui.feature.settings.view

data class Dwilen4IncognitoUiTheme(
    val descText: String?,
    val textColor: Int,
    val enableSwitch: Boolean?,
    val isLoading: Boolean
)
