package fr.velnerel.dwilen4.ui.feature.settings.redux

/**
 * Action enabling or disabling wifi only mode
 */
data class UseWifiOnly(
    val enableWifiOnly: Boolean
) : Action
