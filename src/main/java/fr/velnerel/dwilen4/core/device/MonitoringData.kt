/*
 * Keeps one device's latest monitoring snapshot as a Realm object keyed by address, filled from
 * raw BLE characteristic payloads. Each update method decodes a byte array, logs when the value
 * differs from the stored one, and assigns the matching fields; solar, memory and status updates
 * also publish events. Temperature, battery and solar are stored as enum ordinals and turned back
 * into enums by getters. Status and last-error updates write linked objects through this object's
 * own Realm, so they need a managed instance inside a write transaction.
 */
package fr.velnerel.dwilen4.core.device

import com.polidea.rxandroidble2.helpers.ValueInterpreter

import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.ble.DwilenUUID
import fr.velnerel.dwilen4.core.event.DwilenEvents
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.model.Dw3State
import fr.velnerel.dwilen4.core.utils.LogUtils

import io.realm.RealmModel
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import io.realm.kotlin.isManaged

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * @property temp value taken in monitoring service, kept when the read value is unknown
 * @property batt value taken in monitoring service, kept when the read value is unknown
 * @property solar value taken in monitoring service, kept when the read value is unknown
 * @property memoryRemainingPercent [0..100] in percentage or null if unknown, init to 0 to show
 * no data read yet to user
 * @property currentTripId the current trip id, if known
 */
@RealmClass
open class MonitoringData(id: String = "") : RealmModel {
    /**
     * The constructor id becomes the primary key, so instances made with the same id map to the
     * same stored row.
     */
    @PrimaryKey
    internal var macAddress: String = id

    var currentTripId: Int? = null; internal set

    /**
     * Reflects the latest read, so it can be UNKNOWN, unlike the level getters below that keep the
     * last known value.
     */
    val lastTempLevel: TemperatureLevel
        get() = TemperatureLevel.values().getOrNull(lastTemp) ?: TemperatureLevel.UNKNOWN
    val lastBattLevel: BatteryLevel
        get() = BatteryLevel.values().getOrNull(lastBatt) ?: BatteryLevel.UNKNOWN
    val lastSolarLevel: SolarLevel
        get() = SolarLevel.values().getOrNull(lastSolar) ?: SolarLevel.UNKNOWN

    /**
     * These hold the ordinal of the most recent read, including 0 for UNKNOWN; the update methods
     * compare against them to decide whether to log.
     */
    internal var lastTemp: Int = 0
    internal var lastBatt: Int = 0
    internal var lastSolar: Int = 0

    /**
     * Out-of-range ordinals fall back to HIGH here, while the update methods only ever store a
     * valid ordinal.
     */
    @Suppress("Unused")
    val tempLevel: TemperatureLevel
        get() = TemperatureLevel.values().getOrNull(temp) ?: TemperatureLevel.HIGH


    val battLevel: BatteryLevel
        get() = BatteryLevel.values().getOrNull(batt) ?: BatteryLevel.HIGH

    val solarLevel: SolarLevel
        get() = SolarLevel.values().getOrNull(solar) ?: SolarLevel.HIGH

    /**
     * Last known levels: the update methods leave these unchanged when a read decodes to UNKNOWN.
     */
    internal var temp: Int = 0
    internal var batt: Int = 0
    internal var solar: Int = 0

    var memoryRemainingPercent: Int? = null; internal set
    internal var nbReset: Int? = null

    internal var lastError: LastError? = null
    internal var energy: Long? = null

    var date: Long? = null; internal set
    var lat: Float? = null; internal set
    var lng: Float? = null; internal set
    var usb: Boolean? = null; internal set

    var state: Dw3State? = null; internal set

    init {
        memoryRemainingPercent = 0
    }

    private inline fun <reified T : Enum<T>> readMonitoringValue(value: Int): T =
        enumValues<T>().getOrNull(value) ?: enumValues<T>()[0]

    private fun readTemp(value: Int) =
        TemperatureLevel.values().getOrNull(value) ?: TemperatureLevel.values()[0]

    private fun readBatt(value: Int): BatteryLevel =
        BatteryLevel.values().getOrNull(value) ?: BatteryLevel.values()[0]

    private fun readSolar(value: Int): SolarLevel =
        SolarLevel.values().getOrNull(value) ?: SolarLevel.values()[0]

    /**
     * Reads the first four bytes as an unsigned little-endian integer.
     */
    internal fun updateCurrentTrip(data: ByteArray) {
        currentTripId = ValueInterpreter.getIntValue(
            data,
            ValueInterpreter.FORMAT_UINT32,
            0
        )
    }

