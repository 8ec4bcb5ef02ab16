/*
 * A Realm query function that finds the bootloader record with the captured device's id whose
 * state is ALREADY_UPTODATE or DONE, and returns a detached copy or null.
 */
package fr.velnerel.dwilen3.core.repository

import fr.velnerel.dwilen3.core.device.DwilenBootloader
import fr.velnerel.dwilen3.core.device.DwilenDevice
import io.realm.Realm

internal class ReadUpToDateBootloader(private val dwilen: DwilenDevice) : Function1<Realm, DwilenBootloader?> {

    override fun invoke(realm: Realm): DwilenBootloader? {
        return realm.where(DwilenBootloader::class.java)
            .equalTo("id", dwilen.id)
            .`in`("state", arrayOf(DwilenBootloader.STATE.ALREADY_UPTODATE.ordinal, DwilenBootloader.STATE.DONE.ordinal))
            .findFirst()
            ?.let { realm.copyFromRealm(it) }
    }
}
