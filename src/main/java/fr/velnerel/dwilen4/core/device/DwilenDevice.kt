/*
 * Persists one device as a Realm model holding its identity key, firmware, bootloader and hardware
 * versions, pairing flags and three child records. The update methods take raw byte payloads,
 * decode them as US-ASCII and drop NUL characters before storing the text, so padded buffers
 * become plain strings. Query helpers return detached copies made with copyFromRealm, so callers
 * can keep them after the Realm block ends. The companion's pairedObs keeps Realm listeners on the
 * paired device and its children, and emits a fresh copy of the device on each change.
 */
package fr.velnerel.dwilen4.core.device

import androidx.annotation.WorkerThread

import com.g00fy2.versioncompare.Version

import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.beacon.StoredBeacon
import fr.velnerel.dwilen4.core.ble.DwilenUUID
import fr.velnerel.dwilen4.core.datasources.RealmDataSource
import fr.velnerel.dwilen4.core.file.DwilenFile
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.model.Dwilen4ConnectionState
import fr.velnerel.dwilen4.core.repository.DwilenRepository
import fr.velnerel.dwilen4.core.utils.LogUtils
import fr.velnerel.dwilen4.core.utils.ReplayingUnfinalizedShare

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

import java.util.Calendar

import org.kodein.di.direct
import org.kodein.di.instance

/**
 * The child defaults take the id passed to the constructor, so they share the device's key only
 * when id is given at construction, not when it is assigned later.
 */
