/*
 * Provides the library's single entry point: one shared manager that sets up dependency injection,
 * preferences, logging and the background recording service, then exposes pause, resume, removal,
 * recording and log-export operations. initializeSDK must run first, because most other members
 * resolve their collaborators from the late-initialised DI container and read the stored context.
 * State lives on INSTANCE and in the DAOs: the current DwilenS record, the send-logs subscription
 * and the isInitialized flag. Commands reach the running service and the jobs manager through
 * broadcast intents. The nested Ui object drives pairing through a relay, while Settings reads and
 * writes preferences.
 */
package fr.brasano.ddi.dwilens_lib.core

import android.content.Context
import android.content.Intent
import android.os.Build
import android.preference.PreferenceManager
import androidx.lifecycle.ProcessLifecycleOwner
import com.g00fy2.versioncompare.Version
import com.github.florent37.application.provider.getApplication
import com.jakewharton.rxrelay2.PublishRelay
import fr.brasano.ddi.dwilens_lib.core.beacon.BeaconDwilenS
import fr.brasano.ddi.dwilens_lib.core.dataSource.LocationDataSource
import fr.brasano.ddi.dwilens_lib.core.dataSource.PreferencesDataSource
import fr.brasano.ddi.dwilens_lib.core.di.Modules
import fr.brasano.ddi.dwilens_lib.core.exceptions.DwilenSApiNotInitializedException
import fr.brasano.ddi.dwilens_lib.core.job.FilesUploadJob
import fr.brasano.ddi.dwilens_lib.core.log.FileLogger
import fr.brasano.ddi.dwilens_lib.core.log.Logger
import fr.brasano.ddi.dwilens_lib.core.model.Beacon
import fr.brasano.ddi.dwilens_lib.core.model.DwilenS
import fr.brasano.ddi.dwilens_lib.core.model.StoredZip
import fr.brasano.ddi.dwilens_lib.core.model.Trip
import fr.brasano.ddi.dwilens_lib.core.model.exceptions.DwilenSNotPausedException
import fr.brasano.ddi.dwilens_lib.core.model.exceptions.DwilenSNotResumedException
import fr.brasano.ddi.dwilens_lib.core.service.AppAliveService
import fr.brasano.ddi.dwilens_lib.core.service.AppLifecycleService
import fr.brasano.ddi.dwilens_lib.core.service.BootServiceIntentReceiver
import fr.brasano.ddi.dwilens_lib.core.service.DwilenSService
import fr.brasano.ddi.dwilens_lib.core.service.JobsManager
import fr.brasano.ddi.dwilens_lib.core.utils.ServiceUtils
import fr.brasano.ddi.dwilens_lib.ui.feature.authorization.ActivityAuthorization
import fr.brasano.ddi.dwilens_lib.ui.feature.settings.view.ActivityDwilenSSettings
import fr.velnerel.commondwilenlib.lib.beacon.NameGenerator
import fr.velnerel.commondwilenlib.lib.model.BeaconGenerationReason
import fr.velnerel.commondwilenlib.lib.notifications.RxNotificationReceiver
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.RandomAccessFile
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import org.kodein.di.DI
import org.kodein.di.LateInitDI
import org.kodein.di.bind
import org.kodein.di.direct
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.singleton
import org.zeroturnaround.zip.ZipUtil

/**
 * The private constructor leaves the companion's INSTANCE as the only instance.
 */
class DwilenSManager private constructor() {

    /**
     * Null until initializeSDK creates it from the given context.
     */
    internal var preferences: Preferences? = null

    var isRecording: Boolean = false
        internal set

    /**
     * Read from the DAO on every access, so it follows database changes; it is null both when
     * there is no current record and when that record is not activated.
     */
    internal val currentDwilen
        get() =
            DwilenS.DwilenSDao().getCurrent()?.takeIf { it.activated }

    val dwilenIsActivated: Boolean
        get() = (currentDwilen != null)

    internal var mCurrenTrip: Trip? = null

    /**
     * Its base container is assigned in initializeSDK, and every instance or factory lookup below
     * depends on that assignment having happened.
     */
    internal val lateInitKodein = LateInitDI()

    internal var styles: Style? = null
    internal var provider: InformationsProvider? = null
    private var context: Context? = null
    /**
     * Holds the send-logs notification subscription added during initialisation.
     */
    private var mDisposables: CompositeDisposable = CompositeDisposable()


