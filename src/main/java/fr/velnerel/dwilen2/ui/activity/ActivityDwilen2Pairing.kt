/*
 * Finds and pairs a Bluetooth device, then hands off to the update screen. On creation it clears
 * any current device, stops the background service, reads a target name and PIN from the intent
 * and starts a scan that reports back through onDeviceFound. With a name, the matching device is
 * paired at once; without one, found devices collect in devices and a 5-second poll either pairs a
 * lone device or shows a list to choose from. pairToDevice arms a 40-second timeout and service
 * status events drive checkDeviceBond's retries. The shared success flag decides whether onDestroy
 * and onBackPressed unpair and send a cancel beacon.
 */
package fr.velnerel.dwilen2.ui.activity

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager

import com.bumptech.glide.Glide

import fr.velnerel.commondwilenlib.lib.beacon.FailContext
import fr.velnerel.commondwilenlib.lib.beacon.FailReason
import fr.velnerel.dwilen2.core.api.Dwilen2Api
import fr.velnerel.dwilen2.core.event.bluetoothEventsStateOnly
import fr.velnerel.dwilen2.core.event.dwilenChooseEvents
import fr.velnerel.dwilen2.core.event.dwilenDialogDismissedEvents
import fr.velnerel.dwilen2.core.event.dwilenServiceEvents
import fr.velnerel.dwilen2.core.event.eventDeviceSelectedManualPairing
import fr.velnerel.dwilen2.core.event.eventSearchingUpdate
import fr.velnerel.dwilen2.core.event.SearchingUpdateEvent
import fr.velnerel.dwilen2.core.ext.dip
import fr.velnerel.dwilen2.core.ext.gone
import fr.velnerel.dwilen2.core.ext.hide
import fr.velnerel.dwilen2.core.ext.show
import fr.velnerel.dwilen2.core.lib.R
import fr.velnerel.dwilen2.core.lib.background.DwilenServiceStatus
import fr.velnerel.dwilen2.core.lib.background.background.DwilenScanner
import fr.velnerel.dwilen2.core.lib.background.database.entities.important.DwilenDeviceR
import fr.velnerel.dwilen2.core.lib.util.Logger
import fr.velnerel.dwilen2.ui.adapter.AdapterDwilen2Pairing
import fr.velnerel.dwilen2.ui.utils.configure
import fr.velnerel.dwilen2.ui.utils.configureAll
import fr.velnerel.dwilen2.ui.utils.configureTitle
import fr.velnerel.dwilen2.ui.utils.setBoldFont
import fr.velnerel.dwilen2.ui.utils.setFont

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.plusAssign

import kotlinx.android.synthetic.main.activity_dwilen_pairing_dw2.*

import java.util.concurrent.TimeUnit

/**
 * Implements the scanner callback; this instance is passed to scanDevices in startScan.
 */
internal class ActivityDwilen2Pairing : AbstractActivity(), DwilenScanner.OnScanListener{

    /**
     * The single pending pairing or search timeout from startTimer; each new call replaces it and
     * hideHint disposes it.
     */
    private var timer: Disposable? = null
    /**
     * Set only when a Searching update event arrives; while false, onDestroy unpairs and
     * onBackPressed sends a cancel beacon.
     */
    private var success: Boolean = false
    private var finished: Boolean = false
    private var checkDeviceBondDisposable: Disposable? = null
    /**
     * Counts bonding retries in checkDeviceBond: at 0 the wait window is 10 s, afterwards 15 s,
     * and a failure once it has reached 3 ends with the wrong-PIN screen.
     */
    private var mAttemptsBadPin: Int = 0
    /**
     * Keeps the service-status subscription so removeTimer can take it out of disposables.
     */
    private var event: Disposable? = null

    /**
     * Target device compared with hexAddress in onDeviceFound; blank means list mode.
     */
    private var name: String = ""
    /**
     * Empty until pairToDevice stores the chosen device's MAC address; every fail beacon sends it.
     */
    private var id: String = ""
    private var pinCode: String = ""
    private var lastName: String = ""

