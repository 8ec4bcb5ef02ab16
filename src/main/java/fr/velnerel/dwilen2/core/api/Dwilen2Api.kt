/*
 * Acts as the single entry point of the library, grouping pairing, device, settings, beacon,
 * service, scheduling, dependency lookup and styling calls into nested singletons that share the
 * state held here. init must run first. It sets up Realm, the logger and the DI container, checks
 * both databases, schedules background work when a device is paired, reacts to an app update, and
 * starts listening to Bluetooth adapter changes and log requests. Most settings and device changes
 * write to Realm or shared preferences, then hand follow-up work to WorkManager through Task,
 * whose unique work names keep one job per name. Beacons are built from the paired device, stored
 * in the removable database and uploaded later by the worker that scheduleBeaconUpload enqueues.
 */
package fr.velnerel.dwilen2.core.api

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.AsyncTask
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.github.florent37.application.provider.getApplication
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.DetectedActivity
import com.jakewharton.rxrelay2.PublishRelay
import com.polidea.rxandroidble2.RxBleAdapterStateObservable
import fr.velnerel.commondwilenlib.lib.beacon.BeaconCommon
import fr.velnerel.commondwilenlib.lib.beacon.FailContext
import fr.velnerel.commondwilenlib.lib.beacon.FailReason
import fr.velnerel.commondwilenlib.lib.beacon.NameGenerator as BeaconNameGenerator
import fr.velnerel.commondwilenlib.lib.beacon.PreferenceManager as BeaconManager
import fr.velnerel.commondwilenlib.lib.model.BeaconGenerationReason
import fr.velnerel.commondwilenlib.lib.notifications.RxNotificationReceiver
import fr.velnerel.dwilen2.core.datasource.ConnectivityDataSource
import fr.velnerel.dwilen2.core.event.bluetoothEventsStateOnly
import fr.velnerel.dwilen2.core.event.dwilenRecordingIsPauseMode
import fr.velnerel.dwilen2.core.event.dwilenServiceEvents
import fr.velnerel.dwilen2.core.event.eventLastConnectionDateChanged
import fr.velnerel.dwilen2.core.issue.BluetoothAuthorizationIssue
import fr.velnerel.dwilen2.core.lib.Config
import fr.velnerel.dwilen2.core.lib.R
import fr.velnerel.dwilen2.core.lib.background.DwilenService
import fr.velnerel.dwilen2.core.lib.background.DwilenServiceStatus
import fr.velnerel.dwilen2.core.lib.background.RealmHolder
import fr.velnerel.dwilen2.core.lib.background.background.DwilenScanner
import fr.velnerel.dwilen2.core.lib.background.broadcast.BroadcastRegistry
import fr.velnerel.dwilen2.core.lib.background.database.entities.important.DwilenDeviceR
import fr.velnerel.dwilen2.core.lib.background.database.entities.important.DwilenFirmware
import fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenCurrentFirmwareFlash
import fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenFileR
import fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.BluetoothInfo
import fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenBeacon
import fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.FailError
import fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.WifiOnlyInfo
import fr.velnerel.dwilen2.core.lib.background.job.DwilenBeaconMakerWorker
import fr.velnerel.dwilen2.core.lib.background.job.DwilenBeaconUploadWorker
import fr.velnerel.dwilen2.core.lib.background.job.DwilenPlatformDownloadWorker
import fr.velnerel.dwilen2.core.lib.background.job.DwilenPlatformUploadWorker
import fr.velnerel.dwilen2.core.lib.background.job.DwilenStartServiceWorker
import fr.velnerel.dwilen2.core.lib.background.job.DwilenUploadFileWorker
import fr.velnerel.dwilen2.core.lib.background.preferences.PreferenceConstants
import fr.velnerel.dwilen2.core.lib.background.preferences.PreferenceManager
import fr.velnerel.dwilen2.core.lib.background.rest.model.BeaconDwilen2
import fr.velnerel.dwilen2.core.lib.background.service.ActivityRecBRDW2
import fr.velnerel.dwilen2.core.lib.log.FileLogger
import fr.velnerel.dwilen2.core.lib.util.CacheUtilities
import fr.velnerel.dwilen2.core.lib.util.HashUtils
import fr.velnerel.dwilen2.core.lib.util.Logger
import fr.velnerel.dwilen2.core.lib.util.NameGenerator
import fr.velnerel.dwilen2.core.utils.Dw2FlavorHelper
import fr.velnerel.dwilen2.core.utils.isServiceRunning
import fr.velnerel.dwilen2.ui.activity.ActivityDwilenCamera
import fr.velnerel.dwilen2.ui.feature.settings.view.ActivityDwilen2Settings
import fr.velnerel.dwilen2.ui.feature.settings.view.Dwilen2ConnectionState
import fr.velnerel.dwilen2.ui.feature.settings.view.Recording
import fr.velnerel.dwilen2.ui.utils.IPreferencesUtils
import fr.velnerel.dwilen2.ui.utils.Utils
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmObject
import io.realm.exceptions.RealmFileException
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.charset.Charset
import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import okio.buffer
import okio.sink
import okio.source
import org.kodein.di.DI
import org.kodein.di.LateInitDI
import org.kodein.di.direct
import org.kodein.di.factory
import org.kodein.di.instance
import org.zeroturnaround.zip.ZipUtil

object Dwilen2Api {
    /**
     * Log tag used by every nested object that logs without passing its own tag.
     */
    private const val TAG = "dwilen"

    /**
     * Holds the Bluetooth adapter and notification subscriptions made in init. It is private and
     * nothing here disposes it, so those subscriptions stay active as long as this object.
     */
    private val mCompositeDisposable = CompositeDisposable()

    @PublishedApi
    internal val lateInitKodein = LateInitDI()
    /**
     * Assigned in init. Settings and Style read the flavor, colors, fonts and incognito durations
     * from it, and reading it before init throws UninitializedPropertyAccessException.
     */
    internal lateinit var configurationProvider: DwilenConfigurationProvider
    /**
     * Filled from the package info in init. Both values keep their previous contents, empty and 0
     * on a first call, when the package lookup fails.
     */
    internal var currentVersion: String = ""
    internal var currentBuild: Int = 0
    /**
     * Atomic so that Device.isConnecting and setIsConnecting can read and set the flag from
     * different threads.
     */
    internal var mIsConnecting: AtomicBoolean = AtomicBoolean(false)

