/*
 * Shows a screen that asks the user to turn on internet access, and closes its host activity once
 * access is available. The fragment styles itself, wires three throttled buttons, and observes the
 * view model's connection LiveData. The Wi-Fi and mobile-data buttons open system settings only
 * while the InternetIssue in IssueManager reports not OK; otherwise they finish the activity.
 * After returning from those settings, a spinner stays visible until the view model reports true.
 * onResume also finishes early when the issue is OK or unknown.
 */
package fr.velnerel.dwilen4.ui.fragment.internet

import android.content.Intent
import android.content.res.ColorStateList
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import com.bumptech.glide.Glide
import com.jakewharton.rxbinding3.view.clicks

import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.diagnostic.IssueManager
import fr.velnerel.dwilen4.core.diagnostic.issues.InternetIssue
import fr.velnerel.dwilen4.ui.utils.configure
import fr.velnerel.dwilen4.ui.utils.configureTitle
import fr.velnerel.dwilen4.ui.utils.gone
import fr.velnerel.dwilen4.ui.utils.show
import fr.velnerel.dwilen4.ui.utils.showOrGone

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

class FragmentEnableInternet : Fragment() {

    companion object {
        /**
         * Each read of this property builds a new fragment with no arguments.
         */
        val newInstance: FragmentEnableInternet get() {
            val fragmentEnableInternet = FragmentEnableInternet()

            return fragmentEnableInternet
        }

        /**
         * Request codes passed to startActivityForResult so onActivityResult can tell which
         * settings screen returned; both lead to the same spinner.
         */
        const val MY_PERMISSIONS_REQUEST_WIFI = 1110
        const val MY_PERMISSIONS_REQUEST_MOBILE_DATA = 1111
    }

    /**
     * Scoped to this fragment, so the same view model outlives view recreation but not the
     * fragment itself.
     */
    private val viewModel: FragmentEnableInternetViewModel by viewModels()
    /**
     * Collects every click subscription so onDestroy can cancel them together.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_enable_internet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init starts the connectivity subscription before the fragment observes it; LiveData
        // hands any value already posted to the new observer.
        viewModel.init()
        customUi()
        displayDefaultUi()
        observeInternetConnection()
    }

    override fun onResume() {
        super.onResume()
        // An unknown state is treated as connected
        if (IssueManager.issues.first { it is InternetIssue }.isOk() ?: true) {
            requireActivity().finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        // Ends the view model's connectivity subscription together with this fragment.
        viewModel.disposeVM()
    }

    /**
     * Applies the colors from Dwilen4Api.Style: background on the container, font color on the
     * spinner tint and both enable buttons, and title and body styling on the two text views.
     */
    fun customUi() {
        requireView().findViewById<ConstraintLayout>(R.id.internet_permission_fragment_container).setBackgroundColor(Dwilen4Api.Style.getBackgroundColor(requireContext()))
        val fontColor = Dwilen4Api.Style.getFontColor(requireContext())
        requireView().findViewById<ProgressBar>(R.id.internet_dwilen4_progress_indicator).indeterminateTintList = ColorStateList.valueOf(fontColor)
        requireView().findViewById<Button>(R.id.buttonDwilenWifiInternetEnable).setTextColor(fontColor)
        requireView().findViewById<Button>(R.id.buttonDwilenMobileInternetEnable).setTextColor(fontColor)
        requireView().findViewById<TextView>(R.id.textViewChooseDeviceTitle).configureTitle(requireContext())
        requireView().findViewById<TextView>(R.id.textView4).configure(requireContext())
    }

    private fun displayDefaultUi() {
        Glide.with(this)
            .load(R.drawable.ic_internet_24px)
            .fitCenter()
            .into(requireView().findViewById<ImageView>(R.id.imageViewIconStep))

        // throttleFirst lets the first click through and drops the rest for 2500 ms, so a double
        // tap opens settings only once.
        requireView().findViewById<Button>(R.id.buttonDwilenWifiInternetEnable)
            .clicks()
            .throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Only an explicit false opens the network picker; true or null finishes the
                // activity, the same rule as onResume.
                if (IssueManager.issues.first { it is InternetIssue }.isOk() == false) {
                    startActivityForResult(
                        Intent(WifiManager.ACTION_PICK_WIFI_NETWORK),
                        MY_PERMISSIONS_REQUEST_WIFI
                    )
                } else {
                    activity?.finish()
                }

            }.addTo(disposables)
        requireView().findViewById<Button>(R.id.buttonDwilenMobileInternetEnable)
            .clicks()
            .throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Same rule as the Wi-Fi button, but opens the data roaming settings screen
                // instead.
                if (IssueManager.issues.first { it is InternetIssue }.isOk() == false) {
                    startActivityForResult(
                        Intent(Settings.ACTION_DATA_ROAMING_SETTINGS),
                        MY_PERMISSIONS_REQUEST_MOBILE_DATA
                    )
                } else {
                    activity?.finish()
                }
            }.addTo(disposables)

        // The skip button is shown only when DwilenDevice reports a paired device; its clicks
        // finish the activity without checking connectivity.
        requireView().findViewById<Button>(R.id.buttonInternetSkip).showOrGone(DwilenDevice.hasDevicePaired())
        requireView().findViewById<Button>(R.id.buttonInternetSkip).clicks().throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                requireActivity().finish()
            }.addTo(disposables)


    }

    /**
     * resultCode and data are ignored; this only shows the spinner, and observeInternetConnection
     * decides when to leave.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            MY_PERMISSIONS_REQUEST_WIFI -> {
                requireView().findViewById<ProgressBar>(R.id.internet_dwilen4_progress_indicator).show()

            }

            MY_PERMISSIONS_REQUEST_MOBILE_DATA -> {
                requireView().findViewById<ProgressBar>(R.id.internet_dwilen4_progress_indicator).show()
            }

        }
    }

    private fun observeInternetConnection() {
        // The activity is the lifecycle owner, so updates arrive while the activity is started,
        // independent of this fragment's view; only true hides the spinner and finishes, while
        // false or null is ignored.
        viewModel.internetConnectionLiveData.observe(requireActivity()) {
            if (it == true) {
                requireView().findViewById<ProgressBar>(R.id.internet_dwilen4_progress_indicator).gone()
                requireActivity().finish()
            }
        }
    }
}
