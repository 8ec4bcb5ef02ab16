/*
 * Finds the first device whose paired flag is true and returns an unmanaged copy, or null when
 * none matches.
 */
package fr.velnerel.dwilen3.core.repository

import fr.velnerel.dwilen3.core.device.DwilenDevice

import io.realm.Realm
import io.realm.kotlin.where

object StartFirmwareUpdateDeviceReader : (Realm) -> DwilenDevice? {
    override fun invoke(realm: Realm): DwilenDevice? =
        realm.where<DwilenDevice>().equalTo(DwilenDevice::paired.name, true).findFirst()?.let(realm::copyFromRealm)
}
