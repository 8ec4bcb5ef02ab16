/*
 * Sets autoScheduling to 0 on the first paired device found, inside a Realm write; with no paired
 * device or configData, nothing changes.
 */
package fr.velnerel.dwilen4.core.api

import fr.velnerel.dwilen4.core.device.DwilenDevice
import io.realm.Realm

class ScheduleActivityRecognitionRealmBlock : ((Realm) -> Unit) {
    override fun invoke(writeInRealm: Realm) {
        val device = writeInRealm.where(DwilenDevice::class.java).equalTo("paired", true).findFirst()
        device?.configData?.autoScheduling = 0
    }
}
