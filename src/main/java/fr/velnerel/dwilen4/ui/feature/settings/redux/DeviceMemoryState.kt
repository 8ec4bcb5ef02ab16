package fr.velnerel.dwilen4.ui.feature.settings.redux

/**
 * Update the memory state
 */
internal data class DeviceMemoryState(val memoryState: Int) : Action
