/*
 * Keeps one BLE connection to the device named by deviceId and runs a per-connection task queue on
 * it. Construction starts a watcher of the adapter and device states that reports status through
 * the callbacks and DwilenEvents, and it prepares the connection observable. start() subscribes to
 * that observable. Each connection then gets a fresh TaskQueue, reads a key, discovers services,
 * calls onConnect and onRead, updates the stored device record and only then schedules tasks.
 * taskQueue is replaced on each connection and dropped on errors, and stop() clears every
 * subscription held in disposables.
 */
package fr.velnerel.dwilen3bis.core.ble

import android.annotation.SuppressLint
import android.content.Context
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDeviceServices
import fr.velnerel.commondwilenlib.lib.beacon.FailContext
import fr.velnerel.commondwilenlib.lib.beacon.FailReason
import fr.velnerel.commondwilenlib.lib.model.BeaconGenerationReason
import fr.velnerel.dwilen3bis.core.isBonded
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.core.api.DwilenConnectionChecker
import fr.velnerel.dwilen3bis.core.ble.tasks.Task
import fr.velnerel.dwilen3bis.core.ble.tasks.TaskFirstPairing
import fr.velnerel.dwilen3bis.core.ble.tasks.TaskInfo
import fr.velnerel.dwilen3bis.core.device.DwilenBootloader
import fr.velnerel.dwilen3bis.core.device.DwilenDevice
import fr.velnerel.dwilen3bis.core.device.DwilenFirmware
import fr.velnerel.dwilen3bis.core.device.DwilenTripState
import fr.velnerel.dwilen3bis.core.event.DwilenEvents
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.core.realm.RealmHolder
import fr.velnerel.dwilen3bis.core.status.ConnectionStatus
import fr.velnerel.dwilen3bis.core.utils.PreferencesUtils
import fr.velnerel.dwilen3bis.ui.events.eventFirmwareErrorUpgrade
import fr.velnerel.dwilen3bis.ui.interfaces.IPreferencesUtils
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.reflect.KClass

/**
 * Subclasses supply onRead and override scheduleTasks to fill the queue. onTaskManagerConnected
 * fires on CONNECTED, onTaskManagerWaitingForConnection on CONNECTING and DISCONNECTED, and
 * onTaskManagerNoBluetooth when the adapter is unavailable or off. onTaskManagerFinished fires
 * only from finish(), and startUpdate receives deviceId when onTaskFinished decides an update
 * should run.
 */
