/*
 * Builds a one-time diagnostic snapshot of a device for the beacon interface: the constructor
 * queries the stored file records once, then packs device, firmware, bootloader and file data into
 * a single DeviceModelBeaconObject. Property initializers and the init block run in declaration
 * order, so the firmware and bootloader lookups, the file-derived fields and then the init block
 * all finish before deviceModel reads them. The remaining overrides are not cached: they read
 * preferences, the API configuration provider or the distraction library each time they are
 * called. A null device yields a model whose device fields are all null.
 */
package fr.velnerel.dwilen3bis.core.beacon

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
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.core.device.DwilenBootloader
import fr.velnerel.dwilen3bis.core.device.DwilenDevice
import fr.velnerel.dwilen3bis.core.device.DwilenFirmware
import fr.velnerel.dwilen3bis.core.device.PAIREDSTATE
import fr.velnerel.dwilen3bis.core.exception.ApiUserIdNotProvidedException
import fr.velnerel.dwilen3bis.core.file.DwilenFile
import fr.velnerel.dwilen3bis.core.realm.RealmHolder
import fr.velnerel.dwilen3bis.core.utils.PreferencesUtils
import java.util.Date

/**
 * context is used for the preferences and app-name lookups; beaconGenerationReason defaults to
 * DAILY, and a missing failError leaves every fail field in the beacon null.
 */
