/*
 * Drives the pairing of one Dwilen 3 device as a screen state machine: each ViewState constant
 * calls one activity method, and setViewSate stores the state and then runs it. The screen opens
 * on the PIN step when a name comes in the intent, and otherwise goes straight to a Bluetooth scan
 * that either matches that name or collects named devices for the user to pick. A chosen device
 * goes through connectToDevice, which checks its type, then pairToDevice. If that fails, a second
 * bond attempt without the PIN runs through tryPairAfterBadPin and pairingDeviceRetry. Timeouts,
 * fail beacons, the shared devices list, the scan handle and several flags tie these steps
 * together, and the screen moves on to the update screen only when the searching-update event
 * reports SEARCHING.
 */
package fr.velnerel.dwilen3bis.ui.activity

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import com.bumptech.glide.Glide
import fr.velnerel.commondwilenlib.lib.beacon.FailContext
import fr.velnerel.commondwilenlib.lib.beacon.FailReason
import fr.velnerel.dwilen3bis.core.R
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.core.api.DwilenConnectionChecker
import fr.velnerel.dwilen3bis.core.api.DwilenScanner
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.ui.adapters.AdapterDwilen3Pairing
import fr.velnerel.dwilen3bis.ui.events.SearchingUpdateEvent
import fr.velnerel.dwilen3bis.ui.events.bluetoothEventsStateOnly
import fr.velnerel.dwilen3bis.ui.events.dwilenDialogDismissedEvents
import fr.velnerel.dwilen3bis.ui.events.eventDeviceSelectedManualPairing
import fr.velnerel.dwilen3bis.ui.events.eventSearchingUpdate
import fr.velnerel.dwilen3bis.ui.utils.configure
import fr.velnerel.dwilen3bis.ui.utils.configureAll
import fr.velnerel.dwilen3bis.ui.utils.configureTitle
import fr.velnerel.dwilen3bis.ui.utils.dip
import fr.velnerel.dwilen3bis.ui.utils.gone
import fr.velnerel.dwilen3bis.ui.utils.hide
import fr.velnerel.dwilen3bis.ui.utils.setFont
import fr.velnerel.dwilen3bis.ui.utils.show
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_dwilen_pairing_dw3bis.*
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Manage the process of pairing a new Dwilen 3
 */
internal class ActivityDwilen3Pairing : AbstractActivity() {

    /**
     * Each constant forwards to one private activity method; setViewSate stores the state in
     * mViewState before apply runs, so the method being called can already read the new state.
     */
    enum class ViewState {
        IDLE {
            override fun apply(activity: ActivityDwilen3Pairing) {
                activity.onIdle()
            }
        },
        DISPLAYING_PIN {
            override fun apply(activity: ActivityDwilen3Pairing) {
                activity.onShowPinCode()
            }
        },
        DISPLAYING_DEVICES {
            override fun apply(activity: ActivityDwilen3Pairing) {
                activity.onShowDevicesFound()
            }
        },
        SEARCHING {
            override fun apply(activity: ActivityDwilen3Pairing) {
                activity.onSearching()
            }
        },
        PAIRING {
            override fun apply(activity: ActivityDwilen3Pairing) {
                activity.onPairing()
            }
        },
        PAIRED {
            override fun apply(activity: ActivityDwilen3Pairing) {
                activity.onPaired()
            }
        },
        WAITING_BLE {
            override fun apply(activity: ActivityDwilen3Pairing) {
                activity.onWaitingBle()
            }
        };

        abstract fun apply(activity: ActivityDwilen3Pairing)
    }

    // REGION CLass companion
    companion object {

        // Keys
        const val KEY_DWILEN_MAC = "KEY_DWILEN_MAC"
        /**
         * Intent extras read in onCreate; a missing extra becomes an empty string, and a blank
         * name sends the screen into SEARCHING instead of DISPLAYING_PIN.
         */
        const val KEY_DWILEN_NAME = "KEY_DWILEN_NAME"
        const val KEY_DWILEN_PIN = "KEY_DWILEN_PIN"
    }
    // ENDREGION