    /**
     * Filled by onDeviceFound only in list mode; read by index in startWait5Sec and
     * dwilenChooseEvents.
     */
    private val devices = mutableListOf<DwilenDeviceR>()

    companion object {
        private const val TAG = "ActivityDwilen2Pairing"
        private const val DWILEN_PREFIX = "DWILEN"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps the screen awake while searching and pairing can run for tens of seconds.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Clears any current device and stops the service before a fresh pairing; pairToDevice
        // restarts the service later.
        Dwilen2Api.Device.clear()
        Dwilen2Api.Service.stopAndUnschedule(applicationContext)

        name = intent.getStringExtra("KEY_DWILEN_NAME") ?: ""
        pinCode = intent.getStringExtra("KEY_DWILEN_PIN") ?: ""
        // Example: name "AB12CD34" gives lastName "CD34", shown by startScan as "DWILEN-CD34".
        lastName = if (name.isNotBlank()) name.takeLast(4) else ""

        Glide.with(this).load(R.drawable.ic_dwilen_2).into(imageViewIconStep)

        // Bluetooth turning on restarts the whole scan; turning off hides the list, forgets
        // collected devices and stops scanning, so a later STATE_ON starts from an empty list.
        bluetoothEventsStateOnly.subscribe({ state: Int? ->
            when (state) {
                BluetoothAdapter.STATE_ON -> startScan()
                BluetoothAdapter.STATE_OFF -> {
                    showLinearList(false)
                    devices.clear()
                    Dwilen2Api.Device.stopScan()
                }
                else -> {
                }
            }
        }, { throwable: Throwable? -> Logger.e(TAG, throwable) })
                .addTo(disposables)

        // After a dialog is dismissed, polling for found devices resumes.
        dwilenDialogDismissedEvents.subscribe({
            startWait5Sec()
        }, { throwable: Throwable? -> Logger.e(TAG, throwable) })
                .addTo(disposables)

        recyclerView.layoutManager = LinearLayoutManager(applicationContext)
        recyclerView.isNestedScrollingEnabled = false
        // Adds a 4 dp gap below every row.
        recyclerView.addItemDecoration(VerticalSpaceItemDecoration(dip(4f).toInt()))

        // The first scan starts right away, without waiting for a Bluetooth state event.
        startScan()

        // DISCOVERED and PAIRING_REQUEST both start the bond check; DISCONNECTED and TIMEOUT
        // restart the service, and TIMEOUT also unpairs and sends a PAIR error beacon first.
        event = dwilenServiceEvents.subscribe({
            when (it) {
                DwilenServiceStatus.DISCOVERED -> checkDeviceBond()
                DwilenServiceStatus.PAIRING_REQUEST -> checkDeviceBond()
                DwilenServiceStatus.DISCONNECTED -> {
                    Dwilen2Api.Service.startUpdateOnlyFromAppForeground(this, true)
                }
                DwilenServiceStatus.TIMEOUT -> {
                    Dwilen2Api.Device.unpair(applicationContext)

                    Logger.e(TAG, "Error service stopped")

                    Dwilen2Api.Beacon.generateAndSendFailBeacon(
                            applicationContext,
                            FailContext.PAIR,
                            FailReason.ERROR,
                            "Timeout while trying to connect to dwilen",
                            id,
                            name
                    )

                    Dwilen2Api.Service.startUpdateOnlyFromAppForeground(this, true)
                }
                else -> Logger.d(TAG, "status ${it.name}")
            }
        }, { throwable: Throwable? ->
            Logger.e(TAG, throwable)
        })
                .addTo(disposables)

        dwilenChooseEvents.subscribe({
            // The emitted value is an index into devices, paired as a manual choice.
            pairToDevice(devices[it], true)
        }, { throwable: Throwable? ->
            Logger.e(TAG, throwable)
        })
                .addTo(disposables)

        // The adapter is set in displayListDevices; nothing happens while no device is selected.
        buttonConfirm?.setOnClickListener {
            (recyclerView.adapter as AdapterDwilen2Pairing).getDeviceSelected()?.let {
                pairToDevice(it, true)
            }
        }

        eventDeviceSelectedManualPairing.subscribe({
            // The button is enabled only while the selection event carries a non-empty string.
            buttonConfirm?.isEnabled = it != ""
        }, { throwable: Throwable? ->
            Logger.e(TAG, throwable)
        })
                .addTo(disposables)
    }

