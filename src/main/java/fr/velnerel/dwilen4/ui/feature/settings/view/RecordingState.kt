/*
 * Sealed set of four cases; only Pause carries data, a remaining time held as a String.
 */
package fr.velnerel.dwilen4.ui.feature.settings.view

sealed class RecordingState {
    object ActionPause : RecordingState()
    data class Pause(val remainingTime : String) : RecordingState()
    object ActionRecording : RecordingState()
    object StateLoading : RecordingState()
}
