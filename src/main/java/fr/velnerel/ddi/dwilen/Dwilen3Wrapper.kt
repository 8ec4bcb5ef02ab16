/*
 * Adapts the third-generation device library (Dwilen3Api, DwilenDevice, DwilenEvents) to the app's
 * DwilenWrapper contract, and also acts as the pairing callback it hands to that library. Most
 * queries read the current DwilenDevice.paired snapshot and return a neutral default when nothing
 * is paired. The get...Obs methods turn each emission of DwilenDevice.pairedObs into one UI-ready
 * value. Service, task and settings calls go straight to Dwilen3Api, and init has to run before
 * them because it initialises the library with a DW3ConfigurationProvider. The object has no
 * fields: the state it reads lives in DwilenDevice, DwilenEvents and the preferences passed in.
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
import fr.velnerel.ddi.R
import fr.velnerel.ddi.activity.ActivityDwilenSetup
import fr.velnerel.ddi.broadcast.Dwilen3NotificationReceiver
import fr.velnerel.ddi.event.Events
import fr.velnerel.ddi.model.Optional
import fr.velnerel.ddi.model.realm.trip.Trip
import fr.velnerel.ddi.utils.FlavorHelper
import fr.velnerel.ddi.utils.IPreferencesUtils
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.api.DwilenRawSender
import fr.velnerel.dwilen3.core.ble.model.LED_BEHAVIOR
import fr.velnerel.dwilen3.core.device.DwilenDevice
import fr.velnerel.dwilen3.core.device.DwilenTripState
import fr.velnerel.dwilen3.core.device.MonitoringData
import fr.velnerel.dwilen3.core.event.DwilenEvents
import fr.velnerel.dwilen3.core.file.DwilenFile
import fr.velnerel.dwilen3.core.status.ConnectionStatus

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.Realm

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

import timber.log.Timber

/**
 * Implementing PairingCallback lets startPairingActivity pass this singleton itself as the
 * callback, so the pairing outcome arrives at onCancelled, onDwilenPaired, onDwilenPairingError or
 * onAskForSupport at the end of the object.
 */
object Dwilen3Wrapper : DwilenWrapper, Dwilen3Api.Ui.PairingCallback {
    override fun deleteAllData() {
    }

    override fun getTag(): String
        = "dwilen3"

    override fun hasDwilenOnAccount(realm: Realm): Boolean {
        return DwilenHelper.hasDwilen3OnAccount(realm)
    }

    override val activeIcon: Int
        get() = R.drawable.dwilen_3_active_resgen

    override val email: String
        get() = "support3@vendor.example"

    override val successSubtitle: Int
        get() = R.string.settings_dwilen_pairing_update_success_subtitle

    override fun startPairingScreen(context: Context): Intent {
        return ActivityDwilenSetup.getIntentForType(context, DWILEN3)
    }

    override fun getSetupIntent(context: Context): Intent {
        return ActivityDwilenSetup.getIntentForType(context, DWILEN3)
    }

    override fun hasPairedDwilen(): Boolean {
        return DwilenDevice.hasDevicePaired()
    }

    override fun getSettingsIntent(context: Context): Intent {
        return Dwilen3Api.Ui.getSettingsIntent(context)
    }

    /**
     * Uses the interface's default implementation, whereas the Realm overload above checks the
     * account through DwilenHelper.
     */
    override fun hasDwilenOnAccount(): Boolean {
        return super.hasDwilenOnAccount()
    }

    /**
     * Initialises the library and registers Dwilen3NotificationReceiver with the in-process
     * LocalBroadcastManager, so only local broadcasts with action ".NOTIFICATION_DWILEN3" reach
     * it; nothing in this object unregisters it.
     */
    override fun init(context: Context) {
        Dwilen3Api.init(context, DW3ConfigurationProvider(context))
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(Dwilen3NotificationReceiver(context), IntentFilter(".NOTIFICATION_DWILEN3"))
    }

