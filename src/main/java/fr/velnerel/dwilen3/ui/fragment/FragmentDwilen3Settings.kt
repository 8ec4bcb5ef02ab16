/*
 * Drives the settings screen of the paired device. It has a header whose status text, image and
 * battery, solar and memory cards follow the device, and a trip sync row. It also has switches for
 * pause (incognito), Wi-Fi only, Bluetooth and LED behaviour, plus buttons for update check,
 * support, diagnostic, tilt and unpairing. Rx streams from DwilenDevice.pairedObs,
 * DwilenEvents.connectionStatus, bluetoothEvents and dwilenTripsDownloadEvents feed updateStatus
 * and updateSyncStatus, which redraw the views. updateStatus stores the State in lastScreenState,
 * which the sync code reads, so the status must be refreshed before the sync row. Four
 * AtomicBoolean flags are raised around programmatic switch changes so the switch handlers send no
 * command back.
 */
package fr.velnerel.dwilen3.ui.fragment

import android.animation.LayoutTransition
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.binaryfork.spanny.Spanny
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.widget.checkedChanges

import fr.velnerel.commondwilenlib.lib.model.BeaconGenerationReason
import fr.velnerel.commondwilenlib.lib.notifications.NotificationSender
import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.ble.model.LED_BEHAVIOR
import fr.velnerel.dwilen3.core.datasource.PreferencesDataSource
import fr.velnerel.dwilen3.core.device.DwilenDevice
import fr.velnerel.dwilen3.core.device.DwilenTripState
import fr.velnerel.dwilen3.core.device.MonitoringData
import fr.velnerel.dwilen3.core.diagnostic.IssueManager
import fr.velnerel.dwilen3.core.event.DwilenEvents
import fr.velnerel.dwilen3.core.file.DwilenFile
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.repository.BeaconRepository
import fr.velnerel.dwilen3.core.repository.FirmwareRepository
import fr.velnerel.dwilen3.core.repository.TripRepository
import fr.velnerel.dwilen3.core.status.ConnectionStatus
import fr.velnerel.dwilen3.core.utils.Optional
import fr.velnerel.dwilen3.core.utils.Settings3Wrapper
import fr.velnerel.dwilen3.ui.activity.ActivityDwilenSettingsSyncAuto
import fr.velnerel.dwilen3.ui.dialog.pause.BottomSheetDialogIncognito
import fr.velnerel.dwilen3.ui.events.bluetoothEvents
import fr.velnerel.dwilen3.ui.events.dwilenTripsDownloadEvents
import fr.velnerel.dwilen3.ui.events.dwilenUnpairEvents
import fr.velnerel.dwilen3.ui.events.eventIncognitoModeChanged
import fr.velnerel.dwilen3.ui.utils.AnimUtils
import fr.velnerel.dwilen3.ui.utils.fromIOToMain
import fr.velnerel.dwilen3.ui.utils.gone
import fr.velnerel.dwilen3.ui.utils.setBackgroundColorWithCornerRadius
import fr.velnerel.dwilen3.ui.utils.show
import fr.velnerel.dwilen3.ui.utils.snackbar
import fr.velnerel.dwilen3.ui.views.DialogDwilenUnpair
import fr.velnerel.dwilen3.ui.views.DialogNewDwilenUpdate
import fr.velnerel.dwilen3.ui.views.items.ItemDwilenSettingsButton
import fr.velnerel.dwilen3.ui.views.items.ItemDwilenSettingsInfo
import fr.velnerel.dwilen3.ui.views.items.ItemDwilenSettingsMemory
import fr.velnerel.dwilen3.ui.views.items.ItemDwilenSettingsSection
import fr.velnerel.dwilen3.ui.views.items.ItemDwilenSettingsState
import fr.velnerel.dwilen3.ui.views.items.ItemDwilenSettingsSwitch
import fr.velnerel.dwilen3.ui.views.items.ItemDwilenSettingsSwitchLoader
import fr.velnerel.dwilen3.ui.views.items.ItemDwilenSettingsSwitchTimer
import fr.velnerel.dwilen3.ui.views.items.ItemDwilenSettingsWarning

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo

import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.roundToInt

import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Hosts the screen and receives the pause duration picked in BottomSheetDialogIncognito through
 * its DialogListener callbacks. Views are looked up through requireView(), which throws
 * IllegalStateException when the fragment has no view, so the methods below only work while the
 * view exists.
 */
class FragmentDwilen3Settings : AbstractFragment(), BottomSheetDialogIncognito.Companion.DialogListener {

    /**
     * The view ids looked up throughout the class come from this layout.
     */
    override fun getLayoutId() = R.layout.fragment_dwilen_settings_dw3

    // Local Data
    private var timer: Disposable? = null
    /**
     * Count of trips in DwilenFile.STATUS.DL. It is kept so the trip-count subscription only
     * redraws the sync row when the number changes. setSyncView reads it to choose between hidden,
     * singular and plural text.
     */
    private var nbTripsToDL: Int = 0
    /**
     * Latest accepted trip download progress, where -1 means no progress since the last
     * disconnect. syncStatus treats a value at or above the progress bar's current progress as
     * syncing. updateStatus pushes -1 back through dwilenTripsDownloadEvents when the device
     * drops.
     */
    private var lastDownloadProgressReceived: Int = -1
    /**
     * Formats the last synchronisation date in updateSyncDateDisplay. Its pattern comes from a
     * string resource, so it is built in onActivityCreated once a context exists.
     */
    private lateinit var lastSynchronisationSDF: SimpleDateFormat
    /**
     * Last SyncState written by updateSyncStatus. The sync click handler reads it to refuse a new
     * sync while one is preparing or running.
     */
    private var lastSyncState: SyncState? = null
    /**
     * Last connection date seen on the paired device, compared so that repeated emissions do not
     * redraw the row; epoch 0 stands for none.
     */
    private var lastSyncDate: Date? = null
    /**
     * Last State written by updateStatus. It is null until the first call, and a null state lets
     * displayDwilenStatesIfNeeded show the cards.
     */
    private var lastScreenState: State? = null
    /**
     * Formats the pairing and firmware update dates in getDwilenInfo.
     */
    private lateinit var lastConnectionSDF: SimpleDateFormat
    /**
     * Sends the pause, resume and LED commands. It is created in onActivityCreated, so the
     * handlers that use it rely on that having run first.
     */
    private lateinit var settingsWrapper: Settings3Wrapper

    /**
     * Raised while code, not the user, flips the LED switch. The checkedChanges filter in
     * manageLed then drops that emission instead of sending a new LED command.
     */
    private val isChangingLed = AtomicBoolean(false)
    /**
     * Raised by updateDisplayOnBLEChange while it copies the adapter state onto the Bluetooth
     * switch. The switch handler then updates the subtitle but does not call enable() or
     * disable().
     */
    private val isChangingBluetooth = AtomicBoolean(false)
    /**
     * Raised around programmatic changes of the pause switch and between the timer item's
     * will-stop and stopped callbacks. The pause switch handler does nothing while it is set.
     */
    private val isChangingIncognito = AtomicBoolean(false)
    /**
     * Set by a sync tap and cleared when updateSyncStatus reaches a state other than
     * STATE_PREPARE_SYNC or when the one-minute timer fires. It blocks repeated taps and also
     * makes syncStatus report STATE_PREPARE_SYNC.
     */
    private val isChangingSync = AtomicBoolean(false)

