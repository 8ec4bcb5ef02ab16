/*
 * Turns settings-screen actions into a new SettingsState, and turns raw device, Bluetooth, sync
 * and firmware-update values into ready-to-render UI models. reduceSettingsState is the entry
 * point. It copies the shared SettingsData, replaces the one field the action concerns with the
 * output of a custom*Item builder, and wraps the result in the SettingsState subtype that names
 * what changed. Every emitted state therefore still carries all earlier data. Most builders
 * resolve strings and colors through getApplication()?.applicationContext!!, so they throw if
 * called before an application is available.
 */
package fr.velnerel.dwilen4.ui.feature.settings.redux

import android.bluetooth.BluetoothAdapter
import android.content.Context

import androidx.core.content.ContextCompat

import com.github.florent37.application.provider.getApplication

import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.device.MonitoringData
import fr.velnerel.dwilen4.core.exception.DfuUpdateUnfinishedException
import fr.velnerel.dwilen4.core.exception.WifiOnlyException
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
import fr.velnerel.dwilen4.ui.feature.settings.view.RecordingState
import fr.velnerel.dwilen4.ui.feature.settings.view.SearchingUpdateEvent
import fr.velnerel.dwilen4.ui.feature.settings.view.SyncTripsState

import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Pure reducer with no side effects: the same state and action always give an equal result. Clear
 * drops all accumulated data by starting from a fresh SettingsData().
 */
@Suppress("FoldInitializerAndIfToElvis")
fun reduceSettingsState(state: SettingsState, action: Action): SettingsState {
    // Each branch copies this object and changes a single field, so values set by earlier actions
    // survive. For example, a LedState after a BatteryState keeps the battery header.
    val data = state.data

    // Any action not matched below falls to the else branch and returns the same state instance,
    // so it causes no change.
    return when (action) {
        is DwilenIncognitoMode -> {
            // The incognito action carries a RecordingState, which customPauseItem turns into the
            // switch model.
            SettingsState.RecordingTripUiTheme(data.copy(recordingTripUiTheme = customPauseItem(action.recordingMode)))
        }
        is UseAutoLog -> {
            SettingsState.AutLogUiTheme(data.copy(autoLogUiTheme = customAutoLogItem(action.isEnabled)))
        }
        is UseWifiOnly -> {
            SettingsState.WifiOnlyUiTheme(data.copy(wifiOnlyUiTheme = customWifiOnlyItem(action.enableWifiOnly)))
        }
        is BluetoothState -> {
            SettingsState.BluetoothUiTheme(data.copy(bluetoothUiTheme = customBluetoothItem(action.bluetoothState)))
        }
        is LedState -> {
            // LedState and SoundState share one builder but write different fields
            // (ledAndSoundUiTheme and soundUiTheme), so each switch keeps its own state.
            SettingsState.LedUiTheme(data.copy(ledAndSoundUiTheme = customLedAndSoundItem(action.state)))
        }
        is SoundState -> {
            SettingsState.SoundUiTheme(data.copy(soundUiTheme = customLedAndSoundItem(action.state)))
        }
        is ConnectionState -> {
            SettingsState.ConnectionState(data.copy(connectionStateUiTheme = customConnectionStateItem(action.stateSettings)))
        }
        is DeviceBatteryState -> {
            SettingsState.BatteryState(data.copy(batteryStateUiTheme = customDeviceBatteryItem(action.batteryState)))
        }
        is DeviceSolarState -> {
            SettingsState.SolarState(data.copy(solarStateUiTheme = customDeviceSolarItem(action.solarState)))
        }
        is DeviceMemoryState -> {
            SettingsState.MemoryState(data.copy(memoryStateUiTheme = customDeviceMemoryItem(action.memoryState)))
        }
        is DeviceTiltState -> {
            // The tilt flag and the device info below are stored as received, without a builder.
            SettingsState.TiltStateUiTheme(data.copy(deviceTiltStateUiTheme = action.isTilted))
        }
        is ForceTripsSync -> {
            SettingsState.ForceTripsSyncUiTheme(data.copy(forceSyncTripsUiTheme = customForceSyncItem(action.syncTripsState)))
        }
        is LastConnection -> {
            SettingsState.LastConnectionUiTheme(data.copy(lastConnectionUiTheme = customLastConnectionItem(action.lastConnection)))
        }
        is DwilenInformation -> {
            SettingsState.DeviceInfoUiTheme(data.copy(deviceInfoUiTheme = action.info))
        }
        is DeviceUpdate -> {
            SettingsState.DeviceUpdateUiTheme(data.copy(deviceUpdateUiTheme = customUpdateDeviceItem(action.updateEvent)))
        }
        is Clear -> SettingsState.Idle(SettingsData())
        else -> state
    }
}

