/*
 * Persists one device record in Realm, holding its identifiers and keys, firmware, bootloader and
 * hardware versions, and three child data objects. The companion queries the library realm.
 * Helpers that open a realm with `use` return detached copies made by copyFromRealm. Overloads
 * that take a Realm return managed objects, which stay usable only while the caller's realm is
 * open. The update methods decode incoming bytes as US-ASCII and strip NUL characters before
 * storing them. pairedObs turns Realm change notifications on the paired device and its children
 * into a stream of detached snapshots.
 */
package fr.velnerel.dwilen3bis.core.device

import com.g00fy2.versioncompare.Version

import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.core.beacon.StoredBeacon
import fr.velnerel.dwilen3bis.core.beacon.StoredZip
import fr.velnerel.dwilen3bis.core.ble.DwilenUUID
import fr.velnerel.dwilen3bis.core.file.DwilenFile
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.core.realm.RealmHolder
import fr.velnerel.dwilen3bis.core.utils.LogUtils
import fr.velnerel.dwilen3bis.core.utils.ReplayingUnfinalizedShare

import io.reactivex.Observable
import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmList
import io.realm.RealmModel
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import io.realm.kotlin.deleteFromRealm
import io.realm.kotlin.isValid
import io.realm.kotlin.load

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Calendar
import java.util.Date

/**
 * Default child objects get the id passed to the constructor, because Kotlin defaults can read
 * earlier parameters; with no id given they get "".
 */
