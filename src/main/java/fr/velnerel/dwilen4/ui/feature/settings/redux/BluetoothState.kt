package fr.velnerel.dwilen4.ui.feature.settings.redux

/**
 * Update the bluetooth state
 */
internal data class BluetoothState(val bluetoothState: Int) : Action
