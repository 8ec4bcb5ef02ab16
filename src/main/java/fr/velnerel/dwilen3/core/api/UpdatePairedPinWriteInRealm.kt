/*
 * Writes the given pin code onto the first device with paired set to true; without a paired device
 * nothing is written.
 */
package fr.velnerel.dwilen3.core.api

import fr.velnerel.dwilen3.core.device.DwilenDevice
import io.realm.Realm

class UpdatePairedPinWriteInRealm(private val pinCode: String) : (Realm) -> Unit {
    override fun invoke(writeInRealm: Realm) {
        writeInRealm.where(DwilenDevice::class.java).equalTo(DwilenDevice::paired.name, true).findFirst()?.apply {
            // The qualified this picks the constructor field, because the bare name inside apply
            // refers to the device's own pinCode.
            this.pinCode = this@UpdatePairedPinWriteInRealm.pinCode
        }
    }
}
