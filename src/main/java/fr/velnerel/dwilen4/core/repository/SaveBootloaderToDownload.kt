/*
 * Inserts the given bootloader, or overwrites the stored one with the same primary key, and must
 * run inside a write transaction.
 */
package fr.velnerel.dwilen4.core.repository

import fr.velnerel.dwilen4.core.device.DwilenBootloader
import io.realm.Realm

private class SaveBootloaderToDownload(private val bootloader: DwilenBootloader) : (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        realm.copyToRealmOrUpdate(bootloader)
    }
}
