/*
 * Bundles the incognito section's display flags with an Int text colour.
 */
package fr.velnerel.dwilen2.ui.feature.settings.view

data class Dwilen2IncognitoUiTheme(
    val showRemainingTime: Boolean,
    val textColor: Int,
    val enableSwitch: Boolean,
    val isLoading: Boolean
)
