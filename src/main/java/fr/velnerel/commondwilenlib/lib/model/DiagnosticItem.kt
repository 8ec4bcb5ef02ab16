/*
 * Names each check a Diagnostic can refer to; the constants carry no data or behaviour of their
 * own.
 */
package fr.velnerel.commondwilenlib.lib.model

enum class DiagnosticItem {
    Internet,
    Bluetooth,
    Gps,
    AccessFine,
    Background,
    BluetoothPermission,
    PermissionAutoRevokeIssue,
    ActivityRecognition,
    Ecomode,
    Autosync,
    DeviceActivation,
    DeviceLastConnection,
    DeviceDownload,
    DeviceBattery,
    DeviceFixed,
    DeviceUpdate,
    DeviceApplication

}
