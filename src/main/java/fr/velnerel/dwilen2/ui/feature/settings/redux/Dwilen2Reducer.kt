package fr.velnerel.dwilen2.ui.feature.settings.redux

import androidx.core.content.ContextCompat
import fr.velnerel.dwilen2.core.api.Dwilen2Api
import fr.velnerel.dwilen2.core.event.DwilenTripSync
import fr.velnerel.dwilen2.core.event.SearchingUpdateEvent
import fr.velnerel.dwilen2.core.lib.R
import fr.velnerel.dwilen2.ui.feature.settings.view.Dwilen2BluetoothUiTheme
import fr.velnerel.dwilen2.ui.feature.settings.view.Dwilen2ConnectionState
import fr.velnerel.dwilen2.ui.feature.settings.view.Dwilen2ConnectionStatusUiTheme
import fr.velnerel.dwilen2.ui.feature.settings.view.Dwilen2ForceSyncUiTheme
import fr.velnerel.dwilen2.ui.feature.settings.view.Dwilen2IncognitoUiTheme
import fr.velnerel.dwilen2.ui.feature.settings.view.Dwilen2UpdateDeviceItemUiTheme
import fr.velnerel.dwilen2.ui.feature.settings.view.Recording

/**
 * Each action replaces one field of the data; the returned state type says which one.
 */
fun reduceSettingsState(state: SettingsState, action: Action): SettingsState {
    val data = state.data

    return when (action) {
        is ConnectionState -> SettingsState.ConnectionState(data.copy(connectionStateUiTheme = customConnectionStateItem(action.state)))
        is TripsSynchronization -> SettingsState.ForceSyncTripsUiTheme(data.copy(forceSyncTripsUiTheme = customForceSyncItem(action.syncTripsState)))
        is LastTripSync -> SettingsState.LastTripSyncUiTheme(data.copy(lastTripSyncUiTheme = action.lastSync))
        is DwilenIncognitoMode -> SettingsState.RecordingTripUiTheme(data.copy(recordingTripUiTheme = customPauseItem(action.recordingMode)))
        is UseWifiOnly -> SettingsState.WifiOnlyUiTheme(data.copy(wifiOnlyUiTheme = action.enableWifiOnly))
        is BluetoothState -> SettingsState.BluetoothUiTheme(data.copy(bluetoothUiTheme = customBluetoothItem(action.bluetoothEnabled)))
        is DeviceUpdate -> SettingsState.DeviceUpdateUiTheme(data.copy(deviceUpdateUiTheme = customUpdateDeviceItem(action.updateEvent)))
        is Clear -> SettingsState.Idle(SettingsData())
    }
}

fun customConnectionStateItem(state: Dwilen2ConnectionState): Dwilen2ConnectionStatusUiTheme = when (state) {
    Dwilen2ConnectionState.STATUS_CONNECTED ->
        Dwilen2ConnectionStatusUiTheme(R.drawable.ic_dwilen_2, R.string.dwilen_connection_state_connected_dw2, R.drawable.ic_bounding_check)
    Dwilen2ConnectionState.STATUS_INCOGNITO ->
        Dwilen2ConnectionStatusUiTheme(R.drawable.ic_dwilen_2, R.string.dwilen_connection_state_incognito_dw2, R.drawable.ic_bounding_updates)
    Dwilen2ConnectionState.STATUS_DISCONNECTED ->
        Dwilen2ConnectionStatusUiTheme(R.drawable.ic_dwilen_2, R.string.dwilen_connection_state_disconnected_dw2, R.drawable.ic_bounding_error)
    Dwilen2ConnectionState.STATUS_DISCONNECTED_NO_BLUETOOTH ->
        Dwilen2ConnectionStatusUiTheme(R.drawable.ic_dwilen_2, R.string.dwilen_connection_state_no_bluetooth_dw2, R.drawable.ic_bounding_error)
    Dwilen2ConnectionState.STATUS_DISCONNECTED_NO_BLUETOOTH_PERMISSION ->
        Dwilen2ConnectionStatusUiTheme(R.drawable.ic_dwilen_2, R.string.dwilen_connection_state_no_permission_dw2, R.drawable.ic_bounding_error)
}

