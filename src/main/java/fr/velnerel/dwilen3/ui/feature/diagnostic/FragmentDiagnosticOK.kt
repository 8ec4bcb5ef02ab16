/*
 * Shows a fixed result screen for the diagnostic feature. configureView colours the background and
 * texts and sets their fonts from Dwilen3Api.Style, loads the header picture with Glide, and wires
 * the close button so that it finishes the hosting activity.
 */
package fr.velnerel.dwilen3.ui.feature.diagnostic

import androidx.annotation.ColorInt
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding3.view.clicks
import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.ui.fragment.AbstractFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.fragment_diagnotic_ok_dw3.*
import java.util.concurrent.TimeUnit

class FragmentDiagnosticOK : AbstractFragment() {

    override fun getLayoutId() = R.layout.fragment_diagnotic_ok_dw3

    override fun configureView() {
        val style = Dwilen3Api.Style
        view_Background_White.setBackgroundColor(style.getBackgroundColor(requireContext()))

        // Couleur font
        @ColorInt val fontColor = style.getFontColor(requireContext())
        textViewChooseDeviceTitle.setTextColor(fontColor)
        textView4.setTextColor(fontColor)
        dwilen3_diagnostic_ok_button_close.setTextColor(fontColor)

        // Font
        textView4.typeface = style.getFont(requireContext())
        textViewChooseDeviceTitle.typeface = style.getBoldFont(requireContext())

        // Image Header
        Glide.with(this).load(R.drawable.diagnostic_ok_large)
            .fitCenter()
            .into(dwilen3_diagnostic_ok_imageview)

        //  Put button close on click
        dwilen3_diagnostic_ok_button_close.clicks()
            .throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                requireActivity().finish()
            }.addTo(disposables)
    }
}
