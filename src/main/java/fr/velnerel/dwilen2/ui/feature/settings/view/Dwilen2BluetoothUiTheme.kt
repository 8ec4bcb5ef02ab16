/*
 * Pairs whether the Bluetooth switch is enabled with an Int text value.
 */
package fr.velnerel.dwilen2.ui.feature.settings.view

data class Dwilen2BluetoothUiTheme(
    val switchIsEnabled: Boolean,
    val text: Int
)
