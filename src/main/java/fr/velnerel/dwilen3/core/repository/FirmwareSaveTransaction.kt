/*
 * Writes the held firmware into the Realm, inserting it or overwriting the stored record with the
 * same primary key.
 */
package fr.velnerel.dwilen3.core.repository

import fr.velnerel.dwilen3.core.device.DwilenFirmware
import io.realm.Realm

class FirmwareSaveTransaction(private val firmware: DwilenFirmware) : (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        realm.copyToRealmOrUpdate(firmware)
    }

}