@RealmClass
open class DwilenDevice(
    @PrimaryKey
    var id: String = "",
    var comKey: String = "",
    var pinCode: String? = null,
    var name: String = "",
    var appVersion: String? = null,
    var previousAppVersion: String? = null,
    var bootloaderVersion: String? = null,
    var hwVersion: String? = null,
    var monitoringData: MonitoringData? = MonitoringData(id),
    var configData: ConfigData? = ConfigData(id),
    var timeData: TimeData? = TimeData(id),
    var paired: Boolean = false,
    var lastEphemeridFileDate: Long = 0,
    internal var storedBeacons: RealmList<StoredBeacon> = RealmList(),
    internal var storedZips: RealmList<StoredZip> = RealmList()

) : RealmModel {

    companion object {
        /**
         * Used with matches(), so the whole string must be one or more ASCII letters or digits:
         * "AB12" passes, "AB-12" and "" fail.
         */
        private val regexAlphaNumeric by lazy { Regex("[A-Za-z0-9]+") }

        /**
         * Emits a detached copy of the paired device at once, and again whenever the device or any
         * of its non-null children change. It completes when the device becomes invalid, or
         * immediately when no device is paired. Creation and cancellation both run on the
         * background scheduler, so the realm opened here is closed from that scheduler too.
         */
        val pairedObs: Observable<DwilenDevice> = Observable.create<DwilenDevice> { emitter ->
            RealmHolder.libraryRealm.let { realm ->

                getPaired(realm)?.let { dwilenDevice ->
                    emitter.onNext(realm.copyFromRealm(dwilenDevice))

                    // Realm reports an invalid object after it has been deleted, so deletion ends
                    // the stream.
                    val deviceListener = object : RealmChangeListener<DwilenDevice> {
                        override fun onChange(newDevice: DwilenDevice) {
                            if (newDevice.isValid()) {
                                emitter.onNext(realm.copyFromRealm(newDevice))
                            } else {
                                emitter.onComplete()
                            }
                        }
                    }

                    // Re-copies the parent device rather than the changed child, so subscribers
                    // always receive the whole device.
                    val modelListener = object : RealmChangeListener<RealmModel> {
                        override fun onChange(model: RealmModel) {
                            if (model.isValid() && dwilenDevice.isValid()) {
                                emitter.onNext(realm.copyFromRealm(dwilenDevice))
                            }
                        }
                    }

                    RealmObject.addChangeListener(dwilenDevice, deviceListener)
                    // Null children are skipped, so an absent child gets no listener.
                    val dataList = listOf(dwilenDevice.monitoringData, dwilenDevice.configData, dwilenDevice.timeData).filterNotNull()

                    for (data in dataList) {
                        RealmObject.addChangeListener(data, modelListener)
                    }

                    // Listeners are removed before realm.close(); child listeners are removed only
                    // while the device is still valid.
                    emitter.setCancellable {
                        RealmObject.removeChangeListener(dwilenDevice, deviceListener)

                        if (dwilenDevice.isValid()) {
                            for (data in dataList) {
                                RealmObject.removeChangeListener(data, modelListener)
                            }
                        }

                        realm.close()
                    }
                } ?: run {
                    // The realm must still be closed on disposal, even though nothing is emitted.
                    emitter.setCancellable { realm.close() }
                    emitter.onComplete()
                }
            }
        }.subscribeOn(Dwilen3BisApi.backgroundScheduler)
            .unsubscribeOn(Dwilen3BisApi.backgroundScheduler)
            .compose(ReplayingUnfinalizedShare.instance())

        /**
         * True if at least one stored device has paired == true.
         */
        fun hasDevicePaired(): Boolean {
            return RealmHolder.libraryRealm.use { realm ->
                realm.where(DwilenDevice::class.java)
                    .equalTo(DwilenDevice::paired.name, true)
                    .count() > 0
            }
        }

        /**
         * Returns any stored device, paired or not.
         */
        internal fun getFirst(): DwilenDevice? {
            return RealmHolder.libraryRealm.use { realm ->
                realm.where(DwilenDevice::class.java)
                    .findFirst()
                    ?.let { realm.copyFromRealm(it) }
            }
        }

        /**
         * If several devices are paired, only the first match is returned.
         */
        val paired: DwilenDevice? get() {
            return RealmHolder.libraryRealm.use { realm ->
                realm.where(DwilenDevice::class.java)
                    .equalTo(DwilenDevice::paired.name, true)
                    .findFirst()
                    ?.let { realm.copyFromRealm(it) }
            }
        }

        /**
         * Returns a managed object bound to the caller's realm; pairedObs attaches its listeners
         * to this object.
         */
        internal fun getPaired(realm: Realm): DwilenDevice? {
            return realm.where(DwilenDevice::class.java)
                .equalTo(DwilenDevice::paired.name, true)
                .findFirst()
        }

        internal fun getFromId(id: String): DwilenDevice? {
            return RealmHolder.libraryRealm.use { realm ->
                realm.where(DwilenDevice::class.java)
                    .equalTo(DwilenDevice::id.name, id)
                    .findFirst()
                    ?.let { realm.copyFromRealm(it) }
            }
        }

        internal fun getFromId(realm: Realm, id: String): DwilenDevice? {
            return realm.where(DwilenDevice::class.java)
                .equalTo(DwilenDevice::id.name, id)
                .findFirst()
        }
    }

    /**
     * Sets comKey from the received data, with null bytes removed.
     *
     * If a non-empty alphanumeric comKey is already set, it is kept.
     */
    internal fun updateComkey(data: ByteArray) {
        if (comKey.isNotEmpty() && comKey.matches(regexAlphaNumeric)) {
            val oldComKey = comKey

            // Removes NUL characters anywhere in the decoded string, not only padding at the end.
            val newComKey = String(data, Charsets.US_ASCII).filter { it != 0x00.toByte().toChar() }
            if (oldComKey != newComKey) {
                Logger.i("${LogUtils.prefixChar} ComKey already set, got $newComKey")
            }
            return
        }
        // Reached when the stored key is empty or not alphanumeric; the new value is stored
        // without any validation.
        comKey = String(data, Charsets.US_ASCII).filter { it != 0x00.toByte().toChar() }
        Logger.i("${LogUtils.prefixChar} ComKey updated: $comKey")
    }

    /**
     * comKey if it is non-blank and alphanumeric, empty string otherwise
     */
    val uniqueId: String
        get() = if (comKey.isNotBlank() && comKey.matches(regexAlphaNumeric)) comKey else ""

    internal fun updateFirmwareVersion(data: ByteArray) {
        // Blocks until an asynchronously queried object is loaded, so appVersion below reflects
        // stored data.
        load()

        val oldAppVersion = appVersion
        appVersion = String(data, Charsets.US_ASCII).filter { it != 0x00.toByte().toChar() }
        Logger.i("Firmware -> ${LogUtils.prefixChar} ${DwilenUUID.CONFIG.CHAR_VERSION.name} version updated : $appVersion")

        // Records the old version only on an upgrade. Old "1.2.0" and new "1.3.0" with previous
        // null set previous to "1.2.0". A downgrade or the same version leaves previous unchanged.
        if (oldAppVersion != null && appVersion != null && Version(oldAppVersion).isLowerThan(appVersion) && !Version(oldAppVersion).isEqual(
                previousAppVersion
            )
        ) {
            previousAppVersion = oldAppVersion
            Logger.d("Firmware -> previous version was $previousAppVersion")
        }
    }

    internal fun updateBootloaderVersion(data: ByteArray) {
        bootloaderVersion = String(data, Charsets.US_ASCII).filter { it != 0x00.toByte().toChar() }
        Logger.i("${LogUtils.prefixChar} ${DwilenUUID.CONFIG.CHAR_BOOTLOADER.name} updated: $bootloaderVersion")
    }

    internal fun updateHwVersion(data: ByteArray) {
        hwVersion = String(data, Charsets.US_ASCII).filter { it != 0x00.toByte().toChar() }
        Logger.i("${LogUtils.prefixChar} ${DwilenUUID.INFO.CHAR_HW_VERSION.name} updated: $hwVersion")
    }

    internal fun updatePauseEndTime(data: ByteArray) {
        // Reads the first 8 bytes as a little-endian millisecond timestamp; data shorter than 8
        // bytes makes getLong throw.
        val byteBuffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
        val long = byteBuffer.getLong()
        Logger.d("pause end time == $long")
        // Dropped when timeData is null.
        timeData?.let {
            val date = Date()
            date.time = long
            it.pauseEndTime = date
        }
    }

    internal fun deleteCascade() {
        // Children are deleted first, because the device's fields can no longer be read once it is
        // deleted.
        monitoringData?.deleteFromRealm()
        configData?.deleteFromRealm()
        timeData?.deleteFromRealm()
        deleteFromRealm()
    }

    /**
     * Get all DwilenFiles of this device with platformName not in platformIdAlreadyGot,
     * with status == DL or UP, or status == AR or RM and fileDate > minDate,
     * and fileDate before now + 2 hours
     * @param minDate minimum fileDate for AR or RM files
     * @param platformIdAlreadyGot platform names of files already got for this device
     */
    fun getDownloadAndUploadedTrips(minDate: Long = 0, platformIdAlreadyGot: List<String> = listOf()): List<DwilenFile> {
        // Results are copied before the realm closes, so the returned list is detached.
        return RealmHolder.libraryRealm.use { realm ->
            val maxDate = Calendar.getInstance().apply {
                // The upper bound is now plus 2 hours, in epoch milliseconds.
                add(Calendar.HOUR, 2)
            }

            // Status is matched by enum ordinal, so reordering DwilenFile.STATUS changes which
            // files match. With minDate 1000, an AR file dated 500 is excluded, while a DL file
            // dated 500 is included.
            realm
                .where(DwilenFile::class.java)
                .equalTo(DwilenFile::dwilenId.name, this.id)
                .and()
                .not().`in`(DwilenFile::platformName.name, platformIdAlreadyGot.toTypedArray())
                .and()
                .beginGroup()
                .`in`(DwilenFile::status.name, arrayOf(DwilenFile.STATUS.DL.ordinal, DwilenFile.STATUS.UP.ordinal))
                .or()
                .beginGroup()
                .equalTo(DwilenFile::status.name, DwilenFile.STATUS.AR.ordinal).or()
                .equalTo(DwilenFile::status.name, DwilenFile.STATUS.RM.ordinal)
                .endGroup()
                .and()
                .greaterThan(DwilenFile::fileDate.name, minDate)
                .endGroup()
                .and()
                .lessThan(DwilenFile::fileDate.name, maxDate.timeInMillis)
                .findAll()
                .let { realm.copyFromRealm(it) }
        }
    }

    /**
     * Case-insensitive; an unknown (null) appVersion counts as not different, so "1.0A" vs "1.0a"
     * gives false and null gives false.
     */
    internal fun isAppVersionDifferent(version: String): Boolean {
        return appVersion != null && appVersion?.compareTo(version, true) != 0
    }

    /**
     * Returns false only when bootloaderVersion is non-null and equals version ignoring case, with
     * a null version compared as "". Both null gives true, and a null version with
     * bootloaderVersion "" gives false.
     */
    internal fun isBootloaderVersionDifferent(version: String?): Boolean {
        var res = true

        if (version == null || bootloaderVersion != null) {
            if (bootloaderVersion?.compareTo(version ?: "", true) == 0) {
                res = false
            }
        }

        return res
    }

    override fun toString(): String {
        // Leaves out pinCode and the child data objects.
        return "DwilenDevice(id='$id', comKey='$comKey', name='$name', appVersion=$appVersion, bootloaderVersion=$bootloaderVersion, paired=$paired)"
    }
}
