/*
 * Runs the Android background service that connects to the paired device, drives a process manager
 * over that connection and stops itself when the work or the link ends. Each start command enters
 * the foreground, picks a process manager from the intent extras and, if not already linked,
 * connects with a timeout armed on the handler. Bluetooth callbacks then move status through
 * CONNECTING, BONDING, CONNECTED and DISCOVERED, or to TIMEOUT and DISCONNECTED, and every
 * assignment is broadcast and published. Packets queued through EventBus go to the packet queue
 * and are acknowledged by received data. A combined Rx stream cancels a trip download when
 * Bluetooth or its permissions are lost.
 */
package fr.velnerel.dwilen2.core.lib.background

import android.annotation.SuppressLint
import android.app.Service
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import fr.velnerel.dwilen2.core.api.Dwilen2Api
import fr.velnerel.dwilen2.core.datasource.ApplicationInfoDataSource
import fr.velnerel.dwilen2.core.datasource.ConnectivityDataSource
import fr.velnerel.dwilen2.core.event.DwilenTripSync
import fr.velnerel.dwilen2.core.event.dwilenServiceEvents
import fr.velnerel.dwilen2.core.event.eventLastConnectionDateChanged
import fr.velnerel.dwilen2.core.event.eventTripSync
import fr.velnerel.dwilen2.core.issue.BluetoothAuthorizationIssue
import fr.velnerel.dwilen2.core.lib.background.background.DwilenCallback
import fr.velnerel.dwilen2.core.lib.background.background.queue.PacketQueue
import fr.velnerel.dwilen2.core.lib.background.background.queue.Task
import fr.velnerel.dwilen2.core.lib.background.broadcast.BroadcastRegistry
import fr.velnerel.dwilen2.core.lib.background.database.entities.DwilenPairingVariant
import fr.velnerel.dwilen2.core.lib.background.database.entities.important.DwilenDeviceR
import fr.velnerel.dwilen2.core.lib.background.event.QueueEvent
import fr.velnerel.dwilen2.core.lib.background.interfaces.BluetoothCallback
import fr.velnerel.dwilen2.core.lib.background.process.AbstractProcessManager
import fr.velnerel.dwilen2.core.lib.background.process.ProcessManager
import fr.velnerel.dwilen2.core.lib.background.process.ProcessManagerListener
import fr.velnerel.dwilen2.core.lib.background.process.ProcessManagerSleep
import fr.velnerel.dwilen2.core.lib.background.process.ProcessManagerUpdateOnly
import fr.velnerel.dwilen2.core.lib.util.BLEManager
import fr.velnerel.dwilen2.core.lib.util.BLERelatedUtilities
import fr.velnerel.dwilen2.core.lib.util.CacheUtilities
import fr.velnerel.dwilen2.core.lib.util.Logger
import fr.velnerel.dwilen2.core.utils.AuthorizationUtils
import fr.velnerel.dwilen2.ui.utils.Utils
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class DwilenService : Service(), BluetoothCallback, ProcessManagerListener {

    companion object {
        private const val TAG = "dwilen.service"

        const val KEY_UPDATE_ONLY = "KEY_UPDATE_ONLY"
        const val KEY_PAUSE_TIME = "KEY_PAUSE_TIME"
        const val KEY_TIMEOUT_LONG = "KEY_TIMEOUT_LONG"

        val CONNECTION_TIMEOUT: Long = TimeUnit.SECONDS.toMillis(10)
        val LONG_CONNECTION_TIMEOUT: Long = TimeUnit.MINUTES.toMillis(3)

        /**
         * Set in onCreate and cleared in onDestroy, so get() returns null whenever no service
         * instance is alive.
         */
        private var sInstance: DwilenService? = null

        const val KEY_STARTED_FOREGROUND = "KEY_START_FOREGROUND"
        const val CODE = 51
        fun get(): DwilenService? {
            return sInstance
        }

        /**
         * Codes not listed here map to an empty string, so the log line in onError then ends with
         * no name.
         */
        private fun errorCodeToString(code: Int): String {
            return when (code) {
                BluetoothCallback.ERROR_CONNECTION_CLOSED -> "ERROR_CONNECTION_CLOSED"
                BluetoothCallback.CONNECTION_CLOSED_DISCOVERING_ERROR -> "CONNECTION_CLOSED_DISCOVERING_ERROR"
                BluetoothCallback.CONNECTION_CLOSED_ERROR_ENABLING_NOTIFICATIONS -> "CONNECTION_CLOSED_ERROR_ENABLING_NOTIFICATIONS"
                BluetoothCallback.CONNECTION_TIMEOUT -> "CONNECTION_TIMEOUT"
                else -> ""
            }
        }
    }

    private val applicationInfoDataSource: ApplicationInfoDataSource =
        Dwilen2Api.Injection.instance()
    private var device: DwilenDeviceR? = null
    private var disposable: Disposable? = null
    /**
     * Every assignment, even of the current value, sends a broadcast, pushes the value to
     * dwilenServiceEvents and logs it; only this class can assign it.
     */
    var status = DwilenServiceStatus.DISCONNECTED
        private set(value) {
            field = value
            BroadcastRegistry.broadcast(applicationContext, BroadcastRegistry.Service.event(value))
            dwilenServiceEvents.accept(value)
            Logger.i(TAG, "status ${value.name}")
        }
    private var mProcessManager: AbstractProcessManager? = null
    /**
     * Created with the looper of the thread building the service, which checkServiceThread
     * compares with the main looper; all delayed work and writes in this class run through it.
     */
    private val mHandler = Handler()
    private val mPacketQueue = PacketQueue()

    /**
     * Fires when no onConnect arrives within the armed delay. It reports the error and sets
     * TIMEOUT first; when device is null or disconnect() does not return true, onDisconnect is
     * called here so the queue and process are still ended and the service stops.
     */
    private val mConnectionTimeoutRunnable = object : Runnable {
        override fun run() {
            Logger.e(TAG, "connection timeout")
            mHandler.removeCallbacks(this)
            onError(BluetoothCallback.CONNECTION_TIMEOUT)
            status = DwilenServiceStatus.TIMEOUT
            if (device?.disconnect() != true) {
                onDisconnect()
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        return object : Binder() {}
    }

    override fun onCreate() {
        super.onCreate()
        displayStartLog()
        EventBus.getDefault().register(this)
        sInstance = this
        Logger.d(TAG, "create")
    }

    @SuppressLint("SwitchIntDef")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.d(TAG, "onStartCommand")

        // Without a paired device all scheduling is removed and the service stops, so no later
        // restart has work to do.
        val dwilenMac = DwilenDeviceR.getPaired()
        if (dwilenMac != null) {
            Logger.d(TAG, "onStartCommand for paired device ${dwilenMac.macAddress}")
            startDW2ForegroundService()
            CacheUtilities.checkDir(applicationContext)
            Dwilen2Api.Task.schedulePlatformUpload(this)
            createTaskManager(intent)
        } else {
            Logger.e(TAG, "no paired dwilen found")
            Dwilen2Api.Service.unscheduleActivityRecognition(applicationContext)
            Dwilen2Api.Service.unscheduleService()
            stopService(intent)
        }
        return Service.START_STICKY
    }

    /**
     * Enters the foreground before leaving it, so a service launched through
     * startForegroundService has met that requirement before it stops. The platform stopService is
     * only called for a non-null intent; otherwise false is returned.
     */
    override fun stopService(name: Intent?): Boolean {
        startDW2ForegroundService()
        stopForeground(true)
        stopSelf()
        return name != null && super.stopService(name)
    }

    /**
     * Failures of startForeground are caught and only logged at debug level, so onStartCommand
     * carries on with an empty device name or none at all.
     */
    private fun startDW2ForegroundService() {
        try {
            startForeground(
                CODE,
                Dwilen2Api.configurationProvider.getNotification(
                    applicationContext,
                    true,
                    device?.name ?: "",
                ),
            )
        } catch (e: Exception) {
            Logger.d(TAG, "StartDW2ForegroundService error cause ${e.message}")
        }
    }

    /**
     * TIMEOUT is turned into DISCONNECTED so listeners see a final disconnected state; the process
     * manager is aborted and dropped before the connection is closed, and the trip-download survey
     * is disposed so a new instance can subscribe again.
     */
    override fun onDestroy() {
        Logger.d(TAG, "destroy")
        if (status == DwilenServiceStatus.TIMEOUT) {
            status = DwilenServiceStatus.DISCONNECTED
        }
        mProcessManager?.abort()
        mProcessManager?.clear()
        mProcessManager = null
        mHandler.removeCallbacks(mConnectionTimeoutRunnable)

        EventBus.getDefault().unregister(this)

        closeConnection()

        disposable?.dispose()
        disposable = null

        sInstance = null
        super.onDestroy()
    }

    /**
     * Uses the same notification id CODE as startDW2ForegroundService, so it replaces that
     * notification; the flag passed is false here and true there.
     */
    private fun displayConnectedNotification() {
        startForeground(
            CODE,
            Dwilen2Api.configurationProvider.getNotification(
                applicationContext,
                false,
                device?.name ?: "",
            ),
        )
    }

    /**
     * Writes one multi-line startup log; the bond state is only read when Bluetooth permissions
     * are granted, and the device lines are skipped when no device is paired.
     */
    @SuppressLint("MissingPermission")
    private fun displayStartLog() {
        val builder = StringBuilder("DW2 SERVICE STARTING\n")
        builder.append("app_version : ${applicationInfoDataSource.getVersionName()}.${applicationInfoDataSource.getVersionCode()}\n")
        builder.append("variant : ${applicationInfoDataSource.getBuildVariant()}\n")
        builder.append("device  : ${applicationInfoDataSource.getDeviceModel()}\n")

        val device: DwilenDeviceR? = Dwilen2Api.Device.pairedDevice
        if (device != null) {
            builder.append("dwilen.name  : ${device.name}\n")
            builder.append("dwilen.id  : ${device.uniqueId}\n")
            if (AuthorizationUtils.isBluetoothRelatedPermissionsOK()) {
                builder.append("dwilen.bonded : ${device.bondState == BluetoothDevice.BOND_BONDED}\n")
            }
        }

        builder.append("sdk.code: ${applicationInfoDataSource.getSdkCode()}\n")
        builder.append("bluetooth enabled: ${ConnectivityDataSource.isBluetoothEnabled()}\n")

        val str = builder.toString()
        Logger.i(TAG, str)
    }

    /**
     * Posts to mHandler, so the runnable runs later on the handler thread and never on the
     * caller's stack.
     */
    private fun runOnServiceThread(runnable: Runnable) {
        mHandler.post(runnable)
    }

    /**
     * Only logs an IllegalStateException when the handler is not on the main looper; execution
     * continues either way.
     */
    private fun checkServiceThread() {
        if (mHandler.looper != Looper.getMainLooper()) {
            Logger.e(
                TAG,
                IllegalStateException(
                    "This method must be called on service' thread " +
                        "and is actually called out.",
                ),
            )
        }
    }

    /**
     * A running process manager is kept untouched, so repeated start commands do not restart work.
     * Otherwise KEY_UPDATE_ONLY wins over KEY_PAUSE_TIME: extras (false, 5000) give
     * ProcessManagerSleep with 5000 ms, (true, 5000) give ProcessManagerUpdateOnly, and no pause
     * extra gives -1 and the plain ProcessManager.
     */
    private fun createTaskManager(intent: Intent?) {
        if (mProcessManager?.isProcessRunning == true) {
            Logger.d(
                TAG,
                "service already running with process manager, current task " + mProcessManager!!.currentProcessName,
            )
        } else {
            val isUpdateOnly = intent?.getBooleanExtra(KEY_UPDATE_ONLY, false) ?: false
            val pauseInMillis = intent?.getIntExtra(KEY_PAUSE_TIME, -1) ?: -1

            surveyBluetoothDuringTripDownload()

            mProcessManager = when {
                isUpdateOnly -> {
                    ProcessManagerUpdateOnly(this@DwilenService.applicationContext, this)
                }

                pauseInMillis != -1 -> {
                    ProcessManagerSleep(this@DwilenService.applicationContext, this, pauseInMillis)
                }

                else -> {
                    ProcessManager(this@DwilenService.applicationContext, this)
                }
            }

            // A new connection is started only when there is no device or the status is
            // DISCONNECTED. lastConnectionTry is saved first, then the timeout is armed: 10
            // seconds, or 3 minutes when KEY_TIMEOUT_LONG is true.
            if (null == device || status == DwilenServiceStatus.DISCONNECTED) {
                // Setup connection here
                device = DwilenDeviceR.getPaired()
                Logger.d(TAG, "connect")
                val date = Date()
                device?.lastConnectionTry = date
                Logger.d(TAG, "connect trying $date")
                RealmHolder.important.use { realm ->
                    realm.executeTransaction { realmTransaction ->
                        realmTransaction.insertOrUpdate(
                            device!!,
                        )
                    }
                }
                val timeout = intent?.getBooleanExtra(KEY_TIMEOUT_LONG, false) ?: false
                // Schedule timeout to disconnect
                mHandler.postDelayed(
                    mConnectionTimeoutRunnable,
                    if (timeout) LONG_CONNECTION_TIMEOUT else CONNECTION_TIMEOUT,
                )
                // Connect
                Dwilen2Api.Device.setIsConnecting(true)
                connect()
            }
        }
    }

    /**
     * The second clause never changes the outcome, because CONNECTED already differs from
     * CONNECTING, so the service stops whenever status is not CONNECTING. The disconnection date
     * is saved only when a Bluetooth task ran at least once.
     */
    override fun onProcessManagerFinished(hasBluetoothTaskBeenExecutedOnce: Boolean) {
        if (status != DwilenServiceStatus.CONNECTING || status == DwilenServiceStatus.CONNECTED && hasBluetoothTaskBeenExecutedOnce) {
            if (hasBluetoothTaskBeenExecutedOnce) {
                // Bluetooth has worked: record the disconnection date of the paired device
                RealmHolder.important.use { realm ->
                    realm.executeTransaction { realmTransaction ->
                        val paired = DwilenDeviceR.getPaired(realmTransaction, true)
                        val date = Date()
                        paired?.lastDisconnection = date
                        Logger.i(TAG, "service.stop lastDisconnection $date")
                    }
                }
            }
            Logger.i(
                TAG,
                "service.stop processmanager finished and status == $status",
            )
            stopSelf()
        }
    }

    /**
     * Called when the user removes the app's task; the link is closed here because onDestroy may
     * come later.
     */
    override fun onTaskRemoved(rootIntent: Intent) {
        Logger.d(TAG, "onTaskRemoved")
        closeConnection()
        super.onTaskRemoved(rootIntent)
    }

    /**
     * EventBus subscriber: the task is built at once but queued after event.delay milliseconds on
     * the handler thread, so queue access stays on that thread.
     */
    @Subscribe
    fun onEventQueue(event: QueueEvent) {
        val task: Task = Task.create(event.packet, event.uuid)
        mHandler.postDelayed({
            mPacketQueue.queue(task)
        }, event.delay)
    }

    /**
     * A connection is attempted only when disconnected, Bluetooth is enabled and permissions are
     * granted; the result is false otherwise or when device is null. Status becomes CONNECTING in
     * every case, which onProcessManagerFinished reads to decide whether to stop.
     */
    fun connect(): Boolean {
        var result = false

        if (status == DwilenServiceStatus.DISCONNECTED && BLEManager.isEnabled(applicationContext) && AuthorizationUtils.isBluetoothRelatedPermissionsOK()) {
            result = if (device != null) device!!.connect(applicationContext, this) else false
        }

        checkServiceThread()
        status = DwilenServiceStatus.CONNECTING
        Logger.w(TAG, "Service status is $status")

        return result
    }

    /**
     * type is used as an index into DwilenPairingVariant.values(), so it must be a valid ordinal.
     * Consent and passkey confirmation are confirmed but still return false; PIN and passkey send
     * the stored pin as ASCII bytes and return the setPin result, and the pairing request is
     * broadcast even when no pin is stored.
     */
    override fun onPairingRequest(type: Int): Boolean {
        if (device == null) {
            return false
        }
        Dwilen2Api.Device.setIsConnecting(false)
        Logger.d(TAG, "pairing.request")
        var result = false
        val variant = DwilenPairingVariant.values()[type]
        when (variant) {
            DwilenPairingVariant.CONSENT, DwilenPairingVariant.PASSKEY_CONFIRMATION -> {
                device!!.setPairingConfirmation(true)
            }
            DwilenPairingVariant.PIN, DwilenPairingVariant.PASSKEY -> {
                if (device?.pinCode != null) {
                    val pinCode = device!!.pinCode!!
                    Logger.d(TAG, "sending pin code")
                    result =
                        device!!.setPin(pinCode.toByteArray(Charsets.US_ASCII))
                }
                BroadcastRegistry.broadcast(
                    applicationContext,
                    BroadcastRegistry.Service.event(DwilenServiceStatus.PAIRING_REQUEST),
                )
            }
            else -> {
            }
        }
        return result
    }

    /**
     * Does nothing when there is no GATT connection yet. Only BOND_BONDED moves the link on, by
     * starting service discovery when permissions allow; BOND_BONDING only updates status.
     */
    @SuppressLint("MissingPermission")
    override fun onBondingStateChange(state: Int, previousState: Int) {
        device?.callback?.bluetoothGatt?.let { gatt ->
            Logger.d(TAG, "bonding.state.change " + BLERelatedUtilities.bondStateToString(state))
            when (state) {
                BluetoothDevice.BOND_BONDING -> status = DwilenServiceStatus.BONDING
                BluetoothDevice.BOND_BONDED -> {
                    if (AuthorizationUtils.isBluetoothRelatedPermissionsOK()) {
                        gatt.discoverServices()
                    }
                }

                BluetoothDevice.BOND_NONE -> Logger.w(
                    TAG,
                    "Bond has been interrupted, did something happened?",
                )

                else -> Logger.e(TAG, "Unknown state")
            }
        }
    }

    /**
     * The timeout is cancelled first so it cannot fire during bonding. An unbonded device starts
     * bonding and saves lastConnection only if createBond succeeds, also publishing the formatted
     * date; a bonded device saves lastConnection without publishing the date event.
     */
    override fun onConnect() {
        mHandler.removeCallbacks(mConnectionTimeoutRunnable)
        status = DwilenServiceStatus.CONNECTED
        if (device == null) {
            Logger.e(TAG, "device null on connection, cancelling...")
            onDisconnect()
            return
        }

        displayConnectedNotification()
        val device = this.device!!

        if (device.bondState != BluetoothDevice.BOND_BONDED) {
            if (
                !device.createBond()
            ) {
                Logger.e(TAG, "An error occured while creating bond")
            } else {
                RealmHolder.important.use { realm ->
                    realm.executeTransaction { realmTransaction ->
                        val date = Date()
                        Logger.i(TAG, "dwilen lastConnection $date")
                        eventLastConnectionDateChanged.onNext(Utils.formatDate(date))
                        device.lastConnection = date
                        realmTransaction.insertOrUpdate(device)
                    }
                }
            }
        } else {
            RealmHolder.important.use { realm ->

                realm.executeTransaction { realmTransaction ->
                    val date = Date()
                    Logger.i(TAG, "dwilen lastConnection $date")
                    device.lastConnection = date
                    realmTransaction.insertOrUpdate(device)
                }
            }
            Logger.d(TAG, "device.already_bonded")
        }
    }

    /**
     * Hands the ready link to the process manager, which starts its work from here.
     */
    override fun onServiceDiscovered() {
        status = DwilenServiceStatus.DISCOVERED
        mProcessManager?.onConnected()
    }

    override fun onError(errorCode: Int) {
        Logger.w(TAG, "connection.error " + errorCodeToString(errorCode))
    }

    /**
     * Incoming data is matched against the queue's pending packet; it is not handed to the process
     * manager here.
     */
    override fun onReceive(data: ByteArray) {
        mPacketQueue.acknowledge(data)
    }

    /**
     * Ends the packet queue and the Bluetooth process before setting DISCONNECTED, then stops the
     * service whatever process may still be running.
     */
    override fun onDisconnect() {
        mHandler.removeCallbacks(mConnectionTimeoutRunnable)

        mPacketQueue.end()

        mProcessManager?.stopBluetoothProcess()
        status = DwilenServiceStatus.DISCONNECTED
        Logger.d(TAG, "service.stop disconnected and no process running")
        stopSelf()
    }

    /**
     * device becomes null here, so later calls to send only log that the connection has been
     * closed.
     */
    private fun closeConnection() {
        if (device != null) {
            Logger.d(TAG, "device.disconnect")
            device?.disconnect()
            device = null
        }
    }

    /**
     * The write runs later on the handler thread; a missing device or callback at that time raises
     * NullPointerException, which is caught and logged.
     */
    fun send(data: ByteArray, queue: DwilenCallback.IListeningQueue) {
        runOnServiceThread {
            try {
                device!!.callback!!.send(data, queue)
            } catch (e: NullPointerException) {
                // Device or callback is gone once the connection has been closed.
                Logger.d(TAG, "Connection has been closed")
            }
        }
    }

    /**
     * Subscribes once per service instance; onDestroy clears disposable so the next instance
     * subscribes again. combineLatest emits only after all three sources have emitted once.
     */
    @SuppressLint("MissingPermission")
    private fun surveyBluetoothDuringTripDownload() {
        if (disposable != null) {
            return
        }

        // Emits false when bluetooth or its permissions are missing while a trip download is in progress
        val combined = Observable.combineLatest(
            ConnectivityDataSource.bluetoothStateChangedObservable(),
            Dwilen2Api.Injection.instance<BluetoothAuthorizationIssue>().isOkObs().toObservable(),
            eventTripSync,
            Function3<Boolean, Boolean, DwilenTripSync, Boolean> { bluetoothEnable, permissionGranted, tripState ->
                (bluetoothEnable && permissionGranted) || !(
                    tripState != DwilenTripSync.NoDownload && tripState != DwilenTripSync.NoTripToDownload &&
                        tripState != DwilenTripSync.DownloadFinished && tripState != DwilenTripSync.DownloadError
                    )
            },
        )

        // distinctUntilChanged makes one cancellation per change to false, and observeOn moves the
        // handler onto a computation thread rather than the service thread.
        disposable = combined
            .doOnSubscribe { Logger.i(TAG, "Start bluetooth connection & permission survey for trip download") }
            .doFinally { Logger.i(TAG, "Stop bluetooth connection & permission survey for trip download") }
            .distinctUntilChanged()
            .observeOn(Schedulers.computation())
            .subscribe({ bluetoothOk ->
                if (!bluetoothOk) {
                    Logger.i(TAG, "Bluetooth connection or permission missing during trip download -> download cancelled")

                    // TODO: fix the ugly interrupt here
                    // if this process is associated with read task, we try to stop BT Downloading here
                    mProcessManager?.getBluetoothProcess()?.interrupt()

                    eventTripSync.onNext(DwilenTripSync.DownloadCancel)
                    BroadcastRegistry.Process.downloadCancelled(this.application?.applicationContext!!)
                }
            }, { e ->
                Logger.i(TAG, "Error on surveyBluetooth cause $e")
            })
    }
}
