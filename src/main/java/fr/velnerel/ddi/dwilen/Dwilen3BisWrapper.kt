/*
 * Adapts the Dwilen3Bis library to the app's DwilenWrapper interface, and serves as the library's
 * pairing callback. Most queries read the current DwilenDevice.paired snapshot and fall back to a
 * default when nothing is paired or a field is absent. The observable properties map
 * DwilenDevice.pairedObs, so subscribers get a fresh value for each device state. Actions such as
 * service control, settings, uploads, pairing and beacons go straight to Dwilen3BisApi. init
 * passes the library its configuration provider and registers the local notification receiver.
 */
package fr.velnerel.ddi.dwilen

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.gms.maps.model.LatLng

import fr.velnerel.commondwilenlib.lib.beacon.FailContext
import fr.velnerel.commondwilenlib.lib.beacon.FailReason
import fr.velnerel.commondwilenlib.lib.model.BeaconGenerationReason
import fr.velnerel.ddi.R
import fr.velnerel.ddi.activity.ActivityDwilenSetup
import fr.velnerel.ddi.broadcast.Dwilen3BisNotificationReceiver
import fr.velnerel.ddi.event.Events
import fr.velnerel.ddi.model.Optional
import fr.velnerel.ddi.model.realm.trip.Trip
import fr.velnerel.ddi.utils.FlavorHelper
import fr.velnerel.ddi.utils.IPreferencesUtils
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.core.api.DwilenRawSender
import fr.velnerel.dwilen3bis.core.ble.model.LED_BEHAVIOR
import fr.velnerel.dwilen3bis.core.device.DwilenDevice
import fr.velnerel.dwilen3bis.core.device.DwilenTripState
import fr.velnerel.dwilen3bis.core.device.MonitoringData
import fr.velnerel.dwilen3bis.core.event.DwilenEvents
import fr.velnerel.dwilen3bis.core.file.DwilenFile
import fr.velnerel.dwilen3bis.core.status.ConnectionStatus

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.Realm

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

import timber.log.Timber

/**
 * As an object it holds no mutable state of its own, and the same instance is handed to
 * startPairingProcess as the pairing callback.
 */
object Dwilen3BisWrapper : DwilenWrapper, Dwilen3BisApi.Ui.PairingCallback {
    override fun isDeviceLocked(): Boolean {
        val tripState = try {
            // A missing device or config falls back to ordinal 0. An ordinal past the end of the
            // enum throws and is caught below, and that case also resolves to the first constant.
            DwilenTripState.values()[DwilenDevice.paired?.configData?.tripState ?: 0]
        } catch (e: java.lang.Exception) {
            DwilenTripState.values()[0].also {
                Timber.d("isDeviceLocked exception cause $e")
            }
        }
        Timber.d("tripstate du dwilen : $tripState")
        // The result is true only when the resolved state is exactly LOCKED.
        return tripState == DwilenTripState.LOCKED
    }

    /**
     * Reads the current battLevel, while battObs reads lastBattLevel. Missing monitoring data or
     * level gives false.
     */
    override fun isBatteryLow(): Boolean = DwilenDevice.paired?.monitoringData?.battLevel?.let {
        it == MonitoringData.BatteryLevel.LOW
    } ?: false

    override fun hasPairedDwilen(): Boolean = DwilenDevice.hasDevicePaired()

    /**
     * Only CONNECTED counts here, whereas isServiceLaunched treats every status except
     * DISCONNECTED as running.
     */
    override fun isConnectedToDeviceRealTime(): Boolean = DwilenEvents.connectionStatus.value == ConnectionStatus.CONNECTED

    override fun isPauseAvailable(): Boolean = !FlavorHelper.isMatmut()

    /**
     * Emits once per device state, true only when the monitoring state reports USB. A missing
     * state gives false.
     */
    fun isPluggedObs(): Observable<Boolean> = DwilenDevice.pairedObs.map { data ->
        data.monitoringData?.state?.let {
            it.usb
        } ?: false
    }

    /**
     * Publishes the pairing on Events.dwilen3BisPaired first, then opens the library's settings
     * screen from the caller's context.
     */
    override fun onDwilenPaired(poContext: Context) {
        Timber.d("on lance les settings du Dw3")
        Events.dwilen3BisPaired.accept(Unit)
        poContext.startActivity(getSettingsIntent(poContext))
    }

    // state from server
    override fun isAutoLogEnabledByServer(): Boolean = DwilenDevice.paired?.configData?.serverAutoLog ?: false

    // autolog by user
    override fun isAutoLogEnabledByUser(): Boolean = DwilenDevice.paired?.configData?.userAutoLog ?: false

    override fun setAutoLogEnabled(context: Context, enabled: Boolean) {
        Dwilen3BisApi.Settings.setAutoLog(context, enabled)
    }

