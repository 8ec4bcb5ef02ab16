package fr.brasano.ddi.dwilens_lib.ui.feature.settings.redux

import fr.brasano.ddi.dwilens_lib.ui.feature.settings.BluetoothInfo
import fr.brasano.ddi.dwilens_lib.ui.feature.settings.RemoveDeviceEvent

/**
 * What the settings screen asks its store to change.
 */
interface Action

data class Recording(val isRecording: Boolean) : Action

data class Incognito(val pauseDuration: Long) : Action

data class FavoriteBluetoohDevice(val connected: List<BluetoothInfo>) : Action

data class AutoLog(val enableAutoLog: Boolean) : Action

data class RemoveDevice(val removeDeviceEvent: RemoveDeviceEvent) : Action
