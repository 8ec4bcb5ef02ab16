/*
 * Shows a screen confirming a successful diagnostic. It styles the status bar, the background, the
 * texts and the close button with colours and fonts from Dwilen4Api.Style, then loads a large
 * image with Glide. The screen closes from the close button or from back. Close taps go through an
 * RxBinding click stream, and its subscription is added to disposables.
 */
package fr.velnerel.dwilen4.ui.activity

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.jakewharton.rxbinding3.view.clicks

import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.log.Logger

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

class ActivityDiagnosticOK : AbstractActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.d("ActivityDiagnosticOK onCreate")
    }

    override fun getLayoutId(): Int = R.layout.activity_diagnotic_ok

    override fun configureView() {
        // One background colour is used for both the status bar and the background view, so the
        // two match.
        val colorBackground = Dwilen4Api.Style.getBackgroundColor(this)
        window.statusBarColor = colorBackground
        findViewById<View>(R.id.view_Background_White).setBackgroundColor(colorBackground)

        val fontColor = Dwilen4Api.Style.getFontColor(this)
        findViewById<TextView>(R.id.textViewChooseDeviceTitle).setTextColor(fontColor)
        findViewById<TextView>(R.id.textView4).setTextColor(fontColor)
        findViewById<Button>(R.id.dwilen4_diagnostic_ok_button_close).setTextColor(fontColor)

        // The font is nullable because Style may supply no custom font.
        val customFont: Typeface? = Dwilen4Api.Style.getFont(this)
        findViewById<TextView>(R.id.textView4).typeface = customFont

        val boldFont: Typeface? = Dwilen4Api.Style.getBoldFont(this)
        findViewById<TextView>(R.id.textViewChooseDeviceTitle).typeface = boldFont


        // fitCenter scales the drawable to fit inside the ImageView and keeps its aspect ratio.
        Glide
            .with(this@ActivityDiagnosticOK)
            .load(R.drawable.diagnostic_ok_large)
            .fitCenter()
            .into(findViewById<ImageView>(R.id.dwilen4_diagnostic_ok_imageview))

        // Ignore repeated taps on the close button within the throttle window
        findViewById<Button>(R.id.dwilen4_diagnostic_ok_button_close).clicks()
            .throttleFirst(2500L, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Only the first tap in each 2500 ms window reaches here, so taps at 0 ms and 1200
                // ms call finish() once.
                finish()
            }.addTo(disposables)

    }

    /**
     * Back finishes the activity directly and does not go through the close-button throttle.
     */
    override fun onBackPressed() {
        finish()
    }

}
