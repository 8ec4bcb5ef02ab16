/*
 * Immutable value holder; isLoading is the only field that cannot be null.
 */
package fr.velnerel.dwilen4.ui.feature.settings.view

data class Dwilen4UpdateDeviceItemUiTheme(
    val isLoading: Boolean,
    val toastMessage: String?,
    val progressText: String?,
    val progress: Int?
)
