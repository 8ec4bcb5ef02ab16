/*
 * Exposes the SDK as one singleton whose nested objects cover device pairing, UI launch, settings,
 * beacons, scheduled tasks, the background service, styling and dependency lookup. init must run
 * first. It fills the late-initialised DI container that every Injection.instance call reads,
 * installs the RxJava error handler and the Bluetooth state listener, and sets the flag that
 * verifiyIfInit checks. Before that, any method calling verifiyIfInit throws
 * DwilenApiNotInitializedException. Device actions write to Realm through RealmDataSource, then
 * hand off to Tasks and Service, which pick either activity-recognition wakeups or a periodic
 * WorkManager job to start the service. Long-lived subscriptions, the background HandlerThread
 * scheduler and the Kodein container are held in this object's fields and shared by all nested
 * objects.
 */
package fr.velnerel.dwilen4.core.api

import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.HandlerThread
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.ConnectivityManagerCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.github.florent37.application.provider.application
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.DetectedActivity
import com.jakewharton.rxrelay2.PublishRelay
import com.polidea.rxandroidble2.RxBleAdapterStateObservable
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.exceptions.BleException
import fr.velnerel.commondwilenlib.lib.beacon.FailContext
import fr.velnerel.commondwilenlib.lib.beacon.FailReason
import fr.velnerel.commondwilenlib.lib.beacon.PreferenceManager
import fr.velnerel.commondwilenlib.lib.model.BeaconGenerationReason
import fr.velnerel.commondwilenlib.lib.notifications.NotificationSender
import fr.velnerel.commondwilenlib.lib.notifications.RxNotificationReceiver
import fr.velnerel.dwilen4.core.PairingManager
import fr.velnerel.dwilen4.core.beacon.FailError
import fr.velnerel.dwilen4.core.datasources.ApplicationInfoDataSource
import fr.velnerel.dwilen4.core.datasources.BleDataSource
import fr.velnerel.dwilen4.core.datasources.PreferencesDataSource
import fr.velnerel.dwilen4.core.datasources.RealmDataSource
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.diagnostic.IssueManager
import fr.velnerel.dwilen4.core.exception.DwilenApiNotInitializedException
import fr.velnerel.dwilen4.core.file.CacheUtils
import fr.velnerel.dwilen4.core.file.DwilenFile
import fr.velnerel.dwilen4.core.filterEmptyOptional
import fr.velnerel.dwilen4.core.isServiceRunning
import fr.velnerel.dwilen4.core.job.DwilenStartServiceWorker
import fr.velnerel.dwilen4.core.job.WorkerManager
import fr.velnerel.dwilen4.core.log.FileLogger
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.model.Dw4ScreenMonitoringClassName
import fr.velnerel.dwilen4.core.model.Dw4ScreenMonitoringModel
import fr.velnerel.dwilen4.core.model.Dwilen4ConnectionState
import fr.velnerel.dwilen4.core.notification.Notifier
import fr.velnerel.dwilen4.core.repository.BeaconRepository
import fr.velnerel.dwilen4.core.repository.BluetoothRepository
import fr.velnerel.dwilen4.core.repository.DwilenRepository
import fr.velnerel.dwilen4.core.repository.FirmwareRepository
import fr.velnerel.dwilen4.core.repository.TripRepository
import fr.velnerel.dwilen4.core.repository.ZipRepository
import fr.velnerel.dwilen4.core.service.ActivityRecBRDW4
import fr.velnerel.dwilen4.core.service.AppLifecycleService
import fr.velnerel.dwilen4.core.service.DwilenService
import fr.velnerel.dwilen4.core.service.DwilenServiceUpdateOnly
import fr.velnerel.dwilen4.core.utils.Optional
import fr.velnerel.dwilen4.ui.activity.ActivityDwilenTilt
import fr.velnerel.dwilen4.ui.events.bluetoothEventsStateOnly
import fr.velnerel.dwilen4.ui.feature.settings.view.ActivityDwilen4Settings
import fr.velnerel.dwilen4.ui.feature.settings.view.RecordingState
import fr.velnerel.dwilen4.ui.utils.fromIOToMain
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Date
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import no.nordicsemi.android.dfu.DfuServiceInitiator
import no.nordicsemi.android.dfu.internal.AppLifeCycleObserver
import org.kodein.di.DI
import org.kodein.di.LateInitDI
import org.kodein.di.bind
import org.kodein.di.direct
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.singleton

/**
 * Kotlin runs the property initialisers and the init block below in the order they appear, once,
 * on first access to this object.
 */
object Dwilen4Api {
    // EXECUTOR (FOR TASK)
    internal var executorThread = Executors.newSingleThreadExecutor()

    // INTERNAL CONFIG
    // REAL version Name => Not Build Config
    internal var currentVersion: String = ""
    internal var currentBuild: Int = 0

    // WORK MANAGER
    val workManager: WorkManager = WorkManager.getInstance(application!!.applicationContext)

    /**
     * Keeps the Bluetooth adapter listener, the log-request receiver and the screen-monitoring
     * subscriptions from init alive for as long as this container holds them.
     */
    private val mDisposables = CompositeDisposable()
    /**
     * Only init sets this to true. It is set before screen monitoring, the lifecycle observers and
     * the magic-pair check start, so anything those reach that calls verifiyIfInit passes.
     */
    private val mIsInitialized = AtomicBoolean(false)
    private val isAppLogged: MutableLiveData<Boolean> = MutableLiveData()
    val isAppInBackground: MutableLiveData<Boolean> = MutableLiveData()

    // User Configuration
    internal lateinit var configurationProvider: DwilenConfigurationProvider

