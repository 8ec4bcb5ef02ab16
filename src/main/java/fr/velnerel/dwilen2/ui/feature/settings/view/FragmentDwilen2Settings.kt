/*
 * Shows a settings screen whose content is driven by a store in the view model and whose controls
 * send events back to that view model. From onStart, render is subscribed to moduleStore, and each
 * SettingsState variant is sent to an apply method that updates one section of the screen. Clicks
 * arrive as RxBinding streams, are mapped to side effects (mostly pushes to
 * viewModel.settingsUIEvents) and are kept in disposables, which is cleared in onDestroyView and
 * disposed in onDestroy. A second composite holds only the remaining-pause-time subscription, so
 * it can be cleared whenever the pause switch turns off without touching the click listeners. The
 * pause duration picked in BottomSheetDialogIncognito comes back through
 * onPauseDurationSelectedListener.
 */
package fr.velnerel.dwilen2.ui.feature.settings.view

import android.animation.LayoutTransition
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.clicks

import fr.velnerel.commondwilenlib.lib.notifications.NotificationSender
import fr.velnerel.dwilen2.core.api.Dwilen2Api
import fr.velnerel.dwilen2.core.lib.R
import fr.velnerel.dwilen2.core.lib.util.Logger
import fr.velnerel.dwilen2.core.lib.util.NetworkUtilities
import fr.velnerel.dwilen2.ui.activity.ActivityDwilenSettingsSyncAuto
import fr.velnerel.dwilen2.ui.dialog.PauseNotAvailableDialog
import fr.velnerel.dwilen2.ui.dialog.pause.BottomSheetDialogIncognito
import fr.velnerel.dwilen2.ui.feature.settings.redux.Dwilen2SettingsFragmentEvent
import fr.velnerel.dwilen2.ui.feature.settings.redux.SettingsState
import fr.velnerel.dwilen2.ui.utils.setCustomSwitchColor
import fr.velnerel.dwilen2.ui.utils.setIndeterminateTintCompat
import fr.velnerel.dwilen2.ui.utils.Utils
import fr.velnerel.dwilen2.ui.utils.Utils.showOrGone

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

import kotlin.math.roundToInt

/**
 * The fragment implements the incognito dialog's listener because showPauseDialog passes the
 * fragment itself into BottomSheetDialogIncognito.
 */
class FragmentDwilen2Settings : Fragment(), BottomSheetDialogIncognito.Companion.DialogListener {

    companion object {
        const val FRAGMENT_SETTING_TAG = "FragmentDwilen2Settings"
    }

