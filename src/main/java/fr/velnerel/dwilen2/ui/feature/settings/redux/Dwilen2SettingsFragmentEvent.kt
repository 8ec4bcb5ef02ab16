package fr.velnerel.dwilen2.ui.feature.settings.redux

/**
 * What the user asked for on the settings screen.
 */
sealed class Dwilen2SettingsFragmentEvent {
    object ForceTripEvent : Dwilen2SettingsFragmentEvent()
    object RecordingEvent : Dwilen2SettingsFragmentEvent()
    data class PauseRecordingEvent(val pauseDuration: Int) : Dwilen2SettingsFragmentEvent()
    object WifiOnlyEvent : Dwilen2SettingsFragmentEvent()
    object BluetoothEvent : Dwilen2SettingsFragmentEvent()
    object DeviceUpdateEvent : Dwilen2SettingsFragmentEvent()
}
