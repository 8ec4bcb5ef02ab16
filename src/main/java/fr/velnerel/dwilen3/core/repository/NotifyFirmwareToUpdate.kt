/*
 * Emits an unmanaged copy of the firmware on the repository's firmwareToUpdateRelay, wrapped in
 * Optional.of so subscribers receive a present value.
 */
package fr.velnerel.dwilen3.core.repository

import fr.velnerel.dwilen3.core.device.DwilenFirmware
import fr.velnerel.dwilen3.core.utils.Optional
import io.realm.Realm

class NotifyFirmwareToUpdate(
    private val repository: FirmwareRepository,
    private val firmware: DwilenFirmware
) : (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        this.repository.firmwareToUpdateRelay.accept(
            Optional.of(
                realm.copyFromRealm(
                    this.firmware
                )
            )
        )
    }
}