    // history
    override fun getTripsFiles(mostRecentTripDate: Long, sdf: SimpleDateFormat, tripsIdOnServer: List<String>): List<Trip> =
        DwilenDevice.paired?.getDownloadAndUploadedTrips(mostRecentTripDate, tripsIdOnServer)?.map { file ->
            Trip.fromTimestamp(file.fileDate, sdf, getStateFromDwilenFile(file), file.id, file.streamingDuration)
        }?.toMutableList() ?: listOf()

    /**
     * RM and AR both map to PROCESSING, and any other status yields a null trip state.
     */
    private fun getStateFromDwilenFile(file: DwilenFile): Trip.STATE? {
        return when (file.statusEnum) {
            DwilenFile.STATUS.DL -> Trip.STATE.DOWNLOAD
            DwilenFile.STATUS.UP -> Trip.STATE.UPLOAD
            DwilenFile.STATUS.ST -> Trip.STATE.STREAMING
            DwilenFile.STATUS.RM -> Trip.STATE.PROCESSING
            DwilenFile.STATUS.AR -> Trip.STATE.PROCESSING
            else -> null
        }
    }

    /**
     * Does nothing without a paired device. Otherwise it schedules both the trip upload and the
     * beacon upload.
     */
    override fun forceUploadTrips(context: Context) {
        if (hasPairedDwilen()) {
            Dwilen3BisApi.Tasks.scheduleUploadTrips(context)
            Dwilen3BisApi.Tasks.scheduleBeaconUpload(context)
        }
    }

    /**
     * Cancelling pairing only logs this instance and triggers no navigation.
     */
    override fun onCancelled(poContext: Context) {
        Timber.d("instance du callback " + this)
    }

    /**
     * Support requests open the same settings intent as a successful pairing.
     */
    override fun onAskForSupport(poContext: Context) {
        Timber.d("on lance le support du Dw3")
        poContext.startActivity(getSettingsIntent(poContext))
    }

    override fun onDwilenPairingError(poContext: Context) {
        //Not implemented here
    }

    override fun onBluetoothEnabled(context: Context) {
        // not implemented here
    }

    override fun onBluetoothOff(context: Context) {
        // not implemented here
    }

    /**
     * Each state without config data or LED status is shown as STANDARD.
     */
    val ledObs: Observable<LED_BEHAVIOR>
        get() = DwilenDevice.pairedObs.map { device ->
            device.configData?.ledStatus ?: LED_BEHAVIOR.STANDARD
        }

    val battObs: Observable<MonitoringData.BatteryLevel>
        get() = DwilenDevice.pairedObs.map { device ->
            device.monitoringData?.lastBattLevel ?: MonitoringData.BatteryLevel.UNKNOWN
        }

    /**
     * -1 marks an unknown percentage when monitoring data or the value is absent, so subscribers
     * must handle a negative number.
     */
    val memObs: Observable<Int>
        get() = DwilenDevice.pairedObs.map { device ->
            device.monitoringData?.memoryRemainingPercent ?: -1
        }

    val tempObs: Observable<MonitoringData.TemperatureLevel>
        get() = DwilenDevice.pairedObs.map { device ->
            device.monitoringData?.lastTempLevel ?: MonitoringData.TemperatureLevel.UNKNOWN
        }

    val solarObs: Observable<MonitoringData.SolarLevel>
        get() = DwilenDevice.pairedObs.map { device ->
            device.monitoringData?.lastSolarLevel ?: MonitoringData.SolarLevel.UNKNOWN
        }

    /**
     * A zero latitude or longitude is treated as no fix. For example, lat 45.2 with lng 0 emits
     * Optional.None instead of a point.
     */
    val locationObs: Observable<Optional<LatLng>>
        get() = DwilenDevice.pairedObs.map { device ->
            // The first character of the app version is its major number.
            val version = device.appVersion!!.first().toString().toInt()
            // An appVersion such as "4.1" gives 4 and takes this branch, which compares the Float
            // fields with 0f.
            if (version >= 4) {
                var lat: Float? = device.monitoringData?.lat
                if (lat == 0f) lat = null
                var lon: Float? = device.monitoringData?.lng
                if (lon == 0f) lon = null
                if (lat != null && lon != null) Optional.Some(LatLng(lat.toDouble(), lon.toDouble())) else Optional.None
            } else {
                // Coordinates compared as doubles.
                var lat: Double? = device.monitoringData?.lat?.toDouble()
                if (lat == 0.0) lat = null
                var lon: Double? = device.monitoringData?.lng?.toDouble()
                if (lon == 0.0) lon = null
                if (lat != null && lon != null) Optional.Some(LatLng(lat, lon)) else Optional.None
            }
        }

