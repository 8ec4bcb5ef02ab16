package fr.velnerel.dwilen4.core.beacon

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
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.datasources.RealmDataSource
import fr.velnerel.dwilen4.core.device.DwilenBootloader
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.device.DwilenFirmware
import fr.velnerel.dwilen4.core.device.PAIREDSTATE
import fr.velnerel.dwilen4.core.exception.ApiUserIdNotProvidedException
import fr.velnerel.dwilen4.core.file.DwilenFile
import fr.velnerel.dwilen4.core.file.DwilenFile.STATUS
import fr.velnerel.dwilen4.core.utils.PreferencesUtils

import java.util.Date

import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Beacon content of a Dwilen 4: the device snapshot (monitoring, configuration, times, firmware
 * and bootloader states, stored trip files) taken at construction, plus the failure when given.
 */
class BeaconDwilen4(
    val context: Context,
    device: DwilenDevice?,
    val generationReason: BeaconGenerationReason = BeaconGenerationReason.DAILY,
    val error: FailError? = null
) : BeaconWrapper {
    private val firmwareInfo: DwilenFirmware? = DwilenFirmware.findForDwilenId(device?.id ?: "")
    private val bootloaderInfo: DwilenBootloader? = DwilenBootloader.findForDwilenId(device?.id ?: "")
    private var nbTripsToDownload: Int = 0
    private var nbTripsToDelete: Int = 0
    private var nbTripsToUpload: Int = 0
    private var lastDwilenStartDateTime: Long? = null
    private var lastSmartphoneStartDateTime: Long? = null
    private var lastUploadedTripStartDateTime: Long? = null
    private var listFilesFromDevice: List<DwilenFileDescription> = emptyList()

    companion object {
        fun fromDwilenFile(dwilenFile: DwilenFile): DwilenFileDescription {
            return DwilenFileDescription(
                size = dwilenFile.fileSize,
                filename = dwilenFile.fileName,
                state = STATUS.values()[dwilenFile.status].description,
                datetime = dwilenFile.fileDate.toDate(),
                isBadCRC = null
            )
        }
    }

    init {
        Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().readInRealm {
            device?.id?.also { dwilenDeviceId ->
                lastDwilenStartDateTime = where(DwilenFile::class.java).equalTo("dwilenId", dwilenDeviceId)
                    .equalTo("status", STATUS.LS.ordinal).findFirst()?.fileDate
                lastSmartphoneStartDateTime = where(DwilenFile::class.java).equalTo("dwilenId", dwilenDeviceId)
                    .equalTo("status", STATUS.DL.ordinal).findFirst()?.fileDate
                lastUploadedTripStartDateTime = where(DwilenFile::class.java).equalTo("dwilenId", dwilenDeviceId)
                    .beginGroup().equalTo("status", STATUS.RM.ordinal).or().equalTo("status", STATUS.AR.ordinal).endGroup()
                    .findFirst()?.fileDate
                // The 20 most recent archived files plus every non-archived file, newest first
                val files = DwilenFile.getFileList(this, dwilenDeviceId).map { fromDwilenFile(it) }
                listFilesFromDevice = (files.filter { it.state == STATUS.AR.description }
                    .sortedByDescending { it.datetime }.take(20) + files.filter { it.state != STATUS.AR.description })
                    .sortedByDescending { it.datetime }
                nbTripsToDownload = DwilenFile.getFilesToDownload(this, dwilenDeviceId).size
                nbTripsToDelete = DwilenFile.getFilesToDelete(this, dwilenDeviceId).size
                nbTripsToUpload = DwilenFile.getFilesToUpload(this, dwilenDeviceId).size
            }
        }
    }

    /**
     * Built after init, which fills the dates, counts and file list it reads.
     */
    override val device: DeviceModelBeaconObject = DeviceModelBeaconObject(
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
        configDataLed = device?.configData?.ledAndSound,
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
                DwilenBootloader.STATE.values()[bootloaderInfo?.state ?: DwilenBootloader.STATE.NEVER_DONE.ordinal].name,
                bootloaderInfo?.date,
                bootloaderInfo?.version,
                bootloaderInfo?.lastError
            ),
            pairState = if (device?.paired == true) PAIREDSTATE.PAIRED.name else PAIREDSTATE.NONE.name,
            lastDwilenStartDateTime = lastDwilenStartDateTime,
            lastSmartphoneStartDateTime = lastSmartphoneStartDateTime,
            lastUploadedTripStartDateTime = lastUploadedTripStartDateTime,
            listFilesFromDevice = listFilesFromDevice,
            nbTripsToDownload = nbTripsToDownload,
            nbTripsToUpload = nbTripsToUpload,
            nbTripsToDelete = nbTripsToDelete,
            failError = FailErrorBeaconObject(error?.failContext, error?.failReason, error?.failString)
        )
    )

    override fun getEvents(): List<EventsBeaconObject>? = MainDistractionLibWrapper.getEventList()

    override fun getLastAppSleepingEventDatetime(): Date? =
        PreferencesUtils(context).last_app_sleeping_event_datetime.toDate()

    override fun lastStartedByLocationDateTime(): Date? = PreferencesUtils(context).startedByLocationDatetime.toDate()

    override fun applicationName(): String = Dwilen4Api.configurationProvider.getAppName(context)

    override fun isSecondary(): Boolean = false

    override fun apiUserid(): String? = Dwilen4Api.configurationProvider.apiUserId?.replace("-", "")
        ?: throw ApiUserIdNotProvidedException()

    override fun isAutoLogEnabled(): Boolean = DwilenDevice.paired?.configData?.userAutoLog == true

    override fun userId(): String? = Dwilen4Api.configurationProvider.login

    override fun reason(): BeaconGenerationReason = generationReason

    override fun realmSize(): String =
        BeaconUtils.fileSize(Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().dwilen4configuration.path)

    override fun appId(): String? = Dwilen4Api.configurationProvider.appId

    override fun dwilenLibraryVersion(): String = Dwilen4Api.currentVersion

    override fun supportLibraryVersion(): String? = Dwilen4Api.configurationProvider.supportLibraryVersion

    override fun generationOfTheDevice(): String = "4"
}
