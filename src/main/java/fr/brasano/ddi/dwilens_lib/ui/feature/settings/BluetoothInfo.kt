/*
 * Pairs a Bluetooth device with a flag marking it favorite.
 */
package fr.brasano.ddi.dwilens_lib.ui.feature.settings

import android.bluetooth.BluetoothDevice

data class BluetoothInfo(
    val bluetoothDevice: BluetoothDevice,
    val isFavorite: Boolean,
)
