/*
 * Groups the SDK's entry points into nested singleton objects for UI launching, the background
 * service, beacons, scheduled work, device pairing, settings, dependency lookup and styling. init
 * must run first. It stores the configuration provider and sets the base of lateInitKodein, which
 * every Injection lookup resolves through. It then handles app updates, installs a global RxJava
 * error handler and marks the API initialised. Most public calls begin with verifyIfInit and throw
 * DwilenApiNotInitializedException before that point. Pairing progress flows through the
 * eventPairing relay to the caller's PairingCallback, while unpairing ends in an idle reset that
 * tears down the service, workers, caches, notifications and Realm data in one sequence.
 */
package fr.velnerel.dwilen3.core.api

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.HandlerThread
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.ConnectivityManagerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner

import com.jakewharton.rxrelay2.PublishRelay
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.exceptions.BleException

import fr.velnerel.commondwilenlib.lib.beacon.FailContext
import fr.velnerel.commondwilenlib.lib.beacon.FailReason
import fr.velnerel.commondwilenlib.lib.beacon.PreferenceManager
import fr.velnerel.commondwilenlib.lib.model.BeaconGenerationReason
import fr.velnerel.commondwilenlib.lib.notifications.RxNotificationReceiver
import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.core.beacon.FailError
import fr.velnerel.dwilen3.core.ble.tasks.TaskInfo
import fr.velnerel.dwilen3.core.datasource.ApplicationInfoDataSource
import fr.velnerel.dwilen3.core.datasource.PreferencesDataSource
import fr.velnerel.dwilen3.core.datasource.RealmDataSource
import fr.velnerel.dwilen3.core.device.DwilenDevice
import fr.velnerel.dwilen3.core.device.DwilenDeviceJavaInterop
import fr.velnerel.dwilen3.core.diagnostic.IssueManager
import fr.velnerel.dwilen3.core.exception.DwilenApiNotInitializedException
import fr.velnerel.dwilen3.core.file.CacheUtils
import fr.velnerel.dwilen3.core.file.DwilenFile
import fr.velnerel.dwilen3.core.filterEmptyOptional
import fr.velnerel.dwilen3.core.job.WorkerManager
import fr.velnerel.dwilen3.core.log.FileLogger
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.model.Dw3ScreenMonitoringModel
import fr.velnerel.dwilen3.core.model.Dwilen3ConnectionState
import fr.velnerel.dwilen3.core.modifyDevice
import fr.velnerel.dwilen3.core.notification.Notifier
import fr.velnerel.dwilen3.core.repository.BeaconRepository
import fr.velnerel.dwilen3.core.repository.BluetoothRepository
import fr.velnerel.dwilen3.core.repository.DwilenRepository
import fr.velnerel.dwilen3.core.repository.TripRepository
import fr.velnerel.dwilen3.core.repository.ZipRepository
import fr.velnerel.dwilen3.core.service.AppLifecycleService
import fr.velnerel.dwilen3.core.service.DwilenService
import fr.velnerel.dwilen3.core.utils.Optional
import fr.velnerel.dwilen3.ui.activity.ActivityDwilen3Settings
import fr.velnerel.dwilen3.ui.activity.ActivityDwilenCamera
import fr.velnerel.dwilen3.ui.activity.ActivityDwilenTilt
import fr.velnerel.dwilen3.ui.feature.installation.ActivityDwilen3Installation
import fr.velnerel.dwilen3.ui.fragment.FragmentDwilen3Settings
import fr.velnerel.dwilen3.ui.events.SearchingUpdateEvent
import fr.velnerel.dwilen3.ui.events.eventSearchingUpdate
import fr.velnerel.dwilen3.ui.wizard.AuthorizationUtils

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
import java.util.concurrent.atomic.AtomicBoolean

import no.nordicsemi.android.dfu.DfuServiceInitiator
import no.nordicsemi.android.dfu.internal.AppLifeCycleObserver

import org.kodein.di.DI
import org.kodein.di.LateInitDI
import org.kodein.di.bind
import org.kodein.di.direct
import org.kodein.di.eagerSingleton
import org.kodein.di.factory
import org.kodein.di.instance

