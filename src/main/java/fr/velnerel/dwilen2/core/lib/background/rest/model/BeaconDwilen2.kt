/*
 * Builds a one-time status report about a Dwilen device for the shared beacon library, capturing
 * all data when the object is constructed. Three init blocks run in the order they are declared.
 * The first reads the device's stored firmware record from the important Realm. The second reads
 * trip dates, pending download, upload and delete counts and the device's file list from the
 * removable Realm. The third combines these with fields of the passed device into `deviceModel`,
 * so it relies on the first two having run. The overridden `BeaconWrapper` members then return
 * that stored model or values from `Dwilen2Api.configurationProvider`.
 */
package fr.velnerel.dwilen2.core.lib.background.rest.model

import android.content.Context
import fr.velnerel.commondwilenlib.lib.beacon.BeaconCommon
import fr.velnerel.commondwilenlib.lib.beacon.BeaconUtils
import fr.velnerel.commondwilenlib.lib.beacon.BeaconWrapper
import fr.velnerel.commondwilenlib.lib.beacon.toDate
import fr.velnerel.commondwilenlib.lib.model.BeaconGenerationReason
import fr.velnerel.commondwilenlib.lib.model.BootloaderInfoBeaconObject
import fr.velnerel.commondwilenlib.lib.model.DeviceModelBeaconObject
import fr.velnerel.commondwilenlib.lib.model.DwilenFileDescription
import fr.velnerel.commondwilenlib.lib.model.DwilenInfoBeaconObject
import fr.velnerel.commondwilenlib.lib.model.FailErrorBeaconObject
import fr.velnerel.commondwilenlib.lib.model.FirmwareInfoModelBeaconObject
import fr.velnerel.commondwilenlib.lib.model.MonitoringDataBeaconObject
import fr.velnerel.dwilen2.core.api.Dwilen2Api
import fr.velnerel.dwilen2.core.lib.background.RealmHolder
import fr.velnerel.dwilen2.core.lib.background.database.entities.important.DwilenDeviceR
import fr.velnerel.dwilen2.core.lib.background.database.entities.important.DwilenFirmware
import fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenFileR
import fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.FailError
import fr.velnerel.dwilen2.core.lib.util.Logger
import io.realm.Realm
import java.util.Date

/**
 * `device` is a constructor parameter only and is not a property, so it is read in the init blocks
 * and never stored; the overridden `device` property returns the assembled model instead.
 */
