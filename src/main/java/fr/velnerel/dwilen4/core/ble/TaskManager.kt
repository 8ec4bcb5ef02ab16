/*
 * Keeps a BLE session with one device running and cycles work on it. onConnect subscribes to
 * monitoring, file-system and config notifications, and onRead reads one snapshot in a fixed
 * order; both feed parsed values into MonitoringData, ConfigData and DwilenDevice. Trip-state
 * values become events, stored beacons and a "locked" notification. A nonzero current-trip value
 * starts a write of the user id, which is confirmed by an acknowledge event. Work runs as a cycle:
 * TaskInfo, an optional TaskDeleteFiles and TaskListFile are queued, then upload, download and
 * stream tasks follow, and 30 seconds after the queue empties the cycle is queued again.
 */
package fr.velnerel.dwilen4.core.ble

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.helpers.ValueInterpreter
import fr.velnerel.commondwilenlib.lib.model.BeaconGenerationReason
import fr.velnerel.dwilen4.core.Config
import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.ble.model.Acknowledge
import fr.velnerel.dwilen4.core.ble.tasks.Task
import fr.velnerel.dwilen4.core.ble.tasks.TaskDeleteFiles
import fr.velnerel.dwilen4.core.ble.tasks.TaskDownloadFiles
import fr.velnerel.dwilen4.core.ble.tasks.TaskInfo
import fr.velnerel.dwilen4.core.ble.tasks.TaskListFile
import fr.velnerel.dwilen4.core.ble.tasks.TaskStreamFile
import fr.velnerel.dwilen4.core.ble.tasks.TaskUploadEphemeridFile
import fr.velnerel.dwilen4.core.device.ConfigData
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.device.DwilenTripState
import fr.velnerel.dwilen4.core.device.MonitoringData
import fr.velnerel.dwilen4.core.event.DwilenEvents
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.notification.Notifier
import fr.velnerel.dwilen4.core.repository.BeaconRepository
import fr.velnerel.dwilen4.core.readOnConfig
import fr.velnerel.dwilen4.core.readOnDevice
import fr.velnerel.dwilen4.core.readOnMonitoring
import fr.velnerel.dwilen4.core.readOnMonitoringWithDirectCallback
import fr.velnerel.dwilen4.core.setupNotificationWithRetry
import fr.velnerel.dwilen4.core.setupNotificationWithRetryConfData
import fr.velnerel.dwilen4.core.utils.CompletableRetrier
import fr.velnerel.dwilen4.core.utils.LogUtils
import fr.velnerel.dwilen4.ui.activity.ActivityDwilen4Installation
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * The constructor arguments pass unchanged to AbstractTaskManager, which supplies context,
 * deviceId, taskQueue and the disposables this class adds its subscriptions to.
 */