    /**
     * flatMap skips device states without a date instead of emitting a default, so this stream may
     * stay silent.
     */
    val dateObs: Observable<Long>
        get() = DwilenDevice.pairedObs.flatMap { device ->
            device.monitoringData?.date?.let { Observable.just(it) } ?: Observable.empty()
        }

    /**
     * Emits only for states that carry a pause end time. Other states produce nothing.
     */
    val pauseEndTimeObs: Observable<Date>
        get() = DwilenDevice.pairedObs.flatMap { data ->
            data.timeData?.pauseEndTime?.let { Observable.just(it) } ?: Observable.empty()
        }

    /**
     * Unlike dateObs, emits for every state and wraps a missing last connection in Optional.None.
     */
    override fun getLastConnectionObs(): Observable<Optional<Date>>
        = DwilenDevice.pairedObs.map {
            it.timeData?.lastConnection?.let { date -> Optional.Some(date) } ?: Optional.None
        }

    override fun onUpdateAfterPairingSuccess(context: Context, id: String) {
        // not implemented here
    }

    override fun startTracking() {
        TODO("not implemented")
    }

    override fun stopTracking() {
        TODO("not implemented")
    }

    /**
     * Returns null when nothing is paired. appVersion fills the version field and
     * bootloaderVersion fills the field addLogs reads as bleVersion.
     */
    override fun getInfos(): DwilenWrapper.DwilenInfos?
        = DwilenDevice.paired?.let {
            DwilenWrapper.DwilenInfos(
                    it.name, it.timeData?.pairDate,
                    it.timeData?.lastUpdate,
                    it.appVersion,
                    it.bootloaderVersion
            )
        }

    override fun getTag(): String = "dwilen3bis"

    override fun getMacAddress(): String?
        = DwilenDevice.paired?.id

    /**
     * "-" is the placeholder name that addLogs prints when nothing is paired.
     */
    override fun getName(): String = DwilenDevice.paired?.name ?: "-"

    override val email: String = "support@vendor.example"

    override val successSubtitle: Int = R.string.settings_dwilen_pairing_update_success_subtitle

    override val activeIcon: Int = R.drawable.dwilen_3_active_resgen

    /**
     * The library is initialised before the receiver is registered.
     */
    override fun init(context: Context) {
        Dwilen3BisApi.init(context, DW3BisConfigurationProvider(context))

        // LocalBroadcastManager delivers only in-process broadcasts whose action is exactly
        // ".NOTIFICATION_DWILEN3".
        LocalBroadcastManager.getInstance(context).registerReceiver(Dwilen3BisNotificationReceiver(context), IntentFilter(".NOTIFICATION_DWILEN3"))
    }

    override fun isNotificationEnabled(prefUtils: IPreferencesUtils): Boolean = prefUtils.dwilen3Notification
    override fun hasDwilenOnAccount(): Boolean {
        return super.hasDwilenOnAccount()
    }

    override fun setNotificationEnabled(prefUtils: IPreferencesUtils, value: Boolean) {
        prefUtils.dwilen3Notification = value
    }

    /**
     * Keeps the parsed QR data only when its type starts with "3". For example, "3B" passes and
     * "2A" gives null.
     */
    override fun getQRCodeData(values: List<String>): DwilenWrapper.QRCodeData? = super.getQRCodeData(values)?.takeIf { it.type.startsWith("3") }

    override fun getTypeName(context: Context): String = context.getString(R.string.generic_dw3)

    override fun isWifiOnly(context: Context): Boolean = Dwilen3BisApi.Settings.isWifiOnly(context)

    override fun setWifiOnly(context: Context, value: Boolean) {
        Dwilen3BisApi.Settings.setWifiOnly(context, value)
    }

    override fun resetLastFirmwareUpdateTime(context: Context) {
        Dwilen3BisApi.Settings.resetFirmwareUpdateTime()
    }

    override fun startService(context: Context) {
        Dwilen3BisApi.Service.startServiceAppInBackground(context)
    }

    override fun stopService(context: Context) {
        Dwilen3BisApi.Service.stopService(context)
    }

    /**
     * The paired state alone decides whether the background service runs, so an unpaired install
     * never keeps it alive.
     */
    override fun startServiceIfPairedOrStop(context: Context) {
        if (DwilenDevice.hasDevicePaired()) {
            Dwilen3BisApi.Service.startServiceAppInBackground(context)
        } else {
            Dwilen3BisApi.Service.stopService(context)
        }
    }

    /**
     * Stops the service before removing the scheduled tasks, the same order removeTask uses.
     */
    override fun stopAndUnscheduleService(context: Context) {
        Dwilen3BisApi.Service.stopService(context)
        Dwilen3BisApi.Tasks.removeTasks(context)
    }

