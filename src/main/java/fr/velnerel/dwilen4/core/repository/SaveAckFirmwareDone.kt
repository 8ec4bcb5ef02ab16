/*
 * Inserts the given firmware, or overwrites the stored one with the same primary key, and must run
 * inside a write transaction.
 */
package fr.velnerel.dwilen4.core.repository

import fr.velnerel.dwilen4.core.device.DwilenFirmware
import io.realm.Realm

private class SaveAckFirmwareDone(private val firmware: DwilenFirmware) : (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        realm.copyToRealmOrUpdate(firmware)
    }
}
