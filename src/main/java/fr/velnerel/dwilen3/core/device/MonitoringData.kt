/*
 * Holds the latest monitoring readings of one device, keyed by its MAC address and stored as a
 * Realm object. Each update method decodes one raw characteristic payload, stores the result in a
 * field and logs it. Level readings are kept as enum ordinals, and the public level getters turn
 * them back into enums. The status and last-error updates copy new child objects into the Realm
 * this object belongs to, so they expect it to be managed. GPS scaling depends on the app version
 * of the paired DwilenDevice.
 */
package fr.velnerel.dwilen3.core.device

import com.polidea.rxandroidble2.helpers.ValueInterpreter
import fr.velnerel.dwilen3.core.ble.DwilenUUID
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.model.Dw3State
import fr.velnerel.dwilen3.core.status.TripStateStatus
import fr.velnerel.dwilen3.core.utils.LogUtils
import io.realm.RealmModel
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import io.realm.kotlin.isManaged
import java.nio.ByteBuffer
import java.nio.ByteOrder

@RealmClass
open class MonitoringData(
    id: String = ""
) : RealmModel {

    /**
     * The constructor argument id becomes this primary key, so each MAC address maps to one row.
     */
    @PrimaryKey
    internal var macAddress: String = id

    var currentTripId: Int? = null
        internal set
    /**
     * temp holds the ordinal of the last known level and is never set to UNKNOWN, while lastTemp
     * holds the ordinal of the latest reading, UNKNOWN included; solar and batt follow the same
     * pattern.
     */
    internal var temp: Int = 0
    internal var lastTemp: Int = 0
    internal var solar: Int = 0
    internal var lastSolar: Int = 0
    internal var batt: Int = 0
    internal var lastBatt: Int = 0
    /**
     * Holds the little-endian 64-bit value from updateEnergy and stays null until the first read.
     */
    internal var energy: Long? = null
    var usb: Boolean? = null
        internal set
    var state: Dw3State? = null
        internal set
    var lat: Float? = null
        internal set
    var lng: Float? = null
        internal set
    var date: Long? = null
        internal set
    internal var lastError: LastError? = null
    internal var nbReset: Int? = null
    var memoryRemainingPercent: Int? = null
        internal set

    /**
     * Ordinals with no matching constant fall back to UNKNOWN here, while tempLevel and its
     * siblings fall back to HIGH.
     */
    val lastTempLevel: TemperatureLevel
        get() = TemperatureLevel.values().getOrNull(lastTemp) ?: TemperatureLevel.UNKNOWN

    val lastBattLevel: BatteryLevel
        get() = BatteryLevel.values().getOrNull(lastBatt) ?: BatteryLevel.UNKNOWN

    val lastSolarLevel: SolarLevel
        get() = SolarLevel.values().getOrNull(lastSolar) ?: SolarLevel.UNKNOWN


    val tempLevel: TemperatureLevel
        get() = TemperatureLevel.values().getOrNull(temp) ?: TemperatureLevel.HIGH

    val battLevel: BatteryLevel
        get() = BatteryLevel.values().getOrNull(batt) ?: BatteryLevel.HIGH

    val solarLevel: SolarLevel
        get() = SolarLevel.values().getOrNull(solar) ?: SolarLevel.HIGH

    /**
     * Starts memory at 0 instead of null, so readers see a number before the first updateMemory.
     */
    init {
        memoryRemainingPercent = 0
    }

    private inline fun <reified T : Enum<T>> readMonitoringValue(value: Int): T {
        val enumList = enumValues<T>()
        return enumList.getOrNull(value) ?: enumList[0]
    }

    /**
     * Raw values outside the enum range map to the first constant, UNKNOWN.
     */
    private fun readTemp(value: Int): TemperatureLevel = TemperatureLevel.values().getOrNull(value) ?: TemperatureLevel.values()[0]

    private fun readBatt(value: Int): BatteryLevel = BatteryLevel.values().getOrNull(value) ?: BatteryLevel.values()[0]

    private fun readSolar(value: Int): SolarLevel = SolarLevel.values().getOrNull(value) ?: SolarLevel.values()[0]

    /**
     * Reads an unsigned 32-bit id at offset 0 and pushes every non-null id to
     * TripStateStatus.deviceTripState.
     */
    internal fun updateCurrentTrip(data: ByteArray) {
        currentTripId = ValueInterpreter.getIntValue(data, ValueInterpreter.FORMAT_UINT32, 0)
        currentTripId?.let { TripStateStatus.deviceTripState.onNext(it) }
    }

    /**
     * Example: raw 2 gives MEDIUM and sets both temp and lastTemp to 2, while raw 9 gives UNKNOWN,
     * so temp keeps its previous value and lastTemp becomes 0.
     */
    internal fun updateTemp(data: ByteArray) = readTemp(ValueInterpreter.getIntValue(data, ValueInterpreter.FORMAT_SINT8, 0)).run {
        if (ordinal != TemperatureLevel.UNKNOWN.ordinal) {
            temp = ordinal
        }
        lastTemp = this.ordinal

        Logger.i("${LogUtils.prefixChar} ${DwilenUUID.MONITORING.CHAR_TEMP.name} updated: $temp")
    }


    /**
     * Uses the same scheme as updateTemp, and raw 4 maps to VERY_LOW, the last constant.
     */
    internal fun updateBatt(data: ByteArray) = readBatt(ValueInterpreter.getIntValue(data, ValueInterpreter.FORMAT_SINT8, 0)).run {
        if (ordinal != BatteryLevel.UNKNOWN.ordinal) {
            batt = ordinal
        }
        lastBatt = this.ordinal

        Logger.i("${LogUtils.prefixChar} ${DwilenUUID.MONITORING.CHAR_BATT.name} updated: $batt")
    }

    internal fun updateSolar(data: ByteArray) = readSolar(ValueInterpreter.getIntValue(data, ValueInterpreter.FORMAT_SINT8, 0)).run {
        if (ordinal != SolarLevel.UNKNOWN.ordinal) {
            solar = ordinal
        }
        lastSolar = this.ordinal

        Logger.i("${LogUtils.prefixChar} ${DwilenUUID.MONITORING.CHAR_SOLAR.name} updated: $solar")
    }

    /**
     * Takes only the first byte as unsigned, so byte 0xFF gives 255 rather than -1, and an empty
     * array sets nbReset to null.
     */
    internal fun updateResetCount(data: ByteArray) {
        val unsignedInt = data.getOrNull(0)?.toUByte()
        nbReset = unsignedInt?.toInt()
        Logger.i("${LogUtils.prefixChar} ${DwilenUUID.CONFIG.CHAR_DORESET.name} updated: $nbReset")
    }

    /**
     * Reads an unsigned 16-bit little-endian value at offset 0.
     */
    internal fun updateMemory(data: ByteArray) {
        memoryRemainingPercent = ValueInterpreter.getIntValue(data, ValueInterpreter.FORMAT_UINT16, 0)

        Logger.i("${LogUtils.prefixChar} ${DwilenUUID.FS.CHAR_MEM.name} updated: $memoryRemainingPercent")

    }

    /**
     * The array needs at least 8 bytes, because fewer makes the long read throw
     * BufferUnderflowException.
     */
    internal fun updateEnergy(data: ByteArray) {
        val wrapped = ByteBuffer.wrap(data) // big-endian by default
        wrapped.order(ByteOrder.LITTLE_ENDIAN)
        energy = wrapped.long
        Logger.i("${LogUtils.prefixChar} ${DwilenUUID.MONITORING.CHAR_ENERGY.name} updated: $energy")
    }

    /**
     * The payload is 16 bytes, little-endian: a float latitude, a float longitude, then a 64-bit
     * date. A zero field is written only while no value is stored yet, so an empty fix does not
     * erase the last known position.
     */
    internal fun updateGPS(data: ByteArray) {
        val wrapped = ByteBuffer.wrap(data) // big-endian by default
        wrapped.order(ByteOrder.LITTLE_ENDIAN)
        val lat = wrapped.float
        val lng = wrapped.float
        val date = wrapped.long
        Logger.i("${LogUtils.prefixChar} ${DwilenUUID.MONITORING.CHAR_GPS.name} got: date = $date latlng = ${if (lat != 0.0f && lng != 0.0f) "valid" else "invalid, won't update"}")

        if (this.lat == null || lat != 0.0f) {
            // For paired app versions above 3 the raw float is divided by GPS_DATA_DIVIDER; for
            // example, 488566000 divided by 10000000 gives 48.8566.
            if (checkVersionPairedDwilenSuperiorTo3()) {
                this.lat = lat / GPS_DATA_DIVIDER
            } else {
                this.lat = lat
            }
        }
        if (this.lng == null || lng != 0.0f) {
            if (checkVersionPairedDwilenSuperiorTo3()) {
                this.lng = lng / GPS_DATA_DIVIDER
            } else {
                this.lng = lng
            }
        }

        if (this.date == null || date != 0L) {
            this.date = date
        }
    }

    /**
     * Reads one unsigned byte of bit flags at offset 0. For example, 6 (binary 110) sets usb and
     * lowBattery and clears the others.
     */
    internal fun updateStatus(data: ByteArray) {
        val stateFlags = ValueInterpreter.getIntValue(data, ValueInterpreter.FORMAT_UINT8, 0)

        // a flag counts as set unless the value was read and its bit is clear
        val isDataFromByteArray = stateFlags?.let { (stateFlags and 1) == 0 } != true
        val isUSBConnected = stateFlags?.let { (stateFlags and 2) == 0 } != true
        val isLowBattery = stateFlags?.let { (stateFlags and 4) == 0 } != true
        val isMemoryFull = stateFlags?.let { (stateFlags and 8) == 0 } != true
        val isGPSFixed = stateFlags?.let { (stateFlags and 16) == 0 } != true
        val isMovementPaused = stateFlags?.let { (stateFlags and 32) == 0 } != true

        // state receives the managed copy returned by copyToRealmOrUpdate, not the new instance.
        state = Dw3State(dataFromByteArray = stateFlags, usb = isUSBConnected, lowBattery = isLowBattery, memoryFull = isMemoryFull, notInstalled = isGPSFixed, pauseEnabled = isMovementPaused).let {
            RealmObject.getRealm(this).copyToRealmOrUpdate(it)
        }
        Logger.d("dwilen.status.dataFromByteArray = ${state?.dataFromByteArray}")
        Logger.d("dwilen.status.usbConnected = ${state?.usb}")
        Logger.d("dwilen.status.notFixed = ${state?.notFixed}")
        Logger.d("dwilen.status.lowBattery = ${state?.lowBattery}")
        Logger.d("dwilen.status.memoryFull = ${state?.memoryFull}")
        Logger.d("dwilen.status.notInstalled = ${state?.notInstalled}")
        Logger.d("dwilen.status.pauseEnabled = ${state?.pauseEnabled}")


    }

    /**
     * Writes only when this object is managed; otherwise it logs an IllegalStateException without
     * throwing. A null result from LastError.fromByteArray leaves lastError unchanged.
     */
    internal fun updateLastError(data: ByteArray) {
        if (isManaged()) {
            LastError.fromByteArray(macAddress, data)?.let { newLastError ->
                lastError = RealmObject.getRealm(this).copyToRealmOrUpdate(newLastError)
                Logger.i("${LogUtils.prefixChar} ${DwilenUUID.MONITORING.CHAR_ERROR.name} updated: $newLastError")
            }
        } else {
            val exception = IllegalStateException("trying to updatelasterror but current object is not managed")
            Logger.e(exception)
        }
    }

    /**
     * The order of the constants matters, because raw device values select these constants by
     * ordinal.
     */
    enum class TemperatureLevel {
        UNKNOWN,
        LOW,
        MEDIUM,
        HIGH
    }

    enum class BatteryLevel {
        UNKNOWN, LOW, MEDIUM, HIGH, VERY_LOW
    }

    enum class SolarLevel {
        UNKNOWN, LOW, MEDIUM, HIGH
    }

    /**
     * Returns true only when the paired device's appVersion exists and its first element parses as
     * an integer above 3. A parse failure is logged and gives false.
     */
    private fun checkVersionPairedDwilenSuperiorTo3(): Boolean {
        if (DwilenDevice.Companion.paired != null && DwilenDevice.Companion.paired!!.appVersion != null) {
            val version = DwilenDevice.Companion.paired!!.appVersion!!.first()
            try {
                return (version.toString().toInt() > 3)
            } catch (e: Exception) {
                Logger.e(e)
            }
        }

        return false
    }

    companion object {
        private const val GPS_DATA_DIVIDER = 10000000
    }
}