abstract class AbstractTaskManager(
    protected val context: Context,
    val deviceId: String,
    private val onTaskManagerFinished: () -> Unit,
    private val onTaskManagerConnected: () -> Unit,
    private val onTaskManagerNoBluetooth: () -> Unit,
    private val onTaskManagerWaitingForConnection: () -> Unit,
    private val startUpdate: (String) -> Unit
) {
    /**
     * Set at the end of initConnectionObs, which the init block calls, so it is always assigned
     * before startConnection reads it.
     */
    private lateinit var connectionObs: Observable<RxBleConnection>
    /**
     * Non-null while a connection subscription is alive. startConnection uses it as a guard, and
     * doFinally resets it to null so that a later start() can connect again.
     */
    private var connectionDisposable = AtomicReference<Disposable>(null)

    /**
     * Bound to the current RxBleConnection. It is rebuilt for each connection emitted and set to
     * null by stopQueue and stop.
     */
    protected var taskQueue: TaskQueue? = null
    /**
     * Holds both the state watcher and the connection subscription, so stop() ends both of them.
     */
    protected val disposables = CompositeDisposable()
    /**
     * Cleared before each 2-second retry. stop() does not clear it.
     */
    protected val currentConnectionDisposables = CompositeDisposable()

    /**
     * Counts consecutive retries for the log only. It goes back to 0 after a successful read or
     * when the connection stream completes.
     */
    private var nbRetry = 0

    /**
     * Stores when the unexpected-wizard beacon was last sent, which limits that beacon to one per
     * day.
     */
    private var prefUtils: IPreferencesUtils = PreferencesUtils(context)

    init {
        // Runs in the constructor, so status reporting starts as soon as the manager exists. The
        // actual connection waits for start().
        initConnectionObs()
    }

    /**
     * initialise l'observable de connexion au dwilen
     */
    @SuppressLint("CheckResult")
    protected fun initConnectionObs() {
        // startWith feeds in the current adapter state, so the present state is handled at once.
        // switchMapCompletable cancels the device watcher and pairing of the previous state
        // whenever the adapter state changes.
        RxBleClientHolder.rxBleClient.observeStateChanges()
            .startWith(RxBleClientHolder.rxBleClient.state)
            .switchMapCompletable { state ->
                when (state) {
                    // The two location states are handled like READY: the device state is watched
                    // and pairing is attempted.
                    RxBleClient.State.READY, RxBleClient.State.LOCATION_PERMISSION_NOT_GRANTED, RxBleClient.State.LOCATION_SERVICES_NOT_ENABLED -> {
                        val bleDevice = RxBleClientHolder.rxBleClient.getBleDevice(deviceId)
                        // Null when the device has no stored record or no pin, and in that case
                        // pairing is skipped.
                        val pin = DwilenDevice.getFromId(deviceId)?.pinCode
                        // startWith makes the callbacks fire for the current connection state, not
                        // only for later transitions.
                        val deviceObs = bleDevice.observeConnectionStateChanges()
                            .startWith(bleDevice.connectionState)
                            .doOnSubscribe {
                                Logger.d("subscribe to device connection state changes")
                            }
                            .flatMapCompletable {
                                // Each state maps to a Completable that runs its side effects and
                                // then completes. flatMapCompletable merges them, so the outer
                                // Completable ends only when the state stream itself ends or
                                // fails.
                                when (it) {
                                    RxBleConnection.RxBleConnectionState.CONNECTED -> {
                                        Completable.fromCallable {
                                            Logger.w("connected to $deviceId")
                                            onTaskManagerConnected()
                                            DwilenEvents.connectionStatus.accept(ConnectionStatus.CONNECTED)
                                        }
                                    }
                                    RxBleConnection.RxBleConnectionState.CONNECTING -> {
                                        Completable.fromCallable {
                                            Logger.w("connecting to $deviceId")
                                            onTaskManagerWaitingForConnection()
                                        }
                                    }
                                    RxBleConnection.RxBleConnectionState.DISCONNECTED -> {
                                        Completable.fromCallable {
                                            Logger.w("disconnected from $deviceId")
                                            onTaskManagerWaitingForConnection()
                                            DwilenEvents.connectionStatus.accept(ConnectionStatus.DISCONNECTED)
                                        }
                                    }
                                    // DISCONNECTING only logs. No callback or status event is sent
                                    // for it.
                                    RxBleConnection.RxBleConnectionState.DISCONNECTING -> {
                                        Completable.fromCallable {
                                            Logger.w("disconnecting from $deviceId")
                                        }
                                    }
                                }
                            }
                        // Pairing runs only for a device that is not yet bonded and has a
                        // non-blank pin. Example: if the device is unbonded and the pin is "", the
                        // result is Completable.complete().
                        val pairingObs = if (bleDevice.bluetoothDevice.isBonded()) {
                            Completable.complete()
                        } else {
                            if (!pin.isNullOrBlank()) {
                                DwilenConnectionChecker.pairingEventsObs(context, bleDevice, pin)
                            } else {
                                Completable.complete()
                            }
                        }
                        // The state watcher and pairing run at the same time. An error from either
                        // one reaches the logging handler below, which ends this watcher.
                        deviceObs.mergeWith(pairingObs)
                    }
                    // The adapter cannot be used, so the current queue is dropped and the state is
                    // published as DISCONNECTED.
                    RxBleClient.State.BLUETOOTH_NOT_AVAILABLE, RxBleClient.State.BLUETOOTH_NOT_ENABLED -> {
                        Completable.fromCallable {
                            stopQueue()
                            onTaskManagerNoBluetooth()
                            DwilenEvents.connectionStatus.accept(ConnectionStatus.DISCONNECTED)
                        }
                    }
                }
            }
            .subscribe({}, { e ->
                Logger.e(e, "error observing connection state")
            })
            .addTo(disposables)

        // Only obtained here. Nothing connects until startConnection subscribes to it.
        connectionObs = RxBleClientHolder.getConnection(deviceId)
    }

    /**
     * Does nothing when there is no queue. Setting it to null keeps a stopped queue from receiving
     * more tasks through taskQueue.
     */
    private fun stopQueue() {
        taskQueue?.stop()
        taskQueue = null
    }

    /**
     * Demarre la connexion avec le dwilen
     * Ensuite le dwilen est lu (par [onRead])
     * Puis les taches sont ajoutees a la queue dans [startTasks]
     * Puis les taches sont demarrees une a une
     */
    @SuppressLint("CheckResult")
    protected fun startConnection() {
        // One counter per startConnection call, shared by every resubscription that retryWhen
        // triggers.
        val nbTryDiscoverServices = AtomicInteger(10)
        // A second start() while a connection subscription is alive is ignored.
        if (connectionDisposable.get() == null) {
            val newConnectionDisposable = connectionObs
                .doOnSubscribe {
                    Logger.d("Subscribing to new connection")
                }
                .flatMapSingle { rxBleConnection ->
                    stopQueue()
                    // The previous queue is stopped first, so only one queue exists, and it is
                    // tied to the newest connection.
                    taskQueue = TaskQueue(rxBleConnection, ::onTaskFinished, ::onNoTasksLeft)

                    // Update last connection try
                    RealmHolder.libraryRealm.use {
                        val id = deviceId
                        // Writes directly when a transaction is already open, because Realm does
                        // not allow starting a nested transaction.
                        if (it.isInTransaction) {
                            DwilenDevice.getFromId(it, id)?.let { dwilen ->
                                dwilen.timeData?.lastConnectionTry = Date()
                            }
                        } else {
                            it.executeTransaction { realm ->
                                DwilenDevice.getFromId(realm, id)?.let { dwilen ->
                                    dwilen.timeData?.lastConnectionTry = Date()
                                }
                            }
                        }
                    }

                    Logger.d("Discovering services...")

                    // readComkey must complete before service discovery starts. The 500 ms delay
                    // comes after discovery and before the services are checked. An empty service
                    // list throws EmptyBleServices, which retryWhen below handles.
                    TaskInfo.readComkey(rxBleConnection, deviceId).andThen(rxBleConnection.discoverServices().delay(500, TimeUnit.MILLISECONDS))
                        .map {
                            if (it.bluetoothGattServices.isEmpty()) {
                                throw EmptyBleServices(it)
                            }
                            nbTryDiscoverServices.set(10)
                        }
                        .map {
                            // The services are only checked. Downstream steps receive the
                            // connection itself.
                            rxBleConnection
                        }

                }
                .doOnNext { rxBleConnection ->
                    onConnect(rxBleConnection)
                }
                .flatMapCompletable { rxBleConnection ->
                    onRead(rxBleConnection)
                        .subscribeOn(Schedulers.single())
                        .timeout(20, TimeUnit.SECONDS)
                        .doOnError { throwable ->
                            Logger.e(throwable, "Error on read device, not going to run tasks")
                        }.doOnComplete {
                            // Reached only if onRead completes within 20 seconds. A read error or
                            // timeout goes to retryWhen instead. onConnected writes the device
                            // record before startTasks, so tasks see the updated firmware and
                            // bootloader states.
                            nbRetry = 0
                            Logger.d("Connected to $deviceId")
                            onConnected(deviceId)
                            startTasks()
                        }
                }
                .retryWhen { errorNotification ->
                    errorNotification.flatMap { error ->
                        val result: Flowable<*> = when (error) {
                            is EmptyBleServices -> {

                                // The counter starts at 10 and is checked before it drops, so an
                                // empty service list is retried 11 times, 500 ms apart, before the
                                // error goes downstream. The counter is created once per
                                // startConnection call and is reset after each non-empty
                                // discovery, so only consecutive empty results count.
                                if (nbTryDiscoverServices.getAndDecrement() < 0) {
                                    Flowable.error(error)
                                } else {
                                    // empty list is returned, don't fail but retry
                                    Flowable.timer(500, TimeUnit.MILLISECONDS)
                                }
                            }
                            else -> {
                                // Any other error is retried every 2 seconds with no limit.
                                // nbRetry only feeds the log, and it is reset after a successful
                                // read or completion. The only error that can reach the
                                // subscribe error handler is an exhausted EmptyBleServices retry.
                                nbRetry++
                                Logger.d("Error thrown during connection, $this retry n°$nbRetry")
                                // The failed connection's queue and subscriptions are dropped
                                // before the timer fires, so nothing from it keeps running during
                                // the new attempt.
                                stopQueue()
                                if (!currentConnectionDisposables.isDisposed) {
                                    currentConnectionDisposables.clear()
                                }
                                Flowable.timer(2, TimeUnit.SECONDS)
                            }
                        }
                        // A timer emission makes retryWhen resubscribe to the whole chain,
                        // starting again from connectionObs. An error Flowable ends the chain
                        // instead.
                        result
                    }
                }
                .doFinally {
                    // Runs on completion, on final error and on dispose. It clears the guard so
                    // that start() can open a new connection.
                    stopQueue()
                    Logger.d("Connection disposed")
                    connectionDisposable.set(null)
                }
                .subscribe({
                    nbRetry = 0
                    Logger.w("Connection closed successfully")

                }, { e ->
                    Logger.e(e, "Connection ended with error")
                })

            // Added to disposables, so stop() also disposes the connection, and that in turn
            // triggers the doFinally above.
            connectionDisposable.set(newConnectionDisposable.addTo(disposables))
        }
    }

    /**
     * In one Realm transaction, records the connection time and settles pending firmware and
     * bootloader uploads. It compares each upload's target version with the version the device
     * reports, ignoring case. It can also send the wizard beacon. Nothing happens if the device
     * has no record.
     */
    private fun onConnected(id: String) {
        RealmHolder.libraryRealm.use {

            it.executeTransaction {

                    val dwilen = DwilenDevice.getFromId(it, id)
                    if (dwilen != null) {

                        Logger.d("device $dwilen")

                        dwilen.timeData?.lastConnection = Date()

                        // FOTA
                        DwilenFirmware.findForDwilenId(it, id)?.also { upload ->
                            if (upload.version.compareTo(dwilen.appVersion ?: "", true) == 0) {
                                // le dwilen est en version mise a jour
                                if (upload.stateShouldUpdate()) {
                                    // si le dwilen est dans en attente de traitement
                                    eventFirmwareErrorUpgrade.accept(false)
                                    // Example: target "2.1", appVersion "2.1", previousAppVersion
                                    // "2.1" gives FOTA_ERROR and a fail beacon. With
                                    // previousAppVersion "2.0" it gives DONE and a FOTA_DONE
                                    // beacon. This check compares exactly, including case.
                                    if (upload.version == dwilen.previousAppVersion) {
                                        Logger.d("Firmware -> UPDATE Firmware has failed : versions are the same -> previousFirmwareVersion was ${dwilen.previousAppVersion}, new is ${upload.version}")
                                        upload.state = DwilenFirmware.STATE.FOTA_ERROR.ordinal
                                        Dwilen3BisApi.Beacon.generateFailBeacon(context, FailContext.FOTA_APPLICATION, FailReason.ERROR, "same  firmware version", id)
                                    } else {
                                        Logger.d("Firmware -> updated successfully : previousFirmwareVersion was ${dwilen.previousAppVersion}, new is ${upload.version}")
                                        upload.state = DwilenFirmware.STATE.DONE.ordinal
                                        Dwilen3BisApi.Beacon.generateBeaconForReasonAndSchedule(context, BeaconGenerationReason.FOTA_DONE, id)
                                    }
                                    // lastUpdate is set in both branches, whether the update
                                    // succeeded or failed.
                                    dwilen.timeData?.lastUpdate = Date()
                                }
                            } else if (upload.state == DwilenFirmware.STATE.WAIT_DWILEN_ACK.ordinal) {
                                // le dwilen n'est pas en la version voulue mais on est dans l'attente de maj
                                Logger.d("UPDATE Firmware: wrong version ${dwilen.appVersion}, should be ${upload.version}")
                                // The device reports a version other than the target while the
                                // upload still waits for its acknowledgement. Example: target
                                // "2.1", device "2.0" gives ERROR and an ERROR beacon with no
                                // device id.
                                upload.state = DwilenFirmware.STATE.ERROR.ordinal
                                Dwilen3BisApi.Beacon.generateBeaconForReasonAndSchedule(context, BeaconGenerationReason.ERROR)
                            }
                        }

                        // FOBL
                        DwilenBootloader.findForDwilenId(it, id)?.also { upload ->
                            if (upload.version.compareTo(dwilen.bootloaderVersion ?: "", true) == 0) {
                                // le dwilen est en version mise a jour
                                if (upload.stateShouldUpdate()) {
                                    // si le dwilen est dans en attente de traitement
                                    Logger.d("UPDATE Bootloader: ${upload.version} has been uploaded => done")
                                    // A bootloader upload that matches the target only changes
                                    // state and timestamp. No beacon is generated.
                                    upload.state = DwilenBootloader.STATE.DONE.ordinal
                                    dwilen.timeData?.lastUpdate = Date()
                                }
                            } else if (upload.state == DwilenFirmware.STATE.WAIT_DWILEN_ACK.ordinal) {
                                // le dwilen n'est pas en la version voulue mais on est dans l'attente de maj
                                Logger.d("UPDATE Bootloader: wrong version ${dwilen.bootloaderVersion}, should be ${upload.version}")
                                upload.state = DwilenFirmware.STATE.ERROR.ordinal
                            }
                        }

                        if (dwilen.paired) {
                            // The stored trip state is used as an index into the enum values. A
                            // null or out-of-range value gives null, so no beacon is sent.
                            val state = DwilenTripState.values().getOrNull(dwilen.configData?.tripState?.toInt() ?: -1)
                            // At most one beacon per 24 hours (86,400,000 ms), measured from the
                            // time stored in preferences.
                            if (state == DwilenTripState.WIZARD && prefUtils.lastWizardUnexpectedBeaconSent < System.currentTimeMillis() - (1000 * 60 * 60 * 24)) {
                                Dwilen3BisApi.Beacon.generateBeaconForReasonAndSchedule(context, BeaconGenerationReason.UNEXPECTED_WIZARD_MODE, dwilen)
                                prefUtils.lastWizardUnexpectedBeaconSent = System.currentTimeMillis()
                            }
                        }
                    }

            }
        }
    }

    /**
     * Called after services are discovered and before onRead. It runs again on every reconnection.
     */
    protected open fun onConnect(rxBleConnection: RxBleConnection) {
        // nothing
    }

    /**
     * Ajout des taches a la queue et demarrage de cette derniere
     */
    open fun startTasks() {
        // Checks the live connection state. If the link dropped after the read, no tasks are
        // scheduled here.
        if (RxBleClientHolder.rxBleClient.getBleDevice(deviceId).connectionState == RxBleConnection.RxBleConnectionState.CONNECTED) {
            scheduleTasks()
        } else {
            Logger.w("couldn't start tasks because device is not connected")
        }
    }

    /**
     * Does nothing while a connection subscription is already active.
     */
    fun start() {
        startConnection()
    }

    /**
     * Methode a forcer dans les sous classes afin d'ajouter les taches voulues a la queue
     */
    protected open fun scheduleTasks(delay: Long = 0) {}

    /**
     * Lecture du dwilen, les taches ne sont demarrees qu'une fois la lecture terminee
     */
    protected abstract fun onRead(rxBleConnection: RxBleConnection): Completable

    /**
     * Methode appelee a la fin d'une tache
     * On demande a faire la MAJ si l'info ou le premier appairage ont ete envoyes
     */
    protected open fun onTaskFinished(task: KClass<out Task>) {
        // An update is requested only after TaskInfo or TaskFirstPairing finishes, and only when
        // FirmwareFlasher.shouldStart approves it for this device.
        if ((task == TaskInfo::class || task == TaskFirstPairing::class) && FirmwareFlasher.shouldStart(deviceId)) {
            startUpdate(deviceId)
        }
    }

    /**
     * Methode appelee quand la queue n'a plus de taches
     */
    protected open fun onNoTasksLeft() {
        // nothing
    }

    /**
     * Methode appelee a la fin des taches
     */
    protected fun finish() {
        Logger.d("finish")
        // stop() runs before the callback, so the connection and the state watcher are gone when
        // onTaskManagerFinished runs.
        stop()
        onTaskManagerFinished()
    }

    /**
     * Stop l'execution des taches
     */
    fun stop() {
        Logger.d("stop")
        taskQueue?.stop()
        taskQueue = null
        // clear() disposes the held subscriptions but keeps the composite usable, so later
        // subscriptions can still be added to it. The state watcher is not recreated unless
        // initConnectionObs is called again.
        if (!disposables.isDisposed) {
            disposables.clear()
        }
    }

    /**
     * A marker matched in retryWhen to choose the short, bounded retry instead of the unlimited
     * 2-second one.
     */
    private class EmptyBleServices(bleServices: RxBleDeviceServices) : Throwable()

}
