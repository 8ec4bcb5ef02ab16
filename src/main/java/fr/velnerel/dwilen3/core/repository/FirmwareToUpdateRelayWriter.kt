/*
 * Publishes an unmanaged copy of one firmware to the repository's firmware-to-update relay.
 */
package fr.velnerel.dwilen3.core.repository

import fr.velnerel.dwilen3.core.device.DwilenFirmware
import fr.velnerel.dwilen3.core.utils.Optional

import io.realm.Realm

class FirmwareToUpdateRelayWriter(private val repository: FirmwareRepository, private val firmware: DwilenFirmware) : (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        // copyFromRealm needs a managed, valid object and returns a copy usable after the Realm
        // closes.
        repository.firmwareToUpdateRelay.accept(Optional.of(firmware.let(realm::copyFromRealm)))
    }
}
