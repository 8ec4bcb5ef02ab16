/*
 * Keeps a BLE session with the device fed with data and work. On each connection it subscribes to
 * notifications on monitoring, config and file-system characteristics. On read it fetches versions
 * and status one characteristic at a time. Every trip-state value goes through
 * handleTripStateValue, which publishes events, raises lock/unlock beacons and shows the lock
 * notification. A non-zero current trip id leads writeUserPresentOnDevice to write the user id and
 * wait for a matching acknowledgement. Finished tasks queue follow-up tasks, and an empty queue
 * schedules a new cycle 30 seconds later; subscriptions go into the base class's disposables.
 */
package fr.velnerel.dwilen3bis.core.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.os.Build
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.helpers.ValueInterpreter
import fr.velnerel.commondwilenlib.lib.model.BeaconGenerationReason
import fr.velnerel.dwilen3bis.core.Config
import fr.velnerel.dwilen3bis.core.readOnConfig
import fr.velnerel.dwilen3bis.core.readOnDevice
import fr.velnerel.dwilen3bis.core.readOnMonitoring
import fr.velnerel.dwilen3bis.core.readOnMonitoringWithDirectCallback
import fr.velnerel.dwilen3bis.core.setupNotificationWithRetry
import fr.velnerel.dwilen3bis.core.setupNotificationWithRetryConfData
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.core.ble.model.Acknowledge
import fr.velnerel.dwilen3bis.core.ble.tasks.Task
import fr.velnerel.dwilen3bis.core.ble.tasks.TaskDeleteFiles
import fr.velnerel.dwilen3bis.core.ble.tasks.TaskDownloadFiles
import fr.velnerel.dwilen3bis.core.ble.tasks.TaskInfo
import fr.velnerel.dwilen3bis.core.ble.tasks.TaskListFile
import fr.velnerel.dwilen3bis.core.ble.tasks.TaskUploadEphemeridFile
import fr.velnerel.dwilen3bis.core.device.ConfigData
import fr.velnerel.dwilen3bis.core.device.DwilenDevice
import fr.velnerel.dwilen3bis.core.device.DwilenTripState
import fr.velnerel.dwilen3bis.core.device.MonitoringData
import fr.velnerel.dwilen3bis.core.event.DwilenEvents
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.core.notification.Notifier
import fr.velnerel.dwilen3bis.core.realm.RealmHolder
import fr.velnerel.dwilen3bis.core.utils.CompletableRetrier
import fr.velnerel.dwilen3bis.core.utils.LogUtils
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

/**
 * Passes every constructor argument unchanged to AbstractTaskManager and fills in its connection,
 * read and task hooks.
 */
