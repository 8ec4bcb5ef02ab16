/*
 * Holds one device's configuration in Realm, keyed by MAC address, with setters limited to the
 * module. The update methods take a raw byte payload and store its first byte. ledStatus turns the
 * stored integer back into an LED_BEHAVIOR.
 */
package fr.velnerel.dwilen3bis.core.device

import fr.velnerel.dwilen3bis.core.ble.DwilenUUID
import fr.velnerel.dwilen3bis.core.ble.model.LED_BEHAVIOR
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.core.utils.LogUtils

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class ConfigData(id: String = "") : RealmModel {

    @PrimaryKey
    var macAddress: String = id
        internal set

    var tripState: Int? = null
        internal set
    internal var tasksScheduled: Boolean = false

    internal var led: Int? = null

    var gatewayIntegration: Boolean = false
        internal set

    var serverAutoLog: Boolean = false
        internal set
    var userAutoLog: Boolean = false
        internal set
    /**
     * Computed on each read from the two flags, so it has no stored value or setter of its own.
     */
    internal val autoLog: Boolean
        get() = serverAutoLog || userAutoLog

    var autoScheduling: Int = 0
        internal set

    // Unknown stored values are clamped to the valid range of behaviours
    val ledStatus: LED_BEHAVIOR
        get() = LED_BEHAVIOR.values()[led?.coerceIn(LED_BEHAVIOR.values().indices) ?: 0]

    internal fun updateLed(data: ByteArray) {
        // An empty payload stores 0. Byte.toInt sign-extends, so 0xFF becomes -1, which ledStatus
        // then clamps to index 0.
        led = data.getOrNull(0)?.toInt() ?: 0
        Logger.i("${LogUtils.prefixChar} ${DwilenUUID.CONFIG.CHAR_LED.name} updated: $led")
    }

    internal fun updateTripState(data: ByteArray) {
        // Unlike led, an empty payload leaves tripState null rather than 0.
        tripState = data.getOrNull(0)?.toInt()
        Logger.i("${LogUtils.prefixChar} ${DwilenUUID.CONFIG.CHAR_TRIPSTATE.name} updated: $tripState")
        Logger.i("on vient de mettre à jour le trip state ")
    }
}
