package fr.velnerel.dwilen4.core.repository

import fr.velnerel.dwilen4.core.device.DwilenBootloader
import fr.velnerel.dwilen4.core.device.DwilenDevice
import io.realm.Realm

// Returns an unmanaged copy of the device's bootloader when it is up to date or done, else null
private class ReadUpToDateBootloader(private val device: DwilenDevice) : (Realm) -> DwilenBootloader? {
    override fun invoke(realm: Realm): DwilenBootloader? {
        // State is matched by enum ordinal, so reordering STATE constants changes which stored
        // rows match. The detached copy stays usable after this realm closes.
        return realm.where(DwilenBootloader::class.java)
                .equalTo(DwilenDevice::id.name, device.id)
                .`in`(
                        DwilenBootloader::state.name,
                        arrayOf(
                                DwilenBootloader.STATE.ALREADY_UPTODATE.ordinal,
                                DwilenBootloader.STATE.DONE.ordinal
                        )
                )
                .findFirst()
                ?.let { realm.copyFromRealm(it) }
    }
}
