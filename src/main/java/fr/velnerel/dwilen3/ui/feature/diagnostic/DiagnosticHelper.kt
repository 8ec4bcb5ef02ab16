/*
 * Builds the fixed set of DiagnosticUiItems for the diagnostic checklist, one factory per check.
 * Each pairs an icon, a title string, the DiagnosticItem that DiagnosticAdapter turns into an
 * issue view model, the section it appears under and a number. Across the fourteen factories the
 * numbers run 1 to 14 without repeats, grouped by section: PREREQUISITES 1, SMARTPHONE_PERMISSION
 * 2 to 7, MAJOR_DWILEN 8 to 12, UPDATE 13 and 14. Every DiagnosticItem used here has a case in the
 * adapter, so each row gets a status stream.
 */
package fr.velnerel.dwilen3.ui.feature.diagnostic

import fr.velnerel.commondwilenlib.lib.model.DiagnosticItem
import fr.velnerel.dwilen3.core.R

object DiagnosticHelper {

    /**
     * The only PREREQUISITES item; its DiagnosticItem.Internet resolves to InternetIssue in the
     * adapter.
     */
    internal fun createInternetConnectionDiagnosticItem(): DiagnosticUiItems {
        return DiagnosticUiItems(
                R.drawable.ic_diag_internet,
                R.string.diagnostic_internet,
                DiagnosticItem.Internet,
                TypeSectionDiagnostic.PREREQUISITES,
                1
        )
    }

    /**
     * Numbered 2, while the Bluetooth permission item declared further down is 3, so number order
     * differs from declaration order.
     */
    internal fun createBluetoothConnectionDiagnosticItem(): DiagnosticUiItems {
        return DiagnosticUiItems(
                R.drawable.ic_diag_bluetooth,
                R.string.diagnostic_bluetooth,
                DiagnosticItem.Bluetooth,
                TypeSectionDiagnostic.SMARTPHONE_PERMISSION,
                2
        )
    }

    /**
     * Numbered 4, after the Bluetooth permission item (3) even though it is declared before it.
     */
    internal fun createLocationConnectionDiagnosticItem(): DiagnosticUiItems {
        return DiagnosticUiItems(
                R.drawable.ic_diag_gps,
                R.string.diagnostic_gps,
                DiagnosticItem.Gps,
                TypeSectionDiagnostic.SMARTPHONE_PERMISSION,
                4
        )
    }

    /**
     * DiagnosticItem.BluetoothPermission resolves to BluetoothPermissionIssue in the adapter.
     */
    internal fun createBluetoothPermissionDiagnosticItem(): DiagnosticUiItems {
        return DiagnosticUiItems(
                R.drawable.ic_bluetooth_permission,
                R.string.diagnostic_bluetooth_permission_dw3,
                DiagnosticItem.BluetoothPermission,
                TypeSectionDiagnostic.SMARTPHONE_PERMISSION,
                3
        )
    }

    /**
     * DiagnosticItem.Ecomode resolves to the BackgroundIssue view model in the adapter.
     */
    internal fun createBatteryOptimizationsPermissionDiagnosticItem(): DiagnosticUiItems {
        return DiagnosticUiItems(
                R.drawable.ic_diag_background,
                R.string.diagnostic_background_permission,
                DiagnosticItem.Ecomode,
                TypeSectionDiagnostic.SMARTPHONE_PERMISSION,
                5
        )
    }

    /**
     * DiagnosticItem.ActivityRecognition resolves to EnergySavingIssue in the adapter, not to an
     * issue named after activity recognition.
     */
    internal fun createActivityRecognitionPermissionDiagnosticItem(): DiagnosticUiItems {
        return DiagnosticUiItems(
                R.drawable.ic_diag_power_saving,
                R.string.dwilen_setup_activity_recognition_title_dw3_androidq,
                DiagnosticItem.ActivityRecognition,
                TypeSectionDiagnostic.SMARTPHONE_PERMISSION,
                6
        )
    }

    /**
     * Last SMARTPHONE_PERMISSION item (7); Autosync resolves to AutoSynchronisationIssue.
     */
    internal fun createAppSleepingDiagnosticItem(): DiagnosticUiItems {
        return DiagnosticUiItems(
                R.drawable.ic_sync,
                R.string.dwilen_setup_app_sleeping_dw3,
                DiagnosticItem.Autosync,
                TypeSectionDiagnostic.SMARTPHONE_PERMISSION,
                7
        )
    }

    /**
     * First MAJOR_DWILEN item (8); DeviceActivation resolves to DwilenActivationIssue.
     */
    internal fun createDeviceResetDiagnosticItem(): DiagnosticUiItems {
        return DiagnosticUiItems(
                R.drawable.ic_play,
                R.string.diagnostic_device_reset,
                DiagnosticItem.DeviceActivation,
                TypeSectionDiagnostic.MAJOR_DWILEN,
                8
        )
    }

    /**
     * DeviceLastConnection resolves to DwilenRecentConnectionIssue in the adapter.
     */
    internal fun createLastConnectionDateDiagnosticItem(): DiagnosticUiItems {
        return DiagnosticUiItems(
                R.drawable.ic_dwilen_3,
                R.string.diagnostic_recent_connexion,
                DiagnosticItem.DeviceLastConnection,
                TypeSectionDiagnostic.MAJOR_DWILEN,
                9
        )
    }

    /**
     * DeviceDownload resolves to TripsSynchronisationIssue in the adapter.
     */
    internal fun createTripToSynchronizeTooHighDiagnosticItem(): DiagnosticUiItems {
        return DiagnosticUiItems(
                R.drawable.ic_diag_device_sync,
                R.string.diagnostic_trip_to_synchronize,
                DiagnosticItem.DeviceDownload,
                TypeSectionDiagnostic.MAJOR_DWILEN,
                10
        )
    }

    /**
     * DeviceBattery resolves to DwilenBatteryIssue in the adapter.
     */
    internal fun createBatteryLevelOkDiagnosticItem(): DiagnosticUiItems {
        return DiagnosticUiItems(
                R.drawable.ic_diag_battery_charge,
                R.string.diagnostic_device_battery,
                DiagnosticItem.DeviceBattery,
                TypeSectionDiagnostic.MAJOR_DWILEN,
                11
        )
    }

    /**
     * Last MAJOR_DWILEN item (12); DeviceFixed resolves to DwilenTiltIssue, which matches its tilt
     * title.
     */
    internal fun createDeviceLockedDiagnosticItem(): DiagnosticUiItems {
        return DiagnosticUiItems(
                R.drawable.ic_diag_device_locked,
                R.string.diagnostic_device_tilt,
                DiagnosticItem.DeviceFixed,
                TypeSectionDiagnostic.MAJOR_DWILEN,
                12
        )
    }

    /**
     * DeviceApplication resolves to AppUpdateIssue in the adapter.
     */
    internal fun createPlayStoreVersionUpToDateDiagnosticItem(): DiagnosticUiItems {
        return DiagnosticUiItems(
                R.drawable.ic_playstore,
                R.string.diagnostic_app_update,
                DiagnosticItem.DeviceApplication,
                TypeSectionDiagnostic.UPDATE,
                13
        )
    }

    /**
     * Highest number (14); DeviceUpdate resolves to DwilenUpdateIssue in the adapter.
     */
    internal fun createDeviceFirmwareVersionUpToDateDiagnosticItem(): DiagnosticUiItems {
        return DiagnosticUiItems(
                R.drawable.ic_firmware_update,
                R.string.diagnostic_firmware_update,
                DiagnosticItem.DeviceUpdate,
                TypeSectionDiagnostic.UPDATE,
                14
        )
    }

}
