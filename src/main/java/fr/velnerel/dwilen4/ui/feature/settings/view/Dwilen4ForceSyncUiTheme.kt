/*
 * Immutable sync state whose text, progress pair and toast message are all nullable.
 */
package fr.velnerel.dwilen4.ui.feature.settings.view

data class Dwilen4ForceSyncUiTheme(
    val isContainerClickable: Boolean,
    val syncStateText: String?,
    val shouldShowProgress: Boolean,
    val progress: Pair<Int, String>?,
    val toastMessage: String?
)
