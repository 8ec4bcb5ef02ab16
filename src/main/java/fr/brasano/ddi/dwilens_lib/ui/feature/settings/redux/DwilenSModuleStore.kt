package fr.brasano.ddi.dwilens_lib.ui.feature.settings.redux

/**
 * Starts Idle with default SettingsData; each action replaces one field and gives the state that
 * names it. A new subscriber gets the current state at once.
 */
class DwilenSModuleStore : Store<SettingsState> {

    private var state: SettingsState = SettingsState.Idle(SettingsData())
    private val subscriptions = mutableListOf<(SettingsState) -> Unit>()

    override fun dispatch(action: Action) {
        val data = state.data
        state = when (action) {
            is Recording -> SettingsState.ForceRecordingState(data.copy(isRecordingTripsTheme = action.isRecording))
            is TripsSynchronization -> SettingsState.TripsSynchronizationState(data.copy(tripActionTheme = action.syncState))
            is Incognito -> SettingsState.IncognitoState(data.copy(enableIncognitoForDurationTheme = action.pauseDuration))
            is UseWifiOnly -> SettingsState.WifiOnlyState(data.copy(enableWifiOnlyTheme = action.enableWifiOnly))
            is FavoriteBluetoohDevice -> SettingsState.FavoriteBluetoohState(data.copy(connectedDeviceTheme = action.connected))
            is AutoLog -> SettingsState.AutoLogState(data.copy(enableAutoLogTheme = action.enableAutoLog))
            is RemoveDevice -> SettingsState.RemoveDeviceState(data.copy(removeDeviceTheme = action.removeDeviceEvent))
            else -> state
        }
        subscriptions.toList().forEach { it(state) }
    }

    override infix fun subscribe(subscription: (SettingsState) -> Unit) {
        subscriptions.add(subscription)
        subscription(state)
    }

    override infix fun unsubscribe(subscribe: (SettingsState) -> Unit) {
        subscriptions.remove(subscribe)
    }
}
