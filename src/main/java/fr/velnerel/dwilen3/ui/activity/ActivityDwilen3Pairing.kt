/*
 * Runs the pairing screen that finds a Dwilen 3 box over Bluetooth, bonds with it and hands off to
 * the update screen. The ViewState enum drives the screen: setViewSate stores the state and calls
 * its apply method, which reconfigures the views and starts the work for that step. With no name
 * in the intent the screen scans, builds a list of named devices and polls it every 5 seconds;
 * with a name it shows the PIN first and then scans for a name match. Pairing goes through
 * pairToDevice, with tryPairAfterBadPin and pairingDeviceRetry as the fallback path. The flow ends
 * when a SEARCHING event on eventSearchingUpdate switches to PAIRED, which opens
 * ActivityDwilen3Update; timers, Back and failures send fail beacons.
 */
package fr.velnerel.dwilen3.ui.activity

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.WindowManager
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import com.bumptech.glide.Glide
import fr.velnerel.commondwilenlib.lib.beacon.FailContext
import fr.velnerel.commondwilenlib.lib.beacon.FailReason
import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.api.Dwilen3Api.Style
import fr.velnerel.dwilen3.core.api.DwilenConnectionChecker
import fr.velnerel.dwilen3.core.api.DwilenScanner
import fr.velnerel.dwilen3.core.log.Logger.d
import fr.velnerel.dwilen3.core.log.Logger.e
import fr.velnerel.dwilen3.ui.adapters.AdapterDwilen3Pairing
import fr.velnerel.dwilen3.ui.events.SearchingUpdateEvent
import fr.velnerel.dwilen3.ui.events.bluetoothEventsStateOnly
import fr.velnerel.dwilen3.ui.events.dwilenDialogDismissedEvents
import fr.velnerel.dwilen3.ui.events.eventDeviceSelectedManualPairing
import fr.velnerel.dwilen3.ui.events.eventSearchingUpdate
import fr.velnerel.dwilen3.ui.utils.dip
import fr.velnerel.dwilen3.ui.utils.gone
import fr.velnerel.dwilen3.ui.utils.hide
import fr.velnerel.dwilen3.ui.utils.show
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_dwilen_pairing_lib.*
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Also receives list taps through OnDwilenSelectedListener. Most Rx subscriptions go into the
 * inherited disposables; pairing chains also go into bleDisposables, so a Bluetooth STATE_OFF can
 * cancel them without waiting for the activity to end.
 */
class ActivityDwilen3Pairing : AbstractActivity(), AdapterDwilen3Pairing.OnDwilenSelectedListener {
    /**
     * Cleared when Bluetooth turns off, which cancels pairing chains in progress; those chains are
     * also in disposables.
     */
    private val bleDisposables: CompositeDisposable = CompositeDisposable()
    /**
     * Name to look for while scanning. When blank, onSearching lists every named device. It is
     * overwritten with the picked device's name, and the beacons report it.
     */
    private var name = ""
    private var pinCode = ""
    /**
     * Scan results without blank names, made unique by MAC address in onSearching. startWait5Sec
     * reads its size to choose between waiting, pairing directly and showing the list.
     */
    private var devices: MutableList<BluetoothDevice> = mutableListOf()
    /**
     * Set once the update-only service reports SEARCHING. onDestroy reads it to decide whether the
     * device stays paired.
     */
    private val deviceFoundGoToUpdate: AtomicBoolean = AtomicBoolean(false)
    /**
     * The running scan. It is disposed before every new scan and when pairing starts, so only one
     * scan listener is ever live.
     */
    private var scan: Disposable? = null
    /**
     * Device handed from tryPairAfterBadPin to pairingDeviceRetry once the bond events report
     * success.
     */
    private var deviceToReTryManualPair: BluetoothDevice? = null
    private var mViewState: ViewState = ViewState.IDLE
    /**
     * Null until onShowDevicesFound first runs. That guard stops a second setup of the list, which
     * would stack another item decoration each time.
     */
    private var isDeviceListShown: Boolean? = null
    private var isSomeDeviceFound: Boolean = false
    /**
     * Null until the first startTimer call; true for the 40 s scan timer and false for the 60 s
     * pairing timer. onBackPressed uses it to choose the beacon context.
     */
    private var isScanningTime: Boolean? = null
    /**
     * The single pending timeout. startTimer replaces it, and hideHint disposes it, so any failure
     * screen or list display also cancels the timeout beacon.
     */
    private var timer: Disposable? = null
    /**
     * MAC address of the box. It starts from the intent (an empty string when absent),
     * pairToDevice replaces it, and it is passed to the beacons and the update screen.
     */
    private var id: String? = null
    private var event: Disposable? = null

