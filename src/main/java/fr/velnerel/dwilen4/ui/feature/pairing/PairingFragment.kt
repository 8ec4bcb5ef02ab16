/*
 * Runs the screen where a user picks a nearby Dwilen device over Bluetooth LE and starts pairing
 * with it. onActivityCreated subscribes to the view model's scan state, adapter state,
 * device-to-connect stream and hint event. Scan results fill a list sorted by signal strength.
 * Errors and a Bluetooth adapter that turns off switch the screen into a failure layout, and
 * turning the adapter back on restores it. Pairing starts either automatically from
 * deviceToConnect or from the throttled confirm button after a selection. Both paths reach
 * startPairing, which hands the device name to PairingManager and finishes the host activity.
 */
package fr.velnerel.dwilen4.ui.feature.pairing

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.jakewharton.rxbinding3.view.clicks
import com.polidea.rxandroidble2.RxBleAdapterStateObservable
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException

import fr.velnerel.dwilen4.core.PairingManager
import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.ui.activity.dwilenScan.ActivityDwilenScanViewModel
import fr.velnerel.dwilen4.ui.activity.dwilenScan.PairingViewItem
import fr.velnerel.dwilen4.ui.dialog.DialogDwilenCanNotPair
import fr.velnerel.dwilen4.ui.fragment.AbstractFragment
import fr.velnerel.dwilen4.ui.utils.hide
import fr.velnerel.dwilen4.ui.utils.setBoldFont
import fr.velnerel.dwilen4.ui.utils.setFont
import fr.velnerel.dwilen4.ui.utils.show
import fr.velnerel.dwilen4.ui.utils.showOrGone

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import kotlinx.android.synthetic.main.fragment_dwilen_scan_dw4.*

import org.kodein.di.direct
import org.kodein.di.instance

class PairingFragment : AbstractFragment(), PairingAdapter.OnDwilenSelectedListener {

    override val layoutId = R.layout.fragment_dwilen_scan_dw4

    /**
     * Resolved from the Kodein container when the fragment is constructed, so
     * Dwilen4Api.lateInitKodein must already be set up by then; onDestroy stops its scan and
     * clears it.
     */
    private val viewModel: ActivityDwilenScanViewModel = Dwilen4Api.lateInitKodein.direct.instance()

    /**
     * Built on the first non-null scan result and reused for every later list.
     */
    private lateinit var adapter: PairingAdapter

    /**
     * Holds the confirm-button subscription for the current selection so that a new selection can
     * replace it.
     */
    private var confirmClickDisposable: Disposable? = null

    /**
     * Each subscription is added to disposables, so all of them share that container's lifetime.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeScanResults()
        handleBleConnectionState()
        observeDeviceToConnect()

        viewModel.showHintEvent
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                dwilen4_tip?.visibility = View.VISIBLE
            }
            .addTo(disposables)
    }

    /**
     * The scan is stopped before the view model is cleared, so no scan keeps running after this
     * screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.stopBleScan()
        viewModel.clear()
    }

    private fun observeScanResults() {
        // The fragment's view is the lifecycle owner here, so updates follow this fragment's view
        // rather than the activity's lifecycle.
        viewModel.uiScanStateLiveData.observe(viewLifecycleOwner) { uiScanState ->
            uiScanState.result?.let { initRecyclerView(it) }
            // Result and error are checked independently, so a state carrying both updates the
            // list and then shows the failure layout.
            uiScanState.error?.let { showFailure(it) }
        }
    }

    private fun initRecyclerView(pairingDeviceList: List<PairingViewItem>) {
        // The adapter and layout manager are attached only once; later results only submit a new
        // list.
        if (!::adapter.isInitialized) {
            adapter = PairingAdapter(this).also {
                pairingRecyclerView.adapter = it
                pairingRecyclerView.layoutManager = LinearLayoutManager(pairingRecyclerView.context)
            }
        }

        // Strongest signal comes first, so a device at -40 is listed above one at -70.
        // displayLiveData gets the unsorted list but reads only its size.
        adapter.submitList(pairingDeviceList.sortedByDescending { it.rssiSignalStrength })
        displayLiveData(pairingDeviceList)
    }

    private fun displayLiveData(pairingDeviceList: List<PairingViewItem>) {
        // The list container is hidden when there are no devices and shown otherwise.
        recyclerView_container.showOrGone(pairingDeviceList.isNotEmpty())
        // Useful for large list, this ensure that scrolling inside scrollView does not conflict with recyclerView
        pairingRecyclerView.isNestedScrollingEnabled = pairingDeviceList.size > 10
    }

    private fun observeDeviceToConnect() {
        // Devices without a name are filtered out, so the !! below cannot throw. The scan is
        // stopped before pairing starts automatically, with no user confirmation.
        viewModel.deviceToConnect
                .filter { it.bleDevice.name != null }
                .map {
                    it.bleDevice.name!!
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribe { deviceName ->

                    viewModel.stopBleScan()

                    startPairing(deviceName)

                }.addTo(disposables)
    }

    /**
     * Each selection re-enables the button and removes the previous click subscription;
     * CompositeDisposable.remove also disposes it, so only the latest item is confirmed.
     * throttleFirst passes the first tap and drops further taps for 2.5 seconds, for example a
     * double tap 300 ms apart.
     */
    override fun onDwilenSelectedListener(mSelectedItem: PairingViewItem) {
        viewModel.setSelectedItem(mSelectedItem)
        fragmentDwilenScan_buttonConfirm.isEnabled = true
        confirmClickDisposable?.let { disposables.remove(it) }
        confirmClickDisposable = fragmentDwilenScan_buttonConfirm.clicks()
                .throttleFirst(2500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    viewModel.stopBleScan()
                    onCLickButtonPairContinue(mSelectedItem)
                }.addTo(disposables)
    }