    /**
     * Stops scanning and drops the timer and service subscriptions; a device stays paired only
     * when success was set, and the service is stopped if no device remains paired.
     */
    override fun onDestroy() {
        super.onDestroy()
        removeTimer()
        Dwilen2Api.Device.stopScan()

        if (!success) Dwilen2Api.Device.unpair(applicationContext)
        if (!Dwilen2Api.Device.hasPairedDevice()) Dwilen2Api.Service.stopAndUnschedule(applicationContext)
    }

    override fun getLayoutId(): Int = R.layout.activity_dwilen_pairing_dw2

    override fun getShowHomeAsUp(): Boolean = true

    /**
     * Applies fonts and the configured background colour; the status bar uses the same colour.
     */
    override fun configureView() {
        ActivityDwilenPairing_TextView_ProblemTitle.setBoldFont(this)
        ActivityDwilenPairing_TextView_ProblemDescription.setFont(this)
        ActivityDwilenPairing_TextView_Hint.setFont(this)
        constraintLayout.setBackgroundColor(Dwilen2Api.Style.getBackgroundColor(this))

        // titles
        textViewPairingTitle.configureTitle(this)
        textViewSubtitle.configure(this)

        // buttons
        buttonConfirm.configureAll(this)
        buttonNext.configureAll(this)

        // status bar
        (Dwilen2Api.Style.getBackgroundColor(this)).let {
            window.statusBarColor = it
        }
    }

    /**
     * Named mode: each callback whose hexAddress equals name goes straight to pairToDevice as a
     * QR-code pairing, which also stops the scan. List mode: the device is appended and the
     * adapter refreshed only while the list is visible.
     */
    override fun onDeviceFound(device: DwilenDeviceR, rssi: Int, record: ByteArray) {
        if (name.isNotBlank()) {
            if (device.hexAddress == name) pairToDevice(device)
        } else {
            devices.add(device)
            if (recyclerView.visibility == View.VISIBLE) {
                (recyclerView.adapter as? AdapterDwilen2Pairing)?.let { adapter ->
                    adapter.update(devices)
                }
            }
        }
    }

    /**
     * Pushes None before subscribing so that, if the relay replays its latest value, a Searching
     * left from an earlier run does not open the update screen.
     */
    override fun startDisposable(onStartDisposables: CompositeDisposable) {
        super.startDisposable(onStartDisposables)

        eventSearchingUpdate.accept(SearchingUpdateEvent.None)
        eventSearchingUpdate
                .observeOn(AndroidSchedulers.mainThread())
                .filter { it == SearchingUpdateEvent.Searching }
                .subscribe({
                    // Set before finish so onDestroy keeps the device paired.
                    success = true
                    startActivity(ActivityDwilen2Update.getIntent(applicationContext, id))
                    Logger.d(TAG, "Update found")
                    finish()
                }, {
                    // A failing update lookup sends a LOOKUP_FOTA beacon carrying the error
                    // message.
                    Dwilen2Api.Beacon.generateAndSendFailBeacon(
                            applicationContext,
                            FailContext.LOOKUP_FOTA,
                            FailReason.ERROR,
                            it.message,
                            id,
                            name
                    )
                    Logger.e(TAG, it)
                })
                .addTo(onStartDisposables)
    }

    override fun onDeviceUpdated(device: DwilenDeviceR, rssi: Int, record: ByteArray) {
    }

