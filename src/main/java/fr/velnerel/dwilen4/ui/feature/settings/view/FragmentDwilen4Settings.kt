/*
 * A settings screen for a paired Dwilen4 device. It inflates a collapsing-toolbar layout, tints it
 * with the app style, and turns taps on its rows either into Redux events pushed to the view
 * model's reduxUIEvents or into direct navigation calls. State flows back the other way: the view
 * model's moduleStore calls render with a SettingsState. Idle redraws every section, and each
 * other variant redraws just one. The store subscription and click streams are set up in onStart
 * and the store is unsubscribed in onStop; the Rx subscriptions are cleared with the view and
 * disposed with the fragment.
 */
package fr.velnerel.dwilen4.ui.feature.settings.view

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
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
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.view.clicks

import fr.velnerel.dwilen4.core.PairingManager
import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.datasources.BleDataSource
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.diagnostic.IssueManager
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.utils.logsUtils.AppStorageAnalyser
import fr.velnerel.dwilen4.ui.dialog.pause.BottomSheetDialogIncognito
import fr.velnerel.dwilen4.ui.feature.settings.redux.Dwilen4ReduxFragmentEvent
import fr.velnerel.dwilen4.ui.feature.settings.redux.SettingsState
import fr.velnerel.dwilen4.ui.utils.hide
import fr.velnerel.dwilen4.ui.utils.setCustomSwitchColor
import fr.velnerel.dwilen4.ui.utils.setIndeterminateTintCompat
import fr.velnerel.dwilen4.ui.utils.show
import fr.velnerel.dwilen4.ui.utils.showOrGone

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

import kotlin.math.roundToInt

import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Implements the bottom-sheet DialogListener so the incognito pause dialog can report a chosen
 * duration, or its closing, back to this fragment; showPauseDialog passes this fragment as that
 * listener.
 */
internal class FragmentDwilen4Settings : Fragment(), BottomSheetDialogIncognito.Companion.DialogListener {

    /**
     * Resolved from the Kodein container when the fragment object is constructed, so
     * Dwilen4Api.lateInitKodein must already be set up by then. The view model is told to clear
     * and dispose its own subscriptions alongside this fragment's.
     */
    private val viewModel: ViewModelDwilen4Settings = Dwilen4Api.lateInitKodein.direct.instance()