    /**
     * Layout whose synthetic view properties are used throughout this class.
     */
    @Suppress("SpellCheckingInspection")
    override fun getLayoutId() = R.layout.activity_dwilen_pairing_lib

    override fun getShowHomeAsUp() = true
    override fun setScreenAnalytics() = Unit

    /**
     * The first apply runs IDLE, which does nothing; the real first state follows once the extras
     * have been read.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewState.apply(this)
        // Keeps the screen awake during the long scan and bond waits, so the display does not
        // sleep while the user waits.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        name = intent.getStringExtra(KEY_DWILEN_NAME) ?: ""
        pinCode = intent.getStringExtra(KEY_DWILEN_PIN) ?: ""
        id = intent.getStringExtra(KEY_DWILEN_MAC) ?: ""
        Glide.with(this).load(R.drawable.ic_dwilen_3).into(imageViewIconStepLib)
        // A known name means the user is shown the PIN before scanning; no name goes straight to a
        // list scan. For example, a name of "" leads to SEARCHING.
        setViewSate(if (name.isBlank()) ViewState.SEARCHING else ViewState.DISPLAYING_PIN)
        textViewDesc.gone()
    }


    /**
     * Applies the host app's style colors and fonts. It also calls updateNotificationTextView, so
     * the PIN block is filled in even before any state runs.
     */
    override fun configureView() {
        val primaryColor = Style.getBackgroundColor(this)
        window.statusBarColor = primaryColor
        constraintLayout.setBackgroundColor(primaryColor)
        dwilenPairing_TextView_PinCode.setTextColor(primaryColor)
        pairing_issue_tv.setTextColor(primaryColor)
        // The button color from Style is a color string, so it is parsed here; parseColor throws
        // on a string it cannot read.
        val placeMyBillColor = Color.parseColor(Style.getButtonColorStr(this))
        buttonPairContinue.setBackgroundColor(placeMyBillColor)
        buttonConfirm.setBackgroundColor(placeMyBillColor)
        val secondaryColor = Style.getFontColor(this)
        textViewPairingTitle.setTextColor(secondaryColor)
        textViewSubtitle.setTextColor(secondaryColor)
        buttonPairContinue.setTextColor(secondaryColor)
        buttonNext.setTextColor(secondaryColor)
        progressUndeterminate.indeterminateTintList = ColorStateList.valueOf(secondaryColor)
        updateNotificationTextView()
        val font = Style.getFont(this)
        textViewPairingTitle.typeface = font
        textViewSubtitle.typeface = font
        buttonPairContinue.typeface = font
        buttonNext.typeface = font
        buttonConfirm.typeface = font
        DwilenPairing_TextView_PromptPinCode.typeface = font
        ActivityDwilenPairing_TextView_HintSelection.typeface = font
        val boldFont = Style.getBoldFont(this)
        pairing_issue_tv.typeface = boldFont
    }

    /**
     * Life cycle of pairing
     */
    enum class ViewState {
        /**
         * Initial state; onIdle does nothing.
         */
        IDLE {
            override fun apply(poActivity: ActivityDwilen3Pairing) {
                poActivity.onIdle()
            }
        },
        DISPLAYING_PIN {
            override fun apply(poActivity: ActivityDwilen3Pairing) {
                poActivity.onShowPinCode()
            }
        },
        DISPLAYING_DEVICES {
            override fun apply(poActivity: ActivityDwilen3Pairing) {
                poActivity.onShowDevicesFound()
            }
        },
        SEARCHING {
            override fun apply(poActivity: ActivityDwilen3Pairing) {
                poActivity.onSearching()
            }
        },
        PAIRING {
            override fun apply(poActivity: ActivityDwilen3Pairing) {
                poActivity.onPairing()
            }
        },
        PAIRED {
            override fun apply(poActivity: ActivityDwilen3Pairing) {
                poActivity.onPaired()
            }
        },
        WAITING_BLE {
            override fun apply(poActivity: ActivityDwilen3Pairing) {
                poActivity.onWaitingBle()
            }
        };

