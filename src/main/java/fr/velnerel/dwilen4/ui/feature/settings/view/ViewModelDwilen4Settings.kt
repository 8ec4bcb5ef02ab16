/*
 * Connects the settings screen to the device layer. Repository, Bluetooth, firmware and trip
 * streams become actions dispatched on moduleStore, and UI events posted on reduxUIEvents are
 * routed to handlers that toggle preferences or send device commands. The owner calls
 * getFragmentEvents to start event handling and initViewModelObservables to subscribe the nine
 * status streams; events posted before the first call are lost. lastSettingsConnectionState is
 * shared by the streams and the recording handlers: while it is INCOGNITO, connection and
 * Bluetooth-off updates do not change the shown connection state. Subscriptions collect in
 * mainDisposable, and separate composites let LED, sound, update-check, progress and ACK work be
 * cancelled on their own.
 */
package fr.velnerel.dwilen4.ui.feature.settings.view

import android.bluetooth.BluetoothAdapter
import android.content.Context

import androidx.lifecycle.ViewModel

import com.polidea.rxandroidble2.RxBleAdapterStateObservable
import com.polidea.rxandroidble2.RxBleConnection

import fr.velnerel.commondwilenlib.lib.model.BeaconGenerationReason
import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.api.DwilenRawSender
import fr.velnerel.dwilen4.core.ble.model.LED_SOUND_BEHAVIOR
import fr.velnerel.dwilen4.core.datasources.ApplicationInfoDataSource
import fr.velnerel.dwilen4.core.datasources.PreferencesDataSource
import fr.velnerel.dwilen4.core.diagnostic.IssueManager
import fr.velnerel.dwilen4.core.diagnostic.issues.BluetoothIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.DwilenTiltIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.GPSActivationIssue
import fr.velnerel.dwilen4.core.exception.DfuUpdateUnfinishedException
import fr.velnerel.dwilen4.core.file.DwilenFile
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.repository.BeaconRepository
import fr.velnerel.dwilen4.core.repository.BluetoothRepository
import fr.velnerel.dwilen4.core.repository.DFUProgress
import fr.velnerel.dwilen4.core.repository.DwilenRepository
import fr.velnerel.dwilen4.core.repository.FirmwareRepository
import fr.velnerel.dwilen4.core.repository.TripRepository
import fr.velnerel.dwilen4.core.utils.DateUtils
import fr.velnerel.dwilen4.ui.feature.settings.redux.BluetoothState
import fr.velnerel.dwilen4.ui.feature.settings.redux.ConnectionState
import fr.velnerel.dwilen4.ui.feature.settings.redux.DeviceBatteryState
import fr.velnerel.dwilen4.ui.feature.settings.redux.DeviceMemoryState
import fr.velnerel.dwilen4.ui.feature.settings.redux.DeviceSolarState
import fr.velnerel.dwilen4.ui.feature.settings.redux.DeviceTiltState
import fr.velnerel.dwilen4.ui.feature.settings.redux.DeviceUpdate
import fr.velnerel.dwilen4.ui.feature.settings.redux.Dwilen4ModuleStore
import fr.velnerel.dwilen4.ui.feature.settings.redux.Dwilen4ReduxFragmentEvent
import fr.velnerel.dwilen4.ui.feature.settings.redux.DwilenIncognitoMode
import fr.velnerel.dwilen4.ui.feature.settings.redux.DwilenInformation
import fr.velnerel.dwilen4.ui.feature.settings.redux.ForceTripsSync
import fr.velnerel.dwilen4.ui.feature.settings.redux.LastConnection
import fr.velnerel.dwilen4.ui.feature.settings.redux.LedState
import fr.velnerel.dwilen4.ui.feature.settings.redux.SoundState
import fr.velnerel.dwilen4.ui.feature.settings.redux.UseAutoLog
import fr.velnerel.dwilen4.ui.feature.settings.redux.UseWifiOnly
import fr.velnerel.dwilen4.ui.feature.syncTrips.SyncTripsHelper

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.Date
import java.util.concurrent.TimeUnit

import kotlin.Pair

/**
 * The Context is used for string resources in observeDeviceInfo and getRemainingPauseTime, and to
 * build the RxBleAdapterStateObservable.
 */
