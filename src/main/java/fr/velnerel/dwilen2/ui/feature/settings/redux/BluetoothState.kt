/*
 * Action that carries whether Bluetooth is currently enabled for the settings store.
 */
package fr.velnerel.dwilen2.ui.feature.settings.redux

data class BluetoothState(val bluetoothEnabled: Boolean): Action
