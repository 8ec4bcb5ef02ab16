/*
 * Writes enabled into userAutoLog of the first paired DwilenDevice, skipped if there is none or
 * configData is null; needs a Realm write transaction.
 */
package fr.velnerel.dwilen4.core.api

import fr.velnerel.dwilen4.core.device.DwilenDevice
import io.realm.Realm

class SetAutoLogRealmBlock(private val enabled: Boolean) : (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        realm.where(DwilenDevice::class.java)
            .equalTo("paired", true)
            .findFirst()
            ?.configData
            ?.userAutoLog = enabled
    }
}