/**
 * The when is exhaustive over the enum with no else, so a new enum value stops this from compiling
 * until it is mapped. Only the connected and incognito statuses allow the monitoring data to be
 * shown.
 */
fun customConnectionStateItem(stateSettings: Dwilen4SettingsConnectionState):  Dwilen4ConnectionStatusUiTheme {
    return when (stateSettings) {
        Dwilen4SettingsConnectionState.STATUS_CONNECTED -> {
            Dwilen4ConnectionStatusUiTheme(
                connectionStatusDesc = R.string.dwilen_connection_state_connected,
                statusIcon = R.drawable.ic_dwilen_state_online_resgen,
                shouldDisplayDeviceMonitoringData = true
            )
        }
        Dwilen4SettingsConnectionState.STATUS_INCOGNITO -> {
            Dwilen4ConnectionStatusUiTheme(
                connectionStatusDesc = R.string.dwilen_incognito_mode_title,
                statusIcon = R.drawable.ic_dwilen_state_warning_resgen,
                shouldDisplayDeviceMonitoringData = true
            )
        }
        // Tilted reuses the warning icon from incognito but hides monitoring data.
        Dwilen4SettingsConnectionState.STATUS_TILTED -> {
            Dwilen4ConnectionStatusUiTheme(
                connectionStatusDesc = R.string.dwilen_connection_state_issue,
                statusIcon = R.drawable.ic_dwilen_state_warning_resgen,
                shouldDisplayDeviceMonitoringData = false
            )
        }
        // The two disconnected statuses share the offline icon and differ only in their
        // description text.
        Dwilen4SettingsConnectionState.STATUS_DISCONNECTED -> {
            Dwilen4ConnectionStatusUiTheme(
                connectionStatusDesc = R.string.dwilen_connection_state_asleep,
                statusIcon = R.drawable.ic_dwilen_state_offline_resgen,
                shouldDisplayDeviceMonitoringData = false
            )
        }
        Dwilen4SettingsConnectionState.STATUS_DISCONNECTED_NO_BLUETOOTH -> {
            Dwilen4ConnectionStatusUiTheme(
                connectionStatusDesc = R.string.dwilen_connection_state_disconnected,
                statusIcon = R.drawable.ic_dwilen_state_offline_resgen,
                shouldDisplayDeviceMonitoringData = false
            )
        }
    }
}

/**
 * The charging flag takes priority over the level. For example, (true, LOW) shows the charging
 * text and icon and never reaches the level mapping.
 */
fun customDeviceBatteryItem(batteryData: Pair<Boolean, MonitoringData.BatteryLevel>): Dwilen4DeviceHeaderState {
    val (isCharging, level) = batteryData

    return when (isCharging) {
        true -> {
            Dwilen4DeviceHeaderState(
                text = getApplication()?.applicationContext!!.getString(R.string.dwilen_battery_charging),
                deviceStateIcon = R.drawable.ic_dwilen_battery_charging
            )
        }
        false -> {
            when (level) {
                // An unknown level is shown exactly like HIGH.
                MonitoringData.BatteryLevel.UNKNOWN -> {
                    Dwilen4DeviceHeaderState(
                        text = getApplication()?.applicationContext!!.getString(R.string.dwilen_battery_high),
                        deviceStateIcon = R.drawable.ic_dwilen_battery_high
                    )
                }
                MonitoringData.BatteryLevel.HIGH -> {
                    Dwilen4DeviceHeaderState(
                        text = getApplication()?.applicationContext!!.getString(R.string.dwilen_battery_high),
                        deviceStateIcon = R.drawable.ic_dwilen_battery_high
                    )
                }
                MonitoringData.BatteryLevel.MEDIUM -> {
                    Dwilen4DeviceHeaderState(
                        text = getApplication()?.applicationContext!!.getString(R.string.dwilen_battery_medium),
                        deviceStateIcon = R.drawable.ic_dwilen_battery_medium
                    )
                }
                // LOW and VERY_LOW share one text and icon.
                MonitoringData.BatteryLevel.LOW, MonitoringData.BatteryLevel.VERY_LOW -> {
                    Dwilen4DeviceHeaderState(
                        text = getApplication()?.applicationContext!!.getString(R.string.dwilen_battery_low),
                        deviceStateIcon = R.drawable.ic_dwilen_battery_low_resgen
                    )
                }
            }
        }
    }
}