object Dwilen3Api {

    // Ui
    object Ui {
        object Events {
            /**
             * PublishRelay replays nothing and never terminates. A subscriber only sees statuses
             * pushed after it subscribes, and no error can end the stream for later subscribers.
             */
            val eventPairing = PublishRelay.create<PairingStatus>()
        }

        /**
         * Holds the current pairing subscription so the handler can dispose of it after the first
         * status it receives.
         */
        private var currentDisposable: Disposable? = null

        /**
         * Starts listening for app lifecycle issues only when a device is already paired; with no
         * pairing it does nothing.
         */
        internal fun startUIEngine() {
            with(lateInitKodein.direct.instance<DwilenRepository>()) {
                if (hasDwilenPaired) {
                    IssueManager.startListenForAppLifeCycle()
                }
            }
        }

        /**
         * With a caller context the intent is started as is. Without one, the application context
         * from DI is used and FLAG_ACTIVITY_NEW_TASK is added, which Android requires when an
         * activity starts from a non-Activity context. Any bundle is copied into the extras in
         * both branches.
         */
        internal inline fun <reified T : Activity> showActivity(pContext: Context? = null, bundle: Bundle? = null) {
            if (pContext != null) {
                val intent = Intent(pContext, T::class.java)
                bundle?.let {
                    intent.putExtras(bundle)
                }
                pContext.startActivity(intent)
            } else {
                lateInitKodein.direct.instance<Context>().let {
                    val intent = Intent(it, T::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    bundle?.let {
                        intent.putExtras(bundle)
                    }
                    it.startActivity(intent)
                }
            }
        }

        fun settingsScreenFragment(): Fragment {
            return FragmentDwilen3Settings()
        }

        fun startPairingProcess(
            poContext: Context,
            poCallback: PairingCallback
        ) {
            // The callback is stored even without internet, in which case only a toast is shown
            // and no pairing starts.
            pairingCallback = poCallback

            if (AuthorizationUtils.isInternetEnabled(poContext)) {
                verifyIfInit()
                // The relay subscription is made before the camera activity starts, so statuses
                // emitted by that flow are not missed. Each of the four statuses calls its
                // callback on the main thread and then disposes the subscription, so only the
                // first status is handled.
                currentDisposable = Events.eventPairing
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe({
                        when (it) {
                            PairingStatus.PAIRED -> {
                                pairingCallback?.onDwilenPaired(poContext)
                                currentDisposable?.dispose()
                            }
                            PairingStatus.ERROR -> {
                                pairingCallback?.onDwilenPairingError(poContext)
                                currentDisposable?.dispose()
                            }
                            PairingStatus.SUPPORT -> {
                                pairingCallback?.onAskForSupport(poContext)
                                currentDisposable?.dispose()
                            }
                            PairingStatus.CANCELLED -> {
                                pairingCallback?.onCancelled(poContext)
                                currentDisposable?.dispose()
                            }
                        }
                    }, {
                        // Errors are only logged; the callback gets no notice of them.
                        Logger.e(it)
                    })

                poContext.startActivity(ActivityDwilenCamera.getIntent(poContext))
            } else {
                Toast.makeText(
                    poContext,
                    poContext.getString(R.string.settings_dwilen_pairing_checking_update_error_subtitle_dw3),
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        /**
         * Also read by Device.unpairDevice, which calls onDwilenUnpaired on success; nothing in
         * this object clears it when pairing ends.
         */
        var pairingCallback: PairingCallback? = null

        fun startSettingsScreen(poContext: Context) {
            poContext.startActivity(ActivityDwilen3Settings.getIntent(poContext))
        }

        fun getSettingsIntent(poContext: Context): Intent =
            ActivityDwilen3Settings.getIntent(poContext)

        fun startInstallationProcess(poContext: Context) {
            poContext.startActivity(
                ActivityDwilen3Installation.getIntent(
                    poContext,
                    null
                )
            )
        }

        fun startDwilenTiltScreen(poContext: Context) {
            poContext.startActivity(Intent(poContext, ActivityDwilenTilt::class.java))
        }

        /**
         * The four methods taking a context answer PairingStatus values in startPairingProcess,
         * each with the context given there; onDwilenUnpaired is called from Device.unpairDevice.
         */
        interface PairingCallback {
            fun onDwilenPaired(poContext: Context)
            fun onDwilenPairingError(poContext: Context)
            fun onDwilenUnpaired()
            fun onAskForSupport(poContext: Context)
            fun onCancelled(poContext: Context)
        }

        enum class PairingStatus {
            PAIRED,
            ERROR,
            SUPPORT,
            CANCELLED
        }
    }

    // Service
    object Service {
        /**
         * Start the service as a foreground service.
         */
        fun startServiceAppInBackground(context: Context) {
            verifyIfInit()

            Logger.d("starting service from background")

            val serviceIntent = Intent(context, DwilenService::class.java)
            // The extra marks this start as a foreground one, for the service to read.
            serviceIntent.putExtra("KEY_STARTED_FOREGROUND", true)

            // ContextCompat uses startForegroundService on Android O and later, where the service
            // must then call startForeground in time, and plain startService below O.
            ContextCompat.startForegroundService(context, serviceIntent)
        }

        /**
         * Returns DwilenService's own flag after the init check, so it throws rather than
         * returning false when the API is not initialised.
         */
        fun isServiceRunning() = run {
            verifyIfInit()
            DwilenService.isServiceRunning
        }

        fun stopService(context: Context) {
            verifyIfInit()
            context.stopService(Intent(context, DwilenService::class.java))
        }

        fun scheduleActivityRecognition(context: Context) {
            // Does nothing
        }

        /**
         * Starts the update-only flow for the device [mac]: its versions are read (TaskInfo), then
         * the screens waiting for the search of an update (pairing) go on to the update screen,
         * which runs the firmware check on them.
         */
        fun startServiceUpdateOnly(context: Context, mac: String) {
            verifyIfInit()
            Logger.d("starting update only for $mac")
            // Only the first connection is used; if the observable completes without one,
            // firstOrError fails and the error is just logged. SEARCHING is pushed only when
            // TaskInfo completes, not on error, and the subscription is not kept, so it cannot be
            // cancelled from here.
            Injection.instance<BluetoothRepository>().getRemoteDeviceConnectionObservable(mac).firstOrError()
                .flatMapObservable { TaskInfo(context, mac).start(it) }
                .subscribe({}, { Logger.e(it) }, { eventSearchingUpdate.accept(SearchingUpdateEvent.SEARCHING) })
        }
    }

    // Beacon
    object Beacon {
        /**
         * Has no verifyIfInit because init calls it before marking the API initialised; it still
         * needs the DI base that init sets just before.
         */
        fun handleAppUpdate() {
            val context = Injection.instance<Context>()
            val preferencesDataSource = Injection.instance<PreferencesDataSource>()
            val applicationInfoDataSource = Injection.instance<ApplicationInfoDataSource>()

            // -1 means nothing was saved under App_Build_Version, in which case the build code
            // kept by PreferenceManager is used.
            val oldBuild = preferencesDataSource.getInt(
                PreferencesDataSource.Key.App_Build_Version,
                -1
            ).let {
                // Falls back on the build code stored by the PreferenceManager
                if (it == -1) {
                    PreferenceManager.getBuildCode(context)
                } else {
                    it
                }
            }
            val currentBuild: Int = applicationInfoDataSource.versionCode

            // Example: a stored 41 with a current 42 gives true; 42 with 42, or a stored 0, gives
            // false. Only when true are the update time saved and an APP_UPDATE beacon stored.
            val hasBeenUpdated = oldBuild != 0 && oldBuild < currentBuild

            Logger.d("Check app update -> oldBuild was $oldBuild, current build is $currentBuild, has the app been updated ? $hasBeenUpdated ")

            if (hasBeenUpdated) {
                PreferenceManager.setLastUpdate(context, System.currentTimeMillis())
                Injection.instance<BeaconRepository>().createStoredBeacon(
                    BeaconGenerationReason.APP_UPDATE
                )
            }

            // The current build is written on every run, so the next launch compares against it
            // and a single update yields one beacon.
            preferencesDataSource.put(
                currentBuild,
                PreferencesDataSource.Key.App_Build_Version
            )
        }

        /**
         * These three setters each check init, then store the current time in milliseconds through
         * PreferenceManager.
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
            // The FailError carries the enum constant names of errorContext and errorReason plus
            // errorString, and is stored with an ERROR beacon.
            val failModel = FailError(
                failContext = errorContext.name,
                failReason = errorReason.name,
                failString = errorString,
            )
            Injection.instance<BeaconRepository>().createStoredBeacon(
                BeaconGenerationReason.ERROR,
                failModel
            )
        }

        /**
         * Copies the Realm database file into the log directory.
         */
        internal fun getRealmFiles(context: Context): File? {

            val logDirectory = FileLogger.getLogDirectory(context)
            // length() is 0 for a missing file, so a missing or empty database yields null and
            // nothing is copied.
            val dataBaseFile: File? = File(lateInitKodein.direct.instance<RealmDataSource>().dwilen3configuration.path).takeIf { it.length() > 0 }
            val globalFile = dataBaseFile?.let {
                // the copy gets the ".realm" extension instead of ".db"
                val renamedDb = RealmDataSource.DB_DWILEN3.replace(".db", ".realm")
                val buffer = File(logDirectory, renamedDb)
                // A copy left by an earlier call is removed, then copyTo writes the new one, which
                // is returned.
                if (buffer.exists()) {
                    buffer.delete()
                }
                it.copyTo(buffer, overwrite = true)
                buffer
            }
            return globalFile
        }

        // Generates the log zip and uploads it
        fun generateLogZip() {
            // The zip is built before the upload, the same order the SEND_LOGS handler uses in
            // init.
            Injection.instance<ZipRepository>().generateZip()
            Injection.instance<ZipRepository>().upload()
        }
    }

    // Tasks
    object Tasks {
        /**
         * Delegates to WorkerManager.checkWorkersState; it is also called after pairing and after
         * the wifi-only setting changes.
         */
        internal fun scheduleRegularTasks(context: Context) {
            Logger.d("scheduleRegularTasks")
            Injection.instance<WorkerManager>().checkWorkersState()
        }

        fun scheduleUploadTrips() {
            verifyIfInit()
            // forceRefresh runs before upload on the TripRepository binding.
            Injection.instance<TripRepository>().forceRefresh()
            lateInitKodein.direct.instance<TripRepository>().upload()
        }

        internal fun unschedulePlatformDownload() {
            Injection.instance<WorkerManager>().cancelWorker("DW3DwilenPlatformDownload")
        }

        internal fun unscheduleBeacon() {
            Injection.instance<WorkerManager>().cancelWorker("DW3DwilenBeaconMakerJob")
        }

        /**
         * Checks init first, then cancels the platform download and beacon workers by name.
         */
        fun removeTasks(context: Context) {
            verifyIfInit()
            unschedulePlatformDownload()
            unscheduleBeacon()
        }

        fun sendTime(poContext: Context, id: String): Completable {
            return DwilenRawSender(id = id).sendTimeAndWatchTripState(poContext)
        }
    }

    // Device
    object Device {
        /**
         * The getter builds a new chain on each access. Empty optionals are dropped, and a device
         * without timeData or lastConnection maps to Date(1L), one millisecond after the epoch.
         * distinctUntilChanged then drops repeated dates.
         */
        val deviceLastConnectionDateTimeObservable: Observable<Date>
            get() = Injection.instance<DwilenRepository>()
                .dwilenDeviceObservable
                .toObservable()
                .filterEmptyOptional()
                .map {
                    it.timeData?.lastConnection ?: Date(1L)
                }
                .distinctUntilChanged()

        /**
         * Reads lastSynchronisationDate, not the lastConnection date used by the observable above;
         * null when timeData or the date is absent.
         */
        fun getLastConnectionDate(): Date? =
            lateInitKodein.direct.instance<DwilenRepository>().timeData?.lastSynchronisationDate

        /**
         * Empty optionals are dropped and repeats removed before mapping. Since the mapping is one
         * to one, the output has no consecutive duplicates either. The when covers all four
         * RxBleConnectionState values.
         */
        val deviceConnectionStatusObservable: Observable<Dwilen3ConnectionState>
            get() = Injection.instance<BluetoothRepository>()
                .bleConnectionStateObservable
                .toObservable()
                .filterEmptyOptional()
                .distinctUntilChanged()
                .map {
                    when (it) {
                        RxBleConnection.RxBleConnectionState.CONNECTING -> {
                            Dwilen3ConnectionState.STATUS_CONNECTING
                        }

                        RxBleConnection.RxBleConnectionState.CONNECTED -> {
                            Dwilen3ConnectionState.STATUS_CONNECTED
                        }

                        RxBleConnection.RxBleConnectionState.DISCONNECTING -> {
                            Dwilen3ConnectionState.STATUS_DISCONNECTING
                        }

                        RxBleConnection.RxBleConnectionState.DISCONNECTED -> {
                            Dwilen3ConnectionState.STATUS_DISCONNECTED
                        }
                    }
                }

        // Update the pin code
        fun updatePairedPin(pinCode: String) {
            verifyIfInit()
            modifyDevice { device ->
                device.pinCode = pinCode
            }
        }

        /**
         * stopService runs verifyIfInit first, so this throws when uninitialised before anything
         * is cleared; unpairDevice's error branch checks mIsInitialized for that reason. The
         * service, workers, cache, notifications and all Realm data go first, and
         * checkWorkersState runs last.
         */
        fun setSdkToIdleState(context: Context) {

            Service.stopService(context)
            Tasks.removeTasks(context)
            CacheUtils.clearData(context)
            Notifier.Process.cancelAll(context)

            // Clear Realm
            lateInitKodein.direct.instance<RealmDataSource>().deleteAllFromRealm()
            // Both workers are cancelled by name here as well, after Realm is cleared.
            Injection.instance<WorkerManager>().cancelWorker("DW3DwilenBeaconMakerJob")

            // Unschedule platform download
            Injection.instance<WorkerManager>().cancelWorker("DW3DwilenPlatformDownload")

            // Schedule sdk regular tasks
            Injection.instance<WorkerManager>().checkWorkersState()
        }

        // Pair a new device
        fun pairDevice(context: Context, deviceId: String) {
            verifyIfInit()
            // Only the first stored DwilenDevice is marked paired and given deviceId. With none
            // stored nothing is written, yet the INSTALLATION_SUCCESS beacon and the task
            // scheduling below still run.
            lateInitKodein.direct.instance<RealmDataSource>().writeInRealm { realm ->
                realm.where(DwilenDevice::class.java).findFirst()?.let { device ->
                    device.paired = true
                    device.id = deviceId
                }
            }
            lateInitKodein.direct.instance<BeaconRepository>().createStoredBeacon(generationReason = BeaconGenerationReason.INSTALLATION_SUCCESS)

            // Schedule sdk regular tasks

            Tasks.scheduleRegularTasks(context)
        }

        fun unpairDevice(context: Context) {
            var disposable: Disposable? = null
            // With no paired or first device, the else branch goes straight to idle state and the
            // callback is not called.
            val device = DwilenDevice.paired ?: DwilenDevice.getFirst()

            if(device != null) {
                // The device is read again at subscription time. If it is gone by then,
                // fromCallable gets null, RxJava 2 signals a NullPointerException, and only the
                // error branch runs: it enters idle state (when initialised) without the callback.
                disposable = Single.fromCallable {
                    DwilenDevice.paired ?: DwilenDevice.getFirst()
                }
                    .doOnSubscribe {
                        Logger.d("Try to un-pair device.. ")
                        // If this throws, the error branch runs with mIsInitialized false, so
                        // nothing else happens.
                        verifyIfInit()
                    }
                    .map { device ->
                        Logger.d("Unpair device ${device.name}")

                        // Only a paired device gets the REMOVE_DEVICE beacon and bond removal. Its
                        // id is used as the MAC for getRemoteDevice, which throws
                        // IllegalArgumentException for an invalid address and sends the flow to
                        // the error branch.
                        if (device.paired) {
                            lateInitKodein.direct.instance<BeaconRepository>().createStoredBeacon(generationReason = BeaconGenerationReason.REMOVE_DEVICE)
                            DwilenDeviceJavaInterop.removeBond(
                                BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.id)
                            )
                        }
                    }
                    .doFinally {
                        disposable?.dispose()
                    }
                    .subscribe({
                        // The callback is called before the idle reset clears the stored data.
                        Ui.pairingCallback?.onDwilenUnpaired()
                        setSdkToIdleState(context)
                    }, { error ->
                        Logger.d("Error when unpair device cause $error")
                        if (mIsInitialized.get()) setSdkToIdleState(context)
                    })
            } else{
                setSdkToIdleState(context)
            }
        }

        fun addDevice(bleDevice: BluetoothDevice, pinCode: String) {
            // A null Bluetooth name is stored as an empty string. pairDate is set only when the
            // new device has timeData. There is no init check here.
            val device = DwilenDevice(
                id = bleDevice.address,
                name = bleDevice.name ?: "",
                pinCode = pinCode,
            )
            device.timeData?.pairDate = Date()

            lateInitKodein.direct.instance<RealmDataSource>().writeInRealm { realm ->
                realm.insertOrUpdate(device)
            }
        }

        /**
         * Removes all the stored files
         */
        fun removeAllFiles() {
            verifyIfInit()
            // Deletes every DwilenFile row in one write; the device and other stored data are
            // kept.
            lateInitKodein.direct.instance<RealmDataSource>()
                .writeInRealm { realm ->
                    realm.delete(DwilenFile::class.java)
                }
        }

    }

    // Settings
    object Settings {
        fun changeIncognitoEnabled(isEnable: Boolean) {
            Injection.instance<PreferencesDataSource>().put(isEnable, PreferencesDataSource.Key.Incognito_Mode_Enabled)
        }

        /**
         * Stores whether remote API calls are allowed
         */
        fun changeIsRemoteApiAllowed(isAllowed: Boolean) {
            Injection.instance<PreferencesDataSource>().put(
                isAllowed,
                PreferencesDataSource.Key.Remote_API_Call_Allowed
            )
        }

        /**
         * configurationProvider is lateinit, so calling this before init throws
         * UninitializedPropertyAccessException; the Style getters share this rule.
         */
        internal fun getCustomIncognitoDurationList(): Map<String, Int> {
            return Dwilen3Api.configurationProvider.getIncognitoDurationList()
        }

        fun isWifiOnly(context: Context): Boolean {
            return PreferenceManager.isWifiOnly(context)
        }

        /**
         * True when wifi-only is off, or when it is on and the active network is not metered. For
         * example, wifi-only on with a metered mobile network gives false, while wifi-only off
         * gives true whatever the network.
         */
        fun canStartWithWifiOnly(context: Context): Boolean {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return (!isWifiOnly(context) || (isWifiOnly(context) && !ConnectivityManagerCompat.isActiveNetworkMetered(
                cm
            )))
        }

        /**
         * The preference is written before the worker state is checked again.
         */
        fun setWifiOnly(context: Context, value: Boolean) {
            verifyIfInit()
            PreferenceManager.setWifiOnly(context, value)
            Tasks.scheduleRegularTasks(context)
        }

        /**
         * Does nothing when the device has no timeData, since the safe call skips the assignment.
         */
        fun resetFirmwareUpdateTime() {
            verifyIfInit()
            modifyDevice { device ->
                device.timeData?.lastFirmwareUpdate = null
            }
        }

        /**
         * autoLog update the DB and not preferencesDatasource
         */
        fun setAutoLog(enabled: Boolean) {
            verifyIfInit()
            // Does nothing when the device has no configData.
            modifyDevice { device ->
                device.configData?.userAutoLog = enabled
            }
        }

        /**
         * Emits the size of each DL trip list the repository sends; for example, three pending
         * downloads emit 3.
         */
        fun getCountDownloadObs(): Observable<Int> {
            verifyIfInit()
            return Injection.instance<TripRepository>().getTripsForStateObservable(DwilenFile.STATUS.DL)
                .map {
                    it.size
                }
                .toObservable()
        }

        /**
         * A one-off count of DL trips, read at call time.
         */
        fun getCountDownload(): Int {
            verifyIfInit()
            return Injection.instance<TripRepository>().getTripsForState(DwilenFile.STATUS.DL).size
        }
    }

    // Injection
    object Injection {
        /**
         * T is reified and resolved at the call site, often from the expected type; for example,
         * addObserver(Injection.instance()) looks up a LifecycleObserver. Lookups go through
         * lateInitKodein, so init must have set its base.
         */
        inline fun <reified T> instance(): T {
            return lateInitKodein.direct.instance()
        }

        /**
         * Returns a function that builds a T from an A through the DI factory binding for that
         * pair of types.
         */
        inline fun <reified A : Any, reified T : Any> factory(): (A) -> T {
            return lateInitKodein.direct.factory()
        }
    }

    // Style
    object Style {
        /**
         * Formats the ARGB int with Integer.toHexString, in lowercase with alpha first; opaque red
         * gives "#ffff0000". An alpha below 0x10 loses its leading zero, which leaves fewer than
         * eight digits.
         */
        fun getBackgroundColorStr(poContext: Context): String {
            return "#" + Integer.toHexString(
                ContextCompat.getColor(
                    poContext,
                    Dwilen3Api.configurationProvider.getBackgroundColorRes(poContext)
                )
            )
        }

        fun getBackgroundColor(poContext: Context): Int {
            return ContextCompat.getColor(
                poContext,
                Dwilen3Api.configurationProvider.getBackgroundColorRes(poContext)
            )
        }

        fun getFontColor(poContext: Context): Int {
            return ContextCompat.getColor(
                poContext,
                Dwilen3Api.configurationProvider.getFontColorRes(poContext)
            )
        }

        /**
         * Same format and leading-zero rule as getBackgroundColorStr.
         */
        fun getButtonColorStr(poContext: Context): String {
            return "#" + Integer.toHexString(
                ContextCompat.getColor(
                    poContext,
                    Dwilen3Api.configurationProvider.getButtonColorRes(poContext)
                )
            )
        }

        fun getButtonColor(poContext: Context): Int {
            return ContextCompat.getColor(
                poContext,
                Dwilen3Api.configurationProvider.getButtonColorRes(poContext)
            )
        }

        /**
         * Both font getters load the font resource id supplied by configurationProvider.
         */
        fun getFont(poContext: Context): Typeface? {
            return ResourcesCompat.getFont(poContext, Dwilen3Api.configurationProvider.font)
        }

        fun getBoldFont(poContext: Context): Typeface? {
            return ResourcesCompat.getFont(poContext, Dwilen3Api.configurationProvider.boldFont)
        }

    }

    /**
     * A single-thread executor runs submitted tasks one at a time, in submission order.
     */
    internal var executorThread = Executors.newSingleThreadExecutor()

    /**
     * Holds no value until something sets it; nothing in this object writes it.
     */
    val isAppInBackground = MutableLiveData<Boolean>()

    /**
     * Started when Dwilen3Api is first loaded. Property initialisers run in declaration order, so
     * its looper exists before backgroundScheduler below is created.
     */
    internal var backgroundThread = HandlerThread("backgroundDwilenThread").apply {
        this.start()
    }

    /**
     * Holds the subscriptions init makes: the notification receiver and screen monitoring.
     */
    private val mDisposables = CompositeDisposable()

    /**
     * Set true near the end of init; verifyIfInit and unpairDevice read it.
     */
    private val mIsInitialized = AtomicBoolean(false)

    internal var currentBuild: Int = 0

    internal var currentVersion: String = ""

    /**
     * With async set to true, the scheduler posts asynchronous messages that sync barriers on the
     * looper do not hold back.
     */
    internal var backgroundScheduler: Scheduler = AndroidSchedulers.from(backgroundThread.looper, true)


    fun init(
        context: Context,
        configurationProvider: DwilenConfigurationProvider,
    ) {
        // Set first, so code run during the rest of setup can read the provider.
        this@Dwilen3Api.configurationProvider = configurationProvider

        val modules = DI {
            importOnce(DwilenCoreModule().module)

            // overrides = true replaces any Context binding from DwilenCoreModule. eagerSingleton
            // creates the value when the container starts, and it holds the application context
            // rather than the context passed in.
            bind<Context>(overrides = true) with eagerSingleton {
                context.applicationContext
            }
        }

        // From here on, Injection and lateInitKodein lookups work; handleAppUpdate below depends
        // on this.
        lateInitKodein.baseDI = modules

        Logger.initLogger(context)

        // Runs before mIsInitialized is set, which is why handleAppUpdate does no init check.
        Beacon.handleAppUpdate()

        // for nordic DFU to display notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from Android O onward.
            DfuServiceInitiator.createDfuNotificationChannel(context)
        }

        setErrorHandler()

        // Only SEND_LOGS is acted on, by building and then uploading the log zip. Null or other
        // types are ignored, and receiver errors are only logged.
        RxNotificationReceiver(context)
            .subscribe(
                { type: RxNotificationReceiver.NotificationType? ->
                    if (type != null) {
                        if (type == RxNotificationReceiver.NotificationType.SEND_LOGS) {
                            Logger.i("Dwilen3Api => ⚡ On vient de recevoir l'ordre d'envoyer les LOGS")
                            lateInitKodein.direct.instance<ZipRepository>().generateZip()
                            lateInitKodein.direct.instance<ZipRepository>().upload()
                        }
                    }
                },
                { throwable ->
                    Logger.e(throwable)
                })
            .addTo(mDisposables)


        // Calls that run verifyIfInit succeed from here on. The monitoring and lifecycle observers
        // below are registered after this point.
        mIsInitialized.set(true)

        Dw3ScreenMonitoringModel
            .startObservingMonitoringEvent(mDisposables = mDisposables)

        // The observer type is inferred as LifecycleObserver, so DI must hold a binding for it.
        ProcessLifecycleOwner.get().lifecycle.addObserver(Injection.instance())

        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifeCycleObserver.getInstance())
    }

