/*
 * Holds one device's configuration as a Realm object keyed by its MAC address. The update methods
 * take raw characteristic bytes, store the first byte and log the result, and ledStatus turns the
 * stored LED code back into an enum value.
 */
package fr.velnerel.dwilen3.core.device

import fr.velnerel.dwilen3.core.ble.DwilenUUID
import fr.velnerel.dwilen3.core.ble.model.LED_BEHAVIOR
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.utils.LogUtils

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

/**
 * Device configuration
 */
@RealmClass
open class ConfigData(id: String = "") : RealmModel {
    @PrimaryKey
    var macAddress: String = id
        internal set
    internal var led: Int? = null
    var tripState: Int? = null
        internal set
    var userAutoLog: Boolean = false
        internal set
    var serverAutoLog: Boolean = false
        internal set
    /**
     * True when either the server or the user has turned automatic logging on.
     */
    internal val autoLog
        get() = serverAutoLog || userAutoLog
    var gatewayIntegration: Boolean = false
        internal set
    internal var tasksScheduled: Boolean = false
    var autoScheduling: Int = 0
        internal set

    /**
     * Clamps the code into the enum's index range, so null gives the first value and, with four
     * values, a stored 7 gives index 3.
     */
    val ledStatus
        get() = LED_BEHAVIOR.values()[led?.coerceIn(LED_BEHAVIOR.values().indices) ?: 0]

    internal fun updateLed(data: ByteArray) {
        // An empty array stores 0; bytes are signed, so 0xFF stores -1, which ledStatus clamps to
        // index 0.
        led = data.getOrNull(0)?.toInt() ?: 0
        Logger.i("${LogUtils.prefixChar} ${DwilenUUID.CONFIG.CHAR_LED.name} updated: ${led}")
    }

    internal fun updateTripState(data: ByteArray) {
        // Unlike updateLed, an empty array leaves tripState null instead of 0.
        tripState = data.getOrNull(0)?.toInt()
        Logger.i("${LogUtils.prefixChar} ${DwilenUUID.CONFIG.CHAR_TRIPSTATE.name} updated: ${tripState}")
        Logger.i("on vient de mettre à jour le trip state ")
    }
}
