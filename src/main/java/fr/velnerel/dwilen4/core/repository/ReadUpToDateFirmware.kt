package fr.velnerel.dwilen4.core.repository

import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.device.DwilenFirmware
import io.realm.Realm

// Returns an unmanaged copy of the device's firmware when it is up to date or done, else null
private class ReadUpToDateFirmware(private val device: DwilenDevice) : (Realm) -> DwilenFirmware? {
    override fun invoke(realm: Realm): DwilenFirmware? {
        // State is compared as an enum ordinal, so reordering STATE constants changes which stored
        // rows match. The detached copy outlives this realm.
        return realm.where(DwilenFirmware::class.java)
                .equalTo(DwilenDevice::id.name, device.id)
                .`in`(
                        DwilenFirmware::state.name,
                        arrayOf(
                                DwilenFirmware.STATE.ALREADY_UPTODATE.ordinal,
                                DwilenFirmware.STATE.DONE.ordinal
                        )
                )
                .findFirst()
                ?.let { realm.copyFromRealm(it) }
    }
}