    /**
     * Every branch only logs, with a different message. The order matters because
     * UndeliverableException and CompositeException both extend RuntimeException: an
     * UndeliverableException with any other cause falls into the RuntimeException branch. Setting
     * a handler replaces RxJava's default of passing these errors to the thread's uncaught
     * exception handler.
     */
    private fun setErrorHandler() {
        // Logs the errors that RxJava could not deliver instead of crashing
        RxJavaPlugins.setErrorHandler { throwable ->
            if (throwable is UndeliverableException && throwable.cause is BleException) {
                Logger.e("ErrorHandler -> RX UndeliverableException / BleException cause $throwable")
            } else if (throwable is CompositeException) {
                Logger.e("ErrorHandler -> RX CompositeException cause $throwable")
            } else if (throwable is UndeliverableException && throwable.cause is InterruptedException) {
                Logger.e("ErrorHandler -> RX UndeliverableException / InterruptedException cause $throwable")
            } else if (throwable is RuntimeException) {
                Logger.e("ErrorHandler -> RuntimeException cause $throwable")
            } else {
                Logger.e("ErrorHandler -> Unexpected Throwable in RxJavaPlugins error handler cause $throwable")
            }
        }
    }

    /**
     * Starts the UI engine, then pushes Optional.of(true) into mainActivityReadyObs; the return
     * value is Unit.
     */
    fun setEventMainActivityReady() {
        Ui.startUIEngine()
        return Injection.instance<AppLifecycleService>().mainActivityReadyObs.accept(Optional.of(true))
    }

    internal lateinit var configurationProvider: DwilenConfigurationProvider

    @PublishedApi
    internal val lateInitKodein = LateInitDI()

    private fun verifyIfInit() {
        if (!mIsInitialized.get()) {
            throw DwilenApiNotInitializedException()
        }
    }

}