/**
 * Three solar levels are mapped explicitly. Any other value takes the else branch, which reuses
 * the HIGH text and icon.
 */
fun customDeviceSolarItem(solarLevel: MonitoringData.SolarLevel): Dwilen4DeviceHeaderState {
    return when (solarLevel) {
        MonitoringData.SolarLevel.HIGH -> {
            Dwilen4DeviceHeaderState(
                text = getApplication()?.applicationContext!!.getString(R.string.dwilen_solar_energy_high),
                deviceStateIcon = R.drawable.dwilen_solar_high_resgen
            )
        }
        MonitoringData.SolarLevel.MEDIUM -> {
            Dwilen4DeviceHeaderState(
                text = getApplication()?.applicationContext!!.getString(R.string.dwilen_solar_energy_mixed),
                deviceStateIcon = R.drawable.dwilen_solar_medium_resgen
            )
        }
        MonitoringData.SolarLevel.LOW -> {
            Dwilen4DeviceHeaderState(
                text = getApplication()?.applicationContext!!.getString(R.string.dwilen_solar_energy_low),
                deviceStateIcon = R.drawable.dwilen_solar_low_resgen
            )
        }
        else -> {
            Dwilen4DeviceHeaderState(
                text = getApplication()?.applicationContext!!.getString(R.string.dwilen_solar_energy_high),
                deviceStateIcon = R.drawable.dwilen_solar_high_resgen
            )
        }
    }
}

/**
 * The number is placed directly in front of the resource text with no separator. For example, 42
 * yields "42" followed at once by the resource text, so any spacing has to come from the resource
 * itself.
 */
fun customDeviceMemoryItem(memoryValue: Int): Dwilen4DeviceHeaderState {
    return Dwilen4DeviceHeaderState(
        text = "$memoryValue${getApplication()?.applicationContext!!.getString(R.string.dwilen_memory_available)}",
        deviceStateIcon = R.drawable.ic_dwilen_memory_resgen
    )
}

/**
 * The context is resolved once and shared by every branch, so a missing application throws here
 * before any state is mapped.
 */
