/*
 * Turns the current state of the force-sync action into what the settings screen should show:
 * whether the button is enabled, whether the spinner runs, which description text appears and
 * whether a toast appears with its message. The last-sync text is read from preferences through
 * DwilenSManager's Kodein container on every call, so that container has to be ready before this
 * helper is used.
 */
package fr.brasano.ddi.dwilens_lib.ui.feature.settings

import android.content.Context
import fr.brasano.ddi.dwilens_lib.R
import fr.brasano.ddi.dwilens_lib.core.DwilenSManager
import fr.brasano.ddi.dwilens_lib.core.dataSource.PreferencesDataSource
import org.kodein.di.direct
import org.kodein.di.instance

internal object HelperDwilenSSettings {

    /**
     * Allows to update the custom button included into this screen
     *
     * @return a [CustomUI] with the UI state and the Toast message
     */

    @Suppress("LongMethod")
    fun customForceSyncButton(
        syncRecording: ActionState,
        context: Context
    ): CustomUI {
        // Resolved on each call rather than cached, so every result uses the currently stored
        // preferences.
        val dataSourceSettings =
            DwilenSManager.INSTANCE.lateInitKodein.direct.instance<PreferencesDataSource>()
        // Read before the when, even for INITIALIZED and STARTED, which never use it; the !!
        // throws a NullPointerException if no text comes back.
        val lastSyncDate: String = dataSourceSettings.getLastSyncAsFullText(context)!!


        // The when is an expression over every ActionState value, so adding a new state fails to
        // compile until a branch is added here.
        val customUiInfo: CustomUI = when (syncRecording) {
            ActionState.DEFAULT -> {
                CustomUI(
                    buttonEnabled = true,
                    spinnerShouldLoading = false,
                    description = lastSyncDate,
                )
            }

            ActionState.INITIALIZED -> {
                CustomUI(
                    buttonEnabled = false,
                    spinnerShouldLoading = true,
                    description = context.getString(R.string.settings_sync_trips_started),
                )
            }

            // Same output as INITIALIZED, so the screen does not tell pending and running apart.
            ActionState.STARTED -> {
                CustomUI(
                    buttonEnabled = false,
                    spinnerShouldLoading = true,
                    description = context.getString(R.string.settings_sync_trips_started),
                )
            }

            // The finishing states FINISHED, ENDED_NO_ACTION and ERROR all re-enable the button,
            // stop the spinner and restore the last-sync text; they differ only in the toast text.
            ActionState.FINISHED -> {
                CustomUI(
                    buttonEnabled = true,
                    spinnerShouldLoading = false,
                    description = lastSyncDate,
                    showToastMessage = true,
                    toastMessageText = context.getString(R.string.settings_sync_trips_finished),
                )
            }

            ActionState.ENDED_NO_ACTION -> {
                CustomUI(
                    buttonEnabled = true,
                    spinnerShouldLoading = false,
                    description = lastSyncDate,
                    showToastMessage = true,
                    toastMessageText = context.getString(R.string.settings_sync_trips_ended_no_action),
                )
            }

            ActionState.ERROR -> {
                CustomUI(
                    buttonEnabled = true,
                    spinnerShouldLoading = false,
                    description = lastSyncDate,
                    showToastMessage = true,
                    toastMessageText = context.getString(R.string.settings_sync_trips_error),
                )
            }
        }

        return customUiInfo
    }

    /**
     * Fields a branch leaves out keep their defaults: DEFAULT, for example, yields
     * showToastMessage false with an empty toastMessageText, and buttonBackground is 0 in every
     * branch here.
     */
    data class CustomUI(
        val buttonEnabled: Boolean = false,
        val buttonBackground: Int = 0,
        val spinnerShouldLoading: Boolean = false,
        val description: String = "",
        val showToastMessage: Boolean = false,
        val toastMessageText: String = "",
    )
}
