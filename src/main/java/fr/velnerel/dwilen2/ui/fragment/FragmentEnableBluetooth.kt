/*
 * Shows a screen asking the user to switch Bluetooth on. onActivityCreated loads the step icon
 * with Glide and makes the button call enable on the default Bluetooth adapter. configureView
 * styles the title, message and button through the shared configure helpers. It also paints one
 * background view and the status bar with the colour from Dwilen2Api.Style.
 */
package fr.velnerel.dwilen2.ui.fragment

import android.bluetooth.BluetoothAdapter
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import fr.velnerel.dwilen2.core.api.Dwilen2Api
import fr.velnerel.dwilen2.core.lib.R
import fr.velnerel.dwilen2.ui.utils.configure
import fr.velnerel.dwilen2.ui.utils.configureTitle

class FragmentEnableBluetooth : AbstractFragment() {

    companion object {
        /**
         * Takes no arguments, so every instance starts with the same default state.
         */
        fun getNewInstance(): FragmentEnableBluetooth {
            return FragmentEnableBluetooth()
        }
    }

    override fun getLayoutId() = R.layout.fragment_dwilen_ble_permission
    override fun setScreenAnalytics() {}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        Glide
            .with(this)
            .load(R.drawable.ic_dwilen_2)
            .into(requireView().findViewById<AppCompatImageView>(R.id.imageViewIconStep))

        requireView().findViewById<Button>(R.id.buttonDwilenBleEnable).setOnClickListener {
            // getDefaultAdapter returns null on devices without Bluetooth, so the safe call makes
            // the click do nothing there. The Boolean returned by enable is discarded, and this
            // fragment does not react to the adapter's state.
            BluetoothAdapter.getDefaultAdapter()?.enable()
        }
    }

    override fun configureView() {
        configureTitle(
            requireView().findViewById<TextView>(R.id.textViewChooseDeviceTitle),
            requireContext()
        )
        configure(requireView().findViewById<TextView>(R.id.textView4), requireContext())
        configure(
            requireView().findViewById<Button>(R.id.buttonDwilenBleEnable),
            requireContext()
        )

        // The view is painted with the same style colour as the status bar, so both show one
        // uniform background.
        requireView().findViewById<View>(R.id.view9).apply {
            setBackgroundColor(
                Dwilen2Api.Style.getBackgroundColor(requireContext())
            )
        }

        requireActivity().window.statusBarColor =
            Dwilen2Api.Style.getBackgroundColor(requireContext())
    }
}