    override fun startUpdateOnly(context: Context, id: String) {
        Dwilen3BisApi.Service.startServiceUpdateOnly(context, id)
    }

    override fun generateLogZip(context: Context): File {
        return Dwilen3BisApi.Beacon.generateLogZip(context, false, BeaconGenerationReason.FORCED)
    }

    override fun removeTask(context: Context) {
        Dwilen3BisApi.Service.stopService(context)
        Dwilen3BisApi.Tasks.removeTasks(context)
    }

    /**
     * Only asks the API to unpair. This wrapper does not stop the service or remove tasks here.
     */
    override fun unpairAndRemoveTask(context: Context) {
        Dwilen3BisApi.Device.unpairDevice(context)
    }

    override fun schedulePeriodically(context: Context) {
        // The 15 is passed unchanged as the scheduling period argument.
        Dwilen3BisApi.Service.scheduleServicePeriodically(context, 15)
    }

    /**
     * Builds an HTML fragment: a heading, the device name, and a yes/no paired line. Firmware and
     * bootloader versions are added only when getInfos is non-null, that is, when a device is
     * paired.
     */
    override fun addLogs(context: Context, body: StringBuilder) {
        body.append("<h3>" + context.getString(R.string.generic_dw3_bis) + "</h3>")
        body.appendln()
        body.append("<p>OBU: <i>" + getName() + "</i></p>")
        body.append("<p>" + context.getString(R.string.dwilen_send_info_email_paired) + ": <i>" + context.getString(if (hasPairedDwilen()) R.string.generic_yes else R.string.generic_no) + "</i></p>")
        body.appendln()
        getInfos()?.let { infos ->
            body.append("<p>" + context.getString(R.string.dwilen_send_info_email_firmware_version) + ": <i>" + infos.version + "</i></p>")
            body.appendln()
            body.append("<p>" + context.getString(R.string.dwilen_send_info_email_bootloader_version) + ": <i>" + infos.bleVersion + "</i></p>")
            body.appendln()
        }
    }

    override fun startPairingActivity(context: Context, bundle: Bundle?) {
        Dwilen3BisApi.Ui.startPairingProcess(context, this)
    }

    override fun getSettingsIntent(context: Context): Intent = Dwilen3BisApi.Ui.getSettingsIntent(context)

    override fun getAutoScheduleSettings(context: Context): Int = DwilenDevice.paired?.configData?.autoScheduling ?: 0

    override fun scheduleActivityRecognition(context: Context) {
        Dwilen3BisApi.Service.scheduleActivityRecognition(context)
    }

    override fun hasDwilenOnAccount(realm: Realm): Boolean = DwilenHelper.hasDwilen3BisOnAccount(realm)

    override fun startPairingScreen(context: Context): Intent = ActivityDwilenSetup.getIntentForType(context, DWILEN3BIS)

    override fun getSetupIntent(context: Context): Intent = ActivityDwilenSetup.getIntentForType(context, DWILEN3BIS)

    override fun pairCurrentDwilen(context: Context, id: String) {
        Dwilen3BisApi.Device.pairDevice(context, id)
    }

    override fun isServiceLaunched(): Boolean = DwilenEvents.connectionStatus.value != ConnectionStatus.DISCONNECTED

    /**
     * The raw connection is observed on the Android main thread, so subscribers can update UI
     * directly.
     */
    override fun onDwilenUpdated(id: String): Observable<Boolean> = DwilenRawSender(id).startConnection().observeOn(AndroidSchedulers.mainThread())

    override fun deleteAllData() {
        // nothing here
    }

    override fun sendFailBeacon(context: Context, errorContext: FailContext, errorReason: FailReason, errorString: String?, dwilenId: String?, dwilenName: String?, dwilenComkey: String?) {
        Dwilen3BisApi.Beacon.generateFailBeacon(context, errorContext, errorReason, errorString, dwilenId, dwilenName, dwilenComkey)
    }

    override fun updateLastForegroundTime(context: Context) {
        Dwilen3BisApi.Beacon.updateLastForegroundTime(context)
    }

    override fun updateLastBackgroundTime(context: Context) {
        Dwilen3BisApi.Beacon.updateLastBackgroundTime(context)
    }

    override fun updateLastStopTime(context: Context) {
        Dwilen3BisApi.Beacon.updateLastStopTime(context)
    }

    override fun startSettingsAuthorizationScreen(poContext: Context) {
        TODO("not implemented")
    }

    /**
     * Requires a paired device. With none, the !! throws a NullPointerException before any
     * Completable is returned.
     */
    override fun sendTime(poContext: Context): Completable {
        return Dwilen3BisApi.Tasks.sendTime(poContext, DwilenDevice.paired!!.id)
    }

    override fun updatePin(pinCode: String) {
        Dwilen3BisApi.Device.updatePairedPin(pinCode)
    }
}
