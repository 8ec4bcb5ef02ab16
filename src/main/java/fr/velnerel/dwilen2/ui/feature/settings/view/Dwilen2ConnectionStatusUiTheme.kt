/*
 * Groups Int values for the status header icon, description and icon.
 */
package fr.velnerel.dwilen2.ui.feature.settings.view

data class Dwilen2ConnectionStatusUiTheme(
    val headerIcon: Int,
    val connectionStatusDesc: Int,
    val statusIcon: Int
)
