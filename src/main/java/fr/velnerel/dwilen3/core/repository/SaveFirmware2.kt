package fr.velnerel.dwilen3.core.repository

import fr.velnerel.dwilen3.core.device.DwilenFirmware
import io.realm.Realm

internal class SaveFirmware2(private val firmware: DwilenFirmware) : Function1<Realm, Unit> {

    override fun invoke(realm: Realm) {
        // Upserts by primary key; must run inside a Realm write transaction.
        realm.copyToRealmOrUpdate(firmware)
    }
}
