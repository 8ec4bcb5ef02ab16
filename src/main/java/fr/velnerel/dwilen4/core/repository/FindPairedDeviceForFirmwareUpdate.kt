/*
 * Queries Realm for the first device whose paired field is true and returns an unmanaged copy, or
 * null when none matches.
 */
package fr.velnerel.dwilen4.core.repository

import fr.velnerel.dwilen4.core.device.DwilenDevice

import io.realm.Realm

private object FindPairedDeviceForFirmwareUpdate : (Realm) -> DwilenDevice? {
    override fun invoke(realm: Realm) =
        realm.where(DwilenDevice::class.java).equalTo("paired", true).findFirst()?.let { realm.copyFromRealm(it) }
}
