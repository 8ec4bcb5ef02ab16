/*
 * Holds the settings screen state as one immutable value, whose defaults are read from the
 * DwilenSManager singleton and its Kodein-provided PreferencesDataSource whenever an instance is
 * built.
 */
package fr.brasano.ddi.dwilens_lib.ui.feature.settings.redux

import fr.brasano.ddi.dwilens_lib.core.DwilenSManager
import fr.brasano.ddi.dwilens_lib.core.dataSource.PreferencesDataSource
import fr.brasano.ddi.dwilens_lib.ui.feature.settings.ActionState
import fr.brasano.ddi.dwilens_lib.ui.feature.settings.BluetoothInfo
import fr.brasano.ddi.dwilens_lib.ui.feature.settings.RemoveDeviceEvent
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Default arguments are evaluated on each construction that omits them, so lateInitKodein must
 * already be set before SettingsData() is called; copy() passes the current values instead, so it
 * never re-reads preferences or the recording flag.
 */
data class SettingsData(
    val isRecordingTripsTheme: Boolean = DwilenSManager.INSTANCE.isRecording,
    val tripActionTheme: ActionState = ActionState.DEFAULT,
    val forceSyncIsLoadingTheme: Boolean = false,
    val enableIncognitoForDurationTheme: Long =
        DwilenSManager.INSTANCE.lateInitKodein.direct.instance<PreferencesDataSource>().incognitoPauseEndTime,
    val enableWifiOnlyTheme: Boolean =
        DwilenSManager.INSTANCE.lateInitKodein.direct.instance<PreferencesDataSource>().isOnlyWifiEnabled,
    val connectedDeviceTheme: List<BluetoothInfo> = emptyList(),
    val dwilenInformationTheme: String = "Boitier : ${DwilenSManager.INSTANCE.currentDwilen?.comKey}\n" +
            "Version SDK : 1.9.2",
    val enableAutoLogTheme: Boolean =
        DwilenSManager.INSTANCE.lateInitKodein.direct.instance<PreferencesDataSource>().isUserAutoLogEnabled,
    val removeDeviceTheme: RemoveDeviceEvent = RemoveDeviceEvent()
)
