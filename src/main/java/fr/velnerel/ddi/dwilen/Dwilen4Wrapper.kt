/*
 * Adapts the Dwilen4Api library and the paired DwilenDevice to the app's DwilenWrapper interface,
 * so the app can drive this device type through the same calls it uses for others. Most methods
 * forward to one of the Dwilen4Api sections (Service, Tasks, Settings, Device, Beacon, Ui) or read
 * fields of DwilenDevice.paired, falling back to defaults such as "-", 0, false or null when
 * nothing is paired. The observable properties all derive from DwilenDevice.pairedObs, mapping
 * each emitted device to one monitoring or configuration value. init has to run before the rest,
 * since it initialises Dwilen4Api and registers the notification receiver. The object is also the
 * pairing callback: it installs itself on Dwilen4Api.Ui when pairing starts and fires
 * Events.dwilen4Paired on success.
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
import fr.velnerel.ddi.broadcast.Dwilen4NotificationReceiver
import fr.velnerel.ddi.event.Events
import fr.velnerel.ddi.model.Optional
import fr.velnerel.ddi.model.realm.trip.Trip
import fr.velnerel.ddi.utils.FlavorHelper
import fr.velnerel.ddi.utils.IPreferencesUtils
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.api.DwilenRawSender
import fr.velnerel.dwilen4.core.ble.model.LED_SOUND_BEHAVIOR
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.device.DwilenTripState
import fr.velnerel.dwilen4.core.device.MonitoringData
import fr.velnerel.dwilen4.core.event.DwilenEvents
import fr.velnerel.dwilen4.core.file.DwilenFile
import fr.velnerel.dwilen4.core.status.ConnectionStatus

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.Realm

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

import timber.log.Timber

object Dwilen4Wrapper : DwilenWrapper, Dwilen4Api.Ui.PairingCallback {
    override fun init(context: Context) {
        Dwilen4Api.init(context, DW4ConfigurationProvider(context))
        // A LocalBroadcastManager receiver only gets in-process broadcasts, and only those whose
        // action is exactly ".NOTIFICATION_DWILEN4".
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(Dwilen4NotificationReceiver(context), IntentFilter(".NOTIFICATION_DWILEN4"))
    }

    override fun getTag(): String = "dwilen4"
    override val email: String = "support@obu-vendor.example"

    override val successSubtitle: Int = R.string.settings_dwilen_pairing_update_success_subtitle

    override fun isNotificationEnabled(prefUtils: IPreferencesUtils): Boolean = prefUtils.dwilen4Notification
    override fun setNotificationEnabled(prefUtils: IPreferencesUtils, value: Boolean) {
        prefUtils.dwilen4Notification = value
    }

    override fun isWifiOnly(context: Context): Boolean {
        return Dwilen4Api.Settings.isWifiOnly
    }

    override fun setWifiOnly(context: Context, value: Boolean) {
        return Dwilen4Api.Settings.setWifiOnly(value)
    }

    override fun resetLastFirmwareUpdateTime(context: Context) {
        Dwilen4Api.Settings.resetFirmwareUpdateTime()
    }

    /**
     * No log archive is built for this device type, so callers always get null here.
     */
    override fun generateLogZip(context: Context): File? = null

    override fun startService(context: Context) {
        Dwilen4Api.Service.startServiceAppInBackground(context)
    }

    override fun stopAndUnscheduleService(context: Context) {
        Dwilen4Api.Service.stopService(context)
        Dwilen4Api.Tasks.removeTasks(context)
    }

    override fun stopService(context: Context) {
        // Unlike stopAndUnscheduleService and removeTask, this leaves the scheduled tasks in
        // place.
        Dwilen4Api.Service.stopService(context)
    }

    override fun getMacAddress(): String? {
        return DwilenDevice.paired?.id
    }

    override fun unpairAndRemoveTask(context: Context) {
        Dwilen4Api.Device.unpairDevice(context)
    }

    override fun removeTask(context: Context) {
        Dwilen4Api.Service.stopService(context)
        // Like stopAndUnscheduleService, this stops the service first and then also removes the
        // scheduled tasks.
        Dwilen4Api.Tasks.removeTasks(context)
    }

    override val activeIcon: Int = R.drawable.dwilen_3_active_resgen

    override fun stopTracking() {
        TODO("not implemented")
    }

    override fun startTracking() {
        TODO("not implemented")
    }

    override fun isBatteryLow(): Boolean {
        // Reads battLevel, while battObs reads lastBattLevel. The result is false when nothing is
        // paired, when monitoring data is missing, or when the level is anything other than LOW.
        return DwilenDevice.paired != null &&
            DwilenDevice.paired?.monitoringData?.battLevel == MonitoringData.BatteryLevel.LOW
    }

    override fun getTypeName(context: Context): String {
        return context.getString(R.string.generic_dw3)
    }

    override fun getName(): String
        = DwilenDevice.paired?.name ?: "-"

    override fun getLastConnectionObs(): Observable<Optional<Date>>
        = DwilenDevice.pairedObs.map {
            val date = it.timeData?.lastConnection
            if (date != null) Optional.Some(date) else Optional.None
        }

    override fun hasPairedDwilen(): Boolean {
        return DwilenDevice.hasDevicePaired()
    }

    override fun deleteAllData() {
        Dwilen4Api.deleteAllData()
    }

    override fun getSettingsIntent(context: Context): Intent {
        return Dwilen4Api.Ui.getSettingsIntent(context)
    }

    override fun startServiceIfPairedOrStop(context: Context) {
        if (DwilenDevice.hasDevicePaired()) {
            Dwilen4Api.Service.startServiceAppInBackground(context)
        } else {
            Dwilen4Api.Service.stopService(context)
        }
    }

    override fun getAutoScheduleSettings(context: Context): Int {
        // Returns 0 both when no device is paired and when it has no configuration data.
        return DwilenDevice.paired?.configData?.autoScheduling ?: 0
    }

    override fun scheduleActivityRecognition(context: Context) {
        Dwilen4Api.Service.scheduleActivityRecognition(context)
    }

    override fun schedulePeriodically(context: Context) {
        // The interval 15 is passed as is to the library scheduler.
        Dwilen4Api.Service.scheduleServicePeriodically(context, 15)
    }

    override fun startPairingActivity(context: Context, bundle: Bundle?) {
        // The callback is set before the pairing flow starts, so results from this flow reach
        // onDwilenPaired and the other handlers of this object.
        Dwilen4Api.Ui.pairingCallback = this
        Dwilen4Api.Ui.startPairingProcess(context)
    }

    override fun forceUploadTrips(context: Context) {
        // When no device is paired, nothing is scheduled and the call returns silently.
        if (hasPairedDwilen()) {
            Dwilen4Api.Tasks.scheduleUploadTrips()
        }
    }

    override fun getInfos(): DwilenWrapper.DwilenInfos? {
        // Returns null when nothing is paired. The two version fields passed last are what addLogs
        // later prints as the firmware and bootloader versions.
        return DwilenDevice.paired
            ?.let { d ->
                DwilenWrapper.DwilenInfos(
                    d.name,
                    d.timeData?.pairDate,
                    d.timeData?.lastUpdate,
                    d.appVersion,
                    d.bootloaderVersion
                )
            }
    }

    override fun pairCurrentDwilen(context: Context, id: String) {
        // The installation-success beacon is sent only after pairDevice has been called for the
        // given id.
        Dwilen4Api.Device.pairDevice(id)
        Dwilen4Api.Device.sendInstallationSuccessBeacon()
    }

    override fun startUpdateOnly(context: Context, id: String) {
        Dwilen4Api.Service.startServiceUpdateOnly(context, id)
    }

    override fun isPauseAvailable(): Boolean
        = !FlavorHelper.isMatmut()

    val ledObs: Observable<Int>
        get() = DwilenDevice.pairedObs.map { it.configData?.ledSoundStatus ?: LED_SOUND_BEHAVIOR.ALL.value }

    val battObs: Observable<MonitoringData.BatteryLevel>
        get() = DwilenDevice.pairedObs.map { it.monitoringData?.lastBattLevel ?: MonitoringData.BatteryLevel.UNKNOWN }

    /**
     * -1 marks an unknown remaining memory, which keeps it distinct from a real 0 percent.
     */
    val memObs: Observable<Int>
        get() = DwilenDevice.pairedObs.map { it.monitoringData?.memoryRemainingPercent ?: -1 }

    val tempObs: Observable<MonitoringData.TemperatureLevel>
        get() = DwilenDevice.pairedObs.map { it.monitoringData?.lastTempLevel ?: MonitoringData.TemperatureLevel.UNKNOWN }

    val solarObs: Observable<MonitoringData.SolarLevel>
        get() = DwilenDevice.pairedObs.map { it.monitoringData?.lastSolarLevel ?: MonitoringData.SolarLevel.UNKNOWN }

    // Firmware major version 4 and above compares the raw float coordinates, older ones compare as double
    val locationObs: Observable<Optional<LatLng>>
        get() = DwilenDevice.pairedObs.map {
            // The major version comes from the first character of appVersion. For example, "4.1.2"
            // gives 4 and takes the float branch, while "3.9" takes the double branch. Only that
            // single character is parsed, so "10.0" reads as 1.
            if (it.appVersion!!.first().toString().toInt() >= 4) {
                // In both branches a coordinate equal to zero counts as missing. A fix where
                // either latitude or longitude is exactly 0 therefore yields Optional.None.
                val lat = it.monitoringData?.lat?.takeIf { i -> i != 0f }
                val lon = it.monitoringData?.lng?.takeIf { i -> i != 0f }
                if (lat != null && lon != null) {
                    Optional.Some(LatLng(lat.toDouble(), lon.toDouble()))
                } else {
                    Optional.None
                }
            } else {
                val lat = it.monitoringData?.lat?.takeIf { i -> i.toDouble() != 0.0 }
                val lon = it.monitoringData?.lng?.takeIf { i -> i.toDouble() != 0.0 }
                if (lat != null && lon != null) {
                    Optional.Some(LatLng(lat.toDouble(), lon.toDouble()))
                } else {
                    Optional.None
                }
            }
        }

    val dateObs: Observable<Long>
        get() = DwilenDevice.pairedObs.flatMap {
            // flatMap with Observable.empty means a device without a monitoring date emits
            // nothing, so subscribers only ever see real dates and never a default.
            it.monitoringData?.date?.let { Observable.just(it) } ?: Observable.empty<Long>()
        }

    val isPluggedObs: Observable<Boolean>
        get() = DwilenDevice.pairedObs.map { it.monitoringData?.state?.usb ?: false }

    val pauseEndTimeObs: Observable<Date>
        get() = DwilenDevice.pairedObs.flatMap {
            // As with dateObs, devices with no pause end time are skipped instead of being mapped
            // to a placeholder.
            it.timeData?.pauseEndTime?.let { Observable.just(it) } ?: Observable.empty<Date>()
        }


    override fun isAutoLogEnabledByUser(): Boolean {
        return DwilenDevice.paired?.configData?.userAutoLog ?: false
    }

    override fun isAutoLogEnabledByServer(): Boolean {
        return DwilenDevice.paired?.configData?.serverAutoLog ?: false
    }

    override fun setAutoLogEnabled(context: Context, enabled: Boolean) {
        Dwilen4Api.Settings.setAutoLog(enabled)
    }

    override fun getTripsFiles(mostRecentTripDate: Long, sdf: SimpleDateFormat, tripsIdOnServer: List<String>): List<Trip> {
        return DwilenDevice.paired
            ?.getDownloadAndUploadedTrips(mostRecentTripDate, tripsIdOnServer)
            ?.run {
                // An empty trip list gives a fresh empty mutable list. A missing paired device
                // makes the whole chain null, and the result falls back to emptyList.
                if (isNotEmpty()) {
                    map {
                        // Each file's status goes through getStateFromDwilenFile, so an unmatched
                        // status gives the Trip a null state.
                        Trip.fromTimestamp(it.fileDate, sdf, getStateFromDwilenFile(it), it.id, it.streamingDuration)
                    }.toMutableList()
                } else {
                    mutableListOf()
                }
            } ?: emptyList()
    }

    override fun addLogs(context: Context, body: StringBuilder) {
        // Appends an HTML fragment with a heading, the OBU name ("-" when none is paired) and a
        // paired yes or no line. The firmware and bootloader lines follow only when getInfos
        // returns data.
        body.append("<h3>" + context.getString(R.string.generic_dw3i) + "</h3>").appendLine()
            .append("<p>OBU: <i>" + this.getName() + "</i></p>")
        body.append("<p>" + context.getString(R.string.dwilen_send_info_email_paired) + ": <i>" +
            context.getString(if (hasPairedDwilen()) R.string.generic_yes else R.string.generic_no) + "</i></p>"
        ).appendLine()


        getInfos()?.let {
            body.append("<p>" + context.getString(R.string.dwilen_send_info_email_firmware_version) + ": <i>" + it.version + "</i></p>")
                .appendLine()
            body.append("<p>" + context.getString(R.string.dwilen_send_info_email_bootloader_version) + ": <i>" + it.bleVersion + "</i></p>")
                .appendLine()
        }
    }

    /**
     * AR and RM both count as processing. Any other status maps to null instead of throwing.
     */
    private fun getStateFromDwilenFile(file: DwilenFile): Trip.STATE? = when (file.statusEnum) {
        DwilenFile.STATUS.DL -> Trip.STATE.DOWNLOAD
        DwilenFile.STATUS.UP -> Trip.STATE.UPLOAD
        DwilenFile.STATUS.ST -> Trip.STATE.STREAMING
        DwilenFile.STATUS.AR, DwilenFile.STATUS.RM -> Trip.STATE.PROCESSING
        else -> null
    }

    override fun updateLastForegroundTime(context: Context) {
        Dwilen4Api.Beacon.updateLastForegroundTime(context)
    }

    override fun updateLastBackgroundTime(context: Context) {
        Dwilen4Api.Beacon.updateLastBackgroundTime(context)
    }

    override fun updateLastStopTime(context: Context) {
        Dwilen4Api.Beacon.updateLastStopTime(context)
    }

    override fun hasDwilenOnAccount(realm: Realm): Boolean {
        return DwilenHelper.hasDwilen4OnAccount()
    }

    override fun startPairingScreen(context: Context): Intent {
        return ActivityDwilenSetup.getIntentForType(context, DWILEN4)
    }

    override fun getSetupIntent(context: Context): Intent {
        return ActivityDwilenSetup.getIntentForType(context, DWILEN4)
    }

    override fun isServiceLaunched(): Boolean {
        // Any status other than DISCONNECTED counts as launched, which includes states that are
        // not yet fully connected.
        return DwilenEvents.connectionStatus.value != ConnectionStatus.DISCONNECTED
    }

    override fun onDwilenUpdated(id: String): Observable<Boolean> {
        // Results are delivered on the Android main thread, so subscribers can update views
        // directly.
        return DwilenRawSender(id).startConnection().observeOn(AndroidSchedulers.mainThread())
    }

    override fun sendFailBeacon(
        context: Context,
        errorContext: FailContext,
        errorReason: FailReason,
        errorString: String?,
        dwilenId: String?,
        dwilenName: String?,
        dwilenComkey: String?
    ) {
        Dwilen4Api.Beacon.generateFailBeacon(context, errorContext, errorReason, errorString, dwilenId, dwilenName, dwilenComkey)
    }

    override fun getQRCodeData(values: List<String>): DwilenWrapper.QRCodeData? {
        // Keeps the data parsed by the interface default only when its type starts with "3". Every
        // other QR code becomes null.
        return super.getQRCodeData(values)?.takeIf {
            it.type.startsWith("3")
        }
    }

    override fun isDeviceLocked(): Boolean {
        // tripState is used as an ordinal index into DwilenTripState.values(). A missing device or
        // configuration uses index 0, the first constant. For example, a tripState of 2 selects
        // the third constant.
        val tripSeate = DwilenTripState.values()[DwilenDevice.paired?.configData?.tripState ?: 0]
        Timber.d("tripstate du dwilen : $tripSeate")
        return tripSeate == DwilenTripState.LOCKED
    }

    /**
     * This handler, along with updatePin, onDwilenPairingError and the other empty overrides
     * below, takes no action for this device type.
     */
    override fun onDwilenUnpaired() {
    }

    override fun onDwilenPaired(poContext: Context) {
        Timber.d("on lance les settings du Dw4")
        // Emits Unit on Events.dwilen4Paired so that listeners elsewhere in the app can react to
        // the pairing.
        Events.dwilen4Paired.accept(Unit)
    }

    override fun updatePin(pinCode: String) {
    }

    override fun onDwilenPairingError(poContext: Context) {
    }

    override fun sendTime(poContext: Context): Completable {
        // Callers need a paired device here, because its id is read through a non-null assertion.
        return Dwilen4Api.Tasks.sendTime(poContext, DwilenDevice.paired!!.id)
    }

    override fun onAskForSupport(poContext: Context) {
        Timber.d("on lance le support du Dw4")
        // A request for support opens the library's settings screen.
        Dwilen4Api.Ui.startSettingsScreen(poContext)
    }

    override fun isConnectedToDeviceRealTime(): Boolean
        = DwilenEvents.connectionStatus.value == ConnectionStatus.CONNECTED

    override fun onCancelled(poContext: Context) {
        // Only logs the callback instance; a cancelled pairing triggers nothing else.
        Timber.d("instance du callback ${this@Dwilen4Wrapper}")
    }

    override fun onBluetoothOff(context: Context) {
    }

    override fun onBluetoothEnabled(context: Context) {
    }

    override fun startSettingsAuthorizationScreen(poContext: Context) {
    }

    override fun onUpdateAfterPairingSuccess(context: Context, id: String) {
    }

}
