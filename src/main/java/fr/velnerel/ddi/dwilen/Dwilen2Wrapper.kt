/*
 * Implements the app's generic device-wrapper contract for the second device generation as a
 * singleton. Nearly every call is handed straight to the matching part of Dwilen2Api: Service,
 * Device, Settings, Beacon, Task or Ui. Device facts are read from Dwilen2Api.Device.pairedDevice
 * on each call, so results follow the current pairing, and many methods fall back to null, "-",
 * false or an empty list when nothing is paired. The object also acts as the API's pairing
 * callback, turns stored device files into Trip rows, and writes an HTML section for support logs.
 */
package fr.velnerel.ddi.dwilen

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import androidx.core.app.TaskStackBuilder
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import fr.velnerel.commondwilenlib.lib.beacon.FailContext
import fr.velnerel.commondwilenlib.lib.beacon.FailReason
import fr.velnerel.commondwilenlib.lib.model.BeaconGenerationReason
import fr.velnerel.ddi.R
import fr.velnerel.ddi.activity.ActivityDwilenSetup
import fr.velnerel.ddi.activity.ActivitySendLog
import fr.velnerel.ddi.broadcast.Dwilen2NotificationReceiver
import fr.velnerel.ddi.broadcast.DwilenBluetoothReceiver
import fr.velnerel.ddi.broadcast.DwilenServiceReceiver
import fr.velnerel.ddi.model.Optional
import fr.velnerel.ddi.model.realm.trip.Trip
import fr.velnerel.ddi.utils.FlavorHelper
import fr.velnerel.ddi.utils.IPreferencesUtils
import fr.velnerel.ddi.utils.LogHelper
import fr.velnerel.dwilen2.core.api.Dwilen2Api
import fr.velnerel.dwilen2.core.lib.background.DwilenServiceStatus
import fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenFileR

import io.reactivex.Observable
import io.realm.Realm

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import timber.log.Timber

/**
 * Because this is an object, one instance fills both roles: startPairingActivity hands this same
 * singleton to the API as its pairing callback, so the callback methods at the end of the object
 * receive the pairing results.
 */
object Dwilen2Wrapper : DwilenWrapper, Dwilen2Api.Ui.PairingCallback {
    /**
     * Stops the running service without unscheduling it, then clears the API's tasks; the pairing
     * itself is kept.
     */
    override fun removeTask(context: Context) {
        Dwilen2Api.Service.stop(context)
        Dwilen2Api.Task.removeTasks(context)
    }

    override fun startSettingsAuthorizationScreen(poContext: Context) {
        TODO("not implemented")
    }

    override fun startTracking() {
        TODO("not implemented")
    }

    override fun stopTracking() {
        TODO("not implemented")
    }

    override fun deleteAllData() {
    }

    override fun init(context: Context) {
        // The API is given a DW2ConfigurationProvider built from the same context before any
        // receiver is registered.
        Dwilen2Api.init(context, DW2ConfigurationProvider(context))
        // Receivers go on the app-local broadcast bus only, under the bare actions "NOTIFICATION"
        // and "ACTION_SERVICE"; each call creates new receiver instances, so a second init would
        // make every such broadcast reach two receivers.
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(Dwilen2NotificationReceiver(context), IntentFilter("NOTIFICATION"))
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(DwilenServiceReceiver(), IntentFilter("ACTION_SERVICE"))
    }

    override fun updateLastBackgroundTime(context: Context) {
        //Do nothing
    }

    override fun updateLastForegroundTime(context: Context) {
        Dwilen2Api.Beacon.updateLastForegroundTime(context)
    }

    override fun updateLastStopTime(context: Context) {
        //Do nothing
    }

    override val email: String
        get() = "support2@device-vendor.example"

    override fun hasDwilenOnAccount(realm: Realm): Boolean {
        return DwilenHelper.hasDwilen2OnAccount(realm)
    }

    override fun getSettingsIntent(context: Context): Intent {
        return Dwilen2Api.Ui.getSettingsIntent(context)
    }

