/*
 * ViewModel for the device settings screen that turns UI events and background device, Bluetooth,
 * permission and trip-sync events into actions dispatched to moduleStore. The fragment pushes
 * events into settingsUIEvents, which getFragmentEvents routes to one action each.
 * initViewModelObservables subscribes to the shared event streams. lastConnectionState is shared
 * by these paths: while it is STATUS_INCOGNITO, background streams stop overwriting the connection
 * state until a pause ends. Both setup methods must run before anything reaches the store, and
 * clearDisposable or disposeSubscriptions tears the subscriptions down.
 */
package fr.velnerel.dwilen2.ui.feature.settings.view

import android.bluetooth.BluetoothAdapter

import androidx.lifecycle.ViewModel

import fr.velnerel.dwilen2.core.api.Dwilen2Api
import fr.velnerel.dwilen2.core.datasource.ConnectivityDataSource
import fr.velnerel.dwilen2.core.event.DwilenTripSync
import fr.velnerel.dwilen2.core.event.dwilenServiceEvents
import fr.velnerel.dwilen2.core.event.eventLastConnectionDateChanged
import fr.velnerel.dwilen2.core.event.eventSearchingUpdate
import fr.velnerel.dwilen2.core.event.eventTripSync
import fr.velnerel.dwilen2.core.event.SearchingUpdateEvent
import fr.velnerel.dwilen2.core.issue.BluetoothAuthorizationIssue
import fr.velnerel.dwilen2.core.lib.R
import fr.velnerel.dwilen2.core.lib.background.RealmHolder
import fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenFileR
import fr.velnerel.dwilen2.core.lib.util.Logger
import fr.velnerel.dwilen2.core.utils.AuthorizationUtils
import fr.velnerel.dwilen2.core.utils.enableOrDisableBluetooth
import fr.velnerel.dwilen2.ui.feature.settings.redux.BluetoothState
import fr.velnerel.dwilen2.ui.feature.settings.redux.ConnectionState
import fr.velnerel.dwilen2.ui.feature.settings.redux.DeviceUpdate
import fr.velnerel.dwilen2.ui.feature.settings.redux.Dwilen2ModuleStore
import fr.velnerel.dwilen2.ui.feature.settings.redux.Dwilen2SettingsFragmentEvent
import fr.velnerel.dwilen2.ui.feature.settings.redux.DwilenIncognitoMode
import fr.velnerel.dwilen2.ui.feature.settings.redux.LastTripSync
import fr.velnerel.dwilen2.ui.feature.settings.redux.TripsSynchronization
import fr.velnerel.dwilen2.ui.feature.settings.redux.UseWifiOnly
import fr.velnerel.dwilen2.ui.feature.settings.view.Dwilen2ConnectionState.STATUS_CONNECTED
import fr.velnerel.dwilen2.ui.feature.settings.view.Dwilen2ConnectionState.STATUS_DISCONNECTED
import fr.velnerel.dwilen2.ui.feature.settings.view.Dwilen2ConnectionState.STATUS_DISCONNECTED_NO_BLUETOOTH
import fr.velnerel.dwilen2.ui.feature.settings.view.Dwilen2ConnectionState.STATUS_DISCONNECTED_NO_BLUETOOTH_PERMISSION
import fr.velnerel.dwilen2.ui.feature.settings.view.Dwilen2ConnectionState.STATUS_INCOGNITO
import fr.velnerel.dwilen2.ui.utils.DateUtils
import fr.velnerel.dwilen2.ui.utils.Utils

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.Date
import java.util.concurrent.TimeUnit

import org.kodein.di.direct
import org.kodein.di.instance

internal class ViewModelDwilen2Settings : ViewModel() {

    companion object {
        const val VIEW_MODEL_SETTING_TAG: String = "ViewModelDwilen2Settings"
    }