    /**
     * The order of setup matters. The wrapper and date formats are created before anything uses
     * them, and switches are styled before listeners are attached. updateStatus runs before
     * updateSyncStatus because the sync state is derived from lastScreenState.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Dwilen3Api.Service.scheduleActivityRecognition(requireContext())
        // The wrapper gets its own new CompositeDisposable, separate from the fragment's
        // disposables.
        settingsWrapper = Settings3Wrapper(requireContext(), CompositeDisposable())
        // The connection and sync date patterns are both read from resources and formatted in the
        // device's default locale.
        lastConnectionSDF = SimpleDateFormat(getString(R.string.date_format_dwilen_last_connection), Locale.getDefault())
        lastSynchronisationSDF = SimpleDateFormat(getString(R.string.date_format_dwilen_last_synchro), Locale.getDefault())
        customUiItems()
        initWrappers()

        // Setup layout transitions
        requireView().findViewById<LinearLayout>(R.id.linearLayoutSettingsHeader).layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        // LayoutTransition leaves the CHANGING type disabled by default. Enabling it on these
        // containers animates siblings that move or resize when the sync row, the state cards or
        // the tilt card are shown or hidden.
        requireView().findViewById<LinearLayout>(R.id.linearLayoutSettingsContent).layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutProgressSync).layoutTransition.enableTransitionType(LayoutTransition.CHANGING)


        // Brings the pause switch and countdown in line with the paired device's pause end time.
        // This happens before the preference check below decides whether the row is visible.
        refreshIncognitoTimer()

        // The incognito timer is displayed only if the incognito mode is enabled in settings of the application
        if (!Dwilen3Api.lateInitKodein.direct.instance<PreferencesDataSource>().getBoolean(PreferencesDataSource.Key.Incognito_Mode_Enabled, false)) {
            // With the app preference off, the row is hidden, but the pause switch handler set in
            // setListeners is still attached.
            requireView().findViewById<ItemDwilenSettingsSwitchTimer>(R.id.itemDwilenSettingsIncognito).gone()
        } else {
            // Holds isChangingIncognito from the item's will-stop callback until its stopped
            // callback. Any checked change the item makes in between is therefore ignored by the
            // pause switch handler.
            requireView().findViewById<ItemDwilenSettingsSwitchTimer>(R.id.itemDwilenSettingsIncognito)
                .willStopTimerListener = {
                    isChangingIncognito.set(true)
                }
            requireView().findViewById<ItemDwilenSettingsSwitchTimer>(R.id.itemDwilenSettingsIncognito)
                .onStopTimerListener = {
                    isChangingIncognito.set(false)
                }
        }

        // Update display when a change happens on the bluetooth side
        updateDisplayOnBLEChange()

        // Set various elements listeners
        setListeners()

        // init text status
        updateStatus()
        // The sync row depends on lastScreenState, which updateStatus has just set.
        updateSyncStatus()
    }

    // Generates a beacon with the forced reason
    private fun onActivityCreatedClick(view: View) {
        // BeaconRepository is resolved from the Kodein container at call time, and the stored
        // beacon is tagged BeaconGenerationReason.FORCED.
        val beaconRepository = Dwilen3Api.lateInitKodein.direct.instance<BeaconRepository>()
        beaconRepository.createStoredBeacon(BeaconGenerationReason.FORCED)
    }

    /**
     * Applies colours and fonts first, then installs the toolbar as the support action bar.
     */
    private fun customUiItems() {
        customStyle()
        customToolbar()
    }

    /* UI */
    private fun customToolbar() {
        // The toolbar becomes the activity's support action bar with the up affordance enabled and
        // a down-arrow navigation icon.
        requireView().findViewById<Toolbar>(R.id.toolbarDwilenSettings).setNavigationIcon(R.drawable.arrow_bottom_white)
        requireView().findViewById<Toolbar>(R.id.toolbarDwilenSettings).setTitleTextAppearance(context, R.style.dw3_Toolbar_TitleText)
        (requireActivity() as AppCompatActivity).setSupportActionBar(requireView().findViewById(R.id.toolbarDwilenSettings))
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Two theme values from Dwilen3Api.Style drive the look. The background colour tints the
     * status bar, header, switches and loaders. The font colour is used both for texts and as the
     * background of the option cards and containers.
     */
    private fun customStyle() {
        @ColorInt val bgColorInt: Int = Dwilen3Api.Style.getBackgroundColor(requireContext())

        // The status bar takes the same background colour as the header, so the two read as one
        // surface.
        requireActivity().window.statusBarColor = bgColorInt

        requireView().findViewById<ItemDwilenSettingsMemory>(R.id.itemDwilenSettingsMemory).setColorFilter(bgColorInt)
        requireView().findViewById<ItemDwilenSettingsState>(R.id.itemDwilenSettingsBattery).setColorFilter(bgColorInt)
        requireView().findViewById<ItemDwilenSettingsState>(R.id.itemDwilenSettingsSolar).setColorFilter(bgColorInt)

        requireView().findViewById<LinearLayout>(R.id.linearLayoutSettingsHeader).setBackgroundColor(bgColorInt)
        requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarDwilenSettings).setBackgroundColor(bgColorInt)

        // This foreground overlay uses the background colour. The scroll listener in setListeners
        // changes its alpha so it fades in as the app bar collapses.
        requireView().findViewById<FrameLayout>(R.id.frameLayoutDwilenStatus).foreground = ColorDrawable(bgColorInt)
        requireView().findViewById<ItemDwilenSettingsSwitchTimer>(R.id.itemDwilenSettingsIncognito).setSwitchColor(bgColorInt)
        requireView().findViewById<ItemDwilenSettingsSwitchTimer>(R.id.itemDwilenSettingsIncognito).setTitleTextColor(bgColorInt)
        requireView().findViewById<ItemDwilenSettingsSwitchTimer>(R.id.itemDwilenSettingsIncognito).setProgressBarIndeterminateColor(bgColorInt)

        requireView().findViewById<ItemDwilenSettingsSwitch>(R.id.itemDwilenSettingsWifiOnly).setSwitchColor(bgColorInt)
        requireView().findViewById<ItemDwilenSettingsSwitch>(R.id.itemDwilenSettingsBluetooth).setSwitchColor(bgColorInt)
        requireView().findViewById<ItemDwilenSettingsSwitchLoader>(R.id.itemDwilenSettingsLED).setSwitchColor(bgColorInt)
        requireView().findViewById<ItemDwilenSettingsSwitchLoader>(R.id.itemDwilenSettingsLED).setProgressBarIndeterminateColor(bgColorInt)
        requireView().findViewById<ItemDwilenSettingsSection>(R.id.itemDwilenMyDeviceSection).setTitleColor(bgColorInt)
        requireView().findViewById<ItemDwilenSettingsButton>(R.id.itemDwilenSettingsCheckUpdate).setProgressBarIndeterminateColor(bgColorInt)

        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse.
        val buttonBackgroundColor = Color.parseColor(Dwilen3Api.Style.getButtonColorStr(requireContext()))

        requireView().findViewById<MaterialButton>(R.id.dw3_button_tilt_reactivate).setBackgroundColor(buttonBackgroundColor)
        val _fontColor = Dwilen3Api.Style.getFontColor(requireContext())
        requireView().findViewById<MaterialButton>(R.id.dw3_button_tilt_reactivate).setTextColor(_fontColor)
        requireView().findViewById<CoordinatorLayout>(R.id.cl_background).setBackgroundColor(_fontColor)
        requireView().findViewById<LinearLayout>(R.id.ln_background).setBackgroundColor(_fontColor)

        // Instruction
        requireView().findViewById<TextView>(R.id.textViewLastSynchronisation).setTextColor(_fontColor)

        // Synchro buttons
        requireView().findViewById<TextView>(R.id.textViewTripsToSyncCount).setTextColor(_fontColor)
        requireView().findViewById<TextView>(R.id.textViewTripsSyncLabel).setTextColor(_fontColor)

        // Toolbar
        requireView().findViewById<Toolbar>(R.id.toolbarDwilenSettings).setTitleTextColor(_fontColor)

        // Main Infos
        requireView().findViewById<TextView>(R.id.textViewDwilenStatus).setTextColor(_fontColor)
        requireView().findViewById<LinearLayout>(R.id.linearLayoutDwilenStates).background = setBackgroundColorWithCornerRadius(_fontColor, 20)
        requireView().findViewById<LinearLayout>(R.id.linearLayoutDwilenTilt).background = setBackgroundColorWithCornerRadius(_fontColor, 20)

        // Options
        requireView().findViewById<ItemDwilenSettingsSwitchTimer>(R.id.itemDwilenSettingsIncognito).setBackgroundColor(_fontColor)
        requireView().findViewById<ItemDwilenSettingsSwitch>(R.id.itemDwilenSettingsWifiOnly).setBackgroundColor(_fontColor)
        requireView().findViewById<ItemDwilenSettingsSwitch>(R.id.itemDwilenSettingsBluetooth).setBackgroundColor(_fontColor)
        requireView().findViewById<ItemDwilenSettingsSwitchLoader>(R.id.itemDwilenSettingsLED).setBackgroundColor(_fontColor)

        // My Dwilen
        requireView().findViewById<ItemDwilenSettingsSection>(R.id.itemDwilenMyDeviceSection).setBackgroundColor(_fontColor)
        requireView().findViewById<ItemDwilenSettingsInfo>(R.id.itemDwilenSettingsInfo).setBackgroundColor(_fontColor)
        requireView().findViewById<ItemDwilenSettingsButton>(R.id.itemDwilenSettingsCheckUpdate).setBackgroundColor(_fontColor)
        requireView().findViewById<ItemDwilenSettingsButton>(R.id.itemDwilenSettingsSendSupport).setBackgroundColor(_fontColor)
        requireView().findViewById<ItemDwilenSettingsButton>(R.id.itemDwilenSettingsGenerateBeacon).setBackgroundColor(_fontColor)
        requireView().findViewById<ItemDwilenSettingsWarning>(R.id.itemDwilenSettingsUnpair).setBackgroundColor(_fontColor)

        // Diag
        requireView().findViewById<ConstraintLayout>(R.id.dwilen3_settings_diagnostic_container).setBackgroundColor(_fontColor)

        // Custom Font
        val simplonVoliDot = Dwilen3Api.Style.getFont(requireContext())
        // The collapsed title uses the regular font and the expanded title uses the bold one.
        requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarDwilenSettings).setCollapsedTitleTypeface(simplonVoliDot)
        requireView().findViewById<MaterialButton>(R.id.dw3_button_tilt_reactivate).typeface = simplonVoliDot

