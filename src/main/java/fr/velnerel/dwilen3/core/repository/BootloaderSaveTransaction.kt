/*
 * Writes the held bootloader into the Realm, inserting it or replacing the stored record with the
 * same primary key.
 */
package fr.velnerel.dwilen3.core.repository

import fr.velnerel.dwilen3.core.device.DwilenBootloader
import io.realm.Realm

class BootloaderSaveTransaction(private val bootloader: DwilenBootloader) : (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        realm.copyToRealmOrUpdate(bootloader)
    }

}
