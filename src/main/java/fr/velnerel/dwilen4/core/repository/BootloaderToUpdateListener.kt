/*
 * Pushes a detached copy of the held bootloader into the repository's bootloaderToUpdateRelay each
 * time it is invoked with a Realm.
 */
package fr.velnerel.dwilen4.core.repository

import fr.velnerel.dwilen4.core.device.DwilenBootloader
import fr.velnerel.dwilen4.core.utils.Optional
import io.realm.Realm

internal class BootloaderToUpdateListener(
    private val repository: FirmwareRepository,
    private val bootloader: DwilenBootloader
) : Function1<Realm, Unit> {
    override fun invoke(realm: Realm) {
        // copyFromRealm needs a valid managed object, so the bootloader must still belong to an
        // open Realm.
        repository.bootloaderToUpdateRelay.accept(Optional.of(realm.copyFromRealm(bootloader)))
    }
}
