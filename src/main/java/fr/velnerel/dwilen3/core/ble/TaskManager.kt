/*
 * Runs the Bluetooth session with one device on top of AbstractTaskManager. On connect it
 * subscribes to notifications on monitoring, config and file-system characteristics, and feeds the
 * values into MonitoringData and ConfigData. onRead reads a fixed set of characteristics one after
 * another. Each trip-state value raises events, creates lock or unlock beacons on transitions and
 * shows a lock notification. Each non-zero current-trip value makes the phone write the user id to
 * the device and wait for a matching acknowledge. When a task finishes, the next tasks are
 * chained: info, optional delete and file listing, then upload and download, and the cycle repeats
 * 30 seconds after the queue empties.
 */
package fr.velnerel.dwilen3.core.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.os.Build
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.helpers.ValueInterpreter
import fr.velnerel.commondwilenlib.lib.model.BeaconGenerationReason
import fr.velnerel.dwilen3.core.Config
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.ble.model.Acknowledge
import fr.velnerel.dwilen3.core.ble.tasks.Task
import fr.velnerel.dwilen3.core.ble.tasks.TaskDeleteFiles
import fr.velnerel.dwilen3.core.ble.tasks.TaskDownloadFiles
import fr.velnerel.dwilen3.core.ble.tasks.TaskInfo
import fr.velnerel.dwilen3.core.ble.tasks.TaskListFile
import fr.velnerel.dwilen3.core.ble.tasks.TaskUploadEphemeridFile
import fr.velnerel.dwilen3.core.device.ConfigData
import fr.velnerel.dwilen3.core.device.DwilenDevice
import fr.velnerel.dwilen3.core.device.DwilenTripState
import fr.velnerel.dwilen3.core.device.DwilenTripState.LOCKED
import fr.velnerel.dwilen3.core.device.DwilenTripState.READY
import fr.velnerel.dwilen3.core.device.DwilenTripState.SLEEP
import fr.velnerel.dwilen3.core.device.MonitoringData
import fr.velnerel.dwilen3.core.event.DwilenEvents
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.notification.Notifier
import fr.velnerel.dwilen3.core.repository.BeaconRepository
import fr.velnerel.dwilen3.core.readOnConfig
import fr.velnerel.dwilen3.core.readOnDevice
import fr.velnerel.dwilen3.core.readOnMonitoring
import fr.velnerel.dwilen3.core.readOnMonitoringWithDirectCallback
import fr.velnerel.dwilen3.core.setupNotificationWithRetry
import fr.velnerel.dwilen3.core.setupNotificationWithRetryConfData
import fr.velnerel.dwilen3.core.utils.CompletableRetrier
import fr.velnerel.dwilen3.core.utils.LogUtils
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
 * All constructor callbacks go straight to AbstractTaskManager; this subclass only supplies
 * device-specific connect, read, chaining and scheduling behaviour.
 */
