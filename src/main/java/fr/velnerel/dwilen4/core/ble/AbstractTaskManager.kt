/*
 * Runs a Bluetooth LE session with one device and drives its task queue. Construction subscribes
 * to the repository's connection-state stream and starts a one-minute refresh timer. On CONNECTED,
 * startConnection opens a connection, builds a new TaskQueue, reads the comkey, discovers services
 * and runs the subclass's onRead; onConnected and startTasks run only if that read completes while
 * the device is still connected. Subclasses supply onRead and may override scheduleTasks,
 * onConnect, onTaskFinished and onNoTasksLeft. The disposables below are shared by these steps,
 * and stop() releases them.
 */
package fr.velnerel.dwilen4.core.ble

import android.content.Context

import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDeviceServices

import fr.velnerel.commondwilenlib.lib.model.BeaconGenerationReason
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.ble.tasks.Task
import fr.velnerel.dwilen4.core.ble.tasks.TaskInfo
import fr.velnerel.dwilen4.core.datasources.BleDataSource
import fr.velnerel.dwilen4.core.datasources.PreferencesDataSource
import fr.velnerel.dwilen4.core.datasources.RealmDataSource
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.device.DwilenTripState
import fr.velnerel.dwilen4.core.event.DwilenEvents
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.repository.BluetoothRepository
import fr.velnerel.dwilen4.core.repository.FirmwareRepository
import fr.velnerel.dwilen4.core.status.ConnectionStatus

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlin.reflect.KClass

import org.kodein.di.direct
import org.kodein.di.instance

/**
 * The four callbacks report session progress to the owner: refreshed from the timer, connected,
 * and waiting for connection from the state stream.
 */
