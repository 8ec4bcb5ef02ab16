/*
 * Shows and edits the settings of the paired device: it turns Bluetooth adapter state, connection
 * status, the paired device stream and trip-download progress into a status header, battery, solar
 * and memory indicators, and a sync block. updateStatus derives a State and redraws only when it
 * changes. updateSyncStatus then derives a SyncState from that state, the progress bar and the
 * last received progress, so the status must be computed first. Switches that the code moves
 * itself are wrapped in AtomicBoolean guards so their listeners skip the echo. Commands go out
 * through Dwilen3BisApi and Settings3Wrapper, and failures come back as snackbars or reverted
 * switches.
 */
package fr.velnerel.dwilen3bis.ui.fragment

import android.animation.LayoutTransition
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.binaryfork.spanny.Spanny
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.widget.checkedChanges
import fr.velnerel.commondwilenlib.lib.notifications.NotificationSender
import fr.velnerel.dwilen3bis.core.R
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.core.ble.model.LED_BEHAVIOR
import fr.velnerel.dwilen3bis.core.device.DwilenDevice
import fr.velnerel.dwilen3bis.core.device.DwilenTripState
import fr.velnerel.dwilen3bis.core.device.MonitoringData
import fr.velnerel.dwilen3bis.core.event.DwilenEvents
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.core.status.ConnectionStatus
import fr.velnerel.dwilen3bis.core.utils.Optional
import fr.velnerel.dwilen3bis.core.utils.Settings3Wrapper
import fr.velnerel.dwilen3bis.ui.activity.ActivityDwilenSettingsSyncAuto
import fr.velnerel.dwilen3bis.ui.events.bluetoothEvents
import fr.velnerel.dwilen3bis.ui.events.dwilenTripsDownloadEvents
import fr.velnerel.dwilen3bis.ui.events.dwilenUnpairEvents
import fr.velnerel.dwilen3bis.ui.events.eventIncognitoModeChanged
import fr.velnerel.dwilen3bis.ui.events.eventSearchingUpdate
import fr.velnerel.dwilen3bis.ui.events.eventUpdateFound
import fr.velnerel.dwilen3bis.ui.events.SearchingUpdateEvent
import fr.velnerel.dwilen3bis.ui.utils.AnimUtils
import fr.velnerel.dwilen3bis.ui.utils.StatusBarUtils
import fr.velnerel.dwilen3bis.ui.utils.fromIOToMain
import fr.velnerel.dwilen3bis.ui.utils.gone
import fr.velnerel.dwilen3bis.ui.utils.show
import fr.velnerel.dwilen3bis.ui.utils.snackbar
import fr.velnerel.dwilen3bis.ui.views.BottomSheetDialogIncognito
import fr.velnerel.dwilen3bis.ui.views.DialogDwilenUnpair
import fr.velnerel.dwilen3bis.ui.views.DialogNewDwilenUpdate
import fr.velnerel.dwilen3bis.ui.views.items.ItemDwilenSettingsButton
import fr.velnerel.dwilen3bis.ui.views.items.ItemDwilenSettingsInfo
import fr.velnerel.dwilen3bis.ui.views.items.ItemDwilenSettingsMemory
import fr.velnerel.dwilen3bis.ui.views.items.ItemDwilenSettingsState
import fr.velnerel.dwilen3bis.ui.views.items.ItemDwilenSettingsSwitch
import fr.velnerel.dwilen3bis.ui.views.items.ItemDwilenSettingsSwitchLoader
import fr.velnerel.dwilen3bis.ui.views.items.ItemDwilenSettingsSwitchTimer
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

/**
 * Views are looked up with requireView() on every use, so each handler and subscriber here throws
 * if it runs while the fragment has no view.
 */
class FragmentDwilen3BisSettings : AbstractFragment() {

    companion object {
        /**
         * Request code given to setTargetFragment for the incognito duration picker;
         * onActivityResult ignores results that do not carry it.
         */
        const val TIMER_PICKER_REQUEST_CODE = 1
        /**
         * Extras key for the chosen number of minutes; Bundle.getInt returns 0 for a missing key,
         * which onActivityResult handles the same way as a chosen 0.
         */
        const val TIMER_PICKER_DATA_KEY = "TIMER_PICKER_DATA_KEY"

        /**
         * Header states produced by getStatus. Besides the header text and image, the state also
         * decides whether the sync block, the state indicators and the tilt row are shown.
         */
        enum class State {
            STATUS_CONNECTED,
            STATUS_DISCONNECTED,
            STATUS_DISCONNECTED_NO_BLUETOOTH,
            STATUS_INCOGNITO,
            STATUS_TILTED
        }

        /**
         * Phases of the sync block from getSyncStatus: PREPARE_SYNC covers the wait after a tap
         * before progress arrives, and SYNCING covers received progress at or above the displayed
         * value.
         */
        enum class SyncState {
            STATE_NOT_SYNCING,
            STATE_PREPARE_SYNC,
            STATE_SYNCING
        }
    }

    /**
     * Created in onActivityCreated with a fresh CompositeDisposable, not one of the fragment's;
     * LED and incognito pause commands go through it.
     */
    private lateinit var settingsWrapper: Settings3Wrapper
    /**
     * Formats the pairing and firmware-update dates in the device info text, using a pattern from
     * string resources and the default locale.
     */
    private lateinit var lastConnectionSDF: SimpleDateFormat
    /**
     * Formats the last synchronisation date shown under the header.
     */
    private lateinit var lastSynchronisationSDF: SimpleDateFormat
    /**
     * Last state drawn by updateStatus, null until its first call; getSyncStatus, setSyncView,
     * displayDwilenStatesIfNeeded and the sync click handler all read it, so they see the state
     * from the latest redraw.
     */
    private var lastScreenState: State? = null
    /**
     * One-minute timer for the prepare-sync phase; updateSyncStatus disposes and clears it
     * whenever the computed state is not STATE_PREPARE_SYNC.
     */
    private var timer: Disposable? = null
    /**
     * Number of trips waiting to be downloaded. In setSyncView, 0 hides the sync block and its
     * count, 1 picks the singular text, and any other value picks the plural text.
     */
    private var nbTripsToDL: Int = 0
    /**
     * -1 means no known progress. It is updated from download events and compared against the
     * progress bar in getSyncStatus.
     */
    private var lastDownloadProgressReceived: Int = -1
    /**
     * Kept so that the sync date line is redrawn only when the mapped date differs by Date
     * equality.
     */
    private var lastSyncDate: Date? = null
    /**
     * Read by the sync click handler, which refuses to start a new sync while this is SYNCING or
     * PREPARE_SYNC.
     */
    private var lastSyncState: SyncState? = null
    /**
     * Set while the code moves the LED switch itself, so the checkedChanges filter drops the
     * change and no LED command is sent.
     */
    private val isChangingLed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Set while updateDisplayOnBLEChange moves the Bluetooth switch, so the listener updates the
     * subtitle without calling enable or disable on the adapter.
     */
    private val isChangingBluetooth: AtomicBoolean = AtomicBoolean(false)
    /**
     * Set while the incognito switch is unchecked by code, so its listener neither opens the
     * picker nor resumes the pause.
     */
    private val isChangingIncognito: AtomicBoolean = AtomicBoolean(false)
    /**
     * True from a sync tap until updateSyncStatus leaves PREPARE_SYNC or the timer fires. While
     * true, getSyncStatus can report PREPARE_SYNC and further taps are ignored.
     */
    private val isChangingSync: AtomicBoolean = AtomicBoolean(false)