    /**
     * Beacon context follows the stage reached: scan stopped means a pairing was under way (PAIR);
     * scan running with devices in the adapter means the list was shown (DEVICE_LIST); otherwise
     * still searching (SEARCH). With success set, it only finishes.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (!success) {
            when {
                !Dwilen2Api.Device.isScanRunning() -> {
                    Dwilen2Api.Device.unpair(applicationContext, true)
                    Dwilen2Api.Beacon.generateAndSendFailBeacon(
                            applicationContext,
                            FailContext.PAIR,
                            FailReason.CANCEL,
                            null,
                            id,
                            name
                    )
                }
                (recyclerView.adapter as? AdapterDwilen2Pairing)?.devices.isNullOrEmpty().not() -> {
                    Dwilen2Api.Device.unpair(applicationContext, true)
                    Dwilen2Api.Beacon.generateAndSendFailBeacon(
                            applicationContext,
                            FailContext.DEVICE_LIST,
                            FailReason.CANCEL,
                            null,
                            id,
                            name
                    )
                }
                else -> {
                    Dwilen2Api.Device.unpair(applicationContext, true)
                    Dwilen2Api.Beacon.generateAndSendFailBeacon(
                            applicationContext,
                            FailContext.SEARCH,
                            FailReason.CANCEL,
                            null,
                            id,
                            name
                    )
                }
            }
        } else goHome()
    }

    /**
     * Resets the search UI, then in list mode starts the 5-second poll, while named mode only
     * changes the subtitle to "DWILEN-" plus lastName. The 40-second timeout is armed before the
     * scan begins.
     */
    private fun startScan() {
        Logger.d(TAG, "Start scan...")
        textViewPairingTitle.setText(R.string.dwilen_connection_title_dw2)
        textViewSubtitle.text = getString(R.string.dwilen_device_search_no_name_dw2)
        buttonNext.gone()
        progressUndeterminate.show()
        if (name.isBlank()) {
            startWait5Sec()
        } else {
            textViewSubtitle.text = getString(R.string.dwilen_device_search_format_dw2, "$DWILEN_PREFIX-$lastName")
        }
        startTimer(40)
        Dwilen2Api.Device.scanDevices(applicationContext, this)
    }

    /**
     * Disposing the previous timer keeps only one timeout pending; subscribing also hides the
     * hint.
     */
    private fun startTimer(time: Long) {
        timer?.dispose()
        timer = Flowable.timer(time, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    hideHint()
                }
                .subscribe({
                    // On expiry: scan still running with listed devices gives DEVICE_LIST, running
                    // with none gives SEARCH, and a stopped scan (pairToDevice stops it) gives
                    // PAIR; a timeout of 40 gives "after 40s" in the message.
                    when {
                        Dwilen2Api.Device.isScanRunning() -> {
                            when {
                                (recyclerView.adapter as? AdapterDwilen2Pairing)?.devices.isNullOrEmpty().not() -> {
                                    Dwilen2Api.Device.unpair(applicationContext)
                                    Dwilen2Api.Beacon.generateAndSendFailBeacon(
                                            applicationContext,
                                            FailContext.DEVICE_LIST,
                                            FailReason.TIMEOUT,
                                            "No devices found",
                                            id,
                                            name
                                    )
                                }
                                else -> {
                                    Dwilen2Api.Device.unpair(applicationContext)
                                    Dwilen2Api.Beacon.generateAndSendFailBeacon(
                                            applicationContext,
                                            FailContext.SEARCH,
                                            FailReason.TIMEOUT,
                                            "Did not found a device after ${time}s",
                                            id,
                                            name
                                    )
                                }
                            }
                        }
                        else -> {
                            Dwilen2Api.Beacon.generateAndSendFailBeacon(
                                    applicationContext,
                                    FailContext.PAIR,
                                    FailReason.TIMEOUT,
                                    "Did not connect to device after ${time}s",
                                    id,
                                    name
                            )
                        }
                    }
                    // The hint appears only after a timeout so the user can see how to fix the
                    // problem.
                    showHint()
                }, {
                    Logger.e(TAG, it)
                })
                .addTo(disposables)
    }

