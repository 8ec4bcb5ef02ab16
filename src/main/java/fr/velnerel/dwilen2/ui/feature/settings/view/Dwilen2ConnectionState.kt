/*
 * Enumerates connected, incognito and disconnected states, the latter split by Bluetooth cause.
 */
package fr.velnerel.dwilen2.ui.feature.settings.view

enum class Dwilen2ConnectionState {
    STATUS_CONNECTED, STATUS_DISCONNECTED, STATUS_DISCONNECTED_NO_BLUETOOTH_PERMISSION, STATUS_DISCONNECTED_NO_BLUETOOTH, STATUS_INCOGNITO
}
