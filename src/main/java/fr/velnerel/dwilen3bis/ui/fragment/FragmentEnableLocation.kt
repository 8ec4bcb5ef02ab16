/*
 * Wizard step for location: the button opens the system location settings screen. When the user
 * comes back, the fragment asks the hosting AuthorizationActivity to refreshScreen, which decides
 * whether this step is still needed.
 */
package fr.velnerel.dwilen3bis.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import fr.velnerel.dwilen3bis.core.R
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.ui.utils.configure
import fr.velnerel.dwilen3bis.ui.utils.configureTitle
import fr.velnerel.dwilen3bis.ui.wizard.AuthorizationActivity

class FragmentEnableLocation : AbstractFragment() {

    override fun setScreenAnalytics() {

    }

    override fun getLayoutId(): Int = R.layout.fragment_dwilen_location_permission_dw3bis

    override fun configureView() {
        requireView().findViewById<View>(R.id.FragmentEnableLocation_View_background).setBackgroundColor(Dwilen3BisApi.Style.getBackgroundColor(requireContext()))

        requireView().findViewById<TextView>(R.id.textViewChooseDeviceTitle).configureTitle(requireContext())
        requireView().findViewById<TextView>(R.id.textView4).configure(requireContext())
        requireView().findViewById<AppCompatImageView>(R.id.imageViewIconStep).configure(requireContext())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The settings screen is launched for a result only so that onActivityResult fires when
        // the user returns.
        requireView().findViewById<Button>(R.id.buttonDwilenLocationPermission).setOnClickListener {
            startActivityForResult(
                Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                MY_PERMISSIONS_REQUEST_LOCATION
            )
        }
    }

    /**
     * Neither requestCode nor resultCode is checked, so every returning result triggers a refresh.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        (requireActivity() as AuthorizationActivity).refreshScreen()
    }

    companion object {
        /**
         * Request code passed to startActivityForResult to tag the settings launch.
         */
        const val MY_PERMISSIONS_REQUEST_LOCATION = 45119

        fun getNewInstance() = FragmentEnableLocation()
    }
}
