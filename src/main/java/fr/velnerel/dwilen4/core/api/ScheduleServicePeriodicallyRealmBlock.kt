/*
 * Stores the given minute value as autoScheduling on the first paired device's configData, inside
 * a Realm write.
 */
package fr.velnerel.dwilen4.core.api

import fr.velnerel.dwilen4.core.device.DwilenDevice
import io.realm.Realm

class ScheduleServicePeriodicallyRealmBlock(private val minutesMin: Int) : ((Realm) -> Unit) {
    override fun invoke(writeInRealm: Realm) {
        // If several devices are paired, only the first match is updated.
        val device = writeInRealm.where(DwilenDevice::class.java).equalTo("paired", true).findFirst()
        device?.configData?.autoScheduling = minutesMin
    }
}
