/*
 * Shows a step screen with an icon, a button and a text link, all styled with the host-provided
 * colours. The button hands control to AuthorizationActivity.startDwilenPairing, and the link
 * opens DialogNoObdFound as a child dialog. The host activity must be an AuthorizationActivity, or
 * the cast in the button listener throws when clicked.
 */
package fr.velnerel.dwilen2.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.Glide

import fr.velnerel.dwilen2.core.api.Dwilen2Api
import fr.velnerel.dwilen2.core.lib.R
import fr.velnerel.dwilen2.ui.activity.AuthorizationActivity
import fr.velnerel.dwilen2.ui.dialog.DialogNoObdFound
import fr.velnerel.dwilen2.ui.utils.configure
import fr.velnerel.dwilen2.ui.utils.configureTitle

class FragmentPlugDwilen : AbstractFragment() {

    companion object {

        val newInstance: FragmentPlugDwilen
            get() = FragmentPlugDwilen()
    }

    /**
     * Views are wired here because requireView only works once the layout has been created from
     * getLayoutId.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        Glide.with(this)
            .load(R.drawable.ic_dwilen_2)
            .into(requireView().findViewById<AppCompatImageView>(R.id.imageViewIconStep))

        requireView().findViewById<Button>(R.id.buttonDwilenPlugDwilen)
            .setOnClickListener {
                (requireActivity() as AuthorizationActivity).startDwilenPairing()
            }

        requireView().findViewById<TextView>(R.id.textViewDwilenPlugDwilenNoObdFound).setOnClickListener {
            // Shown through childFragmentManager, so the dialog is tied to this fragment, and it
            // is tagged "noObdFound".
            DialogNoObdFound().show(childFragmentManager, "noObdFound")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dwilen_plug_dwilen
    }

    /**
     * The status bar is given the same colour as the screen background.
     */
    override fun configureView() {

        requireView().findViewById<View>(R.id.view11)
            .setBackgroundColor(Dwilen2Api.Style.getBackgroundColor(requireContext()))
        requireView().findViewById<TextView>(R.id.textViewChooseDeviceTitle)
            .configureTitle(requireContext())

        requireView().findViewById<TextView>(R.id.textView4).configure(requireContext())

        requireView().findViewById<Button>(R.id.buttonDwilenPlugDwilen).configure(requireContext())
        requireView().findViewById<TextView>(R.id.textViewDwilenPlugDwilenNoObdFound)
            .configure(requireContext())

        requireActivity().window.statusBarColor =
            Dwilen2Api.Style.getBackgroundColor(requireContext())
    }

    /**
     * Records no analytics for this screen.
     */
    override fun setScreenAnalytics() {
    }
}