    /**
     * Stores the configuration provider, builds the DI container and then wires the global
     * listeners, in that order. Beacon.handleAppUpdate and the log receiver resolve dependencies
     * through Injection, so they only work after lateInitKodein.baseDI is assigned.
     * ProcessLifecycleOwner's addObserver must be called on the main thread, so init has to be
     * called from there.
     */
    fun init(context: Context, configurationProvider: DwilenConfigurationProvider) {
        Dwilen4Api.configurationProvider = configurationProvider
        // Both context tags resolve to the application context, so the singleton container never
        // holds an Activity.
        val baseDI: DI = DI {
            import(kodeinDwilen())
            bind<Context>(tag = Kodein.TAG_APPLICATION_CONTEXT) with singleton { context.applicationContext }
            bind<Context>(Kodein.TAG_ACTIVITY_CONTEXT) with singleton {
                instance<Context>(tag = Kodein.TAG_APPLICATION_CONTEXT).applicationContext
            }
        }
        // Until this assignment, resolving anything through Injection fails because LateInitDI has
        // no base container.
        lateInitKodein.baseDI = baseDI
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The listener runs only on Android 8.0 and later. It subscribes on io, delivers on
            // main and acts only on OFF and ON; the transitional states just reach the log line.
            // On OFF the relay is told before the timestamp is stored, and on ON the timestamp is
            // stored first.
            RxBleAdapterStateObservable(context).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe({
                    if (it == RxBleAdapterStateObservable.BleAdapterState.STATE_OFF) {
                        bluetoothEventsStateOnly.accept(BluetoothAdapter.STATE_OFF)
                        onBleOff(context)
                    } else if (it == RxBleAdapterStateObservable.BleAdapterState.STATE_ON) {
                        onBleOn(context)
                        bluetoothEventsStateOnly.accept(BluetoothAdapter.STATE_ON)
                    }
                    Logger.d("")
                }, {
                    Logger.e(it)
                }).addTo(mDisposables)
        }
        Logger.initLogger(context)
        // Runs on every init. It compares the stored build code with the installed one and may
        // store an APP_UPDATE beacon, which needs the DI container assigned above.
        Beacon.handleAppUpdate()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8.0, notifications need a channel, so the DFU library's channel is
            // created before any firmware update can post one.
            DfuServiceInitiator.createDfuNotificationChannel(context)
        }
        // Installs a handler for the whole process. Without one, RxJava 2 rethrows undeliverable
        // errors, such as BLE failures after a subscriber has gone, and that crashes the app.
        setErrorHandler()

        //Register receiver to get request send the log file
        RxNotificationReceiver(application!!.applicationContext).subscribe({ type ->
            if (type != null && type == RxNotificationReceiver.NotificationType.SEND_LOGS) {
                Logger.i("Dwilen4Api => ⚡ On vient de recevoir l'ordre d'envoyer les LOGS")
                // Archive generation comes first and upload second; Beacon.generateLogZip runs the
                // same pair of calls.
                Injection.instance<ZipRepository>().generateZip()
                Injection.instance<ZipRepository>().upload()
            }
        }, {
            Logger.e(it)
        }).addTo(mDisposables)

        mIsInitialized.set(true)
        Dw4ScreenMonitoringModel.startObservingMonitoringEvent(mDisposables)
        // AppLifecycleService and the DFU library's observer both follow foreground and background
        // changes of the whole process, not of a single Activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(Injection.instance<AppLifecycleService>())
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifeCycleObserver.getInstance())
        Injection.instance<PairingManager>().startMagicPairWorkerIfNeeded()
    }

    /**
     * The branches are checked top to bottom and every branch only prints and logs, so no error is
     * rethrown. UndeliverableException extends IllegalStateException. An UndeliverableException
     * wrapping, say, an IOException therefore skips the first and third branches and lands in the
     * RuntimeException branch. CompositeException is also a RuntimeException, but it is matched
     * earlier.
     */
    private fun setErrorHandler() {
        RxJavaPlugins.setErrorHandler { e ->
            when {
                e is UndeliverableException && e.cause is BleException -> {
                    e.printStackTrace()
                    Logger.e("ErrorHandler -> RX UndeliverableException / BleException cause $e")
                }
                e is CompositeException -> {
                    e.printStackTrace()
                    Logger.e("ErrorHandler -> RX CompositeException cause $e")
                }
                e is UndeliverableException && e.cause is InterruptedException -> {
                    e.printStackTrace()
                    Logger.e("ErrorHandler -> RX UndeliverableException / InterruptedException cause $e")
                }
                e is RuntimeException -> {
                    e.printStackTrace()
                    Logger.e("ErrorHandler -> RuntimeException cause $e")
                }
                else -> {
                    e.printStackTrace()
                    Logger.e("ErrorHandler -> Unexpected Throwable in RxJavaPlugins error handler cause $e")
                }
            }
        }
    }

    /**
     * The UI engine starts before readiness is emitted, so whatever the AppLifecycleService relay
     * triggers runs after the paired or unpaired path has been chosen.
     */
    fun setEventMainActivityReady() {
        Ui.startUIEngine()
        Injection.instance<AppLifecycleService>().mainActivityReadyObs.accept(Optional.of(true))
    }

    // LOGS UTILS
    internal fun onBleOff(poContext: Context) {
        // Stores wall-clock milliseconds through PreferenceManager; onBleOn does the same for the
        // last time Bluetooth came back on.
        PreferenceManager.setLastBleOff(poContext, System.currentTimeMillis())
        Logger.d("Bluetooth Désactivé")
    }

    internal fun onBleOn(poContext: Context) {
        PreferenceManager.setLastBleOn(poContext, System.currentTimeMillis())
        Logger.d("Bluetooth Activé")
    }

    // IDLE MODE for HOST APP => Remove All Data of DWILEN
    fun deleteAllData() {
        // Realm
        Injection.instance<RealmDataSource>().deleteAllFromRealm()
        // SharedPreferences
        Injection.instance<PreferencesDataSource>().deleteAll()
    }

    /**
     * Both fields are assigned in the init block below, which runs after the property initialisers
     * above it.
     */
    internal var backgroundThread: HandlerThread

    internal var backgroundScheduler: Scheduler

    /**
     * Every Injection lookup goes through this container, so resolving anything before init
     * assigns baseDI throws.
     */
    internal val lateInitKodein = LateInitDI()

    init {
        backgroundThread = HandlerThread("backgroundDwilenThread")
        backgroundThread.start()
        // The scheduler posts to the background thread's looper. Passing true makes its messages
        // asynchronous, so the looper's synchronisation barriers do not hold them back.
        backgroundScheduler = AndroidSchedulers.from(backgroundThread.looper, true)
    }

    object Device {
        //PAIRING
        fun getDeviceLastConnectionDateTimeObservable(): Observable<Date> {
            // Empty optionals are dropped. A device with no timeData or lastConnection maps to
            // Date(1), one millisecond after the epoch, and distinctUntilChanged suppresses
            // repeats of the same date.
            return Injection.instance<DwilenRepository>().dwilenDeviceObservable.toObservable().filterEmptyOptional()
                .map { it.timeData?.lastConnection ?: Date(1) }.distinctUntilChanged()
        }

        fun getDeviceConnectionStatusObservable(): Observable<Dwilen4ConnectionState> {
            // Each of the four RxBle states maps one-to-one to a Dwilen4ConnectionState. The when
            // has no else, so adding a library state would stop it compiling.
            return Injection.instance<BluetoothRepository>().getRemoteDeviceConnectionStateObservable().map {
                when (it) {
                    RxBleConnection.RxBleConnectionState.CONNECTING -> Dwilen4ConnectionState.STATUS_CONNECTING
                    RxBleConnection.RxBleConnectionState.CONNECTED -> Dwilen4ConnectionState.STATUS_CONNECTED
                    RxBleConnection.RxBleConnectionState.DISCONNECTING -> Dwilen4ConnectionState.STATUS_DISCONNECTING
                    RxBleConnection.RxBleConnectionState.DISCONNECTED -> Dwilen4ConnectionState.STATUS_DISCONNECTED
                }
            }
        }

        /**
         * Marks the stored device with this id as PAIRED, confirmed and already paired in one
         * Realm write, then starts the regular schedule and stops the magic-pair worker.
         */
        fun pairDevice(deviceId: String) {
            verifiyIfInit()

            Injection.instance<RealmDataSource>().writeInRealm {
                val device: DwilenDevice? = this.where(DwilenDevice::class.java).equalTo("id", deviceId).findAll().first()
                device?.state = Dwilen4ConnectionState.PAIRED
                device?.confirmed = true
                device?.alreadyPaired = true
            }
            // This runs after the Realm write because Service.rescheduleService returns early when
            // DwilenDevice.paired is null.
            Tasks.scheduleRegularTasks(Injection.instance<Context>())
            Injection.instance<PairingManager>().stopMagicPairWorkerIfNeeded()
        }

        /**
         * This is the magic PAIR, this is a shortcut for the magic pairing process. This method doesn't check
         * the version of SDK or permission etc. Please make sure that everything is ok before calling this method.
         */
        fun magicpairDevice(deviceId: String) {
            // Unlike pairDevice, only the state changes here; nothing is scheduled and the
            // magic-pair worker is left as it is.
            Injection.instance<RealmDataSource>().writeInRealm {
                val device: DwilenDevice? = this.where(DwilenDevice::class.java).equalTo("id", deviceId).findAll().first()
                device?.state = Dwilen4ConnectionState.MAGIC_PAIRED
            }
        }

        /**
         * Stores a beacon with the INSTALLATION_SUCCESS generation reason
         */
        fun sendInstallationSuccessBeacon() {
            Logger.d("Try to send beacon for generation reason INSTALLATION_SUCCESS")
            Injection.instance<BeaconRepository>().createStoredBeacon(BeaconGenerationReason.INSTALLATION_SUCCESS)
        }

        /**
         * Emits PAIRED to subscribers of eventPairing, then pairs the repository's current device,
         * or an empty id when there is none. The installation-success beacon is stored whether the
         * firmware check succeeds or fails; the check only delays it.
         */
        internal fun pairAndFinish(context: Context) {
            Ui.Events.eventPairing.accept(Ui.PairingStatus.PAIRED)
            pairDevice(Injection.instance<DwilenRepository>().dwilen?.id ?: "")
            Tasks.scheduleRegularTasks(context)
            Injection.instance<FirmwareRepository>().checkIfUpdateIsAvailable().subscribe({
                sendInstallationSuccessBeacon()
            }, { error ->
                sendInstallationSuccessBeacon()
                Logger.d("getEnvironnement error cause $error")
            })
        }

        /**
         * Falls back to the first stored device when none is paired. With no device at all it goes
         * straight to idle. A REMOVE_DEVICE beacon is stored only if the device was paired. On
         * error the callback is not called, but the SDK is still set to idle when initialised.
         */
        fun unpairDevice(context: Context) {
            val device = DwilenDevice.paired ?: DwilenDevice.first
            // If there is no Dwilen paired
            if (device == null) {
                setSdkToIdleState(context)
            } else {
                var disposable: Disposable? = null
                // The device is read again when the Single is subscribed. If both lookups are null
                // by then, fromCallable signals a NullPointerException and the error branch runs.
                // An exception thrown by verifiyIfInit in doOnSubscribe also reaches the error
                // branch, which is why that branch checks mIsInitialized before going idle. The
                // 100 ms delay makes the result asynchronous, so disposable is already assigned
                // when doFinally disposes it.
                disposable = Single.fromCallable<DwilenDevice> { DwilenDevice.paired ?: DwilenDevice.first }.doOnSubscribe {
                    Logger.d("Try to un-pair device.. ")
                    verifiyIfInit()
                }.map { dwilen: DwilenDevice ->
                    Logger.d("Unpair device " + dwilen.name)

                    if (dwilen.paired) {
                        Injection.instance<BeaconRepository>().createStoredBeacon(BeaconGenerationReason.REMOVE_DEVICE)
                    }

                    // The bond removal's return value becomes the mapped item, but the success
                    // callback ignores it.
                    BleDataSource.getBleDataSourceByDI().removeBondWithRemoteDevice(dwilen.id)
                }.delay(100, TimeUnit.MILLISECONDS).doFinally { disposable?.dispose() }.subscribe({
                    // Runs on the delay's computation thread, not the main thread, so a
                    // pairingCallback that touches views has to switch threads itself.
                    Ui.pairingCallback?.onDwilenUnpaired()
                    setSdkToIdleState(context)
                }, { e ->
                    Logger.d("Error when unpair device cause $e")
                    if (mIsInitialized.get()) setSdkToIdleState(context)
                })
            }
        }

        /**
         * Service and schedules are stopped, then caches and notifications are cleared, then Realm
         * and preferences are wiped. The workers are checked last, against the emptied data.
         * verifiyIfInit makes this throw before init.
         */
        fun setSdkToIdleState(context: Context) {
            verifiyIfInit()
            // Stop Service & Pending Workers
            Service.stopService(context)
            Tasks.removeTasks(context)
            // Clear cache
            CacheUtils.clearData(context)
            // Cancel notifications
            Notifier.Process.cancelAll(context)
            // Clean Realm
            Injection.instance<RealmDataSource>().deleteAllFromRealm()
            // Clean Pref
            Injection.instance<PreferencesDataSource>().deleteAll()
            // Check workers state
            Injection.instance<WorkerManager>().checkWorkersState()
        }

        fun addDevice(bleDevice: BluetoothDevice) {
            Injection.instance<RealmDataSource>().writeInRealm { val realm = this
                // The MAC address becomes the id that pairDevice and magicpairDevice later
                // look up, and the key of its monitoring, config and time data (given at construction).
                val dwilenDevice = DwilenDevice(id = bleDevice.address).apply {
                    // BluetoothDevice.getName can be null when the name is unknown, and on Android
                    // 12+ it needs BLUETOOTH_CONNECT.
                    name = bleDevice.name
                }
                realm.insertOrUpdate(dwilenDevice)
            }
        }

        /**
         * Deletes every DwilenFile for every device, not only the paired one.
         */
        fun removeAllFiles() {
            verifiyIfInit()
            Injection.instance<RealmDataSource>().writeInRealm {
                this.where(DwilenFile::class.java).findAll().deleteAllFromRealm()
            }
        }

        /**
         * This reads lastSynchronisationDate, while getDeviceLastConnectionDateTimeObservable
         * reads lastConnection. It is null when the repository has no time data.
         */
        val lastConnectionDate: Date? get() {
            return Injection.instance<DwilenRepository>().timeData?.lastSynchronisationDate
        }
    }

    object Ui {
        /**
         * Every method has an empty default body, so a host implements only the events it needs.
         * Within this object only onDwilenUnpaired is invoked, from Device.unpairDevice.
         */
        interface PairingCallback {
            fun onDwilenPaired(poContext: Context) {
                // DO NOTHING
            }

            fun onDwilenPairingError(poContext: Context) {
                // DO NOTHING
            }

            fun onDwilenUnpaired() {
                // DO NOTHING
            }

            fun onCancelled(poContext: Context) {
                // DO NOTHING
            }

            fun onAskForSupport(poContext: Context) {
                // DO NOTHING
            }
        }

        enum class PairingStatus {
            PAIRED,
            ERROR,
            SUPPORT,
            CANCELLED
        }

        object Events {
            /**
             * PublishRelay keeps nothing, so a subscriber only sees statuses emitted after it
             * subscribes. It never terminates with an error.
             */
            val eventPairing: PublishRelay<PairingStatus> = PublishRelay.create()

            // Event when the Dwilen state changes
            val eventDwilenStateRead: PublishRelay<Boolean> = PublishRelay.create()
        }

        var pairingCallback: PairingCallback? = null

        private var currentDisposable: Disposable? = null

        // Immediate Start Pairing phase
        internal fun startUIEngine() {
            // A paired device leads to issue monitoring. Otherwise pairing starts if the account
            // already owns a device, with no context passed.
            if (Injection.instance<DwilenRepository>().hasDwilenPaired) {
                IssueManager.startListenForAppLifeCycle()
            } else {
                Injection.instance<PairingManager>().startPairingIfAccountHasDevice(null)
            }
        }

        private val mCompositeDisposable = CompositeDisposable()

        /**
         * With an explicit context the Activity is started as a normal launch. Without one, the
         * container's Context is used, and a context outside any Activity needs
         * FLAG_ACTIVITY_NEW_TASK; otherwise startActivity throws.
         */
        internal inline fun <reified T : Activity> showActivity(pContext: Context? = null, bundle: Bundle? = null) {
            if (pContext != null) {
                val intent = Intent(pContext, T::class.java)
                if (bundle != null) {
                    intent.putExtras(bundle)
                }
                pContext.startActivity(intent)
            } else {
                val context: Context = Injection.instance<Context>()
                //new Activity context needs a new task to be started
                val intent = Intent(context, T::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                if (bundle != null) {
                    intent.putExtras(bundle)
                }
                context.startActivity(intent)
            }
        }

        fun startPairingProcess(poContext: Context) {
            verifiyIfInit()
            // Monitoring values are reset before pairing starts, so screen records from an earlier
            // attempt do not carry over.
            Dw4ScreenMonitoringModel.setMonitoringDefaultValues()
            Injection.instance<PairingManager>().startPairing(poContext)
        }

        fun startSettingsScreen(poContext: Context) {
            poContext.startActivity(ActivityDwilen4Settings.getIntent(poContext))
        }

        fun getSettingsIntent(poContext: Context): Intent {
            return ActivityDwilen4Settings.getIntent(poContext)
        }

        fun getDwilenTiltScreenIntent(poContext: Context): Intent {
            return ActivityDwilenTilt.getIntent(poContext)
        }

        fun startSupportScreen(context: Context) {
            // The support screen is opened through a notification rather than startActivity, and
            // it is then recorded as displayed for screen monitoring.
            NotificationSender.notifyToOpenSupport(context)
            Dw4ScreenMonitoringModel.updateDisplayValueForScreen(Dw4ScreenMonitoringClassName.Support.name)
        }

        fun startDwilenTiltScreen(poContext: Context) {
            poContext.startActivity(Intent(poContext, ActivityDwilenTilt::class.java))
        }
    }

    /**
     * SETTINGS
     */
    object Settings {
        /**
         * If API call authorize
         * @param isAllowed
         */
        fun changeIsRemoteApiAllowed(isAllowed: Boolean) {
            // Change User Settings
            Injection.instance<PreferencesDataSource>().put(isAllowed, PreferencesDataSource.Key.Remote_API_Call_Allowed)
        }

        /**
         * If incognito authorize
         * @param isEnable
         */
        fun changeIncognitoEnabled(isEnable: Boolean) {
            // Change User Settings
            Injection.instance<PreferencesDataSource>().put(isEnable, PreferencesDataSource.Key.Incognito_Mode_Enabled)
        }

        // GETTERS
        val isWifiOnly: Boolean
            get() {
                // Reads the application context on every access, so it throws if the application
                // provider has none.
                val context = application?.applicationContext!!
                val isWifiOnly = PreferenceManager.isWifiOnly(context)
                Logger.d("Is wifi only ? $isWifiOnly")
                return isWifiOnly
            }

        fun canStartWithWifiOnly(context: Context): Boolean {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Returns true when wifi-only is off, or when the active network is not metered.
            // Example: with wifi-only on and the phone on metered mobile data, both sides are
            // false, so the result is false.
            return !isWifiOnly || !isWifiOnly || !ConnectivityManagerCompat.isActiveNetworkMetered(cm)
        }

        // WIFI ONLY MODE
        fun setWifiOnly(value: Boolean) {
            val context = application?.applicationContext!!
            Logger.d("Change wifi only pref to $value")
            // The check comes after the log line but before the preference is written, so nothing
            // is stored before init.
            verifiyIfInit()
            PreferenceManager.setWifiOnly(context, value)
            // Rescheduling here means a periodic job or activity recognition picks up the new
            // preference.
            Tasks.scheduleRegularTasks(context)
        }

        /**
         * This method allow to reset the date of last firmware update.
         */
        fun resetFirmwareUpdateTime() {
            verifiyIfInit()
            Injection.instance<RealmDataSource>().writeInRealm {
                // Sets the timestamp to 0 on every stored device, not only the paired one.
                this.where(DwilenDevice::class.java).findAll().forEach { dwilen ->
                    dwilen.lastDfuCheckTimestamp = 0
                }
            }
        }

        val isAutoLogEnabled: Boolean get() {
            verifiyIfInit()
            // Defaults to true when the repository has no config data.
            val autoLog = Injection.instance<DwilenRepository>().configData?.userAutoLog ?: true
            Logger.d("Is auto log enabled ? $autoLog")
            return autoLog
        }

        fun setAutoLog(enabled: Boolean) {
            verifiyIfInit()
            Injection.instance<RealmDataSource>().writeInRealm {
                // configData!! throws inside the write if any stored device has no config data.
                this.where(DwilenDevice::class.java).findAll().forEach { dwilen ->
                    dwilen.configData!!.userAutoLog = enabled
                }
            }
        }

        fun getCountDownloadObs(dwilenId: String?): Observable<Int> {
            verifiyIfInit()
            // Turns the Realm query into a stream that emits the count each time the live results
            // change and are valid and loaded. The status is stored as the enum's ordinal, which
            // is why the query compares against DL.ordinal. Cancelling disposes the inner Realm
            // subscription. distinctUntilChanged drops repeated counts, and items are delivered on
            // the main thread.
            return Observable.create<Int> { emitter ->
                var disposable: Disposable? = null
                Injection.instance<RealmDataSource>().readInRealm { val realm = this
                    disposable = realm.where(DwilenFile::class.java).equalTo("dwilenId", dwilenId).equalTo("status", DwilenFile.STATUS.DL.ordinal).findAll()
                        .asFlowable().filter {
                            it.isValid && it.isLoaded
                        }.subscribe({
                            emitter.onNext(it.size)
                        }, {
                            emitter.tryOnError(it)
                        })
                }
                emitter.setCancellable {
                    disposable?.dispose()
                }
            }.distinctUntilChanged().observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * A one-shot version of the query in getCountDownloadObs. A null dwilenId matches only
         * files whose dwilenId is null.
         */
        fun getCountDownload(dwilenId: String?): Int {
            verifiyIfInit()
            var count = 0
            Injection.instance<RealmDataSource>().writeInRealm { val realm = this
                count = realm.where(DwilenFile::class.java).equalTo("dwilenId", dwilenId).equalTo("status", DwilenFile.STATUS.DL.ordinal).findAll().size
            }
            return count
        }

        val sleepEndDateSettings: Date get() {
            // Falls back to 0, so a pause that was never set reads as the epoch date.
            val timeToRespite: Long = Injection.instance<PreferencesDataSource>().getLong(PreferencesDataSource.Key.Incognito_Pause_End_Time, 0)
            return Date(timeToRespite)
        }

        fun isIncognitoModeEnabled(): Boolean {
            val timeToRespite: Long = Injection.instance<PreferencesDataSource>().getLong(PreferencesDataSource.Key.Incognito_Pause_End_Time, 0)
            // Returns true while the stored end time is now or later. Example: an end time two
            // hours ahead gives a positive difference, so true. After
            // setDeviceRecordingInResumePause stores 0, the difference is negative, so false.
            return timeToRespite - Date().time >= 0
        }

        val recordingMode: RecordingState get() {
            return if (!isIncognitoModeEnabled()) {
                RecordingState.ActionRecording
            } else {
                RecordingState.ActionPause
            }
        }

        fun setDeviceRecordingInPauseMode(duration: Int): Completable {
            val sender = DwilenRawSender(DwilenDevice.paired?.id ?: "")
            // The duration is in hours. For example, 3 gives 3 × 3,600,000 = 10,800,000 ms added
            // to now. The 60L makes the product Long, so large durations do not overflow Int.
            val endDate = (System.currentTimeMillis() + duration * 60L * 60 * 1000)
            // The end time is stored only in doOnComplete, so only after the device accepts it
            // within 3 seconds; on a timeout or send error the stored pause is left unchanged.
            // With no paired device the sender gets an empty id.
            return sender.sendPauseEndTime(endDate).timeout(3, TimeUnit.SECONDS).fromIOToMain().doOnComplete {
                Injection.instance<PreferencesDataSource>().put(endDate, PreferencesDataSource.Key.Incognito_Pause_End_Time)
            }
        }

        fun setDeviceRecordingInResumePause(): Completable {
            val sender = DwilenRawSender(DwilenDevice.paired?.id ?: "")
            // An end time of 0 ends the pause, because isIncognitoModeEnabled then sees a time in
            // the past.
            val endDate = 0L
            return sender.sendPauseEndTime(endDate).timeout(3, TimeUnit.SECONDS).fromIOToMain().doOnComplete {
                Injection.instance<PreferencesDataSource>().put(endDate, PreferencesDataSource.Key.Incognito_Pause_End_Time)
            }
        }

        /**
         * Reads the lateinit provider on each access, so it throws before init has stored one.
         */
        internal val customIncognitoDurationList: Map<String, Int>
            get() = configurationProvider.incognitoDurationList


    }

    /**
     * BEACON
     */
    object Beacon {
        // LATEST BEACONS-DATE
        fun handleAppUpdate() {
            val context = Injection.instance<Context>()
            val preferencesDataSource: PreferencesDataSource = Injection.instance<PreferencesDataSource>()
            // A stored -1 means no build has been recorded under App_Build_Version yet, so
            // PreferenceManager's build code is used instead.
            val oldBuild = preferencesDataSource.getInt(PreferencesDataSource.Key.App_Build_Version, -1)
                .takeIf { it != -1 }
                ?: PreferenceManager.getBuildCode(context)

            val packageInfo = Injection.instance<ApplicationInfoDataSource>()

            val build = packageInfo.versionCode

            // Counts as updated only when the old build is nonzero and lower than the current one.
            // For example, old 41 and current 42 gives true; old 0 or old 42 gives false.
            val isUpdated = !(oldBuild == 0 || oldBuild >= build)
            Logger.d("Check app update -> oldBuild was $oldBuild, current build is $build, has the app been updated ? $isUpdated ")
            if (isUpdated) {
                // update last update timestamp
                PreferenceManager.setLastUpdate(context, System.currentTimeMillis())
                Injection.instance<BeaconRepository>().createStoredBeacon(BeaconGenerationReason.APP_UPDATE)
            }
            // The current build is stored on every run, so the next init compares against it and
            // one update yields one APP_UPDATE beacon.
            preferencesDataSource.put(build, PreferencesDataSource.Key.App_Build_Version)
        }

        fun updateLastForegroundTime(context: Context) {
            verifiyIfInit()
            // Stores wall-clock milliseconds; the background and stop variants below do the same
            // under their own keys.
            PreferenceManager.setLastForeground(context, System.currentTimeMillis())
        }

        fun updateLastBackgroundTime(context: Context) {
            verifiyIfInit()
            PreferenceManager.setLastBackground(context, System.currentTimeMillis())
        }

        fun updateLastStopTime(context: Context) {
            verifiyIfInit()
            PreferenceManager.setLastStop(context, System.currentTimeMillis())
        }

        /**
         * Method to generate Fail/error beacon
         *
         * @param context
         * @param errorContext
         * @param errorReason
         * @param errorString
         */
        fun generateFailBeacon(
            context: Context,
            errorContext: FailContext,
            errorReason: FailReason,
            errorString: String?,
            dwilenId: String? = null,
            dwilenName: String? = null,
            dwilenComkey: String? = null,
            dwilenMac: String? = null
        ) {
            Logger.d("l'adresse mac passé pour la beacon fail est : $dwilenId")
            verifiyIfInit()
            // Only the two enum names and the message go into the stored ERROR beacon.
            val errorBeacon = FailError(
                errorContext.name,
                errorReason.name,
                errorString
            )
            Injection.instance<BeaconRepository>().createStoredBeacon(BeaconGenerationReason.ERROR, errorBeacon)
        }

        /**
         * Copies the realm file into the log directory
         *
         * @param context
         * @return realm file
         */
        internal fun getRealmFiles(context: Context): File? {
            Logger.d("Try to get realm file... ")
            val logDirectory = FileLogger.getLogDirectory(context)
            var destFile: File? = null
            // dwilen4configuration!! throws if the Realm configuration is not set. A missing file
            // has length 0, so it yields null just like an empty file.
            val srcFile = Injection.instance<RealmDataSource>().dwilen4configuration!!.let {
                File(it.path).run {
                    if (this.length() > 0) this
                    else null
                }
            }
            srcFile?.let { file ->
                destFile = File(logDirectory, RealmDataSource.DB_DWILEN4.replace(".db", ".realm"))
                destFile!!.run {
                    if (this.exists()) {
                        delete()
                    }
                }
                file.copyTo(destFile!!, overwrite = true)
                Logger.d("${destFile!!} created")
            }

            // Returns null when there was no non-empty Realm file to copy.
            return destFile
        }

        fun generateLogZip() {
            Injection.instance<ZipRepository>().generateZip()
            Injection.instance<ZipRepository>().upload()
        }
    }

    /**
     * Tasks
     */
    object Tasks {
        // ALL
        internal fun scheduleRegularTasks(context: Context) {
            // The service schedule is rebuilt first, then WorkerManager checks the state of all
            // workers.
            Logger.d("scheduleRegularTasks")
            verifiyIfInit()
            Service.rescheduleService(context)
            Injection.instance<WorkerManager>().checkWorkersState()
        }

        fun scheduleUploadTrips() {
            verifiyIfInit()
            // The trip data is refreshed before it is uploaded.
            Injection.instance<TripRepository>().forceRefresh()
            Injection.instance<TripRepository>().upload()
        }

        @SuppressLint("CheckResult")
        internal fun unschedulePlatformDownload() {
            // Workers are cancelled by unique name, so the name must match the one used when the
            // work was enqueued.
            Injection.instance<WorkerManager>().cancelWorker("DW3DwilenPlatformDownload")
        }

        internal fun unscheduleBeacon() {
            Injection.instance<WorkerManager>().cancelWorker("DW4DwilenBeaconMakerJob")
        }

        fun removeTasks(context: Context) {
            Logger.d("Remove taks")
            verifiyIfInit()
            // Stops both the activity-recognition wakeups and the periodic service job, then the
            // download and beacon workers.
            Service.unschedule(context)
            unschedulePlatformDownload()
            unscheduleBeacon()
        }

        fun sendTime(poContext: Context, id: String): Completable {
            // The returned Completable does nothing until it is subscribed.
            return DwilenRawSender(id).sendTimeAndWatchTripState(poContext)
        }
    }

    /**
     * SERVICE
     */
    object Service {
        fun startServiceAppInBackground(context: Context) {
            verifiyIfInit()
            // Checks whether the service is already running, so a second call does not start
            // DwilenService again.
            if (isDwilenServiceRunning(context)) {
                Logger.d(DwilenService::class.java.toString() + " already running")
            } else {
                startDwilenService(context)
            }
        }

        private fun isDwilenServiceRunning(context: Context): Boolean {
            verifiyIfInit()
            return context.isServiceRunning(DwilenService::class.java)
        }

        // PRIVATE
        private fun startDwilenService(context: Context) {
            Logger.d("starting service from background")
            val intent = Intent(context, DwilenService::class.java)
            intent.putExtra("KEY_STARTED_FOREGROUND", true)
            // On Android 8.0+ a service started this way must call startForeground within a few
            // seconds, or the system stops the app.
            ContextCompat.startForegroundService(context, intent)
        }

        // START / STOP
        fun stopService(context: Context) {
            Logger.d("Stop services")
            verifiyIfInit()
            // Both service variants are stopped, whichever of them is running.
            context.stopService(Intent(context, DwilenService::class.java))
            context.stopService(Intent(context, DwilenServiceUpdateOnly::class.java))
        }

        fun startServiceUpdateOnly(context: Context, mac: String) {
            verifiyIfInit()
            Logger.d("starting service from app, update only")
            val intent = Intent(context, DwilenServiceUpdateOnly::class.java)
            intent.putExtra("KEY_DEVICE_ID", mac)
            // This is a plain startService, so on Android 8.0+ it throws if called while the app
            // is in the background.
            context.startService(intent)
        }

        /**
         * Every call to getNewActivityRecognitionPI uses the same request code, intent and flags,
         * so it gets back the same PendingIntent. That lets a later removal match the earlier
         * registration.
         */
        private const val REQUEST_CODE = 13107

        internal fun rescheduleService(context: Context) {
            //SCHEDULING for motionless
            val dwilenDevice = DwilenDevice.paired ?: return
            val autoScheduling = dwilenDevice.configData?.autoScheduling ?: 0
            // A missing or non-positive autoScheduling selects activity recognition. A positive
            // value, such as 30, selects a periodic job every 30 minutes.
            if (autoScheduling <= 0) {
                unscheduleOldActivityRecognition(context)
                scheduleActivityRecognition(context)
            } else {
                scheduleServicePeriodically(context, autoScheduling)
            }
        }

        fun scheduleActivityRecognition(context: Context) {
            // The periodic job is cancelled first, so only one scheduling mode is active at a
            // time.
            unscheduleService()

            if (DwilenDevice.hasDevicePaired()) {
                Injection.instance<RealmDataSource>().writeInRealm {
                    this.where(DwilenDevice::class.java).findAll().forEach { dwilen ->
                        dwilen.lastScheduling = System.currentTimeMillis()
                    }
                }

                // The same PendingIntent is used to clear old updates and to register the new
                // request, so the two calls refer to one registration.
                val activityRecognitionClient = ActivityRecognition.getClient(context)

                //request clean
                activityRecognitionClient.removeActivityUpdates(getNewActivityRecognitionPI(context))
                // first clean then create
                val stillToInVehicleTransition = ActivityTransition.Builder().setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                    .setActivityType(DetectedActivity.IN_VEHICLE).build()
                val enterStillTransition = ActivityTransition.Builder().setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                    .setActivityType(DetectedActivity.STILL).build()

                // Detection on entering STILL or entering IN VEHICLE
                val transitionsAlwaysStop =
                    listOf(
                        enterStillTransition,
                        stillToInVehicleTransition
                    )

                val task = activityRecognitionClient.requestActivityTransitionUpdates(
                    ActivityTransitionRequest(transitionsAlwaysStop),
                    getNewActivityRecognitionPI(context)
                )

                // Both listeners only log; a failed registration is not retried here.
                task.addOnSuccessListener { Logger.d("activityRecognition scheduled success") }
                task.addOnFailureListener { Logger.e(it, "activityRecognition scheduled failure") }
            } else{
                Logger.e("no device found")
            }
        }

        // STOP SCHEDULING
        internal fun unschedule(context: Context) {
            // Removes only the current PendingIntent's registration;
            // unscheduleOldActivityRecognition handles the older service-based one.
            unscheduleActivityRecognition(context)
            unscheduleService()
        }
        internal fun unscheduleOldActivityRecognition(context: Context) {
            // This PendingIntent uses getService with request code 0, so it matches only
            // registrations made with that form, not the broadcast one used now.
            ActivityRecognition.getClient(context).removeActivityTransitionUpdates(getOldActivityRecognitionPI(context))
        }
        internal fun unscheduleActivityRecognition(context: Context) {
            ActivityRecognition.getClient(context).removeActivityTransitionUpdates(getNewActivityRecognitionPI(context))
        }

        @SuppressLint("CheckResult")
        fun scheduleServicePeriodically(context: Context, minutesMin: Int) {
            // Activity recognition is removed first, leaving the periodic job as the only trigger.
            verifiyIfInit()
            unscheduleActivityRecognition(context)
            if (DwilenDevice.hasDevicePaired()) {
                Injection.instance<RealmDataSource>().writeInRealm {
                    this.where(DwilenDevice::class.java).findAll().forEach { dwilen ->
                        dwilen.lastScheduling = System.currentTimeMillis()
                        // Storing the interval makes rescheduleService choose the periodic mode
                        // next time.
                        dwilen.configData?.autoScheduling = minutesMin
                    }
                }
                val workerManager = Injection.instance<WorkerManager>()
                // WorkManager raises any interval below its 15-minute minimum to 15 minutes.
                val request = PeriodicWorkRequest.Builder(DwilenStartServiceWorker::class.java, minutesMin.toLong(), TimeUnit.MINUTES)
                    .setInitialDelay(0, TimeUnit.SECONDS)
                    .build()
                // With KEEP, an existing job with this name stays as it is, so a new interval
                // takes effect only after unscheduleService has cancelled it.
                workerManager.workManager.enqueueUniquePeriodicWork("DW3DwilenStartServiceJob", ExistingPeriodicWorkPolicy.KEEP, request)
                workerManager.observeLiveDataForRequest(request)
            }
        }

        internal fun unscheduleService() {
            Injection.instance<WorkerManager>().cancelWorker("DW3DwilenStartServiceJob")
        }

        internal fun getOldActivityRecognitionPI(context: Context): PendingIntent {
            val intent = Intent(context, ActivityRecBRDW4::class.java)
            // Android 12+ requires a mutability flag on every PendingIntent, so this branch adds
            // FLAG_IMMUTABLE.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getService(
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                PendingIntent.getService(
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
        }

        internal fun getNewActivityRecognitionPI(context: Context): PendingIntent {
            val intent = Intent(context, ActivityRecBRDW4::class.java)
            // Activity recognition fills transition results into the intent, which needs
            // FLAG_MUTABLE on Android 12+. FLAG_UPDATE_CURRENT keeps the single PendingIntent's
            // extras current.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getBroadcast(
                    context,
                    REQUEST_CODE,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
            } else {

                PendingIntent.getBroadcast(
                    context,
                    REQUEST_CODE,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
        }
    }

    /**
     * TABLE STYLE
     */
    object Style {
        fun getBackgroundColorStr(poContext: Context): String {
            // toHexString gives the ARGB value without padding. Opaque red, 0xFFFF0000, becomes
            // "#ffff0000", while an alpha below 0x10 drops the leading zero and gives fewer than
            // eight digits.
            return "#" + Integer.toHexString(
                ContextCompat.getColor(
                    poContext,
                    configurationProvider.getBackgroundColorRes(poContext)
                )
            )
        }

        fun getBackgroundColor(poContext: Context): Int {
            return ContextCompat.getColor(
                poContext,
                configurationProvider.getBackgroundColorRes(poContext)
            )
        }

        fun getFontColor(poContext: Context): Int {
            return ContextCompat.getColor(poContext, configurationProvider.getFontColorRes(poContext))
        }

        fun getButtonColorStr(poContext: Context): String {
            // Same formatting as getBackgroundColorStr, using the configured button color.
            return "#" + Integer.toHexString(ContextCompat.getColor(poContext, configurationProvider.getButtonColorRes(poContext)))
        }

        fun getFont(poContext: Context): Typeface? {
            return ResourcesCompat.getFont(poContext, configurationProvider.font)
        }

        fun getBoldFont(poContext: Context): Typeface? {
            return ResourcesCompat.getFont(poContext, configurationProvider.boldFont)
        }

    }

    object Injection {
        /**
         * The reified type selects the binding, so a type with no binding, or any lookup before
         * init, throws.
         */
        internal inline fun <reified T : Any> instance(): T {
            return lateInitKodein.direct.instance()
        }

        /**
         * Returns a function that builds a T from an A through the container's factory binding for
         * that pair of types.
         */
        internal inline fun <reified A : Any, reified T : Any> factory(): ((A) -> T) {
            return lateInitKodein.direct.factory()
        }

        /**
         * Exposes the same late-initialised container that instance and factory read.
         */
        internal val kodein: DI get() = lateInitKodein

        internal val bluetoothRepositoryInstanceByDI: BluetoothRepository get() = instance()

        internal val firmwareRepositoryInstanceByDI: FirmwareRepository get() = instance()

        internal val beaconRepositoryInstanceByDI: BeaconRepository get() = instance()
    }

    /**
     * Throws DwilenApiNotInitializedException until init has set mIsInitialized.
     */
    private fun verifiyIfInit() {
        if (!mIsInitialized.get()) {
            throw DwilenApiNotInitializedException()
        }
    }
}