    /**
     * Sets up the library for the process. The order matters: later steps open Realm databases and
     * resolve DI instances, which only work after Realm.init has run and baseDI is set. Every step
     * after the package lookup runs whether or not that lookup succeeds.
     */
    fun init(context: Context, configurationProvider: DwilenConfigurationProvider) {
        Realm.init(context)
        Logger.initLogger(context)

        Dwilen2Api.configurationProvider = configurationProvider
        val di = DI {
            import(diModule(context))
        }
        // Injection.instance and Injection.factory resolve through this container, so they only
        // work from this point on.
        lateInitKodein.baseDI = di

        val pm = context.packageManager

        // open each database once; a database file that can't be opened is deleted
        try {
            // Opening and closing each database checks that its file is readable. On
            // RealmFileException the file is deleted, so the next open starts an empty database
            // and its stored data is lost. Both checks must run before either database is used
            // further down.
            RealmHolder.important.use { }
        } catch (realmFileException: RealmFileException) {
            Logger.e(TAG, realmFileException)
            File(RealmHolder.importantConfiguration.path).delete()
        }

        try {
            // The removable database gets the same check on its own, so a damaged important file
            // does not keep the removable file from being checked.
            RealmHolder.removable.use { }
        } catch (realmFileException: RealmFileException) {
            Logger.e(TAG, realmFileException)
            File(RealmHolder.removableConfiguration.path).delete()
        }

        // if a device is paired, start upload task & service
        if (Device.hasPairedDevice()) {
            // Beacon creation is enqueued only when BeaconDwilen2.canGenerateBeacon allows it, and
            // platform download only when canCheckFirmware does. Both use unique work names, so
            // calling init again keeps one job of each.
            Task.scheduleBeaconCreation()
            Task.schedulePlatformDownload(context)
            // A stored sync duration of 0, or no stored value, schedules no periodic start here.
            // For example, a stored 30 enqueues DwilenStartServiceWorker every 30 minutes.
            val duration = PreferenceManager.getInt(
                context,
                PreferenceConstants.KEY_SETTINGS_DWILEN_SYNC, 0,
            )
            if (duration > 0) {
                Service.scheduleServicePeriodically(context, duration)
            }
        }

        try {
            val info = pm.getPackageInfo(context.packageName, 0)
            currentBuild = info.versionCode
            currentVersion = info.versionName

            // This is the build saved on the previous launch, or 0 when nothing was saved, so a
            // first install also enters the update branch. Example: a saved 230 with current build
            // 240 enters the branch, while equal builds skip it.
            val lastVersion = PreferenceManager.getInt(context, PreferenceConstants.KEY_BUILD_VERSION, 0)

            if (lastVersion < currentBuild) {
                // App has been updated
                DwilenDeviceR.getPaired()?.let {
                    Beacon.generateBeaconForReasonAndSchedule(context, BeaconGenerationReason.APP_UPDATE, it)
                }
                // When the saved build is 234 or lower, the three named unique works are cancelled
                // before initTask enqueues them again. A first install with lastVersion 0 also
                // takes this path.
                if (lastVersion <= 234) {
                    val manager = WorkManager.getInstance()
                    manager.cancelUniqueWork("DwilenBeaconMakerJob")
                    manager.cancelUniqueWork("DwilenPlatformDownload")
                    manager.cancelUniqueWork("DwilenStartServiceJob")
                }
                // initTask re-applies the service mode and re-enqueues beacon creation and
                // platform download, so they follow the current settings.
                Task.initTask(context)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // When the package is not found, currentBuild and currentVersion keep their previous
            // values and the update branch is skipped.
            Logger.e(TAG, e)
        }

        // Saved on every init, so the next launch compares against this build. After a failed
        // lookup it stores whatever currentBuild already holds.
        PreferenceManager.set(context, PreferenceConstants.KEY_BUILD_VERSION, currentBuild)
        // Any firmware flash record left in the removable database by a previous run is deleted
        // here, so no flash state carries over into a new process.
        RealmHolder.removable.use { realm ->
            realm.executeTransaction {
                it.where(DwilenCurrentFirmwareFlash::class.java)
                    .findAll().deleteAllFromRealm()
            }
        }

        // Adapter state changes are received on the IO scheduler. Only STATE_OFF and STATE_ON are
        // acted on, and every other state is ignored. An error is only logged, and it ends this
        // subscription.
        mCompositeDisposable.addAll(
            RxBleAdapterStateObservable(context)
                .subscribeOn(Schedulers.io())
                .subscribe({ state ->
                    if (state == RxBleAdapterStateObservable.BleAdapterState.STATE_OFF) {
                        onBleOff(context)
                    } else if (state == RxBleAdapterStateObservable.BleAdapterState.STATE_ON) {
                        onBleOn(context)
                    }
                }, { e ->
                    Logger.e(TAG, e)
                })
        )

        // notification recieveur pour les logs
        RxNotificationReceiver(context).subscribe(
            {
                // Only the SEND_LOGS notification type triggers generateLogZip. It builds the zip
                // with the FORCED reason and queues it for upload.
                if (it == RxNotificationReceiver.NotificationType.SEND_LOGS) {
                    generateLogZip(context, BeaconGenerationReason.FORCED)
                }
            },
            {
                Logger.e(TAG, it)
            },
        ).addTo(mCompositeDisposable)

        // The lifecycle observer comes from the DI container, so this step relies on baseDI having
        // been set earlier in init.
        ProcessLifecycleOwner.get().lifecycle.addObserver(Injection.instance<LifecycleObserver>())

        Injection.instance<BluetoothAuthorizationIssue>().init()
    }

    /**
     * Stores the time Bluetooth went off in the beacon preferences, then pushes the state value to
     * bluetoothEventsStateOnly for its subscribers.
     */
    private fun onBleOff(poContext: Context) {
        BeaconManager.setLastBleOff(poContext, System.currentTimeMillis())
        bluetoothEventsStateOnly.accept(10)
        Logger.d(TAG, "Bluetooth Désactivé")
    }

    /**
     * Mirrors onBleOff for the adapter turning on, storing the time in the matching preference and
     * pushing the other state value.
     */
    private fun onBleOn(poContext: Context) {
        BeaconManager.setLastBleOn(poContext, System.currentTimeMillis())
        bluetoothEventsStateOnly.accept(12)
        Logger.d(TAG, "Bluetooth Activé")
    }

    /**
     * Merges the rotated .log files into one dwilen-log.log, zips it with a freshly generated
     * beacon file in the cache directory, and queues DwilenUploadFileWorker to upload the zip. The
     * file is returned as soon as the work is enqueued, before any upload runs. Writing
     * beacon.json can throw IOException.
     */
    fun generateLogZip(context: Context, reason: BeaconGenerationReason, dateName: Boolean = false): File {
        Logger.clearJunkFiles(context)
        // The merged file itself is left out of the list, so its earlier content is never merged
        // back into itself.
        val logFiles = FileLogger.getLogDirectory(context).listFiles { _, name -> name.endsWith(".log") && name != "dwilen-log.log" }
        val beaconFile = Beacon.generateBeacon(context, reason)
        val realmFiles = Beacon.getRealmFiles(context)
        val allFiles = logFiles + beaconFile + realmFiles
        // Without dateName the zip always gets the same name, so each call replaces the previous
        // archive. With dateName, the name carries the generation date.
        val outputName = if (dateName) {
            NameGenerator.generateWithDate("Logs", "zip")
        } else {
            "dwilen2.zip"
        }

        // The log files, beacon.json and the Realm copies all live in the log directory, so the
        // merged log is written there too.
        val logFile = File(allFiles.first().parent, "dwilen-log.log")
        val raf = RandomAccessFile(logFile, "rw")
        // Truncating first means the merged log holds only the files merged by this call, not
        // content left from an earlier call.
        raf.setLength(0)

        // Files are written oldest first, so the merged log reads in time order. For example,
        // files last modified at times 3, 1 and 2 are written in the order 1, 2, 3.
        for (file in logFiles.asList().sortedBy { it.lastModified() }) {
            raf.write(file.readBytes())
        }

        raf.close()

        // An older zip with the same name is deleted first, so packEntries writes a fresh archive
        // instead of meeting an existing file.
        val toUpload = File(context.cacheDir, outputName)
        if (toUpload.exists()) {
            toUpload.delete()
        }

        // Only the merged log and the beacon file are placed in this archive.
        ZipUtil.packEntries(arrayOf(logFile, beaconFile), toUpload)

        // The worker receives the zip path in its input data under PATH_FILE_LOG_TO_UPLOAD. It
        // waits for any connected network, whatever the Wi-Fi-only setting.
        WorkManager.getInstance().enqueue(
            OneTimeWorkRequest.Builder(DwilenUploadFileWorker::class.java)
                .setInputData(
                    androidx.work.workDataOf(
                        "PATH_FILE_LOG_TO_UPLOAD" to toUpload.absolutePath,
                    ),
                )
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build(),
                )
                .build(),
        )

        return toUpload
    }

