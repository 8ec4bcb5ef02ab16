/*
 * Prompt asking the user to start the phone configuration now or later. configureView applies the
 * shared style, loads the illustration with Glide and wires both buttons. Next calls
 * IssueManager.showAuthorizationForPairing and closes this screen, while Later only closes it.
 * Unlike the diagnostic prompt, this screen records nothing about the choice.
 */
package fr.velnerel.dwilen4.ui.activity

import android.graphics.Color
import android.widget.Button
import android.widget.TextView

import com.bumptech.glide.Glide
import com.jakewharton.rxbinding3.view.clicks

import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.diagnostic.IssueManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

class ActivityStartPhoneConfig : AbstractActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_start_phone_config
    }

    override fun configureView() {
        Dwilen4Api.Style.let { style ->
            val bgColor = style.getBackgroundColor(this)
            window.statusBarColor = bgColor
            findViewById<TextView>(R.id.textViewChooseDeviceTitle).setTextColor(bgColor)

            findViewById<Button>(R.id.buttonDwilenInstallLater).setTextColor(bgColor)

            // Throws IllegalArgumentException if the style's colour string cannot be parsed.
            val buttonColor = Color.parseColor(style.getButtonColorStr(this))
            findViewById<Button>(R.id.buttonDwilenInstallNext).setBackgroundColor(buttonColor)

            val font = style.getFont(this)
            findViewById<TextView>(R.id.textView4).typeface = font
            //Assign font to view
            val boldFont = style.getBoldFont(this)
            findViewById<TextView>(R.id.textViewChooseDeviceTitle).typeface = boldFont


        }




        Glide.with(this).load(R.drawable.configuration).fitCenter().into(findViewById(R.id.configuration_imageview))

        // Taps within 2500 ms of an accepted tap are dropped, so one burst of taps triggers
        // showAuthorizationForPairing only once.
        findViewById<Button>(R.id.buttonDwilenInstallNext).clicks().throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe {
                IssueManager.showAuthorizationForPairing(this)
                finish()
            }.addTo(disposables)

        findViewById<Button>(R.id.buttonDwilenInstallLater).clicks().throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe {
                finish()
            }.addTo(disposables)
    }
}
