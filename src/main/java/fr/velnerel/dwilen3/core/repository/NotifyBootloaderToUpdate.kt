/*
 * Pushes an unmanaged copy of the bootloader into the repository's bootloaderToUpdateRelay,
 * wrapped in Optional.of so subscribers always get a present value.
 */
package fr.velnerel.dwilen3.core.repository

import fr.velnerel.dwilen3.core.device.DwilenBootloader
import fr.velnerel.dwilen3.core.utils.Optional
import io.realm.Realm

class NotifyBootloaderToUpdate(
    private val repository: FirmwareRepository,
    private val bootloader: DwilenBootloader
) : (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        this.repository.bootloaderToUpdateRelay.accept(
            Optional.of(
                realm.copyFromRealm(
                    this.bootloader
                )
            )
        )
    }
}
