package fr.velnerel.dwilen4.ui.feature.settings.redux

/**
 * Action enabling or disabling auto log
 */
data class UseAutoLog(
    val isEnabled: Boolean
) : Action