        // Custom Bold Font
        val simplonVoliDotBold = Dwilen3Api.Style.getBoldFont(requireContext())
        requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarDwilenSettings).setExpandedTitleTypeface(simplonVoliDotBold)
    }

    override fun onResume() {
        super.onResume()
        // Re-enables the support button, which its click handler disables after posting the
        // support notification, so it works again when the user returns to the screen.
        requireView().findViewById<ItemDwilenSettingsButton>(R.id.itemDwilenSettingsSendSupport).isEnabled = true
    }

    /**
     * Latest value held by DwilenEvents.connectionStatus, or null before any status has been
     * published.
     */
    private val actualConnectionStatus: ConnectionStatus?
        get() = DwilenEvents.connectionStatus.value

    /**
     * Most subscriptions here go into onStartDisposables, which AbstractFragment passes in. The
     * tilt-lock subscription and those created by setObservablesHeader and manageLed go into
     * disposables instead.
     */
    override fun startSubscription(onStartDisposables: CompositeDisposable) {
        super.startSubscription(onStartDisposables)

        // Update displays when a change happens on the bluetooth side
        bluetoothEvents.fromIOToMain().subscribe({
            // Bluetooth changes move both the switch and the header, because
            // State.STATUS_DISCONNECTED_NO_BLUETOOTH depends on the adapter state.
            updateDisplayOnBLEChange()
            updateStatus()
        }, { Logger.e(it, "Error when getting BLE state") }).addTo(onStartDisposables)

        // Update displays when a change happens on the connection status side
        DwilenEvents.connectionStatus.fromIOToMain()
            .subscribe({
                // Each connection status change recomputes the whole header State, and
                // updateStatus redraws only when that State differs.
                updateStatus()
            }, {
                Logger.e(it, "Error when getting connection status")
            })
            .addTo(onStartDisposables)

        // Get paired Dwilen informations and update views
        DwilenDevice.pairedObs.fromIOToMain()
            .subscribe({ device ->
                requireView().findViewById<ItemDwilenSettingsInfo>(R.id.itemDwilenSettingsInfo).setSubtitleText(getDwilenInfo(device))
            }, { error ->
                Logger.e(error, "Error when getting dwilen info")
            }).addTo(onStartDisposables)


        // Update last nb of trips to DL
        Dwilen3Api.lateInitKodein.direct.instance<TripRepository>()
            .getTripsForStateObservable(DwilenFile.STATUS.DL)
            .map { it.size }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ nbTripsToDL ->
                if (nbTripsToDL != this.nbTripsToDL) {
                    // Only a changed count triggers a redraw; the trip list itself is discarded
                    // once its size is taken.
                    this.nbTripsToDL = nbTripsToDL
                    updateSyncStatus()
                }
            }, { error ->
                Logger.e(error, "Error when getting nb trips to download")
            }).addTo(onStartDisposables)

        // Update the last synchronisation after each trips download
        DwilenDevice.pairedObs
            .map { it.timeData?.lastConnection ?: Date(0L) }
            .fromIOToMain()
            .subscribe({ date ->
                if (this.lastSyncDate != date) {
                    // A device without a last connection maps to epoch 0, which
                    // updateSyncDateDisplay hides. The row is only redrawn when the date changes.
                    this.lastSyncDate = date
                    updateSyncDateDisplay(lastSyncDate)
                }
            }, { error ->
                Logger.e(error, "Error when getting last synchronisation date")
            }).addTo(onStartDisposables)

        // IncognitoEvent
        eventIncognitoModeChanged
            .subscribe(
                {
                    // The pause command has finished. This hides the loader shown by the switch
                    // handler or by onPauseDurationSelectedListener, then resyncs the switch and
                    // countdown from the paired device's pause end time.
                    requireView().findViewById<ItemDwilenSettingsSwitchTimer>(R.id.itemDwilenSettingsIncognito).showProgress(false)
                    refreshIncognitoTimer()
                },
                { error ->
                    Logger.e(error, "Error when updating incognito state")
                })
            .addTo(onStartDisposables)

        // Once a progress value is known, an incoming 0 is ignored so the bar is not pulled back.
        // Negative values, such as the -1 pushed by updateStatus, are accepted and reset the
        // state. Example: stored 40 with incoming 0 keeps 40; stored -1 with incoming 0 stores 0;
        // stored 40 with incoming -1 stores -1. updateSyncStatus runs for each emission, accepted
        // or not.
        dwilenTripsDownloadEvents
            .fromIOToMain()
            .subscribe({ downloadProgress ->
                when {
                    // If first packets of values OR non-zero events
                    lastDownloadProgressReceived < 0 || downloadProgress != 0 -> {
                        // Prevent to refresh the view with the same progression
                        if (lastDownloadProgressReceived != downloadProgress) {
                            lastDownloadProgressReceived = downloadProgress
                        }
                    }
                }

                updateSyncStatus()
            }, { error -> Logger.e(error, "Trips download progress error") })
            .addTo(onStartDisposables)

        // Updates status depending on tripLock
        DwilenDevice.pairedObs
            .map { DwilenTripState.values().getOrNull(it.configData?.tripState ?: 0) == DwilenTripState.LOCKED }
            .fromIOToMain()
            .subscribe({
                // The mapped locked flag is not read here; updateStatus recomputes tilt, Bluetooth
                // and connection together through status.
                updateStatus()
            }, { error ->
                Logger.e(error, "Error when getting device locked status")
            })
            .addTo(disposables)

        // The header cards and the LED switch are wired each time subscriptions start.
        setObservablesHeader()
        manageLed()
    }

    /**
     * True only while the paired device has a pause end time that is set, non-zero and not yet
     * past. Example: an end time of now plus 90000 ms gives a difference of 90000, so the pause
     * counts as active. An end time one second ago gives -1000 and returns false.
     */
    private val isIncognitoModeEnabled: Boolean
        get() {
            val incognitoEndTime = DwilenDevice.paired?.timeData?.pauseEndTime
            val timeDiff = (incognitoEndTime?.time ?: 0) - System.currentTimeMillis()

            return incognitoEndTime != null && incognitoEndTime.time != 0L && timeDiff >= 0
        }

    /* ON CLICK LISTENERS */

    private fun setListeners() {
        // Scroll listener
        requireView().findViewById<AppBarLayout>(R.id.appBarLayoutDwilenSettings).addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (appBarLayout == null) return@addOnOffsetChangedListener
            // The total scroll range is negated so it has the same sign as verticalOffset, which
            // runs from 0 when expanded to minus the range when collapsed.
            val scrollRange = -appBarLayout.totalScrollRange.toFloat()

            (1.0f - (verticalOffset) / (scrollRange)).let {
                // The overlay alpha goes from 0 when expanded to 255 when fully collapsed.
                // Example: range 400 and offset -100 give 1 - 0.25 = 0.75, so alpha is 255 - 191 =
                // 64. mutate() keeps the alpha change on this drawable's own state.
                requireView().findViewById<FrameLayout>(R.id.frameLayoutDwilenStatus).foreground.mutate().alpha = 255 - (255 * it).roundToInt()
            }
        }

        // Checked changes listeners
        requireView().findViewById<ItemDwilenSettingsSwitchTimer>(R.id.itemDwilenSettingsIncognito).switch?.checkedChanges()?.skipInitialValue()?.subscribe({
            // If there is no changes and the dwilen is connected, the pause action is made
            if (actualConnectionStatus == ConnectionStatus.CONNECTED) {
                // Programmatic changes made with the flag set are ignored here, so only real taps
                // open the picker or send a resume.
                if (!isChangingIncognito.get()) {
                    when (it) {
                        true -> {
                            // The picker answers through onPauseDurationSelectedListener or
                            // onCloseSelect, and nothing is sent to the device until a duration is
                            // chosen. Without a FragmentManager the dialog is not shown and the
                            // switch stays checked.
                            val fragmentManager = fragmentManager
                            if (fragmentManager != null) {
                                val dialogIncognito = BottomSheetDialogIncognito(this)
                                dialogIncognito.setTargetFragment(this, Companion.TIMER_PICKER_REQUEST_CODE)
                                dialogIncognito.show(fragmentManager, dialogIncognito.tag)
                            }
                        }
                        false -> {
                            // A resume is sent only when the pause end time is not 0. If the
                            // device or its time data is absent, the chain yields null, and since
                            // null != 0L that case also sends the resume.
                            val shouldPause = DwilenDevice.paired?.timeData?.pauseEndTime?.time != 0L
                            if (shouldPause) {
                                // The loader stays until eventIncognitoModeChanged reports the
                                // outcome.
                                requireView().findViewById<ItemDwilenSettingsSwitchTimer>(R.id.itemDwilenSettingsIncognito).showProgress(true)
                                settingsWrapper.onResumePause()
                            }
                        }
                    }

                }
            } else {
                // Else cancel the action and print an error message

                if (!isChangingIncognito.get()) {
                    // Reverts the user's tap under the flag. Setting isChecked emits again through
                    // this same handler, and the flag turns that second emission into a no-op.
                    isChangingIncognito.set(true)
                    requireView().findViewById<ItemDwilenSettingsSwitchTimer>(R.id.itemDwilenSettingsIncognito).switch?.isChecked = !it
                    isChangingIncognito.set(false)

                    // The snackbar is shown only for the user's tap, not for the reverting
                    // emission, because that one arrives with the flag set.
                    snackbar(R.string.dwilen_detail_device_not_connected, Snackbar.LENGTH_SHORT)
                }
            }
        }, {
            Logger.e(it, "Error on checked incognito")
        })?.addTo(disposables)

        // The stored value is applied before subscribing, and skipInitialValue drops the emission
        // of the current state, so opening the screen does not write the setting back.
        requireView().findViewById<ItemDwilenSettingsSwitch>(R.id.itemDwilenSettingsWifiOnly).switch?.isChecked = Dwilen3Api.Settings.isWifiOnly(requireContext())
        requireView().findViewById<ItemDwilenSettingsSwitch>(R.id.itemDwilenSettingsWifiOnly).switch?.checkedChanges()?.skipInitialValue()?.subscribe({
            Dwilen3Api.Settings.setWifiOnly(requireContext(), it)
        }, {
            Logger.e(it, "Error on checked wifi only")
        })?.addTo(disposables)

        // This switch has no skipInitialValue. Subscribing emits the current checked state at
        // once, and with isChangingBluetooth down that first emission also reaches enable() or
        // disable().
        requireView().findViewById<ItemDwilenSettingsSwitch>(R.id.itemDwilenSettingsBluetooth).switch?.checkedChanges()?.subscribe({
            // User changes drive the adapter. Changes copied from the adapter by
            // updateDisplayOnBLEChange arrive with the flag up and only update the subtitle.
            if (!isChangingBluetooth.get()) {
                if (it) {
                    BluetoothAdapter.getDefaultAdapter()?.enable()
                } else {
                    BluetoothAdapter.getDefaultAdapter()?.disable()
                }
            }
            // The subtitle follows the switch on each emission, programmatic ones included.
            if (it) {
                requireView().findViewById<ItemDwilenSettingsSwitch>(R.id.itemDwilenSettingsBluetooth)
                    .setSubtitle(R.string.dwilen_ble_off_message)
            } else {
                requireView().findViewById<ItemDwilenSettingsSwitch>(R.id.itemDwilenSettingsBluetooth)
                    .setSubtitle(R.string.dwilen_ble_message)
            }
        }, {
            Logger.e(it, "Error on checked bluetooth")
        })?.addTo(disposables)

        // Click listeners
        requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutProgressSync).setOnClickListener {
            // When the device is not connected, a tap opens the automatic sync screen with a
            // slide-up transition. For plain STATUS_DISCONNECTED, the block below runs as well.
            if (lastScreenState == State.STATUS_DISCONNECTED || lastScreenState == State.STATUS_DISCONNECTED_NO_BLUETOOTH) {
                startActivity(Intent(context, ActivityDwilenSettingsSyncAuto::class.java))
                AnimUtils.overridePendingTransition(activity, R.anim.activity_slide_bot_to_in, R.anim.activity_slide_in_to_out)
            }

            // A sync starts only with Bluetooth on, nothing preparing or running, and no earlier
            // tap still pending. Example: connected and not syncing sets isChangingSync, so
            // updateSyncStatus below returns STATE_PREPARE_SYNC and keeps the timer. In
            // STATUS_DISCONNECTED, syncStatus returns STATE_NOT_SYNCING, which disposes the timer
            // and clears the flag at once, while the service start still happens.
            if (lastScreenState != State.STATUS_DISCONNECTED_NO_BLUETOOTH && lastSyncState != SyncState.STATE_SYNCING && lastSyncState != SyncState.STATE_PREPARE_SYNC && !isChangingSync.get()) {
                isChangingSync.set(true)

                // One-minute guard: if the screen is still preparing when it fires, an error
                // snackbar is shown and the row is reset. updateSyncStatus disposes this timer as
                // soon as the state leaves STATE_PREPARE_SYNC.
                timer = Observable.timer(1, TimeUnit.MINUTES)
                    .fromIOToMain()
                    .subscribe({
                        if (isChangingSync.get()) {
                            snackbar(R.string.dwilen_synchro_automatic_preparing_error, Snackbar.LENGTH_SHORT)
                            isChangingSync.set(false)
                            updateSyncStatus()
                        }
                    }, {
                        snackbar(R.string.dwilen_sync_error, Snackbar.LENGTH_SHORT)
                    })
                    .addTo(disposables)

                updateSyncStatus()
                // Clears the stored firmware update time and starts the background service. Trip
                // upload is scheduled only when a device is paired.
                Dwilen3Api.Settings.resetFirmwareUpdateTime()
                Dwilen3Api.Service.startServiceAppInBackground(requireContext())

                if (DwilenDevice.paired != null) {
                    Dwilen3Api.Tasks.scheduleUploadTrips()
                }
            }
        }
        requireView().findViewById<LinearLayout>(R.id.linearLayoutDwilenTilt).setOnClickListener {
            // The tilt card opens the tilt screen through Dwilen3Api.Ui, with the current activity
            // as the starting point.
            Dwilen3Api.Ui.startDwilenTiltScreen(requireActivity())
        }
        requireView().findViewById<ItemDwilenSettingsButton>(R.id.itemDwilenSettingsSendSupport).setOnClickListener {
            sendLog()
            // Disabled after one tap so the support notification is posted once; onResume enables
            // it again.
            requireView().findViewById<ItemDwilenSettingsButton>(R.id.itemDwilenSettingsSendSupport).isEnabled = false
        }

        // Accepting the update dialog triggers the same firmware time reset and background service
        // start as a sync tap.
        DialogNewDwilenUpdate.eventAccept.obs
            .subscribe({
                Dwilen3Api.Settings.resetFirmwareUpdateTime()
                Dwilen3Api.Service.startServiceAppInBackground(requireContext())
            }, {
                Logger.e(it)
            })
            .addTo(disposables)
        requireView().findViewById<ItemDwilenSettingsButton>(R.id.itemDwilenSettingsCheckUpdate).setOnClickListener {
            checkUpdate()
        }

        // The unpair itself runs in the dwilenUnpairEvents subscriber below, not in this click.
        requireView().findViewById<ItemDwilenSettingsWarning>(R.id.itemDwilenSettingsUnpair).setOnClickListener {
            val dialogUnpair = DialogDwilenUnpair()
            dialogUnpair.show(childFragmentManager, "dwilenUnpair")
        }

        requireView().findViewById<ConstraintLayout>(R.id.dwilen3_settings_diagnostic_container).setOnClickListener {
            IssueManager.showDiagnostic(requireContext())
        }

        // ObserveUnpairEvent
        dwilenUnpairEvents
            .filter { it }
            .subscribe({
                // On a true unpair event the service is stopped before the device is unpaired. The
                // stored tilt notification date is then reset to 0 and the activity closes. False
                // events are filtered out above.
                Dwilen3Api.Service.stopService(requireContext())
                Dwilen3Api.Device.unpairDevice(requireContext())

                // reset Tilt notif date
                prefUtils.lastTiltNotifSendDate = 0
                requireActivity().finish()
            }, {
                Logger.e(it, "Error when unpairing Dwilen")
            }).addTo(disposables)
    }

    /**
     * Called from BottomSheetDialogIncognito with the chosen duration. If it is non-zero and the
     * device is connected, the loader shows, the pause goes through the wrapper and the switch
     * stays checked. In every other case the switch is turned off under isChangingIncognito, so
     * that off change does not send a resume.
     */
    override fun onPauseDurationSelectedListener(pauseDuration: Int) {
        // A pause duration was chosen
        if (pauseDuration != 0) {
            // If the dwilen is connected, send the pause command to it
            if (actualConnectionStatus == ConnectionStatus.CONNECTED) {
                requireView().findViewById<ItemDwilenSettingsSwitchTimer>(R.id.itemDwilenSettingsIncognito).showProgress(true)
                settingsWrapper.onPauseClicked(pauseDuration)
            } else {
                // Else if the dwilen is not connected, cancel the pause and print an error message
                isChangingIncognito.set(true)
                requireView().findViewById<ItemDwilenSettingsSwitchTimer>(R.id.itemDwilenSettingsIncognito).switch?.isChecked = false
                isChangingIncognito.set(false)
                snackbar(R.string.dwilen_detail_device_not_connected, Snackbar.LENGTH_SHORT)
            }
        } else {
            // Else if the timer chosen is 0 minutes, cancel the pause
            isChangingIncognito.set(true)
            requireView().findViewById<ItemDwilenSettingsSwitchTimer>(R.id.itemDwilenSettingsIncognito).switch?.isChecked = false
            isChangingIncognito.set(false)
        }
    }

    /**
     * The dialog was dismissed without a choice. This unchecks the switch without raising
     * isChangingIncognito, so the change goes through the pause switch handler just like a user
     * tap.
     */
    override fun onCloseSelect() {
        requireView().findViewById<ItemDwilenSettingsSwitchTimer>(R.id.itemDwilenSettingsIncognito).switch?.isChecked = false
    }

    companion object {
        /**
         * Request code passed to setTargetFragment when the pause picker is opened.
         */
        const val TIMER_PICKER_REQUEST_CODE = 1
        const val TIMER_PICKER_DATA_KEY = "TIMER_PICKER_DATA_KEY"

        /**
         * Header states computed by status, in precedence order: Bluetooth off, tilted, connected
         * (split into incognito while a pause is active), then disconnected.
         */
        enum class State {
            STATUS_CONNECTED,
            STATUS_DISCONNECTED,
            STATUS_DISCONNECTED_NO_BLUETOOTH,
            STATUS_INCOGNITO,
            STATUS_TILTED
        }

        /**
         * Sync row states computed by syncStatus. STATE_PREPARE_SYNC lasts from a sync tap until
         * progress arrives, the device disconnects or the one-minute timer fires.
         */
        enum class SyncState {
            STATE_NOT_SYNCING,
            STATE_PREPARE_SYNC,
            STATE_SYNCING
        }
    }

    /**
     * Nothing extra to set up here; the screen is built in onActivityCreated and
     * startSubscription.
     */
    override fun configureView() {}

    /* OBSERVABLES */

    val battObs: Observable<CharacteristicType.BATTERY>
        get() = DwilenDevice.pairedObs.map {
            // Battery level from the paired device's lastBattLevel, matched to CharacteristicLevel
            // by enum name. A missing level falls back to BatteryLevel.UNKNOWN, and a name with no
            // match becomes UNKNOWN through getLevelFromString.
            CharacteristicType.BATTERY(
                CharacteristicLevel.getLevelFromString(
                    (it.monitoringData?.lastBattLevel ?: MonitoringData.BatteryLevel.UNKNOWN).toString()
                )
            )
        }

    val memObs: Observable<Optional<Int>>
        get() = DwilenDevice.pairedObs.map {
            // RxJava 2 does not allow null emissions, so a missing memory percentage travels as an
            // empty Optional, and updateMemory then hides the card.
            val memory = it.monitoringData?.memoryRemainingPercent

            if (memory != null) {
                Optional.of(memory)
            } else {
                Optional.empty()
            }
        }

    val solarObs: Observable<CharacteristicType.SOLAR>
        get() = DwilenDevice.pairedObs.map {
            // Uses the same name matching as the battery stream, reading lastSolarLevel.
            CharacteristicType.SOLAR(
                CharacteristicLevel.getLevelFromString((it.monitoringData?.lastSolarLevel ?: MonitoringData.SolarLevel.UNKNOWN).toString())
            )
        }

    /**
     * USB state from the device's monitoring state. Missing data counts as not plugged, which
     * selects the level icons instead of the charging icon.
     */
    val isPluggedObs: Observable<Boolean>
        get() = DwilenDevice.pairedObs.map { it.monitoringData?.state?.usb ?: false }

    private fun setObservablesHeader() {
        // combineLatest waits until both the plugged state and the battery level have emitted.
        // After that it passes their latest Pair on each new value of either stream.
        Observables.combineLatest(isPluggedObs, battObs)
            .fromIOToMain()
            .subscribe({
                updateBattery(it)
                // Each card update is followed by a visibility check of the whole state row,
                // because the row hides only when all three cards are gone.
                displayDwilenStatesIfNeeded()
            }, {
                Logger.e(it, "Error when getting battery")
            })
            .addTo(disposables)

        solarObs.fromIOToMain().subscribe({
            updateSolar(it)
            displayDwilenStatesIfNeeded()
        }, {
            Logger.e(it, "Error when getting solar level")
        }).addTo(disposables)

        // Get memory level
        memObs.fromIOToMain()
            .subscribe({
                // An absent memory value is passed on as null, which hides the memory card.
                if (it.isPresent) {
                    updateMemory(it.get())
                } else {
                    updateMemory(null)
                }
                displayDwilenStatesIfNeeded()
            }, {
                Logger.e(it, "Error when getting memory level")
            })
            .addTo(disposables)
    }

    /* VIEW UPDATES */

    private fun updateBattery(values: Pair<Boolean, CharacteristicType.BATTERY>) {
        // NOT_AVAILABLE hides the battery card and any other level shows it. When the device is
        // plugged in, the charging icon wins over the level.
        if (values.second.value == CharacteristicLevel.NOT_AVAILABLE) {
            requireView().findViewById<ItemDwilenSettingsState>(R.id.itemDwilenSettingsBattery).gone()
        } else {
            requireView().findViewById<ItemDwilenSettingsState>(R.id.itemDwilenSettingsBattery).show()
            (if (values.first) {
                getIconAndSubtitle(values.second, true)
            } else {
                getIconAndSubtitle(values.second)
            }).let {
                requireView().findViewById<ItemDwilenSettingsState>(R.id.itemDwilenSettingsBattery)
                    .setSubtitlesAndIcon(it.first, it.second)
            }
        }
    }

    /**
     * Current battery snapshot read from battLevel, whereas the stream above reads lastBattLevel.
     * It is UNKNOWN when no device is paired, and getIconAndSubtitle uses it as its fallback
     * source.
     */
    private val batt: CharacteristicType.BATTERY
        get() {
            val paired = DwilenDevice.paired ?: return CharacteristicType.BATTERY(CharacteristicLevel.UNKNOWN)
            val batteryLevel: MonitoringData.BatteryLevel? = paired.monitoringData?.battLevel
            return CharacteristicType.BATTERY(
                CharacteristicLevel.getLevelFromString(
                    (batteryLevel ?: MonitoringData.BatteryLevel.UNKNOWN).toString()
                )
            )
        }


    /**
     * Maps a battery level to an icon and subtitle resource pair. For UNKNOWN or NOT_AVAILABLE it
     * retries once with the batt snapshot and anotherChanceAfterThis false. If that snapshot is
     * also unusable, it falls back to the high icon. Example: stream UNKNOWN with battLevel LOW
     * gives the low icon; both UNKNOWN give high.
     */
    private fun getIconAndSubtitle(
        characteristic: CharacteristicType.BATTERY,
        isCharging: Boolean = false,
        anotherChanceAfterThis: Boolean = true
    ): Pair<Int, Int> {
        if (isCharging) {
            return R.drawable.ic_dwilen_battery_charging to R.string.dwilen_battery_charging
        } else {
            characteristic.value.let {
                return when (it) {
                    CharacteristicLevel.LOW -> {
                        R.drawable.ic_dwilen_battery_low_resgen to R.string.dwilen_battery_low
                    }
                    CharacteristicLevel.MEDIUM -> {
                        R.drawable.ic_dwilen_battery_medium to R.string.dwilen_battery_medium
                    }
                    CharacteristicLevel.HIGH -> {
                        R.drawable.ic_dwilen_battery_high to R.string.dwilen_battery_high
                    }
                    else -> {
                        if (anotherChanceAfterThis) {
                            getIconAndSubtitle(batt, isCharging = false, anotherChanceAfterThis = false)
                        } else {
                            R.drawable.ic_dwilen_battery_high to R.string.dwilen_battery_high
                        }
                    }
                }
            }
        }
    }

    /**
     * NOT_AVAILABLE hides the solar card; any other level shows it with the matching icon and
     * text.
     */
    private fun updateSolar(solarLevel: CharacteristicType.SOLAR) {
        if (solarLevel.value == CharacteristicLevel.NOT_AVAILABLE) {
            requireView().findViewById<ItemDwilenSettingsState>(R.id.itemDwilenSettingsSolar).gone()
        } else {
            requireView().findViewById<ItemDwilenSettingsState>(R.id.itemDwilenSettingsSolar).show()

            getIconAndSubtitle(solarLevel).let {
                requireView().findViewById<ItemDwilenSettingsState>(R.id.itemDwilenSettingsSolar)
                    .setSubtitlesAndIcon(it.first, it.second)
            }
        }
    }

    /**
     * Current solar snapshot from solarLevel, or UNKNOWN when no device is paired; used as the
     * retry source by the solar getIconAndSubtitle.
     */
    private val solar: CharacteristicType.SOLAR
        get() {
            val paired = DwilenDevice.paired ?: return CharacteristicType.SOLAR(CharacteristicLevel.UNKNOWN)
            val solarLevel: MonitoringData.SolarLevel? = paired.monitoringData?.solarLevel
            return CharacteristicType.SOLAR(
                CharacteristicLevel.getLevelFromString(
                    (solarLevel ?: MonitoringData.SolarLevel.UNKNOWN).toString()
                )
            )
        }

    /**
     * Uses the same two-step fallback as the battery version. An unusable level is retried once
     * with the solar snapshot, then defaults to the high solar icon and text.
     */
    private fun getIconAndSubtitle(
        characteristic: CharacteristicType.SOLAR,
        anotherChanceAfterThis: Boolean = true
    ): Pair<Int, Int> {
        characteristic.value.let {
            return when (it) {
                CharacteristicLevel.LOW -> {
                    R.drawable.dwilen_solar_low_resgen to R.string.dwilen_solar_energy_low
                }
                CharacteristicLevel.MEDIUM -> {
                    R.drawable.dwilen_solar_medium_resgen to R.string.dwilen_solar_energy_mixed
                }
                CharacteristicLevel.HIGH -> {
                    R.drawable.dwilen_solar_high_resgen to R.string.dwilen_solar_energy_high
                }
                else -> {
                    if (anotherChanceAfterThis) {
                        getIconAndSubtitle(solar, false)
                    } else {
                        R.drawable.dwilen_solar_high_resgen to R.string.dwilen_solar_energy_high
                    }
                }
            }
        }
    }

    /**
     * A null value hides the memory card; any number shows it and is handed to the item as a
     * percentage.
     */
    private fun updateMemory(memoryValue: Int?) {
        when (memoryValue) {
            null -> {
                requireView().findViewById<ItemDwilenSettingsMemory>(R.id.itemDwilenSettingsMemory).gone()
            }
            else -> {
                val memPercent = memoryValue

                // We display the view
                requireView().findViewById<ItemDwilenSettingsMemory>(R.id.itemDwilenSettingsMemory).show()
                requireView().findViewById<ItemDwilenSettingsMemory>(R.id.itemDwilenSettingsMemory).setMemory(memPercent)
            }
        }
    }

    /* METHODS */

    private fun displayDwilenStatesIfNeeded() {
        // Hide states if none is available
        if (requireView().findViewById<ItemDwilenSettingsState>(R.id.itemDwilenSettingsBattery).visibility == View.GONE &&
            requireView().findViewById<ItemDwilenSettingsState>(R.id.itemDwilenSettingsSolar).visibility == View.GONE &&
            requireView().findViewById<ItemDwilenSettingsMemory>(R.id.itemDwilenSettingsMemory).visibility == View.GONE
        ) {
            requireView().findViewById<LinearLayout>(R.id.linearLayoutDwilenStates).gone()
            return
        } else if (lastScreenState != State.STATUS_DISCONNECTED && lastScreenState != State.STATUS_DISCONNECTED_NO_BLUETOOTH && lastScreenState != State.STATUS_TILTED) {
            // With at least one card visible, the row shows for connected, incognito or a state
            // not yet computed. Bluetooth off, disconnected and tilted hide it.
            requireView().findViewById<LinearLayout>(R.id.linearLayoutDwilenStates).show()
            return
        }
        requireView().findViewById<LinearLayout>(R.id.linearLayoutDwilenStates).gone()
    }

    /**
     * A null date or epoch 0 hides the last sync row; otherwise the formatted date is put into the
     * localized sentence.
     */
    private fun updateSyncDateDisplay(lastSyncDate: Date?) {
        if (lastSyncDate != null && lastSyncDate.time != 0L) {
            requireView().findViewById<LinearLayout>(R.id.linearLayoutLastSynchro).show()
            requireView().findViewById<TextView>(R.id.textViewLastSynchronisation).text =
                getString(R.string.dwilen_detail_last_synchro_format, lastSynchronisationSDF.format(lastSyncDate))
        } else {
            requireView().findViewById<LinearLayout>(R.id.linearLayoutLastSynchro).gone()
        }
    }

    /**
     * Copies the device pause state onto the switch item. A future end time starts the countdown
     * toward it and checks the switch; otherwise the countdown stops and the switch is unchecked.
     * Both branches raise isChangingIncognito, so the switch handler sends no command.
     */
    private fun refreshIncognitoTimer() {
        val incognitoEndTime = DwilenDevice.paired?.timeData?.pauseEndTime
        val timeDiff = (incognitoEndTime?.time ?: 0) - System.currentTimeMillis()

        // If the incognito end time is defined and is in the future
        if (incognitoEndTime != null && incognitoEndTime.time != 0L && timeDiff >= 0) {
            // Start the timer with the incognito end time
            isChangingIncognito.set(true)
            requireView().findViewById<ItemDwilenSettingsSwitchTimer>(R.id.itemDwilenSettingsIncognito).startTimer(incognitoEndTime.time)
            requireView().findViewById<ItemDwilenSettingsSwitchTimer>(R.id.itemDwilenSettingsIncognito).switch?.isChecked = true
            isChangingIncognito.set(false)
        } else {
            isChangingIncognito.set(true)
            requireView().findViewById<ItemDwilenSettingsSwitchTimer>(R.id.itemDwilenSettingsIncognito).stopTimer()
            requireView().findViewById<ItemDwilenSettingsSwitchTimer>(R.id.itemDwilenSettingsIncognito).switch?.isChecked = false
            isChangingIncognito.set(false)
        }
    }

    /**
     * Mirrors the Bluetooth state on the switch. The last bluetoothEvents value is preferred, then
     * the adapter's own state, then STATE_OFF when there is no adapter, and TURNING_ON counts as
     * on. The switch is set only when it differs, so no extra change is emitted.
     */
    private fun updateDisplayOnBLEChange() {
        isChangingBluetooth.set(true)
        val bluetoothState = bluetoothEvents.getValue() ?: BluetoothAdapter.getDefaultAdapter()?.state
        ?: BluetoothAdapter.STATE_OFF

        val isEnabled = bluetoothState == BluetoothAdapter.STATE_ON || bluetoothState == BluetoothAdapter.STATE_TURNING_ON
        if (requireView().findViewById<ItemDwilenSettingsSwitch>(R.id.itemDwilenSettingsBluetooth).switch?.isChecked != isEnabled) {
            requireView().findViewById<ItemDwilenSettingsSwitch>(R.id.itemDwilenSettingsBluetooth).switch?.isChecked = isEnabled
        }
        isChangingBluetooth.set(false)
    }

    /* UPDATE BUTTONS */

    private fun checkUpdate() {
        // The loader is shown on subscribe and hidden in doFinally, so it goes away on success,
        // error or disposal. A true result shows the version of firmwareToUpdate, or an empty
        // version when none is set. Unknown host and socket timeout errors get the network
        // message; other errors get the generic update error.
        Dwilen3Api.lateInitKodein.direct.instance<FirmwareRepository>()
            .checkIfUpdateIsAvailable()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                requireView().findViewById<ItemDwilenSettingsButton>(R.id.itemDwilenSettingsCheckUpdate).isLoading(true)
            }
            .doFinally {
                requireView().findViewById<ItemDwilenSettingsButton>(R.id.itemDwilenSettingsCheckUpdate).isLoading(false)
            }
            .subscribe({
                if (it == true) {
                    snackbar(getString(R.string.dwilen_check_for_update_available_message_format, Dwilen3Api.lateInitKodein.direct.instance<FirmwareRepository>().firmwareToUpdate?.version ?: ""), Snackbar.LENGTH_SHORT)
                } else {
                    snackbar(R.string.dwilen_check_for_update_success, Snackbar.LENGTH_SHORT)
                }
            }, {
                if (it is UnknownHostException || it is SocketTimeoutException) {
                    snackbar(R.string.generic_network_error, Snackbar.LENGTH_SHORT)
                } else {
                    snackbar(R.string.dwilen_check_for_update_error, Snackbar.LENGTH_SHORT)
                }
            }).addTo(disposables)
    }

    private fun showDwilenDetailButtonCheckUpdateDialog(version: String) {
        // Opens the new update dialog for the given version and clears the check button's loader.
        DialogNewDwilenUpdate.newInstance(version).show(childFragmentManager, "dwilenNewUpdateFound")
        requireView().findViewById<ItemDwilenSettingsButton>(R.id.itemDwilenSettingsCheckUpdate).isLoading(false)
    }

    private fun sendLog() {
        startSupport()
    }

    private fun startSupport() {
        Logger.d("on envoie une notif pour le support")
        // Support is requested by posting a notification through NotificationSender rather than by
        // opening a screen here.
        NotificationSender.notifyToOpenSupport(requireContext())
    }

    /**
     * Binds the LED switch in both directions. Each user change not made under isChangingLed
     * starts its own command through ledBehaviorSingle via flatMapSingle, and a false result flips
     * the switch back. Device changes arrive through pairedObs and are applied under the flag only
     * when they differ from the switch. Without a switch, no binding is made and the item is
     * hidden again.
     */
    private fun manageLed() {
        // A missing config is read as STANDARD, which shows the switch checked.
        val ledStateObs = DwilenDevice.pairedObs.map { it.configData?.ledStatus ?: LED_BEHAVIOR.STANDARD }
        var toDispose: Disposable? = null

        // Check if the led switch already exist, and get the observable status.
        requireView().findViewById<ItemDwilenSettingsSwitchLoader>(R.id.itemDwilenSettingsLED).show()
        requireView().findViewById<ItemDwilenSettingsSwitchLoader>(R.id.itemDwilenSettingsLED).switch?.let { ledSwitch ->
            ledSwitch.checkedChanges()
                .skipInitialValue()
                .filter { !isChangingLed.get() }
                .flatMapSingle(::ledBehaviorSingle)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ success ->
                    if (!success) {
                        // On failure the switch is set to the opposite of its current value, which
                        // is its value before the user's tap. This happens under the flag, so no
                        // new command is sent.
                        val expected = !ledSwitch.isChecked
                        Logger.d("Error settings switch, reverting to $expected")
                        isChangingLed.set(true)
                        ledSwitch.isChecked = expected
                        isChangingLed.set(false)
                    }
                }) { err -> Logger.e(err, "Error while setting LED behavior $err") }
                .addTo(disposables)

            toDispose = ledStateObs.observeOn(AndroidSchedulers.mainThread())
                .map { it == LED_BEHAVIOR.STANDARD }
                .filter { ledSwitch.isChecked != it }
                .subscribe({
                    isChangingLed.set(true)
                    ledSwitch.isChecked = it
                    isChangingLed.set(false)
                }) { err -> Logger.e(err) }
                .addTo(disposables)
        }

        // toDispose is assigned only inside the switch block, so null here means the item has no
        // switch.
        if (toDispose == null) hideLedLoader()
    }

    /**
     * Turns the LED command into a Single of Boolean. Completion becomes true, no completion
     * within 3 seconds becomes a TimeoutException, and a success waits 1 more second before
     * reaching the subscriber. Errors show a snackbar chosen by connection status and become false
     * through onErrorReturn, so the switch stream keeps running. Progress is toggled with
     * runOnUiThread because these callbacks can run on the schedulers used by timeout and delay.
     */
    private fun ledBehaviorSingle(enabled: Boolean) = (if (enabled) settingsWrapper.standardLed() else settingsWrapper.discretLed())
        .toSingle { true }
        .timeout(3, TimeUnit.SECONDS)
        .delay(1, TimeUnit.SECONDS)
        .doOnSubscribe {
            requireActivity().runOnUiThread {
                requireView().findViewById<ItemDwilenSettingsSwitchLoader>(R.id.itemDwilenSettingsLED)?.showProgress(true)
            }
        }
        .doFinally {
            requireActivity().runOnUiThread {
                requireView().findViewById<ItemDwilenSettingsSwitchLoader>(R.id.itemDwilenSettingsLED)?.showProgress(false)
            }
        }
        .doOnSuccess {
            Logger.d("Success while setting LED behavior")
        }
        .doOnError { err ->
            if (actualConnectionStatus == ConnectionStatus.DISCONNECTED) {
                snackbar(R.string.dwilen_detail_device_not_connected, Snackbar.LENGTH_LONG)
            } else {
                snackbar(R.string.generic_error, Snackbar.LENGTH_SHORT)
            }
            Logger.e(err, "Error while setting LED behavior")
        }
        .onErrorReturn { false }

    private fun hideLedLoader() {
        // Hides the whole LED row, switch and loader together.
        requireView().findViewById<ItemDwilenSettingsSwitchLoader>(R.id.itemDwilenSettingsLED).gone()
    }

    // View Getters
    private fun getDwilenInfo(info: DwilenDevice): CharSequence {
        // Builds the info text line by line. It holds the name, then the pairing date or the
        // never-seen text, then the firmware update date and bootloader version only when present.
        // The app version or none and a fixed SDK version line come last. Spanny serves as a plain
        // text builder; no spans are added.
        val spannableStringBuilder = Spanny()
        spannableStringBuilder.append(getString(R.string.dwilen_detail_device_name) + " " + info.name)
        spannableStringBuilder.append("\n")

        spannableStringBuilder.append(
            "${getString(R.string.dwilen_detail_device_pairing_date)} ${
                info.timeData?.pairDate?.let {
                    lastConnectionSDF.format(it)
                } ?: getString(R.string.dwilen_detail_device_pairing_date_seen_never)
            }"
        )
        spannableStringBuilder.append("\n")

        info.timeData?.lastFirmwareUpdate?.let {
            lastConnectionSDF.format(it)?.let { firmwareUpdateDate ->
                spannableStringBuilder.append(getString(R.string.dwilen_detail_device_update_date) + " " + firmwareUpdateDate)
                spannableStringBuilder.append("\n")
            }
        }
        if (info.bootloaderVersion != null) {
            spannableStringBuilder.append(getString(R.string.dwilen_detail_device_bluetooth_version) + " " + info.bootloaderVersion)
            spannableStringBuilder.append("\n")
        }
        spannableStringBuilder.append("${getString(R.string.dwilen_detail_device_app_version)} ${info.appVersion ?: "none"}")
        spannableStringBuilder.append("\n")
        spannableStringBuilder.append("${getString(R.string.dwilen_detail_device_sdk_version)} 1.20.1")

        return spannableStringBuilder
    }

    /**
     * Header state in precedence order. Bluetooth comes from the last bluetoothEvents value, then
     * the adapter, then STATE_OFF. Tilt uses tripState as an index into DwilenTripState.values();
     * a missing config reads as index 0, and an out-of-range index gives null, which is not
     * LOCKED. Example: Bluetooth on, device locked and connected gives STATUS_TILTED, because tilt
     * is checked before the connection.
     */
    private val status: State
        get() {
            val connectionStatus = actualConnectionStatus
            val bluetoothState = bluetoothEvents.getValue() ?: BluetoothAdapter.getDefaultAdapter()?.state
            ?: BluetoothAdapter.STATE_OFF

            val isIncognitoModeEnabled = isIncognitoModeEnabled

            val isTilted = DwilenDevice.paired?.let {
                DwilenTripState.values().getOrNull(it.configData?.tripState ?: 0) == DwilenTripState.LOCKED
            } ?: false

            return when {
                bluetoothState == BluetoothAdapter.STATE_OFF || bluetoothState == BluetoothAdapter.STATE_TURNING_OFF -> {
                    State.STATUS_DISCONNECTED_NO_BLUETOOTH
                }
                isTilted -> {
                    State.STATUS_TILTED
                }
                connectionStatus == ConnectionStatus.CONNECTED -> {
                    if (isIncognitoModeEnabled) {
                        State.STATUS_INCOGNITO
                    } else {
                        State.STATUS_CONNECTED
                    }
                }
                else -> {
                    State.STATUS_DISCONNECTED
                }
            }
        }

    /**
     * Sync state from lastScreenState, the download progress and isChangingSync. The screen must
     * count as Bluetooth-on and not plainly disconnected; tilted passes both checks. Then a known
     * progress at or above the bar's current progress means syncing. Example: bar at 0 after
     * STATE_PREPARE_SYNC and progress 0 received gives STATE_SYNCING; progress -1 with
     * isChangingSync set gives STATE_PREPARE_SYNC.
     */
    private val syncStatus: SyncState
        get() {
            val isBluetoothEnable = lastScreenState != State.STATUS_DISCONNECTED_NO_BLUETOOTH
            val isDwilenConnected = lastScreenState != State.STATUS_DISCONNECTED
            val lastMaxProgress = requireView().findViewById<ProgressBar>(R.id.progressBarSyncTrips).progress

            return when {
                isBluetoothEnable && isDwilenConnected -> {
                    when {
                        lastDownloadProgressReceived >= lastMaxProgress && lastDownloadProgressReceived != -1 -> {
                            SyncState.STATE_SYNCING
                        }
                        isChangingSync.get() -> {
                            SyncState.STATE_PREPARE_SYNC
                        }
                        else -> {
                            SyncState.STATE_NOT_SYNCING
                        }
                    }
                }
                else -> SyncState.STATE_NOT_SYNCING
            }
        }

    /**
     * Redraws the header only when the computed State changes. Both disconnected states push -1
     * into dwilenTripsDownloadEvents, which resets lastDownloadProgressReceived and redraws the
     * sync row. The tilted state shows the tilt card and calls updateSyncStatus itself, so
     * setSyncView hides the sync row.
     */
    private fun updateStatus() {
        val newState = status
        if (lastScreenState != newState) {
            lastScreenState = newState

            when (newState) {
                State.STATUS_CONNECTED -> {
                    requireView().findViewById<TextView>(R.id.textViewDwilenStatus).setText(R.string.dwilen_connection_state_connected)
                    requireView().findViewById<TextView>(R.id.textViewDwilenStatus)
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_dwilen_state_online_resgen, 0, 0, 0)
                    // The connected and incognito states pick the low battery image when battLevel
                    // is LOW.
                    val paired = DwilenDevice.paired
                    requireView().findViewById<AppCompatImageView>(R.id.imageViewDwilenSettings)
                        .setImageResource(
                            if (paired != null && paired.monitoringData?.battLevel == MonitoringData.BatteryLevel.LOW)
                                R.drawable.ic_dwilen_3_large_low_battery
                            else R.drawable.ic_dwilen_3_large
                        )
                    displayDwilenStatesIfNeeded()
                    requireView().findViewById<LinearLayout>(R.id.linearLayoutDwilenTilt).gone()
                }
                State.STATUS_INCOGNITO -> {
                    requireView().findViewById<TextView>(R.id.textViewDwilenStatus).setText(R.string.dwilen_incognito_mode_title)
                    requireView().findViewById<TextView>(R.id.textViewDwilenStatus)
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_dwilen_state_incognito_resgen, 0, 0, 0)
                    val paired = DwilenDevice.paired
                    requireView().findViewById<AppCompatImageView>(R.id.imageViewDwilenSettings)
                        .setImageResource(
                            if (paired != null && paired.monitoringData?.battLevel == MonitoringData.BatteryLevel.LOW)
                                R.drawable.ic_dwilen_3_large_low_battery
                            else R.drawable.ic_dwilen_3_large
                        )
                    displayDwilenStatesIfNeeded()
                    requireView().findViewById<LinearLayout>(R.id.linearLayoutDwilenTilt).gone()
                }
                State.STATUS_DISCONNECTED -> {
                    requireView().findViewById<TextView>(R.id.textViewDwilenStatus).setText(R.string.dwilen_connection_state_asleep)
                    requireView().findViewById<TextView>(R.id.textViewDwilenStatus)
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_dwilen_state_offline_resgen, 0, 0, 0)
                    requireView().findViewById<AppCompatImageView>(R.id.imageViewDwilenSettings).setImageResource(R.drawable.ic_dwilen_3_large)
                    displayDwilenStatesIfNeeded()
                    requireView().findViewById<LinearLayout>(R.id.linearLayoutDwilenTilt).gone()
                    dwilenTripsDownloadEvents.accept(-1)
                }
                State.STATUS_DISCONNECTED_NO_BLUETOOTH -> {
                    requireView().findViewById<TextView>(R.id.textViewDwilenStatus).setText(R.string.dwilen_connection_state_disconnected)
                    requireView().findViewById<TextView>(R.id.textViewDwilenStatus)
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_dwilen_state_offline_resgen, 0, 0, 0)
                    requireView().findViewById<AppCompatImageView>(R.id.imageViewDwilenSettings).setImageResource(R.drawable.ic_dwilen_3_large_no_bluetooth)
                    displayDwilenStatesIfNeeded()

                    requireView().findViewById<LinearLayout>(R.id.linearLayoutDwilenTilt).gone()
                    dwilenTripsDownloadEvents.accept(-1)
                }
                State.STATUS_TILTED -> {
                    requireView().findViewById<TextView>(R.id.textViewDwilenStatus).setText(R.string.dwilen_connection_state_issue)
                    requireView().findViewById<TextView>(R.id.textViewDwilenStatus)
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_dwilen_state_warning_resgen, 0, 0, 0)
                    requireView().findViewById<AppCompatImageView>(R.id.imageViewDwilenSettings)
                        .setImageResource(R.drawable.ic_dwilen_3_large)
                    displayDwilenStatesIfNeeded()
                    requireView().findViewById<LinearLayout>(R.id.linearLayoutDwilenTilt).show()
                    updateSyncStatus()
                }
            }
        }
    }

    /**
     * Stores the new sync state for the click handler. Unless still preparing, it then disarms the
     * one-minute timer and clears isChangingSync. The progress bar is reset to 0 outside syncing,
     * and while syncing it takes lastDownloadProgressReceived only when the value differs.
     */
    private fun updateSyncStatus() {
        val newState = syncStatus
        lastSyncState = newState

        if (newState != SyncState.STATE_PREPARE_SYNC) {
            timer?.dispose()
            timer = null
            isChangingSync.set(false)
        }

        when (newState) {
            SyncState.STATE_NOT_SYNCING -> {
                setSyncView()
                requireView().findViewById<TextView>(R.id.textViewTripsSyncLabel).text = getString(R.string.dwilen_detail_synchronize)
                // Resetting the bar to 0 means syncStatus treats the next received progress of 0
                // or more as syncing.
                requireView().findViewById<ProgressBar>(R.id.progressBarSyncTrips).progress = 0
            }
            SyncState.STATE_PREPARE_SYNC -> {
                setSyncView()
                requireView().findViewById<TextView>(R.id.textViewTripsSyncLabel).text = getString(R.string.dwilen_synchro_automatic_preparing)
                requireView().findViewById<ProgressBar>(R.id.progressBarSyncTrips).progress = 0
            }
            SyncState.STATE_SYNCING -> {
                setSyncView()
                requireView().findViewById<TextView>(R.id.textViewTripsSyncLabel).text = getString(R.string.dwilen_synchro_automatic_in_progress)
                val progressBar = requireView().findViewById<ProgressBar>(R.id.progressBarSyncTrips)
                if (lastDownloadProgressReceived != progressBar.progress) {
                    progressBar.progress = lastDownloadProgressReceived
                }
            }
        }
    }

    /**
     * Hides the trip count and sync row while tilted or when no trips wait for download. A count
     * of 1 uses the singular text and any other count the plural one.
     */
    private fun setSyncView() {
        if (lastScreenState == State.STATUS_TILTED) {
            requireView().findViewById<TextView>(R.id.textViewTripsToSyncCount).gone()
            requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutProgressSync).gone()
        } else {
            when (nbTripsToDL) {
                0 -> {
                    requireView().findViewById<TextView>(R.id.textViewTripsToSyncCount).gone()
                    requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutProgressSync).gone()
                    // The count text is cleared as well as hidden.
                    requireView().findViewById<TextView>(R.id.textViewTripsToSyncCount).text = ""
                }
                1 -> {
                    requireView().findViewById<TextView>(R.id.textViewTripsToSyncCount).show()
                    requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutProgressSync).show()
                    requireView().findViewById<TextView>(R.id.textViewTripsToSyncCount).text = getString(
                        R.string.dwilen_detail_trip_to_synchronize_singular_format,
                        nbTripsToDL.toString()
                    )
                }
                else -> {
                    requireView().findViewById<TextView>(R.id.textViewTripsToSyncCount).show()
                    requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutProgressSync).show()
                    requireView().findViewById<TextView>(R.id.textViewTripsToSyncCount).text = getString(
                        R.string.dwilen_detail_trip_to_synchronize_plurals_format,
                        nbTripsToDL.toString()
                    )
                }
            }
        }
    }

    /**
     * Wraps a CharacteristicLevel with the kind of reading it came from, so the matching
     * getIconAndSubtitle overload is chosen by type.
     */
    sealed class CharacteristicType(val value: CharacteristicLevel) {
        class BATTERY(value: CharacteristicLevel) : CharacteristicType(value)
        class SOLAR(value: CharacteristicLevel) : CharacteristicType(value)
        class TEMP(value: CharacteristicLevel) : CharacteristicType(value)
        class MEMORY(value: CharacteristicLevel) : CharacteristicType(value)
    }

    /**
     * getLevelFromString matches these names through valueOf, so a device level converts only when
     * its toString is spelled exactly like one of these constants.
     */
    enum class CharacteristicLevel {
        HIGH,
        MEDIUM,
        LOW,
        UNKNOWN,
        NOT_AVAILABLE;

        companion object {
            /**
             * Convert a characteristic level string into CharacteristicLevel
             * @param levelString : The level string
             * @return The convert characteristic level
             */
            fun getLevelFromString(levelString: String): CharacteristicLevel {
                return try {
                    // valueOf is case-sensitive and throws IllegalArgumentException for an
                    // unmatched name, which is turned into UNKNOWN with a warning. Example: MEDIUM
                    // maps to MEDIUM, while medium maps to UNKNOWN.
                    valueOf(levelString)
                } catch (e: IllegalArgumentException) {
                    Logger.w(" $e Unknown characteristic type $levelString")
                    UNKNOWN
                }
            }
        }
    }

    private fun initWrappers() {

    }
}