    /**
     * Keeps the background service in line with the pairing state: it runs while DwilenDevice
     * reports a paired device and is stopped otherwise.
     */
    override fun startServiceIfPairedOrStop(context: Context) {
        if (hasPairedDwilen()) {
            Dwilen3Api.Service.startServiceAppInBackground(context)
        } else {
            Dwilen3Api.Service.stopService(context)
        }
    }

    override fun startTracking() {
        TODO("not implemented")
    }

    override fun stopTracking() {
        TODO("not implemented")
    }

    override fun schedulePeriodically(context: Context) {
    }

    override fun isBatteryLow(): Boolean {
        // Returns false when nothing is paired; reads monitoringData.battLevel, whereas getBattObs
        // reads lastBattLevel.
        return DwilenDevice.paired != null && DwilenDevice.paired?.monitoringData?.battLevel == MonitoringData.BatteryLevel.LOW
    }

    override fun isAutoLogEnabledByUser(): Boolean {
        return DwilenDevice.paired?.configData?.userAutoLog ?: false
    }

    override fun isAutoLogEnabledByServer(): Boolean {
        return DwilenDevice.paired?.configData?.serverAutoLog ?: false
    }

    override fun setAutoLogEnabled(context: Context, enabled: Boolean) {
        Dwilen3Api.Settings.setAutoLog(enabled)
    }

    override fun getAutoScheduleSettings(context: Context): Int {
        // Returns 0 when there is no paired device or it has no config data.
        return DwilenDevice.paired?.configData?.autoScheduling ?: 0
    }

    override fun scheduleActivityRecognition(context: Context) {
        Dwilen3Api.Service.scheduleActivityRecognition(context)
    }

    override fun isNotificationEnabled(prefUtils: IPreferencesUtils): Boolean {
        return prefUtils.dwilen3Notification
    }

    override fun setNotificationEnabled(prefUtils: IPreferencesUtils, value: Boolean) {
        prefUtils.dwilen3Notification = value
    }

    override fun isWifiOnly(context: Context): Boolean {
        return Dwilen3Api.Settings.isWifiOnly(context)
    }

    override fun setWifiOnly(context: Context, value: Boolean) {
        return Dwilen3Api.Settings.setWifiOnly(context, value)
    }

    /**
     * Asks the library to build its log archive but returns no File, so callers always receive
     * null.
     */
    override fun generateLogZip(context: Context): File? {
        Dwilen3Api.Beacon.generateLogZip()
        return null
    }

    /**
     * The bundle is not used; passing this object means the library reports back through the
     * callback methods below.
     */
    override fun startPairingActivity(context: Context, bundle: Bundle?) {
        Dwilen3Api.Ui.startPairingProcess(context, this)
    }

    /**
     * Does nothing when no device is paired; otherwise it only schedules an upload task through
     * the library.
     */
    override fun forceUploadTrips(context: Context) {
        if (hasPairedDwilen()) {
            Dwilen3Api.Tasks.scheduleUploadTrips()
        }
    }

    override fun getName(): String
        = DwilenDevice.paired?.name ?: "-"

    /**
     * infos is assigned only inside run, which executes only when a device is paired, so an
     * unpaired state yields null; the pair and last-update dates are null when timeData is
     * missing.
     */
    override fun getInfos(): DwilenWrapper.DwilenInfos? {
            val dwilen = DwilenDevice.paired
            var infos: DwilenWrapper.DwilenInfos? = null
            dwilen?.run {
                infos = DwilenWrapper.DwilenInfos(
                        name,
                        timeData?.pairDate,
                        timeData?.lastUpdate,
                        appVersion,
                        bootloaderVersion
                )
            }
            return infos
        }

    override fun pairCurrentDwilen(context: Context, id: String) {
        Dwilen3Api.Device.pairDevice(context, id)
    }

    override fun startUpdateOnly(context: Context, id: String) {
        Dwilen3Api.Service.startServiceUpdateOnly(context, id)
    }

    /**
     * Pause is offered unless FlavorHelper.isMatmut() returns true for the current build.
     */
    override fun isPauseAvailable(): Boolean {
        return !FlavorHelper.isMatmut()
    }