    override fun getLayoutId(): Int = R.layout.fragment_dwilen_settings_dw3_bis

    private fun initWrappers() {}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Activity recognition is scheduled each time the fragment's activity is created, before
        // any view setup.
        Dwilen3BisApi.Service.scheduleActivityRecognition(requireContext())

        settingsWrapper = Settings3Wrapper(requireContext(), CompositeDisposable())

        lastConnectionSDF = SimpleDateFormat(getString(R.string.date_format_dwilen_last_connection), Locale.getDefault())
        lastSynchronisationSDF = SimpleDateFormat(getString(R.string.date_format_dwilen_last_synchro), Locale.getDefault())

        setToolbarStyle()
        initWrappers()

        // Enabling CHANGING lets these containers animate their own size changes when children are
        // shown or hidden by the calls below.
        requireView().findViewById<LinearLayout>(R.id.linearLayoutSettingsHeader).layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        requireView().findViewById<LinearLayout>(R.id.linearLayoutSettingsContent).layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutProgressSync).layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        // Starts or stops the incognito countdown from the stored pause end time before any
        // subscription has fired.
        refreshIncognitoTimer()

        // When both configuration flags are true, the incognito switch item is hidden for the
        // whole life of the screen.
        if (Dwilen3BisApi.configurationProvider.isIncognitoModeEnabled && Dwilen3BisApi.configurationProvider.isPauseAvailable) {
            requireView().findViewById<ItemDwilenSettingsSwitchTimer>(R.id.itemDwilenSettingsIncognito_dw3_bis).gone()
        }

        // Puts the Bluetooth switch into the adapter's state before setListeners subscribes to it,
        // because that subscription takes the switch's current value on subscribe.
        updateDisplayOnBLEChange()
        setListeners()
        // updateStatus sets lastScreenState, which getSyncStatus reads, so this order lets the
        // first sync display see the real screen state.
        updateStatus()
        updateSyncStatus()
    }

    /**
     * Forces beacon generation through the API and logs the text it returns; when the call returns
     * null, nothing is logged.
     */
    private fun generateBeacon(it: View) {
        Dwilen3BisApi.Beacon.generateBeaconForced(context!!)?.apply {
            Logger.d("received beacon : ${readText()}")
        }
    }

    override fun onResume() {
        super.onResume()

        // The support button is disabled by its own click handler, so returning to the screen
        // makes it usable again.
        requireView().findViewById<ItemDwilenSettingsButton>(R.id.itemDwilenSettingsSendSupport).isEnabled = true
    }

    /**
     * Subscriptions made here belong to onStartDisposables; most of them move work from IO to the
     * main thread before touching views.
     */
    override fun startSubscription(onStartDisposables: CompositeDisposable) {
        super.startSubscription(onStartDisposables)

        // Any adapter state change rechecks the switch and then the header, because getStatus maps
        // a Bluetooth state of off or turning off to STATUS_DISCONNECTED_NO_BLUETOOTH.
        bluetoothEvents
            .fromIOToMain()
            .subscribe({
                updateDisplayOnBLEChange()
                updateStatus()
            }, { Logger.e(it, "Error when getting BLE state") })
            .addTo(onStartDisposables)

        // Only the header depends on the connection status directly; updateStatus does nothing
        // when the derived State is unchanged.
        DwilenEvents.connectionStatus
            .fromIOToMain()
            .subscribe({
                updateStatus()
            }, { Logger.e(it, "Error when getting connection status") })
            .addTo(onStartDisposables)

        // Rebuilds the device info text on each emission of the paired device.
        DwilenDevice.pairedObs
            .fromIOToMain()
            .subscribe({
                requireView().findViewById<ItemDwilenSettingsInfo>(R.id.itemDwilenSettingsInfo).setSubtitleText(getDwilenInfo(it))
            }, { Logger.e(it, "Error when getting dwilen info") })
            .addTo(onStartDisposables)

        // The count is requested for the device that is paired when this subscribes. The sync
        // block is redrawn only when the count actually changes, for example from 3 to 2, and not
        // when 2 is repeated.
        Dwilen3BisApi.Settings.getCountDownloadObs(DwilenDevice.paired?.id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Equal counts are skipped so that frequent emissions do not rewrite the label and
                // progress bar.
                if (it != nbTripsToDL) {
                    nbTripsToDL = it
                    updateSyncStatus()
                }
            }, { Logger.e(it, "Error when getting nb trips to download") })
            .addTo(onStartDisposables)

        DwilenDevice.pairedObs.map {
            // A missing sync date maps to epoch 0, which updateSyncDateDisplay hides.
            it.timeData?.lastSynchronisationDate ?: Date(0L)
        }
            .fromIOToMain()
            .subscribe({ date ->
                if (lastSyncDate != date) {
                    // Date equality compares milliseconds, so an unchanged sync date emitted again
                    // does not redraw the line.
                    lastSyncDate = date
                    updateSyncDateDisplay(date)
                }
            }, { Logger.e(it, "Error when getting last synchronisation date") })
            .addTo(onStartDisposables)

        // No scheduler is applied, so refreshIncognitoTimer runs on whichever thread emits the
        // event.
        eventIncognitoModeChanged
            .subscribe({
                refreshIncognitoTimer()
            }, { Logger.e(it, "Error when updating incognito state") })
            .addTo(onStartDisposables)

        // Every download event refreshes the sync block, even when the stored progress stays the
        // same.
        dwilenTripsDownloadEvents
            .fromIOToMain()
            .subscribe({
                // A 0 is stored only while the stored value is negative; any other value,
                // including -1, is always stored. Trace: -1, then 0 (stored), then 30 (stored),
                // then 0 (ignored, stays 30), then -1 (stored).
                if (lastDownloadProgressReceived < 0 || it != 0) {
                    if (lastDownloadProgressReceived != it) {
                        lastDownloadProgressReceived = it
                    }
                }

                updateSyncStatus()
            }, {
                Logger.e(it, "Trips download progress error")
            }).addTo(onStartDisposables)

        // Maps the trip state to a locked flag, but the subscriber only uses the emission to
        // recompute the header, where getStatus checks the lock again.
        DwilenDevice.pairedObs.map {
            // A null trip state maps to ordinal 0; the value must be a valid index into
            // DwilenTripState.values().
            val state = DwilenTripState.values()[it.configData?.tripState ?: 0]
            state == DwilenTripState.LOCKED
        }.fromIOToMain().subscribe({
            updateStatus()
        }, { Logger.e(it, "Error when getting device locked status") }).addTo(disposables)

        // Header indicators and the LED switch are bound after the streams above, on every call of
        // startSubscription.
        setObservablesHeader()
        manageLed()
    }

    private fun setToolbarStyle() {
        // The status bar takes the navigation_bar colour while this screen is shown.
        StatusBarUtils.setStatusBarColor(requireActivity(), R.color.navigation_bar)
        requireView().findViewById<Toolbar>(R.id.toolbarDwilenSettings).setNavigationIcon(R.drawable.arrow_bottom_white)
        requireView().findViewById<Toolbar>(R.id.toolbarDwilenSettings).setTitleTextAppearance(context, R.style.dw3_bis_Toolbar_TitleText)
        (requireActivity() as AppCompatActivity).setSupportActionBar(requireView().findViewById<Toolbar>(R.id.toolbarDwilenSettings))
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Back navigation finishes the whole activity instead of popping this fragment.
        requireView().findViewById<Toolbar>(R.id.toolbarDwilenSettings).setNavigationOnClickListener { requireActivity().finish() }
        // A missing font resource gives null, and the collapsing toolbar then keeps its default
        // typeface.
        val typeFaceBold: Typeface? = ResourcesCompat.getFont(requireContext(), R.font.circularstd_bold)
        requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarDwilenSettings).setExpandedTitleTypeface(typeFaceBold)
        val typeFaceMedium: Typeface? = ResourcesCompat.getFont(requireContext(), R.font.circularstd_medium)
        requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarDwilenSettings).setCollapsedTitleTypeface(typeFaceMedium)
    }

    /**
     * True only when the paired device has a non-zero pause end that is not in the past. Example:
     * an end at now + 60000 ms gives 60000 >= 0, so this is true; an end 1 ms ago gives -1, so
     * false.
     */
    private fun isIncognitoModeEnabled(): Boolean {
        val incognitoTime: Date? = DwilenDevice.paired?.timeData?.pauseEndTime
        val pauseEndTime: Long = (incognitoTime?.time ?: 0) - System.currentTimeMillis()
        return incognitoTime != null && incognitoTime.time != 0L && pauseEndTime >= 0
    }

    private fun setListeners() {
        // Fades the status frame's foreground in as the app bar collapses. The drawable is mutated
        // so that changing its alpha does not affect other users of the same drawable.
        requireView().findViewById<AppBarLayout>(R.id.appBarLayoutDwilenSettings).addOnOffsetChangedListener { parent, verticalOffset ->
            parent?.let {
                val totalScrollRange = -it.totalScrollRange.toFloat()
                val drawable = requireView().findViewById<FrameLayout>(R.id.frameLayoutDwilenStatus).foreground.mutate()
                // verticalOffset runs from 0 to -totalScrollRange. With a range of 200: offset 0
                // gives alpha 0, offset -100 gives 255 - round(127.5) = 127, and offset -200 gives
                // alpha 255.
                drawable.alpha = 255 - (255 * (1 - verticalOffset / totalScrollRange)).roundToInt()
            }
        }

        // The initial value is skipped so that binding the switch does not open the picker or
        // resume a pause.
        requireView().findViewById<ItemDwilenSettingsSwitchTimer>(R.id.itemDwilenSettingsIncognito_dw3_bis).switch
            ?.checkedChanges()
            ?.skipInitialValue()
            ?.subscribe({
                // Turning the switch on only opens the duration picker. The pause itself starts in
                // onActivityResult once minutes come back through the target-fragment link.
                if (!isChangingIncognito.get()) {
                    if (it) {
                        fragmentManager?.let { fragmentM ->
                            BottomSheetDialogIncognito().run {
                                setTargetFragment(this@FragmentDwilen3BisSettings, TIMER_PICKER_REQUEST_CODE)
                                show(fragmentM, tag)
                            }
                        }
                    } else {
                        // Turning the switch off ends the pause at once through the wrapper.
                        settingsWrapper.onResumePause()
                    }
                }
            }, { Logger.e(it, "Error on checked incognito") })
            ?.addTo(disposables)

        // The switch is set from stored preferences before subscribing, and skipInitialValue keeps
        // that write from being saved back.
        requireView().findViewById<ItemDwilenSettingsSwitch>(R.id.itemDwilenSettingsWifiOnly).switch?.isChecked = Dwilen3BisApi.Settings.isWifiOnly(requireContext())
        requireView().findViewById<ItemDwilenSettingsSwitch>(R.id.itemDwilenSettingsWifiOnly).switch?.checkedChanges()
            ?.skipInitialValue()
            ?.subscribe({
                Dwilen3BisApi.Settings.setWifiOnly(requireContext(), it)
            }, { Logger.e(it, "Error on checked wifi only") })
            ?.addTo(disposables)

        // There is no skipInitialValue here, so the current checked state is emitted when this
        // subscribes. That first emission sets the subtitle right away and also reaches the
        // adapter calls below.
        requireView().findViewById<ItemDwilenSettingsSwitch>(R.id.itemDwilenSettingsBluetooth).switch
            ?.checkedChanges()
            ?.subscribe({
                // Changes made by updateDisplayOnBLEChange are under the guard, so they never call
                // enable or disable on the adapter; a null adapter makes both calls do nothing.
                if (!isChangingBluetooth.get()) {
                    if (it) {
                        BluetoothAdapter.getDefaultAdapter()?.enable()
                    } else {
                        BluetoothAdapter.getDefaultAdapter()?.disable()
                    }
                }

                // The subtitle follows every emission, guarded or not, so it always matches the
                // switch.
                if (it) {
                    requireView().findViewById<ItemDwilenSettingsSwitch>(R.id.itemDwilenSettingsBluetooth).setSubtitle(R.string.dwilen_ble_off_message)
                } else {
                    requireView().findViewById<ItemDwilenSettingsSwitch>(R.id.itemDwilenSettingsBluetooth).setSubtitle(R.string.dwilen_ble_message)
                }
            }, { Logger.e(it, "Error on checked bluetooth") })
            ?.addTo(disposables)

        // A tap while disconnected, with or without Bluetooth, opens the automatic-sync screen. A
        // tap while disconnected with Bluetooth still on can also start a sync below.
        requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutProgressSync).setOnClickListener {
            if (lastScreenState == State.STATUS_DISCONNECTED || lastScreenState == State.STATUS_DISCONNECTED_NO_BLUETOOTH) {
                startActivity(Intent(context, ActivityDwilenSettingsSyncAuto::class.java))
                AnimUtils.overridePendingTransition(
                    activity,
                    R.anim.activity_slide_bot_to_in,
                    R.anim.activity_slide_in_to_out
                )
            }
            // A new sync starts only with Bluetooth on, no sync or preparation in progress, and no
            // earlier tap still pending.
            if (lastScreenState != State.STATUS_DISCONNECTED_NO_BLUETOOTH && lastSyncState != SyncState.STATE_SYNCING && lastSyncState != SyncState.STATE_PREPARE_SYNC && !isChangingSync.get()) {
                // Set before the timer and updateSyncStatus so that getSyncStatus can report
                // PREPARE_SYNC. In STATUS_DISCONNECTED it reports NOT_SYNCING instead, so
                // updateSyncStatus then disposes this timer and clears the flag.
                isChangingSync.set(true)
                // wait 1 min before display snackbar error when preparing automatic sync
                timer = Observable.timer(1, TimeUnit.MINUTES)
                    .fromIOToMain()
                    .subscribe({
                        // The flag is checked again because updateSyncStatus may already have
                        // cleared it when progress arrived; in that case the timer fires without
                        // showing an error.
                        if (isChangingSync.get()) {
                            snackbar(R.string.dwilen_synchro_automatic_preparing_error, Snackbar.LENGTH_SHORT)
                            isChangingSync.set(false)
                            updateSyncStatus()
                        }
                    }, {
                        snackbar(R.string.dwilen_sync_error, Snackbar.LENGTH_SHORT)
                    })
                    .addTo(disposables)
                // Redraws the block as "preparing" and resets the bar to 0 while the background
                // work starts.
                updateSyncStatus()
                // The firmware update time is reset before the background service starts, as in
                // the update dialog's accept handler.
                Dwilen3BisApi.Settings.resetFirmwareUpdateTime()
                Dwilen3BisApi.Service.startServiceAppInBackground(requireContext())
                // Trip and beacon uploads are scheduled only when a device is paired.
                if (DwilenDevice.paired != null) {
                    Dwilen3BisApi.Tasks.scheduleUploadTrips(requireContext())
                    Dwilen3BisApi.Tasks.scheduleBeaconUpload(requireContext())
                }
            }
        }

        requireView().findViewById<LinearLayout>(R.id.linearLayoutDwilenTilt).setOnClickListener {
            // The tilt row is shown only in STATUS_TILTED, so this screen opens from that state.
            Dwilen3BisApi.Ui.startDwilenTiltScreen(requireActivity())
        }

        requireView().findViewById<ItemDwilenSettingsButton>(R.id.itemDwilenSettingsSendSupport).setOnClickListener {
            // The button stays disabled after a tap until onResume enables it again.
            sendLog()
            requireView().findViewById<ItemDwilenSettingsButton>(R.id.itemDwilenSettingsSendSupport).isEnabled = false
        }

        // Accepting the new-firmware dialog resets the update time and starts the background
        // service, the same two calls the sync tap makes.
        DialogNewDwilenUpdate.eventAccept.obs.subscribe({
            Dwilen3BisApi.Settings.resetFirmwareUpdateTime()
            Dwilen3BisApi.Service.startServiceAppInBackground(requireContext())
        }, { Logger.e(it) }).addTo(disposables)

        requireView().findViewById<ItemDwilenSettingsButton>(R.id.itemDwilenSettingsCheckUpdate).setOnClickListener {
            checkUpdate()
        }

        requireView().findViewById<View>(R.id.itemDwilenSettingsUnpair).setOnClickListener {
            // The unpair dialog is shown in the child fragment manager; the actual unpair happens
            // in the dwilenUnpairEvents subscriber below.
            DialogDwilenUnpair().show(childFragmentManager, "dwilenUnpair")
        }

        // Only true events unpair; false events are filtered out.
        dwilenUnpairEvents
            .filter { it }
            .subscribe({
                Dwilen3BisApi.Service.stopService(requireContext())
                Dwilen3BisApi.Device.unpairDevice(requireContext())
                // The service is stopped before unpairing, the tilt notification date is cleared,
                // and the activity is closed.
                prefUtils.lastTiltNotifSendDate = 0
                requireActivity().finish()
            }, { Logger.e(it, "Error when unpairing Dwilen") })
            .addTo(disposables)
    }

    /**
     * A new mapped stream is built on each read. It uses lastBattLevel, with UNKNOWN when
     * monitoring data or the level is missing.
     */
    val battObs: Observable<CharacteristicType.BATTERY> get() = DwilenDevice.pairedObs
        .map {
            val level = it.monitoringData?.lastBattLevel ?: MonitoringData.BatteryLevel.UNKNOWN
            CharacteristicType.BATTERY(CharacteristicLevel.getLevelFromString(level.toString()))
        }

    /**
     * Missing monitoring data or a missing percentage becomes Optional.None, which updateMemory
     * turns into a hidden memory item.
     */
    val memObs: Observable<Optional<Int>> get() = DwilenDevice.pairedObs
        .map {
            it.monitoringData?.memoryRemainingPercent?.let { percent -> Optional.Some(percent) } ?: Optional.None
        }

    /**
     * Uses lastSolarLevel, with UNKNOWN when it is missing, converted by name like the battery.
     */
    val solarObs: Observable<CharacteristicType.SOLAR> get() = DwilenDevice.pairedObs
        .map {
            val level = it.monitoringData?.lastSolarLevel ?: MonitoringData.SolarLevel.UNKNOWN
            CharacteristicType.SOLAR(CharacteristicLevel.getLevelFromString(level.toString()))
        }

    /**
     * A missing USB state counts as not plugged, so the battery shows its level rather than the
     * charging icon.
     */
    val isPluggedObs: Observable<Boolean> get() = DwilenDevice.pairedObs.map {
        it.monitoringData?.state?.usb ?: false
    }

    private fun setObservablesHeader() {
        // combineLatest emits only after both streams have emitted, then again on each change of
        // either one, pairing the plugged flag with the battery level.
        Observables.combineLatest(isPluggedObs, battObs)
            .fromIOToMain()
            .subscribe({
                updateBattery(it)
                // Each indicator update is followed by a check of the container, since hiding all
                // three items must also hide their parent.
                displayDwilenStatesIfNeeded()
            }, { Logger.e(it, "Error when getting battery") })
            .addTo(disposables)

        solarObs
            .fromIOToMain()
            .subscribe({
                updateSolar(it)
                displayDwilenStatesIfNeeded()
            }, { Logger.e(it, "Error when getting solar level") })
            .addTo(disposables)

        memObs
            .fromIOToMain()
            .subscribe({
                updateMemory(it.value)
                displayDwilenStatesIfNeeded()
            }, { Logger.e(it, "Error when getting memory level") })
            .addTo(disposables)
    }

    /**
     * NOT_AVAILABLE hides the battery item. Any other level, including UNKNOWN, shows it with an
     * icon and a subtitle.
     */
    private fun updateBattery(values: Pair<Boolean, CharacteristicType.BATTERY>) {
        if (values.second.value == CharacteristicLevel.NOT_AVAILABLE) {
            requireView().findViewById<ItemDwilenSettingsState>(R.id.itemDwilenSettingsBattery).gone()
        } else {
            requireView().findViewById<ItemDwilenSettingsState>(R.id.itemDwilenSettingsBattery).show()
            // While plugged in, the charging icon replaces the level icon, whatever the level is.
            val iconAndSubtitle = if (values.first) {
                getIconAndSubtitle(values.second, true)
            } else {
                getIconAndSubtitle(values.second)
            }
            requireView().findViewById<ItemDwilenSettingsState>(R.id.itemDwilenSettingsBattery)
                .setSubtitlesAndIcon(iconAndSubtitle.first, iconAndSubtitle.second)
        }
    }

    /**
     * Reads battLevel, which differs from the lastBattLevel used by battObs. A missing device
     * gives UNKNOWN and a missing level gives the BatteryLevel UNKNOWN by name.
     */
    private fun getBatt(): CharacteristicType.BATTERY {
        return DwilenDevice.paired?.run {
            val level = monitoringData?.battLevel ?: MonitoringData.BatteryLevel.UNKNOWN
            CharacteristicType.BATTERY(CharacteristicLevel.getLevelFromString(level.toString()))
        } ?: CharacteristicType.BATTERY(CharacteristicLevel.UNKNOWN)
    }

    /**
     * Returns a pair of drawable resource and string resource. Charging wins first, then LOW,
     * MEDIUM or HIGH map directly.
     */
    private fun getIconAndSubtitle(battery: CharacteristicType.BATTERY, isCharging: Boolean = false, anotherChanceAfterThis: Boolean = true): Pair<Int, Int> {
        if (isCharging) {
            return R.drawable.ic_dwilen_battery_charging to R.string.dwilen_battery_charging
        }

        return when (battery.value) {
            CharacteristicLevel.LOW -> R.drawable.ic_dwilen_battery_low_resgen to R.string.dwilen_battery_low
            CharacteristicLevel.MEDIUM -> R.drawable.ic_dwilen_battery_medium to R.string.dwilen_battery_medium
            CharacteristicLevel.HIGH -> R.drawable.ic_dwilen_battery_high to R.string.dwilen_battery_high
            else -> {
                // Any other level tries once more with getBatt(). Example: lastBattLevel UNKNOWN
                // and battLevel LOW give the low icon; both unknown give the high pair through the
                // second call.
                if (anotherChanceAfterThis) {
                    getIconAndSubtitle(getBatt(), anotherChanceAfterThis = false)
                } else {
                    // anotherChanceAfterThis is false on the retry, so the fallback ends here and
                    // the method recurses at most once.
                    R.drawable.ic_dwilen_battery_high to R.string.dwilen_battery_high
                }
            }
        }
    }

    /**
     * Mirrors updateBattery without a charging case: NOT_AVAILABLE hides the solar item, and other
     * levels pick an icon pair.
     */
    private fun updateSolar(solarLevel: CharacteristicType.SOLAR) {
        if (solarLevel.value == CharacteristicLevel.NOT_AVAILABLE) {
            requireView().findViewById<ItemDwilenSettingsState>(R.id.itemDwilenSettingsSolar).gone()
        } else {
            requireView().findViewById<ItemDwilenSettingsState>(R.id.itemDwilenSettingsSolar).show()
            val iconAndSubtitle = getIconAndSubtitle(solarLevel)
            requireView().findViewById<ItemDwilenSettingsState>(R.id.itemDwilenSettingsSolar)
                .setSubtitlesAndIcon(iconAndSubtitle.first, iconAndSubtitle.second)
        }
    }

    /**
     * Reads solarLevel for the retry path, while solarObs uses lastSolarLevel; a missing device
     * gives UNKNOWN.
     */
    private fun getSolar(): CharacteristicType.SOLAR {
        return DwilenDevice.paired?.run {
            val level = monitoringData?.solarLevel ?: MonitoringData.SolarLevel.UNKNOWN
            CharacteristicType.SOLAR(CharacteristicLevel.getLevelFromString(level.toString()))
        } ?: CharacteristicType.SOLAR(CharacteristicLevel.UNKNOWN)
    }

    /**
     * LOW, MEDIUM and HIGH map directly; any other level retries once through getSolar(), and a
     * second miss falls back to the high pair.
     */
    private fun getIconAndSubtitle(solar: CharacteristicType.SOLAR, anotherChanceAfterThis: Boolean = true): Pair<Int, Int> {
        return when (solar.value) {
            CharacteristicLevel.LOW -> R.drawable.dwilen_solar_low_resgen to R.string.dwilen_solar_energy_low
            CharacteristicLevel.MEDIUM -> R.drawable.dwilen_solar_medium_resgen to R.string.dwilen_solar_energy_mixed
            CharacteristicLevel.HIGH -> R.drawable.dwilen_solar_high_resgen to R.string.dwilen_solar_energy_high
            else -> {
                if (anotherChanceAfterThis) {
                    getIconAndSubtitle(getSolar(), false)
                } else {
                    R.drawable.dwilen_solar_high_resgen to R.string.dwilen_solar_energy_high
                }
            }
        }
    }

    /**
     * A null value hides the memory item; otherwise the item is shown and given the value.
     */
    private fun updateMemory(memoryValue: Int?) {
        if (memoryValue != null) {
            requireView().findViewById<ItemDwilenSettingsMemory>(R.id.itemDwilenSettingsMemory).show()
            requireView().findViewById<ItemDwilenSettingsMemory>(R.id.itemDwilenSettingsMemory).setMemory(memoryValue)
        } else {
            requireView().findViewById<ItemDwilenSettingsMemory>(R.id.itemDwilenSettingsMemory).gone()
        }
    }

    /**
     * Hides the container when all three items are gone. Otherwise it is shown only when the state
     * is not disconnected, not without Bluetooth and not tilted, which includes a null
     * lastScreenState.
     */
    private fun displayDwilenStatesIfNeeded() {
        if (requireView().findViewById<ItemDwilenSettingsState>(R.id.itemDwilenSettingsBattery).visibility == View.GONE &&
            requireView().findViewById<ItemDwilenSettingsState>(R.id.itemDwilenSettingsSolar).visibility == View.GONE &&
            requireView().findViewById<ItemDwilenSettingsMemory>(R.id.itemDwilenSettingsMemory).visibility == View.GONE
        ) {
            requireView().findViewById<LinearLayout>(R.id.linearLayoutDwilenStates).gone()
        } else if (lastScreenState != State.STATUS_DISCONNECTED &&
            lastScreenState != State.STATUS_DISCONNECTED_NO_BLUETOOTH &&
            lastScreenState != State.STATUS_TILTED
        ) {
            requireView().findViewById<LinearLayout>(R.id.linearLayoutDwilenStates).show()
        } else {
            requireView().findViewById<LinearLayout>(R.id.linearLayoutDwilenStates).gone()
        }
    }

    /**
     * Null or epoch 0 hides the line. The subscriber maps a missing date to epoch 0, so both mean
     * "never synced".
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
     * Uses the same test as isIncognitoModeEnabled. Example: an end 5 minutes ahead starts the
     * countdown to that timestamp, while an end of 0 or one in the past stops it.
     */
    private fun refreshIncognitoTimer() {
        val incognitoTime: Date? = DwilenDevice.paired?.timeData?.pauseEndTime
        val pauseEndTime: Long = (incognitoTime?.time ?: 0) - System.currentTimeMillis()

        if (incognitoTime == null || incognitoTime.time == 0L || pauseEndTime < 0) {
            requireView().findViewById<ItemDwilenSettingsSwitchTimer>(R.id.itemDwilenSettingsIncognito_dw3_bis).stopTimer()
        } else {
            requireView().findViewById<ItemDwilenSettingsSwitchTimer>(R.id.itemDwilenSettingsIncognito_dw3_bis).startTimer(incognitoTime.time)
        }
    }

    private fun updateDisplayOnBLEChange() {
        // The guard is held only while the switch is set below, because checkedChanges emits from
        // inside the checked-state setter.
        isChangingBluetooth.set(true)
        // The last Bluetooth event wins. Without one, the adapter's current state is used, and
        // without an adapter the state is STATE_OFF.
        val bluetoothState: Int = bluetoothEvents.value ?: BluetoothAdapter.getDefaultAdapter()?.state ?: BluetoothAdapter.STATE_OFF

        // TURNING_ON counts as enabled, so the switch turns on before the adapter finishes
        // starting.
        val enabled: Boolean = bluetoothState == BluetoothAdapter.STATE_ON || bluetoothState == BluetoothAdapter.STATE_TURNING_ON

        // The switch is written only when it differs, which avoids an extra emission when it
        // already matches.
        if (requireView().findViewById<ItemDwilenSettingsSwitch>(R.id.itemDwilenSettingsBluetooth).switch?.isChecked != enabled) {
            requireView().findViewById<ItemDwilenSettingsSwitch>(R.id.itemDwilenSettingsBluetooth).switch?.isChecked = enabled
        }
        isChangingBluetooth.set(false)
    }

    private fun checkUpdate() {
        // Resets the shared search event to NONE before a new check is triggered.
        eventSearchingUpdate.accept(SearchingUpdateEvent.NONE)

        // The update task is merged with a watcher of search events. The result completes only
        // when both the task and the watcher complete, and any error from either goes to the error
        // handler.
        Dwilen3BisApi.Tasks.checkUpdate(requireContext())
            .mergeWith(
                eventSearchingUpdate
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter {
                        // Only the first ENDED_NO_UPDATE or ERROR ends the watch; the button shows
                        // loading from subscribe until the watch finishes.
                        it == SearchingUpdateEvent.ENDED_NO_UPDATE || it == SearchingUpdateEvent.ERROR
                    }
                    .take(1)
                    .doOnSubscribe { requireView().findViewById<ItemDwilenSettingsButton>(R.id.itemDwilenSettingsCheckUpdate).isLoading(true) }
                    .doFinally {
                        // Runs when the watch completes, errors or is disposed, so the loading
                        // state cannot stay on.
                        requireView().findViewById<ItemDwilenSettingsButton>(R.id.itemDwilenSettingsCheckUpdate).isLoading(false)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        // A no-update result shows a success snackbar and an error shows a generic
                        // update error; other events show nothing.
                        when (it) {
                            SearchingUpdateEvent.ENDED_NO_UPDATE -> snackbar(R.string.dwilen_check_for_update_success, Snackbar.LENGTH_SHORT)
                            SearchingUpdateEvent.ERROR -> snackbar(R.string.dwilen_check_for_update_error, Snackbar.LENGTH_SHORT)
                            else -> {
                            }
                        }
                    }
                    .takeUntil(eventUpdateFound
                        .take(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { showDwilenDetailButtonCheckUpdateDialog(it) }
                    )
                    .ignoreElements()
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Also reached after an update is found, since takeUntil completes the watcher
                // once eventUpdateFound emits and the dialog opens.
                Logger.d("Completed searching update")
            }) {
                // Unknown-host and socket-timeout errors are shown as network problems; any other
                // failure gets the update-check error.
                if (it is UnknownHostException || it is SocketTimeoutException) {
                    snackbar(R.string.generic_network_error, Snackbar.LENGTH_SHORT)
                } else {
                    snackbar(R.string.dwilen_check_for_update_error, Snackbar.LENGTH_SHORT)
                }
                Logger.e(it)
            }
            .addTo(disposables)
    }

    private fun showDwilenDetailButtonCheckUpdateDialog(version: String) {
        // The loading state is also cleared here because the dialog opens before takeUntil ends
        // the watcher.
        DialogNewDwilenUpdate.newInstance(version).show(childFragmentManager, "dwilenNewUpdateFound")
        requireView().findViewById<ItemDwilenSettingsButton>(R.id.itemDwilenSettingsCheckUpdate).isLoading(false)
    }

    private fun sendLog() {
        // Sending logs only posts a notification that opens support.
        startSupport()
    }

    private fun startSupport() {
        Logger.d("on envoie une notif pour le support")
        // Support is reached through a notification instead of a screen opened directly from this
        // fragment.
        NotificationSender.notifyToOpenSupport(requireContext())
    }

    private fun manageLed() {
        // A missing config or LED status counts as STANDARD, which shows the switch as checked.
        val ledStatusObs = DwilenDevice.pairedObs.map { it.configData?.ledStatus ?: LED_BEHAVIOR.STANDARD }
        // Stays null when the LED item has no switch, and the item is then hidden at the end.
        var disposable: Disposable? = null
        with(requireView().findViewById<ItemDwilenSettingsSwitchLoader>(R.id.itemDwilenSettingsLED).switch) {
            if (this != null) {
                requireView().findViewById<ItemDwilenSettingsSwitchLoader>(R.id.itemDwilenSettingsLED).show()

                // On: standard LED; off: discreet LED. Each command is limited to 3 seconds, and
                // on success the true result is delayed 1 second before the progress hides. Any
                // failure becomes false.
                disposable = checkedChanges()
                    .skipInitialValue()
                    .filter { !isChangingLed.get() }
                    .flatMapSingle {
                        (if (it) settingsWrapper.standardLed() else settingsWrapper.discretLed())
                            .toSingle { true }
                            .timeout(3, TimeUnit.SECONDS)
                            .delay(1, TimeUnit.SECONDS)
                            .doOnSubscribe {
                                // The switch's stream can run off the main thread, so progress
                                // changes are posted to the UI thread.
                                requireActivity().runOnUiThread {
                                    requireView().findViewById<ItemDwilenSettingsSwitchLoader>(R.id.itemDwilenSettingsLED)?.showProgress(true)
                                }
                            }
                            .doFinally {
                                requireActivity().runOnUiThread {
                                    requireView().findViewById<ItemDwilenSettingsSwitchLoader>(R.id.itemDwilenSettingsLED)?.showProgress(false)
                                }
                            }
                            .doOnSuccess { Logger.d("Success while setting LED behavior") }
                            .doOnError {
                                // The error message depends on the connection status read at
                                // failure time: disconnected gives "device not connected",
                                // anything else a generic error.
                                if (getActualConnectionStatus() == ConnectionStatus.DISCONNECTED) {
                                    this@FragmentDwilen3BisSettings.snackbar(R.string.dwilen_detail_device_not_connected, Snackbar.LENGTH_LONG)
                                } else {
                                    this@FragmentDwilen3BisSettings.snackbar(R.string.generic_error, Snackbar.LENGTH_SHORT)
                                }
                                Logger.e(it, "Error while setting LED behavior")
                            }
                            .onErrorReturn { false }
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // False means the command failed, so the switch is flipped back under
                        // isChangingLed; the filter then drops that change and no second command
                        // is sent.
                        if (!it) {
                            val revertedSwitchState = !isChecked
                            Logger.d("Error settings switch, reverting to $revertedSwitchState")
                            isChangingLed.set(true)
                            isChecked = revertedSwitchState
                            isChangingLed.set(false)
                        }
                    }, { Logger.e(it, "Error while setting LED behavior $it") })
                    .addTo(disposables)

                // Overwrites the stored disposable; from here on the device's LED status drives
                // the switch, and equal values are filtered out.
                disposable = ledStatusObs
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { it == LED_BEHAVIOR.STANDARD }
                    .filter { this.isChecked != it }
                    .subscribe({
                        // Under the guard, so matching the switch to the device never sends the
                        // same command back to it.
                        isChangingLed.set(true)
                        this.isChecked = it
                        isChangingLed.set(false)
                    }, { Logger.e(it) })
                    .addTo(disposables)
            }
        }

        // No switch means no binding was made, so the LED item is hidden.
        if (disposable == null) {
            requireView().findViewById<ItemDwilenSettingsSwitchLoader>(R.id.itemDwilenSettingsLED).gone()
        }
    }

    /**
     * Builds multi-line device text from its name and the formatted pairing date, with "never"
     * when there is no pairing date.
     */
    private fun getDwilenInfo(info: DwilenDevice): CharSequence {
        val dwilenInfoResult = Spanny()
        dwilenInfoResult.append(getString(R.string.dwilen_detail_device_name) + " " + info.name)
        dwilenInfoResult.append("\n")
        dwilenInfoResult.append(
            "${getString(R.string.dwilen_detail_device_pairing_date)} ${info.timeData?.pairDate?.let {
                lastConnectionSDF.format(it)
            } ?: getString(R.string.dwilen_detail_device_pairing_date_seen_never)}"
        )
        dwilenInfoResult.append("\n")
        // The firmware-update and bootloader lines are added only when their values are present,
        // so the text can have two lines fewer.
        info.timeData?.lastFirmwareUpdate?.let {
            dwilenInfoResult.append("${getString(R.string.dwilen_detail_device_update_date)} ${lastConnectionSDF.format(it)}")
            dwilenInfoResult.append("\n")
        }
        info.bootloaderVersion?.let {
            dwilenInfoResult.append("${getString(R.string.dwilen_detail_device_bluetooth_version)} $it")
            dwilenInfoResult.append("\n")
        }
        // A missing app version is shown as the literal "none".
        dwilenInfoResult.append("${getString(R.string.dwilen_detail_device_app_version)} ${info.appVersion ?: "none"}")
        dwilenInfoResult.append("\n")
        dwilenInfoResult.append("${getString(R.string.dwilen_detail_device_sdk_version)} 1.15.0")

        return dwilenInfoResult
    }

    /**
     * Priority order: Bluetooth off or turning off, then locked, then connected with or without
     * incognito, else disconnected. Example: Bluetooth on, device locked and connected gives
     * STATUS_TILTED.
     */
    private fun getStatus(): State {
        val connectionStatus: ConnectionStatus? = getActualConnectionStatus()

        val bluetoothState: Int = bluetoothEvents.value ?: BluetoothAdapter.getDefaultAdapter()?.state ?: BluetoothAdapter.STATE_OFF
        val incognitoState: Boolean = isIncognitoModeEnabled()
        // No paired device counts as not locked; a null trip state reads as ordinal 0.
        val deviceIsLocked = (DwilenDevice.paired?.run {
            DwilenTripState.values()[configData?.tripState ?: 0] == DwilenTripState.LOCKED
        }) ?: false

        return when {
            bluetoothState == BluetoothAdapter.STATE_OFF || bluetoothState == BluetoothAdapter.STATE_TURNING_OFF -> State.STATUS_DISCONNECTED_NO_BLUETOOTH
            deviceIsLocked -> State.STATUS_TILTED
            // Incognito is reported only while connected; a disconnected device in a pause shows
            // as STATUS_DISCONNECTED.
            connectionStatus == ConnectionStatus.CONNECTED -> {
                when {
                    incognitoState -> State.STATUS_INCOGNITO
                    else -> State.STATUS_CONNECTED
                }
            }
            else -> State.STATUS_DISCONNECTED
        }
    }

    private fun updateStatus() {
        val state = getStatus()

        // The layout is redrawn only on a state change, so repeated events with the same state
        // cost nothing.
        if (lastScreenState != state) {
            lastScreenState = state
            when (state) {
                State.STATUS_CONNECTED -> {
                    requireView().findViewById<TextView>(R.id.textViewDwilenStatus).setText(R.string.dwilen_connection_state_connected)
                    requireView().findViewById<TextView>(R.id.textViewDwilenStatus)
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_dwilen_state_online_resgen, 0, 0, 0)
                    // The large image switches to its low-battery variant only when a device is
                    // paired and its battLevel is LOW.
                    requireView().findViewById<AppCompatImageView>(R.id.imageViewDwilenSettings)
                        .setImageResource(
                            if (DwilenDevice.paired != null && DwilenDevice.paired?.monitoringData?.battLevel == MonitoringData.BatteryLevel.LOW) {
                                R.drawable.ic_dwilen_3_large_low_battery
                            } else {
                                R.drawable.ic_dwilen_3_large
                            }
                        )
                    // lastScreenState is already updated at this point, so the indicator check
                    // uses the new state.
                    displayDwilenStatesIfNeeded()
                    requireView().findViewById<LinearLayout>(R.id.linearLayoutDwilenTilt).gone()
                }
                State.STATUS_INCOGNITO -> {
                    requireView().findViewById<TextView>(R.id.textViewDwilenStatus).setText(R.string.dwilen_incognito_mode_title)
                    requireView().findViewById<TextView>(R.id.textViewDwilenStatus)
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_dwilen_state_incognito_resgen, 0, 0, 0)
                    requireView().findViewById<AppCompatImageView>(R.id.imageViewDwilenSettings)
                        .setImageResource(
                            if (DwilenDevice.paired != null && DwilenDevice.paired?.monitoringData?.battLevel == MonitoringData.BatteryLevel.LOW) {
                                R.drawable.ic_dwilen_3_large_low_battery
                            } else {
                                R.drawable.ic_dwilen_3_large
                            }
                        )
                    displayDwilenStatesIfNeeded()
                    requireView().findViewById<LinearLayout>(R.id.linearLayoutDwilenTilt).gone()
                }
                State.STATUS_DISCONNECTED -> {
                    requireView().findViewById<TextView>(R.id.textViewDwilenStatus).setText(R.string.dwilen_connection_state_asleep)
                    requireView().findViewById<TextView>(R.id.textViewDwilenStatus)
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_dwilen_state_offline_resgen, 0, 0, 0)
                    requireView().findViewById<AppCompatImageView>(R.id.imageViewDwilenSettings)
                        .setImageResource(R.drawable.ic_dwilen_3_large)
                    displayDwilenStatesIfNeeded()
                    requireView().findViewById<LinearLayout>(R.id.linearLayoutDwilenTilt).gone()
                    // Pushing -1 resets the stored download progress through the download
                    // subscriber, which also refreshes the sync block.
                    dwilenTripsDownloadEvents.accept(-1)
                }
                State.STATUS_DISCONNECTED_NO_BLUETOOTH -> {
                    requireView().findViewById<TextView>(R.id.textViewDwilenStatus).setText(R.string.dwilen_connection_state_disconnected)
                    requireView().findViewById<TextView>(R.id.textViewDwilenStatus)
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_dwilen_state_offline_resgen, 0, 0, 0)
                    requireView().findViewById<AppCompatImageView>(R.id.imageViewDwilenSettings)
                        .setImageResource(R.drawable.ic_dwilen_3_large_no_bluetooth)
                    displayDwilenStatesIfNeeded()
                    requireView().findViewById<LinearLayout>(R.id.linearLayoutDwilenTilt).gone()
                    dwilenTripsDownloadEvents.accept(-1)
                }
                // The large image is left as it was, and the tilt row is shown.
                State.STATUS_TILTED -> {
                    requireView().findViewById<TextView>(R.id.textViewDwilenStatus).setText(R.string.dwilen_connection_state_issue)
                    requireView().findViewById<TextView>(R.id.textViewDwilenStatus)
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_dwilen_state_warning_resgen, 0, 0, 0)
                    displayDwilenStatesIfNeeded()
                    requireView().findViewById<LinearLayout>(R.id.linearLayoutDwilenTilt).show()
                    // Forces setSyncView to see the tilted state and hide the sync block.
                    updateSyncStatus()
                }
            }
        }
    }

    private fun getActualConnectionStatus(): ConnectionStatus? {
        // Null until a connection status has been published; callers compare it with a specific
        // value, so null matches none.
        return DwilenEvents.connectionStatus.value
    }

    /**
     * Only with Bluetooth on and not in STATUS_DISCONNECTED can progress count. Example: bar at 40
     * and received 50 gives SYNCING; received 30 or -1 gives PREPARE_SYNC while isChangingSync is
     * set, else NOT_SYNCING.
     */
    private fun getSyncStatus(): SyncState {
        val atBLEActivated = lastScreenState != State.STATUS_DISCONNECTED_NO_BLUETOOTH
        val atSynced = lastScreenState != State.STATUS_DISCONNECTED
        val atDisplayed = requireView().findViewById<ProgressBar>(R.id.progressBarSyncTrips).progress
        val atReceived = lastDownloadProgressReceived

        return if (atBLEActivated && atSynced) {
            when {
                // Received progress below the displayed value is taken as the end or restart of a
                // download, not as progress.
                atReceived < atDisplayed || atReceived == -1 -> {
                    when {
                        isChangingSync.get() -> SyncState.STATE_PREPARE_SYNC
                        else -> SyncState.STATE_NOT_SYNCING
                    }
                }
                else -> SyncState.STATE_SYNCING
            }
        } else {
            SyncState.STATE_NOT_SYNCING
        }
    }

    private fun updateSyncStatus() {
        val state = getSyncStatus()
        lastSyncState = state
        // Leaving PREPARE_SYNC in any way ends the pending timer and frees the sync tap.
        if (state != SyncState.STATE_PREPARE_SYNC) {
            timer?.dispose()
            timer = null
            isChangingSync.set(false)
        }

        when (state) {
            SyncState.STATE_NOT_SYNCING -> {
                setSyncView()
                requireView().findViewById<TextView>(R.id.textViewTripsSyncLabel).text = getString(R.string.dwilen_detail_synchronize)
                // Resetting the bar to 0 also resets the comparison base, so any progress received
                // later counts as syncing.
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
                // The bar is written only when it differs; getSyncStatus reads it back as the
                // displayed progress.
                if (lastDownloadProgressReceived != requireView().findViewById<ProgressBar>(R.id.progressBarSyncTrips).progress) {
                    requireView().findViewById<ProgressBar>(R.id.progressBarSyncTrips).progress = lastDownloadProgressReceived
                }
            }
        }
    }

    private fun setSyncView() {
        // The tilted state hides the count and the progress block, whatever the trip count is.
        if (lastScreenState == State.STATUS_TILTED) {
            requireView().findViewById<TextView>(R.id.textViewTripsToSyncCount).gone()
            requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutProgressSync).gone()
        } else {
            when (nbTripsToDL) {
                0 -> {
                    requireView().findViewById<TextView>(R.id.textViewTripsToSyncCount).gone()
                    requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutProgressSync).gone()
                    // The text is cleared as well as hidden, so no stale count remains when the
                    // view shows again.
                    requireView().findViewById<TextView>(R.id.textViewTripsToSyncCount).text = ""
                }
                1 -> {
                    requireView().findViewById<TextView>(R.id.textViewTripsToSyncCount).show()
                    requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutProgressSync).show()
                    requireView().findViewById<TextView>(R.id.textViewTripsToSyncCount).text =
                        getString(R.string.dwilen_detail_trip_to_synchronize_singular_format, nbTripsToDL.toString())
                }
                else -> {
                    requireView().findViewById<TextView>(R.id.textViewTripsToSyncCount).show()
                    requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutProgressSync).show()
                    requireView().findViewById<TextView>(R.id.textViewTripsToSyncCount).text =
                        getString(R.string.dwilen_detail_trip_to_synchronize_plurals_format, nbTripsToDL.toString())
                }
            }
        }
    }

    override fun configureView() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles only the picker's OK result with extras; a cancel leaves the switch on as the
        // user set it.
        if (requestCode == TIMER_PICKER_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            data.extras?.let { bundle ->
                val minutes = bundle.getInt(TIMER_PICKER_DATA_KEY)

                // Zero minutes, or a missing key read as 0, unchecks the switch silently under the
                // guard.
                if (minutes != 0) {
                    // The pause command is sent only while connected, and the item shows progress
                    // until it is updated elsewhere.
                    if (getActualConnectionStatus() == ConnectionStatus.CONNECTED) {
                        requireView().findViewById<ItemDwilenSettingsSwitchTimer>(R.id.itemDwilenSettingsIncognito_dw3_bis).showProgress(true)
                        settingsWrapper.onPauseClicked(minutes)
                    } else {
                        // Not connected: the switch is reverted under the guard, so resume is not
                        // sent, and the user is told the device is not connected.
                        isChangingIncognito.set(true)
                        requireView().findViewById<ItemDwilenSettingsSwitchTimer>(R.id.itemDwilenSettingsIncognito_dw3_bis).switch?.isChecked = false
                        isChangingIncognito.set(false)
                        snackbar(R.string.dwilen_detail_device_not_connected, Snackbar.LENGTH_SHORT)
                    }
                } else {
                    isChangingIncognito.set(true)
                    requireView().findViewById<ItemDwilenSettingsSwitchTimer>(R.id.itemDwilenSettingsIncognito_dw3_bis).switch?.isChecked = false
                    isChangingIncognito.set(false)
                }
            }
        }
    }

    /**
     * Each subclass wraps a level with a fixed kind, which lets getIconAndSubtitle pick an
     * overload for battery or solar.
     */
    sealed class CharacteristicType(val value: CharacteristicLevel) {
        class BATTERY(value: CharacteristicLevel) : CharacteristicType(value)
        class SOLAR(value: CharacteristicLevel) : CharacteristicType(value)
        class TEMP(value: CharacteristicLevel) : CharacteristicType(value)
        class MEMORY(value: CharacteristicLevel) : CharacteristicType(value)
    }

    // UNKNOWN is used for characteristic are not fully downloaded on phone
    // NOT_AVAILABLE is used for characteristic not available on the device
    enum class CharacteristicLevel {
        /**
         * getIconAndSubtitle maps only HIGH, MEDIUM and LOW directly; the other two fall back
         * through a retry.
         */
        HIGH, MEDIUM, LOW, UNKNOWN, NOT_AVAILABLE;

        companion object {
            /**
             * Converts by exact constant name. Example: "LOW" gives LOW, while "low" or "FOO" logs
             * a warning and gives UNKNOWN; levels from MonitoringData match only when their
             * toString equals one of these names.
             */
            fun getLevelFromString(levelString: String): CharacteristicLevel {
                return try {
                    valueOf(levelString)
                } catch (e: IllegalArgumentException) {
                    Logger.w(" $e Unknown characteristic type $levelString")

                    UNKNOWN
                }
            }
        }
    }
}