    // REGION Variables
    private val bleDisposables = CompositeDisposable()
    /**
     * Device kept for the PIN-less second bond attempt; set in tryPairAfterBadPin and read by
     * pairingDeviceRetry, which asserts it non-null on every use.
     */
    private var deviceToReTryManualPair: BluetoothDevice? = null
    /**
     * MAC passed to beacons and to the update screen; it starts from the intent extra (empty when
     * absent) and is replaced by the address of the device actually being paired.
     */
    private var deviceAddress: String? = null
    /**
     * Set once the update search is reported; onDestroy reads it to decide whether the device
     * added during pairing must be unpaired.
     */
    private var deviceFoundGoToUpdate = AtomicBoolean(false)
    /**
     * Named devices gathered by the scan when no name was given, kept unique by MAC; it is
     * replaced by a new list on every batch, which is why the adapter receives later batches
     * through update.
     */
    private var devices = mutableListOf<BluetoothDevice>()
    private var event: Disposable? = null
    /**
     * Null until the device list is first built, then true; it guards the one-time RecyclerView
     * setup and selects the DEVICE_LIST beacon context.
     */
    private var isDeviceListShown: Boolean? = null
    /**
     * Null before any timer has run; startTimer sets it true for the 40 s scan timeout and false
     * for the 60 s pairing timeouts, and onBackPressed and the timeout branch use it to choose the
     * beacon context.
     */
    private var isScanningTime: Boolean? = null
    private var isSomeDeviceFound = false
    /**
     * Current screen state; only setViewSate writes it, and connectToDevice reads it to avoid
     * entering PAIRING twice.
     */
    private var mViewState = ViewState.IDLE
    private var name = ""
    private var pinCode = ""
    /**
     * Handle to the running scan; disposing it stops the scan, and each connection path disposes
     * it first so the scan callback cannot start a second connection.
     */
    private var scan: Disposable? = null
    /**
     * Handle to the active timeout; startTimer disposes the previous one before assigning a new
     * one, so at most one timeout is pending.
     */
    private var timer: Disposable? = null
    // ENDREGION

    // REGION AbstractActivity
    override fun getLayoutId() = R.layout.activity_dwilen_pairing_dw3bis

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // mViewState is still IDLE here, so this apply does nothing; the real first state is
        // chosen below once the intent extras are read.
        mViewState.apply(this)

        // Keeps the display on through the scan and pairing timeouts, which last 40 and 60
        // seconds.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        name = intent.getStringExtra(KEY_DWILEN_NAME) ?: ""
        pinCode = intent.getStringExtra(KEY_DWILEN_PIN) ?: ""
        deviceAddress = intent.getStringExtra(KEY_DWILEN_MAC) ?: ""

        Glide.with(this).load(R.drawable.ic_dwilen_3).into(imageViewIconStepLib)

        // Example: no name extra gives "" and starts the scan straight away, while any non-blank
        // name first shows the PIN step, whose Continue button then moves to SEARCHING.
        setViewSate(if (name.isBlank()) ViewState.SEARCHING else ViewState.DISPLAYING_PIN)

