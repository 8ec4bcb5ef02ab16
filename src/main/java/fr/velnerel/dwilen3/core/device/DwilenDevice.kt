/*
 * Stores one Realm record per device, keyed by id, with its communication key, firmware,
 * bootloader and hardware versions and three child data objects. The update methods turn raw
 * characteristic bytes into field values: ASCII text with zero bytes removed, or a little-endian
 * long for the pause end time. deleteCascade removes the child objects before the record itself.
 * The companion queries go through RealmDataSource.readInRealm and return detached copies, except
 * the getFromId overload that takes a caller's Realm. pairedObs keeps its own Realm instance open
 * so it can re-emit a fresh copy whenever the paired device or any of its child objects changes.
 */
package fr.velnerel.dwilen3.core.device

import com.g00fy2.versioncompare.Version

import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.beacon.StoredBeacon
import fr.velnerel.dwilen3.core.ble.DwilenUUID
import fr.velnerel.dwilen3.core.datasource.RealmDataSource
import fr.velnerel.dwilen3.core.file.DwilenFile
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.repository.DwilenRepository
import fr.velnerel.dwilen3.core.utils.LogUtils
import fr.velnerel.dwilen3.core.utils.ReplayingUnfinalizedShare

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

import org.kodein.di.direct
import org.kodein.di.instance