    /**
     * Zips every .log file, the given beacon file and fresh copies of both Realm databases into
     * the cache directory, and returns the archive without scheduling an upload. Unlike
     * generateLogZip, no merge is done, and a merged dwilen-log.log already present is packed as
     * it stands.
     */
    internal fun generateZipFile(
        context: Context,
        beaconFile: File,
        dateName: Boolean = false,
    ): File {
        val logFiles = FileLogger.getLogDirectory(context).listFiles { _, name -> name.endsWith(".log") }
        val realmFiles = Beacon.getRealmFiles(context)
        val allFiles = logFiles + beaconFile + realmFiles
        val outputName = if (dateName) {
            NameGenerator.generateWithDate("Logs", "zip")
        } else {
            "dwilen2.zip"
        }

        val toUpload = File(context.cacheDir, outputName)
        if (toUpload.exists()) {
            toUpload.delete()
        }

        ZipUtil.packEntries(
            allFiles,
            toUpload,
        )
        return toUpload
    }

    /**
     * Resolved on each read from the application provider. The !! throws NullPointerException when
     * no application is available.
     */
    val applicationContext: Context
        get() = getApplication()?.applicationContext!!

    object Settings {
        /**
         * Updates the Wi-Fi-only statistics in the removable database, then stores the preference.
         * Platform download is re-enqueued with REPLACE because an enqueued request keeps the
         * network constraint it was built with.
         */
        fun setWifiOnly(context: Context, value: Boolean) {
            if (value) {
                Beacon.wifiOnlyEnabled()
            } else {
                Beacon.wifiOnlyDisabled()
            }
            PreferenceManager.set(context, PreferenceConstants.KEY_WIFI_ONLY, value)
            // recheck for firmware update, as wifionly setting just changed
            Task.schedulePlatformDownload(context, ExistingPeriodicWorkPolicy.REPLACE)
        }

        fun isWifiOnly(context: Context): Boolean =
            PreferenceManager.getBoolean(context, PreferenceConstants.KEY_WIFI_ONLY, false)

        fun getMinutesSettings(context: Context): Int =
            PreferenceManager.getInt(context, PreferenceConstants.KEY_SETTINGS_DWILEN_SYNC, 0)

        /**
         * A missing pause end time yields Date(0), which isRecordingMode reads as recording.
         */
        fun getSleepEndDateSettings(context: Context): Date =
            Date(PreferenceManager.getLong(context, PreferenceConstants.KEY_PAUSE_END_TIME, 0))

        fun isNotificationEnabled(prefUtils: IPreferencesUtils) =
            prefUtils.dwilenNotification

        fun setNotificationEnabled(prefUtils: IPreferencesUtils, value: Boolean) {
            prefUtils.dwilenNotification = value
        }

        /**
         * Goes through applicationContext, so it needs an available application.
         */
        fun changeIsRemoteApiAllowed(isAllowed: Boolean) {
            PreferenceManager.set(applicationContext, PreferenceConstants.KEY_REMOTE_ALLOWED, isAllowed)
        }

        val isPauseAvailable: Boolean
            get() = !Dw2FlavorHelper.isMatmut &&
                (Device.pairedDevice?.fw_version?.let { Version.isVersionAboveOrEqual(it, "13.196.0.0") } ?: false)

        val appFlavor: String
            get() = configurationProvider.getAppFlavor()

        /**
         * Builds a Completable that waits for a running service to stop, starts the service with
         * the pause duration, and completes only on the next dwilenRecordingIsPauseMode value.
         * Nothing is stopped or started until the caller subscribes.
         */
        fun setDeviceRecordingInPauseMode(duration: Int): Completable {
            Logger.d("settingView", "Set device in pause recording mode")

            return Service.stopDwilenServices()
                .andThen(
                    CompletableSource { completable ->
                        Service.startSleepFromAppForeground(applicationContext, duration)
                        // Completes right after the start request is sent. The actual switch into
                        // pause is awaited by handleEventPauseMode.
                        completable.onComplete()
                    },
                )
                .andThen(
                    handleEventPauseMode(),
                )
        }

        /**
         * Chains four steps, each starting after the previous one completes: stop the service,
         * send a pause time of 0, start the service in the background, then clear the stored end
         * date. Completion does not wait for any service event.
         */
        fun setDeviceRecordingInResumePause(): Completable {
            Logger.d("settingView", "Set device in recording mode")

            return Service.stopDwilenServices()
                .andThen(
                    CompletableSource { completable ->
                        Service.stopSleepFromAppForeground(applicationContext)
                        completable.onComplete()
                    },
                )
                .andThen(
                    CompletableSource { completable ->
                        Service.startServiceAppInBackground(applicationContext)
                        completable.onComplete()
                    },
                )
                .andThen(
                    CompletableSource { completable ->
                        resetSleepEndDate(applicationContext)
                        completable.onComplete()
                    },
                )
        }

        /**
         * Completes on the main thread at the first value from dwilenRecordingIsPauseMode, whether
         * that value is true or false. The value itself is dropped.
         */
        private fun handleEventPauseMode(): Completable =
            dwilenRecordingIsPauseMode
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .ignoreElements()

        /**
         * Removing the key makes isRecordingMode return RECORDING again. A RESUME_DEVICE beacon is
         * stored and queued only when a device is paired, and subscribers of
         * dwilenRecordingIsPauseMode then receive false.
         */
        fun resetSleepEndDate(context: Context) {
            PreferenceManager.remove(context, PreferenceConstants.KEY_PAUSE_END_TIME)
            DwilenDeviceR.getPaired()?.let {
                Beacon.generateBeaconForReasonAndSchedule(context, BeaconGenerationReason.RESUME_DEVICE, it)
            }
            dwilenRecordingIsPauseMode.accept(false)
            Logger.d("settingView", "onUploadSleepComplete sleep removed")
        }

        /**
         * Opens the removable database for each read and closes it once the count is taken.
         */
        val countDownload: Int
            get() = RealmHolder.removable.use { realm ->
                DwilenFileR.countDownloadTrip(realm)
            }

        internal fun getCustomIncognitoDurationList(): Map<String, Int> {
            return configurationProvider.getIncognitoDurationList()
        }

        /**
         * Pause takes priority over Bluetooth: a paused device reports STATUS_INCOGNITO even with
         * Bluetooth off. Otherwise the result only reflects whether Bluetooth is enabled.
         */
        fun getDwilenState(): Dwilen2ConnectionState {
            return when (isRecordingMode()) {
                Recording.PAUSE -> Dwilen2ConnectionState.STATUS_INCOGNITO
                else -> {
                    if (!ConnectivityDataSource.isBluetoothEnabled()) {
                        Dwilen2ConnectionState.STATUS_DISCONNECTED_NO_BLUETOOTH
                    } else {
                        Dwilen2ConnectionState.STATUS_CONNECTED
                    }
                }
            }
        }