fun customForceSyncItem(syncTripsState: SyncTripsState): Dwilen4ForceSyncUiTheme {
    val context: Context = getApplication()?.applicationContext!!

    return when (syncTripsState) {
        is SyncTripsState.Idle -> {
            // The download count selects the label. 0 gives the plain synchronize label, 1 gives
            // the singular format, and any other value, for example 5, gives the plural format
            // with that count.
            val text = when (syncTripsState.nbrTripsToDl) {
                0 -> {
                    context.getString(R.string.dwilen_detail_synchronize)
                }
                1 -> {
                    context.getString(R.string.dw4_trip_to_sync_singular_format, syncTripsState.nbrTripsToDl)
                }
                else -> {
                    context.getString(R.string.dw4_trip_to_sync_plurals_format, syncTripsState.nbrTripsToDl)
                }
            }

            // Idle is the only state with nothing running that has no toast, and its container
            // stays clickable so a sync can be started.
            Dwilen4ForceSyncUiTheme(
                isContainerClickable = true,
                syncStateText = text,
                shouldShowProgress = false,
                progress = null,
                toastMessage = null
            )
        }
        // While preparing, the container is not clickable, so a second sync cannot be started, and
        // no progress bar is shown yet.
        SyncTripsState.Preparation -> {
            Dwilen4ForceSyncUiTheme(
                isContainerClickable = false,
                syncStateText = context.getString(R.string.dwilen_synchro_automatic_preparing),
                shouldShowProgress = false,
                progress = null,
                toastMessage = null
            )
        }
        is SyncTripsState.InProgress -> {
            // Progress is a pair of the total progress from the state data and a remaining-trips
            // label. A remaining count of 1 or less, including 0, uses the singular format, and 2
            // or more uses the plural format.
            Dwilen4ForceSyncUiTheme(
                isContainerClickable = false,
                syncStateText = context.getString(R.string.dwilen_synchro_automatic_in_progress),
                shouldShowProgress = true,
                progress = Pair(
                    syncTripsState.data.progressTotal, if (syncTripsState.remainingTrips <= 1) {
                        context.getString(R.string.dw4_trip_remaining_to_sync_singular_format, syncTripsState.remainingTrips)
                    } else {
                        context.getString(R.string.dw4_trip_remaining_to_sync_plurals_format, syncTripsState.remainingTrips)
                    }
                ),
                toastMessage = null
            )
        }
        // Finished, EndedNoDownload, Error and RequiredConnectionMissing all restore the clickable
        // synchronize label and differ only in their one-shot toast message.
        SyncTripsState.Finished -> {
            Dwilen4ForceSyncUiTheme(
                isContainerClickable = true,
                syncStateText = context.getString(R.string.dwilen_detail_synchronize),
                shouldShowProgress = false,
                progress = null,
                toastMessage = context.getString(R.string.dwilen_sync_success_dw4)
            )
        }
        SyncTripsState.EndedNoDownload -> {
            Dwilen4ForceSyncUiTheme(
                isContainerClickable = true,
                syncStateText = context.getString(R.string.dwilen_detail_synchronize),
                shouldShowProgress = false,
                progress = null,
                toastMessage = context.getString(R.string.dwilen_sync_no_trip)
            )
        }
        SyncTripsState.Error -> {
            Dwilen4ForceSyncUiTheme(
                isContainerClickable = true,
                syncStateText = context.getString(R.string.dwilen_detail_synchronize),
                shouldShowProgress = false,
                progress = null,
                toastMessage = context.getString(R.string.dwilen_sync_error)
            )
        }
        SyncTripsState.RequiredConnectionMissing -> {
            Dwilen4ForceSyncUiTheme(
                isContainerClickable = true,
                syncStateText = context.getString(R.string.dwilen_detail_synchronize),
                shouldShowProgress = false,
                progress = null,
                toastMessage = context.getString(R.string.dwilen_detail_device_not_connected),
            )
        }
    }
}

/**
 * The formatter is built on each call from a pattern string resource in the device's default
 * locale, even when the date turns out to be invalid.
 */
fun customLastConnectionItem(lastSync: Date?): Dwilen4LastConnectionUiTheme {
    val dwilenFormat = SimpleDateFormat(getApplication()?.applicationContext!!.getString(R.string.date_format_dwilen_last_synchro), Locale.getDefault())

    // A null date, or one whose time is 0 milliseconds since the epoch, counts as never synced.
    // The null test comes first and short-circuits, so .time is read only on a non-null Date.
    val isValid = lastSync != null && lastSync.time !=0L
    // Invalid dates hide the row and give it empty text instead of formatting anything.
    return when (isValid) {
        true -> {
            Dwilen4LastConnectionUiTheme(
                text = getApplication()?.applicationContext!!.getString(R.string.dwilen_detail_last_synchro_format, dwilenFormat.format(lastSync)),
                shouldDisplay = true
            )
        }
        false -> {
            Dwilen4LastConnectionUiTheme(
                text = "",
                shouldDisplay = false
            )
        }
    }
}

/**
 * Maps the recording state to the incognito switch. Only ActionPause uses the style color from
 * Dwilen4Api.Style, and only Pause supplies description text, namely its remaining time.
 */
fun customPauseItem(recordingMode: RecordingState): Dwilen4IncognitoUiTheme {
    val context = getApplication()?.applicationContext!!

    return when (recordingMode) {
        // While an action is starting recording, the switch is disabled and greyed out.
        RecordingState.ActionRecording -> {
            Dwilen4IncognitoUiTheme(
                descText = null,
                textColor = ContextCompat.getColor(context, R.color.ddi_grey_light),
                enableSwitch = false,
                isLoading = false
            )
        }
        // While loading, enableSwitch is null rather than true or false, alongside the loading
        // indicator.
        RecordingState.StateLoading -> {
            Dwilen4IncognitoUiTheme(
                descText = null,
                textColor = ContextCompat.getColor(context, R.color.ddi_grey_light),
                enableSwitch = null,
                isLoading = true
            )
        }
        RecordingState.ActionPause -> {
            Dwilen4IncognitoUiTheme(
                descText = null,
                textColor = Dwilen4Api.Style.getBackgroundColor(context),
                enableSwitch = true,
                isLoading = false
            )
        }
        is RecordingState.Pause -> {
            Dwilen4IncognitoUiTheme(
                descText = recordingMode.remainingTime,
                textColor = ContextCompat.getColor(context, R.color.ddi_grey_light),
                enableSwitch = true,
                isLoading = false
            )
        }
    }
}

