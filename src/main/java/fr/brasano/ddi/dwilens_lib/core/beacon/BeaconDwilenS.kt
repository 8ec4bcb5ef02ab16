/*
 * Assembles the status report ("beacon") for one DwilenS device and exposes it through the
 * BeaconWrapper overrides. generateBeacon is the entry point: it builds an instance for a device,
 * which may be absent, and hands it to BeaconCommon.create, returning the result together with an
 * OBU identifier. The values come from several places: app-level facts come from
 * DwilenSManager.INSTANCE.provider, and last position and trip-tracking times come from
 * PreferencesHelper. Battery level is read from the sticky battery broadcast, and trip figures
 * come from the trips snapshot taken at construction.
 */
package fr.brasano.ddi.dwilens_lib.core.beacon

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Environment
import com.github.florent37.application.provider.application
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import fr.brasano.ddi.dwilens_lib.core.DwilenSManager
import fr.brasano.ddi.dwilens_lib.core.helper.PreferencesHelper
import fr.brasano.ddi.dwilens_lib.core.log.Logger
import fr.brasano.ddi.dwilens_lib.core.model.DwilenS
import fr.brasano.ddi.dwilens_lib.core.model.Trip
import fr.brasano.ddi.dwilens_lib.core.service.AppAliveService
import fr.velnerel.commondwilenlib.lib.beacon.BeaconCommon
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
import java.io.File

/**
 * Holds the inputs for one report; context is used for the battery and preference reads, and
 * dwilenS, failErrorBeaconObject and userId may be left null.
 */
