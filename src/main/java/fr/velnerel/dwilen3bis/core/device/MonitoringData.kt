/*
 * Keeps the latest monitoring readings of one device as a Realm object keyed by MAC address,
 * filled by decoding raw BLE characteristic bytes. Each update method decodes one value with
 * ValueInterpreter or a little-endian ByteBuffer and stores it in a nullable field, or as an enum
 * ordinal read back through the level getters. updateStatus and updateLastError copy child objects
 * into the Realm that owns this instance, so it must be managed and inside a write transaction.
 * updateGPS scales coordinates according to the paired device's app version.
 */
package fr.velnerel.dwilen3bis.core.device

import com.polidea.rxandroidble2.helpers.ValueInterpreter
import fr.velnerel.dwilen3bis.core.ble.DwilenUUID
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.core.model.Dw3State
import fr.velnerel.dwilen3bis.core.status.TripStateStatus
import fr.velnerel.dwilen3bis.core.utils.LogUtils
import io.realm.RealmModel
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import io.realm.kotlin.isManaged
import java.nio.ByteBuffer
import java.nio.ByteOrder

@RealmClass
open class MonitoringData(id: String = "") : RealmModel {

    @PrimaryKey
    internal var macAddress: String = ""
    var currentTripId: Int? = null
        internal set
    var date: Long? = null
        internal set
    var lat: Float? = null
        internal set
    var lng: Float? = null
        internal set
    var usb: Boolean? = null
        internal set
    var state: Dw3State? = null
        internal set
    internal var nbReset: Int? = null
    var memoryRemainingPercent: Int? = null
        internal set
    internal var energy: Long? = null
    /**
     * Stored as an ordinal; it keeps the last known level because unknown readings never overwrite
     * it.
     */
    internal var temp: Int = TemperatureLevel.UNKNOWN.ordinal
    internal var batt: Int = BatteryLevel.UNKNOWN.ordinal
    internal var solar: Int = SolarLevel.UNKNOWN.ordinal
    internal var lastError: LastError? = null
    /**
     * Unlike temp, this records every reading, UNKNOWN included, so callers can tell a known level
     * from the latest raw one.
     */
    internal var lastTemp: Int = TemperatureLevel.UNKNOWN.ordinal
    internal var lastBatt: Int = BatteryLevel.UNKNOWN.ordinal
    internal var lastSolar: Int = SolarLevel.UNKNOWN.ordinal

    /**
     * An ordinal outside the enum falls back to UNKNOWN here, but to HIGH in the non-last getters
     * below.
     */
    val lastTempLevel: TemperatureLevel
        get() = TemperatureLevel.values().getOrNull(lastTemp) ?: TemperatureLevel.UNKNOWN
    val lastBattLevel: BatteryLevel
        get() = BatteryLevel.values().getOrNull(lastBatt) ?: BatteryLevel.UNKNOWN
    val lastSolarLevel: SolarLevel
        get() = SolarLevel.values().getOrNull(lastSolar) ?: SolarLevel.UNKNOWN
    /**
     * For example, a stored temp of 7 has no constant, so this returns HIGH.
     */
    val tempLevel: TemperatureLevel
        get() = TemperatureLevel.values().getOrNull(temp) ?: TemperatureLevel.HIGH
    val battLevel: BatteryLevel
        get() = BatteryLevel.values().getOrNull(batt) ?: BatteryLevel.HIGH
    val solarLevel: SolarLevel
        get() = SolarLevel.values().getOrNull(solar) ?: SolarLevel.HIGH

    /**
     * memoryRemainingPercent starts at 0 rather than null until updateMemory runs.
     */
    init {
        macAddress = id
        memoryRemainingPercent = 0
    }

    private inline fun <reified T : Enum<T>> readMonitoringValue(value: Int): T {
        return enumValues<T>().getOrNull(value) ?: enumValues<T>()[0]
    }

    /**
     * A negative or out-of-range value maps to the first constant, UNKNOWN.
     */
    private fun readTemp(value: Int) = enumValues<TemperatureLevel>().getOrNull(value) ?: enumValues<TemperatureLevel>()[0]

    private fun readBatt(value: Int) = enumValues<BatteryLevel>().getOrNull(value) ?: enumValues<BatteryLevel>()[0]