    private fun onCLickButtonPairContinue(item: PairingViewItem) {

        // A fixed set of fifteen strings that is compared as a whole against the configured login.
        val listUserId = listOf(
            "6e8482fa5b9e7050da6a6f5ebbfacf7731f101505dd470149005d4cb9b8b0c8c",
            "1b026a3e9186039992b7441dd63c437016a285704d149ec18858de19f936e91e",
            "5e3ae739c57bb56e64609b647221a531573383698f1effbe3415c58182741c86",
            "aac5bb0ff859788c4a85a7690416a3ab4e6508+b21b472b54777ddaddf454d70f",
            "a8bb4a31ebede57e0516f9b13fab4dd006a666459a2600ad576bd384fbdfcba9",
            "f0697f72f04f50199233106d700d3a2c2aaa56d2c8c2ef14528ef6832b67faef",
            "1f3c46d2af89a3123f003a8ecc11887373b7b734d5960467be1a119d842540ef",
            "bccf1743748020d79a1b24d444c305d8c228943a337017169ba8b8b3ebee12e3",
            "97af61f2009aebd29578be6e8a711e7956b3902aa3024d1e09d58d5aeda7edf5",
            "d99db2822ef56cb93fac88062319d3c156ad734315bccdb8683570c48e8003ab",
            "3f937a632ea4212e1736ed173424a3c51f602c212f8bea17e26105457619f21f",
            "64df8256a13b41183c222dc992007860439f80b9c4f83263a136c30af1e4c087",
            "95e65fbe805365680141796f4725cd9c000842235efda54ad1d5d161f40c7efa",
            "6425fa2c3c189c7b0e6ec81aae5a19b79376bb25a3fb8eeb52695817ec9f4551",
            "8f428d3018d181f657523e4e425cef7d2f4048e9b117f982b2eae3a2a2f431ff"
        )

        // A login found in this list skips the lock check below; a null login is compared as an
        // empty string.
        val isUserIdBuild = listUserId.contains(Dwilen4Api.configurationProvider.login ?: "")

        if (isUserIdBuild) {
            startPairing(item.deviceName)
        } else if (!isUserIdBuild) {
            // A locked item shows DialogDwilenCanNotPair instead of pairing; if fragmentManager is
            // null, nothing is shown and nothing happens.
            if (item.lockIconVisible) {
                fragmentManager?.run {
                    DialogDwilenCanNotPair().show(this, null)
                }
            } else {
                startPairing(item.deviceName)
            }
        }
    }

