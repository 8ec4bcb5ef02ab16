/*
 * A Realm query function that returns a detached copy of the firmware record for the captured
 * device's id still in WAIT_DWILEN_ACK state, or null.
 */
package fr.velnerel.dwilen3.core.repository

import fr.velnerel.dwilen3.core.device.DwilenDevice
import fr.velnerel.dwilen3.core.device.DwilenFirmware
import io.realm.Realm

internal class ReadWaitAckFirmware(private val dwilen: DwilenDevice) : Function1<Realm, DwilenFirmware?> {

    override fun invoke(realm: Realm): DwilenFirmware? {
        return realm.where(DwilenFirmware::class.java)
            .equalTo("id", dwilen.id)
            .equalTo("state", DwilenFirmware.STATE.WAIT_DWILEN_ACK.ordinal)
            .findFirst()
            ?.let { realm.copyFromRealm(it) }
    }
}