        // Hidden until showDwilen4Failure, the only place that shows this description.
        textViewDesc.gone()
    }

    override fun getShowHomeAsUp() = true

    override fun setScreenAnalytics() {}

    /**
     * The CANCEL beacon context follows the running timer: a scan timeout with the list built
     * gives DEVICE_LIST, a scan timeout without it gives SEARCH, and a pairing timeout or no timer
     * yet (isScanningTime null) gives PAIR. The cancellation is then published on eventPairing
     * before the activity closes.
     */
    override fun onBackPressed() {
        if (isScanningTime == true) {
            if (isDeviceListShown == true) {
                Dwilen3BisApi.Beacon.generateFailBeacon(
                    applicationContext,
                    FailContext.DEVICE_LIST,
                    FailReason.CANCEL,
                    null,
                    deviceAddress,
                    name
                )
            } else {
                Dwilen3BisApi.Beacon.generateFailBeacon(
                    applicationContext,
                    FailContext.SEARCH,
                    FailReason.CANCEL,
                    null,
                    deviceAddress,
                    name
                )
            }
        } else {
            Dwilen3BisApi.Beacon.generateFailBeacon(
                applicationContext,
                FailContext.PAIR,
                FailReason.CANCEL,
                null,
                deviceAddress,
                name
            )
        }
        Dwilen3BisApi.Ui.Events.eventPairing.accept(Dwilen3BisApi.Ui.PairingStatus.CANCELLED)
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unless the update search was reported, unpairDevice runs whenever the screen goes away,
        // whether through back, a failure screen or finish; only the path through PAIRED skips it.
        if (!deviceFoundGoToUpdate.get()) {
            Logger.d("unpairing device")
            Dwilen3BisApi.Device.unpairDevice(applicationContext)
        } else {
            Logger.d("not unpairing device")
        }
        // removeTimer drops the timer from disposables; the scan is disposed separately because it
        // is not held in any composite.
        removeTimer()
        scan?.dispose()
    }

    override fun startDisposable(onStartDisposables: CompositeDisposable) {
        super.startDisposable(onStartDisposables)
        // If the relay hands its latest value to new subscribers, pushing NONE first keeps an
        // earlier SEARCHING from jumping this screen straight to PAIRED.
        eventSearchingUpdate.accept(SearchingUpdateEvent.NONE)
        eventSearchingUpdate
            .observeOn(AndroidSchedulers.mainThread())
            .filter {
                it == SearchingUpdateEvent.SEARCHING
            }
            .subscribe({
                // Set before the state change because PAIRED finishes the activity, and onDestroy
                // must already see true to skip unpairing.
                deviceFoundGoToUpdate.set(true)
                Logger.d("Update found")
                setViewSate(ViewState.PAIRED)
            }, {
                // An error ends this subscription; it is reported as a LOOKUP_FOTA failure, but
                // the screen state is left unchanged.
                Dwilen3BisApi.Beacon.generateFailBeacon(
                    applicationContext,
                    FailContext.LOOKUP_FOTA,
                    FailReason.ERROR,
                    it.message,
                    deviceAddress,
                    name
                )
                Logger.e(it)
            }).addTo(onStartDisposables)
    }

    override fun configureView() {
        constraintLayout.setBackgroundColor(Dwilen3BisApi.Style.getBackgroundColor(this))
        textViewPairingTitle.configureTitle(this)
        textViewSubtitle.configure(this)
        buttonPairContinue.configureAll(this)
        buttonNext.configure(this)
        buttonConfirm.configureAll(this)
        DwilenPairing_TextView_PromptPinCode.setFont(this)
        ActivityDwilenPairing_TextView_HintSelection.typeface = ResourcesCompat.getFont(this, Dwilen3BisApi.configurationProvider.font)
    }

    // ENDREGION

    // REGION Private methods
    private fun setViewSate(peViewState: ViewState) {
        // The state is stored before apply so that methods reached during apply, such as
        // connectToDevice, see the new value.
        mViewState = peViewState
        mViewState.apply(this)
    }

    private fun onIdle() {}

    private fun onWaitingBle() {
        Logger.d("on attend que le ble soit reconnecté")
    }

    private fun onShowDevicesFound() {
        runOnUiThread {
            // The guard makes the RecyclerView setup run once; a second pass would add another
            // item decoration and stack the 4 dp spacing.
            if (isDeviceListShown != true) {
                recyclerView.layoutManager = LinearLayoutManager(applicationContext)
                recyclerView.isNestedScrollingEnabled = false
                recyclerView.addItemDecoration(VerticalSpaceItemDecoration(dip(4f).toInt()))
                isSomeDeviceFound = true
                isDeviceListShown = true
                displayListDevices(devices)

                // Confirm is enabled and disabled by the selection events subscribed in onPairing.
                buttonConfirm?.setOnClickListener {
                    scan?.dispose()
                    setViewSate(ViewState.DISPLAYING_PIN)
                    // Must run after the state change: onShowPinCode sets Continue to restart
                    // SEARCHING, and this call overwrites that listener so Continue pairs the
                    // selected device instead.
                    configureButtonPairContinue()
                }
            }
        }
    }

    private fun configureButtonPairContinue() {
        // Continue enters PAIRING, hides itself, then connects to the device picked in the
        // adapter. With no selection nothing more happens, and a selection without a name clears
        // the collected devices instead of connecting.
        buttonPairContinue.setOnClickListener {
            setViewSate(ViewState.PAIRING)
            buttonPairContinue.gone()
            (recyclerView?.adapter as AdapterDwilen3Pairing).getDeviceSelected()?.let { selected ->
                if (selected.name.isNullOrBlank()) {
                    devices.clear()
                } else {
                    // The stored name feeds later beacons and makes a restarted scan, after
                    // Bluetooth comes back on, match by name.
                    name = selected.name
                    connectToDevice(selected)
                }
            }
        }
    }

    private fun configureButtonPairContinueQrCode(device: BluetoothDevice) {
        buttonPairContinue.setOnClickListener {
            setViewSate(ViewState.PAIRING)
            buttonPairContinue.gone()
            name = device.name
            connectToDevice(device)
        }
    }

    private fun onShowPinCode() {
        buttonPairContinue.show()
        showLinearList(false)
        progressUndeterminate.gone()
        linearLayoutPairingDeviceList.gone()
        linearLayoutBottomPinSuggestion.show()
        textViewSubtitle.show()
        textViewPairingTitle.show()

        textViewPairingTitle.setText(R.string.dwilen_connection_title_dw3)
        // FROM_HTML_MODE_COMPACT and FROM_HTML_MODE_LEGACY exist only from API 24, so older
        // versions fall back to the single-argument fromHtml.
        textViewSubtitle.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            Html.fromHtml(getString(R.string.dwilen_connection_pin_title_dw3), Html.FROM_HTML_MODE_COMPACT or Html.FROM_HTML_MODE_LEGACY)
        else
            Html.fromHtml(getString(R.string.dwilen_connection_pin_title_dw3))

        // A PIN from the intent is shown as is; without one, the prompt switches to the no-PIN
        // wording and the PIN view is hidden.
        if (pinCode.isNotBlank()) {
            DwilenPairing_TextView_PinCode.text = pinCode
            DwilenPairing_TextView_PinCode.show()
        } else {
            DwilenPairing_TextView_PromptPinCode.text = getString(R.string.dwilen_connection_prompt_pin_title_no_pin_dw3)
            DwilenPairing_TextView_PinCode.gone()
        }

        buttonNext.gone()
        // Default Continue action for this step; the list flow replaces it right after entering
        // this state.
        buttonPairContinue.setOnClickListener {
            setViewSate(ViewState.SEARCHING)
            buttonPairContinue.gone()
        }
    }

    /**
     * Each entry into PAIRING adds three more subscriptions to disposables, which is why
     * connectToDevice sets PAIRING only when the state differs.
     */
    private fun onPairing() {
        scan?.dispose()
        textViewPairingTitle.setText(R.string.dwilen_connection_title_dw3)
        textViewSubtitle.text = getString(R.string.dwilen_device_search_no_name_dw3)
        buttonNext.gone()
        progressUndeterminate.show()
        buttonPairContinue.gone()
        linearLayoutBottomPinSuggestion.show()

        // Bluetooth turning back on restarts the scan through SEARCHING. Turning it off clears the
        // pairing calls held in bleDisposables, the collected devices and the scan, so nothing
        // keeps running against an adapter that is off.
        bluetoothEventsStateOnly
            .doFinally {
                scan?.dispose()
            }
            .subscribe({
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
            }, {
                Logger.e(it)
            }).addTo(disposables)

        // Listen for dialog dismissed event
        dwilenDialogDismissedEvents.subscribe({
            // Each time a dialog closes, the 5-second device check starts again.
            startWait5Sec()
        }, {
            Logger.e(it)
        }).addTo(disposables)

        // Listen for Bluetooth device selected
        eventDeviceSelectedManualPairing
            .subscribe({
                buttonConfirm?.isEnabled = it.isNotEmpty()
            }, {
                Logger.e(it)
            }).addTo(disposables)
    }

    private fun onSearching() {
        Logger.d("Start scan...")
        textViewPairingTitle.setText(R.string.dwilen_connection_title_dw3)
        textViewSubtitle.text = getString(R.string.dwilen_device_search_no_name_dw3)
        buttonNext.gone()
        progressUndeterminate.show()
        linearLayoutBottomPinSuggestion.gone()

        // With no name, devices are collected and startWait5Sec decides what happens next; with a
        // name, the subtitle names the device and the scan callback connects on the first match.
        if (name.isBlank()) {
            startWait5Sec()
        } else {
            textViewSubtitle.text = getString(R.string.dwilen_device_search_format_dw3, name)
        }
        // 40-second scan timeout; passing true marks the scanning phase for the beacon context
        // choices.
        startTimer(40L, true)

        // Any earlier scan is stopped before a new one replaces the handle, for example when
        // Bluetooth comes back on during PAIRING.
        scan?.dispose()
        scan = DwilenScanner.startScan {
            if (name.isNotBlank()) {
                // Matching is by substring: a name "A1" matches a device advertised as "A1-02".
                // The first match in the batch wins, and a batch without a match is ignored.
                val device = it.firstOrNull { device ->
                    device.name?.contains(name) == true
                } ?: return@startScan

                runOnUiThread {
                    // The check and the dispose run on the UI thread, as in startWait5Sec, so
                    // whichever path runs first disposes the scan and the other one stops here.
                    if (scan?.isDisposed != true) {
                        scan?.dispose()
                        connectToDevice(device) // We found the device
                    }
                }
            } else {
                // Example: after an earlier batch of A, a new batch of A, an unnamed B and A again
                // leaves devices as [A]; B is dropped for its blank name, and the copies of A
                // collapse by address.
                devices.addAll(it.filter { foundDevice -> !foundDevice.name.isNullOrBlank() })
                devices = devices.distinctBy { uniqueDevices -> uniqueDevices.address }.toMutableList()
                when {
                    // A single unique device becomes the target name, and Continue is rewired
                    // through runOnUiThread so the views are touched on the main thread.
                    devices.size == 1 -> {
                        isSomeDeviceFound = true
                        val deviceFound = devices[0]
                        name = deviceFound.name
                        runOnUiThread {
                            configureButtonPairContinue()
                        }
                    }
                    // Several devices: the adapter is refreshed only once the list is visible, and
                    // before that displayListDevices builds it from devices. Nested scrolling
                    // turns on above 10 entries, so it is on for 11 devices.
                    devices.size > 1 -> {
                        runOnUiThread {
                            if (linearLayoutPairingDeviceList.visibility == View.VISIBLE) {
                                (recyclerView.adapter as? AdapterDwilen3Pairing)?.update(devices)
                                recyclerView.isNestedScrollingEnabled = devices.size > 10
                            }
                        }
                    }
                }
            }
        }
    }

    private fun onPaired() {
        // Hands the paired MAC to the update screen and closes; onDestroy then sees the flag set
        // in startDisposable and keeps the device paired.
        startActivity(ActivityDwilen3Update.getIntent(applicationContext, deviceAddress.orEmpty()))
        finish()
    }

    // region TIMER

    private fun startTimer(time: Long, isScanningTime: Boolean) {
        // On expiry the beacon depends on the phase. A pairing timeout reports PAIR TIMEOUT, for
        // example "Did not connect to device after 60s". A scan timeout reports DEVICE_LIST when
        // the list is shown with nothing found, otherwise SEARCH. The hint panel is shown in every
        // case.
        this.isScanningTime = isScanningTime
        timer?.dispose()
        timer = Flowable.timer(time, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Subscribing hides the pairing-issue hint, which showHint brings back only if
                // this timer expires.
                hideHint()
            }
            .subscribe({
                if (!isScanningTime) {
                    Dwilen3BisApi.Beacon.generateFailBeacon(
                        applicationContext,
                        FailContext.PAIR,
                        FailReason.TIMEOUT,
                        "Did not connect to device after " + time + "s",
                        deviceAddress,
                        name
                    )
                } else {
                    if (isDeviceListShown == true && !isSomeDeviceFound) {
                        Dwilen3BisApi.Beacon.generateFailBeacon(
                            applicationContext,
                            FailContext.DEVICE_LIST,
                            FailReason.TIMEOUT,
                            "No device found",
                            deviceAddress,
                            name
                        )
                    } else {
                        Dwilen3BisApi.Beacon.generateFailBeacon(
                            applicationContext,
                            FailContext.SEARCH,
                            FailReason.TIMEOUT,
                            "Did not found a device after " + time + "s",
                            deviceAddress,
                            name
                        )
                        // After a SEARCH timeout, the timer is also taken out of disposables.
                        removeTimer()
                    }
                }
                showHint()
            }, {
                Logger.e(it)
            }).addTo(disposables)
    }

    private fun startWait5Sec() {
        // Polls on the main thread: with no device yet it schedules another check 5 seconds later,
        // with one device it connects directly, and with two or more it switches to the device
        // list.
        disposables += Observable.timer(5, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                when {
                    devices.size == 0 -> startWait5Sec()
                    // The scan callback may have taken this device already.
                    devices.size == 1 -> if (scan?.isDisposed != true) {
                        scan?.dispose()
                        connectToDevice(devices[0])
                    }
                    else -> setViewSate(ViewState.DISPLAYING_DEVICES)
                }
            }, {
                Logger.e(it)
            }).addTo(disposables)
    }

    // endregion

    private fun displayListDevices(devices: List<BluetoothDevice>) {
        progressUndeterminate.hide()
        buttonNext.hide()
        hideHint()
        textViewSubtitle.text = ""
        showLinearList(true)
        // A new adapter is built over the current devices on each call; later scan batches reach
        // it through update in onSearching.
        recyclerView.adapter = AdapterDwilen3Pairing(devices)
    }

    private fun showHint() {
        // The transition animates the swap from the PIN suggestion panel to the pairing-issue
        // panel.
        TransitionManager.beginDelayedTransition(constraintLayout)
        linearLayoutBottomPinSuggestion.gone()
        linearLayoutPairingIssue.show()
    }

    private fun hideHint() {
        TransitionManager.beginDelayedTransition(constraintLayout)
        // Also disposes the current timer, so hiding the hint from a failure screen or the list
        // screen stops that timeout from firing.
        timer?.dispose()
        linearLayoutPairingIssue.gone()
    }

    private fun showLinearList(show: Boolean) {
        // Hidden list: the icon ends at the mid guideline and the title starts there. The title's
        // other vertical links are set to -1, ConstraintLayout's UNSET, so the old constraints no
        // longer pull on it.
        if (!show) { // set constraint when LinearLayoutPairing is hidden
            linearLayoutPairingDeviceList.gone()

            // Change imageViewIconStepLib constraint
            (imageViewIconStepLib.layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomToTop = guidelineMid.id
            }
            // Editing layoutParams in place does not relayout the view by itself, hence
            // requestLayout after each edit.
            imageViewIconStepLib.requestLayout()

            // Change textViewPairingTitle constraint
            (textViewPairingTitle.layoutParams as ConstraintLayout.LayoutParams).apply {
                topToTop = guidelineMid.id
                topToBottom = -1
                bottomToTop = -1
                bottomMargin = -1
            }
            textViewPairingTitle.requestLayout()
        } else { // set constraint when LinearLayoutPairing is shown
            // Shown list: the vertical order becomes icon, title, list, with 32 dp between each,
            // and the title drops its top link to the guideline.
            linearLayoutPairingDeviceList.show()

            // Change imageViewIconStepLib constraint
            (imageViewIconStepLib.layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomToTop = textViewPairingTitle.id
                bottomMargin = dip(32f).toInt()
            }
            imageViewIconStepLib.requestLayout()

            // Change textViewPairingTitle constraint
            (textViewPairingTitle.layoutParams as ConstraintLayout.LayoutParams).apply {
                topToTop = -1
                bottomToTop = linearLayoutPairingDeviceList.id
                bottomMargin = dip(32f).toInt()
            }
            textViewPairingTitle.requestLayout()
        }
    }

    private fun removeTimer() {
        // CompositeDisposable.remove also disposes what it removes, so this both cancels the timer
        // and drops it from the composite.
        timer?.let { disposables.remove(it) }
        event?.let { disposables.remove(it) }
    }

    /**
     * Failure screen: hideHint stops the timeout, then the error icon and the given message
     * appear, either the generic pairing failure by default or the wrong-PIN text, and Next closes
     * the activity.
     */
    private fun showGenericFailure(text: Int = R.string.dwilen_device_pairing_failure_dw3) {
        TransitionManager.beginDelayedTransition(constraintLayout)
        hideHint()
        progressUndeterminate.hide()

        imageViewIconStepLib.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_bounding_error))
        textViewPairingTitle.setText(R.string.dwilen_setup_failure_title_dw3)
        textViewSubtitle.setText(text)
        buttonNext.show()
        showLinearList(false)
        linearLayoutBottomPinSuggestion.gone()

        buttonNext.setOnClickListener {
            finish()
        }
    }

    /**
     * Shown when the type check rejects the device: the device name replaces the subtitle, the
     * description becomes visible, and Next, relabelled as back, closes the activity.
     */
    private fun showDwilen4Failure(selectedDevice: BluetoothDevice) {
        TransitionManager.beginDelayedTransition(constraintLayout)
        hideHint()
        progressUndeterminate.hide()
        showLinearList(false)
        linearLayoutBottomPinSuggestion.gone()

        imageViewIconStepLib.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_bounding_error))
        textViewPairingTitle.setText(R.string.dwilen_setup_dw4_forbiden_failure_title_dw3)
        textViewSubtitle.text = selectedDevice.name
        textViewDesc.show()
        buttonNext.setText(R.string.generic_back_dw3)
        buttonNext.show()

        buttonNext.setOnClickListener {
            finish()
        }
    }
    // endregion

    // region BLUETOOTH Private methods
    private fun pairToDevice(device: BluetoothDevice) {
        // The address is stored before checking it, so beacons and onPaired use the device
        // actually chosen; an empty MAC ends the activity.
        deviceAddress = device.address
        Logger.d("pairTo ${device.name} | Mac: $deviceAddress")
        if ((deviceAddress == null) || deviceAddress.isNullOrEmpty()) {
            Logger.e("Mac is empty")
            finish()
        } else {
            // The 500 ms delay and the io thread apply to the pairing call. The doOnSubscribe
            // block runs on the subscribing thread, the main thread here, since connectToDevice
            // observes on it. Success adds the device and starts the update service but changes no
            // state; PAIRED follows only from the SEARCHING event in startDisposable. Failure
            // removes the bond and the device, reports PAIR ERROR and retries without the PIN.
            DwilenConnectionChecker.pairProcess(applicationContext, deviceAddress.orEmpty(), pinCode)
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    showLinearList(false)
                    progressUndeterminate.show()
                    textViewSubtitle.text = getString(R.string.dwilen_device_try_pairing_format_dw3, device.name)
                    startTimer(60L, false)
                }
                .subscribe({
                    Dwilen3BisApi.Device.addDevice(device, pinCode)
                    Dwilen3BisApi.Service.startServiceUpdateOnly(applicationContext, deviceAddress.orEmpty())
                }, {
                    Logger.e("pairToDevice -> pairProcess error cause $it")
                    DwilenConnectionChecker.removeBond(deviceAddress)
                    Dwilen3BisApi.Device.unpairDevice(applicationContext)
                    Dwilen3BisApi.Beacon.generateFailBeacon(
                        applicationContext,
                        FailContext.PAIR,
                        FailReason.ERROR,
                        it.message,
                        deviceAddress,
                        name
                    )
                    tryPairAfterBadPin(device)
                }).addTo(disposables).addTo(bleDisposables)
        }
    }

    private fun tryPairAfterBadPin(device: BluetoothDevice) {
        // Kept so pairingDeviceRetry, reached later from the bond event, knows which device to
        // finish with.
        deviceToReTryManualPair = device
        val deviceMacToRetry = device.address
        Logger.d("pairTo ${device.name} | Mac: $deviceMacToRetry")
        if ((deviceMacToRetry == null) || deviceMacToRetry.isEmpty()) {
            Logger.e("Mac is empty")
            finish()
        } else {
            // Second attempt without the PIN. Once the bond request completes, bond events for
            // this MAC are watched: a bond leads to pairingDeviceRetry, and an error shows the
            // wrong-PIN failure. The inner bond subscription is held only in disposables, so
            // turning Bluetooth off does not cancel it.
            DwilenConnectionChecker.pairProcessAfterBadPin(applicationContext, deviceMacToRetry)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    showLinearList(false)
                    progressUndeterminate.show()
                    textViewSubtitle.text = getString(R.string.dwilen_device_try_pairing_format_dw3, device.name)
                    startTimer(60L, false)
                }
                .subscribe({
                    Logger.d("Bond request done")
                    DwilenConnectionChecker.bondEventsObs(this, deviceMacToRetry)
                        .subscribe(
                            {
                                Logger.d("Bonded")
                                pairingDeviceRetry()
                            }, {
                            Logger.e(it)
                            showGenericFailure(R.string.dwilen_wrong_pin_code_dw3)
                            Dwilen3BisApi.Beacon.generateFailBeacon(
                                applicationContext,
                                FailContext.PAIR,
                                FailReason.ERROR,
                                "Failure wrong pin",
                                deviceAddress,
                                name
                            )
                        }
                        ).addTo(disposables)
                }, {
                    Logger.e("Bond request error $it")
                    showGenericFailure()
                    Dwilen3BisApi.Beacon.generateFailBeacon(
                        applicationContext,
                        FailContext.PAIR,
                        FailReason.ERROR,
                        it.message,
                        deviceAddress,
                        name
                    )
                }).addTo(disposables).addTo(bleDisposables)
        }
    }

    private fun connectToDevice(device: BluetoothDevice) {
        // The type check result is observed on the main thread. True continues to pairing, false
        // shows the forbidden-device screen, and an error shows the generic failure.
        DwilenConnectionChecker.assertTargetIsDwilen3Type(device)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                when (it) {
                    true -> {
                        Logger.d("device ${device.name} is a dwilen3, continue process")
                        // Continue and the list flow already set PAIRING before calling here;
                        // applying it again would subscribe onPairing's listeners a second time.
                        if (mViewState != ViewState.PAIRING) setViewSate(ViewState.PAIRING)
                        pairToDevice(device)
                    }
                    false -> {
                        Logger.d("device ${device.name} is not a dwilen3, abort")
                        showDwilen4Failure(device)
                    }
                }
            }, {
                Logger.e(it)
                showGenericFailure()
                // The beacon uses the device's own address, since deviceAddress is updated only
                // later, in pairToDevice.
                Dwilen3BisApi.Beacon.generateFailBeacon(
                    applicationContext,
                    FailContext.PAIR,
                    FailReason.ERROR,
                    it.message,
                    device.address,
                    name
                )
            })
            .addTo(disposables)
    }

    private fun pairingDeviceRetry() {
        deviceToReTryManualPair?.let {
            // Does nothing when no retry device was stored. It confirms the bonded device is
            // usable, then registers it and starts the update service as pairToDevice does; a
            // failure removes the bond and the device and shows the wrong-PIN failure.
            DwilenConnectionChecker.assertValidConnection(it.address)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    showLinearList(false)
                    progressUndeterminate.show()
                    textViewSubtitle.text = getString(R.string.dwilen_device_try_pairing_format_dw3, deviceToReTryManualPair!!.name)
                    startTimer(60L, false)
                }
                .subscribe({
                    // deviceAddress is refreshed so beacons and onPaired use the retried device.
                    deviceAddress = deviceToReTryManualPair!!.address
                    Dwilen3BisApi.Device.addDevice(deviceToReTryManualPair!!, pinCode)
                    Dwilen3BisApi.Service.startServiceUpdateOnly(applicationContext, deviceToReTryManualPair!!.address)
                }, {
                    Logger.e(it)
                    DwilenConnectionChecker.removeBond(deviceToReTryManualPair!!.address)
                    Dwilen3BisApi.Device.unpairDevice(applicationContext)
                    Dwilen3BisApi.Beacon.generateFailBeacon(
                        applicationContext,
                        FailContext.PAIR,
                        FailReason.ERROR,
                        it.message,
                        deviceAddress,
                        name
                    )
                    showGenericFailure(R.string.dwilen_wrong_pin_code_dw3)
                }).addTo(disposables).addTo(bleDisposables)
        }
    }
    // endregion

    // region INNER CLASS
    class VerticalSpaceItemDecoration(private val verticalSpaceHeight: Int) : RecyclerView.ItemDecoration() {
        /**
         * Every item, the last one included, gets the same bottom gap, which is 4 dp as built in
         * onShowDevicesFound.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.bottom = verticalSpaceHeight
        }
    }
    // endregion
}