class BeaconDwilen3(
        val context: Context,
        device: DwilenDevice?,
        val beaconGenerationReason: BeaconGenerationReason = BeaconGenerationReason.DAILY,
        val failError: FailError? = null
) : BeaconWrapper {

    /**
     * Both lookups fall back to an empty id when the device or its id is null; a null result is
     * handled later, where the state falls back to NEVER_DONE.
     */
    private val firmwareInfo = DwilenFirmware.findForDwilenId(device?.id ?: "")
    private val bootloaderInfo = DwilenBootloader.findForDwilenId(device?.id ?: "")

    /**
     * These fields must be declared above the init block: if they came after it, their
     * initializers would run later and overwrite the values init computes.
     */
    private var lastDwilenStartDateTime: Long? = null
    private var lastSmartphoneStartDateTime: Long? = null
    private var lastUploadedTripStartDateTime: Long? = null
    private var listFilesFromDevice: List<DwilenFileDescription> = emptyList()
    private var nbTripsToDownload = 0
    private var nbTripsToDelete = 0
    private var nbTripsToUpload = 0

    // compute all the beacon data
    init {
        // use closes the Realm instance when the block ends, including when a query throws.
        RealmHolder.libraryRealm.use {
            // A non-null device with a null id skips all queries, so every field keeps its
            // declared default.
            if (device != null) {
                // Each of the three queries keeps only the fileDate of the first matching record;
                // with no match the field stays null.
                device.id?.let { id ->

                    it.where(DwilenFile::class.java).equalTo("dwilenId", id).equalTo(
                                    "status",
                                    DwilenFile.STATUS.LS.ordinal
                            )
                            .findFirst()?.let {
                                lastDwilenStartDateTime = it.fileDate
                            }

                    it.where(DwilenFile::class.java).equalTo("dwilenId", id).equalTo(
                                    "status",
                                    DwilenFile.STATUS.DL.ordinal
                            )
                            .findFirst()?.let {
                                lastSmartphoneStartDateTime = it.fileDate
                            }

                    // A file counts as uploaded whether its status is UP or AR.
                    it.where(DwilenFile::class.java)
                            .equalTo("dwilenId", id)
                            .beginGroup()
                            .equalTo("status", DwilenFile.STATUS.UP.ordinal)
                            .or()
                            .equalTo("status", DwilenFile.STATUS.AR.ordinal)
                            .endGroup()
                            .findFirst()?.let {
                                lastUploadedTripStartDateTime = it.fileDate
                            }

                    // at most 20 archived files plus all the other files, newest first
                    listFilesFromDevice = DwilenFile.getFileList(it, id)?.run {
                        // Keeps the first 20 archived descriptions in the order getFileList
                        // returns them, then adds every non-archived one from a second getFileList
                        // call; union builds a set, so equal descriptions appear once. The result
                        // is sorted newest first by comparing o2 before o1. Example: 25 archived
                        // and 3 other files give 23 entries.
                        map { file -> fromDwilenFile(file) }.filter { dfd ->
                            dfd.state == DwilenFile.STATUS.AR.description
                        }.take(20).union(
                                DwilenFile.getFileList(it, id)?.map { file ->
                                    fromDwilenFile(file)
                                }!!.filter { dfd ->
                                    dfd.state != DwilenFile.STATUS.AR.description
                                }
                        ).toList().sortedWith { o1, o2 ->
                            compareValues(o2.datetime, o1.datetime)
                        }
                    } ?: emptyList()

                    // The three counts are the sizes of the lists the DwilenFile helpers return
                    // for this device id.
                    nbTripsToDownload = DwilenFile.getFilesToDownload(it, id).size

                    nbTripsToDelete = DwilenFile.getFilesToDelete(it, id).size
                    nbTripsToUpload = DwilenFile.getFilesToUpload(it, id).size
                }
            } else {
                // This branch resets the fields to the same values they were declared with.
                lastDwilenStartDateTime = null
                lastSmartphoneStartDateTime = null
                lastUploadedTripStartDateTime = null
                listFilesFromDevice = emptyList()
                nbTripsToDownload = 0
                nbTripsToDelete = 0
                nbTripsToUpload = 0
            }
        }
    }

    /**
     * Built once, after init has filled in the file fields, so later changes to the device or to
     * stored files are not reflected. Every device access goes through a safe call, so a null
     * device gives null values instead of throwing.
     */
    private val deviceModel = DeviceModelBeaconObject(
            MonitoringDataBeaconObject(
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
                    date = device?.monitoringData?.date,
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
                            firmwareInfo?.lastError
                    ),
                    bootloaderInfo = BootloaderInfoBeaconObject(
                            state = DwilenBootloader.STATE.values()[bootloaderInfo?.state
                                    ?: DwilenBootloader.STATE.NEVER_DONE.ordinal].name,
                            date = bootloaderInfo?.date,
                            version = bootloaderInfo?.version,
                            lastError = bootloaderInfo?.lastError
                    ),
                    pairState = (if (device?.paired == true) PAIREDSTATE.PAIRED else PAIREDSTATE.NONE).name,
                    lastDwilenStartDateTime = lastDwilenStartDateTime,
                    lastSmartphoneStartDateTime = lastSmartphoneStartDateTime,
                    lastUploadedTripStartDateTime = lastUploadedTripStartDateTime,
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


    companion object {
        // Converts a stored file record into a description: the status ordinal indexes
        // STATUS.values() to get its description, and the fileDate is turned into a Date with
        // toDate.
        fun fromDwilenFile(dwilenFile: DwilenFile) = DwilenFileDescription(
                size = dwilenFile.fileSize,
                filename = dwilenFile.fileName,
                state = DwilenFile.STATUS.values()[dwilenFile.status].description,
                datetime = dwilenFile.fileDate.toDate()!!,
                null
        )
    }


    /**
     * Reads the preference on every call instead of caching it, so the value reflects the time the
     * beacon is sent.
     */
    override fun lastStartedByLocationDateTime(): Date? {
        return PreferencesUtils(context).startedByLocationDatetime.toDate()
    }

    override fun getLastAppSleepingEventDatetime(): Date? {
        return PreferencesUtils(context).last_app_sleeping_event_datetime.toDate()
    }

    /**
     * Events come straight from the distraction library wrapper, not from this device's data.
     */
    override fun getEvents(): List<EventsBeaconObject>? = MainDistractionLibWrapper.getEventList()

    /**
     * The generation, secondary flag and library version are fixed values returned by every
     * instance.
     */
    override fun generationOfTheDevice() = "3"
    override fun isSecondary() = false

    override fun dwilenLibraryVersion() = "1.15.0"
    override fun appId(): String? = Dwilen3BisApi.configurationProvider.appId
    override fun applicationName(): String = Dwilen3BisApi.configurationProvider.getAppName(context)
    /**
     * Hyphens are removed, so "ab-cd" becomes "abcd"; when no id is configured this throws
     * ApiUserIdNotProvidedException instead of returning null.
     */
    override fun apiUserid(): String = Dwilen3BisApi.configurationProvider.apiUserId?.replace("-", "") ?: throw ApiUserIdNotProvidedException()
    /**
     * A null, empty or whitespace-only login is reported as null.
     */
    override fun userId(): String? {
        return if (Dwilen3BisApi.configurationProvider.login.isNullOrBlank()) null else Dwilen3BisApi.configurationProvider.login
    }

    override fun supportLibraryVersion() = Dwilen3BisApi.configurationProvider.supportLibraryVersion

    override fun reason(): BeaconGenerationReason = beaconGenerationReason

    /**
     * Always returns the snapshot built at construction; a new BeaconDwilen3 is needed to pick up
     * fresh device data.
     */
    override val device: DeviceModelBeaconObject get() = deviceModel

    /**
     * Reports the size of the file at the dwilen3configuration path, formatted by
     * BeaconUtils.fileSize.
     */
    override fun realmSize(): String = BeaconUtils.fileSize(RealmHolder.dwilen3configuration.path)

}