    /**
     * The exception type picks the message: a BLE disconnect asks the user to wait for Bluetooth,
     * a timeout reports that no device was found, and anything else gives a generic pairing
     * failure. The list, button, tip and spinner are then hidden.
     */
    private fun showFailure(throwable: Throwable) {
        Logger.d("Failure on PairingFragment cause $throwable")
        when (throwable) {
            is BleDisconnectedException -> textView4.setText(R.string.dwilen_notification_waiting_bluetooth_dw4)
            is TimeoutException -> textView4.setText(R.string.dwilen_setup_no_device_found_fail_dw4)
            else -> textView4.setText(R.string.dwilen_device_pairing_failure_dw4)
        }
        recyclerView_container.visibility = View.GONE
        fragmentDwilenScan_buttonConfirm.visibility = View.GONE
        dwilen4_tip.visibility = View.GONE
        progress_dwilen4_scan_undeterminate.hide()
        imageViewIconStep.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_bounding_error))
        textViewChooseDeviceTitle.setText(R.string.dwilen_setup_failure_title_dw4)
        textView4.show()
    }

    /**
     * Only STATE_ON and STATE_OFF are handled; other adapter states are ignored. STATE_OFF reuses
     * showFailure with a new BleDisconnectedException so that the waiting-for-Bluetooth text
     * appears.
     */
    private fun handleBleConnectionState() {
        viewModel.bleState
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { bleAdapterState ->

                if (bleAdapterState == RxBleAdapterStateObservable.BleAdapterState.STATE_ON) {
                    continueProcessAfterFailure()
                } else if(bleAdapterState == RxBleAdapterStateObservable.BleAdapterState.STATE_OFF){
                    viewModel.stopBleScan()
                    showFailure(BleDisconnectedException())
                }
            }
            .addTo(disposables)
    }

    companion object {

        const val ARG_NAME = "name"

        /**
         * The flag is stored in the fragment arguments under ARG_NAME, so it is kept when the
         * fragment is recreated.
         */
        fun newInstance(comeFromWizard: Boolean): PairingFragment {

            val pairingFragment = PairingFragment()

            val bundle = Bundle()
            bundle.putBoolean(ARG_NAME, comeFromWizard)

            pairingFragment.arguments = bundle

            return pairingFragment
        }
    }

    override fun setScreenAnalytics() {
        // Not implemented
    }

    /**
     * Applies the style colours and fonts, resets the description and icon, and leaves the confirm
     * button disabled until onDwilenSelectedListener enables it.
     */
    override fun configureView() {
        requireActivity().runOnUiThread {

            val backgroundColor = Dwilen4Api.Style.getBackgroundColor(requireContext())
            view10.setBackgroundColor(backgroundColor)
            dwilen4_tip_title.setTextColor(backgroundColor)

            val fontColor = Dwilen4Api.Style.getFontColor(requireContext())
            textViewChooseDeviceTitle.setTextColor(fontColor)
            textView4.setTextColor(fontColor)
            progress_dwilen4_scan_undeterminate.indeterminateTintList = ColorStateList.valueOf(fontColor)

            fragmentDwilenScan_buttonConfirm.setTextColor(fontColor)

            textViewChooseDeviceTitle.setBoldFont(requireContext())
            textView4.setFont(requireContext())

            textView4.text = getString(R.string.fragment_scan_select_dwilen_desc_dw4)
            Glide.with(this)
                    .load(R.drawable.dwilen)
                    .centerInside()
                    .into(imageViewIconStep)

            fragmentDwilenScan_buttonConfirm.isEnabled = false
        }
    }

    /**
     * Undoes the visible changes made by showFailure. The tip stays hidden until showHintEvent
     * fires again, and the confirm button keeps whatever enabled state it had.
     */
    private fun continueProcessAfterFailure(){
        Glide.with(this)
            .load(R.drawable.dwilen)
            .centerInside()
            .into(imageViewIconStep)
        progress_dwilen4_scan_undeterminate.show()
        textViewChooseDeviceTitle.setText(R.string.fragment_scan_select_dwilen_title_dw4)
        textView4.setText(R.string.fragment_scan_select_dwilen_desc_dw4)
        textView4.show()
        recyclerView_container.visibility = View.VISIBLE
        fragmentDwilenScan_buttonConfirm.visibility = View.VISIBLE
    }

    /**
     * Shows the Dwilen connection for the given device and finishes the activity
     *
     * @param deviceName name of the device to connect to
     */
    private fun startPairing(deviceName: String) {
        // PairingManager is resolved from Kodein on each call rather than kept in a field.
        val pairingManager: PairingManager = Dwilen4Api.lateInitKodein.direct.instance<PairingManager>()
        pairingManager.showDwilenConnexion(requireContext(), deviceName)
        // Does nothing if the fragment is no longer attached to an activity.
        activity?.finish()
    }
}
