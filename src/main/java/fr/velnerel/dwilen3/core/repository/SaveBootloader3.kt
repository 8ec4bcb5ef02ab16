package fr.velnerel.dwilen3.core.repository

import fr.velnerel.dwilen3.core.device.DwilenBootloader
import io.realm.Realm

internal class SaveBootloader3(private val bootloader: DwilenBootloader) : Function1<Realm, Unit> {

    override fun invoke(realm: Realm) {
        // Upserts by primary key; must run inside a Realm write transaction.
        realm.copyToRealmOrUpdate(bootloader)
    }
}
