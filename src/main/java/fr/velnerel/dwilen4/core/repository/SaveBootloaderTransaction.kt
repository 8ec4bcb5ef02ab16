/*
 * Writes the given bootloader into the Realm, inserting it or overwriting the row with the same
 * primary key.
 */
package fr.velnerel.dwilen4.core.repository

import fr.velnerel.dwilen4.core.device.DwilenBootloader
import io.realm.Realm

internal class SaveBootloaderTransaction(
    private val bootloader: DwilenBootloader
) : Function1<Realm, Unit> {
    override fun invoke(realm: Realm) {
        // Must run inside a write transaction.
        realm.copyToRealmOrUpdate(bootloader)
    }
}