data class BeaconDwilenS(
    val context: Context,
    val dwilenS: DwilenS? = null,
    val beaconGenerationReason: BeaconGenerationReason,
    val failErrorBeaconObject: FailErrorBeaconObject? = null,
    val userId : String? = null
) : BeaconWrapper {


    /**
     * Trips are read once, when the object is built, so device reports that snapshot even if
     * trips change later.
     */
    private var trips: List<Trip>? = Trip.TripDao().getAllTrips().toList()


    companion object {
        const val UNKNOWN_OBU = "UNKNOWN"
        const val TAG = "BeaconDwilenS"
        // The reason defaults to DAILY when the caller passes none.
        internal fun generateBeacon(
            psUserId: String,
            context: Context,
            device: DwilenS?,
            reason: BeaconGenerationReason = BeaconGenerationReason.DAILY
        ): Pair<String, BeaconCommon> {
            // The first element of the returned pair is "UNKNOWN" for a null device, otherwise the
            // device's comKey.
            val obuId : String = if (device == null) {
                UNKNOWN_OBU
            }else{
                Logger.d("device dwilen has been found")
                device.comKey
            }
            // userId is passed by name because failErrorBeaconObject is skipped and stays null.
            val beaconDwilenS = BeaconDwilenS(context, device, reason, userId = psUserId )

            return obuId to BeaconCommon.create(beaconDwilenS, context)
        }
    }

    /**
     * Returns the subject's current value as is; the Boolean? return type lets it be null.
     */
    override fun isAppSleeping(): Boolean? {
        return AppAliveService.isAppSleepingSubject().value
    }

    override fun reason(): BeaconGenerationReason {
        return beaconGenerationReason
    }

    override fun supportLibraryVersion(): String? {
        return DwilenSManager.INSTANCE.provider?.supportLibraryVersion
    }

    override fun appId(): String? {
        return DwilenSManager.INSTANCE.provider?.appId
    }

    /**
     * Removes every hyphen, so "ab-cd-12" becomes "abcd12"; null when there is no provider or
     * apiUserId.
     */
    override fun apiUserid(): String? {
        return DwilenSManager.INSTANCE.provider?.apiUserId?.replace("-", "")
    }

    /**
     * Falls back to an empty string when the provider or its appName is null.
     */
    override fun applicationName(): String {
        return DwilenSManager.INSTANCE.provider?.appName ?: ""
    }

    /**
     * This is a computed getter, so battery and preference values are read again on each access,
     * while trip data always comes from the construction-time snapshot.
     */
    override val device: DeviceModelBeaconObject get() {
        val monitoringData = MonitoringDataBeaconObject(
            status = null,
            temp = null,
            solar = null,
            batt = getBatteryPercentage(context),
            energy = null,
            lat = PreferencesHelper.getLastLatitude(context),
            lng = PreferencesHelper.getLastLongitude(context),
            date = PreferencesHelper.getLastTimeGps(context)
        )


        // Pairing is "PAIRED" only when the device exists and activated is true; a null device or
        // null flag gives "NONE". When trips is null, the file list is empty but both counts are
        // null.
        return DeviceModelBeaconObject(
            monitoringData = monitoringData,
            hwVersion = null,
            lastConnectionTry = null,
            lastConnection = PreferencesHelper.getLastTripTrackingStartDateTime(context)
                .toDate(),
            lastDisconnection = PreferencesHelper.getLastTripTrackingStopDateTime(context)
                .toDate(),
            pauseEndTime = null,
            configDataLed = null,
            configDataTripState = null,
            bootloaderVersion = null,
            nbReset = null,
            appVersion = null,
            lastErrorMsg = null,
            lastErrorDate = null,
            lastErrorType = null,
            lastErrorLine = null,
            lastErrorFilename = null,
            paired = dwilenS?.activated,
            id = dwilenS?.comKey,
            uniqueId = dwilenS?.obu,
            name = null,
            pairDate = dwilenS?.activationDate,
            dwilenInfo = DwilenInfoBeaconObject(
                firmwareInfoModel = FirmwareInfoModelBeaconObject(null, null, null, lastError = null),
                bootloaderInfo = BootloaderInfoBeaconObject(date = null, version = null, lastError = null),
                pairState = dwilenS?.activated.let { isActivated ->
                    if (isActivated == true) {
                        "PAIRED"
                    } else {
                        "NONE"
                    }
                },
                lastDwilenStartDateTime = PreferencesHelper.getLastTripTrackingStartDateTime(
                    context
                ),
                lastSmartphoneStartDateTime = null,
                lastUploadedTripStartDateTime = null,
                listFilesFromDevice = trips?.map {
                    // Each trip maps to one entry: mId 42 gives filename "T42", size is the trip
                    // file's byte length narrowed to Int, and a null state becomes the text
                    // "null".
                    DwilenFileDescription(
                        size = it.file.length().toInt(),
                        filename = "T" + it.mId,
                        state = it.state?.toString() ?: "null",
                        datetime = it.startTimeStamp.toDate(),
                        isBadCRC = null
                    )
                } ?: emptyList(),
                nbTripsToDownload = null,
                nbTripsToUpload = trips?.count { it.state == Trip.State.TO_UPLOAD },
                nbTripsToDelete = trips?.count { it.state == Trip.State.TO_REMOVE },
                failError = failErrorBeaconObject
            ),
            dwilen5VehicleDetectionEnbaled = checkGooglePlayServicesAvailable()
        )
    }

    /**
     * The path is built from the data directory plus the package name; File.length() returns 0 for
     * a missing file, giving "0 bytes". It throws if application is null.
     */
    override fun realmSize(): String {
        val realmFile = File(
            StringBuilder().append(Environment.getDataDirectory().absolutePath)
                .append("/data/").append(application?.applicationContext!!.packageName).append("/databases/PocDwilenSDatabase.sqlite")
                .toString()
        )
        return "${realmFile.length()} bytes"
    }

    /**
     * A fixed value; it does not depend on the device.
     */
    override fun generationOfTheDevice(): String {
        return "5"
    }

    /**
     * A fixed string returned as is, not read from build configuration.
     */
    override fun dwilenLibraryVersion(): String {
        return "1.9.2"
    }

    /**
     * Reads loginSHA256 from the provider rather than the userId constructor field, and falls back
     * to an empty string.
     */
    override fun userId(): String {
        return DwilenSManager.INSTANCE.provider?.loginSHA256 ?: ""
    }


    //region Utils
    private fun getBatteryPercentage(context: Context): Int {
        // Passing a null receiver to registerReceiver returns the last sticky
        // ACTION_BATTERY_CHANGED intent without registering anything.
        val iFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)

        val batteryStatus: Intent? = context.registerReceiver(null, iFilter)

        // Both extras default to -1 when the intent or the extra is missing.
        val level: Int = batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val scale: Int = batteryStatus?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1

        // The division is done in floating point so the ratio keeps its fraction; with level 2 and
        // scale 3 it gives 0.666…
        val batteryPct: Float = level / scale.toFloat()

        // The result is truncated, not rounded, so 0.666… becomes 66.
        return (batteryPct * 100).toInt()
    }


    /**
     * Only ConnectionResult.SUCCESS counts as available; any other status code logs an error and
     * yields false. It throws if application is null.
     */
    private fun checkGooglePlayServicesAvailable(): Boolean {
        return if (GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(application!!.applicationContext) == ConnectionResult.SUCCESS
        ) {
            true
        } else {

            Logger.e("les services google play ne sont pas accessibles")

            false
        }
    }

    //endregion utils


}
