/*
 * Shows a screen asking the user to turn device location on. The button opens the system location
 * settings page. configureView applies the shared style helpers to the title, message, icon and
 * button. It also paints the root background and the status bar with Dwilen2Api.Style's background
 * colour.
 */
package fr.velnerel.dwilen2.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import fr.velnerel.dwilen2.core.api.Dwilen2Api
import fr.velnerel.dwilen2.core.lib.R
import fr.velnerel.dwilen2.ui.utils.configure
import fr.velnerel.dwilen2.ui.utils.configureTitle

class FragmentEnableLocation : AbstractFragment() {

    companion object {
        /**
         * Takes no arguments, so every instance starts with the same default state.
         */
        fun getNewInstance(): FragmentEnableLocation {
            return FragmentEnableLocation()
        }
    }

    override fun getLayoutId() = R.layout.fragment_dwilen_location
    override fun setScreenAnalytics() {}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<Button>(R.id.buttonDwilenLocationPermission).setOnClickListener {
            // The settings page is started with plain startActivity, so no result comes back to
            // this fragment when the user returns.
            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
    }

    override fun configureView() {
        // The background and the status bar (below) read the same style colour, so the screen and
        // the bar match.
        requireView().findViewById<View>(R.id.FragmentDwilenLocation_View_Background)
            .setBackgroundColor(Dwilen2Api.Style.getBackgroundColor(requireContext()))
        configureTitle(
            requireView().findViewById<TextView>(R.id.textViewChooseDeviceTitle),
            requireContext()
        )
        configure(requireView().findViewById<TextView>(R.id.textView4), requireContext())
        configure(
            requireView().findViewById<AppCompatImageView>(R.id.imageViewIconStep),
            requireContext()
        )
        configure(
            requireView().findViewById<Button>(R.id.buttonDwilenLocationPermission),
            requireContext()
        )

        requireActivity().window.statusBarColor =
            Dwilen2Api.Style.getBackgroundColor(requireContext())
    }
}