    override fun startPairingScreen(context: Context): Intent {
        return ActivityDwilenSetup.getIntentForType(context, DWILEN2)
    }

    /**
     * The id argument is not used; the paired device is taken from the API's state.
     */
    override fun onUpdateAfterPairingSuccess(
        context: Context,
        id: String
    ) {
        startService(context)
        // TaskStackBuilder builds the settings screen's declared parent activities underneath it,
        // so Back walks up that chain instead of leaving the task.
        val builder = TaskStackBuilder.create(context)
        builder.addNextIntentWithParentStack(Dwilen2Wrapper.getSettingsIntent(context))
        builder.startActivities()
    }

    override fun isNotificationEnabled(prefUtils: IPreferencesUtils): Boolean {
        return prefUtils.dwilenNotification
    }

    override fun setNotificationEnabled(prefUtils: IPreferencesUtils, value: Boolean) {
        prefUtils.dwilenNotification = value
    }

    override val successSubtitle: Int get() {
        return R.string.settings_dwilen_pairing_update_success_subtitle
    }

    override val activeIcon: Int get() {
        return R.drawable.dwilen_2_active_resgen
    }

    override fun isWifiOnly(context: Context): Boolean {
        return Dwilen2Api.Settings.isWifiOnly(context)
    }

    override fun setWifiOnly(context: Context, value: Boolean) {
        Dwilen2Api.Settings.setWifiOnly(context, value)
    }

    override fun resetLastFirmwareUpdateTime(context: Context) {
        Dwilen2Api.Device.resetFirmwareUpdateTime(context)
    }

    override fun startService(context: Context) {
        Dwilen2Api.Service.startServiceAppInBackground(context)
    }

    override fun stopAndUnscheduleService(context: Context) {
        Dwilen2Api.Service.stopAndUnschedule(context)
    }

    override fun stopService(context: Context) {
        Dwilen2Api.Service.stop(context)
    }

    /**
     * Null when no device is paired.
     */
    override fun getMacAddress(): String? {
        return Dwilen2Api.Device.pairedDevice?.macAddress
    }

    /**
     * Unlike removeTask, this also unschedules the service and unpairs the device before the tasks
     * are cleared.
     */
    override fun unpairAndRemoveTask(context: Context) {
        Dwilen2Api.Service.stopAndUnschedule(context)
        Dwilen2Api.Device.unpair(context, false)
        Dwilen2Api.Task.removeTasks(context)
    }

    override fun getTypeName(context: Context): String {
        return context.getString(R.string.generic_dw2)
    }

    override fun getName(): String {
        // The "-" placeholder is what addLogs prints as the OBU name when nothing is paired.
        return Dwilen2Api.Device.pairedDevice?.name ?: "-"
    }

    override fun getTag(): String {
        return "dwilen2"
    }

    /**
     * Emits exactly one value, taken when this is called, and then completes; later connections
     * are not pushed. It emits None when there is no paired device or no recorded connection.
     */
    override fun getLastConnectionObs(): Observable<Optional<Date>> {
        val lastConnection = Dwilen2Api.Device.pairedDevice?.lastConnection
        return Observable.just<Optional<Date>>(
            if (lastConnection != null) Optional.Some(lastConnection) else Optional.None
        )
    }

    override fun hasPairedDwilen(): Boolean {
        return Dwilen2Api.Device.hasPairedDevice()
    }

    /**
     * When nothing is paired, the service is both stopped and unscheduled, so it does not come
     * back on its own.
     */
    override fun startServiceIfPairedOrStop(context: Context) {
        val hasPaired = hasPairedDwilen()
        if (hasPaired) {
            startService(context)
        } else {
            stopAndUnscheduleService(context)
        }
    }

    /**
     * Does nothing without a paired device. The user notification is skipped in airplane mode, but
     * the beacon event and both unschedule calls still run.
     */
    override fun onBluetoothOff(context: Context) {
        val hasPaired = hasPairedDwilen()
        if (hasPaired) {
            if (!DwilenBluetoothReceiver.isAirplanemode(context)) {
                DwilenBluetoothReceiver.displayNotification(context)
            }
            Dwilen2Api.Beacon.bluetoothDisabled()

            Dwilen2Api.Service.unscheduleActivityRecognition(context)
            Dwilen2Api.Service.unscheduleService()
        }
    }