/**
 * This object's aim is to store in Realm the current device saved.
 * The device's id is used as primary key value.
 *
 * For details properties definitions :
 * @see MonitoringData
 * @see ConfigData
 * @see TimeData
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
    internal var storedBeacons: RealmList<StoredBeacon> = RealmList()

) : RealmModel {

    /**
     * matches() must cover the whole string, so a key is used only when it is non-blank and made
     * entirely of letters and digits. For example "AB12" is returned as is, while "AB-12" gives an
     * empty string.
     */
    val uniqueId get() = if (comKey.isNullOrBlank() || !comKey.matches(regexAlphaNumeric)) {
        ""
    } else {
        comKey
    }

    internal fun updateComkey(data: ByteArray) {
        // A stored key is replaced only while it is empty or not alphanumeric. The bytes are
        // decoded as US-ASCII and zero bytes are dropped, so 'A','B',0,0 becomes "AB".
        if (comKey.isEmpty() || !comKey.matches(regexAlphaNumeric)) {
            // clean data
            comKey = String(data, Charsets.US_ASCII).filter { it.toByte() != 0.toByte() }
            Logger.i(LogUtils.prefixChar + " ComKey updated: " + comKey)
        } else {
            // Once a valid key is stored it is never overwritten. A differing value is only
            // logged, and a matching value logs nothing.
            if (comKey != String(data, Charsets.US_ASCII).filter { it.toByte() != 0.toByte() }) {
                Logger.i(LogUtils.prefixChar + " ComKey already set, got " + String(data, Charsets.US_ASCII).filter { it.toByte() != 0.toByte() })
            }
        }
    }

    internal fun updateFirmwareVersion(data: ByteArray) {
        // load() is called before appVersion is read, so the comparison below uses the record's
        // loaded value.
        load()

        val oldVersion = this.appVersion

        this.appVersion = String(data, Charsets.US_ASCII).filter { it.toByte() != 0.toByte() }

        Logger.i("Firmware -> " + LogUtils.prefixChar + " " + DwilenUUID.CONFIG.CHAR_VERSION.name + " version updated : " + this.appVersion)

        // previousAppVersion changes only on an upgrade that is not already recorded. With a
        // stored "1.2.0" and a received "1.3.0" it becomes "1.2.0". A received "1.1.0", or the
        // same version, leaves it unchanged. Nothing is recorded when no earlier version existed.
        oldVersion?.let { previousVersion ->
            this.appVersion?.let { newCurrentVersion ->
                if (Version(previousVersion).isLowerThan(newCurrentVersion) &&
                    !Version(previousVersion).isEqual(previousAppVersion)
                ) {
                    previousAppVersion = previousVersion
                    Logger.d("Firmware -> previous version was $previousAppVersion")
                }
            }
        }
    }

    internal fun updateBootloaderVersion(data: ByteArray) {
        this.bootloaderVersion = String(data, Charsets.US_ASCII).filter { it.toByte() != 0.toByte() }
        Logger.i(LogUtils.prefixChar + " " + DwilenUUID.CONFIG.CHAR_BOOTLOADER.name + " updated: " + this.bootloaderVersion)
    }

    internal fun updateHwVersion(data: ByteArray) {
        this.hwVersion = String(data, Charsets.US_ASCII).filter { it.toByte() != 0.toByte() }
        Logger.i(LogUtils.prefixChar + " " + DwilenUUID.INFO.CHAR_HW_VERSION.name + " updated: " + this.hwVersion)
    }

    internal fun updatePauseEndTime(data: ByteArray) {
        // The first 8 bytes are read as a little-endian long of epoch milliseconds, and any
        // further bytes are ignored. Fewer than 8 bytes make getLong throw a
        // BufferUnderflowException.
        val byteBuffer = ByteBuffer.wrap(data)
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
        val longValue = byteBuffer.getLong()
        Logger.d("pause end time == $longValue")
        // When timeData is null the decoded value is only logged.
        this.timeData?.apply {
            val date = Date()
            date.time = longValue
            pauseEndTime = date
        }
    }

    /**
     * The children are deleted first, while this object's links to them can still be read.
     * Deleting this record first would invalidate it before its children were reached.
     */
    internal fun deleteCascade() {
        monitoringData?.deleteFromRealm()
        configData?.deleteFromRealm()
        timeData?.deleteFromRealm()
        this.deleteFromRealm()
    }

    /**
     * Returns this device's files whose platformName is not in platformIdAlreadyGot. Each must
     * have status DL or UP, or status AR/RM combined with fileDate above minDate as the groups are
     * written, and its fileDate must be before two hours from now.
     */
    fun getDownloadAndUploadedTrips(minDate: Long = 0, platformIdAlreadyGot: List<String> = emptyList()): List<DwilenFile> {
        return Dwilen3Api.lateInitKodein.direct.instance<RealmDataSource>().readInRealm {
            where(DwilenFile::class.java)
                .equalTo("dwilenId", id).and().not()
                .`in`("platformName", platformIdAlreadyGot.toTypedArray()).and()
                .beginGroup().`in`("status", arrayOf(DwilenFile.STATUS.DL.ordinal, DwilenFile.STATUS.UP.ordinal))
                .or().beginGroup()
                .equalTo("status", DwilenFile.STATUS.AR.ordinal).or()
                .equalTo("status", DwilenFile.STATUS.RM.ordinal).endGroup().and()
                .greaterThan("fileDate", minDate).endGroup().and()
                .lessThan("fileDate", Calendar.getInstance().apply {
                    // The upper bound is the current time plus two hours, so files dated slightly
                    // in the future still match.
                    add(Calendar.HOUR, 2)
                }.timeInMillis).findAll().let {
                    // copyFromRealm detaches the results, which keeps them usable after
                    // readInRealm has closed its instance.
                    copyFromRealm(it)
                }
        }
    }

    /**
     * @return true when the app version is set and differs from @param version
     */
    internal fun isAppVersionDifferent(version: String) = appVersion != null && appVersion?.compareTo(version, true) != 0

    /**
     * @return true when the bootloader version differs from @param version
     */
    internal fun isBootloaderVersionDifferent(version: String?) = (version != null && bootloaderVersion == null) || (bootloaderVersion?.compareTo(version ?: "", true) ?: 0) != 0

    companion object {

        /**
         * The pattern is compiled on first use and shared by uniqueId and updateComkey.
         */
        private val regexAlphaNumeric: Regex by lazy { Regex("[A-Za-z0-9]+") }

        /**
         * @return an observable on the paired Dwilen. It completes when no device is paired or when the device is no longer valid.
         */
        val pairedObs: Observable<DwilenDevice> =
            Observable.create<DwilenDevice> { emitter ->
                // This instance stays open until the subscription ends (closed below): the listeners are registered
                // on it, and a closed instance drops them (readInRealm closed it once the block returned).
                Realm.getInstance(Dwilen3Api.lateInitKodein.direct.instance<RealmDataSource>().dwilen3configuration).run {
                    // Only the first paired device found is observed.
                    val device = where(DwilenDevice::class.java).equalTo("paired", true).findFirst()

                    if (device != null) {
                        // A detached copy is emitted at once, before any change happens.
                        emitter.onNext(copyFromRealm(device))
                        // When the device record changes, a new copy is emitted. If the record has
                        // become invalid, for example after deleteCascade, the stream completes
                        // instead.
                        val deviceListener = RealmChangeListener<DwilenDevice> { newDevice ->
                            if (newDevice.isValid()) {
                                emitter.onNext(copyFromRealm(newDevice))
                            } else {
                                emitter.onComplete()
                            }
                        }
                        // A change in any child object re-emits a copy of the parent device, so
                        // subscribers always receive the whole device.
                        val modelListener = RealmChangeListener<RealmModel> {
                            if (it.isValid() && device.isValid()) {
                                emitter.onNext(copyFromRealm(device))
                            }
                        }
                        RealmObject.addChangeListener(device, deviceListener)
                        val childDataList = listOfNotNull<RealmModel>(device.monitoringData, device.configData, device.timeData)
                        // listOfNotNull skips absent children, so each present child gets one
                        // listener.
                        childDataList.forEach { RealmObject.addChangeListener(it, modelListener) }

                        // On disposal the listeners are removed before the instance is closed.
                        // Child listeners are removed only while the device is still valid.
                        emitter.setCancellable {
                            RealmObject.removeChangeListener(device, deviceListener)
                            if (device.isValid()) {
                                childDataList.forEach { RealmObject.removeChangeListener(it, modelListener) }
                            }
                            close()
                        }
                    } else {
                        // No paired device
                        emitter.onComplete()
                        // No listeners were registered, so the instance can be closed immediately.
                        close()
                    }
                }
            }.subscribeOn(Dwilen3Api.backgroundScheduler).unsubscribeOn(Dwilen3Api.backgroundScheduler)
                .compose(ReplayingUnfinalizedShare.instance())

        fun hasDevicePaired(): Boolean {
            return Dwilen3Api.lateInitKodein.direct.instance<RealmDataSource>().readInRealm {
                // Returns true for one or more paired records.
                val nbDevicePaired = where(DwilenDevice::class.java).equalTo("paired", true).count()
                return@readInRealm nbDevicePaired > 0L
            }
        }

        /**
         * @return DwilenDevice object from local Realm, the first object in Realm's DwilenDevice list.
         * Just use it when you're sure there is only one (paired) DwilenDevice in Realm.
         */
        internal fun getFirst(): DwilenDevice? {
            return Dwilen3Api.lateInitKodein.direct.instance<RealmDataSource>().readInRealm {
                where(DwilenDevice::class.java).findFirst()?.let { copyFromRealm(it) }
            }
        }

        /**
         * @return the paired DwilenDevice given by the repository.
         */
        val paired: DwilenDevice? get() {
            // The value is read from DwilenRepository, not from a Realm query.
            return Dwilen3Api.lateInitKodein.direct.instance<DwilenRepository>().dwilen
        }

        /**
         * @return a copy of the DwilenDevice object from local Realm with the given id, or null.
         */
        internal fun getFromId(id: String): DwilenDevice? {
            return Dwilen3Api.lateInitKodein.direct.instance<RealmDataSource>().readInRealm {
                where(DwilenDevice::class.java).equalTo("id", id).findFirst()?.let {
                    copyFromRealm(it)
                }
            }
        }

        /**
         * @return the DwilenDevice Realm object with the given id, or null.
         */
        internal fun getFromId(realm: Realm, id: String): DwilenDevice? {
            // Unlike the overload above, this returns a managed object bound to the caller's
            // Realm. It stays usable only while that instance is open.
            return realm
                .where(DwilenDevice::class.java)
                .equalTo("id", id)
                .findFirst()
        }
    }

    /**
     * pinCode, hwVersion, previousAppVersion and the child data objects are left out of the text.
     */
    override fun toString(): String {
        return "DwilenDevice(id='$id', comKey='$comKey', name='$name', appVersion=$appVersion, bootloaderVersion=$bootloaderVersion, paired=$paired)"
    }

}
