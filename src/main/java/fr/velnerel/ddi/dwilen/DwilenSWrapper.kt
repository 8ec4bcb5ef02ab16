/*
 * Adapts the DwilenS SDK manager and the shared Dwilen2Api to the app's DwilenWrapper contract, so
 * callers drive this device generation through the same interface as the others. Settings,
 * recording and the pairing and settings screens go to DwilenSManager, while paired-device data,
 * trip files, beacons and scheduling go to Dwilen2Api. init must run first, since most other
 * members read DwilenSManager.INSTANCE. Several hooks of the interface have empty bodies here, and
 * Realm is read only for the device label.
 */
package fr.velnerel.ddi.dwilen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.TaskStackBuilder
import fr.brasano.ddi.dwilens_lib.core.DwilenSManager
import fr.velnerel.commondwilenlib.lib.beacon.FailContext
import fr.velnerel.commondwilenlib.lib.beacon.FailReason
import fr.velnerel.ddi.DwilenSInformationsProvider
import fr.velnerel.ddi.R
import fr.velnerel.ddi.activity.ActivityDwilenSetup
import fr.velnerel.ddi.broadcast.DwilenBluetoothReceiver
import fr.velnerel.ddi.model.Optional
import fr.velnerel.ddi.model.realm.DeviceInfo
import fr.velnerel.ddi.model.realm.trip.Trip
import fr.velnerel.ddi.utils.IPreferencesUtils
import fr.velnerel.dwilen2.core.api.Dwilen2Api
import fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenFileR
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.realm.Realm
import timber.log.Timber
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object DwilenSWrapper : DwilenWrapper {

    /**
     * Hands the SDK an information provider built from the same context; later calls through
     * DwilenSManager rely on this having run.
     */
    override fun init(context: Context) {
        DwilenSManager.INSTANCE.initializeSDK(
            context,
            DwilenSInformationsProvider(
                context = context
            )
        )
    }

    override fun startService(context: Context) {
        //NO ONE
    }

    override fun startServiceIfPairedOrStop(context: Context) {
        //NO ONE
    }

    override fun stopAndUnscheduleService(context: Context) {
        //NO ONE
    }

    override fun stopService(context: Context) {
        //NO ONE
    }

    override fun updateLastForegroundTime(context: Context) {
        //NO ONE
    }

    override fun updateLastBackgroundTime(context: Context) {
        //NO ONE
    }

    /**
     * Opens the SDK settings screen with its parent activity stack rebuilt, so back navigation
     * from settings returns into the app. The startService call before it has an empty body in
     * this wrapper.
     */
    override fun onUpdateAfterPairingSuccess(context: Context, id: String) {
        startService(context)
        TaskStackBuilder.create(context)
            .addNextIntentWithParentStack(DwilenSManager.Ui.startSettingsScreen(context))
            .startActivities()
    }

    /**
     * Reports whether the SDK is recording; a null manager instance yields false.
     */
    override fun isServiceLaunched(): Boolean {
        return DwilenSManager.INSTANCE?.isRecording ?: false
    }

    override fun startTracking() {
        DwilenSManager.INSTANCE?.startRecord()
    }

    override fun stopTracking() {
        DwilenSManager.INSTANCE?.stopRecord()
    }

    override fun isDeviceLocked(): Boolean {
        return super.isDeviceLocked()
    }

    /**
     * Disposes the subscription in both the success and the error callback. The lambdas capture
     * the variable, not its value, so they see the Disposable once subscribe has returned; if
     * removal finishes inside subscribe itself, disposable is still null and dispose is skipped.
     * With a null manager nothing is subscribed.
     */
    override fun unpairAndRemoveTask(context: Context) {
        var disposable: Disposable? = null
        disposable = DwilenSManager.INSTANCE?.removeDwilenS()
            ?.subscribe({
                Timber.d("UnpairAndRemoveTask success")
                disposable?.dispose()
            }, {
                Timber.d("Error when unpairAndRemoveTask cause $it")
                disposable?.dispose()
            })
    }

    override fun removeTask(context: Context) {
        //NO ONE
    }

    override fun updateLastStopTime(context: Context) {
        //NO ONE
    }

    override fun deleteAllData() {
        //NO ONE
    }

    override fun sendTime(context: Context): Completable? {
        return super.sendTime(context)
    }

    override fun getTypeName(context: Context) = context.getString(R.string.generic_dwS)

    override fun getTag() = "dwilenS\uf8ff"

    /**
     * Paired state comes from the SDK activation flag, not from Realm.
     */
    override fun hasPairedDwilen(): Boolean {
        return DwilenSManager.INSTANCE.dwilenIsActivated
    }

    /**
     * Matches DeviceInfo rows on either field. The labels are mapped into a plain list inside use,
     * so they are read while the Realm is open, and the instance is closed before returning.
     */
    override fun getName(): String {
        val monDWILENS = Realm.getDefaultInstance().use { realm ->
            realm.where(DeviceInfo::class.java)
                .equalTo("deviceGeneration", "DWILEN S").or().equalTo("tsp", "DWILEN5")
                .findAll()
                .map { it.label }
        }
        // With several matching rows the first in result order wins; with none, an empty label is
        // returned.
        return monDWILENS.firstOrNull() ?: ""
    }

    override fun setNotificationEnabled(prefUtils: IPreferencesUtils, value: Boolean) {
        //NO ONE
    }

    /**
     * Notifications are always reported as enabled, and the setter above stores nothing.
     */
    override fun isNotificationEnabled(prefUtils: IPreferencesUtils) = true
    override fun isWifiOnly(context: Context): Boolean {
        return DwilenSManager.Settings.isWifiOnlyEnabled()
    }

    override fun setWifiOnly(context: Context, value: Boolean) {
        DwilenSManager.Settings.setWifiOnly(value)
    }

    override fun isAutoLogEnabledByUser(): Boolean =
        DwilenSManager.Settings.isAutoLogEnabledByUser()

    override fun isAutoLogEnabledByServer(): Boolean =
        DwilenSManager.Settings.isAutoLogEnabledByServer()

    override fun setAutoLogEnabled(context: Context, enabled: Boolean) =
        DwilenSManager.Settings.setUserAutoLogEnabled(enabled)

    override fun resetLastFirmwareUpdateTime(context: Context) {
        Dwilen2Api.Device.resetFirmwareUpdateTime(context)
    }

    /**
     * Emits one Optional built from the paired device's last connection, or from null when nothing
     * is paired. just evaluates its argument at call time, so later connections are not emitted.
     */
    override fun getLastConnectionObs(): Observable<Optional<Date>> {
        return Observable.just(Optional.of(Dwilen2Api.Device.pairedDevice?.lastConnection))
    }

    override fun generateLogZip(context: Context): File? {
        //NO ONE
        return null
    }

    override fun getMacAddress(): String? {
        return null
    }

    override fun isBatteryLow(): Boolean {
        return false
    }

    /**
     * Appends HTML fragments: a title, the label from getName, paired yes/no, and, only when
     * getInfos finds a paired device, the firmware and BLE versions.
     */
    override fun addLogs(context: Context, body: StringBuilder) {
        body.append("<h3>${context.getString(R.string.generic_dwS)}</h3>")
        body.append("<p>OBU: <i>${getName()}</i></p>")
        body.append(
            "<p>${context.getString(R.string.dwilen_send_info_email_paired)}: <i>${context.getString(
                if (hasPairedDwilen()) {
                    R.string.generic_yes
                } else {
                    R.string.generic_no
                }
            )}</i></p>"
        )
        val infos = getInfos()
        infos?.let {
            body.append("<p>${context.getString(R.string.dwilen_send_info_email_firmware_version)}: <i>${it.version}</i></p>")
            body.append("<p>${context.getString(R.string.dwilen_send_info_email_bluetooth_version)}: <i>${it.bleVersion}</i></p>")
        }
    }

    /**
     * Acts only when a DwilenS is activated: it notifies the user unless airplane mode is on, then
     * reports the loss through a beacon and cancels activity recognition and the scheduled
     * service.
     */
    override fun onBluetoothOff(context: Context) {
        if (hasPairedDwilen()) {
            if (!DwilenBluetoothReceiver.isAirplanemode(context)) {
                DwilenBluetoothReceiver.displayNotification(context)
            }

            Dwilen2Api.Beacon.bluetoothDisabled()
            Dwilen2Api.Service.unscheduleActivityRecognition(context)
            Dwilen2Api.Service.unscheduleService()
        }
    }

    /**
     * Rescheduling runs whether or not a device is paired.
     */
    override fun onBluetoothEnabled(context: Context) {
        Dwilen2Api.Service.rescheduleService(context)
    }

    override fun hasDwilenOnAccount(realm: Realm): Boolean {
        return DwilenHelper.hasDwilenSOnAccount(realm)
    }

    override fun isPauseAvailable(): Boolean {
        return true
    }

    override fun hasDwilenOnAccount(): Boolean {
        return super.hasDwilenOnAccount()
    }

    override fun getAutoScheduleSettings(context: Context): Int {
        return Dwilen2Api.Settings.getMinutesSettings(context)
    }

    /**
     * Only the success callback acts, by opening the SDK settings screen; the error, cancel and
     * support callbacks have empty bodies.
     */
    override fun startPairingActivity(context: Context, bundle: Bundle?) {
        DwilenSManager.Ui.startPairingProcess(
            poContext = context,
            poCallback = object : DwilenSManager.Ui.PairingCallback {
                override fun onDwilenPaired() {
                    context.startActivity(getSettingsIntent(context))
                }

                override fun onDwilenPairingError(error: Throwable) {
                }

                override fun onCancelled() {
                }

                override fun onAskForSupport() {
                }
            }
        )
    }

    override fun startPairingScreen(context: Context): Intent {
        return ActivityDwilenSetup.getIntentForType(context, DWILENS)
    }

    override fun startSettingsAuthorizationScreen(poContext: Context) {
        TODO("not implemented")
    }

    override fun getSettingsIntent(context: Context): Intent {
        return DwilenSManager.Ui.startSettingsScreen(context)
    }

    /**
     * Returns null with no paired device; otherwise lastUpdateTime is always null and the versions
     * come from the device's firmware and radio fields.
     */
    override fun getInfos(): DwilenWrapper.DwilenInfos? {
        return Dwilen2Api.Device.pairedDevice?.let { device ->
            DwilenWrapper.DwilenInfos(
                name = device.name,
                lastUpdateTime = null,
                pairTime = device.pairTime,
                version = device.fw_version,
                bleVersion = device.nrf_version
            )
        }
    }

    /**
     * The id is not used; the bond is set on whichever device is currently paired.
     */
    override fun pairCurrentDwilen(context: Context, id: String) {
        Dwilen2Api.Device.setCurrentPairedDeviceAsBonded(context)
    }

    /**
     * The id is not used; the update is started with the flag false.
     */
    override fun startUpdateOnly(context: Context, id: String) {
        Dwilen2Api.Service.startUpdateOnlyFromAppForeground(context, false)
    }

    override val activeIcon = R.drawable.dwilen_2_active_resgen

    override fun scheduleActivityRecognition(context: Context) {
        Dwilen2Api.Service.scheduleActivityRecognition(context = context)
    }

    override fun schedulePeriodically(context: Context) {
        // Periodic scheduling asks for a 15-minute minimum interval.
        Dwilen2Api.Service.scheduleServicePeriodically(context = context, minutesMin = 15)
    }

    /**
     * Builds Trip items from the paired device's downloaded and uploaded trip files, fetched with
     * the caller's cutoff date and server trip ids.
     */
    override fun getTripsFiles(
        mostRecentTripDate: Long,
        sdf: SimpleDateFormat,
        tripsIdOnServer: List<String>,
    ): List<Trip> {
        val trips =
            Dwilen2Api.Device.pairedDevice?.getDownloadAndUploadedTrips(mostRecentTripDate, tripsIdOnServer)

        // A missing paired device and an empty file list both give an empty result.
        return if (trips.isNullOrEmpty()) {
            listOf()
        } else {
            trips.map { file ->
                with(file) {
                    // A file without fileDate takes the current time as its date.
                    val date = fileDate?.let {
                        Date(it)
                    } ?: Date()

                    // Truncates to midnight in the default time zone. For example, a file stamped
                    // 14:35:12.400 gets a dayDate of 00:00:00.000 on the same day, while timestamp
                    // keeps the full time.
                    val dayDate = Calendar.getInstance().apply {
                        time = date
                        set(Calendar.HOUR_OF_DAY, 0)
                        set(Calendar.MINUTE, 0)
                        set(Calendar.SECOND, 0)
                        set(Calendar.MILLISECOND, 0)
                    }.time

                    // beginFormatted uses the caller's format, and state is null for statuses that
                    // getStateFromDwilenFile does not map.
                    Trip(
                        dayDate = dayDate,
                        beginFormatted = sdf.format(date),
                        timestamp = date.time,
                        state = getStateFromDwilenFile(this)
                    )
                }
            }
        }
    }

    override fun getSetupIntent(context: Context) =
        ActivityDwilenSetup.getIntentForType(context, DWILENS)

    override val email = "support@device-vendor.example"

    override val successSubtitle = R.string.settings_dwilen_pairing_update_success_subtitle

    override fun forceUploadTrips(context: Context) {
        //NO ONE
    }

    /**
     * Always emits true once, whatever the id.
     */
    override fun onDwilenUpdated(id: String): Observable<Boolean> {
        return Observable.just(true)
    }

    override fun sendFailBeacon(
        context: Context, errorContext: FailContext, errorReason: FailReason, errorString: String?, dwilenId: String?, dwilenName: String?, dwilenComkey: String?
    ) {
        Dwilen2Api.Beacon.generateAndSendFailBeacon(context, errorContext, errorReason, errorString, dwilenId, dwilenName, dwilenComkey)
    }

    /**
     * Keeps the parsed QR data only when its type starts with "2"; any other type, or a null
     * parse, gives null.
     */
    override fun getQRCodeData(values: List<String>): DwilenWrapper.QRCodeData? {
        return super.getQRCodeData(values)?.let {
            if (it.type.startsWith("2")) {
                return@let it
            } else {
                return@let null
            }
        }
    }

    override fun updatePin(pinCode: String) {
        Dwilen2Api.Device.updatePairedPin(pinCode)
    }

    /**
     * file.status is used as an index into STATUS.values(), so it must lie between 0 and the
     * constant count minus one, or indexing throws. RM and AR both map to PROCESSING, and any
     * other constant maps to null.
     */
    private fun getStateFromDwilenFile(file: DwilenFileR) =
        when (DwilenFileR.STATUS.values()[file.status]) {
            DwilenFileR.STATUS.UP -> Trip.STATE.UPLOAD
            DwilenFileR.STATUS.DL -> Trip.STATE.DOWNLOAD
            DwilenFileR.STATUS.RM -> Trip.STATE.PROCESSING
            DwilenFileR.STATUS.AR -> Trip.STATE.PROCESSING
            else -> null
        }
}
