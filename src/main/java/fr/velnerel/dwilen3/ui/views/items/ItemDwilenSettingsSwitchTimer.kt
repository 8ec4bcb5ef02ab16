/*
 * Shows a settings row with a title, a subtitle and a switch whose checked state follows a
 * countdown. startTimer checks the switch and tints the subtitle with subtitleColorEnabled, then
 * rewrites the subtitle every second with the time left until endDate. stopTimer runs when a
 * caller asks or when that time reaches zero: it drops the countdown, unchecks the switch and
 * restores the saved subtitle in grey, between the two stop listeners. Tapping the row toggles the
 * switch only while it is enabled, and starts no countdown.
 */
package fr.velnerel.dwilen3.ui.views.items

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.ViewCompat

import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.utils.DateUtils
import fr.velnerel.dwilen3.ui.utils.getColorCompat
import fr.velnerel.dwilen3.ui.utils.hide
import fr.velnerel.dwilen3.ui.utils.setCustomSwitchColor
import fr.velnerel.dwilen3.ui.utils.setIndeterminateTintCompat
import fr.velnerel.dwilen3.ui.utils.show

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

@SuppressLint("Recycle")
class ItemDwilenSettingsSwitchTimer : LinearLayout {
    /**
     * Read from XML in computeAttribute; stopTimer writes subtitle back to replace the countdown
     * text.
     */
    private var title: String? = ""
    private var subtitle: String? = ""

    //Timer
    private var firstCallDone = false
    /**
     * Subscription of the running countdown, null when none runs; it is disposed before being
     * replaced or dropped, so at most one countdown writes the subtitle.
     */
    private var timer: Disposable? = null

    /**
     * Subtitle color while a countdown runs; it stays 0, a fully transparent color int, until
     * setTitleTextColor sets it.
     */
    var subtitleColorEnabled = 0

    var onStopTimerListener: (() -> Unit)? = null //called when the timer is stopped
    var willStopTimerListener: (() -> Unit)? = null //called before the timer is stopped

    /*
     * Constructor for code or XML creation
     */
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        inflate(context, R.layout.item_dwilen_settings_switch_timer, this)
        computeAttribute(attrs)
        setOnClickListener {
            if (switch?.isEnabled == true) { //prevent to toggle switch if switch is disabled
                switch?.toggle()
            }
        }
        switch?.id = ViewCompat.generateViewId()
    }

    /**
     * Gère les attributs du composant en les appliquant sur les "vrais" composants
     * @param attrs AttributeSet?
     */
    private fun computeAttribute(attrs: AttributeSet?) {
        attrs?.let {
            val attributeArray: TypedArray =
                context.theme.obtainStyledAttributes(it, R.styleable.ItemDwilenSettingsSwitch, 0, 0)
            try {
                attributeArray.getString(R.styleable.ItemDwilenSettingsSwitchTimer_textTitle).let { text ->
                    title = text
                    findViewById<TextView>(R.id.textViewSettingsSwitchTimerTitle).text = text
                }
                attributeArray.getString(R.styleable.ItemDwilenSettingsSwitchTimer_textSubtitle).let { text ->
                    subtitle = text
                    findViewById<TextView>(R.id.textViewSettingsSwitchTimerSubtitle).text = text
                }
            } finally {
                attributeArray.recycle()
            }
        }
    }

    /**
     * Changer la couleur de fond
     */
    override fun setBackgroundColor(backgroundColor: Int) {
        findViewById<LinearLayout>(R.id.itemDwilenSettingsSwitchTimer_container).setBackgroundColor(backgroundColor)
    }

    fun setSwitchColor(color: Int) {
        switch?.setCustomSwitchColor(color)
    }

    fun setTitleTextColor(color: Int) {
        subtitleColorEnabled = color
    }

    fun setProgressBarIndeterminateColor(@ColorInt color: Int) {
        findViewById<ProgressBar>(R.id.progressBarDwilenSwitchTimer).setIndeterminateTintCompat(color)
    }

    /**
     * Stop timer and reset UI
     */
    fun stopTimer() {
        // willStopTimerListener runs while the countdown is still subscribed and the switch still
        // checked; onStopTimerListener runs last, after the reset.
        willStopTimerListener?.invoke()
        timer?.dispose()
        timer = null
        showProgress(false)
        switch?.let {
            if (it.isChecked) {
                it.isChecked = false
            }
        }
        if (!firstCallDone) {
            firstCallDone = true
        }
        findViewById<TextView>(R.id.textViewSettingsSwitchTimerSubtitle).text = subtitle
        // The saved subtitle and grey replace the countdown text and the subtitleColorEnabled set
        // by startTimer.
        findViewById<TextView>(R.id.textViewSettingsSwitchTimerSubtitle).setTextColor(context.getColorCompat(R.color.ddi_grey_light))
        onStopTimerListener?.invoke()
    }

    /**
     * Start timer from endDate and updating UI with elapsedTime from endDate
     * @param endDate Long
     */
    fun startTimer(endDate: Long) {
        // Reset timer
        timer?.dispose()
        // Dropping any earlier countdown means a second startTimer call just moves the end date.
        timer = null
        showProgress(false)
        switch?.let {
            if (!it.isChecked) {
                it.isChecked = true
            }
        }
        if (!firstCallDone) {
            firstCallDone = true
        }
        findViewById<TextView>(R.id.textViewSettingsSwitchTimerSubtitle).setTextColor(subtitleColorEnabled)
        // interval emits at once and then every second off the main thread, map turns each tick
        // into milliseconds left, and observeOn moves view updates to the main thread. With
        // endDate 90 000 ms after the call, the first tick shows 90 000 ms and about 90 ticks
        // later the value reaches 0 or less.
        timer =
            Flowable.interval(0, 1, TimeUnit.SECONDS)
                .map { endDate - System.currentTimeMillis() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ actualTime ->
                    when {
                        actualTime <= 0L -> {
                            // stopTimer disposes this very subscription, so no further ticks
                            // arrive.
                            stopTimer()
                        }
                        else -> {
                            //Update subtitle on UI
                            findViewById<TextView>(R.id.textViewSettingsSwitchTimerSubtitle).text = context.getString(R.string.dwilen_incognito_mode_description_when_active_format, DateUtils.getGenericElapseTime(actualTime, TimeUnit.MILLISECONDS))
                        }
                    }
                }, {
                    // An error ends the subscription after logging, leaving the switch checked.
                    Logger.e(it)
                })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the countdown is disposed here; the switch, subtitle and listeners keep their
        // state.
        timer?.dispose()
    }

    /**
     * Set switch to progress or standard mode depending on isLoading
     * @param isLoading Boolean
     */
    fun showProgress(isLoading: Boolean) {
        if (isLoading) {
            findViewById<ProgressBar>(R.id.progressBarDwilenSwitchTimer).show()
            switch?.hide()
        }
        else {
            findViewById<ProgressBar>(R.id.progressBarDwilenSwitchTimer).hide()
            switch?.show()
        }
    }

    // Kept from the inflation: the constructor then gives the switch a generated id
    val switch: SwitchCompat? by lazy { findViewById(R.id.switchTimer) }

    /**
     * Becomes true on the first startTimer or stopTimer call and stays so unless the setter clears
     * it.
     */
    fun getFirstCallDone(): Boolean = firstCallDone

    fun setFirstCallDone(firstCallDone: Boolean) {
        this.firstCallDone = firstCallDone
    }
}