    override fun startService(context: Context) {
        Dwilen3Api.Service.startServiceAppInBackground(context)
    }

    override fun stopService(context: Context) {
        Dwilen3Api.Service.stopService(context)
    }

    override fun stopAndUnscheduleService(context: Context) {
        Dwilen3Api.Service.stopService(context)
        Dwilen3Api.Tasks.removeTasks(context)
    }

    /**
     * Only asks the library to unpair; unlike removeTask it calls neither stopService nor
     * removeTasks.
     */
    override fun unpairAndRemoveTask(context: Context) {
        Dwilen3Api.Device.unpairDevice(context)
    }

    /**
     * Same two steps as stopAndUnscheduleService: stop the service first, then remove the
     * scheduled tasks.
     */
    override fun removeTask(context: Context) {
        Dwilen3Api.Service.stopService(context)
        Dwilen3Api.Tasks.removeTasks(context)
    }

    /**
     * Returns the paired device's id as the MAC address, or null when unpaired.
     */
    override fun getMacAddress(): String? {
        return DwilenDevice.paired?.id
    }

    /**
     * This and the following map-based observables emit exactly one value per pairedObs emission
     * and put a sentinel (STANDARD, UNKNOWN, -1, false) in place of missing nested data.
     */
    fun getLedObs(): Observable<LED_BEHAVIOR> {
        return DwilenDevice.pairedObs.map { item ->
            item.configData?.ledStatus ?: LED_BEHAVIOR.STANDARD
        }
    }

    fun getBattObs(): Observable<MonitoringData.BatteryLevel> {
        return DwilenDevice.pairedObs.map { item ->
            item.monitoringData?.lastBattLevel ?: MonitoringData.BatteryLevel.UNKNOWN
        }
    }

    /**
     * -1 marks missing monitoring data.
     */
    fun getMemObs(): Observable<Int> {
        return DwilenDevice.pairedObs.map { item ->
            item.monitoringData?.memoryRemainingPercent ?: -1
        }
    }

    fun getTempObs(): Observable<MonitoringData.TemperatureLevel> {
        return DwilenDevice.pairedObs.map { item ->
            item.monitoringData?.lastTempLevel ?: MonitoringData.TemperatureLevel.UNKNOWN
        }
    }

    fun getSolarObs(): Observable<MonitoringData.SolarLevel> {
        return DwilenDevice.pairedObs.map { item ->
            item.monitoringData?.lastSolarLevel ?: MonitoringData.SolarLevel.UNKNOWN
        }
    }

    /**
     * The major version is the first character of appVersion, so "4.2.0" gives 4 and takes the
     * first branch, and "3.9" takes the else branch. A coordinate of exactly zero counts as no
     * fix, so lat 48.8 with lng 0 yields Optional.None.
     */
    fun getLocationObs(): Observable<Optional<LatLng>> {
        return DwilenDevice.pairedObs.map { item ->
            // Major firmware version is the first digit of the app version
            when (item.appVersion!!.first().toString().toInt()) {
                in 4..Int.MAX_VALUE -> {
                    // Both coordinates must be present and non-zero as Floats; the nested lets
                    // only gate on that, and the LatLng is then rebuilt from monitoringData.
                    item.monitoringData?.lat?.takeIf { it != 0f }?.let {
                        item.monitoringData?.lng?.takeIf { it != 0f }?.let {
                            Optional.Some(
                                    LatLng(
                                            item.monitoringData!!.lat!!.toDouble(),
                                            item.monitoringData!!.lng!!.toDouble()
                                    )
                            )
                        }
                    } ?: Optional.None
                }
                else -> {
                    // Applies the same presence and non-zero rule, but compares after converting
                    // to Double.
                    item.monitoringData?.lat?.toDouble()?.takeIf { it != 0.0 }?.let {
                        item.monitoringData?.lng?.toDouble()?.takeIf { it != 0.0 }?.let {
                            Optional.Some(
                                    LatLng(
                                            item.monitoringData!!.lat!!.toDouble(),
                                            item.monitoringData!!.lng!!.toDouble()
                                    )
                            )
                        }
                    } ?: Optional.None
                }
            }
        }
    }

