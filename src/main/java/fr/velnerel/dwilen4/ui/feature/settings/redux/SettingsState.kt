/*
 * Settings screen states form a closed set of variants, and every variant carries one
 * SettingsData. Code that only needs the data can read it from any state without a when over the
 * subtypes, while the subclass type alone tells the variants apart.
 */
package fr.velnerel.dwilen4.ui.feature.settings.redux

sealed class SettingsState {

    /**
     * Each subclass fills this through its constructor, so the payload is never absent on any
     * state.
     */
    abstract val data: SettingsData

    /**
     * Data class equality checks the class as well as data, so an Idle and a ConnectionState
     * holding equal data are not equal.
     */
    data class Idle(override val data: SettingsData) : SettingsState()

    data class ConnectionState(override val data: SettingsData) : SettingsState()
    data class BatteryState(override val data: SettingsData) : SettingsState()
    data class SolarState(override val data: SettingsData) : SettingsState()
    data class MemoryState(override val data: SettingsData) : SettingsState()
    data class TiltStateUiTheme(override val data: SettingsData) : SettingsState()
    data class ForceTripsSyncUiTheme(override val data: SettingsData) : SettingsState()
    data class LastConnectionUiTheme(override val data: SettingsData) : SettingsState()
    data class RecordingTripUiTheme(override val data: SettingsData) : SettingsState()
    data class AutLogUiTheme(override val data: SettingsData) : SettingsState()
    data class WifiOnlyUiTheme(override val data: SettingsData) : SettingsState()
    data class BluetoothUiTheme(override val data: SettingsData) : SettingsState()
    data class LedUiTheme(override val data: SettingsData) : SettingsState()
    data class SoundUiTheme(override val data: SettingsData) : SettingsState()
    data class DeviceInfoUiTheme(override val data: SettingsData) : SettingsState()
    data class DeviceUpdateUiTheme(override val data: SettingsData) : SettingsState()
}
