/*
 * Exposes one object through which the host app drives the device library. init sets up Realm,
 * logging, the BLE client, the REST helper and the RxJava error handler, and on an app update
 * cancels or rebuilds the WorkManager jobs. The nested objects group the operations: Device keeps
 * device records in Realm, Service picks activity recognition or a periodic job to start the
 * background service, Tasks enqueues upload and download work, and Beacon writes JSON beacons and
 * log zips for the upload workers. Entry points calling verifyIfInit throw until init has set the
 * initialized flag.
 */
package fr.velnerel.dwilen3bis.core.api

import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.HandlerThread
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.github.florent37.application.provider.getApplication
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.DetectedActivity
import com.jakewharton.rxrelay2.PublishRelay
import com.polidea.rxandroidble2.RxBleAdapterStateObservable
import com.polidea.rxandroidble2.exceptions.BleException
import fr.velnerel.commondwilenlib.lib.beacon.BeaconCommon
import fr.velnerel.commondwilenlib.lib.beacon.FailContext
import fr.velnerel.commondwilenlib.lib.beacon.FailReason
import fr.velnerel.commondwilenlib.lib.beacon.NameGenerator
import fr.velnerel.commondwilenlib.lib.beacon.PreferenceManager
import fr.velnerel.commondwilenlib.lib.model.BeaconGenerationReason
import fr.velnerel.commondwilenlib.lib.notifications.RxNotificationReceiver
import fr.velnerel.dwilen3bis.core.R
import fr.velnerel.dwilen3bis.core.beacon.BeaconDwilen3
import fr.velnerel.dwilen3bis.core.beacon.FailError
import fr.velnerel.dwilen3bis.core.beacon.StoredBeacon
import fr.velnerel.dwilen3bis.core.ble.RxBleClientHolder
import fr.velnerel.dwilen3bis.core.device.DwilenDevice
import fr.velnerel.dwilen3bis.core.device.DwilenDeviceJavaInterop
import fr.velnerel.dwilen3bis.core.exception.DwilenApiNotInitializedException
import fr.velnerel.dwilen3bis.core.file.CacheUtils
import fr.velnerel.dwilen3bis.core.file.DwilenFile
import fr.velnerel.dwilen3bis.core.file.FirmwareUtils
import fr.velnerel.dwilen3bis.core.job.DwilenBeaconMakerWorker
import fr.velnerel.dwilen3bis.core.job.DwilenBeaconUploadWorker
import fr.velnerel.dwilen3bis.core.job.DwilenPlatformDownloadWorker
import fr.velnerel.dwilen3bis.core.job.DwilenSpecialUnpairBeaconUploadWorker
import fr.velnerel.dwilen3bis.core.job.DwilenStartServiceWorker
import fr.velnerel.dwilen3bis.core.job.DwilenUploadFileWorker
import fr.velnerel.dwilen3bis.core.job.DwilenUploadTripsWorker
import fr.velnerel.dwilen3bis.core.log.FileLogger
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.core.model.ScoreLight
import fr.velnerel.dwilen3bis.core.notification.Notifier
import fr.velnerel.dwilen3bis.core.realm.RealmHolder
import fr.velnerel.dwilen3bis.core.rest.ApiHelper
import fr.velnerel.dwilen3bis.core.service.ActivityRecBRDW3
import fr.velnerel.dwilen3bis.core.service.DwilenService
import fr.velnerel.dwilen3bis.core.service.DwilenServiceUpdateOnly
import fr.velnerel.dwilen3bis.core.status.WorkerStatus
import fr.velnerel.dwilen3bis.core.utils.HashUtils
import fr.velnerel.dwilen3bis.ui.activity.ActivityDwilen3BisSettings
import fr.velnerel.dwilen3bis.ui.activity.ActivityDwilen3Installation
import fr.velnerel.dwilen3bis.ui.activity.ActivityDwilenCamera
import fr.velnerel.dwilen3bis.ui.activity.ActivityDwilenTilt
import fr.velnerel.dwilen3bis.ui.events.bluetoothEventsStateOnly
import fr.velnerel.dwilen3bis.ui.fragment.FragmentDwilen3BisSettings
import fr.velnerel.dwilen3bis.ui.wizard.AuthorizationUtils
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.exceptions.RealmError
import no.nordicsemi.android.dfu.DfuServiceInitiator
import okio.buffer
import okio.sink
import okio.source
import org.zeroturnaround.zip.ZipUtil
import java.io.File
import java.io.RandomAccessFile
import java.nio.charset.Charset
import java.util.Date
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

object Dwilen3BisApi {

    /**
     * Resolved when the object is first touched, so the application provider must already hold the
     * Application or the !! throws a NullPointerException. All job scheduling below goes through
     * this one instance.
     */
    val workManager: WorkManager = WorkManager.getInstance(getApplication()!!.applicationContext)

    /**
     * Assigned only in init; reading it earlier, for example through Style or User, throws
     * UninitializedPropertyAccessException because it is lateinit.
     */
    internal lateinit var configurationProvider: DwilenConfigurationProvider
    /**
     * Filled from the package info in init and compared with the stored build code to detect an
     * app update; they stay 0 and empty if the package lookup fails.
     */
    internal var currentBuild = 0
    internal var currentVersion = ""
    /**
     * One worker thread, so tasks submitted here, such as the auto-log zip in setAutoLog, run one
     * at a time in submission order.
     */
    internal var executorThread = Executors.newSingleThreadExecutor()
    /**
     * Holds the BLE state and notification subscriptions opened in init so they live as long as
     * the object.
     */
    private val mDisposables = CompositeDisposable()
    /**
     * Set to true once in init and read by verifyIfInit from any thread, hence atomic.
     */
    private val mIsInitialized = AtomicBoolean(false)
    /**
     * Started as soon as the object loads; backgroundScheduler posts to its looper as asynchronous
     * messages, so work on it is not held back by synchronous barriers on that looper.
     */
    internal var backgroundThread: HandlerThread = HandlerThread("backgroundDwilenThread").also { it.start() }
    internal var backgroundScheduler: Scheduler = AndroidSchedulers.from(backgroundThread.looper, true)

