/*
 * Marks the device found by id as paired and stamps its pair, update and connection dates with
 * now; no match means no change.
 */
package fr.velnerel.dwilen3.core.api

import fr.velnerel.dwilen3.core.device.DwilenDevice
import io.realm.Realm
import java.util.Date

private class PairDeviceWriteInRealm(private val deviceId: String) : (Realm) -> Unit {
    override fun invoke(writeInRealm: Realm) {
        DwilenDevice.getFromId(writeInRealm, deviceId)?.apply {
            paired = true
            timeData?.pairDate = Date()
            timeData?.lastUpdate = Date()
            timeData?.lastConnection = Date()
        }
    }
}
