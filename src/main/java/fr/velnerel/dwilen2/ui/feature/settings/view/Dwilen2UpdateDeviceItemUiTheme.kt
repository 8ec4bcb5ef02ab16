/*
 * Loading flag and an optional toast message for a device update item.
 */
package fr.velnerel.dwilen2.ui.feature.settings.view

data class Dwilen2UpdateDeviceItemUiTheme(
    val isLoading: Boolean,
    val toastMessage: String?
)