    /**
     * Holds every click-stream subscription made in createUiEventsListeners. It is cleared in
     * onDestroyView so a later view can reuse it, and disposed for good in onDestroy.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates without attaching; the fragment manager adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_dwilen4_settings_dw4, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Toolbar, colours and hidden debug rows are set up here, before any state arrives,
        // because the store is only subscribed in onStart.
        setToolbarStyle()
        customUi()
        displayDebugUiItemIfNeeded()
    }

    override fun onStart() {
        super.onStart()
        // The store calls render with each new SettingsState. The view model's event and
        // observable setup runs only after this subscription is in place, and onStop removes the
        // same render reference.
        viewModel.moduleStore.subscribe(::render)
        viewModel.getFragmentEvents()
        viewModel.initViewModelObservables()
        // The click streams need the view, which already exists because onViewCreated runs before
        // onStart.
        createUiEventsListeners()
    }

    override fun onStop() {
        super.onStop()

        // Stops rendering while the fragment is not started. render also guards against a missing
        // view, for emissions that arrive late.
        viewModel.moduleStore.unsubscribe(::render)
    }

    override fun onDestroyView() {
        // clear() disposes the current subscriptions but leaves the container usable, since the
        // fragment may get a new view and run onStart again.
        disposables.clear()
        viewModel.clearDisposable()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // dispose() is final: after it, RxJava disposes anything added to the container
        // immediately. This matches the end of the fragment's life, and the view model's
        // disposeDisposable runs in the same step.
        disposables.dispose()
        viewModel.disposeDisposable()
        super.onDestroy()
    }

    /**
     * Installs the layout's toolbar as the activity's support action bar with an up arrow. The
     * cast requires the host to be an AppCompatActivity; any other host throws ClassCastException.
     */
    private fun setToolbarStyle() {
        requireView().findViewById<Toolbar>(R.id.toolbarDwilen4Settings).setNavigationIcon(R.drawable.arrow_bottom_white)
        requireView().findViewById<Toolbar>(R.id.toolbarDwilen4Settings).setTitleTextAppearance(context, R.style.dw4_Toolbar_TitleText)
        (requireActivity() as AppCompatActivity).setSupportActionBar(requireView().findViewById<Toolbar>(R.id.toolbarDwilen4Settings))
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Bold font while the collapsing toolbar is expanded, medium once it has collapsed.
        requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarDwilenSettings).setExpandedTitleTypeface(
            ResourcesCompat.getFont(
                requireContext(), R.font.circularstd_bold
            )
        )
        requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarDwilenSettings).setCollapsedTitleTypeface(
            ResourcesCompat.getFont(
                requireContext(), R.font.circularstd_medium
            )
        )
    }

    /**
     * Applies the colour from Dwilen4Api.Style to the status bar, header, switches, loaders and
     * accent texts, and the style font to three titles. Every settings row gets a fixed white
     * background.
     */
    private fun customUi() {
        val backgroundColor = Dwilen4Api.Style.getBackgroundColor(requireContext())

        requireActivity().window.statusBarColor = backgroundColor

        requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarDwilenSettings).setBackgroundColor(
            backgroundColor
        )

        // The status frame gets an opaque overlay in the style colour. The AppBarLayout offset
        // listener later changes its alpha, so the overlay fades in as the toolbar collapses.
        requireView().findViewById<FrameLayout>(R.id.frameLayoutDwilenStatus).foreground = ColorDrawable(
            backgroundColor
        )

        requireView().findViewById<LinearLayout>(R.id.linearLayoutSettingsHeader)
            .setBackgroundColor(backgroundColor)

        requireView().findViewById<Button>(R.id.tilt_reactivate_button_dw4).setBackgroundColor(
            backgroundColor
        )

        requireView().findViewById<SwitchCompat>(R.id.incognito_switch_dw4).setCustomSwitchColor(
            backgroundColor
        )
        requireView().findViewById<ProgressBar>(R.id.incognito_loader_dw4).setIndeterminateTintCompat(
            backgroundColor
        )

        requireView().findViewById<SwitchCompat>(R.id.auto_log_switch_dw4).setCustomSwitchColor(
            backgroundColor
        )

        requireView().findViewById<SwitchCompat>(R.id.wifiOnly_switch_dw4).setCustomSwitchColor(
            backgroundColor
        )

        requireView().findViewById<SwitchCompat>(R.id.bluetooth_switch_dw4).setCustomSwitchColor(
            backgroundColor
        )
        requireView().findViewById<ProgressBar>(R.id.bluetooth_loader_dw4).setIndeterminateTintCompat(
            backgroundColor
        )

        requireView().findViewById<SwitchCompat>(R.id.led_switch_dw4).setCustomSwitchColor(
            backgroundColor
        )
        requireView().findViewById<ProgressBar>(R.id.led_loader_dw4).setIndeterminateTintCompat(
            backgroundColor
        )

        requireView().findViewById<SwitchCompat>(R.id.sound_switch_dw4).setCustomSwitchColor(
            backgroundColor
        )
        requireView().findViewById<ProgressBar>(R.id.sound_loader_dw4).setIndeterminateTintCompat(
            backgroundColor
        )

        requireView().findViewById<TextView>(R.id.my_device_title_dw4).setTextColor(
            backgroundColor
        )

        requireView().findViewById<ProgressBar>(R.id.item_dwilen4_check_update_button_progress).setIndeterminateTintCompat(
            backgroundColor
        )

        val font = Dwilen4Api.Style.getFont(requireContext())

        requireView().findViewById<TextView>(R.id.textViewTripsToSyncCount).typeface = font

        requireView().findViewById<TextView>(R.id.device_sync_trips_title_dw4).typeface = font

        requireView().findViewById<TextView>(R.id.dwilen4_tilt_title_dw4).typeface = font

        // Rows use the ddi_white colour resource rather than the style colour, so only the accents
        // change with the style.
        val backgroundColorItem = ContextCompat.getColor(requireContext(), R.color.ddi_white)

        requireView().findViewById<ConstraintLayout>(R.id.dwilen4_settings_incognito_container).setBackgroundColor(backgroundColorItem)
        requireView().findViewById<ConstraintLayout>(R.id.dwilen4_settings_auto_log_container).setBackgroundColor(backgroundColorItem)
        requireView().findViewById<ConstraintLayout>(R.id.dwilen4_settings_wifi_only_container).setBackgroundColor(backgroundColorItem)
        requireView().findViewById<ConstraintLayout>(R.id.dwilen4_settings_bluetooth_container).setBackgroundColor(backgroundColorItem)
        requireView().findViewById<ConstraintLayout>(R.id.dwilen4_settings_led_container).setBackgroundColor(backgroundColorItem)
        requireView().findViewById<ConstraintLayout>(R.id.dwilen4_settings_sound_container).setBackgroundColor(backgroundColorItem)
        requireView().findViewById<ConstraintLayout>(R.id.dwilen4_settings_my_device_container).setBackgroundColor(backgroundColorItem)
        requireView().findViewById<ConstraintLayout>(R.id.dwilen4_settings_device_info_container).setBackgroundColor(backgroundColorItem)
        requireView().findViewById<ConstraintLayout>(R.id.dwilen4_settings_check_update_item).setBackgroundColor(backgroundColorItem)
        requireView().findViewById<ConstraintLayout>(R.id.dwilen4_settings_contact_support_container).setBackgroundColor(backgroundColorItem)
        requireView().findViewById<ConstraintLayout>(R.id.dwilen4_settings_forced_beacon_container).setBackgroundColor(backgroundColorItem)
        requireView().findViewById<ConstraintLayout>(R.id.dwilen4_settings_analyse_app_data_container).setBackgroundColor(backgroundColorItem)
        requireView().findViewById<ConstraintLayout>(R.id.dwilen4_settings_forced_send_time_container).setBackgroundColor(backgroundColorItem)
        requireView().findViewById<ConstraintLayout>(R.id.dwilen4_settings_diagnostic_container).setBackgroundColor(backgroundColorItem)
        requireView().findViewById<ConstraintLayout>(R.id.dwilen4_settings_remove_device_container).setBackgroundColor(backgroundColorItem)
    }

    /**
     * The forced-beacon, storage-analysis and forced-send-time rows are hidden on every view
     * creation, and nothing in render makes them visible again.
     */
    private fun displayDebugUiItemIfNeeded() {
        requireView().findViewById<ConstraintLayout>(R.id.dwilen4_settings_forced_beacon_container).showOrGone(false)
        requireView().findViewById<ConstraintLayout>(R.id.dwilen4_settings_analyse_app_data_container).showOrGone(false)
        requireView().findViewById<ConstraintLayout>(R.id.dwilen4_settings_forced_send_time_container).showOrGone(false)
    }

    /**
     * Builds one click stream per row, each throttled and mapped to its action, then subscribes
     * them all. It also ties the header overlay's alpha to the app bar's scroll.
     */
    private fun createUiEventsListeners() {
        val plObservers = mutableListOf<Observable<Unit>>()

        // throttleFirst lets the first tap through and drops further taps for the next 2500 ms.
        // Taps at 0, 1000 and 3000 ms run the action at 0 and 3000 only; every row below uses the
        // same window.
        plObservers += requireView().findViewById<CardView>(R.id.dwilen4_settings_force_trips_sync_container).clicks().throttleFirst(
            2500L,
            TimeUnit.MILLISECONDS
        ).map {
            // ForceTripEvent is sent only when the BLE data source reports the paired device as
            // connected; otherwise a Snackbar says it is not connected.
            handleDeviceDisconnectedIssue {
                viewModel.reduxUIEvents.onNext(Dwilen4ReduxFragmentEvent.ForceTripEvent)
            }
        }


        plObservers += requireView().findViewById<ConstraintLayout>(R.id.dwilen4_settings_tilt_container).clicks().throttleFirst(
            2500L,
            TimeUnit.MILLISECONDS
        ).map {
            // The tilt and support rows only navigate, so they skip the connection check.
            Dwilen4Api.Ui.startDwilenTiltScreen(requireContext())
        }

        plObservers += requireView().findViewById<ConstraintLayout>(R.id.dwilen4_settings_incognito_container).clicks().throttleFirst(
            2500L,
            TimeUnit.MILLISECONDS
        ).map {
            handleDeviceDisconnectedIssue {
                // With the switch already on, a tap sends RecordingEvent. With it off, the pause
                // dialog is offered, and the chosen duration comes back through
                // onPauseDurationSelectedListener.
                if (requireView().findViewById<SwitchCompat>(R.id.incognito_switch_dw4).isChecked) {
                    viewModel.reduxUIEvents.onNext(Dwilen4ReduxFragmentEvent.RecordingEvent)
                } else {
                    showPauseDialogIfAvailable()
                }
            }
        }


        // The auto-log, Wi-Fi-only, Bluetooth, LED, sound and update rows change no views
        // directly; their switches and loaders are set only by render.
        plObservers += requireView().findViewById<ConstraintLayout>(R.id.dwilen4_settings_auto_log_container).clicks().throttleFirst(
            2500L,
            TimeUnit.MILLISECONDS
        ).map {
            viewModel.reduxUIEvents.onNext(Dwilen4ReduxFragmentEvent.AutoLogEvent)
        }

        plObservers += requireView().findViewById<ConstraintLayout>(R.id.dwilen4_settings_wifi_only_container).clicks().throttleFirst(
            2500L,
            TimeUnit.MILLISECONDS
        ).map {
            viewModel.reduxUIEvents.onNext(Dwilen4ReduxFragmentEvent.WifiOnlyEvent)
        }

        plObservers += requireView().findViewById<ConstraintLayout>(R.id.dwilen4_settings_bluetooth_container).clicks().throttleFirst(
            2500L,
            TimeUnit.MILLISECONDS
        ).map {
            viewModel.reduxUIEvents.onNext(Dwilen4ReduxFragmentEvent.BluetoothEvent)
        }


        plObservers += requireView().findViewById<ConstraintLayout>(R.id.dwilen4_settings_led_container).clicks().throttleFirst(
            2500L,
            TimeUnit.MILLISECONDS
        ).map {
            viewModel.reduxUIEvents.onNext(Dwilen4ReduxFragmentEvent.DeviceLedEvent)
        }

        plObservers += requireView().findViewById<ConstraintLayout>(R.id.dwilen4_settings_sound_container).clicks().throttleFirst(
            2500L,
            TimeUnit.MILLISECONDS
        ).map {
            viewModel.reduxUIEvents.onNext(Dwilen4ReduxFragmentEvent.DeviceSoundEvent)
        }

        plObservers += requireView().findViewById<ConstraintLayout>(R.id.dwilen4_settings_check_update_item).clicks().throttleFirst(
            2500L,
            TimeUnit.MILLISECONDS
        ).map {
            viewModel.reduxUIEvents.onNext(Dwilen4ReduxFragmentEvent.DeviceUpdateEvent)
        }

        plObservers += requireView().findViewById<ConstraintLayout>(R.id.dwilen4_settings_contact_support_container).clicks().throttleFirst(
            2500L,
            TimeUnit.MILLISECONDS
        ).map {
            Dwilen4Api.Ui.startSupportScreen(requireContext())
        }

        plObservers += requireView().findViewById<ConstraintLayout>(R.id.dwilen4_settings_forced_beacon_container).clicks().throttleFirst(
            2500L,
            TimeUnit.MILLISECONDS
        ).map {
            viewModel.reduxUIEvents.onNext(Dwilen4ReduxFragmentEvent.ForcedBeaconEvent)
        }

        plObservers += requireView().findViewById<ConstraintLayout>(R.id.dwilen4_settings_analyse_app_data_container).clicks().throttleFirst(
            2500L,
            TimeUnit.MILLISECONDS
        ).map {
            // Runs the storage analysis straight from the click, without sending any event to the
            // view model.
            AppStorageAnalyser.analyseStorage()
        }

        plObservers += requireView().findViewById<ConstraintLayout>(R.id.dwilen4_settings_forced_send_time_container).clicks().throttleFirst(
            2500L,
            TimeUnit.MILLISECONDS
        ).map {
            // Resolves PairingManager from Kodein on each tap and calls showDwilenInstallation
            // with the current context.
            Dwilen4Api.lateInitKodein.direct.instance<PairingManager>().showDwilenInstallation(requireContext())
        }

        plObservers += requireView().findViewById<ConstraintLayout>(R.id.dwilen4_settings_diagnostic_container).clicks().throttleFirst(
            2500L,
            TimeUnit.MILLISECONDS
        ).map {
            IssueManager.showDiagnostic(requireContext())
        }

        plObservers += requireView().findViewById<ConstraintLayout>(R.id.dwilen4_settings_remove_device_container).clicks().throttleFirst(
            2500L,
            TimeUnit.MILLISECONDS
        ).map {
            showRemoveDeviceDialog()
        }

        // Nothing runs until this call subscribes the list. All the work sits in the map blocks
        // above, which is why the onNext handler is empty.
        createUiEventsListeners(plObservers)

        requireView().findViewById<AppBarLayout>(R.id.appBarLayoutDwilenSettings)
            .addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                appBarLayout?.let {
                    // verticalOffset runs from 0 when expanded to -totalScrollRange when fully
                    // collapsed, so seekPosition goes from 0 to 1.
                    val seekPosition = verticalOffset / -it.totalScrollRange.toFloat()
                    // mutate() gives this drawable its own state, so changing its alpha does not
                    // affect other drawables that share the same constant state.
                    val mutatedFrictionConsent = requireView().findViewById<FrameLayout>(R.id.frameLayoutDwilenStatus).foreground.mutate()
                    // alpha = 255 - round(255 × (1 - seek)). Expanded gives 0 (overlay invisible),
                    // half way gives 255 - 128 = 127, and collapsed gives 255 (fully opaque).
                    mutatedFrictionConsent.alpha = 255 - (255 * (1.0f - seekPosition)).roundToInt()
                }
            })
    }

    /**
     * Subscribes each click stream with delivery on the main thread. An exception thrown inside a
     * map block, such as the !! in handleDeviceDisconnectedIssue, arrives in the error handler and
     * is only logged.
     */
    private fun createUiEventsListeners(plObservers: List<Observable<Unit>>) {
        plObservers.forEach { observer ->
            observer.observeOn(AndroidSchedulers.mainThread()).subscribe({
            }, { error ->
                Logger.d("Error when createUiEventsListeners() cause $error")
            }).addTo(disposables)
        }
    }

    /**
     * Called by the pause bottom sheet; the chosen duration is forwarded unchanged in
     * PauseRecordingEvent.
     */
    override fun onPauseDurationSelectedListener(pauseDuration: Int) {
        viewModel.reduxUIEvents.onNext(Dwilen4ReduxFragmentEvent.PauseRecordingEvent(pauseDuration))
    }

    /**
     * Called when the bottom sheet is closed; the incognito switch is set back to unchecked.
     */
    override fun onCloseSelect() {
        requireView().findViewById<SwitchCompat>(R.id.incognito_switch_dw4).isChecked = false
    }

    private fun render(state: SettingsState) {
        // runOnUiThread runs the block at once when already on the main thread and posts it
        // otherwise, so views are always touched on the main thread.
        requireActivity().runOnUiThread {
            // Drops states that arrive after the view is gone, because every apply method calls
            // requireView(), which throws without a view.
            if (view == null) return@runOnUiThread
            when (state) {
                is SettingsState.Idle -> {
                    applyConnectionStateTheme(state.data.connectionStateUiTheme)
                    applyDeviceBatteryTheme(state.data.batteryStateUiTheme)
                    applyDeviceSolarTheme(state.data.solarStateUiTheme)
                    applyDeviceMemoryTheme(state.data.memoryStateUiTheme)
                    applyTripsSyncTheme(state.data.forceSyncTripsUiTheme)
                    applyLastConnectionTheme(state.data.lastConnectionUiTheme)
                    applyTiltTheme(state.data.deviceTiltStateUiTheme)
                    applyIncognitoTheme(state.data.recordingTripUiTheme)
                    applyAutoLogTheme(state.data.autoLogUiTheme)
                    applyWifiOnlyTheme(state.data.wifiOnlyUiTheme)
                    applyBluetoothTheme(state.data.bluetoothUiTheme)
                    applyLedTheme(state.data.ledAndSoundUiTheme)
                    applySoundTheme(state.data.soundUiTheme)
                    applyDeviceInfoTheme(state.data.deviceInfoUiTheme)
                    applyDeviceUpdateTheme(state.data.deviceUpdateUiTheme)
                }
                is SettingsState.ConnectionState -> {
                    applyConnectionStateTheme(state.data.connectionStateUiTheme)
                }
                is SettingsState.BatteryState -> {
                    applyDeviceBatteryTheme(state.data.batteryStateUiTheme)
                }
                is SettingsState.SolarState -> {
                    applyDeviceSolarTheme(state.data.solarStateUiTheme)
                }
                is SettingsState.MemoryState -> {
                    applyDeviceMemoryTheme(state.data.memoryStateUiTheme)
                }
                is SettingsState.ForceTripsSyncUiTheme -> {
                    applyTripsSyncTheme(state.data.forceSyncTripsUiTheme)
                }
                is SettingsState.LastConnectionUiTheme -> {
                    applyLastConnectionTheme(state.data.lastConnectionUiTheme)
                }
                is SettingsState.TiltStateUiTheme -> {
                    applyTiltTheme(state.data.deviceTiltStateUiTheme)
                }
                is SettingsState.RecordingTripUiTheme -> {
                    applyIncognitoTheme(state.data.recordingTripUiTheme)
                }
                is SettingsState.AutLogUiTheme -> {
                    applyAutoLogTheme(state.data.autoLogUiTheme)
                }
                is SettingsState.WifiOnlyUiTheme -> {
                    applyWifiOnlyTheme(state.data.wifiOnlyUiTheme)
                }
                is SettingsState.BluetoothUiTheme -> {
                    applyBluetoothTheme(state.data.bluetoothUiTheme)
                }
                is SettingsState.LedUiTheme -> {
                    applyLedTheme(state.data.ledAndSoundUiTheme)
                }
                is SettingsState.SoundUiTheme -> {
                    applySoundTheme(state.data.soundUiTheme)
                }
                is SettingsState.DeviceInfoUiTheme -> {
                    applyDeviceInfoTheme(state.data.deviceInfoUiTheme)
                }
                is SettingsState.DeviceUpdateUiTheme -> {
                    applyDeviceUpdateTheme(state.data.deviceUpdateUiTheme)
                }
            }
        }
    }

    /**
     * statusIcon becomes the start drawable, and the zeros leave the top, end and bottom drawables
     * empty. The monitoring container is shown only when shouldDisplayDeviceMonitoringData is
     * true.
     */
    private fun applyConnectionStateTheme(connectionStateUiTheme: Dwilen4ConnectionStatusUiTheme) {
        requireView().findViewById<TextView>(R.id.textViewDwilenStatus).setText(connectionStateUiTheme.connectionStatusDesc)
        requireView().findViewById<TextView>(R.id.textViewDwilenStatus).setCompoundDrawablesRelativeWithIntrinsicBounds(
            connectionStateUiTheme.statusIcon,
            0,
            0,
            0
        )
        requireView().findViewById<ConstraintLayout>(R.id.dwilen4_settings_monitoring_container).showOrGone(connectionStateUiTheme.shouldDisplayDeviceMonitoringData)
    }

    /**
     * Battery, solar and memory headers all use Dwilen4DeviceHeaderState, which supplies an icon
     * resource and a subtitle text.
     */
    private fun applyDeviceBatteryTheme(batteryStateUiTheme: Dwilen4DeviceHeaderState) {
        requireView().findViewById<AppCompatImageView>(R.id.device_battery_icon_dw4).setImageResource(batteryStateUiTheme.deviceStateIcon)
        requireView().findViewById<TextView>(R.id.device_battery_subtitle_dw4).text = batteryStateUiTheme.text
    }

    private fun applyDeviceSolarTheme(solarStateUiTheme: Dwilen4DeviceHeaderState) {
        requireView().findViewById<AppCompatImageView>(R.id.device_solar_icon_dw4).setImageResource(solarStateUiTheme.deviceStateIcon)
        requireView().findViewById<TextView>(R.id.device_solar_subtitle_dw4).text = solarStateUiTheme.text
    }

    private fun applyDeviceMemoryTheme(memoryStateUiTheme: Dwilen4DeviceHeaderState) {
        requireView().findViewById<AppCompatImageView>(R.id.device_memory_icon_dw4).setImageResource(memoryStateUiTheme.deviceStateIcon)
        requireView().findViewById<TextView>(R.id.device_memory_subtitle_dw4).text = memoryStateUiTheme.text
    }

    /**
     * Clickability, title and progress visibility come straight from the theme. The progress bar
     * and the remaining-count text share one flag, so they are always shown or hidden together.
     */
    private fun applyTripsSyncTheme(forceSyncTripsUiTheme: Dwilen4ForceSyncUiTheme) {
        requireView().findViewById<CardView>(R.id.dwilen4_settings_force_trips_sync_container).isClickable =
            forceSyncTripsUiTheme.isContainerClickable
        requireView().findViewById<TextView>(R.id.device_sync_trips_title_dw4).text = forceSyncTripsUiTheme.syncStateText
        requireView().findViewById<ProgressBar>(R.id.device_sync_trips_progress_bar_dw4).showOrGone(forceSyncTripsUiTheme.shouldShowProgress)
        requireView().findViewById<TextView>(R.id.device_sync_trips_remaining_dw4).showOrGone(forceSyncTripsUiTheme.shouldShowProgress)

        forceSyncTripsUiTheme.run {
            // progress is a pair: first sets the bar value and second the remaining text. When it
            // is null, both keep their previous values.
            progress?.run {
                requireView().findViewById<ProgressBar>(R.id.device_sync_trips_progress_bar_dw4).progress = first
                requireView().findViewById<TextView>(R.id.device_sync_trips_remaining_dw4).text = second
            }

            // toastMessage is shown as a long Snackbar on the fragment's view. The local copy of
            // view lets the null check smart-cast it.
            toastMessage?.run {
                val view = view
                if (view != null) {
                    Snackbar.make(view, this, Snackbar.LENGTH_LONG).show()
                }
            }
        }
    }

    private fun applyLastConnectionTheme(lastConnectionUiTheme: Dwilen4LastConnectionUiTheme) {
        requireView().findViewById<TextView>(R.id.textViewLastConnection).text = lastConnectionUiTheme.text
        requireView().findViewById<ConstraintLayout>(R.id.dwilen4_settings_last_connection_container).showOrGone(lastConnectionUiTheme.shouldDisplay)
    }

    /**
     * The tilt row, whose tap opens the tilt screen, is visible only while isDeviceInTilt is true.
     */
    private fun applyTiltTheme(isDeviceInTilt: Boolean) {
        requireView().findViewById<ConstraintLayout>(R.id.dwilen4_settings_tilt_container).showOrGone(isDeviceInTilt)
    }

    private fun applyIncognitoTheme(incognitoTheme: Dwilen4IncognitoUiTheme) {
        requireView().findViewById<TextView>(R.id.incognito_subtitle).setTextColor(incognitoTheme.textColor)
        incognitoTheme.run {
            // A null enableSwitch leaves the switch where it is, so a theme can change the loader
            // or text without moving the switch.
            enableSwitch?.run {
                requireView().findViewById<SwitchCompat>(R.id.incognito_switch_dw4).isChecked = this
            }

            // showOrGone gets opposite flags for the switch and the loader, so isLoading decides
            // which of the two is shown.
            requireView().findViewById<SwitchCompat>(R.id.incognito_switch_dw4).showOrGone(!incognitoTheme.isLoading)
            requireView().findViewById<ProgressBar>(R.id.incognito_loader_dw4).showOrGone(incognitoTheme.isLoading)

            // Without descText, the subtitle falls back to the inactive-mode description string.
            requireView().findViewById<TextView>(R.id.incognito_subtitle).text =
                descText ?: getString(R.string.dwilen_incognito_mode_description_when_inactive)
        }
    }

    private fun applyAutoLogTheme(autoLogUiTheme: Dwilen4AutoLogUiTheme) {
        requireView().findViewById<SwitchCompat>(R.id.auto_log_switch_dw4).isChecked = autoLogUiTheme.switchIsEnabled
    }

    private fun applyWifiOnlyTheme(wifiOnlyUiTheme: Dwilen4WifiOnlyUiTheme) {
        requireView().findViewById<SwitchCompat>(R.id.wifiOnly_switch_dw4).isChecked = wifiOnlyUiTheme.switchIsEnabled
    }

    /**
     * Unlike LED and sound, clickability here comes from its own containerIsClickable flag rather
     * than from isLoading, and the switch state is set on every call.
     */
    private fun applyBluetoothTheme(bluetoothUiTheme: Dwilen4BluetoothUiTheme) {
        requireView().findViewById<ConstraintLayout>(R.id.dwilen4_settings_bluetooth_container).isClickable = bluetoothUiTheme.containerIsClickable
        requireView().findViewById<TextView>(R.id.bluetooth_subtitle_dw4).setText(bluetoothUiTheme.text)
        requireView().findViewById<SwitchCompat>(R.id.bluetooth_switch_dw4).isChecked = bluetoothUiTheme.switchIsChecked
        requireView().findViewById<SwitchCompat>(R.id.bluetooth_switch_dw4).showOrGone(!bluetoothUiTheme.isLoading)
        requireView().findViewById<ProgressBar>(R.id.bluetooth_loader_dw4).showOrGone(bluetoothUiTheme.isLoading)
    }


    /**
     * The row ignores taps while loading, so no second DeviceLedEvent can be sent before the
     * result. A null switchIsChecked leaves the switch as is, and any message is shown as a long
     * Snackbar.
     */
    private fun applyLedTheme(ledUiTheme: Dwilen4LedAndSoundUiTheme) {
        requireView().findViewById<ConstraintLayout>(R.id.dwilen4_settings_led_container).isClickable = !ledUiTheme.isLoading

        ledUiTheme.run {
            switchIsChecked?.run {
                requireView().findViewById<SwitchCompat>(R.id.led_switch_dw4).isChecked = this
            }
            message?.run {
                val view = view
                if (view != null) {
                    Snackbar.make(view, this, Snackbar.LENGTH_LONG).show()
                }
            }

            requireView().findViewById<SwitchCompat>(R.id.led_switch_dw4).showOrGone(!ledUiTheme.isLoading)
            requireView().findViewById<ProgressBar>(R.id.led_loader_dw4).showOrGone(ledUiTheme.isLoading)
        }

    }

    /**
     * Same steps as applyLedTheme, applied to the sound row, its switch and its loader.
     */
    private fun applySoundTheme(soundUiTheme: Dwilen4LedAndSoundUiTheme) {
        requireView().findViewById<ConstraintLayout>(R.id.dwilen4_settings_sound_container).isClickable = !soundUiTheme.isLoading

        soundUiTheme.run {
            switchIsChecked?.run {
                requireView().findViewById<SwitchCompat>(R.id.sound_switch_dw4).isChecked = this
            }

            message?.run {
                val view = view
                if (view != null) {
                    Snackbar.make(view, this, Snackbar.LENGTH_LONG).show()
                }
            }

            requireView().findViewById<SwitchCompat>(R.id.sound_switch_dw4).showOrGone(!soundUiTheme.isLoading)
            requireView().findViewById<ProgressBar>(R.id.sound_loader_dw4).showOrGone(soundUiTheme.isLoading)
        }

    }

    /**
     * A null value clears the subtitle text.
     */
    private fun applyDeviceInfoTheme(deviceInfoUiTheme: String?) {
        requireView().findViewById<TextView>(R.id.device_info_subtitle_dw4).text = deviceInfoUiTheme
    }

    /**
     * While an update is loading, the check-update row stops taking taps and its icon turns into a
     * spinner. The force-sync card is hidden and the DFU progress card shown in its place; all of
     * this reverses when loading ends.
     */
    private fun applyDeviceUpdateTheme(deviceUpdateUiTheme: Dwilen4UpdateDeviceItemUiTheme) {
        requireView().findViewById<ConstraintLayout>(R.id.dwilen4_settings_check_update_item).isClickable = !deviceUpdateUiTheme.isLoading
        requireView().findViewById<CardView>(R.id.dwilen4_settings_force_trips_sync_container).showOrGone(!deviceUpdateUiTheme.isLoading)
        requireView().findViewById<CardView>(R.id.dwilen4_settings_device_dfu_progress_container).showOrGone(deviceUpdateUiTheme.isLoading)
        requireView().findViewById<AppCompatImageView>(R.id.item_dwilen4_check_update_imageView)
            .showOrGone(!deviceUpdateUiTheme.isLoading)
        requireView().findViewById<ProgressBar>(R.id.item_dwilen4_check_update_button_progress).showOrGone(deviceUpdateUiTheme.isLoading)

        deviceUpdateUiTheme.run {
            toastMessage?.run {
                Toast.makeText(
                    context,
                    this,
                    Toast.LENGTH_LONG
                ).show()
            }

            progressText?.run {
                requireView().findViewById<TextView>(R.id.device_dfu_progress_title_dw4).text = this
            }

            progress?.run {
                // toInt() drops any fraction, e.g. 42.9 becomes 42.
                requireView().findViewById<ProgressBar>(R.id.device_device_dfu_progress_bar_dw4).progress = this.toInt()
            }
        }
    }


    /**
     * Checks the paired device's link through the BLE data source; paired?.id!! throws
     * NullPointerException when no device is paired. The callback runs only when connected, and
     * always receives true. Otherwise a long Snackbar reports the device as not connected, if the
     * view still exists.
     */
    private fun handleDeviceDisconnectedIssue(result: (connected: Boolean) -> Unit) {
        val isConnected = BleDataSource.getBleDataSourceByDI().isRemoteDeviceConnected(
            DwilenDevice.paired?.id!!
        )
        if (isConnected) {
            result(true)
        } else if (!isConnected){
            view?.run {
                Snackbar.make(this, getString(R.string.dwilen_detail_device_not_connected), Snackbar.LENGTH_LONG).show()
            }
        }
    }

    private fun showPauseDialogIfAvailable() {
        // Availability comes from Dwilen4Api.configurationProvider. When it is off, the user gets
        // a not-available Snackbar and no dialog.
        val isPauseAvailable = Dwilen4Api.configurationProvider.isPauseAvailable
        if (isPauseAvailable) {
            showPauseDialog()
        } else if (!isPauseAvailable) {
            view?.run {
                Snackbar.make(this, getString(R.string.generic_feature_not_available), Snackbar.LENGTH_LONG).show()
            }
        }
    }

    private fun showPauseDialog() {
        // This fragment is passed as the dialog's listener; that is how the duration and close
        // callbacks reach it.
        val pauseDialog = BottomSheetDialogIncognito(this)
        pauseDialog.show(requireActivity().supportFragmentManager, pauseDialog.tag)
    }

    private fun showRemoveDeviceDialog() {
        // Asks for confirmation before removing the device; Cancel only dismisses the dialog.
        val removeDialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.dwilen_delete_alert_title)
            .setMessage(R.string.dwilen_delete_alert_message)
            .setPositiveButton(R.string.generic_ok) { _, _ ->
                requireView().findViewById<AppCompatImageView>(R.id.remove_device_icon_dw4).hide()
                // On OK, the remove icon is swapped for a spinner and the device is unpaired
                // through Dwilen4Api.Device. The host activity is then finished one second later.
                requireView().findViewById<ProgressBar>(R.id.remove_device_progress_dw4).show()
                Dwilen4Api.Device.unpairDevice(requireContext())
                // The activity is captured now because requireActivity() throws once the fragment
                // is detached, which can happen before the delayed block runs.
                val hostActivity = requireActivity()
                Handler(Looper.getMainLooper()).postDelayed({
                    hostActivity.finish()
                }, 1000)
            }
            .setNegativeButton(R.string.generic_cancel) { dialog, _ -> dialog.dismiss() }
            .create()

        removeDialog.show()
    }

}