        /**
         * Each constant forwards to one private handler on the activity, so a new state needs both
         * a constant and a handler.
         */
        abstract fun apply(poActivity: ActivityDwilen3Pairing)
    }

    /**
     * Sets the state before running its handler, so a handler that reads mViewState, such as
     * connectToDevice, sees the new state.
     */
    private fun setViewSate(peViewState: ViewState) {
        mViewState = peViewState
        peViewState.apply(this)
    }

    /**
     * Only logs. The Bluetooth state subscription started in onPairing is what resumes work, by
     * moving to SEARCHING on STATE_ON.
     */
    private fun onWaitingBle() {
        d("on attend que le ble soit reconnecté")
    }

    private fun onIdle() {
    }

    /**
     * Runs on the UI thread because startWait5Sec can reach it from its timer. The adapter gets
     * the current devices list; later scans push new lists through update.
     */
    private fun onShowDevicesFound() = runOnUiThread {
        if (isDeviceListShown == true) {
            return@runOnUiThread
        }
        recyclerView.layoutManager = LinearLayoutManager(applicationContext)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.addItemDecoration(VerticalSpaceItemDecoration(dip(4f).toInt()))
        isSomeDeviceFound = true
        isDeviceListShown = true
        displayListDevices(devices)
    }

    /**
     * Selecting an item does not pair right away. It only arms the confirm button, which stops the
     * scan, shows the PIN step and then overrides the continue listener set by onShowPinCode.
     */
    override fun onDwilenSelectedListener(mSelectedItem: BluetoothDevice) {
        buttonConfirm.setOnClickListener {
            scan?.dispose()
            setViewSate(ViewState.DISPLAYING_PIN)
            // Must come after setViewSate, because onShowPinCode sets its own continue listener
            // and this call replaces it.
            configureButtonPairContinue(mSelectedItem)
        }
    }

    /**
     * Arms the continue button to pair with the given device. A device with a blank name only
     * empties the list, and connectToDevice is not called.
     */
    private fun configureButtonPairContinue(selectedDevice: BluetoothDevice) {
        buttonPairContinue.setOnClickListener {
            setViewSate(ViewState.PAIRING)
            buttonPairContinue.gone()
            if (selectedDevice.name.isNullOrBlank()) {
                devices.clear()
            } else {
                // Stores the picked name so that later beacons and messages refer to it.
                name = selectedDevice.name
                connectToDevice(selectedDevice)
            }
        }
    }