    private fun readSolar(value: Int) = enumValues<SolarLevel>().getOrNull(value) ?: enumValues<SolarLevel>()[0]

    enum class TemperatureLevel {
        UNKNOWN, LOW, MEDIUM, HIGH,
    }

    enum class BatteryLevel {
        UNKNOWN, LOW, MEDIUM, HIGH,
    }

    enum class SolarLevel {
        UNKNOWN, LOW, MEDIUM, HIGH,
    }

    /**
     * Reads an unsigned 32-bit value at offset 0 and publishes it to deviceTripState only when the
     * read is non-null.
     */
    internal fun updateCurrentTrip(data: ByteArray) {
        currentTripId = ValueInterpreter.getIntValue(data, 20, 0)
        currentTripId?.let { tripId ->
            TripStateStatus.deviceTripState.onNext(tripId)
        }
    }

    /**
     * Reads a signed byte at offset 0. For example, 2 gives MEDIUM, so temp = lastTemp = 2. A
     * value of 0 or 5 gives UNKNOWN, so temp is kept and lastTemp becomes 0. The log shows temp,
     * not the new reading.
     */
    internal fun updateTemp(data: ByteArray) {
        val value = ValueInterpreter.getIntValue(data, 33, 0)
        val newTemp = readTemp(value).ordinal
        if (newTemp != TemperatureLevel.UNKNOWN.ordinal) {
            temp = newTemp
        }
        lastTemp = newTemp
        Logger.i("${LogUtils.prefixChar} ${DwilenUUID.MONITORING.CHAR_TEMP.name} updated: $temp")
    }

    /**
     * Same rule as updateTemp: an unknown reading updates only lastBatt.
     */
    internal fun updateBatt(data: ByteArray) {
        val value = ValueInterpreter.getIntValue(data, 33, 0)
        val newBatt = readBatt(value).ordinal
        if (newBatt != BatteryLevel.UNKNOWN.ordinal) {
            batt = newBatt
        }
        lastBatt = newBatt
        Logger.i("${LogUtils.prefixChar} ${DwilenUUID.MONITORING.CHAR_BATT.name} updated: $batt")
    }

    /**
     * Same rule as updateTemp: an unknown reading updates only lastSolar.
     */
    internal fun updateSolar(data: ByteArray) {
        val value = ValueInterpreter.getIntValue(data, 33, 0)
        val newSolar = readSolar(value).ordinal
        if (newSolar != SolarLevel.UNKNOWN.ordinal) {
            solar = newSolar
        }
        lastSolar = newSolar
        Logger.i("${LogUtils.prefixChar} ${DwilenUUID.MONITORING.CHAR_SOLAR.name} updated: $solar")
    }

    internal fun updateResetCount(data: ByteArray) {
        // The first byte is read unsigned, so 0xFF gives 255, and an empty array gives null.
        nbReset = data.getOrNull(0)?.toUByte()?.toInt()
        Logger.i("${LogUtils.prefixChar} ${DwilenUUID.CONFIG.CHAR_DORESET.name} updated: $nbReset")
    }

    internal fun updateMemory(data: ByteArray) {
        // Unsigned 16-bit value at offset 0.
        memoryRemainingPercent = ValueInterpreter.getIntValue(data, 18, 0)
        Logger.i("${LogUtils.prefixChar} ${DwilenUUID.FS.CHAR_MEM.name} updated: $memoryRemainingPercent")
    }

    internal fun updateEnergy(data: ByteArray) {
        // Reads the first 8 bytes as a little-endian long; a shorter array makes ByteBuffer throw.
        val buffer = ByteBuffer.wrap(data).apply { order(ByteOrder.LITTLE_ENDIAN) }
        energy = buffer.long

        Logger.i("${LogUtils.prefixChar} ${DwilenUUID.MONITORING.CHAR_ENERGY.name} updated: $energy")
    }

