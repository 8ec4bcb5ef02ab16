/*
 * Stores the bootloader, overwriting any object with the same primary key; must run inside a write
 * transaction.
 */
package fr.velnerel.dwilen3.core.repository

import fr.velnerel.dwilen3.core.device.DwilenBootloader

import io.realm.Realm

class StartBootloaderUpdateWriter(private val bootloader: DwilenBootloader) : (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        realm.copyToRealmOrUpdate(bootloader)
    }
}