    /**
     * Gate for the public entry points: throws DwilenApiNotInitializedException until init has
     * reached mIsInitialized.set(true).
     */
    private fun verifyIfInit() {
        if(mIsInitialized.get().not()) throw DwilenApiNotInitializedException()
    }

    /**
     * Initialize the library and handle the BLE state changes.
     * If the BLE state is off, it will emit an event on the bluetoothEventsStateOnly observable.
     * If the BLE state is on, it will emit an event on the bluetoothEventsStateOnly observable.
     *
     * @param context the application context
     * @param configurationProvider the DwilenConfigurationProvider instance
     */
    @Suppress("unused")
    fun init(context: Context, configurationProvider: DwilenConfigurationProvider) {

        // The adapter state stream is only observed on API 26 and above; on older systems onBleOn
        // and onBleOff are never called from here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            RxBleAdapterStateObservable(context).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe({ bleState ->
                when (bleState) {
                    // onBleOn runs before 12 is published and onBleOff after 10, so subscribers of
                    // bluetoothEventsStateOnly find the ON time already stored, while the OFF time
                    // is written after they are notified.
                    RxBleAdapterStateObservable.BleAdapterState.STATE_ON -> {
                        onBleOn(context)
                        bluetoothEventsStateOnly.accept(12) //12 est le code ble "activé" (off est le 10)
                    }
                    RxBleAdapterStateObservable.BleAdapterState.STATE_OFF -> {
                        bluetoothEventsStateOnly.accept(10)
                        onBleOff(context)
                    }
                }
                Logger.d("")
            }, {
                Logger.e(it)
            }).addTo(mDisposables)
        }

        // Realm must be initialized before RealmHolder opens the library realm just below.
        Realm.init(getApplication()!!.applicationContext)

        try {
            // Opens and at once closes the library realm; a RealmError raised while opening it is
            // logged instead of stopping init.
            RealmHolder.libraryRealm.use { }
        } catch (e: RealmError) {
            Logger.d(e.message)
        }

        this.configurationProvider = configurationProvider
        Logger.initLogger(context)
        RxBleClientHolder.init(context)
        ApiHelper.init(context)

        // Set before the update handling below, which calls methods guarded by verifyIfInit.
        mIsInitialized.set(true)

        val packageManager = context.packageManager
        try {
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            currentBuild = packageInfo.versionCode
            currentVersion = packageInfo.versionName

            // An update is detected when the stored build code is lower than the installed one.
            // Example: stored 230 and installed 250 cancels the three regular jobs, reschedules
            // them if a device is paired, then cancels both upload jobs; stored 241 only cancels
            // the failed beacon upload job; equal codes skip the whole block.
            val lastBuild = PreferenceManager.getBuildCode(context)
            if (lastBuild < currentBuild) {
                PreferenceManager.setLastUpdate(context, System.currentTimeMillis())
                // Queues a beacon only when a device is paired and the configuration provider has
                // an apiUserId; otherwise the call does nothing.
                Beacon.generateBeaconForReasonAndSchedule(context, BeaconGenerationReason.APP_UPDATE)
                // On annule les jobs réguliers des anciennes versions, leur configuration est refaite à la main
                if (lastBuild <= 234) {
                    workManager.cancelUniqueWork("DW3DwilenBeaconMakerJob")
                    workManager.cancelUniqueWork("DW3DwilenPlatformDownload")
                    workManager.cancelUniqueWork("DW3DwilenStartServiceJob")
                    // Relancement manuel des jobs, puisqu'ils auront été annulés juste au dessus
                    if (DwilenDevice.hasDevicePaired()) {
                        Tasks.scheduleDailyBeaconCreation()
                        Tasks.schedulePlatformDownload(context)
                        // The service job is only rescheduled for a positive autoScheduling; null
                        // or 0 leaves it cancelled.
                        DwilenDevice.paired?.configData?.autoScheduling?.takeIf { it > 0 }?.let {
                            Service.scheduleServicePeriodically(context, it)
                        }
                    }
                }
                // unpair upload worker
                if(lastBuild <= 240) workManager.cancelUniqueWork("DW3DwilenBeaconUnpairedUploadJob")
                // failed beacon upload worker
                if(lastBuild <= 242) workManager.cancelUniqueWork("DW3DwilenFailedBeaconUploadJob")
            }
        } catch (t: PackageManager.NameNotFoundException) {
            Logger.e(t)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DfuServiceInitiator.createDfuNotificationChannel(context)
        }

        // Installed after the setup above; from here on, errors RxJava cannot deliver are logged
        // instead of going to the thread's uncaught exception handler.
        setErrorHandler()

        // Envoi des logs à la réception de la notification correspondante
        RxNotificationReceiver(getApplication()!!.applicationContext)
                .subscribe({ poNotificationType ->
                    when (poNotificationType) {
                        RxNotificationReceiver.NotificationType.SEND_LOGS -> {
                            // currentDateInName false uses the fixed name dwilen3_bis.zip, so each
                            // request overwrites the previous zip.
                            Beacon.generateLogZip(context, currentDateInName = false, reason = BeaconGenerationReason.FORCED)
                        }
                    }
                }, {
                    Logger.e(it)
                })
                .addTo(mDisposables)
    }

    /**
     * Both callbacks only store the time of the state change in preferences and log it.
     */
    internal fun onBleOff(poContext: Context) {
        PreferenceManager.setLastBleOff(poContext, System.currentTimeMillis())
        Logger.d("Bluetooth Désactivé")
    }

    internal fun onBleOn(poContext: Context) {
        PreferenceManager.setLastBleOn(poContext, System.currentTimeMillis())

        Logger.d("Bluetooth Activé")
    }

    private fun setErrorHandler() {
        // The branches are checked top to bottom: an UndeliverableException whose cause is neither
        // a BleException nor an InterruptedException falls to the RuntimeException branch, since
        // UndeliverableException is itself a RuntimeException in RxJava 2. No branch rethrows.
        RxJavaPlugins.setErrorHandler {
            when {
                it is UndeliverableException && it.cause is BleException -> Logger.e("ErrorHandler -> RX UndeliverableException / BleException cause $it")
                it is CompositeException -> Logger.e("ErrorHandler -> RX CompositeException cause $it")
                it is UndeliverableException && it.cause is InterruptedException -> Logger.e("ErrorHandler -> RX UndeliverableException / InterruptedException cause $it")
                // Handle more generically what may be wanted to be catched in upper layer
                it is RuntimeException -> Logger.e("ErrorHandler -> RuntimeException cause $it")
                else -> Logger.e("ErrorHandler -> Unexpected Throwable in RxJavaPlugins error handler cause $it")
            }
        }
    }

    object Ui {
        fun settingsScreenFragment(): Fragment {
            return FragmentDwilen3BisSettings()
        }

        interface PairingCallback {
            fun onDwilenPaired(poContext: Context)

            fun onDwilenPairingError(poContext: Context)

            fun onAskForSupport(poContext: Context)

            fun onCancelled(poContext: Context)
        }

        enum class PairingStatus {
            PAIRED, ERROR, SUPPORT, CANCELLED
        }

        object Events {
            /**
             * Pairing screens publish the final status here; startPairingProcess listens to it and
             * turns it into PairingCallback calls.
             */
            val eventPairing: PublishRelay<PairingStatus> = PublishRelay.create()
        }

        /**
         * Subscription made by the latest startPairingProcess call; reassigned on each call.
         */
        private var currentDisposable: Disposable? = null

        /**
         * With internet, subscribes to eventPairing before launching the camera activity so no
         * status from that flow is missed, then calls the callback that matches the first status
         * on the main thread and disposes itself. Without internet only a toast is shown and
         * verifyIfInit is not reached.
         */
        fun startPairingProcess(poContext: Context, poCallback: PairingCallback) {
            val isInetEnabled = AuthorizationUtils.isInternetEnabled(poContext)
            when {
                isInetEnabled -> {
                    verifyIfInit()
                    currentDisposable = Events.eventPairing.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe({
                        when (it) {
                            PairingStatus.PAIRED -> {
                                poCallback.onDwilenPaired(poContext)
                                currentDisposable?.dispose()
                            }
                            PairingStatus.ERROR -> {
                                poCallback.onDwilenPairingError(poContext)
                                currentDisposable?.dispose()
                            }
                            PairingStatus.SUPPORT -> {
                                poCallback.onAskForSupport(poContext)
                                currentDisposable?.dispose()
                            }
                            PairingStatus.CANCELLED -> {
                                poCallback.onCancelled(poContext)
                                currentDisposable?.dispose()
                            }
                        }
                    }, {
                        Logger.e(it)
                    })
                    poContext.startActivity(ActivityDwilenCamera.getIntent(poContext))
                }
                !isInetEnabled -> {
                    Toast.makeText(poContext, poContext.getString(R.string.settings_dwilen_pairing_checking_update_error_subtitle_dw3), Toast.LENGTH_LONG).show()
                }
            }

        }

        fun startSettingsScreen(poContext: Context) {
            poContext.startActivity(ActivityDwilen3BisSettings.getIntent(poContext))
        }

        fun getSettingsIntent(poContext: Context): Intent {
            return ActivityDwilen3BisSettings.getIntent(poContext)
        }

        fun startInstallationProcess(poContext: Context) {
            poContext.startActivity(ActivityDwilen3Installation.getIntent(poContext, null))
        }

        fun startDwilenTiltScreen(poContext: Context) {
            poContext.startActivity(Intent(poContext, ActivityDwilenTilt::class.java))
        }
    }

    object Device {
        /**
         * Stores a device record keyed by its BLE address without marking it paired, and without
         * the init check. An earlier record with the same address is cascade-deleted in the same
         * transaction, so adding twice leaves one fresh record with the new PIN and pairDate. A
         * null Bluetooth name is stored as an empty string.
         */
        fun addDevice(bleDevice: BluetoothDevice, pinCode: String) {
            val lDwilen3 = DwilenDevice(
                bleDevice.address, pinCode = pinCode, name = bleDevice.name ?: ""
            )
            lDwilen3.timeData?.apply {
                pairDate = Date()
            }

            RealmHolder.libraryRealm.use {
                it.executeTransaction { r ->
                    DwilenDevice.getFromId(r, bleDevice.address)?.deleteCascade()

                    r.insertOrUpdate(lDwilen3)
                }
            }
        }

        /**
         * Order matters: the device is marked paired before the beacon and task scheduling,
         * because the beacon, the service trigger and the daily beacon look up the paired device
         * and skip their work without one. All stored beacons with a non-null id are dropped in
         * the same transaction. An unknown deviceId leaves no device paired.
         */
        fun pairDevice(context: Context, deviceId: String) {
            verifyIfInit()
            RealmHolder.libraryRealm.use {
                it.executeTransaction { r ->

                    r.where(StoredBeacon::class.java).isNotNull("id").findAll().deleteAllFromRealm()

                    //Marque le dwilen comme appairé au niveau de l'api :
                    DwilenDevice.getFromId(r, deviceId)?.apply {
                        paired = true

                        timeData?.apply {
                            lastUpdate = Date()
                        }
                    }

                }
            }

            Beacon.generateBeaconForReasonAndSchedule(context, BeaconGenerationReason.INSTALLATION_SUCCESS)
            Tasks.scheduleRegularTasks(context)
        }

        fun updatePairedPin(pinCode: String) {
            verifyIfInit()
            RealmHolder.libraryRealm.use {
                it.executeTransaction(UpdatePairedPinTransaction(pinCode))
            }
        }

        fun removeAllFiles() {
            verifyIfInit()
            RealmHolder.libraryRealm.use {
                it.executeTransaction { realm ->
                    val results = realm.where(DwilenFile::class.java)
                    results.findAll().deleteAllFromRealm()
                }
            }
        }

        /**
         * Stops both services, then works on the paired device or, if none, the first stored one:
         * its bond is removed, and only when it was paired are the jobs cancelled and an unpair
         * beacon queued. That beacon is built before the wipe below because it reads the paired
         * device from Realm. The wipe is an async transaction, so it may still be pending when
         * this method returns.
         */
        fun unpairDevice(context: Context) {
            verifyIfInit()
            Service.stopService(context)
            (DwilenDevice.paired ?: DwilenDevice.getFirst())
            ?.run(
                {
                    // Remove BLE bond
                    val bleAdapter = BluetoothAdapter.getDefaultAdapter()
                    // The device id is used as a MAC address; getRemoteDevice throws
                    // IllegalArgumentException for a string that is not a valid address.
                    val bleDevice = bleAdapter.getRemoteDevice(id)
                    DwilenDeviceJavaInterop.removeBond(bleDevice)
                    //si le dwilen était appairé, if faut suppr les jobs et envoyer le beacon de désappairage
                    if (paired) {
                        Tasks.removeTasks(context)
                        Beacon.generateUnpairBeacon(context)
                    }
                })

            // RAZ de la base de donnée
            RealmHolder.libraryRealm.use {
                it.executeTransactionAsync { r ->
                    r.deleteAll()
                }
            }
            CacheUtils.clearData(context)
            Notifier.Process.cancelAll(context)
        }
    }

    object Service {
        /**
         * Request code of the broadcast PendingIntent for activity recognition; it must not
         * change, since removal only matches an intent built with the same code.
         */
        private const val REQUEST_CODE = 13107

        /**
         * ContextCompat calls startForegroundService on API 26 and above and startService below;
         * the extra flags that the service was started this way.
         */
        fun startServiceAppInBackground(context: Context) {
            verifyIfInit()
            Logger.d("starting service from background")
            val pIntent = Intent(context, DwilenService::class.java)
            pIntent.putExtra("KEY_STARTED_FOREGROUND", true)
            ContextCompat.startForegroundService(context, pIntent)
        }

        fun isServiceRunning(): Boolean {
            verifyIfInit()
            return DwilenService.isServiceRunning
        }

        fun stopService(context: Context) {
            verifyIfInit()
            context.stopService(Intent(context, DwilenService::class.java))
            context.stopService(Intent(context, DwilenServiceUpdateOnly::class.java))
        }



        /**
         * Starts the update-only service with a plain startService and passes the MAC in
         * KEY_DEVICE_ID.
         */
        fun startServiceUpdateOnly(context: Context, mac: String) {
            verifyIfInit()
            Logger.d("starting service from app, update only")
            val i = Intent(context, DwilenServiceUpdateOnly::class.java)
            i.putExtra("KEY_DEVICE_ID", mac)
            context.startService(i)
        }

        /**
         * Picks the service trigger from the paired device's autoScheduling minutes: null, 0 or
         * negative clears the registration made through the older service PendingIntent and
         * registers activity recognition, while a positive value such as 30 enqueues the start job
         * every 30 minutes. Without a paired device nothing changes.
         */
        internal fun rescheduleService(context: Context) {
            DwilenDevice.paired?.let {
                val minutes = it.configData?.autoScheduling ?: 0
                if (minutes <= 0) {
                    unscheduleOldActivityRecognition(context)
                    scheduleActivityRecognition(context)
                } else {
                    scheduleServicePeriodically(context, minutes)
                }
            }
        }

        /**
         * Cancels the periodic start job first, so at most one of the two triggers is active;
         * updates already bound to the same broadcast PendingIntent are removed before the new
         * request.
         */
        fun scheduleActivityRecognition(context: Context) {
            unscheduleService()
            if (DwilenDevice.hasDevicePaired()) {

                RealmHolder.libraryRealm.use { it.executeTransaction(ScheduleActivityRecognitionTransaction()) }

                val client = ActivityRecognition.getClient(context)
                client.removeActivityUpdates(getNewActivityRecognitionPI(context))

                // Both transitions are ENTER transitions, one into IN_VEHICLE and one into STILL;
                // each is delivered to ActivityRecBRDW3 through the broadcast PendingIntent.
                val enter = ActivityTransition.Builder().setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                        .setActivityType(DetectedActivity.IN_VEHICLE).build()
                val exit = ActivityTransition.Builder().setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                        .setActivityType(DetectedActivity.STILL).build()

                @Suppress("SpellCheckingInspection")
                val request = ActivityTransitionRequest(listOf(exit, enter))
                @Suppress("DEPRECATION")
                val task = client.requestActivityTransitionUpdates(request, getNewActivityRecognitionPI(context))

                // Registration is asynchronous: success or failure is only logged, and the method
                // returns before either listener runs.
                task.addOnSuccessListener {
                    Logger.d("activityRecognition scheduled success")
                }

                task.addOnFailureListener {
                    Logger.e(e = it, message = "activityRecognition scheduled failure")
                }
            } else {
                Logger.e("no device found")
            }
        }

        internal fun unschedule(context: Context) {
            unscheduleActivityRecognition(context)
            unscheduleService()
        }

        /**
         * Clears updates bound to the older PendingIntent built with getService and request code
         * 0, so a registration made that way is dropped.
         */
        internal fun unscheduleOldActivityRecognition(context: Context) {
            val client = ActivityRecognition.getClient(context)
            @Suppress("DEPRECATION")
            client.removeActivityTransitionUpdates(getOldActivityRecognitionPI(context))
        }

        internal fun unscheduleActivityRecognition(context: Context) {
            val client = ActivityRecognition.getClient(context)
            @Suppress("DEPRECATION")
            client.removeActivityTransitionUpdates(getNewActivityRecognitionPI(context))

        }

        /**
         * Mirror of scheduleActivityRecognition: activity recognition is removed first, and
         * nothing is enqueued without a paired device. With KEEP an already enqueued
         * DW3DwilenStartServiceJob keeps its old interval, so a new minutesMin only applies once
         * that job was cancelled. WorkManager raises periods below its 15 minute minimum to that
         * minimum.
         */
        fun scheduleServicePeriodically(context: Context, minutesMin: Int) {
            verifyIfInit()
            unscheduleActivityRecognition(context)
            if (DwilenDevice.hasDevicePaired()) {
                RealmHolder.libraryRealm.use { it.executeTransaction(ScheduleServicePeriodicallyTransaction(minutesMin)) }

                val request = PeriodicWorkRequest.Builder(DwilenStartServiceWorker::class.java, minutesMin.toLong(), TimeUnit.MINUTES).build()
                workManager.enqueueUniquePeriodicWork("DW3DwilenStartServiceJob", ExistingPeriodicWorkPolicy.KEEP, request)
                WorkerStatus.getDwilenStartServiceWorkerStatus(request)
            }
        }

        internal fun unscheduleService() {
            workManager.cancelUniqueWork("DW3DwilenStartServiceJob")
        }

        /**
         * Used only by unscheduleOldActivityRecognition; it targets the same component through
         * getService with request code 0.
         */
        internal fun getOldActivityRecognitionPI(context: Context): PendingIntent = PendingIntent.getService(context, 0, Intent(context, ActivityRecBRDW3::class.java),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT)

        /**
         * From API 31 the intent must be mutable so the activity recognition service can add the
         * transition results as extras; FLAG_UPDATE_CURRENT refreshes the extras of an existing
         * matching PendingIntent.
         */
        internal fun getNewActivityRecognitionPI(context: Context): PendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, Intent(context, ActivityRecBRDW3::class.java),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT)
    }

    object Tasks {
        /**
         * Re-arms the work tied to a paired device: the service trigger, the daily beacon and the
         * platform download. policy only reaches the platform download; setWifiOnly passes REPLACE
         * so its network constraint follows the new setting.
         */
        internal fun scheduleRegularTasks(context: Context, policy: ExistingPeriodicWorkPolicy = ExistingPeriodicWorkPolicy.KEEP) {
            Logger.d("scheduleRegularTasks")

            Service.rescheduleService(context)

            scheduleDailyBeaconCreation()
            schedulePlatformDownload(context, policy)
        }

        /**
         * Inverse of scheduleRegularTasks: both service triggers, the platform download and the
         * daily beacon maker are cancelled, while one-time upload jobs already enqueued stay.
         */
        fun removeTasks(context: Context) {
            verifyIfInit()
            Service.unschedule(context)
            unschedulePlatformDownload()
            unscheduleBeacon()
        }

        internal fun schedulePlatformDownload(context: Context, policy: ExistingPeriodicWorkPolicy = ExistingPeriodicWorkPolicy.KEEP) {
            // When canCheckFirmware is false nothing is enqueued and an already enqueued download
            // stays.
            if (DwilenPlatformDownloadWorker.canCheckFirmware()) {
                // Runs every 2 hours, inside the last 30 minutes of each window. If Wi-Fi only is
                // set, an unmetered network is required. With the default KEEP, an already enqueued
                // request stays as it is; REPLACE enqueues it anew with the current setting.
                val fetchSettingsWork = PeriodicWorkRequest.Builder(DwilenPlatformDownloadWorker::class.java, 2, TimeUnit.HOURS, 30, TimeUnit.MINUTES)
                        .setConstraints(Constraints.Builder().setRequiredNetworkType(if (Settings.isWifiOnly(context)) NetworkType.UNMETERED else NetworkType.CONNECTED).build())
                        .build()
                workManager.enqueueUniquePeriodicWork("DW3DwilenPlatformDownload", policy, fetchSettingsWork)
                WorkerStatus.getDwilenPlatformDownloadWorkerStatus(fetchSettingsWork)
            }
        }

        /**
         * Chains three steps on the io scheduler: clear the stored updates of the paired device,
         * check for a firmware update, then download the ephemerid if needed; a failing step ends
         * the chain with that error. Without a paired device the Completable fails with
         * IllegalStateException. Nothing runs until the caller subscribes.
         */
        fun checkUpdate(context: Context): Completable {
            verifyIfInit()
            return DwilenDevice.paired?.let {
                Completable.fromCallable {
                    FirmwareUtils.clearUpdates(context, it.id)
                }
                        .concatWith(FirmwareUtils.checkUpdate(context, it.id))
                        .concatWith(FirmwareUtils.downloadEphemeridIfNeeded(context))
                        .subscribeOn(Schedulers.io())
            } ?: Completable.error(IllegalStateException("No dwilen found"))

        }

        internal fun unschedulePlatformDownload() {
            workManager.cancelUniqueWork("DW3DwilenPlatformDownload")
        }

        /**
         * Shares the unique name DW3DwilenUploadTrips with scheduleUploadTripsLater, and REPLACE
         * cancels whichever request is pending: calling this after scheduleUploadTripsLater drops
         * the 30 minute delay, and the reverse pushes an immediate upload back by 30 minutes. The
         * network type comes from the Wi-Fi setting at enqueue time.
         */
        fun scheduleUploadTrips(context: Context) {
            verifyIfInit()
            val request = OneTimeWorkRequest.Builder(DwilenUploadTripsWorker::class.java)
                    .addTag("DW3DwilenUploadTrips")
                    .setConstraints(Constraints.Builder().setRequiredNetworkType(if (Settings.isWifiOnly(context)) NetworkType.UNMETERED else NetworkType.CONNECTED).build())
                    .build()
            workManager.beginUniqueWork("DW3DwilenUploadTrips", ExistingWorkPolicy.REPLACE, request).enqueue()
            WorkerStatus.getDwilenUploadTripsWorkerStatus(request)
        }

        internal fun scheduleUploadTripsLater(context: Context) {
            val request = OneTimeWorkRequest.Builder(DwilenUploadTripsWorker::class.java)
                    .addTag("DW3DwilenUploadTrips")
                    .setInitialDelay(30, TimeUnit.MINUTES)
                    .setConstraints(Constraints.Builder().setRequiredNetworkType(if (Settings.isWifiOnly(context)) NetworkType.UNMETERED else NetworkType.CONNECTED).build())
                    .build()
            workManager.beginUniqueWork("DW3DwilenUploadTrips", ExistingWorkPolicy.REPLACE, request).enqueue()
            WorkerStatus.getDwilenUploadTripsWorkerStatus(request)
        }

        internal fun scheduleDailyBeaconCreation() {
            // Runs once a day, allowed in the last hour of each period. REPLACE restarts the
            // period on every call; the request is built even without a paired device but then not
            // enqueued.
            val request = PeriodicWorkRequest.Builder(DwilenBeaconMakerWorker::class.java, 1, TimeUnit.DAYS, 1, TimeUnit.HOURS).build()

            if (DwilenDevice.hasDevicePaired()) {
                workManager.enqueueUniquePeriodicWork("DW3DwilenBeaconMakerJob", ExistingPeriodicWorkPolicy.REPLACE, request)
                WorkerStatus.getDwilenBeaconMakerWorkerStatus(request)
            }
        }

        @Suppress("SpellCheckingInspection")
        fun scheduleBeaconUpload(context: Context) {
            verifyIfInit()
            val request = OneTimeWorkRequest.Builder(DwilenBeaconUploadWorker::class.java)
                    .addTag("DW3DwilenBeaconUploadJob")
                    .setConstraints(Constraints.Builder().setRequiredNetworkType(if (Settings.isWifiOnly(context)) NetworkType.UNMETERED else NetworkType.CONNECTED).build())
                    .build()

            workManager.beginUniqueWork("DW3DwilenBeaconUploadJob", ExistingWorkPolicy.REPLACE, request).enqueue()
            WorkerStatus.getDwilenBeaconUploadWorkerStatus(request)

            Logger.d("beacon upload scheduled")
        }

        /**
         * Enqueued without a unique name, so every unpair gets its own job, and it needs any
         * connected network whatever the Wi-Fi setting. The device and file path travel in the
         * input data because unpairDevice wipes the Realm records right after.
         */
        internal fun scheduleBeaconSpecialUnpairUpload(device: DwilenDevice, filePath: String) {
            val request = OneTimeWorkRequest.Builder(DwilenSpecialUnpairBeaconUploadWorker::class.java)
                    .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                    .setInputData(DwilenSpecialUnpairBeaconUploadWorker.generateData(device, filePath))
                    .build()
            workManager.enqueue(request)
            WorkerStatus.getDwilenSpecialUnpairBeaconUploadWorkerStatus(request)

            Logger.d("beacon unpair upload scheduled")
        }

        /**
         * Only the daily beacon maker is cancelled; pending beacon uploads are left.
         */
        internal fun unscheduleBeacon() {
            workManager.cancelUniqueWork("DW3DwilenBeaconMakerJob")
        }

        fun sendTime(poContext: Context, id: String): Completable {
            return DwilenRawSender(id).sendTimeAndWatchTripState(poContext)
        }
    }

    object Beacon {

        /**
         * Builds the support zip: junk logs are cleared, all .log files merged into
         * dwilen-log.log, a fresh beacon.json and a copy of the Realm file written, the three
         * packed into a zip in the cache directory, and an upload job for that zip enqueued on any
         * connected network. At least one .log file must exist, since the merged file goes into
         * the directory of files.first().
         */
        fun generateLogZip(context: Context, currentDateInName: Boolean = false, reason: BeaconGenerationReason): File {
            verifyIfInit()

            // Clear junk log files
            Logger.clearJunkFiles(context)

            val files = FileLogger.getLogDirectory(context).listFiles { _, name ->
                name.endsWith(".log")
            }.orEmpty()

            files.forEach {
                Logger.d("Voici les fichiers dans le dossier de logs : ${it.absolutePath}")
            }

            val beacon = generateBeacon(context, reason)

            val realmFile = getRealmFiles(context)

            Logger.d("Voici les fichier realm : ${realmFile?.absolutePath}")

            val zipName = if (currentDateInName) NameGenerator.generateNameWithCurrentDate("logs", "", "zip") else "dwilen3_bis.zip"

            // All logs are merged into only one file
            val outputLogFile = File(files.first().parent, "dwilen-log.log")
            val aos = RandomAccessFile(outputLogFile, "rw")
            aos.setLength(0)
            // The merged file is left out, so an earlier dwilen-log.log is not copied into itself,
            // and setLength(0) above drops its old content. Sorting by name fixes the order:
            // app-1.log is written before app-2.log.
            files.filter { it.name != outputLogFile.name }.sortedBy { it.name }.forEach { aos.write(it.readBytes()) }
            aos.close()
            val outputFile = File(context.cacheDir, zipName)
            // We clear the older zip before generating the new one
            if (outputFile.exists()) outputFile.delete()

            // beacon is null only when generateBeacon got no JSON, and realmFile only when the
            // Realm file is empty.
            ZipUtil.packEntries(arrayOf(outputLogFile, beacon, realmFile), outputFile)
            Logger.d("zip ${outputFile.name} generated in ${outputFile.absolutePath}")

            val inputData = workDataOf("PATH_FILE_LOG_TO_UPLOAD" to outputFile.absolutePath)
            val request = OneTimeWorkRequest.Builder(DwilenUploadFileWorker::class.java)
                    .setInputData(inputData)
                    .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                    .build()

            workManager.enqueue(request)
            WorkerStatus.getDwilenUploadFileWorkerStatus(request)

            ZipUtil.iterate(outputFile) { poZipEntry ->
                Logger.d("zipEntry --> " + poZipEntry.name)
            }

            return outputFile
        }

        /**
         * Copies the Realm database beside the logs as dwilen3bis.realm, the replace turning
         * dwilen3bis.db into that name, overwrites an older copy and returns the copy. A missing
         * or empty file has length 0 and gives null.
         */
        internal fun getRealmFiles(context: Context): File? {
            val destinationDir = FileLogger.getLogDirectory(context)

            val fileRealm = File(RealmHolder.dwilen3configuration.path)

            return if (fileRealm.length() > 0L) {
                val realmFileDestination = File(destinationDir, "dwilen3bis.db".replace(".db", ".realm"))
                if (realmFileDestination.exists()) realmFileDestination.delete()
                fileRealm.copyTo(realmFileDestination, true)
            } else null
        }

        /**
         * This and the two methods below store the current time in preferences for the foreground,
         * background and stop events.
         */
        fun updateLastForegroundTime(context: Context) {
            verifyIfInit()
            PreferenceManager.setLastForeground(context, System.currentTimeMillis())
        }

        fun updateLastBackgroundTime(context: Context) {
            verifyIfInit()
            PreferenceManager.setLastBackground(context, System.currentTimeMillis())
        }

        fun updateLastStopTime(context: Context) {
            verifyIfInit()
            PreferenceManager.setLastStop(context, System.currentTimeMillis())
        }

        fun generateBeaconForced(context: Context): File? {
            verifyIfInit()
            return generateBeacon(context, BeaconGenerationReason.FORCED)
        }

        /**
         * Serializes a beacon for the paired device, or for no device when none is paired, into
         * beacon.json in the log directory. okio's sink truncates the file, so each call replaces
         * the previous beacon. Returns null only when the paired branch yields no JSON.
         */
        fun generateBeacon(context: Context, reason: BeaconGenerationReason): File? {
            verifyIfInit()
            val beaconJson = if (DwilenDevice.paired != null) {
                DwilenDevice.paired?.let {
                    BeaconCommon.create(BeaconDwilen3(context, it, reason), context).toJson()
                }
            } else {
                BeaconCommon.create(BeaconDwilen3(context, null, reason), context).toJson()
            }
            return beaconJson?.let { beaconJsonData ->
                File(FileLogger.getLogDirectory(context), "beacon.json").let { beaconFile ->
                    if (beaconFile.exists().not()) {
                        beaconFile.createNewFile()
                    }
                    beaconFile.sink().buffer().use {
                        it.writeString(beaconJsonData, Charset.defaultCharset())
                        it.flush()
                    }
                    beaconFile
                }
            }
        }

        /**
         * A null or blank deviceId resolves the paired device, otherwise the device is looked up
         * by id; nothing happens when no device is found or apiUserId is null.
         */
        internal fun generateBeaconForReasonAndSchedule(context: Context, reason: BeaconGenerationReason, deviceId: String? = null) {
            val device =
                    if(deviceId.isNullOrBlank()) DwilenDevice.paired
                    else DwilenDevice.getFromId(deviceId)
            if (device != null && configurationProvider.apiUserId != null) generateBeaconForReasonAndSchedule(context, reason, device)
        }

        /**
         * Unlike generateBeacon no file is written: the JSON becomes a stored beacon for the
         * device and an upload job is queued for it.
         */
        internal fun generateBeaconForReasonAndSchedule(context: Context, reason: BeaconGenerationReason, device: DwilenDevice) {

            val beaconJsonData = BeaconCommon.create(BeaconDwilen3(context, device, reason), context).toJson()
            DwilenBeaconMakerWorker.addStoredBeacon(beaconJsonData, device)
            Tasks.scheduleBeaconUpload(context)
        }

        /**
         * Renames beacon.json to a dated .jsn file so a later generateBeacon cannot overwrite it
         * before the special upload worker reads it. If the rename fails, only the failure is
         * logged; without a paired device nothing happens.
         */
        internal fun generateUnpairBeacon(context: Context) {

            DwilenDevice.paired?.let { device: DwilenDevice ->
                generateBeacon(context, BeaconGenerationReason.REMOVE_DEVICE)?.let {
                    val filePath = NameGenerator.generateNameWithCurrentDate("beacon", "", "jsn")
                    val newFile = File(it.parent, filePath)
                    if (it.renameTo(newFile)) {
                        Tasks.scheduleBeaconSpecialUnpairUpload(device, newFile.absolutePath)
                    } else {
                        Logger.e("failed renaming ${it.absolutePath} to ${newFile.absolutePath}")
                    }
                }
            }

        }

        /**
         * Builds an ERROR beacon carrying the context, reason and message and stores it in Realm
         * for upload. The device is the first stored one; if none exists, a placeholder from the
         * given id, comkey and name, or an empty DwilenDevice when all three are null or blank.
         * Blank JSON stores and schedules nothing.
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

            Logger.d("l'adresse mac passé pour la beaocn fail est : $dwilenId")
            verifyIfInit()

            RealmHolder.libraryRealm.use {
                val error: FailError = FailError(errorContext.name, errorReason.name, errorString)
                val device = DwilenDevice.getFirst()
                ?: (
                        if (dwilenComkey.isNullOrBlank() && dwilenId.isNullOrBlank() && dwilenName.isNullOrBlank()) DwilenDevice()
                        else DwilenDevice(dwilenId ?: "", dwilenComkey ?: "", name = dwilenName ?: "")
                        )

                val beaconJsonData = BeaconCommon.create(BeaconDwilen3(context, device, BeaconGenerationReason.ERROR, error), context).toJson()

                if (beaconJsonData.isNotBlank()) {
                    // The full MD5 of the JSON is stored, and its first 5 characters in lower case
                    // go into the file name: a hash starting with 3F9A2B gives the part 3f9a2.
                    val hash = HashUtils.md5(beaconJsonData.toByteArray(Charsets.US_ASCII).inputStream().source())

                    @Suppress("SpellCheckingInspection", "DEPRECATION")
                    val simplehash = hash.take(5).toLowerCase()
                    val newFileName = NameGenerator.generateNameWithCurrentDate("beacon", simplehash, "jsn")

                    // Realm cannot open a transaction inside another on the same thread, so when
                    // the realm is already in one the beacon is inserted there and commits with
                    // the caller's transaction.
                    if (it.isInTransaction) {
                        it.insertOrUpdate(StoredBeacon(newFileName, beaconJsonData, hash, id = dwilenComkey))
                    } else {
                        it.executeTransaction { r ->
                            r.insertOrUpdate(StoredBeacon(newFileName, beaconJsonData, hash, id = dwilenComkey))
                        }
                    }
                    Tasks.scheduleBeaconUpload(context)
                }
            }
        }
    }

    object User {
        fun scores(): List<ScoreLight> {
            verifyIfInit()
            return configurationProvider.scores
        }
    }

    object Style {
        /**
         * Integer.toHexString drops leading zeros and keeps the alpha byte: opaque white
         * 0xFFFFFFFF gives #ffffffff, while 0x00112233 gives #112233. Style reads
         * configurationProvider without verifyIfInit, so it throws if called before init.
         */
        fun getBackgroundColorStr(poContext: Context): String {
            return "#${Integer.toHexString(ContextCompat.getColor(poContext, configurationProvider.getBackgroundColorRes(poContext)))}"
        }

        fun getBackgroundColor(poContext: Context): Int {
            return ContextCompat.getColor(poContext, configurationProvider.getBackgroundColorRes(poContext))
        }

        fun getFontColor(poContext: Context): Int {
            return ContextCompat.getColor(poContext, configurationProvider.getFontColorRes(poContext))
        }

        fun getButtonColor(poContext: Context): String {
            return "#${Integer.toHexString(ContextCompat.getColor(poContext, configurationProvider.getButtonColorRes(poContext)))}"
        }
    }

    object Settings {
        /**
         * Read without the init check; the jobs read it at enqueue time to require an unmetered or
         * any connected network.
         */
        fun isWifiOnly(context: Context): Boolean {
            return PreferenceManager.isWifiOnly(context)
        }

        /**
         * Jobs already enqueued keep their constraint; only the regular tasks are rebuilt, with
         * REPLACE.
         */
        fun setWifiOnly(context: Context, value: Boolean) {
            verifyIfInit()
            PreferenceManager.setWifiOnly(context, value)
            Tasks.scheduleRegularTasks(context, ExistingPeriodicWorkPolicy.REPLACE)
        }

        fun resetFirmwareUpdateTime() {
            verifyIfInit()
            RealmHolder.libraryRealm.use {
                it.executeTransaction(ResetFirmwareUpdateTimeTransaction())
            }
        }

        /**
         * When enabled, the log zip for the paired device is built on executorThread with a realm
         * opened on that thread, since Realm instances stay on the thread that opened them, then a
         * beacon upload is scheduled. Disabling only stores the flag.
         */
        fun setAutoLog(context: Context, enabled: Boolean) {
            verifyIfInit()
            RealmHolder.libraryRealm.use { it.executeTransaction(SetAutoLogTransaction(enabled)) }

            if (enabled) {
                executorThread.submit {
                    RealmHolder.libraryRealm.use { r ->
                        DwilenDevice.getPaired(r)?.let { device ->
                            DwilenBeaconMakerWorker.generateZip(context, device, BeaconGenerationReason.AUTO_LOG_ENABLED)
                            Tasks.scheduleBeaconUpload(context)
                        }
                    }
                }
            }
        }

        /**
         * Counts the device's DwilenFile records whose status is the DL ordinal; use closes the
         * realm once the count is taken.
         */
        fun getCountDownload(dwilenId: String?): Int {
            verifyIfInit()
            return RealmHolder.libraryRealm.use { realm ->
                realm.where(DwilenFile::class.java)
                    .equalTo("dwilenId", dwilenId)
                    .equalTo("status", DwilenFile.STATUS.DL.ordinal)
                    .findAll()
                    .size
            }
        }

        /**
         * Opens a realm on subscription, emits the DL count whenever the results change and are
         * loaded, and on dispose stops the query stream and closes that realm.
         * distinctUntilChanged drops repeats: counts 2, 2, 3 come out as 2, 3. Values arrive on
         * the main thread.
         */
        fun getCountDownloadObs(dwilenId: String?): Observable<Int> {
            verifyIfInit()
            return Observable.create<Int> { emitter ->

                val libraryRealm = RealmHolder.libraryRealm
                val disposable = libraryRealm.where(DwilenFile::class.java)
                    .equalTo("dwilenId", dwilenId)
                    .equalTo("status", DwilenFile.STATUS.DL.ordinal)
                    .findAll().asFlowable()
                    .filter { it.isValid && it.isLoaded }
                    .subscribe({
                        emitter.onNext(it.size)
                    }, {
                        emitter.tryOnError(it)
                    })

                emitter.setCancellable {
                    disposable.dispose()
                    libraryRealm.close()
                }
            }.distinctUntilChanged().observeOn(AndroidSchedulers.mainThread())
        }
    }
}