    /**
     * Each call adds a new timer to disposables; with no devices it reschedules itself, so polling
     * repeats every 5 s until a device appears or the disposables are cleared. One device is
     * paired automatically as manual; two or more are shown as a list.
     */
    private fun startWait5Sec() {
        disposables += Observable.timer(5, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                when {
                    devices.size == 0 -> startWait5Sec()
                    devices.size == 1 -> pairToDevice(devices[0], true)
                    else -> {
                        displayListDevices(devices)
                    }
                }
            }, { throwable: Throwable? ->
                Logger.e(TAG, throwable)
            })
    }

    /**
     * Stops the progress display and shows the list, with the adapter built over the given list.
     */
    private fun displayListDevices(devices: MutableList<DwilenDeviceR>) {
        progressUndeterminate.hide()
        buttonNext.hide()
        hideHint()
        textViewSubtitle.text = ""

        // show list
        showLinearList(true)

        recyclerView.adapter = AdapterDwilen2Pairing(devices)
    }

    /**
     * Animates the hint panel into view inside constraintLayout.
     */
    private fun showHint() {
        TransitionManager.beginDelayedTransition(constraintLayout)
        linearLayoutPairingIssue.show()
    }

    /**
     * Also cancels the pending timeout, so hiding the hint stops any timeout beacon.
     */
    private fun hideHint() {
        TransitionManager.beginDelayedTransition(constraintLayout)
        timer?.dispose()
        linearLayoutPairingIssue.gone()
   }

    /**
     * Hidden list: the icon sits above guidelineMid and the title's top is tied to it, centring
     * both. Shown list: the icon sits 32 dp above the title and the title 32 dp above the list.
     * requestLayout is needed because the LayoutParams are changed in place.
     */
    private fun showLinearList(show: Boolean) {
        if (!show) {
            linearLayoutPairingDeviceList.gone()

            // icon
            (imageViewIconStep.layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomToTop = guidelineMid.id
            }
            imageViewIconStep.requestLayout()

            // title
            (textViewPairingTitle.layoutParams as ConstraintLayout.LayoutParams).apply {
                topToTop = guidelineMid.id
                // Unsets the constraints set by the list branch so the two layouts do not mix.
                topToBottom = ConstraintSet.UNSET
                bottomToTop = ConstraintSet.UNSET
                bottomMargin = ConstraintSet.UNSET
            }
            textViewPairingTitle.requestLayout()
        } else {
            linearLayoutPairingDeviceList.show()

            // icon
            (imageViewIconStep.layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomToTop = textViewPairingTitle.id
                bottomMargin = dip(32f).toInt()
            }
            imageViewIconStep.requestLayout()

            // title
            (textViewPairingTitle.layoutParams as ConstraintLayout.LayoutParams).apply {
                topToTop = ConstraintSet.UNSET
                bottomToTop = linearLayoutPairingDeviceList.id
                bottomMargin = dip(32f).toInt()
            }
            textViewPairingTitle.requestLayout()
        }
    }

    /**
     * manual defaults to false, giving QR_CODE; only named mode uses the default.
     */
    private fun pairToDevice(device: DwilenDeviceR, manual: Boolean = false) {
        // Re-arms the 40-second timeout; with the scan stopped, an expiry counts as a PAIR
        // timeout.
        startTimer(40)
        Dwilen2Api.Device.stopScan()
        // Stored before pairing so later beacons carry this device.
        id = device.macAddress
        device.pair(pinCode, if (manual) DwilenDeviceR.PAIRMETHOD.MANUAL else DwilenDeviceR.PAIRMETHOD.QR_CODE)
        // Example: MAC "AA:BB:CC:DD:EE:FF" keeps the last two groups, giving "-EEFF" and a
        // subtitle of "DWILEN-EEFF".
        val prettyId = "-${device.macAddress.split(":").takeLast(2).joinToString("")}"
        showLinearList(false)
        progressUndeterminate.show()
        textViewSubtitle.text = getString(R.string.dwilen_device_try_pairing_format_dw2, "$DWILEN_PREFIX$prettyId")
        // Restarts the service, whose status events then drive checkDeviceBond.
        Dwilen2Api.Service.startUpdateOnlyFromAppForeground(this, true)
    }

    /**
     * RxJava's CompositeDisposable.remove also disposes what it removes, ending the timeout and
     * service-status subscriptions.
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
     * Leaves the screen in an error state: progress hidden, error icon and message shown, service
     * stopped, device unpaired, and Next closes the activity.
     */
    private fun showFailure(text: Int = R.string.dwilen_device_pairing_failure_dw2) {
        finished = true

        // failure
        TransitionManager.beginDelayedTransition(constraintLayout)

        hideHint()

        progressUndeterminate.hide()
        Glide.with(this).load(R.drawable.ic_bounding_error).into(imageViewIconStep)
        textViewPairingTitle.setText(R.string.dwilen_setup_failure_title_dw2)
        textViewSubtitle.setText(text)

        // button
        buttonNext.show()

        showLinearList(false)

        Dwilen2Api.Service.stopAndUnschedule(applicationContext)
        Dwilen2Api.Device.unpair(applicationContext)

        buttonNext.setOnClickListener {
            finish()
        }
    }

    /**
     * Does nothing when the device is already bonded. Otherwise it polls every 2 s, and take(1)
     * ends at the first bonded reading; success only logs.
     */
    private fun checkDeviceBond() {
        val device = Dwilen2Api.Device.pairedDevice

        if (device != null) {
            if (device.bondState != BluetoothDevice.BOND_BONDED) {
                //Si mAttemptsBadPin à zero on attend 10 sec, sinon 15 sec.
                val timeoutSeconds = if (mAttemptsBadPin == 0) 10 else 15

                //Si une tentative de check déjà en cours, on l'annule.
                checkDeviceBondDisposable?.dispose()

                checkDeviceBondDisposable = Observable.interval(2, TimeUnit.SECONDS)
                        .filter {
                            Logger.d(TAG, "Pairing waited 2 seconds bondState : ${device.bondState}")
                            (device.bondState == BluetoothDevice.BOND_BONDED)
                        }
                        .timeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
                        .take(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            Logger.d(TAG, "Success bondState ${device.bondState}")
                        }, {
                            Logger.d(TAG, "Failure bondState ${device.bondState}")

                            // The state is checked again because bonding may finish just as the
                            // window expires.
                            if (device.bondState != BluetoothDevice.BOND_BONDED) {
                                Logger.e(TAG, "Failure bonding to device $it")

                                // Counts 0, 1 and 2 retry, re-pairing as manual and checking
                                // again; once it reaches 3, the next failure unpairs, shows the
                                // wrong-PIN message and sends a PAIR beacon.
                                if (mAttemptsBadPin < 3) {
                                    Logger.d(TAG, "Trying n°$mAttemptsBadPin")
                                    mAttemptsBadPin++
                                    pairToDevice(device, manual = true)
                                    checkDeviceBond()
                                } else {
                                    Dwilen2Api.Device.unpair(applicationContext)
                                    showFailure(R.string.dwilen_wrong_pin_code_dw2)
                                    Dwilen2Api.Beacon.generateAndSendFailBeacon(
                                            applicationContext,
                                            FailContext.PAIR,
                                            FailReason.ERROR,
                                            "Failure wrong pin",
                                            id,
                                            name
                                    )
                                }
                            }
                        })
                        .addTo(disposables)
            }
        } else {
            // No paired device means no bond to wait for; the event is only logged.
            Logger.e(TAG, "Device null for pairing request")
        }
    }

    private fun goHome() {
        finish()
    }

    /**
     * Adds a fixed bottom offset below every item, the last one included.
     */
    class VerticalSpaceItemDecoration(private val verticalSpaceHeight: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.bottom = verticalSpaceHeight
        }
    }
}
