/*
 * Backs the settings screen: the fragment pushes events into settingsUIEvents, and
 * getFragmentEvents routes each one to a handler that writes a preference or calls DwilenSManager,
 * then dispatches the matching action to moduleStore for the UI to render. The incognito pause is
 * kept as an absolute end time in preferences, and a per-second countdown in `timer` dispatches
 * the remaining milliseconds until that end time passes. Bluetooth connection changes rebuild the
 * list of connected devices, each flagged by whether it matches the stored favorite address.
 * getFragmentEvents must subscribe before any event is sent, because a PublishSubject does not
 * replay earlier events.
 */
package fr.brasano.ddi.dwilens_lib.ui.feature.settings.view

import android.bluetooth.BluetoothDevice
import androidx.lifecycle.ViewModel
import fr.brasano.ddi.dwilens_lib.core.DwilenSManager
import fr.brasano.ddi.dwilens_lib.core.dataSource.BluetoothDataSource
import fr.brasano.ddi.dwilens_lib.core.dataSource.PreferencesDataSource
import fr.brasano.ddi.dwilens_lib.core.job.JobState
import fr.brasano.ddi.dwilens_lib.core.log.Logger
import fr.brasano.ddi.dwilens_lib.ui.feature.settings.ActionState
import fr.brasano.ddi.dwilens_lib.ui.feature.settings.BluetoothInfo
import fr.brasano.ddi.dwilens_lib.ui.feature.settings.DwilenSSettingsFragmentEvent
import fr.brasano.ddi.dwilens_lib.ui.feature.settings.RemoveDeviceEvent
import fr.brasano.ddi.dwilens_lib.ui.feature.settings.redux.AutoLog
import fr.brasano.ddi.dwilens_lib.ui.feature.settings.redux.DwilenSModuleStore
import fr.brasano.ddi.dwilens_lib.ui.feature.settings.redux.FavoriteBluetoohDevice
import fr.brasano.ddi.dwilens_lib.ui.feature.settings.redux.Incognito
import fr.brasano.ddi.dwilens_lib.ui.feature.settings.redux.Recording
import fr.brasano.ddi.dwilens_lib.ui.feature.settings.redux.RemoveDevice
import fr.brasano.ddi.dwilens_lib.ui.feature.settings.redux.TripsSynchronization
import fr.brasano.ddi.dwilens_lib.ui.feature.settings.redux.UseWifiOnly
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import org.kodein.di.direct
import org.kodein.di.instance

internal class ViewModelDwilenSSettings : ViewModel() {
    /**
     * Resolved once, when the ViewModel is built. PreferencesDataSource is instead looked up again
     * at each use below.
     */
    private val bluetoothDataSource = DwilenSManager.INSTANCE.lateInitKodein.direct.instance<BluetoothDataSource>()

    /**
     * Emits only to current subscribers, so an event sent before getFragmentEvents runs is
     * dropped.
     */
    val settingsUIEvents = PublishSubject.create<DwilenSSettingsFragmentEvent>()
    /**
     * Holds only the countdown subscription. startTimer and stopTimer clear it, so at most one
     * countdown is alive at a time.
     */
    val timer = CompositeDisposable()
    val disposable = CompositeDisposable()

    val moduleStore = DwilenSModuleStore()

    /**
     * `timer` is kept out of `disposable`, which the fragment clears when its view goes, so the
     * countdown survives a recreated view. timer.clear() drops only the countdown and leaves `timer`
     * usable for the next one.
     */
    override fun onCleared() {
        timer.dispose()
        disposable.dispose()
        super.onCleared()
    }

    /**
     * Each call adds another subscriber to the subject, so every later event is handled once per
     * call.
     */
    fun getFragmentEvents() {
        // On subscribe, the stored end time is passed back in, so a running pause resumes its
        // countdown and a zero value goes through stopTimer().
        settingsUIEvents.doOnSubscribe {
            setIncognitoMode(DwilenSManager.INSTANCE.lateInitKodein.direct.instance<PreferencesDataSource>().incognitoPauseEndTime)
        }.subscribe(
            { event -> initUiStateObservable(event) },
            { error -> Logger.d("Error when getFragmentEvents() cause $error") }
        ).addTo(disposable)
    }

