/*
 * Builds the fixed descriptors for the diagnostic screen's rows. Each factory returns a new
 * DiagnosticUiItems that pairs an icon and a title resource with a DiagnosticItem, a section and
 * an order number. Nothing is shared between calls. Across the fourteen factories the order values
 * cover 1 to 14 with no repeats, so sorting by order gives one stable sequence. The sections take
 * these orders: PREREQUISITES takes 1, SMARTPHONE_PERMISSION takes 2–7, MAJOR_DWILEN takes 8–12
 * and UPDATE takes 13–14.
 */
package fr.velnerel.dwilen4.ui.feature.diagnostic

import fr.velnerel.commondwilenlib.lib.model.DiagnosticItem
import fr.velnerel.dwilen4.core.R

object DiagnosticHelper {

    /**
     * Arguments are positional in the constructor's order: icon, title, diagnostic type, section,
     * order. Swapping the two Int resource ids would still compile but would show the wrong icon
     * or title.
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
     * This is the first SMARTPHONE_PERMISSION row at order 2; its section runs up to order 7.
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
     * Order 4 places this row after the Bluetooth permission row (order 3), even though this
     * factory is declared before it. Sorting follows the number, not the order of the methods.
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
     * Order 3 puts this row between the Bluetooth row (2) and the location row (4).
     */
    internal fun createBluetoothPermissionDiagnosticItem(): DiagnosticUiItems {
        return DiagnosticUiItems(
            R.drawable.ic_bluetooth_permission,
            R.string.diagnostic_bluetooth_permission_dw4,
            DiagnosticItem.BluetoothPermission,
            TypeSectionDiagnostic.SMARTPHONE_PERMISSION,
            3
        )
    }

    /**
     * The DiagnosticItem paired with this title and icon is Ecomode.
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
     * This uses a setup-screen title string rather than a diagnostic_ one. It is order 6 in the
     * permission section.
     */
    internal fun createActivityRecognitionPermissionDiagnosticItem(): DiagnosticUiItems {
    return DiagnosticUiItems(
        R.drawable.ic_diag_power_saving,
        R.string.dwilen_setup_activity_recognition_title_dw4_androidq,
        DiagnosticItem.ActivityRecognition,
        TypeSectionDiagnostic.SMARTPHONE_PERMISSION,
        6
    )
}

    /**
     * This is the last SMARTPHONE_PERMISSION row, at order 7, and it pairs with
     * DiagnosticItem.Autosync.
     */
    internal fun createAppSleepingDiagnosticItem(): DiagnosticUiItems {
        return DiagnosticUiItems(
            R.drawable.ic_sync,
            R.string.dwilen_setup_app_sleeping_dw4,
            DiagnosticItem.Autosync,
            TypeSectionDiagnostic.SMARTPHONE_PERMISSION,
            7
        )
    }

    /**
     * This opens the MAJOR_DWILEN section at order 8; that section runs through order 12.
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

    internal fun createLastConnectionDateDiagnosticItem(): DiagnosticUiItems {
        return DiagnosticUiItems(
            R.drawable.ic_diag_recent_connection,
            R.string.diagnostic_recent_connexion,
            DiagnosticItem.DeviceLastConnection,
            TypeSectionDiagnostic.MAJOR_DWILEN,
            9
        )
    }

    internal fun createTripToSynchronizeTooHighDiagnosticItem(): DiagnosticUiItems {
        return DiagnosticUiItems(
            R.drawable.ic_diag_device_sync,
            R.string.diagnostic_trip_to_synchronize,
            DiagnosticItem.DeviceDownload,
            TypeSectionDiagnostic.MAJOR_DWILEN,
            10
        )
    }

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
     * The title resource is diagnostic_device_tilt, while the item is DiagnosticItem.DeviceFixed.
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
     * This opens the UPDATE section at order 13. With the firmware row at 14, it is one of the two
     * final rows.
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
     * Order 14 is the highest value, so when rows are sorted by order this row comes last.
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
