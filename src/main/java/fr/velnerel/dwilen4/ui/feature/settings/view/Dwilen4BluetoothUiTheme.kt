/*
 * Immutable Bluetooth state; text is a string resource id, not literal text.
 */
package fr.velnerel.dwilen4.ui.feature.settings.view

import androidx.annotation.StringRes

data class Dwilen4BluetoothUiTheme(
    val switchIsChecked: Boolean,
    val containerIsClickable: Boolean,
    @StringRes val text: Int,
    val isLoading: Boolean
)
