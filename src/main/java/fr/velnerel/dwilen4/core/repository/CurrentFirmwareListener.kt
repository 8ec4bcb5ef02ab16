/*
 * Publishes a detached copy of the held firmware to the repository's currentFirmwareRelay each
 * time it is invoked with a Realm.
 */
package fr.velnerel.dwilen4.core.repository

import fr.velnerel.dwilen4.core.device.DwilenFirmware
import fr.velnerel.dwilen4.core.utils.Optional
import io.realm.Realm

internal class CurrentFirmwareListener(
    private val repository: FirmwareRepository,
    private val firmware: DwilenFirmware
) : Function1<Realm, Unit> {
    override fun invoke(realm: Realm) {
        // The firmware must still be a valid managed object for copyFromRealm to succeed.
        repository.currentFirmwareRelay.accept(Optional.of(realm.copyFromRealm(firmware)))
    }
}
