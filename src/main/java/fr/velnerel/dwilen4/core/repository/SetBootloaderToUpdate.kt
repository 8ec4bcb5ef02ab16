/*
 * Publishes a detached copy of the held bootloader to bootloaderToUpdateRelay, with the same
 * behaviour as BootloaderToUpdateListener.
 */
package fr.velnerel.dwilen4.core.repository

import fr.velnerel.dwilen4.core.device.DwilenBootloader
import fr.velnerel.dwilen4.core.utils.Optional
import io.realm.Realm

internal class SetBootloaderToUpdate(
    private val repository: FirmwareRepository,
    private val bootloader: DwilenBootloader
) : Function1<Realm, Unit> {
    override fun invoke(realm: Realm) {
        // The bootloader must be a valid managed object of this Realm for the copy to succeed.
        repository.bootloaderToUpdateRelay.accept(Optional.of(realm.copyFromRealm(bootloader)))
    }
}