/**
 * Both branches build the same model, so the result is simply switchIsEnabled equal to the input.
 */
fun customAutoLogItem(isAutoLogEnabled: Boolean): Dwilen4AutoLogUiTheme {

    return when (isAutoLogEnabled) {
        true -> {
            Dwilen4AutoLogUiTheme(
                switchIsEnabled = isAutoLogEnabled
            )
        }
        false -> {
            Dwilen4AutoLogUiTheme(
                switchIsEnabled = isAutoLogEnabled
            )
        }
    }
}

/**
 * As with auto-log, both branches are identical, and the switch mirrors isWifiOnly.
 */
fun customWifiOnlyItem(isWifiOnly: Boolean): Dwilen4WifiOnlyUiTheme {

    return when (isWifiOnly) {
        true -> {
            Dwilen4WifiOnlyUiTheme(
                switchIsEnabled = isWifiOnly
            )
        }
        false -> {
            Dwilen4WifiOnlyUiTheme(
                switchIsEnabled = isWifiOnly
            )
        }
    }
}

/**
 * The state is compared against the BluetoothAdapter STATE_* constants. During a transition, the
 * switch keeps showing the state being left, with the container not clickable and a loader shown.
 * For example, STATE_TURNING_ON shows an unchecked switch that is loading.
 */
fun customBluetoothItem(state: Int): Dwilen4BluetoothUiTheme {
    return when (state) {
        BluetoothAdapter.STATE_OFF -> {
            Dwilen4BluetoothUiTheme(
                switchIsChecked = false,
                containerIsClickable = true,
                text = R.string.dwilen_ble_message_dw4,
                isLoading = false
            )
        }
        BluetoothAdapter.STATE_TURNING_ON -> {
            Dwilen4BluetoothUiTheme(
                switchIsChecked = false,
                containerIsClickable = false,
                text = R.string.dwilen_ble_message_dw4,
                isLoading = true
            )
        }
        // When Bluetooth is on, the off-message text is used, while the other message goes with
        // the off state.
        BluetoothAdapter.STATE_ON -> {
            Dwilen4BluetoothUiTheme(
                switchIsChecked = true,
                containerIsClickable = true,
                text = R.string.dwilen_ble_off_message_dw4,
                isLoading = false
            )
        }
        BluetoothAdapter.STATE_TURNING_OFF -> {
            Dwilen4BluetoothUiTheme(
                switchIsChecked = true,
                containerIsClickable = false,
                text = R.string.dwilen_ble_off_message_dw4,
                isLoading = true
            )
        }
        else -> {
            // Any value other than the four adapter states gives an unchecked, non-clickable
            // switch with text 0, which is the value Android uses for no resource (ID_NULL).
            Dwilen4BluetoothUiTheme(
                switchIsChecked = false,
                containerIsClickable = false,
                text = 0,
                isLoading = false
            )
        }
    }
}

/**
 * The context is resolved up front even though only the error branch reads strings.
 */
fun customLedAndSoundItem(ledAndSoundState: Dwilen4LedAndSoundState): Dwilen4LedAndSoundUiTheme {
    val context: Context = getApplication()?.applicationContext!!

    return when (ledAndSoundState) {
        // While a change is in progress, the switch shows unchecked and loading.
        Dwilen4LedAndSoundState.StateProgress -> {
            Dwilen4LedAndSoundUiTheme(
                switchIsChecked = false,
                isLoading = true,
                message = null
            )
        }
        Dwilen4LedAndSoundState.StateEnabled -> {
            Dwilen4LedAndSoundUiTheme(
                switchIsChecked = true,
                isLoading = false,
                message = null
            )
        }
        Dwilen4LedAndSoundState.StateDisabled -> {
            Dwilen4LedAndSoundUiTheme(
                switchIsChecked = false,
                isLoading = false,
                message = null
            )
        }
        is Dwilen4LedAndSoundState.StateError -> {
            // On error, switchIsChecked is null so that no checked state is asserted. The message
            // depends on whether the failure came from a disconnected device.
            Dwilen4LedAndSoundUiTheme(
                switchIsChecked = null,
                isLoading = false,
                message = when (ledAndSoundState.isDeviceDisconnectedError) {
                    true -> {
                        context.getString(R.string.dwilen_detail_device_not_connected)
                    }
                    false -> {
                        context.getString(R.string.generic_error)
                    }
                }
            )
        }
    }
}