class TaskManager(
    context: Context,
    deviceId: String,
    onTaskManagerFinished: () -> Unit,
    onTaskManagerConnected: () -> Unit,
    onTaskManagerNoBluetooth: () -> Unit,
    onTaskManagerDisconnected: () -> Unit,
    startUpdate: (String) -> Unit
) : AbstractTaskManager(
    context,
    deviceId,
    onTaskManagerFinished,
    onTaskManagerConnected,
    onTaskManagerNoBluetooth,
    onTaskManagerDisconnected,
    startUpdate
) {

    /**
     * Each notification stream becomes a Completable through ignoreElements, which completes only
     * when its stream ends, so the merged subscription below stays active as long as the
     * notifications do.
     */
    override fun onConnect(rxBleConnection: RxBleConnection) {
        val taskList = mutableListOf(
            rxBleConnection.setupNotificationWithRetry(
                deviceId,
                DwilenUUID.MONITORING.CHAR_CURRENT_TRIP,
                MonitoringData::updateCurrentTrip
            ) {
                // Every current-trip notification tries a user-id write; writeUserPresentOnDevice
                // decides from the bytes whether anything is sent.
                Logger.d("PET --> update de la valeur du currentTrip (byteArray): $it")
                writeUserPresentOnDevice(it, rxBleConnection)
            }.ignoreElements(),
            rxBleConnection.setupNotificationWithRetry(
                deviceId, DwilenUUID.MONITORING.CHAR_GPS,
                MonitoringData::updateGPS
            ).ignoreElements(),
            rxBleConnection.setupNotificationWithRetry(
                DwilenUUID.CONFIG.CHAR_DORESET,
                callback = { Logger.i("${LogUtils.prefixChar} ${DwilenUUID.CONFIG.CHAR_DORESET.name}: ${it.getOrNull(0)?.toUByte()?.toInt()}") }
            ).ignoreElements(),
            rxBleConnection.setupNotificationWithRetryConfData(deviceId, DwilenUUID.CONFIG.CHAR_TRIPSTATE, ConfigData::updateTripState) {
                // Trip-state notifications take the same path as the trip-state read in onRead, so
                // events, beacons and the lock notification also follow live changes.
                handleTripStateValue(it)
            }.ignoreElements()
        )

        // Extra notifications only set up from Android M onwards
        taskList.addAll(
            listOfNotNull(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Each of these seven entries is built only on API 23 or later; below that
                    // listOfNotNull drops the nulls and only the four notifications above are
                    // merged, against eleven otherwise.
                    rxBleConnection.setupNotificationWithRetry(
                        deviceId, DwilenUUID.MONITORING.CHAR_TEMP, MonitoringData::updateTemp
                    ).ignoreElements()
                } else null,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    rxBleConnection.setupNotificationWithRetry(
                        deviceId, DwilenUUID.MONITORING.CHAR_BATT, MonitoringData::updateBatt
                    ).ignoreElements()
                } else null,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    rxBleConnection.setupNotificationWithRetry(
                        deviceId, DwilenUUID.MONITORING.CHAR_SOLAR, MonitoringData::updateSolar
                    ).ignoreElements()
                } else null,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    rxBleConnection.setupNotificationWithRetry(
                        deviceId, DwilenUUID.MONITORING.CHAR_STATE, MonitoringData::updateStatus
                    ).ignoreElements()
                } else null,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    rxBleConnection.setupNotificationWithRetry(
                        deviceId, DwilenUUID.MONITORING.CHAR_ENERGY, MonitoringData::updateEnergy
                    ).ignoreElements()
                } else null,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    rxBleConnection.setupNotificationWithRetry(
                        deviceId, DwilenUUID.FS.CHAR_MEM, MonitoringData::updateMemory
                    ).ignoreElements()
                } else null,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The file count is logged as an unsigned 16-bit little-endian value; for
                    // example bytes 0x05 0x01 give 0x0105 = 261.
                    rxBleConnection.setupNotificationWithRetry(
                        DwilenUUID.FS.CHAR_FILENUM,
                        callback = { Logger.i("${LogUtils.prefixChar} ${DwilenUUID.FS.CHAR_FILENUM.name}: ${ByteBuffer.wrap(it).order(ByteOrder.LITTLE_ENDIAN).short.toUShort()}") }
                    ).ignoreElements()
                } else null
            )
        )
        // merge subscribes to all sources at once on the single scheduler; the first error from
        // any source ends the whole group and is logged once, while normal completion does
        // nothing.
        val disposable = Completable.merge(taskList)
            .subscribeOn(Schedulers.single())
            .subscribe({
            }, { error ->
                Logger.e(error, "error in all notify")
            })

        // The same subscription is registered in both collections kept by the base class, so
        // whichever one is cleared ends these notifications.
        disposables.add(disposable)
        currentConnectionDisposables.add(disposable)
    }

    // Publishes the trip state read from the device and generates the lock/unlock beacons
    private fun handleTripStateValue(it: ByteArray) {
        // The first byte is read as an index into DwilenTripState.values(); an empty array, a
        // negative byte (e.g. 0xFF, which is -1) or an index past the last constant gives null.
        val tripState: DwilenTripState? = it.getOrNull(0)?.let { DwilenTripState.values().getOrNull(it.toInt()) }
        Logger.i("${LogUtils.prefixChar} ${DwilenUUID.CONFIG.CHAR_TRIPSTATE.name}: $tripState")

        if (tripState != null) {
            // A null state publishes no trip-state event, but it still reaches the else-if branch
            // below.
            DwilenEvents.eventTripStateChanged.accept(tripState)
        }
        if (tripState == DwilenTripState.READY) {
            // READY also signals eventStreamCompleted with true, besides the trip-state event
            // above.
            DwilenEvents.eventStreamCompleted.accept(true)
        }
        if (tripState == DwilenTripState.LOCKED) {
            // Generate a beacon only if the stored state was not already locked or asleep
            RealmHolder.libraryRealm.use { realm ->
                val device = DwilenDevice.getPaired(realm)
                // The stored state is compared by ordinal, so a LOCKED value raises a beacon only
                // when the paired device was stored in some other state than LOCKED or SLEEP;
                // without a paired device no beacon is made.
                if (device != null &&
                    device.configData?.tripState != DwilenTripState.LOCKED.ordinal &&
                    device.configData?.tripState != DwilenTripState.SLEEP.ordinal
                ) {
                    Dwilen3BisApi.Beacon.generateBeaconForReasonAndSchedule(context, BeaconGenerationReason.LOCKED_DEVICE)
                }
            }
            // The lock notification is shown for every LOCKED value, repeated ones included,
            // whether or not a beacon was generated.
            Notifier.Process.deviceLocked(context, deviceId)
        } else if (tripState != DwilenTripState.LOCKED && tripState != DwilenTripState.SLEEP) {
            // For any state other than LOCKED and SLEEP, null included, an unlock beacon is
            // generated only when the paired device's stored trip state maps to LOCKED.
            if (DwilenDevice.paired?.configData?.tripState?.let { DwilenTripState.values().getOrNull(it) } == DwilenTripState.LOCKED) {
                Dwilen3BisApi.Beacon.generateBeaconForReasonAndSchedule(context, BeaconGenerationReason.UNLOCKED_DEVICE)
            }
        }
    }

    /**
     * Builds the read Completables; nothing is sent to the device until the returned Completable
     * is subscribed.
     */
    override fun onRead(rxBleConnection: RxBleConnection): Completable {
        val taskList =
            listOf(
                rxBleConnection.readOnDevice(deviceId, DwilenUUID.CONFIG.CHAR_VERSION, DwilenDevice::updateFirmwareVersion),
                rxBleConnection.readOnDevice(deviceId, DwilenUUID.CONFIG.CHAR_BOOTLOADER, DwilenDevice::updateBootloaderVersion),
                rxBleConnection.readOnDevice(deviceId, DwilenUUID.INFO.CHAR_HW_VERSION, DwilenDevice::updateHwVersion),
                TaskInfo.readComkey(rxBleConnection, deviceId)
            ).toMutableList()
        // Thirteen config and monitoring reads follow the four identity reads, for seventeen reads
        // in all.
        taskList.addAll(
            listOf(
                rxBleConnection.readOnConfig(deviceId, DwilenUUID.CONFIG.CHAR_LED, ConfigData::updateLed),
                rxBleConnection.readOnConfig(deviceId, DwilenUUID.CONFIG.CHAR_TRIPSTATE) { value ->
                    handleTripStateValue(value)
                    writeUserPresentOnDevice(value, rxBleConnection)
                },
                rxBleConnection.readOnConfig(deviceId, DwilenUUID.CONFIG.CHAR_TRIPSTATE, ConfigData::updateTripState),
                rxBleConnection.readOnMonitoringWithDirectCallback(
                    deviceId,
                    DwilenUUID.MONITORING.CHAR_CURRENT_TRIP,
                    MonitoringData::updateCurrentTrip,
                    callbackDirect = { byteArray ->
                        writeUserPresentOnDevice(byteArray, rxBleConnection)
                    }),
                rxBleConnection.readOnMonitoring(deviceId, DwilenUUID.MONITORING.CHAR_TEMP, MonitoringData::updateTemp),
                rxBleConnection.readOnMonitoring(deviceId, DwilenUUID.MONITORING.CHAR_BATT, MonitoringData::updateBatt),
                rxBleConnection.readOnMonitoring(deviceId, DwilenUUID.MONITORING.CHAR_STATE, MonitoringData::updateStatus),
                rxBleConnection.readOnMonitoring(deviceId, DwilenUUID.MONITORING.CHAR_ENERGY, MonitoringData::updateEnergy),
                rxBleConnection.readOnMonitoring(deviceId, DwilenUUID.MONITORING.CHAR_GPS, MonitoringData::updateGPS),
                rxBleConnection.readOnMonitoring(deviceId, DwilenUUID.MONITORING.CHAR_SOLAR, MonitoringData::updateSolar),
                rxBleConnection.readOnMonitoring(deviceId, DwilenUUID.MONITORING.CHAR_ERROR, MonitoringData::updateLastError),
                rxBleConnection.readOnMonitoring(deviceId, DwilenUUID.CONFIG.CHAR_DORESET, MonitoringData::updateResetCount),
                rxBleConnection.readOnMonitoring(deviceId, DwilenUUID.FS.CHAR_MEM, MonitoringData::updateMemory)
            )
        )
        // The reads run one after another, and the first error stops the rest. The trip state is
        // read twice: first to feed handleTripStateValue and writeUserPresentOnDevice, then to store
        // it through ConfigData.
        return Completable.concat(taskList)
    }

    /**
     * The first four bytes are read as a little-endian unsigned 32-bit trip id; fewer than four
     * bytes give null. The condition below comes down to: apiUserId set and trip id non-null and
     * non-zero, so 07 00 00 00 (trip 7) writes, while 00 00 00 00 and a two-byte array send
     * nothing.
     */
    private fun writeUserPresentOnDevice(value: ByteArray, rxBleConnection: RxBleConnection) {
        val currentTripId = ValueInterpreter.getIntValue(value, BluetoothGattCharacteristic.FORMAT_UINT32, 0)
        Logger.d("PET --> currentTripId : $value")
        // Hyphens are removed before the id is sent as ASCII bytes, so "a-b-c" goes out as "abc";
        // the empty fallback is never sent, because the condition below requires apiUserId.
        val id = Dwilen3BisApi.configurationProvider.apiUserId?.replace("-", "") ?: ""
        if (Dwilen3BisApi.configurationProvider.apiUserId != null && (currentTripId == null || currentTripId != 0) && currentTripId != null) {
            Logger.d("PET --> on va écrire l'apiUserId vu que apiUserid == ${Dwilen3BisApi.configurationProvider.apiUserId} et que le currentripId est différent de 0")
            // The write is subscribed on the io scheduler and the result is handled on the main
            // thread. The chain then waits on the acknowledgement event stream for the first ack
            // whose carId matches the user-id characteristic. The timeout below ends the wait
            // after 20 seconds, and the chain is then handed to CompletableRetrier(5).
            val disposable: Disposable = rxBleConnection.writeCharacteristic(
                DwilenUUID.CONFIG.CHAR_USER_ID.uuid,
                id.toByteArray(Charsets.US_ASCII)
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .flatMapObservable { DwilenEvents.eventGotAcknowledge }.map {
                    it
                }.filter { ack: Acknowledge -> ack.result.carId == DwilenUUID.CONFIG.CHAR_USER_ID.originalUuid }
                .take(1).flatMapCompletable { ack: Acknowledge ->
                    Logger.d("PET --> on a reçu un ack")
                    // An ack that reports an error fails the chain. Otherwise the id counts as
                    // confirmed when ack.str equals the same number of leading characters of the
                    // sent id, so sending "abcdef" with ack "abcd" passes, and an empty ack.str
                    // always passes.
                    if (ack.result.error != Acknowledge.ERROR.NO_ERROR) {
                        Logger.d("PET --> ack différent de no error")
                        Completable.error(IllegalStateException(ack.message))
                    } else {
                        //comparer l'id envoyé avec celui reçu dans l'ack
                        if (id.take(ack.str.length) == ack.str) {
                            Logger.d("PET --> l'id recu dans le ack est le même que celui que nous avons envoyé")
                            Completable.complete()
                        } else {
                            Logger.d("PET --> l'id recu dans le ack n'est pas le même que celui que nous avons envoyé")

                            Completable.error(IllegalStateException(ack.message))
                        }
                    }
                }.timeout(20, TimeUnit.SECONDS)
                .compose(CompletableRetrier(5))
                .subscribe(
                    {
                        Logger.d("PET --> succes écriture apiuserId ${Dwilen3BisApi.configurationProvider.apiUserId!!.replace("-", "")}")
                    },
                    {
                        // Failure is only logged; the session and other tasks continue.
                        Logger.e("PET --> error writing phone tag to dwilen, the firmware version may be too old to support the feature --Présence en trajet-- ")
                    })
            // This subscription goes only into disposables, not into currentConnectionDisposables.
            disposables.add(disposable)

        }
    }

    /**
     * The base handling runs first, then follow-up work is chosen by the finished task's class;
     * the !! calls require a paired device with monitoring data whenever TaskListFile finishes.
     */
    override fun onTaskFinished(task: KClass<out Task>) {
        super.onTaskFinished(task)
        if (task == TaskListFile::class) {
            Logger.d("current trip Id == ${DwilenDevice.paired!!.monitoringData!!.currentTripId}")
            // A trip id that is null or non-zero queues the ephemeris upload; 0 skips it, so only
            // the download follows.
            if ((DwilenDevice.paired!!.monitoringData!!.currentTripId == null) || DwilenDevice.paired!!.monitoringData!!.currentTripId != 0) {
                Logger.d("on est en trip alors on peut uploader lancer la tâche TaskUploadEphemeridFile")
                taskQueue?.queue(TaskUploadEphemeridFile(context))
            }
            // The file download is queued after every file listing, whatever the trip id.
            taskQueue?.queue(TaskDownloadFiles(context, deviceId))
        }
        if (task == TaskInfo::class) {
            Logger.d("On vient de terminer une tâche de demande d'infos auprès du device")
            // After an info request, a LOW battery level shows the low-battery notification; with
            // no paired device nothing happens.
            if (DwilenDevice.paired != null) {
                val device = DwilenDevice.paired!!
                if (device.monitoringData?.battLevel == MonitoringData.BatteryLevel.LOW) {
                    // Device is in low battery state, display notification.
                    Notifier.Process.showLowBattery(context)
                }
            }
        }
    }

    /**
     * Restarts the cycle: the same three-task group is queued again with a 30 000 ms delay.
     */
    override fun onNoTasksLeft() {
        Logger.d("onNoTasksLeft")
        // When there are no more tasks, schedule new ones after 30 seconds
        scheduleTasks(TimeUnit.SECONDS.toMillis(30))
    }

    /**
     * Calls scheduleTasks without an argument, so the delay is the base class's default.
     */
    override fun startTasks() {
        scheduleTasks()
    }

    /**
     * Queues info, optional file deletion and file listing, in that order and with the same delay.
     * TaskListFile's completion then adds the upload and download through onTaskFinished.
     */
    override fun scheduleTasks(delay: Long) {
        taskQueue?.queue(TaskInfo(context, deviceId), delay)
        // Deletion is queued only when Config.removeFilesAfterUpload is set.
        if (Config.removeFilesAfterUpload) {
            taskQueue?.queue(TaskDeleteFiles(context, deviceId), delay)
        }
        taskQueue?.queue(TaskListFile(context, deviceId), delay)
    }
}