    /**
     * Raw signed byte maps straight to an ordinal: 2 gives MEDIUM, while 7 or -1 fall back to
     * UNKNOWN, which leaves temp as it was but sets lastTemp to 0.
     */
    internal fun updateTemp(data: ByteArray) {
        val readValue = ValueInterpreter.getIntValue(
            data,
            ValueInterpreter.FORMAT_SINT8,
            0
        )
        val read = readTemp(readValue).ordinal
        if (read != TemperatureLevel.UNKNOWN.ordinal)
            temp = read

        if (lastTemp != read)
            Logger.i("${LogUtils.prefixChar} ${DwilenUUID.MONITORING.CHAR_TEMP.name} updated: $temp")

        lastTemp = read
    }

    /**
     * Same mapping as temperature, but with five levels, so raw 4 gives VERY_LOW.
     */
    internal fun updateBatt(data: ByteArray) {
        val readValue = ValueInterpreter.getIntValue(
            data,
            ValueInterpreter.FORMAT_SINT8,
            0
        )
        val read = readBatt(readValue).ordinal
        if (read != BatteryLevel.UNKNOWN.ordinal)
            batt = read

        if (lastBatt != read)
            Logger.i("${LogUtils.prefixChar} ${DwilenUUID.MONITORING.CHAR_BATT.name} updated: $batt")

        lastBatt = read
    }

    internal fun updateSolar(data: ByteArray) {
        val readValue = ValueInterpreter.getIntValue(
            data,
            ValueInterpreter.FORMAT_SINT8,
            0
        )
        val read = readSolar(readValue).ordinal
        if (read != SolarLevel.UNKNOWN.ordinal)
            solar = read

        if (lastSolar != read)
            Logger.i("${LogUtils.prefixChar} ${DwilenUUID.MONITORING.CHAR_SOLAR.name} updated: $solar")

        lastSolar = read

        // The event is sent on every known reading, not only when the level changes.
        if (this.lastSolar != SolarLevel.UNKNOWN.ordinal) {
            SolarLevel.values().getOrNull(this.lastSolar)?.let {
                DwilenEvents.eventSolarValueChanged.accept(it)
            }
        }
    }

    /**
     * Takes only the first byte as an unsigned value (0xFF gives 255); an empty array stores null.
     */
    internal fun updateResetCount(data: ByteArray) {
        val newVal = data.getOrNull(0)?.toInt()?.and(0xff)
        if (newVal != nbReset) {
            Logger.i("${LogUtils.prefixChar} ${DwilenUUID.CONFIG.CHAR_DORESET.name} updated: $nbReset")
        }
        nbReset = newVal
    }

    /**
     * Reads a little-endian unsigned 16-bit value, so bytes 0x32 0x00 give 50.
     */
    internal fun updateMemory(data: ByteArray) {
        val newVal = ValueInterpreter.getIntValue(
            data,
            ValueInterpreter.FORMAT_UINT16,
            0
        )
        if (newVal != memoryRemainingPercent)
            Logger.i("${LogUtils.prefixChar} ${DwilenUUID.FS.CHAR_MEM.name} updated: $memoryRemainingPercent")
        memoryRemainingPercent = newVal

        // Published on every call with a non-null value, even when it did not change.
        memoryRemainingPercent?.let {
            DwilenEvents.eventMemoryValueChanged.accept(it)
        }

    }

    /**
     * Needs at least eight bytes, decoded as a little-endian long; a shorter array makes the
     * ByteBuffer read throw.
     */
    internal fun updateEnergy(data: ByteArray) {
        val bb = ByteBuffer.wrap(data)
        bb.order(ByteOrder.LITTLE_ENDIAN)
        val newVal = bb.long
        if (energy == null || newVal != energy) {
            Logger.i("${LogUtils.prefixChar} ${DwilenUUID.MONITORING.CHAR_ENERGY.name} updated: $energy")
        }
        energy = newVal
    }