        fun isRecordingMode(): Recording {
            // Only a stored end time of exactly 0 reads as RECORDING. Any other value, including a
            // time already in the past, reads as PAUSE until resetSleepEndDate removes it.
            return if (getSleepEndDateSettings(applicationContext).time == 0L) Recording.RECORDING else Recording.PAUSE
        }
    }

    object Version {
        fun isVersionAbove(oldVersion: String, newVersion: String): Boolean {
            val new = newVersion.split(".")
                .map {
                    it.toInt()
                } // should have 4 numbers
            val old = oldVersion.split(".")
                .map {
                    it.toInt()
                } // should have 4 numbers

            for (i in 0..3) {
                if (old[i] > new[i])
                    return false
                if (old[i] < new[i])
                    return true
            }

            // Reached only when all four parts match, so equal versions count as above.
            return true
        }

        fun isVersionAboveOrEqual(currentVersion: String, targetVersion: String): Boolean {
            val firmwareVersion: MutableList<Int> = targetVersion.split(".")
                .mapNotNull { p ->
                    p.toIntOrNull()
                }.toMutableList()
            val deviceVersion: MutableList<Int> = currentVersion.split(".")
                .mapNotNull { p ->
                    p.toIntOrNull()
                }.toMutableList()

            if (deviceVersion.size == 4 && firmwareVersion.size == 4) {
                for (i in 0..3) {
                    // Check digits 1 by 1
                    if (deviceVersion[i] > firmwareVersion[i]) {
                        // current version is above target version
                        return true
                    } else if (deviceVersion[i] < firmwareVersion[i]) {
                        // current version is below target version
                        return false
                    }
                }
                // If we have reached here, it means all digits match, so the versions are equal
                return true
            } else {
                // The input versions have an incorrect number of digits, do not compare them
                return false
            }
        }
    }

    object Device {
        /**
         * Each event from dwilenServiceEvents is replaced by a fresh call to
         * Settings.getDwilenState. The emitted value therefore depends on the pause setting and
         * Bluetooth, not on the event's content.
         */
        val deviceConnectionStatusObservable: Observable<Dwilen2ConnectionState>
            get() = dwilenServiceEvents.map { Settings.getDwilenState() }

        /**
         * Emits the current last connection date first, then re-reads it from the paired device on
         * every change event. Date(1) is emitted when there is no device or no date, and
         * distinctUntilChanged drops repeats of the same date. Each read of this property builds a
         * new observable.
         */
        val deviceLastConnectionDateTimeObservable: Observable<Date>
            get() = eventLastConnectionDateChanged
                .map {
                    pairedDevice?.lastConnection ?: Date(1)
                }
                .startWith(pairedDevice?.lastConnection ?: Date(1))
                .distinctUntilChanged()

        fun isConnecting(): Boolean = mIsConnecting.get()

        fun setIsConnecting(value: Boolean) {
            mIsConnecting.set(value)
        }

        /**
         * Delegates to the shared DwilenScanner instance and returns its start result. stopScan
         * and isScanRunning use the same instance.
         */
        fun scanDevices(context: Context, listener: DwilenScanner.OnScanListener): Boolean {
            return DwilenScanner.get().start(context, listener)
        }

        fun stopScan(): Boolean {
            return DwilenScanner.get().stop()
        }

        fun isScanRunning(): Boolean {
            return DwilenScanner.get().isRunning
        }

        /**
         * Queries the database on every read, so consecutive reads can differ after pairing or
         * unpairing.
         */
        val pairedDevice: DwilenDeviceR?
            get() {
                return DwilenDeviceR.getPaired()
            }

        fun hasPairedDevice(): Boolean {
            return DwilenDeviceR.hasPaired()
        }

        /**
         * Get formatted last connection date
         */
        fun getLastConnectionDate(): String? =
            pairedDevice?.lastSynchronisationDate?.let {
                Utils.formatDate(
                    it,
                )
            }

        /**
         * Only TIMEOUT and DISCONNECTED count as inactive, and Service.status reports DISCONNECTED
         * whenever no service instance exists.
         */
        val isDeviceActif: Boolean
            get() = Service.status() != DwilenServiceStatus.TIMEOUT &&
                Service.status() != DwilenServiceStatus.DISCONNECTED

        /**
         * Stops the service, then asks DwilenDeviceR to unpair the current device, passing remove
         * through. Only when that call returns an id are the device's files, the cached file
         * folder and its firmware record deleted. In every case the stored check, download,
         * upload, beacon upload and pause times are removed, scheduled broadcasts are cancelled
         * and the callback is notified, and the result is always true.
         */
        fun unpair(context: Context, remove: Boolean = false): Boolean {
            Service.stop(context)
            DwilenDeviceR.unpairCurrent(remove)?.let { id ->
                DwilenFileR.clearAllForDwilen(id)
                try {
                    // A failure while deleting the cache folder is logged and does not stop the
                    // firmware cleanup that follows.
                    CacheUtilities.getDir(context, CacheUtilities.Folders.FILE).delete()
                } catch (e: Exception) {
                    Logger.e(TAG, e)
                }
                RealmHolder.important.use { realm ->
                    realm.executeTransaction { r ->
                        DwilenFirmware.findForDwilenId(r, id)?.let { RealmObject.deleteFromRealm(it) }
                    }
                }
            }
            BroadcastRegistry.Process.cancelAll(context)
            PreferenceManager.remove(context, PreferenceConstants.KEY_PREF_LAST_CHECK)
            PreferenceManager.remove(context, PreferenceConstants.KEY_LAST_DOWNLOAD)
            PreferenceManager.remove(context, PreferenceConstants.KEY_LAST_UPLOAD)
            PreferenceManager.remove(context, PreferenceConstants.KEY_LAST_UPLOAD_BEACON)
            PreferenceManager.remove(context, PreferenceConstants.KEY_PAUSE_END_TIME)

            // Only the callback set by the last startPairingProcess is notified, and nothing is
            // called when none was set.
            Ui.pairingCallback?.onDwilenUnpaired()

            return true
        }

        @Suppress("DEPRECATION")
        internal fun getDeviceInfo(): String {
            val context = Dwilen2Api.applicationContext
            val device = pairedDevice
            return buildString {
                append('\n')
                append(
                    context.getString(R.string.information_device),
                    device?.name,
                )
                append('\n')
                append(
                    context.getString(R.string.information_pairing_date),
                    device?.pairTime?.let {
                        Utils.formatDate(
                            it,
                        )
                    } ?: "never",
                )
                append('\n')
                append(context.getString(R.string.information_firmware_version), device?.fw_version)
                append('\n')
                append(context.getString(R.string.information_bootloader_version), device?.cpu_bl)
                append('\n')
                append(context.getString(R.string.information_library_version), "1.9.2")
            }
        }

        /**
         * Completes pairing: clears every stored beacon, marks the paired device as PAIRED,
         * schedules the background tasks, flags them as scheduled and deletes every unpaired
         * device record. It then stores an INSTALLATION_SUCCESS beacon.
         */
        fun setCurrentPairedDeviceAsBonded(context: Context) {
            RealmHolder.removable.use { realm ->
                realm.executeTransaction {
                    it.where(DwilenBeacon::class.java).findAll().deleteAllFromRealm()
                }
            }
            RealmHolder.important.use { realm ->
                val paired = DwilenDeviceR.getPaired(realm, true)
                realm.executeTransaction { r ->
                    paired?.pairMethod = DwilenDeviceR.PAIRMETHOD.PAIRED.name
                    // Scheduling runs inside the write transaction, before periodicTaskScheduled
                    // is set and before the unpaired rows are deleted.
                    Task.initTask(context)
                    paired?.periodicTaskScheduled = true
                    r.where(DwilenDeviceR::class.java).equalTo("paired", false)
                        .findAll().deleteAllFromRealm()
                }
            }

            // Read after both transactions have committed, so the beacon is built from the updated
            // device record.
            DwilenDeviceR.getPaired()?.let {
                Beacon.generateBeaconForReasonAndSchedule(context, BeaconGenerationReason.INSTALLATION_SUCCESS, it)
            }
        }