    /**
     * A PublishSubject has no replay, so events pushed before getFragmentEvents subscribes are
     * dropped.
     */
    internal val settingsUIEvents: PublishSubject<Dwilen2SettingsFragmentEvent> = PublishSubject.create()
    /**
     * Internal relay of trip-sync events that handleSyncTripEvent subscribes to lazily; anything
     * pushed while it has no observer is dropped.
     */
    private val eventTripSyncViewModelData = PublishSubject.create<DwilenTripSync>()
    /**
     * Gate read by isLastStateNotIncognito. It starts as DISCONNECTED so background updates apply
     * from the start, and it changes only through saveAndDispatchConnectionState.
     */
    private var lastConnectionState: Dwilen2ConnectionState = STATUS_DISCONNECTED
    /**
     * The sync chain and its timeout have their own composites, so either can be cleared without
     * ending the other subscriptions.
     */
    private val forceSyncTripDisposable: CompositeDisposable = CompositeDisposable()
    private val forceSyncTripTimeoutDisposable: CompositeDisposable = CompositeDisposable()
    private val disposable: CompositeDisposable = CompositeDisposable()
    /**
     * Holds only the current update check. doFinally clears it, and the same subscription is also
     * added to disposable.
     */
    private val checkUpdateDisposable: CompositeDisposable = CompositeDisposable()
    val moduleStore = Dwilen2ModuleStore()

    /**
     * Each call adds one more subscription to the subject, so after two calls every UI event is
     * handled twice.
     */
    fun getFragmentEvents() {
        settingsUIEvents
            .doOnSubscribe {
                // doOnSubscribe runs on the calling thread, so the database count in
                // checkIfTripToDl runs synchronously inside this call.
                checkIfTripToDl()
            }
            .subscribe(
                { event ->
                    handleUiStateEvent(event)
                },
                { e ->
                    Logger.d(VIEW_MODEL_SETTING_TAG, "Error when getFragmentEvents() cause $e")
                }
            ).addTo(disposable)
    }

    /**
     * ForceTripEvent, RecordingEvent and PauseRecordingEvent lead to calls on Dwilen2Api;
     * BluetoothEvent goes to the system adapter. Results come back through the streams or
     * callbacks, not through this method.
     */
    private fun handleUiStateEvent(event: Dwilen2SettingsFragmentEvent) {
        when (event) {
            is Dwilen2SettingsFragmentEvent.ForceTripEvent -> {
                actionForceTripsSync()
            }

            is Dwilen2SettingsFragmentEvent.RecordingEvent -> {
                updateRecordingData(wantedMode = Recording.RECORDING, duration = null)
            }

            is Dwilen2SettingsFragmentEvent.PauseRecordingEvent -> {
                updateRecordingData(wantedMode = Recording.PAUSE, duration = event.pauseDuration)
            }

            is Dwilen2SettingsFragmentEvent.WifiOnlyEvent -> {
                enableWifiOnly()
            }

            is Dwilen2SettingsFragmentEvent.BluetoothEvent -> {
                handleBluetooth()
            }

            is Dwilen2SettingsFragmentEvent.DeviceUpdateEvent -> {
                checkForDeviceUpdate()
            }
        }

    }

    /**
     * Each stream is subscribed separately, so an error ends and logs only the stream that failed.
     */
    fun initViewModelObservables() {
        createViewModelObservablesListeners(
            plObservers = listOf(
                getDwilenStatusObserver(),
                observeDwilenLastConnection(),
                observeTripSyncEventInBackground(),
                observeBluetoothState(),
                observeBluetoothPermission()
            )
        )
    }

