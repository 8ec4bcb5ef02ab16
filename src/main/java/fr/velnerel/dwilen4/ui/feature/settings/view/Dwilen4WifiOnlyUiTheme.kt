/*
 * Immutable single-flag holder, with equality by value and copy() from the data class.
 */
package fr.velnerel.dwilen4.ui.feature.settings.view

data class Dwilen4WifiOnlyUiTheme(val switchIsEnabled: Boolean)
