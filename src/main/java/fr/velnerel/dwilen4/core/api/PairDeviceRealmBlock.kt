/*
 * Marks the device with the given id as paired and stamps its pair, update and last-connection
 * times inside a Realm write.
 */
package fr.velnerel.dwilen4.core.api

import fr.velnerel.dwilen4.core.device.DwilenDevice
import io.realm.Realm
import java.util.Date

private class PairDeviceRealmBlock(private val deviceId: String) : ((Realm) -> Unit) {
    override fun invoke(writeInRealm: Realm) {
        val device = DwilenDevice.getFromId(writeInRealm, deviceId)
        device?.let {
            it.paired = true
            // Each timestamp takes its own Date(), so the three can differ slightly; without
            // timeData only the paired flag is set.
            device.timeData?.pairDate = Date()
            device.timeData?.lastUpdate = Date()
            device.timeData?.lastConnection = Date()
        }
    }
}
