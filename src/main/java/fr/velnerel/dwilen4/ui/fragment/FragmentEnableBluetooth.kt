/*
 * Shows a screen asking the user to turn Bluetooth on, and closes its host activity as soon as
 * Bluetooth is usable. Two paths can close it: an adapter-state stream that finishes the activity
 * when the adapter reports STATE_ON, and onResume, which checks the BluetoothIssue from
 * IssueManager each time the screen comes back to the foreground. The enable button either
 * launches the system enable request and shows a progress indicator, or finishes at once if the
 * issue is already OK. onActivityResult hides that indicator again. A skip button, shown only when
 * a device is already paired, also finishes the activity.
 */
package fr.velnerel.dwilen4.ui.fragment

import android.view.View
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.jakewharton.rxbinding3.view.clicks
import com.polidea.rxandroidble2.RxBleAdapterStateObservable

import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.diagnostic.IssueManager
import fr.velnerel.dwilen4.core.diagnostic.issues.BluetoothIssue
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.ui.utils.configure
import fr.velnerel.dwilen4.ui.utils.configureTitle
import fr.velnerel.dwilen4.ui.utils.gone
import fr.velnerel.dwilen4.ui.utils.show
import fr.velnerel.dwilen4.ui.utils.showOrGone

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * Page to let the user enable bluetooth if needed
 * Action : - info about Dwilen4
 * - Bluetooth button to enable it
 */
class FragmentEnableBluetooth : AbstractFragment() {

    /**
     * Request code sent with the enable intent; onActivityResult here does not compare it, so any
     * result hides the progress indicator.
     */
    private val MY_BLUETOOTH_ENABLE_REQUEST_ID = 102
    /**
     * Holds only the adapter-state subscription and is disposed in onDestroy; the click
     * subscriptions go to the inherited disposables instead.
     */
    private val mCompositeDisposable: CompositeDisposable = CompositeDisposable()

    companion object {
        // Each read of newInstance builds a new fragment, since it is a getter rather than a
        // stored value.
        val newInstance: FragmentEnableBluetooth
            get() = FragmentEnableBluetooth()
    }

    override fun setScreenAnalytics() {
    }

    override val layoutId: Int
        get() = R.layout.fragment_enable_bluetooth

    /**
     * Applies the Dwilen4Api.Style background and font colors to the container and enable button,
     * plus the shared title and body text styling.
     */
    override fun configureView() {
        this.requireView().findViewById<ConstraintLayout>(R.id.ble_permission_fragment_container)
            .setBackgroundColor(Dwilen4Api.Style.getBackgroundColor(requireContext()))
        this.requireView().findViewById<Button>(R.id.buttonDwilenBleEnable)
            .setTextColor(Dwilen4Api.Style.getFontColor(requireContext()))
        this.requireView().findViewById<TextView>(R.id.textViewChooseDeviceTitle).configureTitle(requireContext())
        this.requireView().findViewById<TextView>(R.id.textView4).configure(requireContext())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Adapter-state events are delivered on the main thread because the handler touches views
        // and finishes the activity; only STATE_ON has an effect, other states are ignored, and
        // errors are only logged.
        RxBleAdapterStateObservable(requireContext())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe({ bleAdapterState ->
                if (bleAdapterState == RxBleAdapterStateObservable.BleAdapterState.STATE_ON) {
                    requireView().findViewById<ProgressBar>(R.id.bluetooth_dwilen4_progress_indicator)
                        .gone()
                    requireActivity().finish()
                }
            }) {
                Logger.e(it)
            }
            .addTo(mCompositeDisposable)

        Glide.with(this).load(R.drawable.ic_dwilen_4)
            .into(requireView().findViewById<ImageView>(R.id.imageViewIconStep))

        // Bluetooth button
        requireView().findViewById<View>(R.id.buttonDwilenBleEnable).clicks()
            .throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // first throws NoSuchElementException if IssueManager holds no BluetoothIssue, so
                // a tap relies on one being registered. throttleFirst(2500 ms) lets the first tap
                // through and drops the taps that follow within 2.5 s: taps at 0 s and 1 s give
                // one request, and a tap at 3 s gives another.
                val bleIssue = IssueManager.issues.first { it is BluetoothIssue }
                // Only an explicit false starts the enable request; any other result is taken as
                // Bluetooth already usable and closes the screen.
                if (bleIssue.isOk() == false) {
                    //starting Intent to enable bluetooth
                    val intentOpenBluetoothSettings = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    startActivityForResult(
                        intentOpenBluetoothSettings,
                        MY_BLUETOOTH_ENABLE_REQUEST_ID
                    )
                    // The indicator stays visible until onActivityResult or the STATE_ON event
                    // hides it.
                    requireView().findViewById<ProgressBar>(R.id.bluetooth_dwilen4_progress_indicator)
                        .show()
                } else {
                    requireView().findViewById<ProgressBar>(R.id.bluetooth_dwilen4_progress_indicator)
                        .gone()
                    requireActivity().finish()
                }
            }.addTo(disposables)

        val buttonEnableBluetoothSkip =
            requireView().findViewById<Button>(R.id.buttonEnableBluetoothSkip)
        // The skip button is offered only when a device is already paired.
        buttonEnableBluetoothSkip.showOrGone(DwilenDevice.hasDevicePaired())

        requireView().findViewById<View>(R.id.buttonEnableBluetoothSkip).clicks().throttleFirst(
            2500,
            TimeUnit.MILLISECONDS
        )
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe { requireActivity().finish() }
            .addTo(disposables)
    }

    /**
     * Handle the result from the request to enable bluetooth
     *
     * @param requestCode The integer request code originally supplied to
     * startActivityForResult(), allowing you to identify who this
     * result came from.
     * @param resultCode The integer result code returned by the child activity
     * through its setResult().
     * @param data An Intent, which can return result data to the caller
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Hides the indicator whatever the result code; closing on success is left to the
        // adapter-state stream and onResume.
        super.onActivityResult(requestCode, resultCode, data)
        // Unused intent data
        requireView().findViewById<ProgressBar>(R.id.bluetooth_dwilen4_progress_indicator).gone()
    }

    /**
     * Close the screen when bluetooth is no longer reported as an issue
     */
    override fun onResume() {
        super.onResume()
        // onResume also runs after the system enable dialog closes, so the screen finishes there
        // if Bluetooth is now reported OK.
        val bleIssue = IssueManager.issues.first { it is BluetoothIssue }
        // Anything but an explicit false closes the screen.
        if (bleIssue.isOk() != false) {
            requireActivity().finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes only the adapter-state subscription held in mCompositeDisposable.
        mCompositeDisposable.dispose()
    }
}
