/*
 * Runs one BLE device's session from connection to task execution. It watches the shared
 * connection state, and on CONNECTED opens a connection stream that reads the comkey, discovers
 * services and runs the subclass's onRead within a time limit. After that it records the
 * connection, starts firmware checks and schedules tasks. A fresh TaskQueue is built for every
 * emitted RxBleConnection and torn down on DISCONNECTING, when the stream ends, or on stop.
 * Subclasses supply onRead and may override the task hooks, which the queue calls back into.
 */
package fr.velnerel.dwilen3.core.ble

import android.content.Context
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDeviceServices
import fr.velnerel.commondwilenlib.lib.model.BeaconGenerationReason
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.ble.tasks.Task
import fr.velnerel.dwilen3.core.ble.tasks.TaskInfo
import fr.velnerel.dwilen3.core.datasource.RealmDataSource
import fr.velnerel.dwilen3.core.device.DwilenDevice
import fr.velnerel.dwilen3.core.device.DwilenTripState
import fr.velnerel.dwilen3.core.event.DwilenEvents
import fr.velnerel.dwilen3.core.filterEmptyOptional
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.repository.BeaconRepository
import fr.velnerel.dwilen3.core.repository.BluetoothRepository
import fr.velnerel.dwilen3.core.repository.FirmwareRepository
import fr.velnerel.dwilen3.core.status.ConnectionStatus
import fr.velnerel.dwilen3.core.utils.PreferencesUtils
import fr.velnerel.dwilen3.ui.interfaces.IPreferencesUtils
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import org.kodein.di.direct
import org.kodein.di.instance