class ViewModelDwilen4Settings(
    private val context: Context,
    private val dwilenRepository: DwilenRepository,
    private val firmwareRepository: FirmwareRepository,
    private val tripRepository: TripRepository,
    private val beaconRepository: BeaconRepository,
    private val bluetoothRepository: BluetoothRepository,
    private val preferencesDataSource: PreferencesDataSource,
    private val applicationInfoDataSource: ApplicationInfoDataSource,
    private val rawConnection: DwilenRawSender,
) : ViewModel() {

    /**
     * A PublishSubject does not replay, so events emitted before getFragmentEvents subscribes are
     * dropped. Each extra call to getFragmentEvents adds another subscriber, and every event is
     * then handled once per subscriber.
     */
    internal val reduxUIEvents = PublishSubject.create<Dwilen4ReduxFragmentEvent>()
    /**
     * Only saveAndDispatchConnectionState writes this field, and isLastStateNotIncognito reads it.
     * ConnectionState actions dispatched directly by the tilt stream and by getRemainingPauseTime
     * do not update it. The value stays INCOGNITO until a later call saves another state.
     */
    private var lastSettingsConnectionState = Dwilen4SettingsConnectionState.STATUS_DISCONNECTED
    /**
     * Results from this class reach the UI only as actions dispatched here. The class never reads
     * state back from the store.
     */
    val moduleStore = Dwilen4ModuleStore()
    /**
     * Holds every long-lived subscription. The per-action subscriptions are also added here, so
     * clearing this composite cancels them too.
     */
    private val mainDisposable = CompositeDisposable()
    private val syncTripsConnectionDisposable = CompositeDisposable()
    /**
     * Holds only the one-second pause countdown. It is not part of mainDisposable, so
     * clearDisposable leaves the countdown running.
     */
    private val incognitoRemainingTimeDisposable = CompositeDisposable()
    /**
     * The LED and sound composites each hold at most the current command. A new toggle clears the
     * previous one first, and doFinally clears the composite when the command ends.
     */
    private val ledDisposable = CompositeDisposable()
    private val soundDisposable = CompositeDisposable()
    /**
     * Cleared when the check finishes, and also from inside searchForDeviceUpdate when no update
     * exists, which disposes the running check subscription. A new check does not clear one
     * already in flight.
     */
    private val checkUpdateDisposable = CompositeDisposable()
    /**
     * Holds the debounced progress subscription started on in_progress. handleDeviceUpdateComplete
     * clears it before waiting for the ACK.
     */
    private val updateProgressDisposable = CompositeDisposable()
    private val checkAckAfterDfuDisposable = CompositeDisposable()

    /**
     * Runs at construction, before any stream is subscribed. If incognito is already enabled, the
     * saved state becomes INCOGNITO, so the first connection and Bluetooth-off updates are
     * suppressed, and the countdown starts at once.
     */
    init {
        handleIncognitoMode()
    }

    /**
     * Errors are only logged. An error ends this subscription, and later events are ignored until
     * the method is called again.
     */
    fun getFragmentEvents() {
        reduxUIEvents.subscribe({ event ->
            handleUiStateEvent(event)
        }, { e ->
            Logger.d("Error when getFragmentEvents() cause $e")
        }).addTo(mainDisposable)
    }


    /**
     * Each event type maps to exactly one handler. Both recording events go to updateRecordingData
     * with the wanted mode.
     */
    private fun handleUiStateEvent(event: Dwilen4ReduxFragmentEvent) {
        when (event) {
            is Dwilen4ReduxFragmentEvent.ForceTripEvent -> {
                actionForceTripsSync()
            }
            // Recording related events
            is Dwilen4ReduxFragmentEvent.PauseRecordingEvent -> {
                updateRecordingData(RecordingState.ActionPause, event.pauseDuration)
            }
            is Dwilen4ReduxFragmentEvent.RecordingEvent -> {
                updateRecordingData(RecordingState.ActionRecording, null)
            }
            // Preference events
            is Dwilen4ReduxFragmentEvent.AutoLogEvent -> {
                handleAutoLog()
            }
            is Dwilen4ReduxFragmentEvent.WifiOnlyEvent -> {
                handleWifiOnly()
            }
            is Dwilen4ReduxFragmentEvent.BluetoothEvent -> {
                handleBluetooth()
            }
            is Dwilen4ReduxFragmentEvent.DeviceLedEvent -> {
                handleDeviceLed()
            }
            is Dwilen4ReduxFragmentEvent.DeviceSoundEvent -> {
                handleDeviceSound()
            }
            is Dwilen4ReduxFragmentEvent.DeviceUpdateEvent -> {
                handleDeviceUpdate()
            }
            is Dwilen4ReduxFragmentEvent.ForcedBeaconEvent -> {
                handleForcedBeacon()
            }
        }
    }

    /**
     * Builds all nine streams first. observeDeviceTiltStateChange calls first{} while building, so
     * a missing DwilenTiltIssue throws NoSuchElementException from this call before anything is
     * subscribed.
     */
    fun initViewModelObservables() {
        val plObservers: List<Observable<Unit>> = listOf(
            observeDeviceConnectionStatus(),
            observeMonitoringStatusForHeader(),
            observeTripsSync(),
            observeDeviceTiltStateChange(),
            observeDeviceLastConnectionDate(),
            observeBluetoothState(),
            observeLedAndSoundStatus(),
            observeDeviceInfo(),
            observeDeviceUpdateState(),
        )
        createViewModelObservablesListeners(plObservers)
    }

    /**
     * The streams emit Unit, and their work happens inside map. An error is logged and ends only
     * that stream; there is no retry. Streams that also have doOnError log the same error twice.
     */
    private fun createViewModelObservablesListeners(plObservers: List<Observable<Unit>>) {
        plObservers.forEach { lObservable ->
            lObservable.subscribe({
            }, { e ->
                Logger.d("Error cause $e")
            }
            ).addTo(mainDisposable)
        }
    }


    /**
     * distinctUntilChanged works on the raw BLE state. Every state other than CONNECTED, such as
     * CONNECTING or DISCONNECTING, counts as disconnected.
     */
    private fun observeDeviceConnectionStatus(): Observable<Unit> {
        return bluetoothRepository.getRemoteDeviceConnectionStateObservable()
            .distinctUntilChanged()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .map { state ->
                Logger.d("observeDeviceConnectionStatus -> new state is $state")
                when (state) {
                    RxBleConnection.RxBleConnectionState.CONNECTED -> Dwilen4SettingsConnectionState.STATUS_CONNECTED
                    else -> {
                        // On any non-connected state, the trip sync display is reset to Idle with
                        // the number of trips still in DL status. This happens even when the
                        // connection state itself is suppressed by incognito.
                        moduleStore.dispatch(
                            ForceTripsSync(
                                SyncTripsState.Idle(
                                    tripRepository.getTripsForState(DwilenFile.STATUS.DL).size
                                )
                            )
                        )
                        Dwilen4SettingsConnectionState.STATUS_DISCONNECTED
                    }
                }
            }.map { state ->
                if (isLastStateNotIncognito()) {
                    // The second map returns Unit either way. In incognito the mapped state is
                    // dropped rather than saved, so INCOGNITO stays displayed.
                    saveAndDispatchConnectionState(state)
                }
            }.doOnError { e ->
                Logger.e("Error when getting connection status cause $e")
            }
    }

    /**
     * monitoringDataObservable carries Optionals. Empty values are skipped, and
     * distinctUntilChanged relies on equals of the unwrapped data, so a repeat of the same
     * readings dispatches nothing.
     */
    private fun observeMonitoringStatusForHeader(): Observable<Unit> {
        return dwilenRepository.monitoringDataObservable.subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it.isPresent }
            .map { it.get() }
            .toObservable()
            .distinctUntilChanged().map { monitoringData ->
                val usbConnected = monitoringData.state?.usb ?: false
                // A missing state or usb flag counts as not on USB. The battery action carries the
                // pair (usb, level), for example (false, 80).
                val batteryLevel = monitoringData.battLevel
                moduleStore.dispatch(DeviceBatteryState(Pair(usbConnected, batteryLevel)))
                val solarLevel = monitoringData.solarLevel
                moduleStore.dispatch(DeviceSolarState(solarLevel))
                // A missing memory percentage is dispatched as -1.
                val memoryRemaining = monitoringData.memoryRemainingPercent ?: -1
                moduleStore.dispatch(DeviceMemoryState(memoryRemaining))
            }.doOnError { e ->
                Logger.d("Error cause $e")
            }
    }

    /**
     * Combines the list of DL-status trips with sync progress. combineLatest emits only after both
     * sources have produced a value.
     */
    private fun observeTripsSync(): Observable<Unit> {
        val savedTripsObs =
            tripRepository.getTripsForStateObservable(DwilenFile.STATUS.DL).toObservable()
                .distinctUntilChanged()
        // publish shares one subscription to the subject. All values after the first pass. The
        // first passes only when progressTotal + 1 != 100, so a first value with progressTotal 99
        // is dropped and one with 40 is kept.
        val progressSyncObs =
            SyncTripsHelper.syncTripsSubject.publish { synctripsProgressObs ->
                synctripsProgressObs.skip(1)
                    .mergeWith(synctripsProgressObs.take(1)
                        .filter { syncTripProgress -> syncTripProgress.progressTotal + 1 != 100 }
                    )
            }
        // doOnSubscribe shows Idle with the current DL count before either source emits. The later
        // distinctUntilChanged compares whole (trips, progress) pairs.
        return Observables.combineLatest(savedTripsObs, progressSyncObs)
            .doOnSubscribe {
                moduleStore.dispatch(
                    ForceTripsSync(
                        SyncTripsState.Idle(
                            tripRepository.getTripsForState(DwilenFile.STATUS.DL).size
                        )
                    )
                )
            }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .distinctUntilChanged()
            .map { (tripsForSync, progressSync) ->
                val tripsToDownloadNumber = tripsForSync.size

                // With trips pending, progress is shown only while taskDownloadFilesIsRunning is
                // true; a null value counts as not running. Pending trips with no running task
                // dispatch nothing.
                if (tripsToDownloadNumber > 0) {
                    // remainingTrips is read again from the repository rather than taken from
                    // tripsForSync.
                    if (SyncTripsHelper.taskDownloadFilesIsRunning.value == true) {
                        val totalTripsToDownload =
                            tripRepository.getTripsForState(DwilenFile.STATUS.DL).size

                        moduleStore.dispatch(
                            ForceTripsSync(
                                SyncTripsState.InProgress(
                                    data = progressSync,
                                    remainingTrips = totalTripsToDownload
                                )
                            )
                        )
                    }
                } else {
                    // With no DL trips left, only a progress of progressTotal 99 ends the sync:
                    // Finished is dispatched, then Idle with a fresh count. Any other progress
                    // with an empty list dispatches nothing.
                    if (progressSync.progressTotal + 1 == 100) {
                        moduleStore.dispatch(ForceTripsSync(SyncTripsState.Finished))
                        val trips = tripRepository.getTripsForState(DwilenFile.STATUS.DL).size
                        moduleStore.dispatch(ForceTripsSync(SyncTripsState.Idle(trips)))
                        syncTripsConnectionDisposable.clear()
                    }
                }
            }
    }

    /**
     * Tilt is shown both as its own flag and, when not OK, as the TILTED connection state.
     */
    private fun observeDeviceTiltStateChange(): Observable<Unit> {
        // first{} throws if IssueManager has no DwilenTiltIssue.
        val dwilenTiltIssue = IssueManager.issues.first { it is DwilenTiltIssue }

        return dwilenTiltIssue.isOkObs()
            .toObservable()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .distinctUntilChanged()
            .map { isOk ->
                moduleStore.dispatch(DeviceTiltState(!isOk))
                when {
                    // TILTED is dispatched even in incognito and is not saved.
                    // lastSettingsConnectionState therefore keeps its previous value.
                    isOk == false -> moduleStore.dispatch(ConnectionState(Dwilen4SettingsConnectionState.STATUS_TILTED))
                    // When tilt clears, the connection state is recomputed from the live
                    // connection, unless incognito is the saved state. In incognito nothing is
                    // dispatched here.
                    isOk == true && isLastStateNotIncognito() -> moduleStore.dispatch(
                        ConnectionState(
                            getDeviceConnectionStatus()
                        )
                    )
                    else -> {
                        //NO-OP
                    }
                }
            }
            .doOnError { e ->
                Logger.d("Error cause $e")
            }
    }

    /**
     * No distinctUntilChanged, so every device emission dispatches a LastConnection, even one with
     * an unchanged date.
     */
    private fun observeDeviceLastConnectionDate(): Observable<Unit> {
        return dwilenRepository.dwilenDeviceObservable
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it.isPresent }
            .map { it.get() }
            .toObservable()
            .map {
                // Without timeData or a lastConnection value, the current time at emission is
                // shown.
                it.timeData?.lastConnection ?: Date()
            }
            .map { lastConnectionDate ->
                moduleStore.dispatch(LastConnection(lastConnectionDate))
            }
            .doOnError { e ->
                Logger.e(e, "Error when getting last connection date")
            }
    }

    /**
     * Transitional adapter states are only logged. STATE_ON does not touch the connection state,
     * because a later connection event sets it.
     */
    private fun observeBluetoothState(): Observable<Unit> {
        return RxBleAdapterStateObservable(context)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .map { bleState ->
                when (bleState) {
                    RxBleAdapterStateObservable.BleAdapterState.STATE_TURNING_ON -> {
                        Logger.d("Ble adapter state changed for STATE_TURNING_ON")
                    }
                    RxBleAdapterStateObservable.BleAdapterState.STATE_ON -> {
                        Logger.d("Ble adapter state changed for STATE_ON")
                        moduleStore.dispatch(BluetoothState(BluetoothAdapter.STATE_ON))
                    }
                    RxBleAdapterStateObservable.BleAdapterState.STATE_TURNING_OFF -> {
                        Logger.d("Ble adapter state changed for STATE_TURNING_OFF")
                    }
                    // Bluetooth off shows DISCONNECTED_NO_BLUETOOTH unless incognito is saved. The
                    // BluetoothState OFF action is dispatched in both cases.
                    RxBleAdapterStateObservable.BleAdapterState.STATE_OFF -> {
                        Logger.d("Ble adapter state changed for STATE_OFF")
                        if (isLastStateNotIncognito()) {
                            saveAndDispatchConnectionState(Dwilen4SettingsConnectionState.STATUS_DISCONNECTED_NO_BLUETOOTH)
                        }
                        moduleStore.dispatch(BluetoothState(BluetoothAdapter.STATE_OFF))
                    }
                }
            }
    }

    /**
     * Deduplicates on the raw ledSoundStatus integer, so only a changed status reaches
     * updateLedAndSoundStatus.
     */
    private fun observeLedAndSoundStatus(): Observable<Unit> {
        return dwilenRepository.configDataObservable
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it.isPresent }
            .map { it.get() }
            .map { device ->
                device.ledSoundStatus
            }
            .distinctUntilChanged()
            .toObservable()
            .map { status ->
                updateLedAndSoundStatus(status)
            }
    }

    /**
     * Builds a multi-line text of resource labels, each followed by a space and its value. For
     * example the result starts with "\n", then a name line, pairing date, firmware update date,
     * bootloader, app and library versions, each after a newline, and ends with a newline.
     */
    private fun observeDeviceInfo(): Observable<Unit> {
        return dwilenRepository.dwilenDeviceObservable
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it.isPresent }
            .map { it.get() }
            .toObservable()
            .map { pairedDeviceInfo ->
                var dwilenInfoStr = StringBuilder()

                // StringBuilder.append with several strings here is the Kotlin extension that
                // appends each argument in order.
                dwilenInfoStr.append('\n')
                dwilenInfoStr.append(
                    context.getString(R.string.dwilen_detail_device_name) + " ",
                    pairedDeviceInfo.name
                )
                dwilenInfoStr.append('\n')
                dwilenInfoStr.append(
                    context.getString(R.string.dwilen_detail_device_pairing_date) + " ",
                    pairedDeviceInfo.timeData?.pairDate?.let { pairDate ->
                        DateUtils.formatDate(
                            pairDate
                        )
                    }
                        ?: context.getString(R.string.dwilen_detail_device_pairing_date_seen_never)
                )
                dwilenInfoStr.append('\n')
                dwilenInfoStr.append(
                    context.getString(R.string.dwilen_detail_device_update_date) + " ",
                    pairedDeviceInfo.timeData?.lastFirmwareUpdate?.let { DateUtils.formatDate(it) }
                        ?: context.getString(R.string.dwilen_detail_device_pairing_date_seen_never)
                )
                dwilenInfoStr.append('\n')
                dwilenInfoStr.append(
                    context.getString(R.string.dwilen_detail_device_bluetooth_version) + " ",
                    pairedDeviceInfo.bootloaderVersion
                )
                dwilenInfoStr.append('\n')
                dwilenInfoStr.append(
                    context.getString(R.string.dwilen_detail_device_app_version) + " ",
                    pairedDeviceInfo.appVersion
                )
                dwilenInfoStr.append('\n')
                dwilenInfoStr.append(
                    context.getString(R.string.dwilen_detail_device_sdk_version) + " ",
                    applicationInfoDataSource.libraryVersion
                )
                dwilenInfoStr.append('\n')
                // Appending an empty string adds nothing, so the text ends with the single newline
                // above.
                dwilenInfoStr.append("")

                return@map dwilenInfoStr.toString()
            }
            .map {
                moduleStore.dispatch(DwilenInformation(it))
            }
            .doOnError { e ->
                Logger.e(e, "Error when getting dwilen info")
            }
    }

    /**
     * publish shares one subscription. The first DFU state received is dropped only when it is
     * error, and every later state passes. distinctUntilChanged means consecutive identical
     * states, such as two in_progress, act once.
     */
    private fun observeDeviceUpdateState(): Observable<Unit> {
        return firmwareRepository.DFUFirmwareProgresObject.stateObservable
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .toObservable()
            .publish { dfuStateObs ->
                dfuStateObs.skip(1).mergeWith(
                    dfuStateObs
                        .take(1)
                        .filter { dfuState ->
                            dfuState != DFUProgress.STATE.error
                        }
                )
            }
            .distinctUntilChanged()
            .map { dfuState ->
                when (dfuState) {
                    // starting, in_progress, error and completed are the only handled states; any
                    // other state is ignored.
                    DFUProgress.STATE.starting -> {
                        moduleStore.dispatch(DeviceUpdate(SearchingUpdateEvent.UpdateStarted))
                    }
                    // Each in_progress after a different state starts another progress
                    // subscription.
                    DFUProgress.STATE.in_progress -> {
                        handleDeviceUpdateProgress()
                    }
                    // This error carries no cause, unlike the errors from the check and progress
                    // paths.
                    DFUProgress.STATE.error -> {
                        moduleStore.dispatch(DeviceUpdate(SearchingUpdateEvent.UpdateError(null)))
                    }
                    DFUProgress.STATE.completed -> {
                        handleDeviceUpdateComplete()
                    }
                    else -> {
                        //NO-OP
                    }
                }
            }
    }


    /**
     * Decides whether a manual trip download may start. If it can't, RequiredConnectionMissing is
     * shown; otherwise the DL count picks Preparation or EndedNoDownload.
     */
    private fun actionForceTripsSync() {
        val bluetoothIssue = IssueManager.issues.first { it is BluetoothIssue }
        // isOk() can return null, and null is treated as OK here and for the location issue below.
        val isBluetoothEnabled = (bluetoothIssue.isOk() ?: true)
        var forceItemReadyToDownload = true

        // The location is only checked when bluetooth is known to be disabled
        if (!isBluetoothEnabled) {
            val locationIssue = IssueManager.issues.first { it is GPSActivationIssue }
            val locationIssueIsOk = (locationIssue.isOk() ?: true)
            forceItemReadyToDownload = locationIssueIsOk
        }

        // Bluetooth OK gives true. Bluetooth not OK gives true only when location is OK or
        // unknown.
        when (forceItemReadyToDownload) {
            true -> {
                val tripsToUploadNumber =
                    tripRepository.getTripsForState(DwilenFile.STATUS.DL).size

                // The check counts trips in DL status. The upload task is scheduled only when that
                // count is non-zero.
                if (tripsToUploadNumber != 0) {
                    moduleStore.dispatch(ForceTripsSync(SyncTripsState.Preparation))
                    Dwilen4Api.Tasks.scheduleUploadTrips()
                } else {
                    moduleStore.dispatch(ForceTripsSync(SyncTripsState.EndedNoDownload))
                }
            }
            false -> moduleStore.dispatch(ForceTripsSync(SyncTripsState.RequiredConnectionMissing))
        }
    }

    /**
     * Called only from init. It restores the incognito display and countdown for a pause that was
     * already active.
     */
    private fun handleIncognitoMode() {
        if (Dwilen4Api.Settings.isIncognitoModeEnabled()) {
            saveAndDispatchConnectionState(Dwilen4SettingsConnectionState.STATUS_INCOGNITO)
            getRemainingPauseTime()
        }
    }

    /**
     * Sends the pause or resume command. Pause enters INCOGNITO and starts the countdown; resume
     * restores the live connection state and stops the countdown.
     */
    private fun updateRecordingData(wantedMode: RecordingState, duration: Int?) {
        if (wantedMode == RecordingState.ActionPause) {
            // A pause event must carry a duration, otherwise this throws. A failed command
            // restores the recording state and the countdown is not started.
            Dwilen4Api.Settings.setDeviceRecordingInPauseMode(duration!!)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // INCOGNITO is saved before the command result is known. The error branch
                    // below puts the live connection state back.
                    saveAndDispatchConnectionState(Dwilen4SettingsConnectionState.STATUS_INCOGNITO)
                    moduleStore.dispatch(DwilenIncognitoMode(RecordingState.StateLoading))
                }
                .subscribe({
                    getRemainingPauseTime()
                }, { e ->
                    Logger.d("Error when setDeviceRecordingInPauseMode cause $e")
                    saveAndDispatchConnectionState(getDeviceConnectionStatus())
                    moduleStore.dispatch(DwilenIncognitoMode(RecordingState.ActionRecording))
                })
                .addTo(mainDisposable)
        } else if (wantedMode == RecordingState.ActionRecording) {
            // onErrorComplete turns a failed resume into completion. ActionRecording is then
            // dispatched anyway, and the error callback is not reached for command failures.
            Dwilen4Api.Settings.setDeviceRecordingInResumePause()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Saving the live connection state here ends incognito gating, so connection
                    // and Bluetooth updates are shown again.
                    saveAndDispatchConnectionState(getDeviceConnectionStatus())
                    moduleStore.dispatch(DwilenIncognitoMode(RecordingState.StateLoading))
                    incognitoRemainingTimeDisposable.clear()
                }
                .onErrorComplete()
                .subscribe({
                    moduleStore.dispatch(DwilenIncognitoMode(RecordingState.ActionRecording))
                }, { e ->
                    Logger.d("Error when setDeviceRecordingInResumePause cause $e")
                })
                .addTo(mainDisposable)
        }
    }

    /**
     * Ticks at once and then every second. Ticks stop only when incognitoRemainingTimeDisposable
     * is cleared or disposed. Each call adds another ticker without clearing earlier ones.
     */
    private fun getRemainingPauseTime() {
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // For example, if the end time is 90000 ms ahead, 90000 ms is formatted, followed
                // by the resource suffix. After the end time has passed, a negative value is
                // formatted as is.
                val remainingTimeMs =
                    Dwilen4Api.Settings.sleepEndDateSettings.time - System.currentTimeMillis()
                "${
                    DateUtils.getGenericElapseTime(
                        remainingTimeMs,
                        TimeUnit.MILLISECONDS
                    )
                } ${context.getString(R.string.dw4_device_paused_before_resume)}"
            }
            .subscribe({
                // Incognito is checked again on every tick, so the countdown ends as soon as the
                // setting reports it disabled.
                val incognitoMode = Dwilen4Api.Settings.isIncognitoModeEnabled()

                when {
                    incognitoMode -> {
                        moduleStore.dispatch(DwilenIncognitoMode(RecordingState.Pause(it)))
                    }
                    else -> {
                        // On exit, the stored pause end time is reset to 0 and this ticker stops
                        // itself. The connection state is dispatched without being saved, so
                        // lastSettingsConnectionState is not updated here.
                        preferencesDataSource.put(0L, PreferencesDataSource.Key.Incognito_Pause_End_Time)
                        incognitoRemainingTimeDisposable.clear()
                        moduleStore.dispatch(DwilenIncognitoMode(RecordingState.ActionRecording))
                        moduleStore.dispatch(
                            ConnectionState(
                                getDeviceConnectionStatus()
                            )
                        )
                    }
                }
            }, { e ->
                Logger.d("Error when getRemainingPauseTime cause $e")
            }).addTo(incognitoRemainingTimeDisposable)
    }

    /**
     * Toggles the setting, then reads it back, so the dispatched value is whatever Settings
     * reports after the write.
     */
    private fun handleAutoLog() {
        Dwilen4Api.Settings.setAutoLog(!Dwilen4Api.Settings.isAutoLogEnabled)
        moduleStore.dispatch(UseAutoLog(Dwilen4Api.Settings.isAutoLogEnabled))
    }

    /**
     * Unlike auto-log, this dispatches the computed value rather than reading the setting back.
     */
    private fun handleWifiOnly() {
        val newAutoWifiValue = !Dwilen4Api.Settings.isWifiOnly
        Dwilen4Api.Settings.setWifiOnly(newAutoWifiValue)
        moduleStore.dispatch(UseWifiOnly(newAutoWifiValue))
    }

    /**
     * The dispatched TURNING_ON or TURNING_OFF state is only provisional. The final ON or OFF
     * arrives through observeBluetoothState.
     */
    private fun handleBluetooth() {
        val bluetoothIssue = IssueManager.issues.first { it is BluetoothIssue }

        // A null isOk() does nothing. A missing default adapter still dispatches the provisional
        // state, but no call is made.
        bluetoothIssue.isOk()?.let { isEnabled ->
            when {
                isEnabled == false -> {
                    moduleStore.dispatch(BluetoothState(BluetoothAdapter.STATE_TURNING_ON))
                    BluetoothAdapter.getDefaultAdapter()?.enable()
                }

                isEnabled == true -> {
                    moduleStore.dispatch(
                        BluetoothState(
                            BluetoothAdapter.STATE_TURNING_OFF
                        )
                    )
                    BluetoothAdapter.getDefaultAdapter()?.disable()
                }
                else -> {}
            }
        }
    }

    /**
     * Clearing first cancels any LED command still in flight, so only the latest toggle is active.
     */
    private fun handleDeviceLed() {
        ledDisposable.clear()

        // Without a paired device, the empty id is passed to the connection check.
        val deviceId = dwilenRepository.dwilen?.id ?: ""

        // StateError(true) marks a device that is not connected; StateError(false) below marks a
        // failed command.
        if (!bluetoothRepository.isRemoteDeviceConnected(deviceId)) {
            moduleStore.dispatch(LedState(Dwilen4LedAndSoundState.StateError(true)))
        } else {
            // Success dispatches nothing. The new LED state arrives through configDataObservable
            // and updateLedAndSoundStatus.
            rawConnection.switchLedSetting()
                .doOnSubscribe {
                    moduleStore.dispatch(LedState(Dwilen4LedAndSoundState.StateProgress))
                }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // Empties ledDisposable when the command ends, whether it succeeded or failed.
                    ledDisposable.clear()
                }
                .subscribe({
                    // NO-OP
                }, { e ->
                    moduleStore.dispatch(LedState(Dwilen4LedAndSoundState.StateError(false)))
                    Logger.d("Error while setting LED behavior cause $e")
                })
                .addTo(ledDisposable)
                .addTo(mainDisposable)
        }
    }

    /**
     * Same flow as handleDeviceLed, using the sound command and the SoundState action.
     */
    private fun handleDeviceSound() {
        soundDisposable.clear()

        val deviceId = dwilenRepository.dwilen?.id ?: ""
        // The variable holds the negated check, so it is true when the device is not connected.
        // That case leads to StateError(true).
        val isRemoteDeviceConnected = !bluetoothRepository.isRemoteDeviceConnected(deviceId)

        if (isRemoteDeviceConnected) {
            moduleStore.dispatch(SoundState(Dwilen4LedAndSoundState.StateError(true)))
        } else {
            rawConnection.switchSoundSetting()
                .doOnSubscribe {
                    moduleStore.dispatch(SoundState(Dwilen4LedAndSoundState.StateProgress))
                }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    soundDisposable.clear()
                }
                .subscribe({
                    // NO-OP
                }, { e ->
                    moduleStore.dispatch(SoundState(Dwilen4LedAndSoundState.StateError(false)))
                    Logger.d("Error while setting SOUND behavior cause $e")
                })
                .addTo(soundDisposable)
                .addTo(mainDisposable)
        }
    }

    /**
     * Maps the device status to two switches: NOTHING sets both off, LED sets only LED on, SOUND
     * sets only sound on, ALL sets both on. A value matching none of these dispatches nothing.
     */
    private fun updateLedAndSoundStatus(status: Int) {
        when (status) {
            LED_SOUND_BEHAVIOR.NOTHING.value -> {
                moduleStore.dispatch(LedState(Dwilen4LedAndSoundState.StateDisabled))
                moduleStore.dispatch(SoundState(Dwilen4LedAndSoundState.StateDisabled))
            }
            LED_SOUND_BEHAVIOR.LED.value -> {
                moduleStore.dispatch(LedState(Dwilen4LedAndSoundState.StateEnabled))
                moduleStore.dispatch(SoundState(Dwilen4LedAndSoundState.StateDisabled))
            }
            LED_SOUND_BEHAVIOR.SOUND.value -> {
                moduleStore.dispatch(LedState(Dwilen4LedAndSoundState.StateDisabled))
                moduleStore.dispatch(SoundState(Dwilen4LedAndSoundState.StateEnabled))
            }
            LED_SOUND_BEHAVIOR.ALL.value -> {
                moduleStore.dispatch(LedState(Dwilen4LedAndSoundState.StateEnabled))
                moduleStore.dispatch(SoundState(Dwilen4LedAndSoundState.StateEnabled))
            }
        }
    }

    /**
     * Runs the check, then the version lookup. Any error, including a timeout, is shown as
     * UpdateError with that exception.
     */
    private fun handleDeviceUpdate() {
        Logger.d("Check for device update")
        // Completable.defer delays getDeviceUpdateVersion until the search completes, so
        // firmwareToUpdate is read after the check rather than when the chain is built.
        searchForDeviceUpdate()
            .andThen(Completable.defer {
                getDeviceUpdateVersion()
            })
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                checkUpdateDisposable.clear()
            }
            .subscribe({
                // NO-OP
            }, { e ->
                moduleStore.dispatch(DeviceUpdate(SearchingUpdateEvent.UpdateError(e)))
            })
            .addTo(checkUpdateDisposable)
            .addTo(mainDisposable)
    }

    /**
     * Dispatches SearchingForUpdate on subscribe. If no answer arrives within
     * DEVICE_DFU_COMMAND_TIMEOUT seconds, a TimeoutException fails the chain.
     */
    private fun searchForDeviceUpdate(): Completable {
        return firmwareRepository.checkIfUpdateIsAvailable()
            .timeout(DEVICE_DFU_COMMAND_TIMEOUT, TimeUnit.SECONDS)
            .doOnSubscribe {
                moduleStore.dispatch(DeviceUpdate(SearchingUpdateEvent.SearchingForUpdate))
            }
            .map { hasUpdate ->
                if (!hasUpdate) {
                    // When an update exists, nothing is dispatched here; UpdateFound comes from
                    // getDeviceUpdateVersion.
                    moduleStore.dispatch(DeviceUpdate(SearchingUpdateEvent.NoUpdateFound))
                    checkUpdateDisposable.clear()
                }
            }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .ignoreElement()
    }

    /**
     * Uses the known version at once if it is non-blank. Otherwise it waits for the first present
     * firmware value, and fails if none arrives within the timeout.
     */
    private fun getDeviceUpdateVersion(): Completable {
        // A null firmware, a null version or a blank version all take the waiting branch.
        return if (firmwareRepository.firmwareToUpdate?.version?.isNotBlank() == true) {
            moduleStore.dispatch(
                DeviceUpdate(
                    SearchingUpdateEvent.UpdateFound(
                        firmwareRepository.firmwareToUpdate?.version!!
                    )
                )
            )
            Completable.complete()
        } else {
            // Observable timeout fails if the next item takes longer than the limit; take(1)
            // completes after the first UpdateFound. This dispatch runs on a computation thread,
            // because the outer observeOn applies only downstream of the whole chain.
            firmwareRepository.firmwareToUpdateObs
                .observeOn(Schedulers.computation())
                .doOnSubscribe {
                    Logger.d("Waiting for firmware to update version..")
                }
                .filter { it.isPresent }
                .map { it.get() }
                .toObservable()
                .timeout(DEVICE_DFU_COMMAND_TIMEOUT, TimeUnit.SECONDS)
                .map { firmware ->
                    Logger.d("There is an update available for firmware, version to update is $firmware")
                    moduleStore.dispatch(DeviceUpdate(SearchingUpdateEvent.UpdateFound(firmware.version)))
                }
                .take(1)
                .ignoreElements()
        }
    }

    /**
     * debounce emits a value only after 1 s with no newer one. For example, 10, 11 and 12 arriving
     * 200 ms apart, then silence, dispatch only 12, one second later. A steady faster stream
     * dispatches nothing until it pauses.
     */
    private fun handleDeviceUpdateProgress() {
        firmwareRepository.DFUFirmwareProgresObject.progressObservable
            .debounce(1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ progress ->
                moduleStore.dispatch(DeviceUpdate(SearchingUpdateEvent.UpdateInProgress(progress)))
            }, { e ->
                Logger.d("Error when handleDeviceUpdateProgress cause $e")
                moduleStore.dispatch(DeviceUpdate(SearchingUpdateEvent.UpdateError(e)))
            })
            .addTo(updateProgressDisposable)
            .addTo(mainDisposable)
    }

    /**
     * Waits for the device to acknowledge the new firmware and shows UpdateComplete on the first
     * acknowledgement.
     */
    private fun handleDeviceUpdateComplete() {
        // Stops progress updates first, so a late debounced value can't overwrite WaitForACK or
        // the final state.
        updateProgressDisposable.clear()

        // A timeout after DEVICE_WAIT_AFTER_DFU_COMMAND_TIMEOUT seconds and any other error both
        // show UpdateError with a new DfuUpdateUnfinishedException; the original error is only
        // logged. A stream that completes without an item dispatches nothing.
        firmwareRepository.checkACKFirmware()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                moduleStore.dispatch(DeviceUpdate(SearchingUpdateEvent.WaitForACK))
            }
            .timeout(DEVICE_WAIT_AFTER_DFU_COMMAND_TIMEOUT, TimeUnit.SECONDS)
            .take(1)
            .doFinally {
                checkAckAfterDfuDisposable.clear()
            }
            .subscribe({
                moduleStore.dispatch(DeviceUpdate(SearchingUpdateEvent.UpdateComplete))
            }, { e ->
                Logger.d("Error when checkACKFirmware cause $e")
                moduleStore.dispatch(DeviceUpdate(SearchingUpdateEvent.UpdateError(DfuUpdateUnfinishedException())))
            })
            .addTo(checkAckAfterDfuDisposable)
            .addTo(mainDisposable)
    }

    /**
     * Nothing is dispatched to the store for this event.
     */
    private fun handleForcedBeacon() {
        beaconRepository.createStoredBeacon(BeaconGenerationReason.FORCED)
    }

    /**
     * This is the gate used before saving connection or Bluetooth-off states.
     */
    private fun isLastStateNotIncognito(): Boolean {
        return lastSettingsConnectionState != Dwilen4SettingsConnectionState.STATUS_INCOGNITO
    }

    /**
     * Returns only CONNECTED or DISCONNECTED, never TILTED, INCOGNITO or NO_BLUETOOTH. Without a
     * paired device, the empty id is checked.
     */
    private fun getDeviceConnectionStatus(): Dwilen4SettingsConnectionState {
        val deviceConnected =
            bluetoothRepository.isRemoteDeviceConnected(dwilenRepository.dwilen?.id ?: "")

        return when (deviceConnected) {
            true -> Dwilen4SettingsConnectionState.STATUS_CONNECTED
            else -> Dwilen4SettingsConnectionState.STATUS_DISCONNECTED
        }
    }

    /**
     * This is the single writer of lastSettingsConnectionState, so only states passed through here
     * affect incognito gating.
     */
    private fun saveAndDispatchConnectionState(settingsConnectionState: Dwilen4SettingsConnectionState) {
        lastSettingsConnectionState = settingsConnectionState
        moduleStore.dispatch(ConnectionState(settingsConnectionState))
    }

    /**
     * clear disposes the subscriptions but keeps the composite usable, so getFragmentEvents and
     * initViewModelObservables can be called again. The pause countdown is not affected.
     */
    fun clearDisposable() {
        mainDisposable.clear()
    }

    /**
     * After dispose, anything later added to these composites is disposed immediately. Neither
     * method is called inside this class, so the owner must call them.
     */
    fun disposeDisposable() {
        mainDisposable.dispose()
        incognitoRemainingTimeDisposable.dispose()
    }

    companion object {
        // Timeouts in seconds
        private const val DEVICE_DFU_COMMAND_TIMEOUT = 30L
        /**
         * The 30 s limit applies separately to the update check and to the wait for the firmware
         * version; the 40 s limit applies to the ACK wait after completion.
         */
        private const val DEVICE_WAIT_AFTER_DFU_COMMAND_TIMEOUT = 40L
    }
}
