/*
 * Force-sync display state; every field is nullable, so any may be absent.
 */
package fr.velnerel.dwilen2.ui.feature.settings.view

data class Dwilen2ForceSyncUiTheme(
    val syncStateText: String?,
    val progress: Int?,
    val toastMessage: Int?
)