    internal lateinit var viewModel: ViewModelDwilen2Settings
    private val disposables = CompositeDisposable()
    /**
     * This is kept apart from disposables because applyIncognitoTheme and the countdown's
     * completion clear it on their own. Clearing the shared composite would also cut every click
     * listener.
     */
    private var incognitoRemainingTimeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Fades the status frame's foreground in as the app bar collapses. verticalOffset runs from 0
     * when fully expanded down to -totalScrollRange when fully collapsed.
     */
    private val offsetChangeListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        if (appBarLayout != null) {
            // Example with totalScrollRange 200. An offset of 0 gives a ratio of 0, so
            // 255*(1-0)=255 and alpha 0 (invisible). An offset of -200 gives a ratio of 1, so
            // 255*0=0 and alpha 255 (opaque). An offset of -100 gives 255*0.5=127.5, which rounds
            // to 128, so alpha is 127.
            val alpha = 255 - (255 * (1f - verticalOffset / (-appBarLayout.totalScrollRange.toFloat()))).roundToInt()
            // mutate() gives this drawable its own state, so the alpha change does not spread to
            // other drawables sharing the same constant state. The drawable is the ColorDrawable
            // installed in customUi.
            requireView().findViewById<FrameLayout>(R.id.dw2_frameLayoutDwilenStatus).foreground.mutate().alpha = alpha
        }

    }

    // region LIFE CYCLE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the same view model instance survives configuration changes
        // while the fragment stays alive.
        viewModel = ViewModelProvider(this).get(ViewModelDwilen2Settings::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(
        R.layout.fragment_dwilen2_settings, container, false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarStyle()
        customUi()

        // If pause is not offered, the incognito row is removed and the wifi-only row loses its
        // margins so no gap is left where the row was.
        if (Dwilen2Api.Settings.isPauseAvailable.not()) {
            // 1 - Hide elements
            requireView().findViewById<ConstraintLayout>(R.id.incognito_container).visibility = View.GONE

            // 2 - Adjust margins
            requireView().findViewById<ConstraintLayout>(R.id.wifi_only_container).layoutParams.apply {
                if (this is ViewGroup.MarginLayoutParams) {
                    this.setMargins(0, 0, 0, 0)
                }
            }
            // Editing the existing layoutParams in place does not trigger a new layout pass, so
            // one is requested explicitly.
            requireView().findViewById<ConstraintLayout>(R.id.wifi_only_container).requestLayout()
        }
    }

    override fun onStart() {
        super.onStart()
        // Subscribes render to the store; onStop unsubscribes the same bound reference, so updates
        // only arrive while the fragment is started. render itself moves work to the UI thread.
        viewModel.moduleStore.subscribe(this::render)
        viewModel.getFragmentEvents()
        viewModel.initViewModelObservables()
        // Click listeners are created here rather than in onViewCreated, so they are rebuilt on
        // every start.
        createUiEventsListeners()
    }

    override fun onStop() {
        super.onStop()
        viewModel.moduleStore.unsubscribe(this::render)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener calls requireView(), so it is detached while the view still exists.
        requireView().findViewById<AppBarLayout>(R.id.appBarLayoutDwilenSettings).removeOnOffsetChangedListener(offsetChangeListener)
        // clear() disposes the current subscriptions but leaves the composites usable for a new
        // view. The dispose() calls in onDestroy make them permanently closed.
        viewModel.clearDisposable()
        disposables.clear()
        incognitoRemainingTimeDisposable.clear()
    }

    override fun onDestroy() {
        disposables.dispose()
        viewModel.disposeSubscriptions()
        incognitoRemainingTimeDisposable.dispose()
        super.onDestroy()
    }
    // endregion

    private fun setToolbarStyle() {
        // The toolbar becomes the activity's support action bar with the up affordance shown. Its
        // navigation clicks are handled in createUiEventsListeners, which finishes the activity.
        requireView().findViewById<Toolbar>(R.id.toolbarDwilenSettings).setNavigationIcon(R.drawable.arrow_bottom_white)
        requireView().findViewById<Toolbar>(R.id.toolbarDwilenSettings).setTitleTextAppearance(context, R.style.dw2_Toolbar_TitleText)
        (requireActivity() as AppCompatActivity).setSupportActionBar(requireView().findViewById(R.id.toolbarDwilenSettings))
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun customUi() {
        requireView().findViewById<AppCompatImageView>(R.id.imageViewDwilenSettings).setBackgroundColor(Color.TRANSPARENT)
        // layoutTransition is only non-null when the layout declares animated layout changes.
        // CHANGING makes size changes of children animate, not just additions and removals.
        requireView().findViewById<LinearLayout>(R.id.linearLayoutSettingsHeader).layoutTransition.enableTransitionType(
            LayoutTransition.CHANGING
        )
        requireView().findViewById<ConstraintLayout>(R.id.forceTripsSyncContainer).layoutTransition.enableTransitionType(
            LayoutTransition.CHANGING
        )

        // Libs
        val style = Dwilen2Api.Style

        // vars
        val backgroundColor = style.getBackgroundColor(requireContext())

        // Colors the window status bar with the theme background so it matches the header.
        requireActivity().window.statusBarColor = backgroundColor

        requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarDwilenSettings)
            .setBackgroundColor(backgroundColor)
        // Starts fully opaque. The offset listener changes its alpha only once the app bar reports
        // an offset.
        requireView().findViewById<FrameLayout>(R.id.dw2_frameLayoutDwilenStatus).foreground = ColorDrawable(backgroundColor)

        requireView().findViewById<LinearLayout>(R.id.linearLayoutSettingsHeader).setBackgroundColor(backgroundColor)
        requireView().findViewById<LinearLayout>(R.id.linearLayoutLastSynchro).setBackgroundColor(backgroundColor)
        requireView().findViewById<SwitchCompat>(R.id.incognito_switch).setCustomSwitchColor(backgroundColor)
        requireView().findViewById<SwitchCompat>(R.id.wifiOnly_switch).setCustomSwitchColor(backgroundColor)
        requireView().findViewById<SwitchCompat>(R.id.bluetooth_switch).setCustomSwitchColor(backgroundColor)
        requireView().findViewById<TextView>(R.id.my_mobile_title).setTextColor(backgroundColor)
        requireView().findViewById<ProgressBar>(R.id.check_update_progress).setIndeterminateTintCompat(backgroundColor)
        requireView().findViewById<ProgressBar>(R.id.incognito_progress).setIndeterminateTintCompat(backgroundColor)

        val fontColor = style.getFontColor(requireContext())

        requireView().findViewById<TextView>(R.id.textViewLastSynchronisation).setTextColor(fontColor)
        requireView().findViewById<TextView>(R.id.deviceConnectionStateTextView).setTextColor(fontColor)
        requireView().findViewById<TextView>(R.id.forceTripsSyncDescTV).setTextColor(fontColor)
        requireView().findViewById<TextView>(R.id.textViewLastSynchronisation).setTextColor(fontColor)

        val mediumFont = style.getFont(requireContext())
        requireView().findViewById<TextView>(R.id.forceTripsSyncDescTV).typeface = mediumFont

        requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarDwilenSettings).setCollapsedTitleTypeface(
            mediumFont)
        val boldFont = style.getBoldFont(requireContext())
        requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarDwilenSettings).setExpandedTitleTypeface(
            boldFont)
    }

    // region UI EVENTS LISTENERS
    private fun createUiEventsListeners() {

        requireView().findViewById<AppBarLayout>(R.id.appBarLayoutDwilenSettings).addOnOffsetChangedListener(offsetChangeListener)

        // Each entry maps a click stream to Unit through a side-effect lambda, so all of them
        // share the type Observable<Unit> expected by the overload below.
        val plUiObservables = listOf(
            requireView().findViewById<Toolbar>(R.id.toolbarDwilenSettings).navigationClicks().map { requireActivity().finish() },
            requireView().findViewById<ConstraintLayout>(R.id.forceTripsSyncContainer).clicks().throttleFirst(1, TimeUnit.SECONDS).map {
                handleBadStateForForceTripSync {
                    viewModel.settingsUIEvents.onNext(Dwilen2SettingsFragmentEvent.ForceTripEvent)
                }
            },
            requireView().findViewById<ConstraintLayout>(R.id.incognito_container).clicks().map {
                // The current switch state picks the action. If incognito is already on,
                // RecordingEvent is sent; otherwise the pause-duration dialog flow starts.
                if (requireView().findViewById<SwitchCompat>(R.id.incognito_switch).isChecked) {
                    // Already in incognito mode
                    viewModel.settingsUIEvents.onNext(Dwilen2SettingsFragmentEvent.RecordingEvent)
                } else {
                    // Start pause mode
                    showPauseDialogIfAvailable()
                }
            },
            requireView().findViewById<ConstraintLayout>(R.id.wifi_only_container).clicks().map {
                viewModel.settingsUIEvents.onNext(Dwilen2SettingsFragmentEvent.WifiOnlyEvent)
            },
            requireView().findViewById<ConstraintLayout>(R.id.bluetooth_container).clicks().map {
                viewModel.settingsUIEvents.onNext(Dwilen2SettingsFragmentEvent.BluetoothEvent)
            },
            requireView().findViewById<ConstraintLayout>(R.id.check_update_container).clicks().map {
                // The update check is sent only when a network is available; otherwise a toast is
                // shown instead.
                handleNoInternetCaseBeforeAction {
                    viewModel.settingsUIEvents.onNext(Dwilen2SettingsFragmentEvent.DeviceUpdateEvent)
                }
            },
            requireView().findViewById<ConstraintLayout>(R.id.support_container).clicks().map {
                NotificationSender.notifyToOpenSupport(requireContext())
            },
            requireView().findViewById<TextView>(R.id.settings_remove_device).clicks().map {
                showRemoveDeviceDialog()
            }
        )
        createUiEventsListeners(plUiObservables)
    }

    /**
     * Called by BottomSheetDialogIncognito with the chosen duration, which is forwarded unchanged
     * inside PauseRecordingEvent.
     */
    override fun onPauseDurationSelectedListener(pauseDuration: Int) {
        viewModel.settingsUIEvents.onNext(Dwilen2SettingsFragmentEvent.PauseRecordingEvent(pauseDuration))
    }

    /**
     * Each stream is observed on the main thread because its lambdas touch views and start dialogs
     * or activities. An error is only logged, and under Rx rules it ends that stream, so the
     * control stops reacting until the listeners are created again.
     */
    private fun createUiEventsListeners(plObservers: List<Observable<Unit>>) {
        plObservers.forEach { observable ->
            val disposable = observable.observeOn(AndroidSchedulers.mainThread()).subscribe({
                // Nothing to do
            }, { e ->
                Logger.d(FRAGMENT_SETTING_TAG, "Error when createUiEventsListeners() cause $e")
            })
            disposable.addTo(disposables)
        }
    }
    // endregion

    // region OBSERVABLES
    fun render(state: SettingsState) {
        // Store updates may arrive off the main thread, so the body is posted to the UI thread. By
        // the time it runs the view may be gone, hence the null check.
        requireActivity().runOnUiThread {
            if (view == null) return@runOnUiThread

            // Most variants refresh a single section. Idle carries the full data and reapplies all
            // eight sections.
            when (state) {
                is SettingsState.ForceSyncTripsUiTheme -> {
                    applyForceTripsSyncTheme(state.data.forceSyncTripsUiTheme)
                }
                is SettingsState.ConnectionState -> {
                    applyConnectionStateTheme(state.data.connectionStateUiTheme)
                }
                is SettingsState.DeviceInfoUiTheme -> {
                    applyDeviceInfoTheme(state.data.deviceInfoUiTheme)
                }
                is SettingsState.DeviceUpdateUiTheme -> {
                    applyDeviceUpdateTheme(state.data.deviceUpdateUiTheme)
                }
                is SettingsState.LastTripSyncUiTheme -> {
                    applyLastSyncTheme(state.data.lastTripSyncUiTheme)
                }
                is SettingsState.BluetoothUiTheme -> {
                    applyBluetoothTheme(state.data.bluetoothUiTheme)
                }
                is SettingsState.RecordingTripUiTheme -> {
                    applyIncognitoTheme(state.data.recordingTripUiTheme)
                }
                is SettingsState.WifiOnlyUiTheme -> {
                    applyWifiOnlyTheme(state.data.wifiOnlyUiTheme)
                }
                is SettingsState.Idle -> {
                    applyConnectionStateTheme(state.data.connectionStateUiTheme)
                    applyForceTripsSyncTheme(state.data.forceSyncTripsUiTheme)
                    applyLastSyncTheme(state.data.lastTripSyncUiTheme)
                    applyIncognitoTheme(state.data.recordingTripUiTheme)
                    applyWifiOnlyTheme(state.data.wifiOnlyUiTheme)
                    applyBluetoothTheme(state.data.bluetoothUiTheme)
                    applyDeviceInfoTheme(state.data.deviceInfoUiTheme)
                    applyDeviceUpdateTheme(state.data.deviceUpdateUiTheme)
                }
            }
        }
    }

    private fun applyConnectionStateTheme(connectionStatusTheme: Dwilen2ConnectionStatusUiTheme) {
        requireView().findViewById<AppCompatImageView>(R.id.imageViewDwilenSettings).setImageResource(
            connectionStatusTheme.headerIcon
        )
        requireView().findViewById<TextView>(R.id.deviceConnectionStateTextView).setText(
            connectionStatusTheme.connectionStatusDesc
        )
        requireView().findViewById<TextView>(R.id.deviceConnectionStateTextView)
            .setCompoundDrawablesRelativeWithIntrinsicBounds(
                connectionStatusTheme.statusIcon, 0, 0, 0
            )
    }

    /**
     * The date is inserted into a format string; a null date is passed on to the formatter as is.
     */
    private fun applyLastSyncTheme(lastSyncDate: String?) {
        requireView().findViewById<TextView>(R.id.textViewLastSynchronisation).text =
            getString(R.string.dwilen_detail_last_synchro_format, lastSyncDate)
    }

    private fun applyForceTripsSyncTheme(forceSyncTheme: Dwilen2ForceSyncUiTheme) {
        // Each field is optional; a null field leaves the matching view or toast untouched, so one
        // theme can update only part of the force-sync row.
        forceSyncTheme.syncStateText?.let {
            requireView().findViewById<TextView>(R.id.forceTripsSyncDescTV).text = it
        }
        forceSyncTheme.progress?.let {
            // The progress value is truncated by toInt() before being given to the bar.
            requireView().findViewById<ProgressBar>(R.id.forceTripsSyncProgressLoader).setProgress(
                it.toInt()
            )
        }
        // A toast is shown each time a theme carrying a message is rendered.
        forceSyncTheme.toastMessage?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
        }
    }

    private fun applyIncognitoTheme(incognitoTheme: Dwilen2IncognitoUiTheme) {

        requireView().findViewById<TextView>(R.id.incognito_subtitle).setTextColor(incognitoTheme.textColor)
        requireView().findViewById<SwitchCompat>(R.id.incognito_switch).isChecked = incognitoTheme.enableSwitch
        // The progress bar and the switch take turns: only one is visible, depending on isLoading.
        requireView().findViewById<ProgressBar>(R.id.incognito_progress).showOrGone(incognitoTheme.isLoading)

        requireView().findViewById<SwitchCompat>(R.id.incognito_switch).showOrGone(!incognitoTheme.isLoading)

        if (incognitoTheme.enableSwitch) {
            // When the switch is on, the subtitle is driven by the remaining-time stream instead
            // of static text.
            getRemainingPauseTime()

        } else if (incognitoTheme.enableSwitch.not()) {
            // When pause is off, any running countdown is cancelled first so it cannot overwrite
            // the inactive description set next.
            incognitoRemainingTimeDisposable.clear()
            requireView().findViewById<TextView>(R.id.incognito_subtitle).setText(R.string.dwilen_incognito_mode_description_when_inactive)
        }
    }

    private fun getRemainingPauseTime() {
        // When the remaining-time stream completes, the countdown composite is emptied. Each
        // emitted value replaces the subtitle text.
        val disposable = viewModel.getIncognitoModeRemainingTime().doOnComplete {
            incognitoRemainingTimeDisposable.clear()
        }.subscribe({
            requireView().findViewById<TextView>(R.id.incognito_subtitle).text = it
        }, {
            Logger.d(FRAGMENT_SETTING_TAG, "Error cause $it")
        })
        disposable.addTo(incognitoRemainingTimeDisposable)
    }

    private fun applyWifiOnlyTheme(isWifiOnly: Boolean) {
        requireView().findViewById<SwitchCompat>(R.id.wifiOnly_switch).isChecked = isWifiOnly
    }

    private fun applyBluetoothTheme(bluetoothEnabledTheme: Dwilen2BluetoothUiTheme) {
        requireView().findViewById<SwitchCompat>(R.id.bluetooth_switch).isChecked = bluetoothEnabledTheme.switchIsEnabled
        // The text is a string resource id supplied by the theme.
        requireView().findViewById<TextView>(R.id.bluetooth_subtitle).setText(bluetoothEnabledTheme.text)
    }

    private fun applyDeviceInfoTheme(deviceInfo: String) {
        requireView().findViewById<TextView>(R.id.info_subtitle).text = deviceInfo
    }

    private fun applyDeviceUpdateTheme(deviceUpdateUiTheme: Dwilen2UpdateDeviceItemUiTheme) {
        // While an update check is loading, the button is swapped for a spinner and the row stops
        // accepting clicks, so no second check can start.
        requireView().findViewById<AppCompatImageView>(R.id.check_update_button).showOrGone(!deviceUpdateUiTheme.isLoading)
        requireView().findViewById<ProgressBar>(R.id.check_update_progress).showOrGone(deviceUpdateUiTheme.isLoading)
        deviceUpdateUiTheme.toastMessage?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
        }
        requireView().findViewById<ConstraintLayout>(R.id.check_update_container).isClickable =
            !deviceUpdateUiTheme.isLoading
    }
    // endregion

    // region BUTTONS CLICK STATES
    private fun showPauseDialogIfAvailable() {
        // Availability is read again at click time. When it is false, PauseNotAvailableDialog is
        // shown instead of the duration picker.
        val pauseAvailable = Dwilen2Api.Settings.isPauseAvailable
        if (pauseAvailable) {
            showPauseDialog()

        } else if (pauseAvailable.not()) {
            PauseNotAvailableDialog().show(requireActivity().supportFragmentManager, "TAG_STOP_RECORD_TRIP")
        }
    }

    private fun showPauseDialog() {
        // The fragment is passed as the listener that receives the selected duration.
        val dg = BottomSheetDialogIncognito(this)
        dg.show(requireActivity().supportFragmentManager, dg.tag)
    }

    /**
     * Confirming asks the view model to remove the device and then closes the activity; cancelling
     * only dismisses the dialog.
     */
    private fun showRemoveDeviceDialog() {
        AlertDialog
            .Builder(requireContext())
            .setTitle(R.string.dwilen_delete_alert_title_dw2)
            .setMessage(R.string.dwilen_delete_alert_message_dw2)
            .setPositiveButton(R.string.generic_ok_dw2) { _, _ ->
                viewModel.removeDevice()
                requireActivity().finish()
            }
            .setNegativeButton(R.string.generic_cancel_dw2) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
            .show()
    }

    /**
     * If the view model says a forced sync is not allowed, the action is not run.
     * ActivityDwilenSettingsSyncAuto is opened instead, with a bottom slide-in transition.
     */
    private fun handleBadStateForForceTripSync(onSuccess: (() -> Unit)) {
        when (viewModel.canForceTripsSync()) {
            true -> {
                onSuccess()
            }
            false -> {
                startActivity(Intent(context, ActivityDwilenSettingsSyncAuto::class.java))
                Utils.AnimUtils.overridePendingTransition(
                    activity,
                    R.anim.activity_slide_bot_to_in,
                    R.anim.activity_slide_in_to_out
                )
            }
        }
    }

    /**
     * Runs the action only when NetworkUtilities reports a connection; otherwise it shows the
     * update-error toast and sends nothing.
     */
    private fun handleNoInternetCaseBeforeAction(onSuccess: (() -> Unit)) {
        NetworkUtilities.networkConnected(requireContext()).let {
            when (it) {
                true -> {
                    onSuccess()
                }
                false -> {

                    Toast.makeText(
                        context, R.string.settings_dwilen_pairing_checking_update_error_subtitle_dw2, Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
    // endregion
}