    /**
     * Expected layout, little-endian: latitude float in bytes 0–3, longitude float in 4–7, date
     * long in 8–15.
     */
    internal fun updateGPS(data: ByteArray) {
        val buffer = ByteBuffer.wrap(data).apply { order(ByteOrder.LITTLE_ENDIAN) }
        val latDwilen = buffer.float
        val lngDwilen = buffer.float
        val dateDwilen = buffer.long

        Logger.i("${LogUtils.prefixChar} ${DwilenUUID.MONITORING.CHAR_GPS.name} got: date = $dateDwilen latlng = ${if (latDwilen == 0f || lngDwilen == 0f) "invalid, won't update" else "valid"}")

        // au-delà de la version 3, les coordonnées sont envoyées multipliées par GPS_DATA_DIVIDER
        if (lat == null || latDwilen != 0F) {
            lat = if (checkVersionPairedDwilenSuperiorTo3()) {
                latDwilen / GPS_DATA_DIVIDER
            } else {
                latDwilen
            }
        }
        if (lng == null || lngDwilen != 0F) {
            lng = if (checkVersionPairedDwilenSuperiorTo3()) {
                lngDwilen / GPS_DATA_DIVIDER
            } else {
                lngDwilen
            }
        }
        // A zero date is kept only when no date was stored before.
        if (date == null || dateDwilen != 0L) {
            date = dateDwilen
        }
    }

    /**
     * Uses only the first character of appVersion: "4.2" gives 4, which is greater than 3, so it
     * returns true. A non-digit first character is logged and gives false, as does having no
     * paired device or no version.
     */
    private fun checkVersionPairedDwilenSuperiorTo3(): Boolean {
        DwilenDevice.paired?.let {
            if (it.appVersion != null) {
                val majorVersion = it.appVersion!!.first()
                try {
                    if (majorVersion.toString().toInt() > 3) {
                        return true
                    }
                } catch (e: Exception) {
                    Logger.e(e)
                }
            }
        }
        return false
    }

    internal fun updateStatus(data: ByteArray) {
        // Unsigned byte at offset 0 holding the status bit flags.
        val nOV = ValueInterpreter.getIntValue(data, 17, 0)

        // un bit à 1, ou une valeur absente, active le drapeau correspondant
        val hasUSB = nOV == null || nOV.and(0x01) != 0
        // For example, nOV = 0x05 makes hasUSB and notLowBattery true and every other flag false.
        val notFixed = nOV == null || nOV.and(0x02) != 0
        val notLowBattery = nOV == null || nOV.and(0x04) != 0
        val notMemoryFull = nOV == null || nOV.and(0x08) != 0
        val notInstalled = nOV == null || nOV.and(0x10) != 0
        val pauseActivated = nOV == null || nOV.and(0x20) != 0

        // The raw value is kept in the state next to the decoded flags.
        val newState = Dw3State(nOV, hasUSB, notFixed, notLowBattery, notMemoryFull, notInstalled, pauseActivated)
        // This object must be managed and inside a write transaction.
        state = RealmObject.getRealm(this).copyToRealmOrUpdate(newState)

        // These logs read the managed copy now referenced by state.
        Logger.d("dwilen.status.dataFromByteArray = ${state?.dataFromByteArray}")
        Logger.d("dwilen.status.usbConnected = ${state?.usb}")
        Logger.d("dwilen.status.notFixed = ${state?.notFixed}")
        Logger.d("dwilen.status.lowBattery = ${state?.lowBattery}")
        Logger.d("dwilen.status.memoryFull = ${state?.memoryFull}")
        Logger.d("dwilen.status.notInstalled = ${state?.notInstalled}")
        Logger.d("dwilen.status.pauseEnabled = ${state?.pauseEnabled}")
    }

    internal fun updateLastError(data: ByteArray) {
        // Realm.getRealm needs a managed object, so an unmanaged instance only logs an error and
        // changes nothing.
        if (isManaged()) {
            val lastErrorFromDwilen = LastError.fromByteArray(this.macAddress, data)
            // Data that LastError cannot parse leaves the previous lastError in place.
            if (lastErrorFromDwilen != null) {
                lastError = RealmObject.getRealm(this).copyToRealmOrUpdate(lastErrorFromDwilen)
                Logger.i("${LogUtils.prefixChar} ${DwilenUUID.MONITORING.CHAR_ERROR.name} updated: $lastErrorFromDwilen")
            }
        } else {
            Logger.e(IllegalStateException("trying to updatelasterror but current object is not managed"))
        }
    }

    companion object {
        /**
         * Scale applied by updateGPS to coordinates when the app version is above 3.
         */
        private const val GPS_DATA_DIVIDER: Int = 10000000
    }

}
