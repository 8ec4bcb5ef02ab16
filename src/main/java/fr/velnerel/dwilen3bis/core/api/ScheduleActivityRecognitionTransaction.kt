/*
 * Realm transaction setting the paired device's autoScheduling to 0; skipped without error when no
 * device is paired or configData is null.
 */
package fr.velnerel.dwilen3bis.core.api

import fr.velnerel.dwilen3bis.core.device.DwilenDevice

import io.realm.Realm

class ScheduleActivityRecognitionTransaction : Realm.Transaction {
    override fun execute(realm: Realm) {
        val devicePaired = DwilenDevice.getPaired(realm)
        devicePaired?.configData?.autoScheduling = 0
    }
}