        /**
         * Stores the user's choice on the paired device. Enabling it also builds a log zip with
         * the AUTO_LOG_ENABLED reason and queues a beacon upload on a background thread.
         */
        fun setCurrentPairedDeviceAutoLog(context: Context, enabled: Boolean) {
            RealmHolder.important.use { realm ->
                realm.executeTransaction { r ->
                    DwilenDeviceR.getPaired(r, true)?.userAutoUploadLog = enabled
                }
            }
            if (enabled) {
                // The removable Realm is opened inside the background task because a Realm
                // instance can only be used on the thread that opened it.
                AsyncTask.execute {
                    RealmHolder.removable.use { realm ->
                        DwilenBeaconMakerWorker.generateLogZip(context, realm, BeaconGenerationReason.AUTO_LOG_ENABLED)
                    }
                    Task.scheduleBeaconUpload(context)
                }
            }
        }

        /**
         * False when no device is paired. isServerAutoLogEnabled below follows the same rule.
         */
        val isUserAutoLogEnabled: Boolean
            get() = DwilenDeviceR.getPaired()?.userAutoUploadLog ?: false

        val isServerAutoLogEnabled: Boolean
            get() = DwilenDeviceR.getPaired()?.serverAutoUploadLog ?: false

        /**
         * Deletes every device record, paired or not, and leaves files, preferences and scheduled
         * work untouched.
         */
        fun clear() {
            RealmHolder.important.use { realm ->
                realm.executeTransaction {
                    it.where(DwilenDeviceR::class.java).findAll().deleteAllFromRealm()
                }
            }
        }

        /**
         * Reset last time a firmware upload was done
         */
        fun resetFirmwareUpdateTime(context: Context) {
            // Stores 0 as the last upload time instead of removing the key.
            PreferenceManager.set(context, PreferenceConstants.KEY_LAST_UPLOAD, 0L)
        }

        /**
         * Changes the PIN on the paired device record only. Without a paired device the
         * transaction writes nothing.
         */
        fun updatePairedPin(pinCode: String) {
            RealmHolder.important.use { realm ->
                realm.executeTransaction {
                    val paired = DwilenDeviceR.getPaired(it, true)
                    if (paired != null) {
                        paired.pinCode = pinCode
                    }
                }
            }
        }

        /**
         * Resets the last upload time, starts the service if it is not running, and queues both a
         * platform upload and a beacon upload.
         */
        internal fun forceTripsSynchronization() {
            resetFirmwareUpdateTime(applicationContext)
            Service.startServiceAppInBackground(applicationContext)
            Task.schedulePlatformUpload(applicationContext)
            Task.scheduleBeaconUpload(applicationContext)
        }
    }

    object Ui {
        /**
         * Set by startPairingProcess and not cleared when pairing ends, so unpair can still report
         * to it later.
         */
        var pairingCallback: PairingCallback? = null
        /**
         * The current pairing event subscription. Keeping it here lets a new pairing process
         * dispose the previous one.
         */
        private var currentDisposable: Disposable? = null

        fun getSettingsIntent(poContext: Context): Intent =
            ActivityDwilen2Settings.getIntent(poContext)

        /**
         * Registers the callback, replaces any earlier pairing subscription and then opens the
         * camera activity. The subscription is made before the activity starts because
         * eventPairing is a PublishRelay and does not replay earlier events.
         */
        fun startPairingProcess(poContext: Context, poCallback: PairingCallback) {
            pairingCallback = poCallback

            currentDisposable?.dispose()
            currentDisposable = Events.eventPairing
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(
                    {
                        when (it) {
                            PairingStatus.PAIRED -> {
                                poCallback.onDwilenPaired(poContext)
                                currentDisposable?.dispose()
                            }

                            PairingStatus.ERROR -> {
                                poCallback.onDwilenPairingError(poContext)
                                currentDisposable?.dispose()
                            }

                            // SUPPORT leaves the subscription active, so the same pairing can
                            // still end with PAIRED, ERROR or CANCELLED. The other three statuses
                            // dispose the subscription after calling back.
                            PairingStatus.SUPPORT -> {
                                poCallback.onAskForSupport(poContext)
                            }

                            PairingStatus.CANCELLED -> {
                                poCallback.onCancelled(poContext)
                                currentDisposable?.dispose()
                            }
                        }
                    },
                    { e -> Logger.e(TAG, e) },
                )

            poContext.startActivity(ActivityDwilenCamera.getIntent(poContext))
        }

        interface PairingCallback {
            fun onDwilenPaired(poContext: Context)
            fun onDwilenPairingError(poContext: Context)
            fun onAskForSupport(poContext: Context)
            fun onCancelled(poContext: Context)
            fun onDwilenUnpaired()
        }

        object Events {
            /**
             * Pairing results are pushed here. Only subscribers present at the moment of emission
             * receive them.
             */
            val eventPairing: PublishRelay<PairingStatus> = PublishRelay.create()
        }

        enum class PairingStatus {
            PAIRED,
            ERROR,
            SUPPORT,
            CANCELLED,
        }
    }

    object Beacon {
        // store the current time as the last time the app was in foreground
        fun updateLastForegroundTime(context: Context) {
            PreferenceManager.set(context, PreferenceConstants.KEY_LAST_FOREGROUND, System.currentTimeMillis())
        }

        @Throws(IOException::class)
        fun generateBeaconForced(context: Context): File? {
            return generateBeacon(context, BeaconGenerationReason.FORCED)
        }

        /**
         * Builds a beacon for the given device and reason. When a beacon comes back, it is stored
         * in the removable database under the pair's first value and an upload is queued;
         * otherwise nothing is stored or scheduled.
         */
        internal fun generateBeaconForReasonAndSchedule(
            context: Context,
            reason: BeaconGenerationReason,
            device: DwilenDeviceR,
        ) {
            val t = BeaconDwilen2.generateBeacon(context, device, reason)
            t.second?.let { b ->
                RealmHolder.removable.use { realm ->
                    DwilenBeaconMakerWorker.addBeaconToRealm(realm, b, t.first)
                }
                Task.scheduleBeaconUpload(context)
            }
        }

        /**
         * Builds a beacon for the paired device, which may be null, and writes it to beacon.json.
         * It returns null when no beacon was produced and never stores anything in the database.
         */
        @Throws(IOException::class)
        fun generateBeacon(
            context: Context,
            reason: BeaconGenerationReason,
        ): File? {
            val device = DwilenDeviceR.getPaired()
            val beacon = BeaconDwilen2.generateBeacon(context, device, reason).second
            return beacon?.let { beaconToFile(context, it) }
        }

        @Throws(IOException::class)
        internal fun beaconToFile(context: Context, beacon: BeaconCommon): File {
            val beaconAsString = beacon.toJson()
            val logDirectory = FileLogger.getLogDirectory(context)
            val output = File(logDirectory, "beacon.json")
            if (!output.exists()) {
                output.createNewFile()
            }
            output.sink().buffer().use {
                it.writeString(beaconAsString, Charset.defaultCharset())
                it.flush()
            }
            return output
        }

