/*
 * Explains automatic sync, and its single button closes the whole host activity. configureView
 * colors the title with the style background color and sets it in the style bold font.
 */
package fr.velnerel.dwilen4.ui.fragment

import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import com.jakewharton.rxbinding3.view.clicks

import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

class FragmentDwilenSettingsSyncAuto : AbstractFragment() {
    override val layoutId: Int get() = R.layout.fragment_dwilen4_settings_sync_auto

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The 2.5 second throttle passes only the first tap in each window, so quick repeated taps
        // call finish just once per window.
        requireView().findViewById<Button>(R.id.buttonDwilenSettingsSyncAutoUnderstand)
            .clicks()
            .throttleFirst(2500L, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                activity?.finish()
            }
            .addTo(disposables)
    }

    override fun configureView() {
        requireView().findViewById<TextView>(R.id.tv_autosync_title).setTextColor(Dwilen4Api.Style.getBackgroundColor(requireContext()))
        requireView().findViewById<TextView>(R.id.tv_autosync_title).typeface = Dwilen4Api.Style.getBoldFont(requireContext())
    }
}