    /**
     * The useful work sits in each stream's map, which is upstream of observeOn. Dispatches
     * therefore run on the emitting thread, or on io for values emitted at subscription, and only
     * the empty onNext reaches the main thread.
     */
    private fun createViewModelObservablesListeners(plObservers: List<Observable<Unit>>) {
        for (observable in plObservers) {
            observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {},
                    { e ->
                        Logger.d(VIEW_MODEL_SETTING_TAG, "Error cause $e")
                    }
                ).addTo(disposable)
        }
    }

    private fun getDwilenStatusObserver(): Observable<Unit> {
        // The emitted status is only logged. The state is read again from Settings, and
        // lastConnectionState is left unchanged, unlike saveAndDispatchConnectionState.
        return dwilenServiceEvents.map { status ->
            Logger.d(VIEW_MODEL_SETTING_TAG, "dwilenServiceEvents update -> $status")
            if (isLastStateNotIncognito()) {
                moduleStore.dispatch(ConnectionState(Dwilen2Api.Settings.getDwilenState()))
            }
        }
    }

    private fun observeDwilenLastConnection(): Observable<Unit> {

        // startWith seeds the store at once with the paired device's formatted last connection, or
        // "" when there is no paired device or no date.
        return eventLastConnectionDateChanged.startWith(
            Dwilen2Api.Device.pairedDevice?.lastConnection?.let { date -> Utils.formatDate(date) }
                ?: ""
        )
            .map { lastConnectionDate ->
                moduleStore.dispatch(LastTripSync(lastSync = lastConnectionDate))
            }
    }

    private fun observeTripSyncEventInBackground(): Observable<Unit> {

        // handleSyncTripEvent runs first so the relay already has its subscriber when onNext is
        // called; otherwise the event that starts a sync would be lost.
        return eventTripSync.map { syncEvent ->
            handleSyncTripEvent()
            eventTripSyncViewModelData.onNext(syncEvent)
        }
    }

    private fun observeBluetoothState(): Observable<Unit> {
        return ConnectivityDataSource.bluetoothStateChangedObservable().map { isEnable ->
            moduleStore.dispatch(BluetoothState(bluetoothEnabled = isEnable))

            // While incognito, only BluetoothState is dispatched. Otherwise, Bluetooth off gives
            // NO_BLUETOOTH, and Bluetooth on is checked for permission first and then for device
            // activity.
            if (!isEnable && isLastStateNotIncognito()) {
                saveAndDispatchConnectionState(STATUS_DISCONNECTED_NO_BLUETOOTH)
            } else if (isEnable && isLastStateNotIncognito()) {
                saveAndDispatchConnectionState(
                    when {
                        !AuthorizationUtils.isBluetoothRelatedPermissionsOK() -> STATUS_DISCONNECTED_NO_BLUETOOTH_PERMISSION
                        Dwilen2Api.Device.isDeviceActif -> STATUS_CONNECTED
                        else -> STATUS_DISCONNECTED
                    }
                )
            }
        }
    }

    private fun observeBluetoothPermission(): Observable<Unit> {
        // Resolved from the Kodein container each time this method runs.
        val bluetoothAuthorizationIssue: BluetoothAuthorizationIssue =
            Dwilen2Api.lateInitKodein.direct.instance<BluetoothAuthorizationIssue>()

        // Permission granted while Bluetooth is off dispatches nothing. Permission granted with
        // Bluetooth on reports CONNECTED without checking isDeviceActif.
        return bluetoothAuthorizationIssue.isOkObs().toObservable().map { isOk ->
            if (!isOk && isLastStateNotIncognito()) {
                saveAndDispatchConnectionState(
                    STATUS_DISCONNECTED_NO_BLUETOOTH_PERMISSION
                )
            } else if (isOk && ConnectivityDataSource.isBluetoothEnabled() && isLastStateNotIncognito()) {
                saveAndDispatchConnectionState(STATUS_CONNECTED)
            }
        }
    }

    fun getIncognitoModeRemainingTime(): Observable<String> {
        // The end date is read once, when this is called, not on each tick.
        val endDate: Date = Dwilen2Api.Settings.getSleepEndDateSettings(Dwilen2Api.applicationContext)

        // The map runs after takeUntil, so the last item shows a non-positive remainder. Example
        // with the end 2.5 s away: ticks report 2.5, 1.5, 0.5 and -0.5 s, then complete. If the
        // end date is already past, one item is emitted and the stream completes.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
            .takeUntil { endDate.time - System.currentTimeMillis() <= 0L }
            .map {
                val remainingDelay = endDate.time - System.currentTimeMillis()
                DateUtils.getElapseTime(remainingDelay, TimeUnit.MILLISECONDS) + " " + Dwilen2Api.applicationContext.resources.getString(R.string.dwilen_device_paused_before_resume)
            }
            .doOnComplete {
                saveAndDispatchConnectionState(if (Dwilen2Api.Device.isDeviceActif) STATUS_CONNECTED else STATUS_DISCONNECTED)
                moduleStore.dispatch(
                    DwilenIncognitoMode(
                        recordingMode = Recording.RECORDING
                    )
                )
            }
    }

    /**
     * Writing the field and dispatching together keeps the incognito gate and the store in
     * agreement.
     */
    private fun saveAndDispatchConnectionState(connectionState: Dwilen2ConnectionState) {
        lastConnectionState = connectionState
        moduleStore.dispatch(ConnectionState(connectionState))
    }

    private fun checkIfTripToDl() {
        // use closes the Realm instance after the count is taken.
        val nbrTripToDl =
            RealmHolder.removable.use { realm -> DwilenFileR.countDownload(realm) }
        Logger.d(VIEW_MODEL_SETTING_TAG, "checkIfTripToDl -> trip to dl is $nbrTripToDl")
        val message = Dwilen2Api.applicationContext.getString(
            R.string.dwilen_detail_trip_to_synchronize_singular_format,
            nbrTripToDl
        )
        // The message is built for any count, but it is dispatched only when at least one trip is
        // waiting. A count of 0 leaves the store unchanged.
        if (nbrTripToDl > 0) {
            moduleStore.dispatch(TripsSynchronization(DwilenTripSync.WaitingForDownload(message)))
        }
    }

    fun canForceTripsSync(): Boolean {
        // Only STATUS_DISCONNECTED fails the first check. The other two checks catch missing
        // Bluetooth or missing permission.
        return Dwilen2Api.Settings.getDwilenState() != STATUS_DISCONNECTED &&
                ConnectivityDataSource.isBluetoothEnabled() &&
                AuthorizationUtils.isBluetoothRelatedPermissionsOK()
    }

    private fun handleForceTripSyncEventTimeout() {
        // Clearing first keeps at most one pending timer, so each call restarts the 5-second
        // window.
        forceSyncTripTimeoutDisposable.clear()
        Completable.timer(5, TimeUnit.SECONDS)
            .doOnComplete {
                // After 5 seconds with no sync event, the error is shown and the sync chain is
                // disposed. That removes the relay's observer, so the next sync event builds a new
                // chain.
                moduleStore.dispatch(TripsSynchronization(DwilenTripSync.DownloadError))
                forceSyncTripDisposable.clear()
                Logger.d(VIEW_MODEL_SETTING_TAG, "Timeout reached for handleSyncTripEvent()")
            }
            .subscribe().addTo(forceSyncTripTimeoutDisposable)
    }

    private fun handleSyncTripEvent() {

        // Each sync event restarts the timeout; the stream ends on a terminal sync state
        if (!eventTripSyncViewModelData.hasObservers()) {
            eventTripSyncViewModelData
                .doOnSubscribe { handleForceTripSyncEventTimeout() }
                .takeUntil { tripSync ->
                    tripSync is DwilenTripSync.NoTripToDownload || tripSync is DwilenTripSync.DownloadFinished || tripSync is DwilenTripSync.DownloadError
                }
                .doOnEach {
                    Logger.d(VIEW_MODEL_SETTING_TAG, "New event handle, refresh handleForceTripSyncEventTimeout()")
                    handleForceTripSyncEventTimeout()
                }
                .doOnComplete {
                    Logger.d(
                        VIEW_MODEL_SETTING_TAG,
                        "Complete reached for handleSyncTripEvent(), dispose handleForceTripSyncEventTimeout()"
                    )
                    forceSyncTripTimeoutDisposable.clear()
                }
                .subscribe(
                    { dwilenTripSync ->
                        moduleStore.dispatch(TripsSynchronization(syncTripsState = dwilenTripSync))
                    },
                    { e ->
                        Logger.d(VIEW_MODEL_SETTING_TAG, "Throwable is $e")
                    }
                ).addTo(forceSyncTripDisposable)
        }
    }

    private fun actionForceTripsSync() {
        // The store shows the start at once; later progress arrives through eventTripSync.
        moduleStore.dispatch(TripsSynchronization(syncTripsState = DwilenTripSync.DownloadInitialized))
        Dwilen2Api.Device.forceTripsSynchronization()
    }

    private fun updateRecordingData(wantedMode: Recording, duration: Int?) {
        // Both branches update the state optimistically in doOnSubscribe and roll it back on
        // error. Pause sets INCOGNITO before the request, so background streams cannot overwrite
        // it meanwhile.
        if (wantedMode == Recording.PAUSE) {
            // A null duration throws here, before the request is built.
            Dwilen2Api.Settings.setDeviceRecordingInPauseMode(duration!!)
                .doOnSubscribe {
                    saveAndDispatchConnectionState(STATUS_INCOGNITO)
                    moduleStore.dispatch(DwilenIncognitoMode(recordingMode = Recording.STATE_LOADING))
                }
                .subscribe({
                    moduleStore.dispatch(DwilenIncognitoMode(recordingMode = Recording.PAUSE))
                }, { e ->
                    Logger.d(VIEW_MODEL_SETTING_TAG, "Error cause $e")
                    saveAndDispatchConnectionState(if (Dwilen2Api.Device.isDeviceActif) STATUS_CONNECTED else STATUS_DISCONNECTED)
                    moduleStore.dispatch(DwilenIncognitoMode(recordingMode = Recording.RECORDING))
                }).addTo(disposable)
        } else if (wantedMode == Recording.RECORDING) {
            Dwilen2Api.Settings.setDeviceRecordingInResumePause()
                .doOnSubscribe {
                    saveAndDispatchConnectionState(if (Dwilen2Api.Device.isDeviceActif) STATUS_CONNECTED else STATUS_DISCONNECTED)
                    moduleStore.dispatch(DwilenIncognitoMode(recordingMode = Recording.STATE_LOADING))
                }
                .subscribe({
                    moduleStore.dispatch(DwilenIncognitoMode(recordingMode = Recording.RECORDING))
                }, { e ->
                    Logger.d(VIEW_MODEL_SETTING_TAG, "Error cause $e")
                    saveAndDispatchConnectionState(STATUS_INCOGNITO)
                    moduleStore.dispatch(DwilenIncognitoMode(recordingMode = Recording.PAUSE))
                }).addTo(disposable)
        }
    }

    private fun isLastStateNotIncognito(): Boolean {
        return lastConnectionState != STATUS_INCOGNITO
    }

    private fun enableWifiOnly() {
        // Toggles the stored flag. Example: stored true writes false and dispatches false.
        val isWifiOnly = !Dwilen2Api.Settings.isWifiOnly(Dwilen2Api.applicationContext)
        Dwilen2Api.Settings.setWifiOnly(Dwilen2Api.applicationContext, isWifiOnly)
        moduleStore.dispatch(UseWifiOnly(enableWifiOnly = isWifiOnly))
    }

    private fun handleBluetooth() {
        // Requests the opposite of the adapter's current state. The resulting change reaches the
        // store through observeBluetoothState.
        enableOrDisableBluetooth(!BluetoothAdapter.getDefaultAdapter().isEnabled)
    }

    private fun checkForDeviceUpdate() {
        moduleStore.dispatch(
            DeviceUpdate(
                updateEvent = SearchingUpdateEvent.Searching
            )
        )

        // Starting the check from doOnSubscribe attaches the listener before the check can emit.
        // Because subscribeOn is below it, the call runs on io.
        eventSearchingUpdate
            .doOnSubscribe { Dwilen2Api.Task.checkUpdateOnPairedDwilen(Dwilen2Api.applicationContext) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .timeout(15, TimeUnit.SECONDS)
            .takeUntil { event ->
                event is SearchingUpdateEvent.Found || event is SearchingUpdateEvent.EndedNoUpdate || event is SearchingUpdateEvent.Error || event is SearchingUpdateEvent.InstallFinish
            }
            .doFinally { checkUpdateDisposable.clear() }
            .subscribe(
                { updateEvent ->
                    moduleStore.dispatch(DeviceUpdate(updateEvent = updateEvent))
                },
                {
                    moduleStore.dispatch(
                        DeviceUpdate(
                            updateEvent = SearchingUpdateEvent.Error
                        )
                    )
                }
            ).addTo(checkUpdateDisposable).addTo(disposable)
    }

    /**
     * Stops and unschedules the service, then unpairs the device, then removes its tasks. Nothing
     * is dispatched to the store here.
     */
    fun removeDevice() {
        Logger.d(VIEW_MODEL_SETTING_TAG, "Start to remove Dwilen2 device...")
        Dwilen2Api.Service.stopAndUnschedule(Dwilen2Api.applicationContext)
        Dwilen2Api.Device.unpair(Dwilen2Api.applicationContext)
        Dwilen2Api.Task.removeTasks(Dwilen2Api.applicationContext)
    }

    fun clearDisposable() {
        // Clearing leaves the composites usable, so the setup methods can subscribe again
        // afterwards.
        forceSyncTripTimeoutDisposable.clear()
        forceSyncTripDisposable.clear()
        disposable.clear()
    }

    fun disposeSubscriptions() {
        // After dispose, any later addTo disposes the new subscription at once, so no stream can
        // be restarted on this instance.
        forceSyncTripTimeoutDisposable.dispose()
        forceSyncTripDisposable.dispose()
        disposable.dispose()
    }

}
