/*
 * Realm callback that pushes an unmanaged copy of the given firmware into the repository's
 * firmware-to-update relay as a present Optional.
 */
package fr.velnerel.dwilen4.core.repository

import fr.velnerel.dwilen4.core.device.DwilenFirmware
import fr.velnerel.dwilen4.core.utils.Optional

import io.realm.Realm

private class SetFirmwareToUpdate(private val repository: FirmwareRepository, private val firmware: DwilenFirmware) :
    (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        // copyFromRealm requires firmware to be a valid managed object, so subscribers get a copy
        // usable after the Realm closes.
        repository.firmwareToUpdateRelay.accept(Optional.of(realm.copyFromRealm(firmware)))
    }
}
