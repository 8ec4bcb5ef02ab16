/*
 * Realm write step: finds the stored device by the Bluetooth address, removes it with
 * deleteCascade if present, then insertOrUpdate stores the given device.
 */
package fr.velnerel.dwilen3.core.api

import android.bluetooth.BluetoothDevice
import fr.velnerel.dwilen3.core.device.DwilenDevice
import io.realm.Realm

private class AddDeviceWriteInRealm(
    private val bleDevice: BluetoothDevice,
    private val device: DwilenDevice
) : (Realm) -> Unit {
    override fun invoke(writeInRealm: Realm) {
        val address = bleDevice.address
        DwilenDevice.getFromId(writeInRealm, address)?.deleteCascade()
        writeInRealm.insertOrUpdate(device)
    }
}