class BeaconDwilen2(
    val context: Context,
    device: DwilenDeviceR? = null,
    val beaconGenerationReason: BeaconGenerationReason,
    val failError: FailError? = null
) : BeaconWrapper {

    companion object {

        /**
         * We can generate beacon only if a dwilen is paired
         */
        fun canGenerateBeacon(): Boolean {
            // A beacon can be generated only if a paired device record exists.
            return DwilenDeviceR.getPaired() != null
        }

        fun generateBeacon(
            context: Context,
            device: DwilenDeviceR?,
            reason: BeaconGenerationReason = BeaconGenerationReason.DAILY
        ): Pair<String, BeaconCommon> {
            // A null device is reported under the id "UNKNOWN" and still produces a beacon with
            // empty device fields.
            val deviceId = if (device == null) {
                "UNKNOWN"
            } else {
                Logger.d(TAG, "device dwilen has been found")
                device.uniqueId
            }

            return deviceId to BeaconCommon.create(BeaconDwilen2(context, device, reason), context)
        }

        /**
         * `status` must be a valid ordinal of `STATUS`, because it indexes `values()` directly.
         */
        fun fromDwilenFile(dwilenFile: DwilenFileR): DwilenFileDescription {
            return DwilenFileDescription(
                dwilenFile.fileSize.toInt(),
                dwilenFile.fileId,
                DwilenFileR.STATUS.values()[dwilenFile.status].name,
                dwilenFile.fileDate.toDate(),
                null
            )
        }

        private const val TAG = "BEACONDWILEN2"
    }

    data class FileInfo(val filename: String, val size: Int, val state: String? = null)

    private var firmwareDate: Date? = null
    private var firmwareVersion: String? = null
    private var firmwareEnv: String? = null
    /**
     * Stays "NEVER_DONE" when no firmware record exists for the device.
     */
    private var firmwareState: String = "NEVER_DONE"

    private var listFilesFromDevice: List<DwilenFileDescription> = emptyList()

    private var lastDwilenStartDateTime: Long? = null
    private var lastUploadedTripStartDateTime: Long? = null
    private var lastSmartphoneStartDateTime: Long? = null

    private var nbTripsToDownload = 0
    private var nbTripsToUpload = 0
    private var nbTripsToDelete = 0

    private val deviceModel: DeviceModelBeaconObject

    /**
     * Retrieve important
     */
    init {
        // `use` closes the Realm instance when the block ends, so only plain values are copied out
        // of it.
        RealmHolder.important.use { realm: Realm ->
            // Retrieve last firmware status
            val firmware = DwilenFirmware.findForDwilenId(realm, device?.hexAddress ?: "")

            firmware?.run {
                firmwareDate = this.date
                firmwareVersion = this.version
                firmwareEnv = this.env
                // The stored integer state is turned into its enum name, so it must be a valid
                // ordinal of `STATE`.
                firmwareState = DwilenFirmware.STATE.values()[this.state].name
            }
        }
    }

    /**
     * Retrieve removable
     */
    init {
        RealmHolder.removable.use { realm: Realm ->

            lastDwilenStartDateTime = DwilenFileR.getLastTripDwilenDate(realm)?.time
            lastUploadedTripStartDateTime = DwilenFileR.getLastTripUploadedDate(realm)?.time
            lastSmartphoneStartDateTime = DwilenFileR.getLastTripAppDate(realm)?.time

            nbTripsToDownload = DwilenFileR.countDownload(realm)
            nbTripsToUpload = DwilenFileR.countUpload(realm)
            nbTripsToDelete = DwilenFileR.countRemove(realm)

            // The started and stopped file lists returned as a pair are joined in that order,
            // started files first, before they are mapped to descriptions.
            listFilesFromDevice = DwilenFileR.getDwilenFileList(realm, device?.hexAddress ?: "").let { (started, stopped) ->
                listOf(started, stopped).flatten().map { fromDwilenFile(it) }
            }
        }
    }

    /**
     * Create model
     */
    init {
        // None of the monitoring values are filled in by this beacon.
        val monitoringData = MonitoringDataBeaconObject(
            status = null,
            temp = null,
            solar = null,
            batt = null,
            energy = null,
            lat = null,
            lng = null,
            date = null
        )

        val dateLastConnectionAttempt = device?.lastConnectionTry
        val dateLastConnection = device?.lastConnection
        val dateLastDisconnection = device?.lastDisconnection
        val firmwareVersion = device?.fw_version
        val isDevicePaired = device?.paired
        val macAddress = device?.macAddress
        val uniqueId = device?.uniqueId
        val userReadableIdDevice = device?.name
        val pairingDate = device?.pairTime

        val dwilenFirmware = FirmwareInfoModelBeaconObject(firmwareDate, this.firmwareVersion, firmwareEnv, firmwareState, null)

        val dwilenBootloader = BootloaderInfoBeaconObject(date = null, version = device?.cpu_bl, lastError = null)

        // A null device or a `paired` value of false or null both give "NONE".
        val dwilenState = if (device?.paired == true) "PAIRED" else "NONE"
        // Without a `failError`, all three fields are null, but the object is still present.
        val dwilenFailError = FailErrorBeaconObject(failError?.failContext, failError?.failReason, failError?.failString)

        val dwilenInfo = DwilenInfoBeaconObject(
            firmwareInfoModel = dwilenFirmware,
            bootloaderInfo = dwilenBootloader,
            pairState = dwilenState,
            lastDwilenStartDateTime = lastDwilenStartDateTime,
            lastSmartphoneStartDateTime = lastSmartphoneStartDateTime,
            lastUploadedTripStartDateTime = lastUploadedTripStartDateTime,
            listFilesFromDevice = listFilesFromDevice,
            nbTripsToDownload = nbTripsToDownload,
            nbTripsToUpload = nbTripsToUpload,
            nbTripsToDelete = nbTripsToDelete,
            failError = dwilenFailError
        )

        // The arguments are positional, so their order must match the `DeviceModelBeaconObject`
        // constructor; each null marks a field this beacon leaves empty.
        deviceModel = DeviceModelBeaconObject(
            monitoringData,
            null,
            dateLastConnectionAttempt,
            dateLastConnection,
            dateLastDisconnection,
            null,
            null,
            null,
            null,
            null,
            firmwareVersion,
            null,
            null,
            null,
            null,
            null,
            isDevicePaired,
            macAddress,
            uniqueId,
            userReadableIdDevice,
            pairingDate,
            dwilenInfo
        )
    }

    /**
     * Beacon implementation
     */
    override val device: DeviceModelBeaconObject
        get() = deviceModel

    override fun supportLibraryVersion(): String {
        return Dwilen2Api.configurationProvider.getSupportLibraryVersion()
    }

    override fun userId(): String {
        return Dwilen2Api.configurationProvider.getLogin()
    }

    override fun applicationName(): String {
        return Dwilen2Api.configurationProvider.getAppName(context)
    }

    /**
     * Only the important Realm's file size is reported; the removable Realm is not measured.
     */
    override fun realmSize(): String {
        return BeaconUtils.fileSize(RealmHolder.importantConfiguration.path)
    }

    override fun reason(): BeaconGenerationReason {
        return beaconGenerationReason
    }

    override fun dwilenLibraryVersion(): String {
        return "1.9.2"
    }

    override fun generationOfTheDevice(): String {
        return "2"
    }
}