        /**
         * Copies both Realm database files into the log directory as dwilenremovable.realm and
         * dwilenimportant.realm, overwriting older copies. copyTo throws when a source file does
         * not exist.
         */
        internal fun getRealmFiles(context: Context): List<File> {
            val logDirectory = FileLogger.getLogDirectory(context)
            val removableCopy = File(logDirectory, "dwilenremovable.db".replace(".db", ".realm"))
            val importantCopy = File(logDirectory, "dwilenimportant.db".replace(".db", ".realm"))
            File(RealmHolder.removableConfiguration.path).copyTo(removableCopy, true)
            File(RealmHolder.importantConfiguration.path).copyTo(importantCopy, true)
            return listOf(removableCopy, importantCopy)
        }

        /**
         * Counts how often Wi-Fi-only is turned on. The first call creates the record with count 1
         * and the current time. Later calls set the flag, add one to the count, treating a null
         * count as 0, and refresh the time; for example, a stored count of 2 becomes 3.
         */
        internal fun wifiOnlyEnabled() {
            RealmHolder.removable.use { realm ->
                realm.executeTransaction { r ->
                    val wifiOnlyInfo = r.where(WifiOnlyInfo::class.java).findFirst()
                    if (wifiOnlyInfo == null) {
                        r.insertOrUpdate(WifiOnlyInfo(true, 1, Date()))
                    } else {
                        wifiOnlyInfo.wifiOnlyOn = true
                        wifiOnlyInfo.wifiOnlyCount = (wifiOnlyInfo.wifiOnlyCount ?: 0) + 1
                        wifiOnlyInfo.wifiOnlyDatetime = Date()
                    }
                }
            }
        }

        /**
         * Only clears the flag and keeps the count and time. When no record exists yet, one is
         * created with count 0 and no time.
         */
        internal fun wifiOnlyDisabled() {
            RealmHolder.removable.use { realm ->
                realm.executeTransaction { r ->
                    val wifiOnlyInfo = r.where(WifiOnlyInfo::class.java).findFirst()
                    if (wifiOnlyInfo == null) {
                        r.insertOrUpdate(WifiOnlyInfo(false, 0, null))
                    } else {
                        wifiOnlyInfo.wifiOnlyOn = false
                    }
                }
            }
        }

        /**
         * Works like wifiOnlyDisabled for Bluetooth: it sets bleOn and leaves the off counter and
         * its time unchanged.
         */
        fun bluetoothEnabled() {
            RealmHolder.removable.use { realm ->
                realm.executeTransaction { r ->
                    val bluetoothInfo = r.where(BluetoothInfo::class.java).findFirst()
                    if (bluetoothInfo == null) {
                        r.insertOrUpdate(BluetoothInfo(true, 0, null))
                    } else {
                        bluetoothInfo.bleOn = true
                    }
                }
            }
        }

        /**
         * Counts Bluetooth turn-offs the way wifiOnlyEnabled counts Wi-Fi-only turn-ons. For
         * example, a stored count of 2 becomes 3, stamped with the current time.
         */
        fun bluetoothDisabled() {
            RealmHolder.removable.use { realm ->
                realm.executeTransaction { r ->
                    val bluetoothInfo = r.where(BluetoothInfo::class.java).findFirst()
                    if (bluetoothInfo == null) {
                        r.insertOrUpdate(BluetoothInfo(false, 1, Date()))
                    } else {
                        bluetoothInfo.bleOn = false
                        bluetoothInfo.bleOffCount = (bluetoothInfo.bleOffCount ?: 0) + 1
                        bluetoothInfo.bleOffDatetime = Date()
                    }
                }
            }
        }

        /**
         * Builds an ERROR beacon carrying the failure context, reason and text, and returns it
         * with the device's obuId. The paired device is used when there is one. Otherwise a device
         * is built from the given id, name and comkey, with null ones as empty strings, or a
         * default device is used when all three are null or blank.
         */
        internal fun generateFailBeacon(
            context: Context,
            errorContext: FailContext,
            errorReason: FailReason,
            errorString: String?,
            dwilenId: String? = null,
            dwilenName: String? = null,
            dwilenComkey: String? = null,
        ): Pair<String, BeaconCommon> {
            RealmHolder.important.use { realm ->
                val error = FailError(
                    errorContext.name,
                    errorReason.name,
                    errorString,
                )
                var device = DwilenDeviceR.getPaired(realm)
                if (device == null) {
                    device = if (dwilenComkey.isNullOrBlank() && dwilenId.isNullOrBlank() && dwilenName.isNullOrBlank()) {
                        DwilenDeviceR()
                    } else {
                        DwilenDeviceR(
                            dwilenId ?: "",
                            dwilenName ?: "",
                            dwilenComkey ?: "",
                        )
                    }
                }
                // Returning from inside use still closes the important Realm, because use closes
                // it on any exit.
                return device.obuId to BeaconCommon.create(
                    BeaconDwilen2(
                        context,
                        device,
                        BeaconGenerationReason.ERROR,
                        error,
                    ),
                    context,
                )
            }
        }

        fun generateAndSendFailBeacon(
            context: Context,
            errorContext: FailContext,
            errorReason: FailReason,
            errorString: String?,
            dwilenId: String? = null,
            dwilenName: String? = null,
            dwilenComkey: String? = null,
        ) {
            val t = generateFailBeacon(context, errorContext, errorReason, errorString, dwilenId, dwilenName, dwilenComkey)

            // used to upload
            val jsonBeacon = t.second.toJson()
            // A blank JSON string ends the call here, so nothing is stored and no upload is
            // queued.
            if (jsonBeacon.isBlank()) {
                return
            }
            // The MD5 of the US-ASCII bytes is stored with the beacon. Its first five characters,
            // lowercased, go into the file name together with the current date.
            val byteArray = jsonBeacon.toByteArray(Charsets.US_ASCII)
            val md5 = HashUtils.md5(ByteArrayInputStream(byteArray).source())
            val hashname = md5.take(5).toLowerCase()
            val filename = BeaconNameGenerator.generateNameWithCurrentDate("Beacon", hashname, "jsn")

            // The beacon is stored under the obuId returned by generateFailBeacon and is sent
            // later by the beacon upload worker.
            RealmHolder.removable.use { realm ->
                realm.executeTransaction { r ->
                    r.insertOrUpdate(DwilenBeacon(t.first, filename, jsonBeacon, md5))
                }
            }

            Task.scheduleBeaconUpload(context)
        }
    }

    object Service {
        /**
         * Starts DwilenService only when it is not already running; otherwise it only logs.
         */
        fun startServiceAppInBackground(context: Context) {
            val dwilenServiceRunning = isDwilenServiceRunning(context)
            if (dwilenServiceRunning) {
                Logger.d(TAG, DwilenService::class.java.toString() + " already running")
            } else if (!dwilenServiceRunning) {
                startDwilenService(context)
            }
        }

        private fun isDwilenServiceRunning(context: Context): Boolean {
            return context.isServiceRunning(DwilenService::class.java)
        }

        /**
         * The extras tell the service whether to use the long timeout and to run in the
         * foreground. ContextCompat calls startForegroundService on Android 8 and later and
         * startService before that.
         */
        private fun startDwilenService(context: Context, longTimeout: Boolean = false) {
            Logger.d(TAG, "starting service from background")

            val intent = Intent(context, DwilenService::class.java)
            intent.putExtra("KEY_TIMEOUT_LONG", longTimeout)
            intent.putExtra("KEY_START_FOREGROUND", true)
            ContextCompat.startForegroundService(context, intent)
        }

