package fr.velnerel.dwilen4.core.repository

import fr.velnerel.dwilen4.core.device.DwilenBootloader
import fr.velnerel.dwilen4.core.device.DwilenDevice
import io.realm.Realm

// Returns an unmanaged copy of the device's bootloader still waiting for the device ack, else null
private class ReadWaitAckBootloader(private val device: DwilenDevice) : (Realm) -> DwilenBootloader? {
    override fun invoke(realm: Realm): DwilenBootloader? {
        // Matches on the field named id and the stored STATE ordinal; only the first match is
        // returned, detached from the realm.
        return realm.where(DwilenBootloader::class.java)
                .equalTo(DwilenDevice::id.name, device.id)
                .equalTo(DwilenBootloader::state.name, DwilenBootloader.STATE.WAIT_DWILEN_ACK.ordinal)
                .findFirst()
                ?.let { realm.copyFromRealm(it) }
    }
}
