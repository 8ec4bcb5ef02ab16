/*
 * Shows the success screen once diagnostics pass. It colours the background and texts with the
 * Dwilen4Api.Style colours and fonts, loads the large success image with Glide, and makes the
 * close button finish the host activity. All of this happens in configureView, which reads the
 * views through view!!.
 */
package fr.velnerel.dwilen4.ui.feature.diagnostic

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.jakewharton.rxbinding3.view.clicks

import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.ui.fragment.AbstractFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

/**
 * Fragment shown when diagnostics is fully ok
 */
class FragmentDiagnosticOK : AbstractFragment() {

    override val layoutId: Int = R.layout.activity_diagnotic_ok

    override fun configureView() {
        //Set style
        val backgroundColor = Dwilen4Api.Style.getBackgroundColor(requireContext())
        // view!! throws if the fragment's view does not exist yet or has been destroyed, so
        // configureView must only run while that view is present.
        view!!.findViewById<View>(R.id.view_Background_White).setBackgroundColor(backgroundColor)

        val fontColor = Dwilen4Api.Style.getFontColor(requireContext())
        view!!.findViewById<TextView>(R.id.textViewChooseDeviceTitle).setTextColor(fontColor)
        view!!.findViewById<TextView>(R.id.textView4).setTextColor(fontColor)
        view!!.findViewById<Button>(R.id.dwilen4_diagnostic_ok_button_close).setTextColor(fontColor)

        val font = Dwilen4Api.Style.getFont(requireContext())
        view!!.findViewById<TextView>(R.id.textView4).typeface = font

        val boldFont = Dwilen4Api.Style.getBoldFont(requireContext())
        view!!.findViewById<TextView>(R.id.textViewChooseDeviceTitle).typeface = boldFont

        Glide.with(this)
            .load(R.drawable.diagnostic_ok_large)
            .fitCenter()
            .into(view!!.findViewById(R.id.dwilen4_diagnostic_ok_imageview) as ImageView)

        // throttleFirst passes only the first tap in each 2500 ms window, so a quick double tap
        // calls finish once; adding the subscription to disposables ties its disposal to the base
        // fragment.
        view!!.findViewById<Button>(R.id.dwilen4_diagnostic_ok_button_close).clicks()
            .throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe {
                requireActivity().finish()
            }.addTo(disposables)
    }
}