/**
 * A null field leaves the view as it is; end states carry a toast.
 */
fun customForceSyncItem(tripSync: DwilenTripSync): Dwilen2ForceSyncUiTheme {
    val syncText = Dwilen2Api.applicationContext.getString(R.string.dwilen_force_sync_dw2)
    return when (tripSync) {
        DwilenTripSync.NoDownload, DwilenTripSync.DownloadCancel -> Dwilen2ForceSyncUiTheme(syncText, 0, null)
        DwilenTripSync.DownloadInitialized, DwilenTripSync.DownloadStarted ->
            Dwilen2ForceSyncUiTheme(Dwilen2Api.applicationContext.getString(R.string.dwilen_sync_in_progress_dw2), 0, null)
        is DwilenTripSync.WaitingForDownload -> Dwilen2ForceSyncUiTheme(tripSync.nbrFilesToDl, null, null)
        is DwilenTripSync.DownloadProgress -> Dwilen2ForceSyncUiTheme(tripSync.progress.first, tripSync.progress.second, null)
        DwilenTripSync.NoTripToDownload -> Dwilen2ForceSyncUiTheme(syncText, 0, R.string.dwilen_sync_no_trip_dw2)
        DwilenTripSync.DownloadFinished -> Dwilen2ForceSyncUiTheme(syncText, 0, R.string.dwilen_sync_success_dw2)
        DwilenTripSync.DownloadError -> Dwilen2ForceSyncUiTheme(syncText, 0, R.string.dwilen_sync_error_dw2)
    }
}

fun customPauseItem(recordingMode: Recording): Dwilen2IncognitoUiTheme {
    val context = Dwilen2Api.applicationContext
    val inactiveColor = ContextCompat.getColor(context, R.color.blue_grey)
    return when (recordingMode) {
        Recording.PAUSE -> Dwilen2IncognitoUiTheme(true, Dwilen2Api.Style.getBackgroundColor(context), true, false)
        Recording.RECORDING -> Dwilen2IncognitoUiTheme(false, inactiveColor, false, false)
        Recording.STATE_LOADING -> Dwilen2IncognitoUiTheme(false, inactiveColor, false, true)
    }
}

fun customBluetoothItem(bluetoothEnabled: Boolean): Dwilen2BluetoothUiTheme =
    Dwilen2BluetoothUiTheme(
        bluetoothEnabled,
        if (bluetoothEnabled) R.string.dwilen_bluetooth_enabled_dw2 else R.string.dwilen_bluetooth_disabled_dw2
    )

/**
 * Loading while searching or downloading; end states carry a toast.
 */
fun customUpdateDeviceItem(updateEvent: SearchingUpdateEvent): Dwilen2UpdateDeviceItemUiTheme {
    val context = Dwilen2Api.applicationContext
    return when (updateEvent) {
        SearchingUpdateEvent.None -> Dwilen2UpdateDeviceItemUiTheme(false, null)
        SearchingUpdateEvent.Searching, is SearchingUpdateEvent.InDownload -> Dwilen2UpdateDeviceItemUiTheme(true, null)
        is SearchingUpdateEvent.Found ->
            Dwilen2UpdateDeviceItemUiTheme(false, context.getString(R.string.dwilen_update_found_format_dw2, updateEvent.firmwareName))
        is SearchingUpdateEvent.InstallFinish ->
            Dwilen2UpdateDeviceItemUiTheme(false, context.getString(R.string.settings_dwilen_pairing_update_success_title_dw2))
        SearchingUpdateEvent.EndedNoUpdate ->
            Dwilen2UpdateDeviceItemUiTheme(false, context.getString(R.string.settings_dwilen_pairing_update_already_uptodate_title_dw2))
        SearchingUpdateEvent.Error ->
            Dwilen2UpdateDeviceItemUiTheme(false, context.getString(R.string.settings_dwilen_pairing_checking_update_error_title_dw2))
    }
}