    /**
     * Shows the PIN step. The default continue action starts the search, unless
     * configureButtonPairContinue replaces it afterwards.
     */
    private fun onShowPinCode() {
        buttonPairContinue.show()
        showLinearList(false)
        progressUndeterminate.gone()
        linearLayoutPairingDeviceList.gone()
        linearLayoutBottomPinSuggestion.show()
        textViewSubtitle.show()
        textViewPairingTitle.show()
        textViewPairingTitle.setText(R.string.dwilen_connection_title_dw3)
        // FROM_HTML_MODE_COMPACT needs API 24; older devices use the deprecated one-argument
        // fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textViewSubtitle.text = Html.fromHtml(getString(R.string.dwilen_connection_pin_title_dw3), Html.FROM_HTML_MODE_COMPACT)
        } else {
            textViewSubtitle.text = Html.fromHtml(getString(R.string.dwilen_connection_pin_title_dw3))
        }
        updateNotificationTextView()
        buttonNext.gone()
        buttonPairContinue.setOnClickListener {
            setViewSate(ViewState.SEARCHING)
            buttonPairContinue.gone()
        }
    }

    /**
     * A non-blank PIN is shown in its own view. With no PIN, the prompt switches to the no-PIN
     * wording and the PIN view is hidden.
     */
    private fun updateNotificationTextView() {
        if (!pinCode.isBlank()) {
            dwilenPairing_TextView_PinCode.text = pinCode
            dwilenPairing_TextView_PinCode.show()

        } else {
            DwilenPairing_TextView_PromptPinCode.text = getString(R.string.dwilen_connection_prompt_pin_title_no_pin_dw3)
            dwilenPairing_TextView_PinCode.gone()
        }
    }

    /**
     * Each run adds three new subscriptions to disposables. connectToDevice checks the state first
     * so it does not run this again while pairing.
     */
    private fun onPairing() {
        scan?.dispose()
        textViewPairingTitle.setText(R.string.dwilen_connection_title_dw3)
        textViewSubtitle.text = getString(R.string.dwilen_device_search_no_name_dw3)
        buttonNext.gone()
        progressUndeterminate.show()
        buttonPairContinue.gone()
        linearLayoutBottomPinSuggestion.show()
        // Turning Bluetooth back on restarts the search. Turning it off drops the collected
        // devices, the scan and the pairing chains held in bleDisposables.
        bluetoothEventsStateOnly.doFinally { scan?.dispose() }.subscribe({
            when (it) {
                BluetoothAdapter.STATE_ON -> {
                    setViewSate(ViewState.SEARCHING)
                }
                BluetoothAdapter.STATE_OFF -> {
                    bleDisposables.clear()
                    devices.clear()
                    scan?.dispose()
                }
            }
        }, { e(it) })
            .addTo(disposables)
        // When the dialog closes, the 5-second polling of the devices list starts again.
        dwilenDialogDismissedEvents.subscribe({
            startWait5Sec()
        }, { e(it) })
            .addTo(disposables)
        // Confirm stays disabled while the entered PIN is the empty string.
        eventDeviceSelectedManualPairing.subscribe({ pin ->
            buttonConfirm?.isEnabled = if (pin == "") {
                false
            } else {
                true
            }
        }, { e(it) })
            .addTo(disposables)
    }

    /**
     * Runs in two modes. With a name, it scans and connects to the first device whose name
     * contains that name. With no name, it collects devices and starts the 5-second poll that
     * picks between direct pairing and the list.
     */
    private fun onSearching() {
        d("Start scan...")
        textViewPairingTitle.setText(R.string.dwilen_connection_title_dw3)
        textViewSubtitle.text = getString(R.string.dwilen_device_search_no_name_dw3)
        buttonNext.gone()
        progressUndeterminate.show()
        linearLayoutBottomPinSuggestion.gone()
        if (name.isBlank()) {
            startWait5Sec()
        } else {
            textViewSubtitle.text = getString(R.string.dwilen_device_search_format_dw3, name)
        }
        // A 40 s scan timeout; true marks it as a scan timer for the beacon choice and for
        // onBackPressed.
        startTimer(40L, true)
        scan?.dispose()
        // Captured once, so the mode stays fixed for this scan even when the list branch later
        // sets name.
        val searchByName = !name.isBlank()
        scan = DwilenScanner.startScan(
            listener = { scanDevices ->
                if (searchByName) {
                    // A substring match, so a name of "DW3" would also match "DW3-42". The check
                    // on the UI thread that the scan is still live lets only the first match
                    // connect, because disposing the scan fails the check for any later one.
                    scanDevices.firstOrNull { it?.name?.contains(name) == true }?.let { device ->
                        runOnUiThread {
                            if (scan?.isDisposed == false) {
                                scan?.dispose()
                                connectToDevice(device)
                            }
                        }
                    }
                    return@startScan
                } else {
                    // The list keeps growing across callbacks. Grouping by address keeps the first
                    // device seen per MAC, so the results A(mac1), B(mac2), A'(mac1) become [A,
                    // B].
                    devices.addAll(scanDevices.filterNot { it.name.isNullOrBlank() })
                    devices = devices.groupBy {
                        it.address
                    }.map {
                        it.value.first()
                    }.toMutableList()
                    when {
                        // Exactly one device: its name is adopted and the continue button is armed
                        // for it. startWait5Sec may pair with it directly on its next tick.
                        devices.size == 1 -> {
                            isSomeDeviceFound = true
                            devices[0].let { device ->
                                name = device.name
                                runOnUiThread {
                                    configureButtonPairContinue(device)
                                }
                            }
                        }
                        // Pushes the list to the adapter only after onShowDevicesFound has shown
                        // it. Inner scrolling is enabled only above 10 entries.
                        devices.size > 1 -> runOnUiThread {
                            if (linearLayoutPairingDeviceList.isVisible) {
                                (recyclerView.adapter as? AdapterDwilen3Pairing)?.update(devices)
                                recyclerView.isNestedScrollingEnabled = devices.size > 10
                            }
                        }
                        else -> Unit
                    }
                }
            }
        )
    }


    /**
     * Opens the update screen for the stored MAC and closes this one. deviceFoundGoToUpdate is
     * already set, so onDestroy keeps the bond.
     */
    private fun onPaired() {
        startActivity(ActivityDwilen3Update.getIntent(applicationContext, id ?: ""))
        finish()
    }


    //
    // |
    // |-------------MISC --------------------
    // |
    private fun startTimer(time: Long, isScanningTime: Boolean) {
        // Stored before the old timer is disposed, so onBackPressed reads the kind of the newest
        // timer.
        this.isScanningTime = isScanningTime
        timer?.dispose()
        timer =
            Flowable.timer(time, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // hideHint disposes the timer field, which at this point still refers to the
                    // previous timer, not the one being created.
                    hideHint()
                }
                .subscribe({
                    // Scan timeouts use DEVICE_LIST once the list has been shown with no device
                    // found, and SEARCH otherwise. Pairing timeouts always use PAIR. All three
                    // cases then show the pairing-issue hint.
                    if (isScanningTime) {
                        if (isDeviceListShown == true && !isSomeDeviceFound) {
                            Dwilen3Api.Beacon.generateFailBeacon(
                                applicationContext,
                                FailContext.DEVICE_LIST,
                                FailReason.TIMEOUT,
                                "No device found",
                                id,
                                name
                            )
                        } else {
                            Dwilen3Api.Beacon.generateFailBeacon(
                                applicationContext,
                                FailContext.SEARCH,
                                FailReason.TIMEOUT,
                                "Did not found a device after ${time}s",
                                id,
                                name
                            )
                            // Removing the timer from disposables also disposes it, since
                            // CompositeDisposable.remove disposes what it removes.
                            removeTimer()
                        }
                    } else {
                        Dwilen3Api.Beacon.generateFailBeacon(
                            applicationContext,
                            FailContext.PAIR,
                            FailReason.TIMEOUT,
                            "Did not connect to device after ${time}s",
                            id,
                            name
                        )
                    }
                    showHint()
                }, { e(it) })
                .addTo(disposables)
    }


    /**
     * Polls every 5 seconds and reschedules itself while the list is empty. One device is paired
     * directly, and two or more open the device list. For example, 0 devices, then 0, then 3 gives
     * two reschedules and then DISPLAYING_DEVICES.
     */
    private fun startWait5Sec() {
        disposables += Observable.timer(5, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                when {
                    devices.size == 0 -> startWait5Sec()
                    devices.size == 1 -> pairToDevice(devices[0])
                    else -> setViewSate(ViewState.DISPLAYING_DEVICES)
                }
            }, { e(it) })
            .addTo(disposables)
    }

    /**
     * Hiding the hint here also cancels the scan timeout, because hideHint disposes the timer.
     */
    private fun displayListDevices(devices: List<BluetoothDevice>) {
        progressUndeterminate.hide()
        buttonNext.hide()
        hideHint()
        textViewSubtitle.text = ""
        showLinearList(true)
        // setup the list
        recyclerView.adapter = AdapterDwilen3Pairing(
            devices,
            this
        )
    }

    /**
     * Used when a timeout fires; it replaces the PIN suggestion with the pairing-issue block.
     */
    private fun showHint() {
        TransitionManager.beginDelayedTransition(constraintLayout)
        linearLayoutBottomPinSuggestion.gone()
        linearLayoutPairingIssue.show()
    }


    /**
     * The delayed transition animates the layout changes made after it in the same frame.
     */
    private fun hideHint() {
        TransitionManager.beginDelayedTransition(constraintLayout)
        timer?.dispose()
        linearLayoutPairingIssue.gone()
    }

    /**
     * false centers the title on the middle guideline with the icon above it. true stacks the icon
     * above the title and the title above the list, with 32 dp margins. A value of -1 is
     * ConstraintLayout's UNSET, which clears the old constraints so the two layouts do not
     * conflict.
     */
    private fun showLinearList(b: Boolean) {
        if (!b) {
            linearLayoutPairingDeviceList.gone()
            (imageViewIconStepLib.layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomToTop = guidelineMid.id
            }
            imageViewIconStepLib.requestLayout()
            (textViewPairingTitle.layoutParams as ConstraintLayout.LayoutParams).apply {
                topToTop = guidelineMid.id
                topToBottom = -1
                bottomToTop = -1
                bottomMargin = -1
            }.also {
                textViewPairingTitle.requestLayout()
            }
        } else {
            linearLayoutPairingDeviceList.show()
            (imageViewIconStepLib.layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomToTop = textViewPairingTitle.id
                bottomMargin = dip(32f).toInt()
            }
            imageViewIconStepLib.requestLayout()
            (textViewPairingTitle.layoutParams as ConstraintLayout.LayoutParams).apply {
                topToTop = -1
                bottomToTop = linearLayoutPairingDeviceList.id
                bottomMargin = dip(32f).toInt()
            }
            textViewPairingTitle.requestLayout()
        }
    }

    /**
     * Removing from the composite also disposes, so this cancels the pending timeout; it does
     * nothing when the field is null.
     */
    private fun removeTimer() {
        timer?.let {
            disposables.remove(it)
        }
        event?.let {
            disposables.remove(it)
        }
    }

    /**
     * Terminal error screen; hideHint stops the timeout, and the only way on is the button that
     * closes the activity.
     */
    private fun showGenericFailure(@StringRes text: Int = R.string.dwilen_device_pairing_failure_dw3) {
        TransitionManager.beginDelayedTransition(constraintLayout)
        hideHint()
        progressUndeterminate.hide()
        imageViewIconStepLib.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_bounding_error))
        textViewPairingTitle.setText(R.string.dwilen_setup_failure_title_dw3)
        textViewSubtitle.setText(text)
        buttonNext.show()
        showLinearList(false)
        linearLayoutBottomPinSuggestion.gone()
        buttonNext.setOnClickListener { finish() }
    }

    /**
     * Shown when the device answers but is not the Dwilen 3 type; the subtitle shows the device
     * name.
     */
    private fun showDwilen4Failure(selectedDevice: BluetoothDevice) {
        TransitionManager.beginDelayedTransition(constraintLayout)
        hideHint()
        progressUndeterminate.hide()
        showLinearList(false)
        linearLayoutBottomPinSuggestion.gone()
        imageViewIconStepLib.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_bounding_error))
        textViewPairingTitle.setText(R.string.dwilen_setup_dw3_forbiden_failure_title_dw3)
        textViewSubtitle.text = selectedDevice.name
        textViewDesc.show()
        buttonNext.setText(R.string.generic_back_dw3)
        buttonNext.show()
        buttonNext.setOnClickListener { finish() }
    }


    /**
     * Pairing success does not change the state directly. The update-only service later emits
     * SEARCHING, and startDisposable turns that into PAIRED.
     */
    private fun pairToDevice(device: BluetoothDevice) {
        // From here on, beacons and the update screen use this device's MAC instead of the one
        // from the intent.
        id = device.address
        d("pairTo ${device.name} | Mac: $id")
        if (id.isNullOrEmpty()) {
            e("Mac is empty")
            finish()
        } else {
            // The order is: bond via pairProcess, wait 500 ms, then check the Dwilen3 type.
            // Success starts the update-only flow, which reads the box's versions then emits
            // SEARCHING, which the subscriber in startDisposable turns into PAIRED.
            // Any error removes the bond, unpairs, sends a PAIR/ERROR beacon and falls back to
            // tryPairAfterBadPin.
            val disposable = DwilenConnectionChecker.pairProcess(applicationContext, id ?: "")
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    showLinearList(false)
                    progressUndeterminate.show()
                    textViewSubtitle.text =
                        getString(R.string.dwilen_device_try_pairing_format_dw3, device.name)
                    // A 60 s pairing timeout; false makes a timeout report PAIR.
                    startTimer(60L, false)
                }
                .andThen(DwilenConnectionChecker.assertTargetIsDwilen3Type(device))
                .subscribe({
                    when (it) {
                        true -> {
                            Dwilen3Api.Device.addDevice(device, pinCode)

                            Dwilen3Api.Service.startServiceUpdateOnly(applicationContext, device.address)
                        }
                        false -> {
                            d("device ${device.name} is not a dwilen3, abort")
                            showDwilen4Failure(device)
                        }
                    }
                }, {
                    e("pairToDevice -> pairProcess error cause $it")
                    DwilenConnectionChecker.removeBond(id)
                    Dwilen3Api.Device.unpairDevice(applicationContext)
                    Dwilen3Api.Beacon.generateFailBeacon(
                        applicationContext,
                        FailContext.PAIR,
                        FailReason.ERROR,
                        it.message,
                        id,
                        name
                    )
                    tryPairAfterBadPin(device)
                })
            // Held in both composites, so either the lifecycle or Bluetooth turning off cancels
            // it.
            disposable.addTo(disposables).addTo(bleDisposables)
        }
    }


    /**
     * Fallback after a failed bond. It asks for the bond again, waits for the bond events, then
     * checks the connection and device type in pairingDeviceRetry.
     */
    private fun tryPairAfterBadPin(device: BluetoothDevice) {
        // Stored so that pairingDeviceRetry can pick up the device once the bond events report
        // success.
        deviceToReTryManualPair = device
        val macAddr = device.address
        d("pairTo ${device.name} | Mac: $macAddr")
        if (macAddr.isNullOrEmpty()) {
            e("Mac is empty")
            finish()
        } else {
            val disposable =
                DwilenConnectionChecker.pairToDeviceAfterBadPin(applicationContext, macAddr)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        showLinearList(false)
                        progressUndeterminate.show()
                        textViewSubtitle.text =
                            getString(R.string.dwilen_device_try_pairing_format_dw3, device.name)
                        startTimer(60L, false)
                    }
                    .subscribe({
                        d("Bond request done")

                        // This subscription goes only into disposables, so a Bluetooth STATE_OFF
                        // does not cancel it. An error here is reported as a wrong PIN.
                        DwilenConnectionChecker.bondEventsObs(this, macAddr)
                            .subscribe({
                                d("Bonded")
                                pairingDeviceRetry()

                            }, {
                                e(it)
                                showGenericFailure(R.string.dwilen_wrong_pin_code_dw3)
                                Dwilen3Api.Beacon.generateFailBeacon(
                                    applicationContext,
                                    FailContext.PAIR,
                                    FailReason.ERROR,
                                    "Failure wrong pin",
                                    id,
                                    name
                                )
                            })
                            .addTo(disposables)

                    },
                        {
                            e("Bond request error $it")
                            showGenericFailure()
                            Dwilen3Api.Beacon.generateFailBeacon(
                                applicationContext,
                                FailContext.PAIR,
                                FailReason.ERROR,
                                it.message,
                                id,
                                name
                            )
                        })
            disposable.addTo(disposables).addTo(bleDisposables)
        }
    }

    /**
     * Checks the type before bonding, so a device of another kind gets the forbidden screen
     * without being bonded. pairToDevice checks the type again after bonding.
     */
    private fun connectToDevice(device: BluetoothDevice) {
        DwilenConnectionChecker.assertTargetIsDwilen3Type(device)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                when (it) {
                    true -> {
                        d("device ${device.name} is a dwilen3, continue process")
                        // Guards against running onPairing again, which would add a second set of
                        // its subscriptions.
                        if (mViewState != ViewState.PAIRING) {
                            setViewSate(ViewState.PAIRING)
                        }
                        pairToDevice(device)
                    }
                    false -> {
                        d("device ${device.name} is not a dwilen3, abort")
                        showDwilen4Failure(device)
                    }
                }
            }, {
                d("Error cause $it")
                // Any error during the type check ends on the generic failure screen, with no
                // beacon sent.
                showGenericFailure()
            })
            .addTo(disposables)
    }

    /**
     * As in pairToDevice, success here starts the update-only flow, whose SEARCHING moves the
     * screen to PAIRED.
     */
    private fun pairingDeviceRetry() {
        // Does nothing when no device was stored. On error it removes the bond and unpairs, then
        // shows the wrong-PIN failure.
        deviceToReTryManualPair?.let { scanResult ->
            val disposable =
                DwilenConnectionChecker.assertValidConnection(scanResult.address)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        showLinearList(false)
                        progressUndeterminate.show()
                        textViewSubtitle.text =
                            getString(
                                R.string.dwilen_device_try_pairing_format_dw3,
                                deviceToReTryManualPair!!.name
                            )
                        startTimer(60L, false)
                    }
                    .andThen(DwilenConnectionChecker.assertTargetIsDwilen3Type(scanResult))
                    .subscribe({
                        when (it) {
                            true -> {
                                id = deviceToReTryManualPair!!.address
                                Dwilen3Api.Device.addDevice(deviceToReTryManualPair!!, pinCode)
                                val macAddr = deviceToReTryManualPair!!.address
                                Dwilen3Api.Service.startServiceUpdateOnly(
                                    applicationContext,
                                    macAddr
                                )
                            }
                            false -> {
                                d("device ${deviceToReTryManualPair!!.name} is not a dwilen3, abort")
                                showDwilen4Failure(
                                    deviceToReTryManualPair!!
                                )
                            }
                        }
                    }, {
                        e(it)
                        DwilenConnectionChecker.removeBond(deviceToReTryManualPair!!.address)
                        Dwilen3Api.Device.unpairDevice(applicationContext)
                        Dwilen3Api.Beacon.generateFailBeacon(
                            applicationContext,
                            FailContext.PAIR,
                            FailReason.ERROR,
                            it.message,
                            id,
                            name
                        )
                        showGenericFailure(R.string.dwilen_wrong_pin_code_dw3)
                    })
            disposable.addTo(disposables).addTo(bleDisposables)
        }
    }

    /**
     * Runs the subscription that ends the flow, tied to onStartDisposables.
     */
    override fun startDisposable(onStartDisposables: CompositeDisposable) {
        super.startDisposable(onStartDisposables)
        // Sent before subscribing, so that if this relay replays its latest value to new
        // subscribers, the value replayed is NONE and not an earlier SEARCHING.
        eventSearchingUpdate.accept(SearchingUpdateEvent.NONE)

        eventSearchingUpdate.observeOn(AndroidSchedulers.mainThread())
            .filter {
                it == SearchingUpdateEvent.SEARCHING
            }.subscribe({
                // Set before the change to PAIRED, so onDestroy, which the finish in onPaired
                // leads to, keeps the device paired.
                deviceFoundGoToUpdate.set(true)
                d("Update found")
                setViewSate(ViewState.PAIRED)
            }, {
                Dwilen3Api.Beacon.generateFailBeacon(
                    applicationContext,
                    FailContext.LOOKUP_FOTA,
                    FailReason.ERROR,
                    it.message,
                    id,
                    name
                )
                e(it)
            })
            .addTo(onStartDisposables)
    }

    /**
     * Leaving before the update step unpairs the device. Disposing the scan here matters because
     * the scan is not held in any composite.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!deviceFoundGoToUpdate.get()) {
            d("unpairing device")
            Dwilen3Api.Device.unpairDevice(applicationContext)
        } else {
            d("not unpairing device")
        }
        removeTimer()
        scan?.dispose()
    }

    /**
     * The beacon context follows the newest timer. A scan timer gives DEVICE_LIST if the list was
     * shown and SEARCH otherwise. A pairing timer, or no timer yet, gives PAIR.
     */
    override fun onBackPressed() {
        if (isScanningTime == true) {
            if (isDeviceListShown == true) {
                Dwilen3Api.Beacon.generateFailBeacon(
                    applicationContext,
                    FailContext.DEVICE_LIST,
                    FailReason.CANCEL,
                    null,
                    id,
                    name
                )
            } else {
                Dwilen3Api.Beacon.generateFailBeacon(
                    applicationContext,
                    FailContext.SEARCH,
                    FailReason.CANCEL,
                    null,
                    id,
                    name
                )
            }
        } else {
            Dwilen3Api.Beacon.generateFailBeacon(
                applicationContext,
                FailContext.PAIR,
                FailReason.CANCEL,
                null,
                id,
                name
            )
        }
        // Tells listeners outside this screen that pairing was cancelled; the call to the parent
        // method then closes the screen.
        Dwilen3Api.Ui.Events.eventPairing.accept(Dwilen3Api.Ui.PairingStatus.CANCELLED)
        super.onBackPressed()
    }


    /**
     * Adds the same space below every row, including the last one.
     */
    class VerticalSpaceItemDecoration(private val verticalSpaceHeight: Int) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.bottom = verticalSpaceHeight
        }
    }

    /**
     * Intent extra keys read in onCreate; a missing extra is treated as an empty string.
     */
    companion object {

        @Suppress("SpellCheckingInspection")
        const val KEY_DWILEN_PIN: String = "KEY_DWILEN_PIN"
        @Suppress("SpellCheckingInspection")
        const val KEY_DWILEN_MAC: String = "KEY_DWILEN_MAC"
        @Suppress("SpellCheckingInspection")
        const val KEY_DWILEN_NAME: String = "KEY_DWILEN_NAME"
    }
}
