/*
 * Builds one beacon report for a Dwilen 3 device as a BeaconWrapper. It joins a snapshot of the
 * device's monitoring, time and config data, its firmware and bootloader records, and file
 * statistics read from Realm, with app-level values from the configuration provider and
 * preferences. Property initializers and the init block run top to bottom. So the file statistics
 * are computed by init before deviceModel captures them, and the whole report is fixed at
 * construction. The getters then only return that snapshot or read live values on each call.
 */
package fr.velnerel.dwilen3.core.beacon

import android.content.Context
import fr.velnerel.commondwilenlib.lib.beacon.BeaconUtils
import fr.velnerel.commondwilenlib.lib.beacon.BeaconWrapper
import fr.velnerel.commondwilenlib.lib.beacon.toDate
import fr.velnerel.commondwilenlib.lib.model.BeaconGenerationReason
import fr.velnerel.commondwilenlib.lib.model.BootloaderInfoBeaconObject
import fr.velnerel.commondwilenlib.lib.model.DeviceModelBeaconObject
import fr.velnerel.commondwilenlib.lib.model.DwilenFileDescription
import fr.velnerel.commondwilenlib.lib.model.DwilenInfoBeaconObject
import fr.velnerel.commondwilenlib.lib.model.DwilenStatusDataBeaconObject
import fr.velnerel.commondwilenlib.lib.model.EventsBeaconObject
import fr.velnerel.commondwilenlib.lib.model.FailErrorBeaconObject
import fr.velnerel.commondwilenlib.lib.model.FirmwareInfoModelBeaconObject
import fr.velnerel.commondwilenlib.lib.model.MonitoringDataBeaconObject
import fr.velnerel.distractiondwilenlib.wrapper.MainDistractionLibWrapper
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.datasource.RealmDataSource
import fr.velnerel.dwilen3.core.device.DwilenBootloader
import fr.velnerel.dwilen3.core.device.DwilenDevice
import fr.velnerel.dwilen3.core.device.DwilenFirmware
import fr.velnerel.dwilen3.core.device.PAIREDSTATE
import fr.velnerel.dwilen3.core.exception.ApiUserIdNotProvidedException
import fr.velnerel.dwilen3.core.file.DwilenFile
import fr.velnerel.dwilen3.core.file.DwilenFile.STATUS
import fr.velnerel.dwilen3.core.utils.PreferencesUtils
import java.util.Date
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * A null device yields a report with null device fields, zero trip counts, null dates and an empty
 * file list.
 */
