/*
 * Realm transaction storing pinCode on the paired device exactly as given; does nothing when no
 * device is paired.
 */
package fr.velnerel.dwilen3bis.core.api

import fr.velnerel.dwilen3bis.core.device.DwilenDevice

import io.realm.Realm

class UpdatePairedPinTransaction(private val pinCode: String) : Realm.Transaction {
    override fun execute(realm: Realm) {
        DwilenDevice.getPaired(realm)?.pinCode = this.pinCode
    }
}