    fun initializeSDK(
        context: Context,
        provider: InformationsProvider
    ) {
        // The container is built before anything else, because the preference, app-alive,
        // lifecycle and location lookups later in this method all resolve through it. The context
        // is bound as a singleton for the modules to inject.
        lateInitKodein.baseDI = DI {
            import(Modules.restModule, allowOverride = true)
            import(Modules.preferenceModule, allowOverride = true)
            import(Modules.dataSourceModule, allowOverride = true)
            import(Modules.recordModule, allowOverride = true)
            import(Modules.detectionModule, allowOverride = true)
            import(Modules.otherModule, allowOverride = true)

            bind<Context>() with singleton { context }
        }

        this.provider = provider
        this.context = context
        this.preferences = Preferences(context)
        this.styles = Style(provider)

        Logger.initLogger(context)

        // Both operands are literals, so the result is fixed: 1.9.2 is at least 1.8.2, so the
        // preference-change handler always runs.
        if (Version("1.9.2").isAtLeast("1.8.2")) {
            preferences?.handleSharedPreferenceChange()
        }

        // Save DwilenS address (if any)
        provider.userAssociatedVehicle?.let {
            lateInitKodein.direct.instance<PreferencesDataSource>()
                .setUserFavoriteBluetoothDeviceAddress(it)
        }

        // Check the last date the app was known to be alive
        lateInitKodein.direct.instance<AppAliveService>().checkLastAppALiveDate()
        // Listen for the app reboot
        BootServiceIntentReceiver.listenForAppReboot()

        // Prepare communication key generation
        val defaultSharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(context)

        // The key is generated only when none is stored, so later initialisations keep the first
        // value. A UUID string has 36 characters; removing its 4 hyphens leaves 32 hex digits.
        if (defaultSharedPreferences.getString(
                "KEY_COMKEY_UUID",
                null
            ) == null
        ) {
            defaultSharedPreferences
                .edit()
                .putString(
                    "KEY_COMKEY_UUID",
                    UUID.randomUUID().toString().replace("-", "")
                )
                .apply()
        }

        // Remove the legacy incognito mode preference
        if (defaultSharedPreferences.contains("PREF_INCOGNITO_MODE")) {
            defaultSharedPreferences
                .edit()
                .remove("PREF_INCOGNITO_MODE")
                .apply()
        }

        // Listen for the user's send log command
        val sendLogDisposable = RxNotificationReceiver(context).subscribe({ notificationType ->
            notificationType?.let {
                when (it) {
                    RxNotificationReceiver.NotificationType.SEND_LOGS -> {
                        try {
                            // A failure while building the zip is caught here, so one bad export
                            // does not end the notification subscription.
                            generateLogZip(context)
                        } catch (e: Exception) {
                            Logger.e(e)
                        }
                    }
                }
            }
        }, { t ->
            Logger.e(t)
        })

        sendLogDisposable.addTo(mDisposables)

        // Start DwilenS service if a DwilenS is already associated
        startService()
        // Set before the lifecycle observer is added; Ui.startPairingProcess and
        // startSettingsScreen check this flag and throw while it is false.
        isInitialized = true

        // Add lifecycle observer
        ProcessLifecycleOwner.get().lifecycle.run {
            addObserver(
                lateInitKodein.direct.instance<AppLifecycleService>()
            )
        }

        // Make sure that this module don't force the use of high location updates
        lateInitKodein.direct.instance<LocationDataSource>()
            .stopLocationMonitoring(LocationDataSource.LocationMonitoringAccuracy.HIGH_UPDATES)
    }

    /**
     * Check if the DwilenS background service is started
     */
    internal fun isDwilenSServiceRunning(): Boolean =
        context?.let {
            // When context is null, as it is before initialisation, the elvis yields false.
            with(ServiceUtils) { context!!.isServiceRunning(
                DwilenSService::class.java
            ) }
        } ?: false