    /**
     * flatMap with Observable.empty() drops emissions that carry no monitoring date instead of
     * substituting a default, so subscribers may receive nothing at all.
     */
    fun getDateObs(): Observable<Long> {
        return DwilenDevice.pairedObs.flatMap { item ->
            item.monitoringData?.date?.let { date ->
                Observable.just(date)
            } ?: Observable.empty()
        }
    }

    fun isPluggedObs(): Observable<Boolean> {
        return DwilenDevice.pairedObs.map { item ->
            item.monitoringData?.state?.usb ?: false
        }
    }

    /**
     * Wraps lastConnection in Optional so every emission still yields a value when it is missing,
     * unlike getDateObs.
     */
    override fun getLastConnectionObs(): Observable<Optional<Date>>
        = DwilenDevice.pairedObs.map { item ->
            item.timeData?.lastConnection?.let {
                Optional.Some(it)
            } ?: Optional.None
        }

    /**
     * Like getDateObs, this skips emissions whose timeData has no pauseEndTime.
     */
    fun getPauseEndTimeObs(): Observable<Date> {
        return DwilenDevice.pairedObs.flatMap { item ->
            item.timeData?.pauseEndTime?.let {
                Observable.just(it)
            } ?: Observable.empty()
        }
    }

    /**
     * Passes the date and the server ids to the paired device and turns each returned DwilenFile
     * into a Trip through its timestamp and sdf. It returns an empty list when nothing is paired
     * or the device returns null.
     */
    override fun getTripsFiles(mostRecentTripDate: Long, sdf: SimpleDateFormat, tripsIdOnServer: List<String>): List<Trip> {
        return DwilenDevice.paired?.getDownloadAndUploadedTrips(mostRecentTripDate, tripsIdOnServer)?.map {
            Trip.fromTimestamp(it.fileDate, sdf, getStateFromDwilenFile(it), it.id, it.streamingDuration)
        }?.toMutableList() ?: emptyList()
    }

    override fun getTypeName(context: Context) = context.getString(R.string.generic_dw3)

    /**
     * RM and AR both map to PROCESSING; any other status gives null, which is passed to
     * Trip.fromTimestamp unchanged.
     */
    private fun getStateFromDwilenFile(file: DwilenFile): Trip.STATE? {
        return when (file.statusEnum) {
            DwilenFile.STATUS.DL -> Trip.STATE.DOWNLOAD
            DwilenFile.STATUS.UP -> Trip.STATE.UPLOAD
            DwilenFile.STATUS.ST -> Trip.STATE.STREAMING
            DwilenFile.STATUS.RM, DwilenFile.STATUS.AR -> Trip.STATE.PROCESSING
            else -> null
        }
    }

    override fun sendFailBeacon(context: Context, errorContext: FailContext, errorReason: FailReason, errorString: String?, dwilenId: String?, dwilenName: String?, dwilenComkey: String?) {
        Dwilen3Api.Beacon.generateFailBeacon(context, errorContext, errorReason, errorString, dwilenId, dwilenName, dwilenComkey)
    }

    /**
     * This and the next two methods forward the foreground, background and stop times to the
     * library's beacon records.
     */
    override fun updateLastForegroundTime(context: Context) {
        Dwilen3Api.Beacon.updateLastForegroundTime(context)
    }

    override fun updateLastBackgroundTime(context: Context) {
        Dwilen3Api.Beacon.updateLastBackgroundTime(context)
    }

    override fun updateLastStopTime(context: Context) {
        Dwilen3Api.Beacon.updateLastStopTime(context)
    }