class TaskManager(
    context: Context,
    deviceId: String,
    onTaskManagerFinished: () -> Unit,
    onTaskManagerConnected: () -> Unit,
    onTaskManagerNoBluetooth: () -> Unit,
    onTaskManagerDisconnected: () -> Unit,
    startUpdate: (String) -> Unit
) :
    AbstractTaskManager(
        context,
        deviceId,
        onTaskManagerFinished,
        onTaskManagerConnected,
        onTaskManagerNoBluetooth,
        onTaskManagerDisconnected,
        startUpdate
    ) {

    /**
     * Each notification setup is turned into a Completable with ignoreElements, so values only
     * reach the update callbacks. Completable.merge subscribes to all of them at once. An error
     * from any one source ends the whole merge and cancels the others, and that error is only
     * logged.
     */
    override fun onConnect(rxBleConnection: RxBleConnection) {

        val disposable = Completable.merge(
            listOf(
                // Update data directly after receiving notification
                rxBleConnection.setupNotificationWithRetry(
                    deviceId, DwilenUUID.MONITORING.CHAR_CURRENT_TRIP, MonitoringData::updateCurrentTrip, directCallback = {
                        Logger.d("PET --> update de la valeur du currentTrip (byteArray): $it")
                        writeUserPresentOnDevice(it, rxBleConnection)
                    }
                ).ignoreElements(),
                rxBleConnection.setupNotificationWithRetry(deviceId, DwilenUUID.MONITORING.CHAR_GPS, MonitoringData::updateGPS).ignoreElements(),
                rxBleConnection.setupNotificationWithRetry(DwilenUUID.CONFIG.CHAR_DORESET) {
                    // Logs the first byte of the reset characteristic as unsigned, for example
                    // 0xFF prints 255; an empty payload prints null.
                    Logger.i("${LogUtils.prefixChar} ${DwilenUUID.CONFIG.CHAR_DORESET.name}: ${it.getOrNull(0)?.toUByte()}")
                }.ignoreElements(),
                rxBleConnection.setupNotificationWithRetryConfData(deviceId, DwilenUUID.CONFIG.CHAR_TRIPSTATE, ConfigData::updateTripState) {
                    // Trip-state notifications go through the same handler as the trip-state read
                    // in onRead, so events, beacons and the lock notification follow both paths.
                    handleTripStateValue(it)
                }.ignoreElements(),
            ) + if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // These notifications are only set up from API 23
                listOf(
                    rxBleConnection.setupNotificationWithRetry(deviceId, DwilenUUID.MONITORING.CHAR_TEMP, MonitoringData::updateTemp).ignoreElements(),
                    rxBleConnection.setupNotificationWithRetry(deviceId, DwilenUUID.MONITORING.CHAR_BATT, MonitoringData::updateBatt).ignoreElements(),
                    rxBleConnection.setupNotificationWithRetry(deviceId, DwilenUUID.MONITORING.CHAR_SOLAR, MonitoringData::updateSolar).ignoreElements(),
                    rxBleConnection.setupNotificationWithRetry(deviceId, DwilenUUID.MONITORING.CHAR_STATE, MonitoringData::updateStatus).ignoreElements(),
                    rxBleConnection.setupNotificationWithRetry(deviceId, DwilenUUID.MONITORING.CHAR_ENERGY, MonitoringData::updateEnergy).ignoreElements(),
                    rxBleConnection.setupNotificationWithRetry(deviceId, DwilenUUID.FS.CHAR_MEM, MonitoringData::updateMemory)
                        .ignoreElements(),
                    rxBleConnection.setupNotificationWithRetry(DwilenUUID.FS.CHAR_FILENUM) {
                        // Decodes the file count as an unsigned little-endian 16-bit value, for
                        // example bytes 0x05 0x01 give 261.
                        Logger.i("${LogUtils.prefixChar} ${DwilenUUID.FS.CHAR_FILENUM.name}: ${ByteBuffer.wrap(it).order(ByteOrder.LITTLE_ENDIAN).short.toUShort()}")
                    }.ignoreElements()
                )
            } else {
                listOf()
            }
        ).subscribeOn(Schedulers.single()).subscribe({}, { Logger.e(it, "error in all notify") })

        // Adding to onConnectDisposable ties every notification subscription to that container, so
        // disposing it stops them all together.
        disposable.addTo(onConnectDisposable)
    }

    /**
     * Decodes the trip state, publishes it and turns LOCKED/unlocked transitions into stored
     * beacons by comparing with the state already held in DwilenDevice.paired.configData.
     */
    private fun handleTripStateValue(it: ByteArray) {
        // The first byte is used as an enum ordinal: byte 2 gives values()[2]. A byte above 0x7F
        // becomes negative through toInt, so it yields null, and so does an empty payload or an
        // index past the end.
        val tripState = it.getOrNull(0)?.toInt()?.let { index -> DwilenTripState.values().getOrNull(index) }
        Logger.i("${LogUtils.prefixChar} ${DwilenUUID.CONFIG.CHAR_TRIPSTATE.name}: $tripState")
        // A null state sends no event, but it still reaches the else branch below, because null is
        // neither LOCKED nor SLEEP.
        tripState?.let { state -> DwilenEvents.eventTripStateChanged.accept(state) }

        if (tripState == READY) {
            // READY is also reported as the end of the data stream.
            DwilenEvents.eventStreamCompleted.accept(true)
        }

        /*
        When device is locked, we try to create a beacon representing this state.
        We check that it was not in a sleep/locked state previously to avoid duplicate beacons
         */
        if (tripState == LOCKED) {
            val paired = DwilenDevice.paired
            if (paired != null) {
                // The stored tripState is a raw Int, so it is compared with the ordinal; a null
                // configData makes both checks false, and a beacon is then created.
                val isDeviceLockedPreviously = paired.configData?.tripState == LOCKED.ordinal
                val isDeviceSleepingPreviously = paired.configData?.tripState == SLEEP.ordinal
                if (!isDeviceLockedPreviously && !isDeviceSleepingPreviously) {
                    Dwilen3Api.lateInitKodein.direct.instance<BeaconRepository>().createStoredBeacon(BeaconGenerationReason.LOCKED_DEVICE)
                }
            }

            // The lock notification is shown on every LOCKED value, even when no beacon was
            // created.
            Notifier.Process.deviceLocked(context, deviceId)

        } else if (tripState != LOCKED && tripState != SLEEP) {
            // If the device was LOCKED previously, we also create a beacon to signify that the device has been unlocked
            val wasDeviceLockedPreviously =
                DwilenDevice.paired?.configData?.tripState?.let { index -> DwilenTripState.values().getOrNull(index) } == LOCKED

            // Any state other than LOCKED or SLEEP that follows a stored LOCKED counts as an
            // unlock, READY included.
            if (wasDeviceLockedPreviously) {
                Dwilen3Api.lateInitKodein.direct.instance<BeaconRepository>().createStoredBeacon(BeaconGenerationReason.UNLOCKED_DEVICE)
            }
        }
    }

    /**
     * Builds one read per characteristic and runs them in sequence. The trip state is read twice.
     * The first read only runs the handler and the user-id write, and the second stores the value
     * with ConfigData::updateTripState. Because the list runs in order, the handler runs before
     * that store from this read.
     */
    override fun onRead(rxBleConnection: RxBleConnection): Completable {
        val readOnDeviceCompletableList = listOf(
            rxBleConnection.readOnDevice(deviceId, DwilenUUID.CONFIG.CHAR_VERSION, DwilenDevice::updateFirmwareVersion),
            rxBleConnection.readOnDevice(deviceId, DwilenUUID.CONFIG.CHAR_BOOTLOADER, DwilenDevice::updateBootloaderVersion),
            rxBleConnection.readOnDevice(deviceId, DwilenUUID.INFO.CHAR_HW_VERSION, DwilenDevice::updateHwVersion),
            TaskInfo.readComkey(rxBleConnection, deviceId),
            rxBleConnection.readOnConfig(deviceId, DwilenUUID.CONFIG.CHAR_LED, ConfigData::updateLed),
            rxBleConnection.readOnConfig(deviceId, DwilenUUID.CONFIG.CHAR_TRIPSTATE) {
                handleTripStateValue(it)
                writeUserPresentOnDevice(it, rxBleConnection)
            },
            rxBleConnection.readOnConfig(deviceId, DwilenUUID.CONFIG.CHAR_TRIPSTATE, ConfigData::updateTripState),
            rxBleConnection.readOnMonitoringWithDirectCallback(deviceId, DwilenUUID.MONITORING.CHAR_CURRENT_TRIP, MonitoringData::updateCurrentTrip) {
                writeUserPresentOnDevice(it, rxBleConnection)
            },
            rxBleConnection.readOnMonitoring(deviceId, DwilenUUID.MONITORING.CHAR_TEMP, MonitoringData::updateTemp),
            rxBleConnection.readOnMonitoring(deviceId, DwilenUUID.MONITORING.CHAR_BATT, MonitoringData::updateBatt),
            rxBleConnection.readOnMonitoring(deviceId, DwilenUUID.MONITORING.CHAR_STATE, MonitoringData::updateStatus),
            rxBleConnection.readOnMonitoring(deviceId, DwilenUUID.MONITORING.CHAR_ENERGY, MonitoringData::updateEnergy),
            rxBleConnection.readOnMonitoring(deviceId, DwilenUUID.MONITORING.CHAR_GPS, MonitoringData::updateGPS),
            rxBleConnection.readOnMonitoring(deviceId, DwilenUUID.MONITORING.CHAR_SOLAR, MonitoringData::updateSolar),
            rxBleConnection.readOnMonitoring(deviceId, DwilenUUID.MONITORING.CHAR_ERROR, MonitoringData::updateLastError),
            rxBleConnection.readOnMonitoring(deviceId, DwilenUUID.CONFIG.CHAR_DORESET, MonitoringData::updateResetCount),
            rxBleConnection.readOnMonitoring(deviceId, DwilenUUID.FS.CHAR_MEM, MonitoringData::updateMemory),
        )

        // concat subscribes to each read only after the previous one completes; the first error
        // stops the remaining reads and fails the returned Completable.
        return Completable.concat(readOnDeviceCompletableList)
    }

    /**
     * Writes the user id to the device while a trip is running and waits until the device
     * acknowledges the same id.
     */
    private fun writeUserPresentOnDevice(it: ByteArray, rxBleConnection: RxBleConnection) {

        // Reads an unsigned 32-bit value at offset 0, for example bytes 07 00 00 00 give 7; a
        // payload shorter than four bytes gives null.
        val currentTripId: Int? = ValueInterpreter.getIntValue(it, BluetoothGattCharacteristic.FORMAT_UINT32, 0)
        Logger.d("PET --> currentTripId : $it")

        // Dashes are removed, so "ab-cd" becomes "abcd"; with no user id configured the method
        // returns without writing.
        val idToSend = Dwilen3Api.configurationProvider.apiUserId?.replace("-", "") ?: return

        // The condition reduces to currentTripId being non-null and non-zero, so nothing is
        // written outside a trip.
        if (Dwilen3Api.configurationProvider.apiUserId != null && (currentTripId == null || currentTripId != 0) && currentTripId != null) {
            Logger.d("PET --> on va écrire l'apiUserId vu que apiUserid == ${Dwilen3Api.configurationProvider.apiUserId} et que le currentripId est différent de 0")

            // The id is sent as US-ASCII bytes, then the chain switches to the shared acknowledge
            // stream. The 20-second timeout covers the write and the wait, and the whole chain is
            // composed with CompletableRetrier(5).
            val disposable = rxBleConnection.writeCharacteristic(DwilenUUID.CONFIG.CHAR_USER_ID.uuid, idToSend.toByteArray(Charsets.US_ASCII))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .flatMapObservable {
                    // eventGotAcknowledge is shared by every characteristic, so the filter keeps
                    // only acks for the user-id characteristic, and take(1) uses the first one.
                    DwilenEvents.eventGotAcknowledge
                }
                .map { ack -> ack }
                .filter { ack ->
                    ack.result.carId == DwilenUUID.CONFIG.CHAR_USER_ID.originalUuid
                }
                .take(1)
                .flatMapCompletable { ack ->
                    Logger.d("PET --> on a reçu un ack")
                    // A device-side error becomes an IllegalStateException carrying the ack
                    // message, which flows into the timeout and retrier stages.
                    if (ack.result.error != Acknowledge.ERROR.NO_ERROR) {
                        Logger.d("PET --> ack différent de no error")
                        Completable.error(IllegalStateException(ack.message))
                    } else if (idToSend.take(ack.str.length) == ack.str) {
                        // Only the first ack.str.length characters of the sent id are compared, so
                        // an ack holding "abcd" matches a sent "abcdef12".
                        Logger.d("PET --> l'id recu dans le ack est le même que celui que nous avons envoyé")
                        Completable.complete()
                    } else {
                        Logger.d("PET --> l'id recu dans le ack n'est pas le même que celui que nous avons envoyé")
                        Completable.error(IllegalStateException(ack.message))
                    }
                }
                .timeout(20, TimeUnit.SECONDS)
                .compose(CompletableRetrier(5))
                .subscribe({ Logger.d("PET --> succes écriture apiuserId ${Dwilen3Api.configurationProvider.apiUserId!!.replace("-", "")}") },
                    {
                        // Final failures are only logged; nothing is reported to the caller.
                        Logger.e("PET --> error writing phone tag to dwilen, the firmware version may be too old to support the feature --Présence en trajet-- ")
                    })
            // The method runs from both the notification and the read callbacks, so several writes
            // can be in flight at once, each added to writeUserPresenceDisposable.
            disposable.addTo(writeUserPresenceDisposable)
        }
    }

    /**
     * The base class handles the finished task first; then file listing and info tasks trigger
     * follow-up work.
     */
    override fun onTaskFinished(task: KClass<out Task>) {
        super.onTaskFinished(task)
        if (task == TaskListFile::class) {
            Logger.d("current trip Id == ${DwilenDevice.paired!!.monitoringData!!.currentTripId}")
            /*
            If the Dwilen is on a trip
            -> we can upload an ephemeris file
             */
            val currentTripId = DwilenDevice.paired!!.monitoringData!!.currentTripId
            // A null trip id is treated like a running trip. Id 0 queues only the download, while
            // id 42 queues the ephemeris upload and then the download.
            if (currentTripId == null
                || currentTripId != 0
            ) {
                Logger.d("on est en trip alors on peut uploader lancer la tâche TaskUploadEphemeridFile")
                taskQueue?.queue(TaskUploadEphemeridFile(context))
            }
            // The download is queued after every file listing, after the upload when one was
            // queued.
            taskQueue?.queue(TaskDownloadFiles(context, deviceId))
        }

        if (task == TaskInfo::class) {
            Logger.d("On vient de terminer une tâche de demande d'infos auprès du device")
            if (DwilenDevice.paired != null) {
                // A LOW battery level read during TaskInfo shows the low-battery notification,
                // once each time TaskInfo finishes.
                if (DwilenDevice.paired!!.monitoringData?.battLevel == MonitoringData.BatteryLevel.LOW) {
                    Notifier.Process.showLowBattery(context)
                }
            }
        }
    }

    override fun onNoTasksLeft() {
        Logger.d("onNoTasksLeft")
        // 30 seconds is 30000 ms; this reschedules the info, delete and list cycle each time the
        // queue runs dry.
        scheduleTasks(TimeUnit.SECONDS.toMillis(30))
    }

    override fun startTasks() {
        // Uses the default delay declared by the overridden scheduleTasks.
        scheduleTasks()
    }

    /**
     * Queues TaskInfo, TaskDeleteFiles (only when removeFilesAfterUpload is set) and TaskListFile,
     * all with the same delay; nothing is queued while taskQueue is null. Finishing TaskListFile
     * then chains the upload and download in onTaskFinished.
     */
    override fun scheduleTasks(delay: Long) {
        taskQueue?.let { queue ->
            queue.queue(TaskInfo(context, deviceId), delay)
            if (Config.removeFilesAfterUpload) {
                queue.queue(TaskDeleteFiles(context, deviceId), delay)
            }
            queue.queue(TaskListFile(context, deviceId), delay)
        }
    }
}