abstract class AbstractTaskManager(
    protected val context: Context,
    val deviceId: String,
    private val onTaskManagerRefreshed: () -> Unit,
    private val onTaskManagerConnected: () -> Unit,
    private val onTaskManagerNoBluetooth: () -> Unit,
    private val onTaskManagerWaitingForConnection: () -> Unit
) {
    private val prefDataSource = PreferencesDataSource.getPreferencesDataSourceByDI()

    protected var taskQueue: TaskQueue? = null

    protected var connectionStateDisposable: Disposable? = null
    protected var startConnectionDisposable: Disposable? = null
    protected val onConnectDisposable = CompositeDisposable()
    protected val writeUserPresenceDisposable = CompositeDisposable()
    protected val notificationRefresherDisposable = CompositeDisposable()

    /**
     * Both subscriptions start as soon as the object is built and stay active until stop() is
     * called.
     */
    init {
        initConnectionObs()
        initDwilenNotificationRefresher()
    }

    /**
     * Raised when service discovery returns no GATT services, so the connection chain fails and
     * retryWhen reconnects; the argument is not stored.
     */
    private class EmptyBleServices(bleServices: RxBleDeviceServices) : Throwable()

    /**
     * Liste des taches à déclencher une fois connecté au boitier.
     */
    protected open fun scheduleTasks(delay: Long = 0) {
    }

    /**
     * Lance des tâches périodiques
     */
    private fun initDwilenNotificationRefresher() {
        val notificationRefreshTimeInMinutes = 1L
        // The first tick arrives after one minute, not at subscription, and ticks then repeat
        // every minute.
        Observable.interval(notificationRefreshTimeInMinutes, TimeUnit.MINUTES)
            .subscribe {
                onTaskManagerRefreshed()
            }
            .addTo(notificationRefresherDisposable)
    }

    private fun initConnectionObs() {
        connectionStateDisposable =
            Dwilen4Api.Injection.bluetoothRepositoryInstanceByDI.getRemoteDeviceConnectionStateObservable().subscribe({
                // CONNECTING and DISCONNECTED both report waiting, DISCONNECTING only tears down
                // the queue, and other states are ignored.
                when (it) {
                    RxBleConnection.RxBleConnectionState.CONNECTED -> {
                        onTaskManagerConnected()
                        DwilenEvents.connectionStatus.accept(ConnectionStatus.CONNECTED)
                        // Does nothing if a connection chain from an earlier CONNECTED event is
                        // still live.
                        startConnection()
                    }
                    RxBleConnection.RxBleConnectionState.CONNECTING -> {
                        onTaskManagerWaitingForConnection()
                    }
                    RxBleConnection.RxBleConnectionState.DISCONNECTING -> {
                        stopQueue()
                    }
                    RxBleConnection.RxBleConnectionState.DISCONNECTED -> {
                        onTaskManagerWaitingForConnection()
                        DwilenEvents.connectionStatus.accept(ConnectionStatus.DISCONNECTED)
                    }
                    else -> {
                    }
                }
            }, {
                // An error ends this subscription, and it is not resubscribed, so later state
                // changes are not seen.
                Logger.e(it, "AbstractTaskManager => ❌ Erreur dans l'écoute de la connection bluetooth")
            })
    }

    internal fun startConnection() {
        // Allows only one connection chain at a time; a disposed or never-started chain may be
        // replaced.
        if (startConnectionDisposable == null || startConnectionDisposable?.isDisposed == true) {
            Logger.i("AbstractTaskManager => Lancement de la connexion")

            // Each emitted connection clears the previous queue and per-connection subscriptions
            // before a fresh TaskQueue is bound to it. Any later error (timeout, empty services,
            // lost link) is turned into a 500 ms timer, after which the whole chain resubscribes
            // and reconnects. Because every error is mapped that way, the error consumer is
            // reached only if the retry handler itself fails.
            startConnectionDisposable =
                BluetoothRepository.bluetoothRepositoryByDI.getRemoteDeviceConnectionObservable(deviceId)
                    .doOnNext { connection ->
                        stopQueue()
                        stopTaskManagerSubscription()
                        taskQueue = TaskQueue(
                            connection,
                            this::onTaskFinished,
                            this::onNoTasksLeft
                        )
                        onConnect(connection)
                    }.flatMapCompletable { bleConnection ->
                        readDeviceComkey(bleConnection)
                            .flatMapCompletable { readDeviceCharacteristics(it) }
                    }.retryWhen { errorNotification ->
                        errorNotification.flatMap { error ->
                            when (error) {
                                else -> Flowable.timer(500L, TimeUnit.MILLISECONDS)
                            }
                        }
                    }
                    .doFinally { stopQueue() }
                    .subscribe({
                        // Ya rien à faire
                    }, {
                        Logger.e(
                            it,
                            "AbstractTaskManager => ❌ Erreur dans le lancement de la connexion"
                        )
                    })
        }
    }

    /**
     * The comkey read must complete before discovery starts. Discovery is then delayed 500 ms, an
     * empty service list becomes EmptyBleServices, and the result is mapped back to the same
     * connection for the next step.
     */
    private fun readDeviceComkey(rxBleConnection: RxBleConnection): Single<RxBleConnection> {
        return TaskInfo.readComkey(rxBleConnection, deviceId)
            .andThen(rxBleConnection.discoverServices().delay(500, TimeUnit.MILLISECONDS))
            .map {
                if (it.bluetoothGattServices.isEmpty()) {
                    throw EmptyBleServices(it)
                }
            }.map {
                rxBleConnection
            }
    }

    /**
     * onRead runs on the single-thread scheduler and must finish within 20 s, or the timeout error
     * triggers the upstream retry. On completion, onConnected and startTasks run only if the
     * repository still reports the device as connected.
     */
    private fun readDeviceCharacteristics(bleConnection: RxBleConnection): Completable =
        onRead(bleConnection)
            .subscribeOn(Schedulers.single())
            // Timeout si un des readCharacteristics ne se termine pas alors qu'il y a des erreurs non déclenchées
            .timeout(20, TimeUnit.SECONDS)
            .doOnError {
                Logger.e(
                    it,
                    "AbstractTaskManager => ❌ Erreur dans la lecture initiale des characteristics du boitier. Les taches ne seront pas lancées"
                )
            }
            .doOnComplete {
                if (BluetoothRepository.bluetoothRepositoryByDI.isRemoteDeviceConnected(
                        deviceId
                    )
                ) {
                    onConnected()
                    startTasks()
                }
            }

    /**
     * Etapes à effectuer une fois connectés au boitier et après que les charactéristiques aient été lues
     */
    private fun onConnected() {
        // Firmware and bootloader update checks run on every successful connection, before any
        // task is scheduled.
        Dwilen4Api.lateInitKodein.direct.instance<FirmwareRepository>().checkFotaStateAfterReconnection()
        Dwilen4Api.Injection.firmwareRepositoryInstanceByDI.startFirmwareUpdate()
        Dwilen4Api.Injection.firmwareRepositoryInstanceByDI.startBootloaderUpdate()

        // Inside one Realm write, the first paired device is checked. A stored tripState index
        // outside DwilenTripState's range yields null, so it does not count as WIZARD. A beacon is
        // created at most once per 24 h (86,400,000 ms): if the last send was 23 h ago, its
        // timestamp is above now minus 24 h and nothing is created, while after 25 h one is
        // created and the timestamp is updated.
        Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm { val realm = this
            //partie sur MissingBeacon
            val myDwilen: DwilenDevice? =
                realm.where(DwilenDevice::class.java).equalTo("paired", true).findFirst()
            val isConfiguredAsMissingBeaconDevice: Boolean = myDwilen?.paired == true &&
                myDwilen.configData?.tripState?.let { DwilenTripState.values().getOrNull(it) } == DwilenTripState.WIZARD
            val canCreateMissingBeacon =
                prefDataSource.getLong(
                    PreferencesDataSource.Key.lastWizardUnexpectedBeaconSent
                ) < (System.currentTimeMillis() - (24 * 60 * 60 * 1000))
            if (myDwilen != null && isConfiguredAsMissingBeaconDevice && canCreateMissingBeacon) {
                Dwilen4Api.Injection.beaconRepositoryInstanceByDI.createStoredBeacon(
                    BeaconGenerationReason.UNEXPECTED_WIZARD_MODE
                )
                prefDataSource.put(
                    System.currentTimeMillis(),
                    PreferencesDataSource.Key.lastWizardUnexpectedBeaconSent
                )
            }
        }
    }

    /**
     * Lancement de la liste de tâche suite à la connexion au device.
     */
    open fun startTasks() {
        // This uses the data source's state, separate from the repository check in
        // readDeviceCharacteristics, so a drop between the two checks skips scheduling.
        if (BleDataSource.getBleDataSourceByDI().getRemoteDeviceConnectionState(deviceId) == RxBleConnection.RxBleConnectionState.CONNECTED) {
            scheduleTasks()
        } else {
            Logger.w("AbstractTaskManager => ❌ le boitier n'est pas connecté on ne peut pas lancer les taches")
        }
    }

    /**
     * Must complete for tasks to start; an error or a run over 20 s causes a reconnect instead.
     */
    protected abstract fun onRead(rxBleConnection: RxBleConnection): Completable

    protected open fun onTaskFinished(task: KClass<out Task>) {

    }

    protected open fun onNoTasksLeft() {
    }

    protected open fun onConnect(rxBleConnection: RxBleConnection) {
    }

    /**
     * Can be called repeatedly: the field is null after the first stop.
     */
    private fun stopQueue() {
        taskQueue?.stop()
        taskQueue = null
    }

    /**
     * clear() disposes the contained subscriptions but keeps the containers usable, so onConnect
     * can add new ones for the next connection.
     */
    private fun stopTaskManagerSubscription() {
        writeUserPresenceDisposable.clear()
        onConnectDisposable.clear()
    }

    /**
     * Disposing the state subscription means no further reconnection is attempted, and clearing
     * the refresher stops the periodic callback. An UndeliverableException raised during disposal
     * is only logged, so the remaining steps in the try block after the throw are skipped.
     */
    fun stop() {
        Logger.d("AbstractTaskManager => \uD83D\uDD34 Arret du task manager")
        try {
            stopQueue()
            stopTaskManagerSubscription()
            connectionStateDisposable?.dispose()
            startConnectionDisposable?.dispose()
            notificationRefresherDisposable.clear()
        } catch (failure: UndeliverableException) {
            Logger.d("error cause $failure")
        }
    }
}