    /**
     * Payload layout is a little-endian float latitude, float longitude, then a long date, so 16
     * bytes are needed.
     */
    internal fun updateGPS(data: ByteArray) {
        val bb = ByteBuffer.wrap(data)
        bb.order(ByteOrder.LITTLE_ENDIAN)

        val latit: Float = bb.float
        val lngi: Float = bb.float
        val dateGps = bb.long

        Logger.i("${LogUtils.prefixChar} ${DwilenUUID.MONITORING.CHAR_GPS.name} got: date = $dateGps latlng = ${if (latit != 0f && lngi != 0f) "valid" else "invalid, won't update"}")

        // A zero coordinate is taken as no fix and keeps the previous value, unless nothing was
        // stored yet. For newer devices the raw value is scaled, e.g. 488560000 / 10000000 gives
        // 48.856.
        if (this.lat == null || latit != 0f) {
            if (checkVersionPairedDwilenSuperiorTo3())
                this.lat = latit / GPS_DATA_DIVIDER
            else
                lat = latit
        }
        if (this.lng == null || lngi != 0f) {
            if (checkVersionPairedDwilenSuperiorTo3())
                this.lng = lngi / GPS_DATA_DIVIDER
            else
                lng = lngi
        }
        // Same rule as the coordinates: a zero date only overwrites a null one.
        if (this.date == null || dateGps != 0L) {
            this.date = dateGps
        }
    }

    /**
     * Each bit of the status byte is one flag; for example 0x05 sets usb and lowBattery and clears
     * the others.
     */
    internal fun updateStatus(data: ByteArray) {
        val newVal = ValueInterpreter.getIntValue(
            data,
            ValueInterpreter.FORMAT_UINT8,
            0
        )

        // an unreadable status value sets every flag
        val usb = newVal?.and(0x1) != 0
        val notFixed = newVal?.and(0x2) != 0
        val lowBattery = newVal?.and(0x4) != 0
        val memoryFull = newVal?.and(0x8) != 0
        val notInstalled = newVal?.and(0x10) != 0
        val pauseEnabled = newVal?.and(0x20) != 0
        val isLowRSSI = newVal?.and(0x40) != 0

        if (this.state?.usb != usb)
            Logger.d("dwilen.status.usbConnected = $usb")
        if (this.state?.notFixed != notFixed)
            Logger.d("dwilen.status.notFixed = $notFixed")
        if (this.state?.lowBattery != lowBattery)
            Logger.d("dwilen.status.lowBattery = $lowBattery")
        if (this.state?.memoryFull != memoryFull)
            Logger.d("dwilen.status.memoryFull = $memoryFull")
        if (this.state?.notInstalled != notInstalled)
            Logger.d("dwilen.status.notInstalled = ${this.state?.notInstalled}")
        if (this.state?.pauseEnabled != pauseEnabled)
            Logger.d("dwilen.status.pauseEnabled = ${this.state?.pauseEnabled}")
        if (this.state?.isLowRSSI != isLowRSSI)
            Logger.d("dwilen.status.isLowRSSI = ${this.state?.isLowRSSI}")

        // The state is saved as its own Realm object and the field then points at the managed
        // copy, so this must run on a managed instance inside a write transaction.
        state = RealmObject.getRealm(this)
            .copyToRealmOrUpdate(
                Dw3State(
                    newVal,
                    usb,
                    notFixed,
                    lowBattery,
                    memoryFull,
                    notInstalled,
                    pauseEnabled,
                    isLowRSSI
                )
            )

        // Tells the UI that a device state has been read once the stored state reports a
        // notInstalled value.
        if (this.state?.notInstalled != null)
            Dwilen4Api.Ui.Events.eventDwilenStateRead.accept(true)
    }

    /**
     * An unmanaged instance has no Realm to write the error into, so the call is logged and
     * ignored.
     */
    internal fun updateLastError(data: ByteArray) {
        if (!isManaged()) {
            Logger.e(IllegalStateException("trying to updatelasterror but current object is not managed"))
            return
        }
        // A payload that fromByteArray cannot turn into an error leaves the previous lastError in
        // place.
        LastError.fromByteArray(macAddress, data)?.let {
            lastError = RealmObject.getRealm(this).copyToRealmOrUpdate(it)
            Logger.i("${LogUtils.prefixChar} ${DwilenUUID.MONITORING.CHAR_ERROR.name} updated: $it")
        }
    }

    /**
     * Looks only at the first character of the paired device's app version: "4.2" gives true,
     * "3.9" gives false, and a non-digit first character is logged and gives false.
     */
    private fun checkVersionPairedDwilenSuperiorTo3(): Boolean {
        if (DwilenDevice.paired != null && DwilenDevice.paired!!.appVersion != null) {
            val first = DwilenDevice.paired!!.appVersion!!.first()
            try {
                if (first.toString().toInt() > 3) {
                    return true
                }
            } catch (e: Exception) {
                Logger.e(e)
            }
        }
        return false
    }

    /**
     * Ordinal order matters: raw device values and the stored ints are used as indexes into these
     * lists, and UNKNOWN must stay at index 0 as the fallback.
     */
    enum class TemperatureLevel {
        UNKNOWN, LOW, MEDIUM, HIGH
    }

    enum class BatteryLevel {
        UNKNOWN, LOW, MEDIUM, HIGH, VERY_LOW
    }

    enum class SolarLevel {
        UNKNOWN, LOW, MEDIUM, HIGH
    }

    companion object {
        /**
         * Divides the raw GPS floats for devices whose version check passes.
         */
        private const val GPS_DATA_DIVIDER = 10000000
    }
}
