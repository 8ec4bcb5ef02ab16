/*
 * Closed set of events raised by the settings screen. Object events carry no data, while
 * data-class events carry a pause duration, a switch state or the Bluetooth device chosen as
 * favorite. The sealed base lets a when over these events be exhaustive.
 */
package fr.brasano.ddi.dwilens_lib.ui.feature.settings

import android.bluetooth.BluetoothDevice

sealed class DwilenSSettingsFragmentEvent {
    object RecordingUiEvent : DwilenSSettingsFragmentEvent()
    object ForceSyncUiEvent : DwilenSSettingsFragmentEvent()
    data class IncognitoModeUiEvent(val pauseDuration: Long) : DwilenSSettingsFragmentEvent()

    data class WifiOnlyUiEvent(val isChecked: Boolean) : DwilenSSettingsFragmentEvent()
    data class BluetoothFavoriteUpdatedUiEvent(val mSelectedItem: BluetoothDevice) :
        DwilenSSettingsFragmentEvent()

    data class AutoLogUiEvent(val isChecked: Boolean) : DwilenSSettingsFragmentEvent()
    object RemoveDeviceUiEvent : DwilenSSettingsFragmentEvent()
}
