/*
 * Realm transaction storing minutesMin unchanged, with no range check, as the paired device's
 * autoScheduling; skipped when no device is paired or configData is null.
 */
package fr.velnerel.dwilen3bis.core.api

import fr.velnerel.dwilen3bis.core.device.DwilenDevice

import io.realm.Realm

class ScheduleServicePeriodicallyTransaction(private val minutesMin: Int) : Realm.Transaction {
    override fun execute(realm: Realm) {
        val devicePaired = DwilenDevice.getPaired(realm)
        devicePaired?.configData?.autoScheduling = minutesMin
    }
}
