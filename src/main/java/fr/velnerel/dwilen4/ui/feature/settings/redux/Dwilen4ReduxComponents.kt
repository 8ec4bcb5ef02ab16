package fr.velnerel.dwilen4.ui.feature.settings.redux

import android.os.Handler
import android.os.Looper

import fr.velnerel.dwilen4.ui.feature.settings.view.Dwilen4LedAndSoundState
import fr.velnerel.dwilen4.ui.feature.settings.view.RecordingState
import fr.velnerel.dwilen4.ui.feature.settings.view.SyncTripsState

import java.util.Date

/**
 * Settings store: starts Idle, reduces each dispatched action with [reduceSettingsState] and hands
 * the new state to the subscribers on the main thread (they draw views). A new subscriber gets the
 * current state at once.
 */
class Dwilen4ModuleStore : Store<SettingsState> {

    private val mainHandler = Handler(Looper.getMainLooper())
    private val subscriptions = mutableListOf<(SettingsState) -> Unit>()

    @Volatile
    private var state: SettingsState = SettingsState.Idle(SettingsData())

    override fun dispatch(action: Action) {
        // Posted under the lock, also from the main thread, so the states reach the subscribers in
        // the order they were reduced and the last one drawn is the one the store holds.
        synchronized(this) {
            val newState = reduceSettingsState(state, action).also { state = it }
            mainHandler.post { synchronized(this) { subscriptions.toList() }.forEach { it(newState) } }
        }
    }

    override fun subscribe(subscription: (SettingsState) -> Unit) {
        synchronized(this) { subscriptions.add(subscription) }
        val current = state
        onMain { subscription(current) }
    }

    override fun unsubscribe(subscribe: (SettingsState) -> Unit) {
        synchronized(this) { subscriptions.remove(subscribe) }
    }

    private fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }
}

/**
 * Events sent by the settings screen to its view model.
 */
sealed class Dwilen4ReduxFragmentEvent {
    object ForceTripEvent : Dwilen4ReduxFragmentEvent()
    data class PauseRecordingEvent(val pauseDuration: Int) : Dwilen4ReduxFragmentEvent()
    object RecordingEvent : Dwilen4ReduxFragmentEvent()
    object AutoLogEvent : Dwilen4ReduxFragmentEvent()
    object WifiOnlyEvent : Dwilen4ReduxFragmentEvent()
    object BluetoothEvent : Dwilen4ReduxFragmentEvent()
    object DeviceLedEvent : Dwilen4ReduxFragmentEvent()
    object DeviceSoundEvent : Dwilen4ReduxFragmentEvent()
    object DeviceUpdateEvent : Dwilen4ReduxFragmentEvent()
    object ForcedBeaconEvent : Dwilen4ReduxFragmentEvent()
}

data class DwilenIncognitoMode(val recordingMode: RecordingState) : Action

data class LedState(val state: Dwilen4LedAndSoundState) : Action

data class ForceTripsSync(val syncTripsState: SyncTripsState) : Action

data class LastConnection(val lastConnection: Date?) : Action

data class DwilenInformation(val info: String) : Action
