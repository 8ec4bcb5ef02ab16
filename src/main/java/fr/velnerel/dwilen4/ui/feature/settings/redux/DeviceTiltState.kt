package fr.velnerel.dwilen4.ui.feature.settings.redux

/**
 * Update the tilt state
 */
internal data class DeviceTiltState(val isTilted: Boolean) : Action
