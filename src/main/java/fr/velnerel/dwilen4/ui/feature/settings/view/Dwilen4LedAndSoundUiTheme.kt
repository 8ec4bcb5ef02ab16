/*
 * Immutable value holder; switchIsChecked and message may be null, isLoading may not.
 */
package fr.velnerel.dwilen4.ui.feature.settings.view

data class Dwilen4LedAndSoundUiTheme(
    val switchIsChecked: Boolean?,
    val isLoading: Boolean,
    val message: String?
)