    private fun initUiStateObservable(event: DwilenSSettingsFragmentEvent) {
        when (event) {
            is DwilenSSettingsFragmentEvent.RecordingUiEvent -> {
                updateRecordingState()
            }
            is DwilenSSettingsFragmentEvent.ForceSyncUiEvent -> {
                forceSync()
            }
            is DwilenSSettingsFragmentEvent.IncognitoModeUiEvent -> {
                setIncognitoMode(event.pauseDuration)
            }
            is DwilenSSettingsFragmentEvent.WifiOnlyUiEvent -> {
                setWifiOnly(event.isChecked)
            }
            is DwilenSSettingsFragmentEvent.BluetoothFavoriteUpdatedUiEvent -> handleBluetoothDeviceFavoriteChange(
                event.mSelectedItem
            )
            is DwilenSSettingsFragmentEvent.AutoLogUiEvent -> setAutoLog(event.isChecked)
            is DwilenSSettingsFragmentEvent.RemoveDeviceUiEvent -> removeDevice()
        }
    }

    /**
     * Toggles recording from the manager's current flag. It dispatches the new state right after
     * the start or stop call, without waiting for any confirmation.
     */
    private fun updateRecordingState() {
        Logger.d("Should updateRecordingState, isRecording ? ${DwilenSManager.INSTANCE.isRecording}")
        when (DwilenSManager.INSTANCE.isRecording) {
            true -> {
                DwilenSManager.INSTANCE.stopRecord()
                moduleStore.dispatch(Recording(false))
            }
            false -> {
                DwilenSManager.INSTANCE.startRecord()
                moduleStore.dispatch(Recording(true))
            }
        }

    }

