package fr.velnerel.dwilen4.core.device

import android.bluetooth.BluetoothDevice

import fr.velnerel.dwilen4.core.log.Logger

object DwilenDeviceJavaInterop {

    /**
     * BluetoothDevice.removeBond is hidden, so it is called through reflection. Returns false when
     * the call is refused or fails.
     */
    fun removeBond(device: BluetoothDevice): Boolean {
        return try {
            device.javaClass.getMethod("removeBond").invoke(device) as? Boolean ?: false
        } catch (e: Exception) {
            Logger.e(e)
            false
        }
    }
}
