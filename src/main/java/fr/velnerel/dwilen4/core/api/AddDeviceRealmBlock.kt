/*
 * Creates or refreshes the Realm record for a Bluetooth device, matched by its address as id. A
 * new DwilenDevice is built when none matches; otherwise only the stored name changes before
 * insertOrUpdate writes it back.
 */
package fr.velnerel.dwilen4.core.api

import android.bluetooth.BluetoothDevice
import fr.velnerel.dwilen4.core.device.DwilenDevice
import io.realm.Realm

private class AddDeviceRealmBlock(private val bleDevice: BluetoothDevice) : ((Realm) -> Unit) {
    override fun invoke(writeInRealm: Realm) {
        var device = writeInRealm.where(DwilenDevice::class.java).equalTo("id", bleDevice.address).findFirst()

        if (device == null) {
            // A missing Bluetooth name is stored as an empty string.
            device = DwilenDevice(bleDevice.address, name = bleDevice.name.orEmpty())
        } else {
            device.name = bleDevice.name.orEmpty()

        }
        writeInRealm.insertOrUpdate(device)
    }
}
