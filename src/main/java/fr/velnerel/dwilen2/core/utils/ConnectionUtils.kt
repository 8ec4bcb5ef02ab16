/*
 * Switches the default Bluetooth adapter on or off according to a boolean flag.
 */
package fr.velnerel.dwilen2.core.utils

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter

@SuppressLint("MissingPermission")
internal fun enableOrDisableBluetooth(shouldEnable: Boolean) {
    val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
    when {
        // The adapter's boolean result is discarded.
        shouldEnable -> bluetoothAdapter.enable()
        !shouldEnable -> bluetoothAdapter.disable()
    }
}