    /**
     * Appends HTML to body: a heading, the device name ("-" when unpaired) and whether a device is
     * paired. Firmware and bootloader versions are added only when getInfos returns non-null.
     */
    override fun addLogs(context: Context, body: StringBuilder) {
        body.append("<h3>" + context.getString(R.string.generic_dw3) + "</h3>")
        body.appendLine()
        body.append("<p>OBU: <i>" + getName() + "</i></p>")
        body.append("<p>" + context.getString(R.string.dwilen_send_info_email_paired) + ": <i>" + context.getString(if (hasPairedDwilen()) R.string.generic_yes else R.string.generic_no) + "</i></p>")
        body.appendLine()
        getInfos()?.run {
            body.append("<p>" + context.getString(R.string.dwilen_send_info_email_firmware_version) + ": <i>" + version + "</i></p>")
            body.appendLine()
            body.append("<p>" + context.getString(R.string.dwilen_send_info_email_bootloader_version) + ": <i>" + bleVersion + "</i></p>")
            body.appendLine()
        }
    }

    override fun getQRCodeData(values: List<String>): DwilenWrapper.QRCodeData? {
        // Keeps the interface's shared parsing and accepts the result only when its type starts
        // with "3": type "3A" passes, "2B" yields null.
        return super.getQRCodeData(values)?.takeIf { it.type.startsWith("3") }
    }

    override fun onBluetoothEnabled(context: Context) {
    }

    override fun onBluetoothOff(context: Context) {
    }

    override fun updatePin(pinCode: String) {
        Dwilen3Api.Device.updatePairedPin(pinCode)
    }


    override fun isServiceLaunched(): Boolean {
        // Any status other than DISCONNECTED counts as launched, so intermediate statuses also
        // return true.
        return DwilenEvents.connectionStatus.value != ConnectionStatus.DISCONNECTED
    }

    /**
     * Opens a raw connection to the given id and delivers its results on the Android main thread,
     * so subscribers can update the UI.
     */
    override fun onDwilenUpdated(id: String): Observable<Boolean> {
        return DwilenRawSender(id).startConnection()
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun onUpdateAfterPairingSuccess(context: Context, id: String) {
    }

    override fun resetLastFirmwareUpdateTime(context: Context) {
        Dwilen3Api.Settings.resetFirmwareUpdateTime()
    }

    override fun onDwilenUnpaired() {
    }

    /**
     * tripState is used as an index into DwilenTripState.values() and is 0 when unpaired. An
     * out-of-range value such as 99 throws inside the try and falls back to values()[0], which is
     * then compared with LOCKED like any other state.
     */
    override fun isDeviceLocked(): Boolean {
        val tripState = DwilenDevice.paired?.configData?.tripState ?: 0
        val state = try {
            DwilenTripState.values()[tripState]
        } catch (e: Exception) {
            Timber.d("isDeviceLocked exception cause $e")
            DwilenTripState.values()[0]
        }
        return state == DwilenTripState.LOCKED
    }

    override fun sendTime(poContext: Context): Completable {
        // Precondition: a device must be paired, because DwilenDevice.paired!! throws when none
        // is.
        return Dwilen3Api.Tasks.sendTime(poContext, DwilenDevice.paired!!.id)
    }

    override fun isConnectedToDeviceRealTime(): Boolean {
        // Stricter than isServiceLaunched: only CONNECTED returns true.
        return DwilenEvents.connectionStatus.value == ConnectionStatus.CONNECTED
    }

    override fun startSettingsAuthorizationScreen(poContext: Context) {
        TODO("not implemented")
    }

    override fun onCancelled(poContext: Context) {
        Timber.d("instance du callback $this")
    }

    /**
     * Emits on Events.dwilen3Paired before opening the device settings screen, so listeners are
     * notified even if the activity start fails.
     */
    override fun onDwilenPaired(poContext: Context) {
        Timber.d("on lance les settings du Dw3")
        Events.dwilen3Paired.accept(Unit)
        poContext.startActivity(getSettingsIntent(poContext))
    }

    override fun onDwilenPairingError(poContext: Context) {
    }

    /**
     * A support request opens the same settings screen as a successful pairing, but emits no
     * event.
     */
    override fun onAskForSupport(poContext: Context) {
        Timber.d("on lance le support du Dw3")
        poContext.startActivity(getSettingsIntent(poContext))
    }
}
