/*
 * Looks up the system Bluetooth adapter and reports whether it is on, treating a missing service
 * or adapter as disabled.
 */
package fr.velnerel.dwilen2.core.lib.util

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context

object BLEManager {
    fun getAdapter(context: Context): BluetoothAdapter? {
        // The nullable cast yields null when the service is absent, and ?.adapter passes that null
        // on.
        val bleManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        return bleManager?.adapter
    }

    fun isEnabled(context: Context): Boolean {
        val adapter = getAdapter(context)

        if (adapter != null) {
            return adapter.isEnabled
        }
        return false
    }
}
