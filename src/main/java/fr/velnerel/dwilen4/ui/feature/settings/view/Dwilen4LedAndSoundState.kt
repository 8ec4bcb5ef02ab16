/*
 * Sealed state set: three singleton objects plus StateError, whose flag tells whether the device
 * disconnected.
 */
package fr.velnerel.dwilen4.ui.feature.settings.view

sealed class Dwilen4LedAndSoundState {
    object StateProgress : Dwilen4LedAndSoundState()
    object StateEnabled : Dwilen4LedAndSoundState()
    object StateDisabled : Dwilen4LedAndSoundState()
    data class StateError(val isDeviceDisconnectedError: Boolean) : Dwilen4LedAndSoundState()
}