@RealmClass
open class DwilenDevice(
    @PrimaryKey
    var id: String = "",
    var comKey: String = "",
    var name: String = "",
    var appVersion: String? = null,
    var previousAppVersion: String? = null,
    var bootloaderVersion: String? = null,
    var hwVersion: String? = null,
    var monitoringData: MonitoringData? = MonitoringData(id),
    var configData: ConfigData? = ConfigData(id),
    var timeData: TimeData? = TimeData(id),
    var paired: Boolean = false,
    var magicPaired: Boolean = false,
    var lastEphemeridFileDate: Long = 0L,
    internal var storedBeacons: RealmList<StoredBeacon> = RealmList()
) : RealmModel {

    /**
     * Exposes comKey only when it is non-blank and made entirely of ASCII letters and digits; for
     * example "AB12" comes back unchanged, while "AB-12" yields an empty string.
     */
    val uniqueId: String
        get() = comKey.takeIf { it.isNotBlank() && regexAlphaNumeric.matches(it) } ?: ""

    var confirmed: Boolean = false
    var alreadyPaired: Boolean = false
    var lastDfuCheckTimestamp: Long = 0L
    var lastScheduling: Long = 0L

    /**
     * Pairing state as Dwilen4Api writes it: PAIRED sets [paired], MAGIC_PAIRED sets [magicPaired].
     */
    var state: Dwilen4ConnectionState?
        get() = if (paired) Dwilen4ConnectionState.PAIRED else if (magicPaired) Dwilen4ConnectionState.MAGIC_PAIRED else null
        set(value) {
            // The setter only ever raises a flag, so assigning null or another state leaves both
            // flags as they were; because the getter checks paired first, a device with both flags
            // set reads as PAIRED.
            if (value == Dwilen4ConnectionState.PAIRED) paired = true
            if (value == Dwilen4ConnectionState.MAGIC_PAIRED) magicPaired = true
        }

    @WorkerThread
    internal fun updatePauseEndTime(data : ByteArray) {

    }

    //region Cache data management
    fun getDownloadAndUploadedTrips(
        minDate: Long = 0,
        platformIdAlreadyGot: List<String> = emptyList()
    ): List<DwilenFile> {
        // Starts empty, so the method returns an empty list if the block assigns nothing.
        var listFiles: List<DwilenFile> = ArrayList()

        Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm {
            // Matches this device's files whose platformName is not already in
            // platformIdAlreadyGot, filtered by a status group that combines DL, ST and UP with AR
            // or RM and a fileDate above minDate. Results are also capped at a fileDate before the
            // current time plus two hours, so files dated up to two hours ahead still count.
            val query = where(DwilenFile::class.java)
                .equalTo("dwilenId", id)
                .and().not().`in`("platformName", platformIdAlreadyGot.toTypedArray())
                .and().beginGroup()
                .`in`(
                    "status",
                    arrayOf(
                        DwilenFile.STATUS.DL.ordinal,
                        DwilenFile.STATUS.ST.ordinal,
                        DwilenFile.STATUS.UP.ordinal
                    )
                ).or().beginGroup()
                .equalTo("status", DwilenFile.STATUS.AR.ordinal).or()
                .equalTo("status", DwilenFile.STATUS.RM.ordinal)
                .endGroup()
                .and().greaterThan("fileDate", minDate)
                .endGroup()
                .and().lessThan(
                    "fileDate",
                    Calendar.getInstance().apply { this.add(Calendar.HOUR, 2) }
                        .timeInMillis
                )

            // copyFromRealm detaches the results, so the returned list stays readable after the
            // Realm block ends.
            listFiles = copyFromRealm(query.findAll())
        }
        return listFiles
    }
    //endregion

    override fun toString(): String {
        return "DwilenDevice(id='$id', comKey='$comKey', name='$name', appVersion=$appVersion, bootloaderVersion=$bootloaderVersion, paired=$paired)"
    }

    @WorkerThread
    internal fun updateComkey(data: ByteArray) {
        Logger.d("Try to update comkey for $data..")
        // A stored key is replaced only while it is empty or contains a character that is not a
        // letter or digit; a valid key is kept, and a payload that differs from it is only logged.
        if (comKey.isEmpty() || !comKey.matches(regexAlphaNumeric)) {
            // Decodes as US-ASCII and removes NUL characters, so a payload of "K7Q2" followed by
            // zero padding becomes "K7Q2".
            comKey = String(data, Charsets.US_ASCII).filter {
                it.toByte() != '\u0000'.toByte()
            }
            Logger.i("${LogUtils.prefixChar} ComKey updated: $comKey")
        } else {
            val got = String(data, Charsets.US_ASCII).filter {
                it.toByte() != '\u0000'.toByte()
            }
            if (got != comKey) {
                Logger.i("${LogUtils.prefixChar} ComKey already set, got $got")
            }
        }
    }

    @WorkerThread
    internal fun updateFirmwareVersion(data: ByteArray) {
        // load() runs before appVersion is read, so the old value comes from a loaded object.
        load()
        val oldVersion = this.appVersion

        this.appVersion = String(data, Charsets.US_ASCII).filter {
            it.toByte() != '\u0000'.toByte()
        }

        Logger.i("Firmware -> ${LogUtils.prefixChar} ${DwilenUUID.CONFIG.CHAR_VERSION.name} version updated : $appVersion")

        // previousAppVersion records the old version only on an upgrade that it does not already
        // hold. For example, moving from 1.2.0 to 1.3.0 with previous 1.1.0 stores 1.2.0, while a
        // downgrade or a reflash of the same version leaves it unchanged.
        if (oldVersion != null && appVersion != null
            && Version(oldVersion).isLowerThan(appVersion!!)
            && Version(oldVersion).isEqual(previousAppVersion).not()
        ) {
            this.previousAppVersion = oldVersion
            Logger.d("Firmware -> previous version was $previousAppVersion")
        }
    }

    @WorkerThread
    internal fun updateBootloaderVersion(data: ByteArray) {
        // Same NUL-stripping ASCII decoding as for the firmware version, but with no history kept.
        this.bootloaderVersion = String(data, Charsets.US_ASCII).filter {
            it.toByte() != '\u0000'.toByte()
        }

        Logger.i("${LogUtils.prefixChar} ${DwilenUUID.CONFIG.CHAR_BOOTLOADER.name} updated: $bootloaderVersion")
    }

    @WorkerThread
    internal fun updateHwVersion(data: ByteArray) {
        this.hwVersion = String(data, Charsets.US_ASCII).filter {
            it.toByte() != '\u0000'.toByte()
        }

        Logger.i("${LogUtils.prefixChar} ${DwilenUUID.INFO.CHAR_HW_VERSION.name} updated: $hwVersion")
    }

    @WorkerThread
    internal fun deleteCascade() {
        // Children are deleted first, while the device is still valid, because once
        // deleteFromRealm runs on the device its fields can no longer be read.
        monitoringData?.deleteFromRealm()
        configData?.deleteFromRealm()
        timeData?.deleteFromRealm()
        deleteFromRealm()
    }

    @WorkerThread
    internal fun isAppVersionDifferent(version: String): Boolean {
        // Returns false when no app version is stored; otherwise it compares ignoring case, so
        // "1.4.0-RC" and "1.4.0-rc" count as equal.
        return appVersion != null && appVersion?.compareTo(version, ignoreCase = true) != 0
    }

    @WorkerThread
    internal fun isBootloaderVersionDifferent(version: String?): Boolean {
        // Unlike the app check, a missing stored bootloader version counts as different, and a
        // null argument is compared as an empty string.
        return bootloaderVersion == null || bootloaderVersion?.compareTo(version ?: "", ignoreCase = true) != 0
    }

    companion object {
        /**
         * Compiled once on first use and shared by uniqueId and updateComkey.
         */
        private val regexAlphaNumeric by lazy {
            "[A-Za-z0-9]+".toRegex()
        }

        /**
         * Emits a detached copy of the first device whose paired flag is set, then emits again on
         * changes to that device or its children. It completes at once when no such device exists,
         * and later when the device is deleted.
         */
        val pairedObs: Observable<DwilenDevice> =
            Observable.create<DwilenDevice> { emitter ->
                Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().readInRealm {
                    val device =
                        where(DwilenDevice::class.java).equalTo("paired", true).findFirst()

                    if (device != null) {
                        emitter.onNext(copyFromRealm(device))

                        val deviceListener =
                            RealmChangeListener<DwilenDevice> { newDevice ->
                                if (newDevice.isValid()) {
                                    emitter.onNext(copyFromRealm(newDevice))
                                } else {
                                    // Means device was deleted
                                    emitter.onComplete()
                                }
                            }

                        // A change to a child does not change the device object itself, so this
                        // listener emits a copy of the whole device rather than of the changed
                        // child.
                        val modelListener = RealmChangeListener<RealmModel> { model ->
                            if (model.isValid() && device.isValid()) {
                                emitter.onNext(copyFromRealm(device))
                            }
                        }

                        RealmObject.addChangeListener(device, deviceListener)

                        // listOfNotNull skips absent children, and the same list is reused on
                        // cancellation, so exactly the listeners that were added get removed.
                        val attributes = listOfNotNull(
                            device.monitoringData,
                            device.configData,
                            device.timeData
                        )

                        attributes.forEach {
                            RealmObject.addChangeListener(it, modelListener)
                        }

                        emitter.setCancellable {
                            RealmObject.removeChangeListener(device, deviceListener)
                            if (device.isValid()) {
                                // Removing change listener on invalid RealmModel will throw
                                // IllegalState exception
                                attributes.forEach {
                                    RealmObject.removeChangeListener(it, modelListener)
                                }
                            }
                        }
                    } else {
                        // No listeners were registered on this path, so cancellation has nothing
                        // to undo.
                        emitter.setCancellable { }
                        emitter.onComplete()
                    }
                }
            }
                .subscribeOn(Dwilen4Api.backgroundScheduler)
                .unsubscribeOn(Dwilen4Api.backgroundScheduler)
                .compose(ReplayingUnfinalizedShare.instance())

        /**
         * Check if a device is paired
         */
        fun hasDevicePaired(): Boolean {
            // Counts matches instead of loading an object, so no copy is made.
            return Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().readInRealm {
                where(DwilenDevice::class.java).equalTo("paired", true).count() > 0
            }
        }

        /**
         * Returns a detached copy of the first stored device whatever its pairing flags, or null
         * when none is stored.
         */
        internal val first: DwilenDevice?
            get() = Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm {
                where(DwilenDevice::class.java).findFirst()?.let {
                    copyFromRealm(it)
                }
            }

        /**
         * Get paired device
         */
        val paired: DwilenDevice?
            get() = Dwilen4Api.lateInitKodein.direct.instance<DwilenRepository>().dwilen

        /**
         * Returns a detached copy that can be used outside the Realm block, or null when no device
         * has this id.
         */
        internal fun getFromId(id: String): DwilenDevice? {
            return Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm {
                where(DwilenDevice::class.java)
                    .equalTo("id", id)
                    .findFirst()?.let { device ->
                        copyFromRealm(device)
                    }
            }
        }

        /**
         * Returns the managed object tied to the given Realm, so it is bound to that Realm's
         * thread and is valid only while that Realm is open.
         */
        internal fun getFromId(realm: Realm, id: String): DwilenDevice? {
            return realm.where(DwilenDevice::class.java)
                .equalTo("id", id)
                .findFirst()
        }
    }
}
