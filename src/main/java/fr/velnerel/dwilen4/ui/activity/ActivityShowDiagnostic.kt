/*
 * Full-screen prompt offering to run the diagnostic now or later. onCreate records that the screen
 * was displayed, and configureView applies the shared style and wires both buttons. Each button
 * records the user's choice under the same screen name and then finishes the activity. Back
 * presses are ignored, so this screen's own code only closes through one of the two buttons.
 */
package fr.velnerel.dwilen4.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import com.bumptech.glide.Glide
import com.jakewharton.rxbinding3.view.clicks

import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.diagnostic.IssueManager
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.model.Dw4ScreenMonitoringClassName
import fr.velnerel.dwilen4.core.model.Dw4ScreenMonitoringModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

class ActivityShowDiagnostic : AbstractActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Dw4ScreenMonitoringModel.updateDisplayValueForScreen(Dw4ScreenMonitoringClassName.SplashScreenDiagnostic.name)
        Logger.d("ActivityShowDiagnostic onCreate")
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_show_diagnotic

    }

    override fun configureView() {
        Dwilen4Api.Style.let { style ->
            val bgColor = style.getBackgroundColor(this)
            findViewById<TextView>(R.id.textViewChooseDeviceTitle).setTextColor(bgColor)
            window.statusBarColor = bgColor
            findViewById<Button>(R.id.dwilen4_show_diagnostic_button_later).setTextColor(bgColor)

            val fontColor = style.getFontColor(this)
            findViewById<Button>(R.id.dwilen4_show_diagnostic_button_later).setBackgroundColor(fontColor)

            // parseColor accepts strings such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException otherwise, so a malformed style string fails while the view
            // is being configured.
            val buttonColor = Color.parseColor(style.getButtonColorStr(this))
            findViewById<Button>(R.id.dwilen4_show_diagnostic_button_next).setBackgroundColor(buttonColor)

            val font = style.getFont(this)
            findViewById<TextView>(R.id.textView4).typeface = font
            //Assign font to view
            val boldFont = style.getBoldFont(this)
            findViewById<TextView>(R.id.textViewChooseDeviceTitle).typeface = boldFont
        }


        Glide.with(this).load(R.drawable.diagnostic_large).fitCenter().into(findViewById(R.id.dwilen4_show_diagnostic_imageview))

        // throttleFirst passes the first tap and drops further taps for 2500 ms, so a double tap
        // cannot call showDiagnostic twice. For example, taps at 0 ms and 800 ms give one event,
        // and a tap at 2600 ms gives another.
        findViewById<Button>(R.id.dwilen4_show_diagnostic_button_next).clicks().throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe {
                IssueManager.showDiagnostic(this)
                // true records the Next choice, and the Later handler records false for the same
                // screen name.
                Dw4ScreenMonitoringModel.updateValueForNextOrLaterScreen(
                    Dw4ScreenMonitoringClassName.SplashScreenDiagnostic.name, true,
                )

                finish()
            }.addTo(disposables)

        //Later
        findViewById<Button>(R.id.dwilen4_show_diagnostic_button_later).clicks().throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe {
                Dw4ScreenMonitoringModel.updateValueForNextOrLaterScreen(
                    Dw4ScreenMonitoringClassName.SplashScreenDiagnostic.name, false,
                )

                finish()
            }.addTo(disposables)

    }

    /**
     * Overriding without calling super swallows the back press, so the choice is only recorded
     * through one of the two buttons.
     */
    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }

}
