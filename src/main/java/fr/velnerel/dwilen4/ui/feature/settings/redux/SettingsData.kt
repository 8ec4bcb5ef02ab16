/*
 * Holds the settings screen's state as one immutable value, where each field is a UI model built
 * by a custom*Item helper. Any argument omitted at construction takes its default from shared
 * global state at that moment: the DwilenRepository and TripRepository resolved through
 * Dwilen4Api.lateInitKodein, the paired DwilenDevice, Dwilen4Api settings, IssueManager and the
 * default Bluetooth adapter. Kodein must therefore be initialised before a default instance is
 * built. copy() passes every current field value through, so it does not read these sources again.
 */
package fr.velnerel.dwilen4.ui.feature.settings.redux

import android.bluetooth.BluetoothAdapter
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.device.MonitoringData
import fr.velnerel.dwilen4.core.diagnostic.IssueManager
import fr.velnerel.dwilen4.core.diagnostic.issues.DwilenTiltIssue
import fr.velnerel.dwilen4.core.file.DwilenFile
import fr.velnerel.dwilen4.core.repository.DwilenRepository
import fr.velnerel.dwilen4.core.repository.TripRepository
import fr.velnerel.dwilen4.ui.feature.settings.view.Dwilen4AutoLogUiTheme
import fr.velnerel.dwilen4.ui.feature.settings.view.Dwilen4BluetoothUiTheme
import fr.velnerel.dwilen4.ui.feature.settings.view.Dwilen4ConnectionStatusUiTheme
import fr.velnerel.dwilen4.ui.feature.settings.view.Dwilen4DeviceHeaderState
import fr.velnerel.dwilen4.ui.feature.settings.view.Dwilen4ForceSyncUiTheme
import fr.velnerel.dwilen4.ui.feature.settings.view.Dwilen4IncognitoUiTheme
import fr.velnerel.dwilen4.ui.feature.settings.view.Dwilen4LastConnectionUiTheme
import fr.velnerel.dwilen4.ui.feature.settings.view.Dwilen4LedAndSoundState
import fr.velnerel.dwilen4.ui.feature.settings.view.Dwilen4LedAndSoundUiTheme
import fr.velnerel.dwilen4.ui.feature.settings.view.Dwilen4SettingsConnectionState
import fr.velnerel.dwilen4.ui.feature.settings.view.Dwilen4UpdateDeviceItemUiTheme
import fr.velnerel.dwilen4.ui.feature.settings.view.Dwilen4WifiOnlyUiTheme
import fr.velnerel.dwilen4.ui.feature.settings.view.SearchingUpdateEvent
import fr.velnerel.dwilen4.ui.feature.settings.view.SyncTripsState
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * When monitoring data is absent, the defaults are: USB false, battery and solar HIGH, and memory
 * -1. The force-sync item starts Idle and carries the number of trips in DL status, so three such
 * trips give Idle(3). The tilt flag needs a DwilenTiltIssue in IssueManager.issues, because first
 * throws if none matches. The flag is true when isOk() returns false or null, and false only when
 * it returns true. Connection status starts as STATUS_CONNECTED, LED and sound both start enabled,
 * device info starts empty, and the update item starts Idle.
 */
data class SettingsData(
    val connectionStateUiTheme: Dwilen4ConnectionStatusUiTheme = customConnectionStateItem(
        Dwilen4SettingsConnectionState.STATUS_CONNECTED
    ),
    // USB state comes from the repository, battery level from the paired device
    val batteryStateUiTheme: Dwilen4DeviceHeaderState = customDeviceBatteryItem(
        Pair(
            Dwilen4Api.lateInitKodein.direct.instance<DwilenRepository>().monitoringData?.state?.usb ?: false,
            DwilenDevice.paired?.monitoringData?.battLevel ?: MonitoringData.BatteryLevel.HIGH
        )
    ),
    val solarStateUiTheme: Dwilen4DeviceHeaderState = customDeviceSolarItem(
        Dwilen4Api.lateInitKodein.direct.instance<DwilenRepository>().monitoringData?.solarLevel
            ?: MonitoringData.SolarLevel.HIGH
    ),
    val memoryStateUiTheme: Dwilen4DeviceHeaderState = customDeviceMemoryItem(
        Dwilen4Api.lateInitKodein.direct.instance<DwilenRepository>().monitoringData?.memoryRemainingPercent ?: -1
    ),
    val forceSyncTripsUiTheme: Dwilen4ForceSyncUiTheme = customForceSyncItem(
        SyncTripsState.Idle(
            Dwilen4Api.lateInitKodein.direct.instance<TripRepository>().getTripsForState(DwilenFile.STATUS.DL).size
        )
    ),
    val lastConnectionUiTheme: Dwilen4LastConnectionUiTheme = customLastConnectionItem(Dwilen4Api.Device.lastConnectionDate),
    val deviceTiltStateUiTheme: Boolean = !(IssueManager.issues
        .first { it is DwilenTiltIssue }
        .isOk() ?: false),
    val recordingTripUiTheme: Dwilen4IncognitoUiTheme = customPauseItem(Dwilen4Api.Settings.recordingMode),
    val autoLogUiTheme: Dwilen4AutoLogUiTheme = customAutoLogItem(Dwilen4Api.Settings.isAutoLogEnabled),
    val wifiOnlyUiTheme: Dwilen4WifiOnlyUiTheme = customWifiOnlyItem(Dwilen4Api.Settings.isWifiOnly),
    val bluetoothUiTheme: Dwilen4BluetoothUiTheme = customBluetoothItem(BluetoothAdapter.getDefaultAdapter().state),
    val ledAndSoundUiTheme: Dwilen4LedAndSoundUiTheme = customLedAndSoundItem(Dwilen4LedAndSoundState.StateEnabled),
    val soundUiTheme: Dwilen4LedAndSoundUiTheme = customLedAndSoundItem(Dwilen4LedAndSoundState.StateEnabled),

    val deviceInfoUiTheme: String = "",
    val deviceUpdateUiTheme: Dwilen4UpdateDeviceItemUiTheme = customUpdateDeviceItem(SearchingUpdateEvent.Idle)
)
