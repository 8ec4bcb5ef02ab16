/*
 * Asks the user to exempt the app from battery optimizations. A throttled button tap launches the
 * system's request dialog for this package. When a result with this screen's request code comes
 * back, the hosting ActivityAuthorization refreshes and moves past this step if the exemption is
 * now in place.
 */
package fr.brasano.ddi.dwilens_lib.ui.feature.authorization

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.jakewharton.rxbinding3.view.clicks
import fr.brasano.ddi.dwilens_lib.R
import fr.brasano.ddi.dwilens_lib.core.DwilenSManager
import fr.brasano.ddi.dwilens_lib.ui.fragment.AbstractFragment
import fr.brasano.ddi.dwilens_lib.ui.utils.configure
import fr.brasano.ddi.dwilens_lib.ui.utils.configureTitle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

class FragmentBatteryOptimizationPermission : AbstractFragment() {

    companion object {
        /**
         * Only results that carry this code trigger the refresh in onActivityResult.
         */
        const val OPTIMIZATION_BATTERY__REQUEST_CODE = 1

        val newInstance: FragmentBatteryOptimizationPermission
            get() = FragmentBatteryOptimizationPermission()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Clicks pass through throttleFirst, so repeat taps within 2.5 s of the first are dropped
        // and the dialog is launched once.
        requireView().findViewById<Button>(R.id.buttonDwilenBackgroundAskPermission).clicks()
            .throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe { disableBatteryOptimisation() }
            .addTo(disposables)
    }

    override fun configureView() {
        DwilenSManager.INSTANCE.styles?.let { style ->
            val background = requireView().findViewById<View>(R.id.FragmentBackgroundPermission_View_Background)
            background.setBackgroundColor(style.getBackgroundColor(requireContext()))
        }

        // The title, the body text and the button take the shared styling helpers.
        requireView().findViewById<TextView>(R.id.textView3).configureTitle(requireContext())
        requireView().findViewById<TextView>(R.id.textView4).configure(requireContext())
        requireView().findViewById<Button>(R.id.buttonDwilenBackgroundAskPermission).configure(requireContext())
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_battery_optimization_permission_dws
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not read. refreshScreen checks the exemption itself, so after a
        // refusal this screen is shown again as a new instance.
        if (requestCode == OPTIMIZATION_BATTERY__REQUEST_CODE) {
            (requireActivity() as ActivityAuthorization).refreshScreen()
        }
    }

    /**
     * The lint suppression covers the direct exemption request. The intent names this package, so
     * the dialog concerns this app only.
     */
    @SuppressLint("BatteryLife")
    private fun disableBatteryOptimisation() {
        val intent = Intent()
        intent.action = ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
        intent.data = Uri.parse("package:" + requireContext().packageName)
        startActivityForResult(intent, OPTIMIZATION_BATTERY__REQUEST_CODE)
    }

}
