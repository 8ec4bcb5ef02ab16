package fr.velnerel.dwilen4.core.repository

import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.device.DwilenFirmware
import io.realm.Realm

// Returns an unmanaged copy of the device's firmware still waiting for the device ack, else null
private class ReadWaitAckFirmware(private val device: DwilenDevice) : (Realm) -> DwilenFirmware? {
    override fun invoke(realm: Realm): DwilenFirmware? {
        // Matches on the field named id and the stored STATE ordinal; only the first match is
        // returned, detached from the realm.
        return realm.where(DwilenFirmware::class.java)
                .equalTo(DwilenDevice::id.name, device.id)
                .equalTo(DwilenFirmware::state.name, DwilenFirmware.STATE.WAIT_DWILEN_ACK.ordinal)
                .findFirst()
                ?.let { realm.copyFromRealm(it) }
    }
}
