/*
 * Realm transaction callback that inserts the held firmware, or overwrites the stored row sharing
 * its primary key.
 */
package fr.velnerel.dwilen4.core.repository

import fr.velnerel.dwilen4.core.device.DwilenFirmware

import io.realm.Realm

private class CopyFirmwareToRealm(private val firmware: DwilenFirmware) :
    (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        realm.copyToRealmOrUpdate(firmware)
    }
}