class BeaconDwilen3(
    val context: Context,
    device: DwilenDevice?,
    val beaconGenerationReason: BeaconGenerationReason = BeaconGenerationReason.DAILY,
    val failError: FailError? = null
) : BeaconWrapper {
    /**
     * Looked up once at construction; a null result makes the firmware state fall back to
     * NEVER_DONE below.
     */
    private val firmwareInfo: DwilenFirmware? = DwilenFirmware.findForDwilenId(device?.id ?: "")
    private val bootloaderInfo: DwilenBootloader? = DwilenBootloader.findForDwilenId(device?.id ?: "")
    /**
     * These statistics keep their defaults until the init block fills them, and must be declared
     * before init so they are not reset after it runs.
     */
    private var nbTripsToDownload: Int = 0
    private var nbTripsToDelete: Int = 0
    private var nbTripsToUpload: Int = 0
    private var lastDwilenStartDateTime: Long? = null
    private var lastSmartphoneStartDateTime: Long? = null
    private var lastUploadedTripStartDateTime: Long? = null
    private var listFilesFromDevice: List<DwilenFileDescription> = emptyList()

    companion object {

        // The stored status integer is used as an index into STATUS, so it must be a valid
        // ordinal, and fileDate must convert to a non-null Date, or this throws.
        fun fromDwilenFile(dwilenFile: DwilenFile): DwilenFileDescription {
            return DwilenFileDescription(
                size = dwilenFile.fileSize,
                filename = dwilenFile.fileName,
                state = STATUS.values()[dwilenFile.status].description,
                datetime = dwilenFile.fileDate.toDate()!!,
                isBadCRC = null
            )
        }
    }

    /**
     * Must stay above deviceModel: moving deviceModel earlier would freeze the zero counts, null
     * dates and empty list instead of the queried values.
     */
    init {
        Dwilen3Api.lateInitKodein.direct.instance<RealmDataSource>().readInRealm {
            // Each date is the largest fileDate among the files with that status,
            // or null when no file has that status.
            device?.id?.also { dwilenDeviceId ->
                lastDwilenStartDateTime = this.where(DwilenFile::class.java).equalTo("dwilenId", dwilenDeviceId)
                    .equalTo("status", STATUS.LS.ordinal)
                    .max("fileDate")?.toLong()

                lastSmartphoneStartDateTime = this.where(DwilenFile::class.java).equalTo("dwilenId", dwilenDeviceId)
                    .equalTo("status", STATUS.DL.ordinal)
                    .max("fileDate")?.toLong()


                // The group keeps the dwilenId filter applied to both statuses, giving dwilenId
                // AND (RM OR AR).
                lastUploadedTripStartDateTime = this.where(DwilenFile::class.java).equalTo("dwilenId", dwilenDeviceId)
                    .beginGroup()
                    .equalTo("status", STATUS.RM.ordinal)
                    .or()
                    .equalTo("status", STATUS.AR.ordinal)
                    .endGroup()
                    .max("fileDate")?.toLong()

                // The 20 most recent archived files plus every non-archived file, newest first
                listFilesFromDevice = DwilenFile.getFileList(this, dwilenDeviceId)?.map {
                    // The file list is read twice, once for archived files and once for the rest;
                    // union returns a set, so the result is sorted again afterwards. With 25
                    // archived and 3 other files, 20 + 3 = 23 entries are reported.
                    fromDwilenFile(it)
                }?.filter { it.state == STATUS.AR.description }
                    ?.sortedByDescending { it.datetime }
                    ?.take(20)?.union(
                        DwilenFile.getFileList(this, dwilenDeviceId)?.map { fromDwilenFile(it) }!!.filter {
                            it.state != STATUS.AR.description
                        }
                    )?.toList()
                    ?.sortedByDescending { it.datetime }
                    ?: emptyList()

                // Each count is the size of the matching query result, taken in the same Realm
                // read as the dates above.
                nbTripsToDownload = DwilenFile.getFilesToDownload(this, dwilenDeviceId).size
                nbTripsToDelete = DwilenFile.getFilesToDelete(this, dwilenDeviceId).size
                nbTripsToUpload = DwilenFile.getFilesToUpload(this, dwilenDeviceId).size
            } ?: run {
                lastUploadedTripStartDateTime = null
                lastSmartphoneStartDateTime = null
                lastDwilenStartDateTime = null
                nbTripsToDownload = 0
                nbTripsToDelete = 0
                nbTripsToUpload = 0
                listFilesFromDevice = emptyList()
            }
        }

    }

    /**
     * Copied from the device once, so later changes to the device object do not appear in this
     * beacon.
     */
    private val deviceModel: DeviceModelBeaconObject = DeviceModelBeaconObject(
        monitoringData = MonitoringDataBeaconObject(
            status = DwilenStatusDataBeaconObject(
                usb = device?.monitoringData?.state?.usb,
                notFixed = device?.monitoringData?.state?.notFixed,
                lowBattery = device?.monitoringData?.state?.lowBattery,
                memoryFull = device?.monitoringData?.state?.memoryFull,
                notInstalled = device?.monitoringData?.state?.notInstalled,
                pauseEnabled = device?.monitoringData?.state?.pauseEnabled
            ),
            temp = device?.monitoringData?.temp,
            solar = device?.monitoringData?.solar,
            batt = device?.monitoringData?.batt,
            energy = device?.monitoringData?.energy,
            lat = device?.monitoringData?.lat,
            lng = device?.monitoringData?.lng,
            date = device?.monitoringData?.date
        ),
        hwVersion = device?.hwVersion,
        lastConnectionTry = device?.timeData?.lastConnectionTry,
        lastConnection = device?.timeData?.lastConnection,
        lastDisconnection = device?.timeData?.lastDisconnection,
        pauseEndTime = device?.timeData?.pauseEndTime,
        configDataLed = device?.configData?.led,
        configDataTripState = device?.configData?.tripState,
        bootloaderVersion = device?.bootloaderVersion,
        nbReset = device?.monitoringData?.nbReset,
        appVersion = device?.appVersion,
        lastErrorMsg = device?.monitoringData?.lastError?.msg,
        lastErrorDate = device?.monitoringData?.lastError?.timestamp,
        lastErrorType = device?.monitoringData?.lastError?.type?.toInt(),
        lastErrorLine = device?.monitoringData?.lastError?.line?.toInt(),
        lastErrorFilename = device?.monitoringData?.lastError?.filename,
        paired = device?.paired,
        id = device?.id?.replace(":", ""),
        uniqueId = device?.uniqueId,
        name = device?.name,
        pairDate = device?.timeData?.pairDate,
        dwilenInfo = DwilenInfoBeaconObject(
            firmwareInfoModel = FirmwareInfoModelBeaconObject(
                firmwareInfo?.date,
                firmwareInfo?.version,
                firmwareInfo?.env,
                DwilenFirmware.STATE.values()[firmwareInfo?.state ?: DwilenFirmware.STATE.NEVER_DONE.ordinal].name,
                lastError = firmwareInfo?.lastError
            ),
            bootloaderInfo = BootloaderInfoBeaconObject(
                DwilenBootloader.STATE.values()[bootloaderInfo?.state ?: DwilenBootloader.STATE.NEVER_DONE.ordinal].name,
                bootloaderInfo?.date,
                bootloaderInfo?.version,
                bootloaderInfo?.lastError
            ),
            pairState = if (device?.paired == true) PAIREDSTATE.PAIRED.name else PAIREDSTATE.NONE.name,
            lastDwilenStartDateTime,
            lastSmartphoneStartDateTime,
            lastUploadedTripStartDateTime,
            listFilesFromDevice = listFilesFromDevice,
            nbTripsToDownload = nbTripsToDownload,
            nbTripsToUpload = nbTripsToUpload,
            nbTripsToDelete = nbTripsToDelete,
            failError = FailErrorBeaconObject(
                failErrorFailContext = failError?.failContext,
                failErrorFailReason = failError?.failReason,
                failErrorFailString = failError?.failString
            )
        )

    )

    /**
     * Returns the same snapshot object on every access.
     */
    override val device: DeviceModelBeaconObject
        get() = deviceModel

    override fun getEvents(): List<EventsBeaconObject>? {
        // Asks the distraction library for its current event list on every call, so two calls can
        // differ.
        return MainDistractionLibWrapper.getEventList()
    }

    override fun getLastAppSleepingEventDatetime(): Date? {
        // A new PreferencesUtils is created per call, so the stored value is read fresh each time.
        return PreferencesUtils(context).last_app_sleeping_event_datetime.toDate()
    }

    override fun applicationName(): String = Dwilen3Api.configurationProvider.getAppName(context)

    /**
     * Always false for this implementation.
     */
    override fun isSecondary(): Boolean {
        return false
    }

    /**
     * Dashes are stripped, so "ab-cd" becomes "abcd". When no user id is configured this throws
     * ApiUserIdNotProvidedException, so callers never receive null here.
     */
    override fun apiUserid(): String? {
        return Dwilen3Api.configurationProvider.apiUserId?.replace("-", "")
            ?: throw ApiUserIdNotProvidedException()
    }

    override fun lastStartedByLocationDateTime(): Date? {
        return PreferencesUtils(context).startedByLocationDatetime.toDate()
    }

    /**
     * Reads the paired device from DwilenDevice, not the device passed to the constructor. It is
     * false when there is no paired device, no config data, or userAutoLog is not true.
     */
    override fun isAutoLogEnabled(): Boolean {
        return DwilenDevice.paired?.configData?.userAutoLog == true
    }

    /**
     * A blank login is reported as an empty user id.
     */
    override fun userId(): String {
        // A null login also becomes an empty string through orEmpty, and "  " gives "" through
        // takeIf.
        return Dwilen3Api.configurationProvider.login?.takeIf { it.isNotBlank() }.orEmpty()
    }

    /**
     * Returns the reason given at construction, which defaults to DAILY.
     */
    override fun reason(): BeaconGenerationReason {
        return beaconGenerationReason
    }

    /**
     * Measures the Realm database file at the configured path, resolved through Kodein on each
     * call.
     */
    override fun realmSize() =
        BeaconUtils.fileSize(Dwilen3Api.lateInitKodein.direct.instance<RealmDataSource>().dwilen3configuration.path)

    override fun appId(): String? {
        return Dwilen3Api.configurationProvider.appId
    }

    /**
     * A fixed string that must be changed by hand when the library version changes.
     */
    override fun dwilenLibraryVersion() = "1.20.1"

    override fun supportLibraryVersion(): String? {
        return Dwilen3Api.configurationProvider.getSupportLibraryVersion()
    }

    /**
     * Constant generation tag that marks this report as coming from a Dwilen 3 device.
     */
    override fun generationOfTheDevice() = "3"
}