class TaskManager(
    context: Context,
    deviceId: String,
    onTaskManagerRefreshed: () -> Unit,
    onTaskManagerConnected: () -> Unit,
    onTaskManagerNoBluetooth: () -> Unit,
    onTaskManagerDisconnected: () -> Unit
) : AbstractTaskManager(context, deviceId, onTaskManagerRefreshed, onTaskManagerConnected, onTaskManagerNoBluetooth, onTaskManagerDisconnected) {

    companion object {
        /**
         * A fixed id makes each new locked notification replace the one already shown instead of
         * stacking beside it.
         */
        private const val NOTIFICATION_LOCKED_DWILEN_ID = 956392047
    }

    /**
     * Each notification setup becomes a Completable through ignoreElements, so only errors and
     * completion matter. All are merged on the single scheduler, and without delayError the first
     * error ends the whole merge, which is then logged. The subscription is added to
     * onConnectDisposable so it is released with the connection.
     */
    override fun onConnect(rxBleConnection: RxBleConnection) {
        // notifications only set up on API 23 and above
        val notifyFsCompletable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // CHAR_FILENUM is only logged. Its first two bytes are read as an unsigned
            // little-endian 16-bit count, so bytes 0x05 0x01 log 261.
            listOf(
                rxBleConnection.setupNotificationWithRetry(deviceId, DwilenUUID.MONITORING.CHAR_STATE, MonitoringData::updateStatus),
                rxBleConnection.setupNotificationWithRetry(deviceId, DwilenUUID.MONITORING.CHAR_TEMP, MonitoringData::updateTemp),
                rxBleConnection.setupNotificationWithRetry(deviceId, DwilenUUID.MONITORING.CHAR_BATT, MonitoringData::updateBatt),
                rxBleConnection.setupNotificationWithRetry(deviceId, DwilenUUID.MONITORING.CHAR_SOLAR, MonitoringData::updateSolar),
                rxBleConnection.setupNotificationWithRetry(deviceId, DwilenUUID.MONITORING.CHAR_ENERGY, MonitoringData::updateEnergy),
                rxBleConnection.setupNotificationWithRetry(deviceId, DwilenUUID.FS.CHAR_MEM, MonitoringData::updateMemory),
                rxBleConnection.setupNotificationWithRetry(DwilenUUID.FS.CHAR_FILENUM) { bytes: ByteArray ->
                    Logger.i("${LogUtils.prefixChar} ${DwilenUUID.FS.CHAR_FILENUM.name}: ${
                        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).short.toUShort().toInt()}")
                }
            )
                .map { it.ignoreElements() }
        } else {
            // Below API 23 only the second list of notifications is merged.
            emptyList()
        }
        (listOf(
            rxBleConnection.setupNotificationWithRetry(deviceId, DwilenUUID.MONITORING.CHAR_CURRENT_TRIP, MonitoringData::updateCurrentTrip) { bytes: ByteArray ->
                Logger.d("PET --> update de la valeur du currentTrip (byteArray): $bytes")
                // Every current-trip notification goes to writeUserPresentOnDevice, which decides
                // whether the user id must be written.
                writeUserPresentOnDevice(bytes, rxBleConnection)
            },
            rxBleConnection.setupNotificationWithRetry(deviceId, DwilenUUID.MONITORING.CHAR_GPS, MonitoringData::updateGPS),
            rxBleConnection.setupNotificationWithRetry(DwilenUUID.CONFIG.CHAR_DORESET) { bytes: ByteArray ->
                Logger.i("${LogUtils.prefixChar} ${DwilenUUID.CONFIG.CHAR_DORESET.name}: ${
                        bytes.getOrNull(0)?.toUByte()?.toInt()
                }")
            },
            rxBleConnection.setupNotificationWithRetryConfData(deviceId, DwilenUUID.CONFIG.CHAR_TRIPSTATE, ConfigData::updateTripState) { bytes: ByteArray ->
                handleTripStateValue(bytes)
            }
        )
            .map { it.ignoreElements() }
                + notifyFsCompletable)
            .let { listOfCompactable ->
                Completable.merge(listOfCompactable)
                    .subscribeOn(Schedulers.single())
                    .subscribe({}, { Logger.e(it, "error in all notify") }).addTo(onConnectDisposable)
            }
    }

    /**
     * Maps the first byte to a DwilenTripState and reacts to it. The paired device's stored
     * configData.tripState serves as the previous state, so the result depends on that value not
     * yet being overwritten by the same update.
     */
    private fun handleTripStateValue(it: ByteArray) {

        // The byte is used as an ordinal, so 2 selects values()[2]. An empty array, or a byte
        // beyond the enum such as 0xFF (which becomes -1), gives null, and then no event is sent.
        val tripStateValue = it.getOrNull(0)?.let { b ->
            DwilenTripState.values().getOrNull(b.toInt())
        }
        Logger.i("${LogUtils.prefixChar} ${DwilenUUID.CONFIG.CHAR_TRIPSTATE.name}: $tripStateValue")
        tripStateValue?.let {
            DwilenEvents.eventTripStateChanged.accept(it)
        }
        // Reaching READY is also reported as a completed stream.
        if (tripStateValue == DwilenTripState.READY) {
            DwilenEvents.eventStreamCompleted.accept(true)
        }
        // ---START--- Tilt Home Detection
        if (tripStateValue == DwilenTripState.LOCKED) {
            // A beacon and a notification are produced only on entry into LOCKED from a state
            // other than LOCKED or SLEEP. If configData is null, the stored state reads as null
            // and also counts as "not locked". Nothing happens when no device is paired.
            DwilenDevice.paired?.let { device ->
                if (device.configData?.tripState != DwilenTripState.LOCKED.ordinal && device.configData?.tripState != DwilenTripState.SLEEP.ordinal) {
                    Dwilen4Api.lateInitKodein.direct.instance<BeaconRepository>()
                        .createStoredBeacon(BeaconGenerationReason.LOCKED_DEVICE)
                    // The device id becomes the extra that the notification tap opens on.
                    device.id.let { displayNotificationDeviceLocked(context, it) }
                }
            }
        } else if (tripStateValue != DwilenTripState.LOCKED && tripStateValue != DwilenTripState.SLEEP){
            // A null tripStateValue also lands here, because it is neither LOCKED nor SLEEP. An
            // UNLOCKED_DEVICE beacon is stored only when the previous stored state was LOCKED, so
            // a move from LOCKED to SLEEP produces none.
            DwilenDevice.paired
                .let {
                    it?.configData?.tripState
                        ?.let { tripState -> DwilenTripState.values().getOrNull(tripState) }
                        ?.let { previousTripState ->
                            if (previousTripState == DwilenTripState.LOCKED) {
                                Dwilen4Api.lateInitKodein.direct.instance<BeaconRepository>()
                                    .createStoredBeacon(BeaconGenerationReason.UNLOCKED_DEVICE)
                            }
                        }
                }
        }
        // ---END--- Tilt Home Detection
    }

    /**
     * Builds an auto-cancelling notification on the "DDI" channel. Tapping it opens
     * ActivityDwilen4Installation with KEY_DWILEN_ID set to the device address.
     */
    private fun displayNotificationDeviceLocked(context: Context, dwilenAddress : String) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val openDwilenDetail = Intent(context, ActivityDwilen4Installation::class.java)
        openDwilenDetail.putExtra("KEY_DWILEN_ID", dwilenAddress)

        // On API 31 and above the PendingIntent must declare mutability, so FLAG_IMMUTABLE is used
        // there and FLAG_CANCEL_CURRENT below it. The request code is 0.
        val notificationLocked = NotificationCompat.Builder(
            context,
            "DDI"
        )
            .setSmallIcon(R.drawable.ic_notif_dw4)
            .setContentTitle(context.getString(R.string.notification_tilt_home_title))
            .setContentText(context.getString(R.string.notification_tilt_home_content))
            .setAutoCancel(true)
            .setContentIntent(
                PendingIntent.getActivity(
                    context,
                    0,
                    openDwilenDetail,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_CANCEL_CURRENT
                )
            )
            .build()

        notificationManager.notify(NOTIFICATION_LOCKED_DWILEN_ID, notificationLocked)
    }

    /**
     * Completable.concat ends at the first failing read, and the reads after it are skipped.
     * CHAR_CURRENT_TRIP is read with a direct callback so that the raw bytes also reach
     * writeUserPresentOnDevice.
     */
    override fun onRead(rxBleConnection: RxBleConnection): Completable {
        // Concat reads these one after another in list order. The TRIPSTATE read that calls
        // handleTripStateValue comes before the one that updates ConfigData, so the handler compares
        // against the previous stored value.
        val observable = listOf(
            rxBleConnection.readOnMonitoring(deviceId, DwilenUUID.MONITORING.CHAR_STATE, MonitoringData::updateStatus),
            rxBleConnection.readOnDevice(deviceId, DwilenUUID.CONFIG.CHAR_VERSION, DwilenDevice::updateFirmwareVersion),
            rxBleConnection.readOnDevice(deviceId, DwilenUUID.CONFIG.CHAR_BOOTLOADER, DwilenDevice::updateBootloaderVersion),
            rxBleConnection.readOnDevice(deviceId, DwilenUUID.INFO.CHAR_HW_VERSION, DwilenDevice::updateHwVersion),
            TaskInfo.readComkey(rxBleConnection, deviceId),
            rxBleConnection.readOnConfig(deviceId, DwilenUUID.CONFIG.CHAR_LED, ConfigData::updateLedSound),
            rxBleConnection.readOnConfig(deviceId, DwilenUUID.CONFIG.CHAR_TRIPSTATE) { bytes: ByteArray ->
                handleTripStateValue(bytes)
                // The trip-state bytes are read here as a 32-bit value, so a write happens only if
                // this value is at least four bytes long. For shorter input, getIntValue returns
                // null.
                writeUserPresentOnDevice(bytes, rxBleConnection)
            },
            rxBleConnection.readOnConfig(deviceId, DwilenUUID.CONFIG.CHAR_TRIPSTATE, ConfigData::updateTripState),
            rxBleConnection.readOnMonitoringWithDirectCallback(deviceId, DwilenUUID.MONITORING.CHAR_CURRENT_TRIP, MonitoringData::updateCurrentTrip) { bytes: ByteArray ->
                writeUserPresentOnDevice(bytes, rxBleConnection)
            },
            rxBleConnection.readOnMonitoring(deviceId, DwilenUUID.MONITORING.CHAR_TEMP, MonitoringData::updateTemp),
            rxBleConnection.readOnMonitoring(deviceId, DwilenUUID.MONITORING.CHAR_BATT, MonitoringData::updateBatt),
            rxBleConnection.readOnMonitoring(deviceId, DwilenUUID.MONITORING.CHAR_ENERGY, MonitoringData::updateEnergy),
            rxBleConnection.readOnMonitoring(deviceId, DwilenUUID.MONITORING.CHAR_GPS, MonitoringData::updateGPS),
            rxBleConnection.readOnMonitoring(deviceId, DwilenUUID.MONITORING.CHAR_SOLAR, MonitoringData::updateSolar),
            rxBleConnection.readOnMonitoring(deviceId, DwilenUUID.MONITORING.CHAR_ERROR, MonitoringData::updateLastError),
            rxBleConnection.readOnMonitoring(deviceId, DwilenUUID.CONFIG.CHAR_DORESET, MonitoringData::updateResetCount),
            rxBleConnection.readOnMonitoring(deviceId, DwilenUUID.FS.CHAR_MEM, MonitoringData::updateMemory)
        )
        return Completable.concat(observable)
    }

    /**
     * Writes the user id to CHAR_USER_ID when the current trip id is known and nonzero. The result
     * is confirmed through the acknowledge stream, and the subscription is added to
     * writeUserPresenceDisposable.
     */
    private fun writeUserPresentOnDevice(
        bytes: ByteArray,
        rxBleConnection: RxBleConnection
    ) {
        // The value is an unsigned 32-bit little-endian integer at offset 0. Bytes 01 00 00 00
        // give 1, which triggers a write, while 00 00 00 00 give 0, which does not.
        val currentTrip = ValueInterpreter.getIntValue(bytes, ValueInterpreter.FORMAT_UINT32, 0)
        Logger.d("PET --> currentTripId : $currentTrip")
        // With no apiUserId the method returns at once. Otherwise hyphens are removed, so "ab-cd"
        // is sent as the ASCII bytes of "abcd".
        val userId = Dwilen4Api.configurationProvider.apiUserId?.replace("-", "") ?: return
        // After the early return, this test reduces to requiring a non-null, nonzero currentTrip.
        if (Dwilen4Api.configurationProvider.apiUserId != null && (currentTrip == null || currentTrip != 0) && currentTrip != null) {
            Logger.d("PET --> on va écrire l'apiUserId vu que apiUserid == ${Dwilen4Api.configurationProvider.apiUserId} et que le currentripId est différent de 0")
            // After the write, the code waits for the first acknowledge whose carId matches the
            // user-id characteristic. Every path that does not complete within 20 seconds fails,
            // and failures go through CompletableRetrier(5).
            rxBleConnection.writeCharacteristic(DwilenUUID.CONFIG.CHAR_USER_ID.uuid, userId.toByteArray(Charsets.US_ASCII))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .flatMapObservable { DwilenEvents.eventGotAcknowledge }
                .map { it }
                .filter { ack ->
                    ack.result.carId == DwilenUUID.CONFIG.CHAR_USER_ID.originalUuid
                }
                .take(1)
                .flatMapCompletable { ack ->
                    Logger.d("PET --> on a reçu un ack")
                    // A device error code turns into an error carrying the acknowledge message,
                    // which then reaches the timeout and the retrier.
                    if (ack.result.error != Acknowledge.ERROR.NO_ERROR) {
                        Logger.d("PET --> ack différent de no error")
                        return@flatMapCompletable Completable.error(IllegalStateException(ack.getMessage()))
                    }

                    // Only as many leading characters of the id are compared as the acknowledge
                    // echoes. For userId "abcd1234", an ack.str of "abcd" matches and "abce" does
                    // not.
                    if (userId.take(ack.str.length) != ack.str) {
                        Logger.d("PET --> l'id recu dans le ack n'est pas le même que celui que nous avons envoyé")
                        return@flatMapCompletable Completable.error(IllegalStateException(ack.getMessage()))
                    } else {
                        Logger.d("PET --> l'id recu dans le ack est le même que celui que nous avons envoyé")
                    }
                    Completable.complete()
                }
                .timeout(20, TimeUnit.SECONDS)
                .compose(CompletableRetrier(5))
                .subscribe({
                    // Runs only when the acknowledge matched.
                    Logger.d("PET --> succes écriture apiuserId ${Dwilen4Api.configurationProvider.apiUserId!!.replace("-", "")}")
                }, {
                    Logger.e("PET --> error writing phone tag to dwilen, the firmware version may be too old to support the feature --Présence en trajet-- ")
                })
                .addTo(writeUserPresenceDisposable)
        }
    }

    /**
     * Finishing TaskListFile queues the follow-up transfers. Finishing TaskInfo can raise a
     * low-battery alert.
     */
    override fun onTaskFinished(task: KClass<out Task>) {
        super.onTaskFinished(task)
        if (task == TaskListFile::class) {
            Logger.d("current trip Id == ${DwilenDevice.paired!!.monitoringData!!.currentTripId}")
            // The ephemeris upload is skipped only when the current trip id is exactly 0. A null
            // id still queues it.
            if (DwilenDevice.paired!!.monitoringData!!.currentTripId == null || DwilenDevice.paired!!.monitoringData!!.currentTripId!! != 0) {
                taskQueue?.queue(TaskUploadEphemeridFile(context))
            }
            // Download is queued before stream, and both are queued after the optional upload.
            taskQueue?.queue(TaskDownloadFiles(context, deviceId))
            taskQueue?.queue(TaskStreamFile(context, deviceId))
        }

        // The alert is shown only when the device is paired and its battery level is LOW.
        if (task == TaskInfo::class && DwilenDevice.paired != null && DwilenDevice.paired!!.monitoringData?.battLevel == MonitoringData.BatteryLevel.LOW) {
            Notifier.Process.showLowBattery(context)
        }

    }

    /**
     * An empty queue schedules a new cycle 30,000 ms later. This keeps the tasks repeating for as
     * long as the manager runs.
     */
    override fun onNoTasksLeft() {
        Logger.d("onNoTasksLeft")
        scheduleTasks(TimeUnit.SECONDS.toMillis(30))
    }

    override fun startTasks() {
        // The first cycle uses the default delay of scheduleTasks.
        scheduleTasks()
    }

    /**
     * Every task in the cycle gets the same delay. The queue order is TaskInfo, then
     * TaskDeleteFiles when Config.removeFilesAfterUpload is set, then TaskListFile, and
     * TaskListFile's completion brings in the transfer tasks. Nothing is queued while taskQueue is
     * null.
     */
    override fun scheduleTasks(delay: Long) {
        taskQueue?.apply {
            queue(TaskInfo(context, deviceId), delay)
            if (Config.removeFilesAfterUpload) queue(TaskDeleteFiles(context, deviceId), delay)
            queue(TaskListFile(context, deviceId), delay)
        }
    }
}
