/*
 * Represents settings states as a sealed hierarchy in which every variant holds one SettingsData,
 * so callers can read data from any state without branching, while a when over the type must cover
 * all nine variants or use else.
 */
package fr.brasano.ddi.dwilens_lib.ui.feature.settings.redux

sealed class SettingsState {
    /**
     * Each variant's data takes part in its equals and copy, but variants holding equal data still
     * differ because their classes differ.
     */
    abstract val data: SettingsData

    data class Idle(
        override val data: SettingsData
    ) : SettingsState()

    data class ForceRecordingState(
        override val data: SettingsData
    ) : SettingsState()

    data class TripsSynchronizationState(
        override val data: SettingsData
    ) : SettingsState()

    data class IncognitoState(
        override val data: SettingsData
    ) : SettingsState()

    data class WifiOnlyState(
        override val data: SettingsData
    ) : SettingsState()

    data class FavoriteBluetoohState(
        override val data: SettingsData
    ) : SettingsState()

    data class DwilenInfoState(
        override val data: SettingsData
    ) : SettingsState()

    data class AutoLogState(
        override val data: SettingsData
    ) : SettingsState()

    data class RemoveDeviceState(
        override val data: SettingsData
    ) : SettingsState()
}