        /**
         * Same start request as the background one, with KEY_UPDATE_ONLY added.
         */
        fun startUpdateOnlyFromAppForeground(context: Context, longTimeout: Boolean = false) {
            Logger.d(TAG, "starting service from app, updateonly")

            val intent = Intent(context, DwilenService::class.java)
            intent.putExtra("KEY_UPDATE_ONLY", true)
            intent.putExtra("KEY_TIMEOUT_LONG", longTimeout)
            intent.putExtra("KEY_START_FOREGROUND", true)
            ContextCompat.startForegroundService(context, intent)
        }

        /**
         * Sends the pause duration in KEY_PAUSE_TIME through a plain startService call.
         * stopSleepFromAppForeground sends 0 through the same extra.
         */
        fun startSleepFromAppForeground(context: Context, sleepTime: Int) {
            Logger.d(TAG, "starting service from app, sleep $sleepTime")
            val intent = Intent(context, DwilenService::class.java)
            intent.putExtra("KEY_PAUSE_TIME", sleepTime)
            context.startService(intent)
        }

        fun stopSleepFromAppForeground(context: Context) {
            Logger.d(TAG, "starting service from app, stop sleep")
            val intent = Intent(context, DwilenService::class.java)
            intent.putExtra("KEY_PAUSE_TIME", 0)
            context.startService(intent)
        }

        fun stop(context: Context) {
            Logger.d(TAG, "Dwilen 2 services stopped")
            context.stopService(Intent(context, DwilenService::class.java))
        }

        /**
         * Unlike stop, this also removes activity recognition updates and cancels the periodic
         * start job, so neither one starts the service again.
         */
        fun stopAndUnschedule(context: Context) {
            unscheduleActivityRecognition(context)
            unscheduleService()
            context.stopService(Intent(context, DwilenService::class.java))
        }

        /**
         * A sync interval of 0 or less selects activity recognition, after removing any
         * registration made with the older PendingIntent. A positive interval, for example 60,
         * selects a job every 60 minutes.
         */
        fun rescheduleService(context: Context) {
            val syncInterval = PreferenceManager.getInt(
                context,
                PreferenceConstants.KEY_SETTINGS_DWILEN_SYNC,
                0,
            )

            if (syncInterval <= 0) {
                unscheduleOldActivityRecognition(context)
                scheduleActivityRecognition(context)
            } else {
                scheduleServicePeriodically(context, syncInterval)
            }
        }

        /**
         * Request code of the broadcast PendingIntent. Registration and removal must build it with
         * the same code to address the same registration.
         */
        private const val REQUEST_CODE = 8738

        /**
         * Switches to activity-based starts. It stores 0 as the sync interval so rescheduleService
         * keeps choosing this path, and cancels the periodic job. With a paired device, it
         * registers enter transitions for STILL and IN_VEHICLE, delivered to ActivityRecBRDW2.
         */
        fun scheduleActivityRecognition(context: Context) {
            PreferenceManager.set(context, PreferenceConstants.KEY_SETTINGS_DWILEN_SYNC, 0)
            unscheduleService()
            if (Device.hasPairedDevice()) {
                val client = ActivityRecognition.getClient(context)
                // PendingIntents built from the same component and request code match, so this
                // removal targets the same intent that the new request below uses.
                client.removeActivityUpdates(getNewActivityRecognitionPI(context))
                val activityEnterVehicle = ActivityTransition.Builder()
                    .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                    .setActivityType(DetectedActivity.IN_VEHICLE)
                    .build()

                val activityEnterStill = ActivityTransition.Builder()
                    .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                    .setActivityType(DetectedActivity.STILL)
                    .build()

                val task = client.requestActivityTransitionUpdates(
                    ActivityTransitionRequest(listOf(activityEnterStill, activityEnterVehicle)),
                    getNewActivityRecognitionPI(context),
                )

                task.addOnSuccessListener {
                    Logger.d(TAG, "activityRecognition scheduled success")
                }

                // Failures are only logged, and the stored interval stays 0 either way.
                task.addOnFailureListener { e ->
                    Logger.e(TAG, e, "activityRecognition scheduled  failure")
                }
            }
        }

        fun unscheduleActivityRecognition(context: Context) {
            val client = ActivityRecognition.getClient(context)
            client.removeActivityTransitionUpdates(getNewActivityRecognitionPI(context))
        }

        @Deprecated(message = "Could be use in old app, should not be used anymore.")
        fun unscheduleOldActivityRecognition(context: Context) {
            val client = ActivityRecognition.getClient(context)
            client.removeActivityTransitionUpdates(getOldActivityRecognitionPI(context))
        }

        /**
         * Stores the interval, removes activity recognition and, with a paired device, enqueues
         * DwilenStartServiceWorker as a periodic job. KEEP leaves an already enqueued job
         * untouched, so a new interval only takes effect after unscheduleService has cancelled the
         * old job. WorkManager raises intervals below 15 minutes to 15.
         */
        fun scheduleServicePeriodically(context: Context, minutesMin: Int) {
            PreferenceManager.set(context, PreferenceConstants.KEY_SETTINGS_DWILEN_SYNC, minutesMin)
            unscheduleActivityRecognition(context)
            if (Device.hasPairedDevice()) {
                WorkManager.getInstance()
                    .enqueueUniquePeriodicWork(
                        "DwilenStartServiceJob",
                        ExistingPeriodicWorkPolicy.KEEP,
                        PeriodicWorkRequest.Builder(
                            DwilenStartServiceWorker::class.java,
                            minutesMin.toLong(), TimeUnit.MINUTES,
                        )
                            .build(),
                    )
            }
        }

        fun unscheduleService() {
            WorkManager.getInstance().cancelUniqueWork("DwilenStartServiceJob")
        }

        /**
         * Returns DISCONNECTED when no DwilenService instance exists; otherwise returns the status
         * that the service reports.
         */
        fun status(): DwilenServiceStatus {
            val service = DwilenService.get() ?: return DwilenServiceStatus.DISCONNECTED
            return service.status
        }

        private fun getOldActivityRecognitionPI(context: Context): PendingIntent {
            val intentService = Intent(context, ActivityRecBRDW2::class.java)
            // From Android 12 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
            // passed there and FLAG_UPDATE_CURRENT on older versions.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getService(context, 0, intentService, PendingIntent.FLAG_IMMUTABLE)
            } else {
                PendingIntent.getService(context, 0, intentService, PendingIntent.FLAG_UPDATE_CURRENT)
            }
        }

