/*
 * Shows a screen asking the user to turn Bluetooth on, styled with Dwilen3Api.Style colors, and
 * closes its host activity once Bluetooth is usable. An adapter-state stream subscribed in
 * onActivityCreated finishes the activity as soon as the adapter reports STATE_ON. The enable
 * button either launches the system enable request or, when the BluetoothIssue is not failing,
 * finishes directly. onResume rechecks on return: in diagnostic mode it may finish, otherwise it
 * asks AuthorizationActivity to refresh. The adapter subscription lives in mCompositeDisposable
 * until onDestroy, while the button subscriptions go to the inherited disposables.
 */
package fr.velnerel.dwilen3.ui.fragment

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.jakewharton.rxbinding3.view.clicks
import com.polidea.rxandroidble2.RxBleAdapterStateObservable

import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.device.DwilenDevice
import fr.velnerel.dwilen3.core.diagnostic.IssueManager
import fr.velnerel.dwilen3.core.diagnostic.issues.BluetoothIssue
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.ui.utils.configure
import fr.velnerel.dwilen3.ui.utils.configureTitle
import fr.velnerel.dwilen3.ui.utils.gone
import fr.velnerel.dwilen3.ui.utils.show
import fr.velnerel.dwilen3.ui.utils.showOrGone
import fr.velnerel.dwilen3.ui.wizard.AuthorizationActivity
import fr.velnerel.dwilen3.ui.wizard.AuthorizationUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class FragmentEnableBluetooth : AbstractFragment() {

    /**
     * Request code for the enable dialog; onActivityResult never compares against it and reacts
     * the same way to any result.
     */
    private val MY_BLUETOOTH_ENABLE_REQUEST_ID = 102
    /**
     * Holds only the adapter-state subscription, which is disposed in onDestroy rather than with
     * the inherited disposables.
     */
    private val mCompositeDisposable = CompositeDisposable()

    override fun getLayoutId(): Int = R.layout.fragment_enable_bluetooth_dw3

    override fun configureView() {
        requireView().findViewById<ConstraintLayout>(R.id.ble_permission_fragment_container).setBackgroundColor(Dwilen3Api.Style.getBackgroundColor(requireContext()))
        requireView().findViewById<Button>(R.id.buttonDwilenBleEnable).setTextColor(Dwilen3Api.Style.getFontColor(requireContext()))
        requireView().findViewById<ProgressBar>(R.id.bluetooth_dwilen3_progress_indicator).indeterminateTintList =
            ColorStateList.valueOf(Dwilen3Api.Style.getFontColor(requireContext()))
        requireView().findViewById<TextView>(R.id.textViewChooseDeviceTitle).configureTitle(requireContext())
        requireView().findViewById<TextView>(R.id.textView4).configure(requireContext())
    }

    override fun setScreenAnalytics() {
        // Nothing
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Results are observed on the main thread because the handler touches views and the
        // activity. The screen closes on any switch to STATE_ON, whether it comes from the dialog
        // or from system settings.
        RxBleAdapterStateObservable(requireContext())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe(
                { state ->
                    if (state == RxBleAdapterStateObservable.BleAdapterState.STATE_ON) {
                        requireView().findViewById<ProgressBar>(R.id.bluetooth_dwilen3_progress_indicator).gone()
                        requireActivity().finish()
                    }
                }, { e ->
                    Logger.e(e)
                }
            ).addTo(mCompositeDisposable)

        Glide.with(this).load(R.drawable.ic_dwilen_3).into(requireView().findViewById<AppCompatImageView>(R.id.imageViewIconStep))

        requireView().findViewById<Button>(R.id.buttonDwilenBleEnable)
            .clicks()
            .throttleFirst(2500L, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // first throws NoSuchElementException if IssueManager.issues holds no
                // BluetoothIssue.
                IssueManager.issues.first { it is BluetoothIssue }.let {
                    // Only an explicit false launches the request; any other result treats
                    // Bluetooth as ready and closes the screen.
                    if (it.isOk() == false) {
                        startActivityForResult(
                            Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
                            MY_BLUETOOTH_ENABLE_REQUEST_ID
                        )
                        // The spinner stays visible while the system dialog is open, and is hidden
                        // again by onActivityResult or by the STATE_ON handler.
                        requireView().findViewById<ProgressBar>(R.id.bluetooth_dwilen3_progress_indicator).show()
                    } else {
                        requireView().findViewById<ProgressBar>(R.id.bluetooth_dwilen3_progress_indicator).gone()
                        requireActivity().finish()
                    }
                }
            }.addTo(disposables)

        // The skip button appears only when a device is already paired.
        requireView().findViewById<Button>(R.id.buttonEnableBluetoothSkip).showOrGone(DwilenDevice.hasDevicePaired())
        requireView().findViewById<Button>(R.id.buttonEnableBluetoothSkip).clicks()
            .throttleFirst(2500L, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                requireActivity().finish()
            }.addTo(disposables)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hidden whether the user accepted or refused; on acceptance the STATE_ON subscription
        // does the closing.
        requireView().findViewById<ProgressBar>(R.id.bluetooth_dwilen3_progress_indicator).gone()
    }

    override fun onResume() {
        super.onResume()

        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        if ((requireActivity() as AuthorizationActivity).isInDiagnostic) {
            // Finishes unless the issue explicitly reports false, matching the button's check.
            if (IssueManager.issues.first { it is BluetoothIssue }.isOk() != false) {
                requireActivity().finish()
            }
        } else {
            if (AuthorizationUtils.isBluetoothEnabled()) {
                (requireActivity() as AuthorizationActivity).refreshScreen()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mCompositeDisposable.dispose()
    }

    companion object {
        /**
         * The getter builds a new fragment on every access.
         */
        val newInstance: FragmentEnableBluetooth get() {
            return FragmentEnableBluetooth()
        }
    }

}
