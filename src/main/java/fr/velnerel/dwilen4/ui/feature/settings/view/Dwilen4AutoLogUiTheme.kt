/*
 * Immutable data holder with a single flag, switchIsEnabled.
 */
package fr.velnerel.dwilen4.ui.feature.settings.view

data class Dwilen4AutoLogUiTheme(
    val switchIsEnabled: Boolean
)