    /**
     * Runs whether or not a device is paired, unlike onBluetoothOff, and reschedules the service
     * that onBluetoothOff unscheduled.
     */
    override fun onBluetoothEnabled(context: Context) {
        Dwilen2Api.Beacon.bluetoothEnabled()

        Dwilen2Api.Service.rescheduleService(context)
    }

    override fun getAutoScheduleSettings(context: Context): Int {
        return Dwilen2Api.Settings.getMinutesSettings(context)
    }

    override fun scheduleActivityRecognition(context: Context) {
        Dwilen2Api.Service.scheduleActivityRecognition(context)
    }

    override fun schedulePeriodically(context: Context) {
        Dwilen2Api.Service.scheduleServicePeriodically(context, 15)
    }

    override fun generateLogZip(context: Context): File? {
        return Dwilen2Api.generateLogZip(context, BeaconGenerationReason.FORCED)
    }

    /**
     * The bundle is ignored; pairing results come back through this object's callback methods.
     */
    override fun startPairingActivity(context: Context, bundle: Bundle?) {
        Dwilen2Api.Ui.startPairingProcess(context, this)
    }

    /**
     * Without a paired device this is a no-op. Otherwise the platform upload is scheduled first,
     * then the beacon upload.
     */
    override fun forceUploadTrips(context: Context) {
        if (Dwilen2Api.Device.hasPairedDevice()) {
            Dwilen2Api.Task.schedulePlatformUpload(context)
            Dwilen2Api.Task.scheduleBeaconUpload(context)
        }
    }

    /**
     * Null when nothing is paired; the third constructor slot is always passed as null here.
     */
    override fun getInfos(): DwilenWrapper.DwilenInfos? {
        return Dwilen2Api.Device.pairedDevice?.let {
            DwilenWrapper.DwilenInfos(
                it.name,
                it.pairTime,
                null,
                it.fw_version,
                it.nrf_version
            )
        }
    }

    override fun pairCurrentDwilen(context: Context, id: String) {
        Dwilen2Api.Device.setCurrentPairedDeviceAsBonded(context)
    }

    override fun startUpdateOnly(context: Context, id: String) {
        Dwilen2Api.Service.startUpdateOnlyFromAppForeground(context, false)
    }

    override fun isPauseAvailable(): Boolean {
        // False when the flavor check in FlavorHelper is true or no device is paired; otherwise it
        // depends on the paired firmware version comparing at or above the literal passed here.
        return !FlavorHelper.isMatmut() && Dwilen2Api.Device.pairedDevice?.let {
            Dwilen2Api.Version.isVersionAboveOrEqual(it.fw_version, "13.196.0.0")
        } ?: false
    }