abstract class AbstractTaskManager (protected val context: Context,
                                    val deviceId: String,
                                    private val onTaskManagerFinished : () -> Unit,
                                    private val onTaskManagerConnected : () -> Unit,
                                    private val onTaskManagerNoBluetooth : () -> Unit,
                                    private val onTaskManagerWaitingForConnection : () -> Unit,
                                    private val startUpdate : (deviceId: String) -> Unit
) {

    var prefUtils : IPreferencesUtils = PreferencesUtils(context)

    private var nbRetry: Int = 0

    //thrown when the service discovery returns no GATT service
    private class EmptyBleServices(bleServices: RxBleDeviceServices) : Throwable()

    /**
     * Disposed in stop; the state subscription is created once, from init.
     */
    protected var connectionStateDisposable: Disposable? = null
    /**
     * Doubles as a guard: startConnection only subscribes when this is null or already disposed,
     * so a repeated CONNECTED state cannot open a second connection stream.
     */
    protected var startConnectionDisposable: Disposable? = null
    /**
     * These composites are cleared, never disposed, so subclasses can keep adding to them across
     * reconnections; a disposed composite would immediately dispose anything added later.
     */
    protected val writeUserPresenceDisposable = CompositeDisposable()
    protected val onConnectDisposable = CompositeDisposable()

    /**
     * Null between connections; it is replaced on each new RxBleConnection and nulled by
     * stopQueue.
     */
    protected var taskQueue: TaskQueue? = null

    protected open fun onTaskFinished(task: KClass<out Task>){}

    protected open fun onNoTasksLeft() {}

    protected abstract fun onRead(rxBleConnection: RxBleConnection): Completable

    protected open fun scheduleTasks(delay: Long = 0){}

    protected open fun onConnect(rxBleConnection: RxBleConnection) {}

    protected fun initConnectionObs(){
        // Empty optionals are dropped and distinctUntilChanged suppresses repeats of the same
        // state, so each callback below fires once per actual transition.
        connectionStateDisposable = Dwilen3Api.Injection.instance<BluetoothRepository>().bleConnectionStateObservable.toObservable()
            .filterEmptyOptional()
            .distinctUntilChanged()
            .subscribe({
                when (it) {
                    RxBleConnection.RxBleConnectionState.CONNECTING -> {
                        onTaskManagerWaitingForConnection()
                    }
                    RxBleConnection.RxBleConnectionState.CONNECTED -> {
                        onTaskManagerConnected()
                        DwilenEvents.connectionStatus.accept(ConnectionStatus.CONNECTED)
                        startConnection()
                    }
                    RxBleConnection.RxBleConnectionState.DISCONNECTING -> {
                        // Only the queue is stopped here; the connection stream in startConnection
                        // ends or errors on its own path.
                        stopQueue()
                    }
                    RxBleConnection.RxBleConnectionState.DISCONNECTED -> {
                        onTaskManagerWaitingForConnection()
                        DwilenEvents.connectionStatus.accept(ConnectionStatus.DISCONNECTED)
                    }
                }
            }, { Logger.e(it, "AbstractTaskManager => ❌ Erreur dans l'écoute de la connection bluetooth") })
    }

    fun startConnection(){
        // True when the disposable is null or disposed, so a live connection stream is left
        // untouched.
        if (startConnectionDisposable?.isDisposed != false) {
            Logger.i("AbstractTaskManager => Lancement de la connexion")

            startConnectionDisposable =
                Dwilen3Api.Injection.instance<BluetoothRepository>().getRemoteDeviceConnectionObservable(deviceId)
                .doOnNext {
                    // Each newly emitted connection discards the previous queue and subscriptions
                    // before a new queue is bound to this manager's hooks, so tasks never run
                    // against a stale connection.
                    stopQueue()
                    stopTaskManagerSubscription()
                    taskQueue = TaskQueue(it, this::onTaskFinished, this::onNoTasksLeft)
                    onConnect(it)
                }
                .flatMapCompletable { rxbleConnection ->
                    readDeviceComkey(rxbleConnection).flatMapCompletable { readDeviceCharacteristics(it) }
                }
                .retryWhen { errors ->
                    errors.flatMap {
                        return@flatMap Flowable.timer(500, TimeUnit.MILLISECONDS)
                    }
                }
                .doFinally {
                    stopQueue()
                }
                .subscribe({}, {
                    Logger.e(it, "AbstractTaskManager => ❌ Erreur dans le lancement de la connexion")
                })
        }
    }


    private fun readDeviceComkey(rxBleConnection: RxBleConnection): Single<RxBleConnection>{
        // The comkey read must complete before discovery starts, and the services result is held
        // back 500 ms before it is checked.
        return TaskInfo.readComkey(rxBleConnection, deviceId)
            .andThen(rxBleConnection.discoverServices().delay(500, TimeUnit.MILLISECONDS))
            .map {
                // An empty service list becomes an error so the retry in startConnection
                // reconnects; the next map swaps the Unit result back to the connection for the
                // read step.
                if(it.bluetoothGattServices.isEmpty()){
                    throw EmptyBleServices(it)
                }
            }
            .map {
                rxBleConnection
            }
    }

    private fun readDeviceCharacteristics(bleConnection: RxBleConnection): Completable{
        // onRead is subscribed on the single scheduler and must complete within 20 seconds; only
        // then do the doOnComplete steps run, and an error reaches the retry in startConnection.
        return onRead(bleConnection)
            .subscribeOn(Schedulers.single())
            .timeout(20, TimeUnit.SECONDS)
            .doOnError { Logger.e(it, "Erreur sur le périphérique de lecture, nous n'allons pas exécuter de tâches") }
            .doOnComplete {
                nbRetry = 0
                Logger.d("Connected to $deviceId")
                onConnected(deviceId)
                startTasks()
            }
    }

    /**
     * The firmware checks start first; the Realm write then updates the matching device record,
     * and nothing is written when no DwilenDevice has this id.
     */
    private fun onConnected(deviceId: String){
        //Read fota state
        Dwilen3Api.lateInitKodein.direct.instance<FirmwareRepository>().checkFotaStateAfterReconnection()

        //Start background checking for firmwareVersion
        Dwilen3Api.Injection.instance<FirmwareRepository>().startFirmwareUpdate()

        //Start background checking for bootloaderVersion
        Dwilen3Api.Injection.instance<FirmwareRepository>().startBootloaderUpdate()

        Dwilen3Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm {
            val dwilenDevice = where(DwilenDevice::class.java).equalTo("id", deviceId).findFirst()
            dwilenDevice?.let {
                Logger.d("device $this")
                // Left unchanged when the device has no timeData.
                it.timeData?.lastConnection = Date()
                //For paired device deal with the wizard fantome cases
                if(it.paired){
                    // tripState is stored as an ordinal; getOrNull turns a missing or out-of-range
                    // value into null, so no beacon is created in that case.
                    val wizardState = it.configData?.tripState?.let { state -> DwilenTripState.values().getOrNull(state) }
                    //at most one beacon per day (86400000 ms)
                    if(wizardState == DwilenTripState.WIZARD &&
                        prefUtils.lastWizardUnexpectedBeaconSent < (System.currentTimeMillis() - 86400000)){
                        Dwilen3Api.lateInitKodein.direct.instance<BeaconRepository>().createStoredBeacon(BeaconGenerationReason.UNEXPECTED_WIZARD_MODE)
                        // The timestamp is saved only after the beacon is created, which starts
                        // the next one-day window.
                        prefUtils.lastWizardUnexpectedBeaconSent = System.currentTimeMillis()
                    }
                }
            }
        }
    }

    open fun startTasks(){
        val bleConnection = Dwilen3Api.Injection.instance<BluetoothRepository>()
        // The state is checked again because the comkey, discovery and onRead steps take time, and
        // the link may have dropped meanwhile.
        val currentConnectionStatus = bleConnection.getRemoteDevice(deviceId).connectionState
        if(currentConnectionStatus == RxBleConnection.RxBleConnectionState.CONNECTED){
            scheduleTasks()
        }else{
            Logger.w("AbstractTaskManager => ❌ le boitier n'est pas connecté on ne peut pas lancer les taches")
        }
    }

    private fun stopQueue() {

        // Nulling the field makes repeated calls harmless, which matters because stop and
        // doFinally can both reach this.
        taskQueue?.stop()
        taskQueue = null
    }

    private fun stopTaskManagerSubscription() {
        writeUserPresenceDisposable.clear()
        onConnectDisposable.clear()
    }

    /**
     * Disposing startConnectionDisposable triggers its doFinally, which calls stopQueue again;
     * that second call finds the queue already null.
     */
    fun stop() {
        Logger.d("AbstractTaskManager => 🔴 Arret du task manager")
        try {
            stopQueue()
            stopTaskManagerSubscription()
            connectionStateDisposable?.dispose()
            startConnectionDisposable?.dispose()
        } catch (e: UndeliverableException) {
            Logger.d("error cause $e")
        }
    }

    /**
     * This is placed after all property declarations, so prefUtils and the disposables are already
     * initialised if a state arrives synchronously during subscription.
     */
    init {
        initConnectionObs()
    }
}
