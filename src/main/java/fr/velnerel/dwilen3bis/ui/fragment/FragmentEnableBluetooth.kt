/*
 * Wizard step that asks the user to switch Bluetooth on. It watches the adapter state, and once
 * the state is ON or TURNING_ON it tells the hosting AuthorizationActivity to refreshScreen. The
 * button enables the adapter directly, and the state stream then reports the change. The
 * subscription is held in the fragment's own CompositeDisposable, which is disposed in onDestroy.
 */
package fr.velnerel.dwilen3bis.ui.fragment

import android.bluetooth.BluetoothAdapter
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.polidea.rxandroidble2.RxBleAdapterStateObservable
import fr.velnerel.dwilen3bis.core.R
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.ui.utils.configure
import fr.velnerel.dwilen3bis.ui.utils.configureTitle
import fr.velnerel.dwilen3bis.ui.wizard.AuthorizationActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class FragmentEnableBluetooth : AbstractFragment() {
    /**
     * Owns only the adapter state subscription and is separate from the base class container.
     */
    private val mCompositeDisposable = CompositeDisposable()

    companion object {
        fun getNewInstance() =
            FragmentEnableBluetooth()
    }

    override fun setScreenAnalytics() {

    }

    override fun configureView() {
        requireView().findViewById<View>(R.id.view9).setBackgroundColor(Dwilen3BisApi.Style.getBackgroundColor(requireContext()))

        requireView().findViewById<TextView>(R.id.textViewChooseDeviceTitle).configureTitle(requireContext())
        requireView().findViewById<TextView>(R.id.textView4).configure(requireContext())
    }

    override fun getLayoutId(): Int = R.layout.fragment_dwilen_ble_enable_dw3bis

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The adapter state is watched on a new thread, but results are delivered on the main
        // thread, so refreshScreen can touch the UI.
        RxBleAdapterStateObservable(requireContext()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
            .subscribe({
                // TURNING_ON also counts, so the wizard moves on without waiting for the adapter
                // to be fully on. OFF and TURNING_OFF are ignored.
                if (it == RxBleAdapterStateObservable.BleAdapterState.STATE_ON || it == RxBleAdapterStateObservable.BleAdapterState.STATE_TURNING_ON) {
                    (requireActivity() as AuthorizationActivity).refreshScreen()
                }
            }, {
                Logger.e(it)
            }).addTo(mCompositeDisposable)

        Glide.with(this).load(R.drawable.ic_dwilen_3).into(requireView().findViewById<AppCompatImageView>(R.id.imageViewIconStep))
        requireView().findViewById<Button>(R.id.buttonDwilenBleEnable).setOnClickListener {
            // enable() is requested without a system dialog, and the observer above reacts once
            // the state changes.
            val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            bluetoothAdapter.enable()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposal happens when the fragment is destroyed, so the state callbacks keep running
        // until then.
        mCompositeDisposable.dispose()
    }
}