    /**
     * Start the DwilenS service
     */
    internal fun startService() {
        // Uses the raw current record rather than currentDwilen, so the activated flag is not
        // checked here. Only the third branch, with a record present and the service not running,
        // tries to start it.
        val dwilen = DwilenS.DwilenSDao().getCurrent()

        if (dwilen == null) {
            Logger.d("Dwilen S not yet activated")
        } else if (isDwilenSServiceRunning()) {
            Logger.d("${DwilenSService::class.java} already running")
        } else {
            context?.applicationContext?.let {
                Logger.d("Try to start ${DwilenSService::class.java}")

                val serviceIntent = Intent(it, DwilenSService::class.java)

                try {
                    // From Android O, a background app must use startForegroundService, and the
                    // started service is expected to call startForeground soon afterwards. Any
                    // exception from either call is only logged at debug level.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        it.startForegroundService(serviceIntent)
                    } else {
                        it.startService(serviceIntent)
                    }
                } catch (e: Exception) {
                    Logger.d("Exception during startService() cause $e")
                }
            }
        }
    }

    /**
     * Stop the DwilenS service
     */
    private fun stopService() {
        context?.stopService(Intent(context, DwilenSService::class.java))
    }

    /**
     * Force the synchronization
     */
    internal fun forceSync() {
        // The JobsManager receiver picks the job by the JOB_ID_KEY extra; generateLogZip sends the
        // same FilesUploadJob request.
        val jobManagerIntent = JobsManager.jobManagerIntent
        jobManagerIntent.putExtra("JOB_ID_KEY", "FilesUploadJob")
        context?.sendBroadcast(jobManagerIntent)
    }

    /**
     * Force the recovery
     */
    internal fun forceRecovery() {
        val jobManagerIntent = JobsManager.jobManagerIntent
        jobManagerIntent.putExtra("JOB_ID_KEY", "UnfinishedTripRecoveryJob")
        context?.sendBroadcast(jobManagerIntent)
    }

    /**
     * Remove the current DwilenS
     */
    fun removeDwilenS(): Completable {
        // The cleanup in doOnComplete runs only if the removal beacon uploads successfully. On an
        // upload error, the service keeps running and the preferences stay.
        return BeaconFacilities.sendBeaconForReason(BeaconGenerationReason.REMOVE_DEVICE)
            .doOnComplete {
                stopService()
                lateInitKodein.direct.instance<PreferencesDataSource>().apply {
                    deleteAll()
                }
                // Cleared, not disposed: the send-logs listener ends with the DwilenS, and the one
                // a later initializeSDK adds is kept.
                mDisposables.clear()
                // Runs last; currentDwilen is re-read from the DAO at this point.
                currentDwilen?.deactivate()
            }
    }

    /**
     * Pause DwilenS
     */
    fun pauseDwilenS(): Completable {
        // Nothing runs until subscription. The stop-record broadcast goes out before the record is
        // paused, and the paused flag read afterwards decides between completion and
        // DwilenSNotPausedException.
        return Completable.create {
            DwilenS.DwilenSDao().getCurrent() ?: return@create

            context?.sendBroadcast(Intent("FORCE_STOP_RECORD_ACTION"))
            val currentDwilen = DwilenS.DwilenSDao().activated!!
            currentDwilen.pause()
            if (currentDwilen.isPaused) {
                Logger.d("pauseDwilenS() complete successfully")
                it.onComplete()
            } else {
                it.onError(DwilenSNotPausedException())
            }
        }
    }


    /**
     * Resume DwilenS
     */
    fun resumeDwilenS(): Completable {
        return Completable.create {
            DwilenS.DwilenSDao().getCurrent() ?: return@create

            // Mirrors pauseDwilenS: recording is resumed by broadcast first, then the record's
            // paused flag decides between completion and DwilenSNotResumedException.
            context?.sendBroadcast(Intent("RESUME_RECORD_ACTION"))

            val currentDwilen = DwilenS.DwilenSDao().activated!!
            currentDwilen.resume()
            if (currentDwilen.isPaused.not()) {
                Logger.d("resumeDwilenS() complete successfully")
                it.onComplete()
            } else {
                it.onError(DwilenSNotResumedException())
            }
        }
    }

    /**
     * Check if the current DwilenS is in PAUSE or not
     */
    fun isCurrentDwilenInPause(): Boolean {
        val currentDwilen = DwilenS.DwilenSDao().getCurrent()
        // Gives false when there is no current record, or when the DAO has no activated one.
        return if (currentDwilen != null) DwilenS.DwilenSDao().activated?.isPaused ?: false else false
    }

    fun startRecord() {
        // Same action string that pauseDwilenS broadcasts for stopping.
        context?.sendBroadcast(Intent("FORCE_START_RECORD_ACTION"))
    }

    fun stopRecord() {
        context?.sendBroadcast(Intent("FORCE_STOP_RECORD_ACTION"))
    }

    val isInManualTrip: Boolean
        get() = DwilenSService.isInManualTripRelay.value ?: false



    /**
     * Generate logs zip
     */
    internal fun generateLogZip(
        context: Context,
        currentDateInName: Boolean = false
    ): File {
        // Clears junk files first, so they are not among the .log files collected below.
        Logger.clearJunkFiles(context)

        // listFiles returns null when the directory cannot be read; the elvis turns that into an
        // empty array.
        val logFiles = FileLogger.getLogDirectory(context).listFiles { _, name ->
            name.endsWith(".log")
        } ?: emptyArray()

        // The name of the generated zip in the cache
        val zipName = if (currentDateInName) {
            // With currentDateInName true each export gets a distinct dated name; otherwise the
            // fixed name below is reused and replaced each time.
            NameGenerator.generateNameWithCurrentDate("logs", "", "zip")
        } else {
            "dwilen5.zip"
        }

        // The combined log is written next to the first log file. first() needs at least one .log
        // file and throws otherwise, which the SEND_LOGS handler catches.
        val zipPath = logFiles.first().parent

        // Generate a root log file for the them all
        val logFile = File(zipPath, "dwilen-log.log")
        val randomAccessFile = RandomAccessFile(logFile, "rw")

        // Copy the content of each log files inside the root one
        logFiles.sortedBy {
            it.lastModified()
        }.forEach {
            randomAccessFile.write(it.readBytes())
        }

        randomAccessFile.close()

        // Generate the ZIP file
        val zipFile = File(context.cacheDir, zipName)

        // An earlier zip with the same name is removed, so packEntry writes a fresh archive.
        if (zipFile.exists()) {
            zipFile.delete()
        }

        ZipUtil.packEntry(logFile, zipFile)

        // The zip path is recorded in the StoredZip table, and then an upload of files is
        // requested through the jobs manager.
        StoredZip.StoredZipDao().addStoredZip(StoredZip(path = zipFile.absolutePath ?: ""))

        Logger.d("zip ${zipFile.name} generated in ${zipFile.absolutePath}")

        val jobManagerIntent = JobsManager.jobManagerIntent
        jobManagerIntent.putExtra("JOB_ID_KEY", "FilesUploadJob")
        context.sendBroadcast(jobManagerIntent)

        // Once the log zip is generated, reset the Logger
        Logger.reset(context)

        return zipFile
    }

    /**
     * Check the incognito status and [pauseDwilenS] [resumeDwilenS] accordingly
     */
    internal fun handleIncognitoMode(): Completable =
        if (INSTANCE.lateInitKodein.direct.instance<PreferencesDataSource>().incognitoPauseEndTime != 0L) {
            pauseDwilenS()
        } else {
            resumeDwilenS()
        }

    /**
     * Shorthands for lookups in the late-initialised container; like it, they need initializeSDK
     * to have run.
     */
    internal inline fun <reified T : Any> instance(): T =
        lateInitKodein.direct.instance()

    internal inline fun <reified A : Any, reified T : Any> factory(): (A) -> T =
        lateInitKodein.direct.factory()

    companion object {
        const val TRACKING_ACTIVITY = 0

        /** Whether [initializeSDK] has been called */
        internal var isInitialized: Boolean = false

        // Created eagerly when the companion loads; the nested objects and helpers all use this
        // instance.
        val INSTANCE = DwilenSManager()
    }

    internal object BeaconFacilities {
        /**
         * Send a beacon for the current DwilenS having [reason] as a parameter
         */
        internal fun sendBeaconForReason(
            reason: BeaconGenerationReason
        ): Completable {
            // Takes the application context from the application provider rather than from
            // INSTANCE.context.
            val appContext = getApplication()?.applicationContext!!

            val filesUploadJob = FilesUploadJob(appContext)
            // The activated record, which may be null, is passed on to beacon generation as it is.
            val activated = DwilenS.DwilenSDao().activated

            val (_, beaconCommon) = BeaconDwilenS.generateBeacon(
                INSTANCE.provider?.loginSHA256 ?: "",
                appContext,
                activated,
                reason
            )

            // One file per beacon (yyyy-MM-dd_HH-mm-ss-SSS in the default locale), so a later
            // beacon does not replace the file that an earlier Beacon row points to.
            val beaconFile = File(
                appContext.getExternalCacheDir(), "beacon_" +
                        "${SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", Locale.getDefault()).format(Date(System.currentTimeMillis()))}.jsn"
            )

            // The file and the TO_UPLOAD Beacon row are written only when generation produced a
            // common beacon. The upload Completable below is returned in either case.
            beaconCommon?.let {
                BufferedWriter(FileWriter(beaconFile)).use { beaconFileWriter ->
                    beaconFileWriter.write(it.toJson())
                }

                Logger.d(it.toJson())

                Beacon.BeaconDao().addBeacon(
                    Beacon(
                        beaconFile.absolutePath,
                        java.sql.Date(System.currentTimeMillis()),
                        Beacon.State.TO_UPLOAD,
                        reason
                    )
                )
            }
            // The file and the row are created right away when this method is called, but the
            // upload runs only on subscription: on the IO scheduler, with results delivered on the
            // main thread.
            return Completable
                .fromAction {
                    filesUploadJob.uploadBeacon()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    object Ui {
        object Events {
            /**
             * A PublishRelay keeps no past values and never terminates, so a listener receives
             * only results published after it subscribes.
             */
            val eventPairing: PublishRelay<PairingResult> = PublishRelay.create()
        }

        /**
         * Holds the single pairing subscription, which is separate from INSTANCE's disposables.
         */
        private var mDisposables: CompositeDisposable = CompositeDisposable()

        /**
         * Start the pairing activity
         */
        fun startPairingProcess(poContext: Context, poCallback: PairingCallback) {

            if (!isInitialized) {
                throw DwilenSApiNotInitializedException()
            }

            // Clearing first keeps repeated calls from stacking callbacks; only the newest
            // callback receives results.
            mDisposables.clear()

            // The subscription is made before the activity starts, so that no result published by
            // the activity is missed.
            Events.eventPairing
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe({
                    when(it) {
                        is PairingResult.Paired -> {
                            poCallback.onDwilenPaired()
                            // A successful pairing also tries to start the background service,
                            // which now finds a current record.
                            INSTANCE.startService()
                        }

                        is PairingResult.Error -> {
                            poCallback.onDwilenPairingError(it.error)
                        }

                        is PairingResult.Support -> {
                            poCallback.onAskForSupport()
                        }

                        is PairingResult.Cancelled -> {
                            poCallback.onCancelled()
                        }
                    }
                }, {
                    Logger.e(it)
                }).addTo(mDisposables)

            // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an
            // activity, such as an application context.
            poContext.startActivity(
                Intent(poContext, ActivityAuthorization::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }

        /**
         * Start the settings activity
         */
        fun startSettingsScreen(context: Context): Intent {
            // Returns the intent for the caller to launch rather than starting the screen itself.
            if (!isInitialized) {
                throw DwilenSApiNotInitializedException()
            }

            return ActivityDwilenSSettings.getIntent(context)
        }

        /**
         * All four callbacks are invoked on the main thread, because the relay is observed there.
         */
        interface PairingCallback {
            /** Triggered when a DwilenS has been successfully paired */
            fun onDwilenPaired()

            /** Triggered if an error occurred during the pairing process */
            fun onDwilenPairingError(error: Throwable)

            /** Triggered if the user want to ask for support */
            fun onAskForSupport()

            /** Triggered if the activity pairing is cancelled */
            fun onCancelled()
        }

        /**
         * Sealed, so the when in startPairingProcess covers every result type.
         */
        sealed class PairingResult {
            class Paired : PairingResult()
            class Error(val error: Throwable) : PairingResult()
            class Support : PairingResult()
            class Cancelled: PairingResult()
        }
    }

    /**
     * Each call resolves PreferencesDataSource again from the container, so these accessors need
     * initializeSDK to have run first.
     */
    object Settings {
        fun isWifiOnlyEnabled(): Boolean {
            return INSTANCE.lateInitKodein.direct.instance<PreferencesDataSource>().isOnlyWifiEnabled
        }

        fun setWifiOnly(value: Boolean) {
            INSTANCE.lateInitKodein.direct.instance<PreferencesDataSource>().apply {
                isOnlyWifiEnabled = value
            }
        }

        fun isAutoLogEnabledByUser() : Boolean {
            return INSTANCE.lateInitKodein.direct.instance<PreferencesDataSource>().isUserAutoLogEnabled
        }

        fun isAutoLogEnabledByServer() : Boolean {
            return INSTANCE.lateInitKodein.direct.instance<PreferencesDataSource>().isServerAutoLogEnabled
        }

        fun setUserAutoLogEnabled(enabled: Boolean) {
            INSTANCE.lateInitKodein.direct.instance<PreferencesDataSource>().apply {
                isUserAutoLogEnabled = enabled
            }
        }
    }
}