/**
 * Maps each firmware update event to a loader flag, a progress line and a one-shot toast. Only the
 * in-progress and wait-for-ACK events set a numeric progress.
 */
@Suppress("UselessCallOnNotNull")
fun customUpdateDeviceItem(updateEvent: SearchingUpdateEvent): Dwilen4UpdateDeviceItemUiTheme {
    val context: Context = getApplication()?.applicationContext!!

    return when (updateEvent) {
        SearchingUpdateEvent.Idle -> {
            Dwilen4UpdateDeviceItemUiTheme(
                isLoading = false,
                toastMessage = null,
                progressText = null,
                progress = null
            )
        }
        // While searching, the loader shows with a short checking message but no numeric progress.
        SearchingUpdateEvent.SearchingForUpdate -> {
            Dwilen4UpdateDeviceItemUiTheme(
                isLoading = true,
                toastMessage = null,
                progressText = context.getString(R.string.dwilen_setup_firmware_update_message_check_dw4_short),
                progress = null
            )
        }
        // Finding no update still produces a success toast and stops the loader.
        SearchingUpdateEvent.NoUpdateFound -> {
            Dwilen4UpdateDeviceItemUiTheme(
                isLoading = false,
                toastMessage = context.getString(R.string.dwilen_check_for_update_success),
                progressText = null,
                progress = null
            )
        }
        is SearchingUpdateEvent.UpdateFound -> {
            // The found version is inserted into the toast format string.
            Dwilen4UpdateDeviceItemUiTheme(
                isLoading = false,
                toastMessage = context.getString(R.string.dwilen_notification_firmware_downloaded_format_dw4, updateEvent.version),
                progressText = null,
                progress = null
            )
        }
        SearchingUpdateEvent.UpdateStarted -> {
            Dwilen4UpdateDeviceItemUiTheme(
                isLoading = true,
                toastMessage = null,
                progressText = context.getString(R.string.dwilen_setup_firmware_update_message_starting_short_dw4),
                progress = null
            )
        }
        is SearchingUpdateEvent.UpdateInProgress -> {
            // The same progress value is used both as the format argument of the text and as the
            // numeric progress.
            Dwilen4UpdateDeviceItemUiTheme(
                isLoading = true,
                toastMessage = null,
                progressText = context.getString(R.string.dwilen_setup_firmware_update_message_in_progress_dw4, updateEvent.progress),
                progress = updateEvent.progress
            )
        }
        // While waiting for the device acknowledgement, the loader stays on and the progress
        // resets to 0.
        SearchingUpdateEvent.WaitForACK -> {
            Dwilen4UpdateDeviceItemUiTheme(
                isLoading = true,
                toastMessage = null,
                progressText = context.getString(R.string.settings_dwilen_pairing_wait_for_end_initialization_title_dw4),
                progress = 0
            )
        }
        // On completion, the loader stops and a success toast is shown.
        SearchingUpdateEvent.UpdateComplete -> {
            Dwilen4UpdateDeviceItemUiTheme(
                isLoading = false,
                toastMessage = context.getString(R.string.dwilen_setup_firmware_update_message_success_dw4),
                progressText = null,
                progress = null
            )
        }
        is SearchingUpdateEvent.UpdateError -> {
            // Each error type maps to its own toast. A WifiOnlyException gives the Wi-Fi-only
            // message, a host lookup failure or socket timeout gives the network message, a
            // DfuUpdateUnfinishedException gives the ACK timeout message, and any other throwable
            // gives the generic update-check error.
            Dwilen4UpdateDeviceItemUiTheme(
                isLoading = false,
                toastMessage = when (updateEvent.error) {
                    is WifiOnlyException -> context.getString(R.string.generic_wifi_only_error)
                    is UnknownHostException, is SocketTimeoutException -> context.getString(R.string.generic_network_error)
                    is DfuUpdateUnfinishedException -> context.getString(R.string.ack_timeout_error)
                    else -> context.getString(R.string.dwilen_check_for_update_error)
                },
                progressText = null,
                progress = null
            )
        }
    }
}
