/*
 * Holds the settings screen's state as an immutable data class, whose defaults read current values
 * from Dwilen2Api and ConnectivityDataSource when an instance is built.
 */
package fr.velnerel.dwilen2.ui.feature.settings.redux

import fr.velnerel.dwilen2.core.api.Dwilen2Api
import fr.velnerel.dwilen2.core.datasource.ConnectivityDataSource
import fr.velnerel.dwilen2.core.event.DwilenTripSync
import fr.velnerel.dwilen2.core.event.SearchingUpdateEvent
import fr.velnerel.dwilen2.ui.feature.settings.view.Dwilen2BluetoothUiTheme
import fr.velnerel.dwilen2.ui.feature.settings.view.Dwilen2ConnectionStatusUiTheme
import fr.velnerel.dwilen2.ui.feature.settings.view.Dwilen2ForceSyncUiTheme
import fr.velnerel.dwilen2.ui.feature.settings.view.Dwilen2IncognitoUiTheme
import fr.velnerel.dwilen2.ui.feature.settings.view.Dwilen2UpdateDeviceItemUiTheme

/**
 * Kotlin evaluates each default on every constructor call that omits that argument, so
 * SettingsData() takes a fresh snapshot, while copy() passes the existing values on and reads
 * nothing again; force sync and device update start from NoDownload and None rather than from a
 * live query.
 */
data class SettingsData(
    val connectionStateUiTheme: Dwilen2ConnectionStatusUiTheme = customConnectionStateItem(
        Dwilen2Api.Settings.getDwilenState()
    ),
    val forceSyncTripsUiTheme: Dwilen2ForceSyncUiTheme = customForceSyncItem(
        DwilenTripSync.NoDownload
    ),
    val lastTripSyncUiTheme: String? = Dwilen2Api.Device.getLastConnectionDate(),
    val recordingTripUiTheme: Dwilen2IncognitoUiTheme = customPauseItem(
        Dwilen2Api.Settings.isRecordingMode()
    ),
    val wifiOnlyUiTheme: Boolean = Dwilen2Api.Settings.isWifiOnly(Dwilen2Api.applicationContext),
    val bluetoothUiTheme: Dwilen2BluetoothUiTheme = customBluetoothItem(
        ConnectivityDataSource.isBluetoothEnabled()
    ),
    val deviceInfoUiTheme: String = Dwilen2Api.Device.getDeviceInfo(),
    val deviceUpdateUiTheme: Dwilen2UpdateDeviceItemUiTheme = customUpdateDeviceItem(SearchingUpdateEvent.None),
)