    override fun getTripsFiles(mostRecentTripDate: Long, sdf: SimpleDateFormat, tripsIdOnServer: List<String>): List<Trip> {
        // Null at either step, meaning no paired device or no result from the device, gives an
        // empty list.
        return Dwilen2Api.Device.pairedDevice?.getDownloadAndUploadedTrips(mostRecentTripDate, tripsIdOnServer)?.map {
            // A file with no date is stamped with the current time.
            val tripsDate = it.fileDate?.let { Date(it) } ?: Date()
            // dayDate is the same instant cut to local midnight: a file dated 14:35:20.500 on some
            // day becomes 00:00:00.000 that same day, in the default time zone.
            val tripsDateFormated = Calendar.getInstance().apply {
                time = tripsDate
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.time

            Trip(
                timestamp = tripsDate.time,
                dayDate = tripsDateFormated,
                beginFormatted = sdf.format(tripsDate),
                state = getStateFromDwilenFile(it)
            )
        } ?: emptyList()
    }

    override fun addLogs(context: Context, body: StringBuilder) {
        // Appends HTML fragments to the shared builder: a heading, the OBU name and the paired
        // yes/no line, and the firmware and Bluetooth lines only when getInfos finds a paired
        // device.
        body.append("<h3>${context.getString(R.string.generic_dw2)}</h3>")
        body.appendLine()

        body.append("<p>OBU: <i>${getName()}</i></p>")
        body.append("<p>${context.getString(R.string.dwilen_send_info_email_paired)}: <i>${context.getString(if (hasPairedDwilen()) R.string.generic_yes else R.string.generic_no)}</i></p>")
        body.appendLine()
        getInfos()?.let {
            body.append("<p>${context.getString(R.string.dwilen_send_info_email_firmware_version)}: <i>${it.version}</i></p>")
            body.appendLine()
            body.append("<p>${context.getString(R.string.dwilen_send_info_email_bluetooth_version)}: <i>${it.bleVersion}</i></p>")
            body.appendLine()
        }
    }

    private fun getStateFromDwilenFile(dwilenFileR: DwilenFileR): Trip.STATE? {
        // The status int is read as an ordinal of DwilenFileR.STATUS, so it must lie within that
        // enum's range or the array lookup throws. AR and RM both show as PROCESSING, and any
        // other status gives a null state.
        return when (DwilenFileR.STATUS.values()[dwilenFileR.status]) {
            DwilenFileR.STATUS.DL -> Trip.STATE.DOWNLOAD
            DwilenFileR.STATUS.UP -> Trip.STATE.UPLOAD
            DwilenFileR.STATUS.AR, DwilenFileR.STATUS.RM -> Trip.STATE.PROCESSING
            else -> null
        }
    }

    override fun getSetupIntent(context: Context): Intent {
        return ActivityDwilenSetup.getIntentForType(context, DWILEN2)
    }

    override fun isServiceLaunched(): Boolean {
        // Any status other than DISCONNECTED, including transitional ones, counts as launched.
        return Dwilen2Api.Service.status() != DwilenServiceStatus.DISCONNECTED
    }

    override fun onDwilenUnpaired() {
    }

    override fun onDwilenUpdated(id: String): Observable<Boolean> {
        return Observable.just(true)
    }

    override fun isAutoLogEnabledByUser(): Boolean {
        return Dwilen2Api.Device.isUserAutoLogEnabled
    }

    override fun isAutoLogEnabledByServer(): Boolean {
        return Dwilen2Api.Device.isServerAutoLogEnabled
    }

    override fun setAutoLogEnabled(context: Context, enabled: Boolean) {
        Dwilen2Api.Device.setCurrentPairedDeviceAutoLog(context, enabled)
    }

    override fun isBatteryLow(): Boolean {
        return false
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
        Dwilen2Api.Beacon.generateAndSendFailBeacon(
            context,
            errorContext,
            errorReason,
            errorString,
            dwilenId,
            dwilenName,
            dwilenComkey
        )
    }

    override fun getQRCodeData(values: List<String>): DwilenWrapper.QRCodeData? {
        // Keeps the parent's parse only for type strings starting with "2": a type beginning "2…"
        // is returned as is, one beginning "3…" yields null, and a null parse stays null.
        return super.getQRCodeData(values)?.let {
            if (it.type.startsWith("2")) {
                it
            } else null
        }
    }

    override fun updatePin(pinCode: String) {
        Dwilen2Api.Device.updatePairedPin(pinCode)
    }

    override fun onDwilenPairingError(poContext: Context) {
    }

    /**
     * Starts settings directly on the given context, without the parent stack that
     * onUpdateAfterPairingSuccess builds.
     */
    override fun onDwilenPaired(poContext: Context) {
        Timber.d("on lance la page de settings de Dw2 instance du callback : $this")
        val intent = getSettingsIntent(poContext)
        poContext.startActivity(intent)
    }

    override fun onCancelled(poContext: Context) {
    }

    /**
     * Opens the send-log screen marked as coming from CAMEFROM.OBD.
     */
    override fun onAskForSupport(poContext: Context) {
        Timber.d("on lance la page de support de Dw2")
        poContext.startActivity(
            ActivitySendLog.getActivity(poContext, LogHelper.CAMEFROM.OBD)
        )
    }


}
