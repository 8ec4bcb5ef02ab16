/*
 * Sends a detached copy of the held firmware to the repository's firmwareToUpdateRelay whenever it
 * is invoked with a Realm.
 */
package fr.velnerel.dwilen4.core.repository

import fr.velnerel.dwilen4.core.device.DwilenFirmware
import fr.velnerel.dwilen4.core.utils.Optional
import io.realm.Realm

internal class FirmwareToUpdateListener(
    private val repository: FirmwareRepository,
    private val firmware: DwilenFirmware
) : Function1<Realm, Unit> {
    override fun invoke(realm: Realm) {
        // The value is always wrapped as present, and the firmware must still be valid in this
        // Realm.
        repository.firmwareToUpdateRelay.accept(Optional.of(realm.copyFromRealm(firmware)))
    }
}
