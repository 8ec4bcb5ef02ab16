/*
 * Presents a diagnostic prompt with next and later buttons, styled from Dwilen3Api.Style, and
 * records its use in Dw3ScreenMonitoringModel under the SplashScreenDiagnostic key. onCreate
 * records the display; configureView styles the views and wires both buttons, each recording the
 * choice under that key before finishing. Next also starts the diagnostic through IssueManager.
 */
package fr.velnerel.dwilen3.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding3.view.clicks
import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.diagnostic.IssueManager
import fr.velnerel.dwilen3.core.model.Dw3ScreenMonitoringClassName
import fr.velnerel.dwilen3.core.model.Dw3ScreenMonitoringModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

class ActivityShowDiagnostic : AbstractActivity() {
    override fun getLayoutId(): Int = R.layout.activity_show_diagnotic_dw3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Dw3ScreenMonitoringModel.updateDisplayValueForScreen(Dw3ScreenMonitoringClassName.SplashScreenDiagnostic.name)
    }

    override fun configureView() {
        val color = Dwilen3Api.Style.getBackgroundColor(this)
        // The title and the later button's text take the background colour while the later
        // button's background takes the font colour, giving that button inverted colours.
        findViewById<TextView>(R.id.textViewChooseDeviceTitle).setTextColor(color)
        window.statusBarColor = color

        findViewById<Button>(R.id.dwilen3_show_diagnostic_button_later).setTextColor(color)


        val titleColor = Dwilen3Api.Style.getFontColor(this)

        findViewById<Button>(R.id.dwilen3_show_diagnostic_button_later).setBackgroundColor(titleColor)

        // Color.parseColor throws IllegalArgumentException if the configured string is not a
        // parseable colour.
        val buttonColor = Color.parseColor(Dwilen3Api.Style.getButtonColorStr(this))

        findViewById<Button>(R.id.dwilen3_show_diagnostic_button_next).setBackgroundColor(buttonColor)

        findViewById<TextView>(R.id.textView4).setTypeface(Dwilen3Api.Style.getFont(this))
        findViewById<TextView>(R.id.textViewChooseDeviceTitle).setTypeface(Dwilen3Api.Style.getBoldFont(this))


        Glide.with(this).load(R.drawable.diagnostic_large).fitCenter()
            .into(findViewById<ImageView>(R.id.dwilen3_show_diagnostic_imageview))


        findViewById<Button>(R.id.dwilen3_show_diagnostic_button_next)
            .clicks().throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe {
                IssueManager.showDiagnostic(this)
                // true marks the next choice; the later button records false under the same key.
                Dw3ScreenMonitoringModel.updateValueForNextOrLaterScreen(
                    Dw3ScreenMonitoringClassName.SplashScreenDiagnostic.name,
                    true
                )
                finish()
            }.addTo(disposables)

        findViewById<Button>(R.id.dwilen3_show_diagnostic_button_later)
            .clicks().throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe {
                Dw3ScreenMonitoringModel.updateValueForNextOrLaterScreen(
                    Dw3ScreenMonitoringClassName.SplashScreenDiagnostic.name,
                    false
                )
                finish()
            }.addTo(disposables)
    }

    /**
     * Not calling super keeps back from finishing, so only the two buttons close the screen.
     */
    override fun onBackPressed() {
        // bloque le retour
    }
}
