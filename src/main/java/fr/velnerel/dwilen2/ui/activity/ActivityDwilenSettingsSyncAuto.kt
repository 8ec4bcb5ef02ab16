/*
 * A plain-Activity screen that explains automatic sync and closes when its button is pressed.
 * onCreate inflates the layout, applies the configured colors and bold font, then wires the
 * button. Button clicks go through an Rx subscription held in a CompositeDisposable, which
 * onDestroy clears.
 */
package fr.velnerel.dwilen2.ui.activity

import android.app.Activity
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding3.view.clicks

import fr.velnerel.dwilen2.core.api.Dwilen2Api
import fr.velnerel.dwilen2.core.lib.R
import fr.velnerel.dwilen2.ui.utils.getColorCompat

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

class ActivityDwilenSettingsSyncAuto : Activity() {

    /*************************
     *  VARIABLES
     ************************/

    private val disposable = CompositeDisposable()

    /*************************
     *  LIFE CYCLE
     ************************/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.fragment_dwilen2_settings_sync_auto)

        customUi()

        // Listeners are attached after customUi so the views already carry their styling.
        // throttleFirst(2500 ms) means taps within 2.5 s of the first call finish only once.
        initUiEventsListeners()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Clearing disposes the click subscription so a late click cannot call finish on a
        // destroyed activity; clear keeps the composite usable, unlike dispose.
        disposable.clear()
    }

    /*************************
     *  FUNCTIONS
     ************************/

    private fun initUiEventsListeners() {
        // Understand button.
        findViewById<MaterialButton>(R.id.buttonDwilen2SettingsSyncAutoUnderstand).clicks()
            .throttleFirst(2500L, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe { _ -> finish() }
            .addTo(disposable)
    }

    private fun customUi() {
        val backgroundColor: Int = Dwilen2Api.Style.getBackgroundColor(this)
        val fontColor: Int = Dwilen2Api.Style.getFontColor(this)
        val fontType: Typeface? = Dwilen2Api.Style.getBoldFont(this)

        // On API 23 and above this color is overwritten a few lines down with white, so the
        // background color stays on the status bar only on older devices.
        window.statusBarColor = backgroundColor

        // The title text takes the background color rather than the font color, while the button
        // uses the background color as its fill and the font color for its text.
        findViewById<TextView>(R.id.tv_autosync_title).setTextColor(backgroundColor)
        findViewById<MaterialButton>(R.id.buttonDwilen2SettingsSyncAutoUnderstand).setBackgroundColor(backgroundColor)
        findViewById<MaterialButton>(R.id.buttonDwilen2SettingsSyncAutoUnderstand).setTextColor(fontColor)
        // getBoldFont may return null, and a null typeface makes the TextView fall back to its
        // default.
        findViewById<TextView>(R.id.tv_autosync_title).typeface = fontType

        if (Build.VERSION.SDK_INT >= 23) {
            // Light status bar icons over a white status bar
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            // The light status bar flag draws dark icons, which stay readable over this white
            // color.
            window.statusBarColor = applicationContext.getColorCompat(R.color.white_background)
        }
    }
}