    /**
     * doOnSubscribe runs before the first upload state arrives, so the sync is started and
     * INITIALIZED is dispatched first. Every state that filesUploadState then emits is forwarded
     * to the store on the main thread. Each ForceSync event adds another such subscription.
     */
    private fun forceSync() {
        JobState.filesUploadState
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                DwilenSManager.INSTANCE.forceSync()
                moduleStore.dispatch(TripsSynchronization(ActionState.INITIALIZED))
            }.subscribe(
                { filesUploadState -> moduleStore.dispatch(TripsSynchronization(filesUploadState)) },
                { error -> Logger.d("Error when forceSync() cause $error") }
            ).addTo(disposable)
    }

    private fun setIncognitoMode(pauseDuration: Long) {
        // The value is stored as the new end time. startTimer treats the value as an absolute
        // epoch time in milliseconds, not a duration.
            DwilenSManager.INSTANCE.lateInitKodein.direct.instance<PreferencesDataSource>().incognitoPauseEndTime = pauseDuration
            // A positive end time starts or restarts the countdown. Zero or a negative value goes
            // to stopTimer.
            when (pauseDuration > 0) {
                true -> startTimer(pauseDuration)
                false -> stopTimer()
            }
    }

    /**
     * Acts only when the stored end time is exactly 0L, which holds right after
     * setIncognitoMode(0L). It then ends the countdown, calls handleIncognitoMode and dispatches
     * Incognito(0L) so the UI shows no pause.
     */
    private fun stopTimer() {
        if (DwilenSManager.INSTANCE.lateInitKodein.direct.instance<PreferencesDataSource>().incognitoPauseEndTime == 0L) {
            DwilenSManager.INSTANCE.lateInitKodein.direct.instance<PreferencesDataSource>().incognitoPauseEndTime = 0L
            timer.clear()
            handleIncognitoMode()
            moduleStore.dispatch(Incognito(0L))
        }
    }

    private fun startTimer(endDate: Long) {
        // Drops any running countdown first, so a new end time replaces the old one instead of
        // ticking alongside it.
        timer.clear()
        // An initial delay of 0 makes the first tick fire at once, then one tick per second.
        // handleIncognitoMode runs when the subscription is made. For example, endDate = now +
        // 90000 first dispatches Incognito(90000), and after about 90 ticks the remaining time
        // reaches zero or below.
        Flowable.interval(0, 1, TimeUnit.SECONDS)
            .doOnSubscribe { handleIncognitoMode() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { endDate - System.currentTimeMillis() }
            .subscribe(
                { timeLeft ->
                    when (timeLeft == 0L || timeLeft < 0L) {
                        // Stores 0L, and stopTimer then calls timer.clear(), which disposes this
                        // interval from inside its own tick.
                        true -> setIncognitoMode(0L)
                        false -> moduleStore.dispatch(Incognito(timeLeft))
                    }
                }, { error -> Logger.d("Error when startTimer() cause $error") }
            )
            .addTo(timer)
    }

    private fun handleIncognitoMode() {
        // Called both when a countdown starts and when it ends. The `!!` throws a
        // NullPointerException if the manager returns null. Completion is ignored, and an error is
        // only logged.
        DwilenSManager.INSTANCE.handleIncognitoMode()!!
            .subscribe(
                { },
                { error -> Logger.d("Error when setIncognitoMode() cause $error") }
            )
            .addTo(disposable)
    }

    private fun setWifiOnly(checked: Boolean) {
        // The preference is written before the store is told, so the persisted value and the UI
        // state agree.
        DwilenSManager.INSTANCE.lateInitKodein.direct.instance<PreferencesDataSource>().isOnlyWifiEnabled = checked
        moduleStore.dispatch(UseWifiOnly(checked))
    }

    /**
     * Emissions whose isEmpty() is true are skipped. For each other emission, its content is not
     * used; the full device list is read again from the data source.
     */
    fun getConnectedBluetoothDevice() {
        bluetoothDataSource.getBluetoothConnectionObservable()
            .filter { !it.isEmpty() }
            .subscribe(
                { refreshUserFavoriteBluetoothDevice() },
                { error -> Logger.d("Error on getConnectedBluetoothDevice() cause $error") }
            ).addTo(disposable)
    }

    private fun handleBluetoothDeviceFavoriteChange(mSelectedItem: BluetoothDevice) {
        val userFavoriteBluetoothDeviceAddress =
            DwilenSManager.INSTANCE.lateInitKodein.direct.instance<PreferencesDataSource>().getUserFavoriteBluetoothDeviceAddress()
        // The stored address decides the action. If it is blank, the selection becomes the
        // favorite. If it equals the selection, the favorite is cleared with null. Otherwise the
        // selection replaces it. For example, with "A" stored, selecting A clears the favorite,
        // while selecting B stores B. Each branch then refreshes the list.
        when {
            userFavoriteBluetoothDeviceAddress.isBlank() -> {
                Logger.d("No favorite bluetooth device actually register ${mSelectedItem.address}")
                DwilenSManager.INSTANCE.lateInitKodein.direct.instance<PreferencesDataSource>()
                    .setUserFavoriteBluetoothDeviceAddress(mSelectedItem)
                refreshUserFavoriteBluetoothDevice()
            }
            userFavoriteBluetoothDeviceAddress == mSelectedItem.address -> {
                Logger.d(
                    "Current associated device ($userFavoriteBluetoothDeviceAddress) is the same as selected device (${mSelectedItem.address}) -> remove it from favorite"
                )
                DwilenSManager.INSTANCE.lateInitKodein.direct.instance<PreferencesDataSource>().setUserFavoriteBluetoothDeviceAddress(null)
                refreshUserFavoriteBluetoothDevice()
            }
            userFavoriteBluetoothDeviceAddress != mSelectedItem.address -> {
                Logger.d(
                    "Current associated device ($userFavoriteBluetoothDeviceAddress) is not the same as selected device (${mSelectedItem.address}) -> change associated device.."
                )
                DwilenSManager.INSTANCE.lateInitKodein.direct.instance<PreferencesDataSource>()
                    .setUserFavoriteBluetoothDeviceAddress(mSelectedItem)
                refreshUserFavoriteBluetoothDevice()
            }
        }
    }

    private fun refreshUserFavoriteBluetoothDevice() {
        // A null address becomes an empty string, so the comparison below can run.
        val favoriteAddress = DwilenSManager.INSTANCE.lateInitKodein.direct.instance<PreferencesDataSource>()
            .getUserFavoriteBluetoothDeviceAddress() ?: ""
        // Wraps each currently connected device with a flag that is true only when its address
        // equals the stored favorite.
        val connected = bluetoothDataSource.getConnectedBluetoothDevice().map {
            BluetoothInfo(
                it,
                it.address == favoriteAddress
            )
        }
        moduleStore.dispatch(FavoriteBluetoohDevice(connected))
    }

    /**
     * Returns true in every case.
     */
    fun allowOnlyPredefinedPauseRecordingDuration(): Boolean {
        return true
    }

    private fun setAutoLog(enableAutoLog: Boolean) {
        // Persisted first, then dispatched, in the same order as setWifiOnly.
        DwilenSManager.INSTANCE.lateInitKodein.direct.instance<PreferencesDataSource>().isUserAutoLogEnabled = enableAutoLog
        moduleStore.dispatch(AutoLog(enableAutoLog))
    }

    private fun removeDevice() {
        // The store receives RemoveDeviceEvent with only its first flag set when the subscription
        // is made, only the second on success, and only the third on error. The subscribe-time
        // dispatch runs on the caller's thread. Later results are observed on the main thread.
        DwilenSManager.INSTANCE.removeDwilenS()
            .doOnSubscribe { moduleStore.dispatch(RemoveDevice(RemoveDeviceEvent(true, false, false))) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    moduleStore.dispatch(RemoveDevice(RemoveDeviceEvent(false, true, false)))
                },
                { error ->
                    moduleStore.dispatch(RemoveDevice(RemoveDeviceEvent(false, false, true)))
                    Logger.d("Error when removeDevice() cause $error")
                }
            ).addTo(disposable)
    }
}
