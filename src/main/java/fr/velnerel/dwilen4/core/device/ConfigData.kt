package fr.velnerel.dwilen4.core.device

import fr.velnerel.dwilen4.core.ble.DwilenUUID
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.utils.LogUtils

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class ConfigData(id: String = "") : RealmModel {

    @PrimaryKey
    var macAddress: String = id
        internal set

    var autoScheduling: Int = 0
        internal set

    // led preference configuration
    internal var ledAndSound: Int? = null

    // true if his dwilen can Integrate with re Gateway
    var gatewayIntegration: Boolean = false
        internal set

    internal var tasksScheduled = false
    var serverAutoLog = false
        internal set
    var userAutoLog = false
        internal set

    var tripState: Int? = null // null if try to have access this value but not updated.
        internal set
    internal val autoLog
        get() = serverAutoLog || userAutoLog
    /**
     * Reads 3 only until the first updateLedSound, which always stores a non-null value.
     */
    val ledSoundStatus: Int
        get() = ledAndSound ?: 3

    internal fun updateLedSound(data: ByteArray) {
        // Byte.toInt() sign-extends, so payload bytes above 0x7F are stored as negative values.
        ledAndSound = data.getOrNull(0)?.toInt()?:0 // if empty or out of range value == 0
        Logger.i("${LogUtils.prefixChar} ${DwilenUUID.CONFIG.CHAR_LED.name} updated: $ledAndSound")
    }

    internal fun updateTripState(data: ByteArray) {
        // An empty payload resets any earlier state back to null.
        tripState = data.getOrNull(0)?.toInt() // if empty value == null
        Logger.i("${LogUtils.prefixChar} ${DwilenUUID.CONFIG.CHAR_TRIPSTATE.name} updated: $tripState")
    }
}
