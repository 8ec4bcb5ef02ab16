/*
 * Models the settings screen state as a closed set of variants that all carry the same
 * SettingsData payload. Because data is declared abstract on the base, callers can read it from
 * any variant without matching, and a when over the subclasses can be exhaustive.
 */
package fr.velnerel.dwilen2.ui.feature.settings.redux

sealed class SettingsState {
    abstract val data: SettingsData

    data class Idle(override val data: SettingsData) : SettingsState()
    data class ConnectionState(override val data: SettingsData) : SettingsState()
    data class ForceSyncTripsUiTheme(override val data: SettingsData) : SettingsState()
    data class LastTripSyncUiTheme(override val data: SettingsData) : SettingsState()
    data class RecordingTripUiTheme(override val data: SettingsData) : SettingsState()
    data class WifiOnlyUiTheme(override val data: SettingsData) : SettingsState()
    data class BluetoothUiTheme(override val data: SettingsData): SettingsState()
    data class DeviceInfoUiTheme(override val data: SettingsData): SettingsState()
    data class DeviceUpdateUiTheme(override val data: SettingsData): SettingsState()

}