        private fun getNewActivityRecognitionPI(context: Context): PendingIntent {
            val intentBrc = Intent(context, ActivityRecBRDW2::class.java)
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getBroadcast(context, REQUEST_CODE, intentBrc, PendingIntent.FLAG_IMMUTABLE)
            } else {
                PendingIntent.getBroadcast(context, REQUEST_CODE, intentBrc, PendingIntent.FLAG_UPDATE_CURRENT)
            }
        }

        /**
         * Completes once the service reports TIMEOUT or DISCONNECTED. The stop request is sent
         * only when the returned Completable is subscribed, so the resulting status event cannot
         * be missed. A service already in one of those states completes at once.
         */
        internal fun stopDwilenServices(): Completable {
            val status = status()
            return if (status != DwilenServiceStatus.TIMEOUT && status != DwilenServiceStatus.DISCONNECTED) {
                dwilenServiceEvents
                    .doOnSubscribe {
                        stop(applicationContext)
                    }
                    .takeUntil { dwilenServiceStatus ->
                        dwilenServiceStatus == DwilenServiceStatus.TIMEOUT ||
                            dwilenServiceStatus == DwilenServiceStatus.DISCONNECTED
                    }
                    .ignoreElements()
            } else {
                Completable.complete()
            }
        }
    }

    object Task {
        /**
         * Called after an app update and after pairing. It re-applies the service mode from the
         * stored interval, then schedules beacon creation and platform download.
         */
        internal fun initTask(context: Context) {
            Logger.d(TAG, "initTask")

            Service.rescheduleService(context)
            scheduleBeaconCreation()
            schedulePlatformDownload(context)
        }

        /**
         * Runs every 6 hours and only when canCheckFirmware allows it. With the default KEEP, an
         * already enqueued request stays as it is; REPLACE enqueues it anew with the current setting.
         */
        internal fun schedulePlatformDownload(context: Context, policy: ExistingPeriodicWorkPolicy = ExistingPeriodicWorkPolicy.KEEP) {
            // When canCheckFirmware is false nothing is enqueued, and an already enqueued job
            // stays as it is.
            if (DwilenPlatformDownloadWorker.canCheckFirmware()) {
                WorkManager.getInstance()
                    .enqueueUniquePeriodicWork(
                        "DwilenPlatformDownload",
                        policy,
                        PeriodicWorkRequest.Builder(
                            DwilenPlatformDownloadWorker::class.java,
                            6, TimeUnit.HOURS,
                        )
                            .setConstraints(
                                Constraints.Builder()
                                    .setRequiredNetworkType(
                                        if (Settings.isWifiOnly(context)) {
                                            NetworkType.UNMETERED
                                        } else {
                                            NetworkType.CONNECTED
                                        },
                                    )
                                    .build(),
                            )
                            .build(),
                    )
            }
        }

        /**
         * With Config.forceFlashFirmwareIfSameVersion set, all stored firmware records are deleted
         * first. The update check then runs immediately on the calling thread.
         */
        @Throws(IOException::class)
        fun checkUpdateOnPairedDwilen(context: Context) {
            if (Config.forceFlashFirmwareIfSameVersion) {
                RealmHolder.important.use { realm ->
                    realm.executeTransaction {
                        it.where(DwilenFirmware::class.java).findAll().deleteAllFromRealm()
                    }
                }
            }
            DwilenPlatformDownloadWorker.checkUpdate(context)
        }

        /**
         * REPLACE cancels a pending upload with the same name, so repeated calls leave one queued
         * upload. The network constraint follows the Wi-Fi-only setting at the time of the call.
         */
        fun schedulePlatformUpload(context: Context) {
            WorkManager.getInstance()
                .beginUniqueWork(
                    "DwilenPlatformUpload",
                    ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequest.Builder(
                        DwilenPlatformUploadWorker::class.java,
                    )
                        .addTag("DwilenPlatformUpload")
                        .setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(
                                    if (Settings.isWifiOnly(context)) {
                                        NetworkType.UNMETERED
                                    } else {
                                        NetworkType.CONNECTED
                                    },
                                )
                                .build(),
                        )
                        .build(),
                ).enqueue()

            Logger.d(TAG, "platform upload scheduled")
        }

        internal fun unschedulePlatformDownload() {
            WorkManager.getInstance()
                .cancelUniqueWork("DwilenPlatformDownload")
        }

        /**
         * Runs once a day, within the last hour of each one-day period. REPLACE re-enqueues the
         * job on every call, and nothing is scheduled when canGenerateBeacon is false.
         */
        internal fun scheduleBeaconCreation() {
            if (BeaconDwilen2.canGenerateBeacon()) {
                WorkManager.getInstance()
                    .enqueueUniquePeriodicWork(
                        "DwilenBeaconMakerJob",
                        ExistingPeriodicWorkPolicy.REPLACE,
                        PeriodicWorkRequest.Builder(
                            DwilenBeaconMakerWorker::class.java,
                            1, TimeUnit.DAYS,
                            1, TimeUnit.HOURS,
                        )
                            .build(),
                    )
            }
        }

        /**
         * Many methods here call this after storing a beacon, and REPLACE collapses those calls
         * into one pending upload job. With Wi-Fi-only on, the job waits for an unmetered network.
         */
        fun scheduleBeaconUpload(context: Context) {
            WorkManager.getInstance()
                .beginUniqueWork(
                    "DwilenBeaconUploadJob",
                    ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequest.Builder(
                        DwilenBeaconUploadWorker::class.java,
                    )
                        .addTag("DwilenBeaconUploadJob")
                        .setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(
                                    if (Settings.isWifiOnly(context)) {
                                        NetworkType.UNMETERED
                                    } else {
                                        NetworkType.CONNECTED
                                    },
                                )
                                .build(),
                        )
                        .build(),
                ).enqueue()

            Logger.d(TAG, "beacon upload scheduled")
        }

        /**
         * Cancels both the daily beacon creation job and any pending beacon upload.
         */
        internal fun unscheduleBeacon() {
            val wm = WorkManager.getInstance()
            wm.cancelUniqueWork("DwilenBeaconMakerJob")
            wm.cancelUniqueWork("DwilenBeaconUploadJob")
        }

        /**
         * Stops the service, removes both start mechanisms and cancels platform download. Beacon
         * jobs stay scheduled.
         */
        fun removeTasks(context: Context) {
            Service.stopAndUnschedule(context)
            unschedulePlatformDownload()
        }
    }

    object Injection {
        /**
         * Resolves T from the container built in init. Calling it before init fails because baseDI
         * is not yet set.
         */
        inline fun <reified T : Any> instance(): T {
            return lateInitKodein.direct.instance()
        }

        /**
         * Returns a function that builds a T from an A through a factory binding in the same
         * container.
         */
        inline fun <reified A : Any, reified T : Any> factory(): (A) -> T {
            return lateInitKodein.direct.factory()
        }
    }

    object Style {
        /**
         * Formats the resolved ARGB color as hex including alpha; for example, opaque white gives
         * #ffffffff. toHexString drops leading zeros, so a fully transparent alpha shortens the
         * string.
         */
        fun getBackgroundColorStr(poContext: Context): String {
            val str: String =
                Integer.toHexString(ContextCompat.getColor(poContext, configurationProvider.getBackgroundColorRes(poContext)))
            return "#$str"
        }

        fun getBackgroundColor(poContext: Context): Int {
            return ContextCompat.getColor(poContext, configurationProvider.getBackgroundColorRes(poContext))
        }

        fun getFontColor(poContext: Context): Int {
            return ContextCompat.getColor(poContext, configurationProvider.getFontColorRes(poContext))
        }

        fun getButtonColorStr(poContext: Context): String {
            val str: String =
                Integer.toHexString(ContextCompat.getColor(poContext, configurationProvider.getButtonColorRes(poContext)))
            return "#$str"
        }

        /**
         * Loads the font resource id supplied by the configuration provider. The result is
         * nullable.
         */
        fun getFont(poContext: Context): Typeface? {
            return ResourcesCompat.getFont(poContext, configurationProvider.getFont())
        }

        fun getBoldFont(poContext: Context): Typeface? {
            return ResourcesCompat.getFont(poContext, configurationProvider.getBoldFont())
        }
    }
}
