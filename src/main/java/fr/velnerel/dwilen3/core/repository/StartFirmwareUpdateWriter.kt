/*
 * Stores the firmware, overwriting any object with the same primary key; must run inside a write
 * transaction.
 */
package fr.velnerel.dwilen3.core.repository

import fr.velnerel.dwilen3.core.device.DwilenFirmware

import io.realm.Realm

class StartFirmwareUpdateWriter(private val firmware: DwilenFirmware) : (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        realm.copyToRealmOrUpdate(firmware)
    }
}
