/*
 * A settings row that shows a title and subtitle next to a switch, and shows a live countdown in
 * the subtitle while the switch is on. startTimer checks the switch, turns the subtitle blue and
 * subscribes to a one-second interval that computes the milliseconds left until endDate and writes
 * them as text on the main thread. Once that value reaches zero or less it calls stopTimer, which
 * unchecks the switch, restores the subtitle from the attributes in grey and invokes the stop
 * listener. Both methods dispose any running subscription first, so at most one countdown is live;
 * detaching from the window disposes it too.
 */
package fr.velnerel.dwilen3bis.ui.views.items

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.ViewCompat
import fr.velnerel.dwilen3bis.core.R
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.core.utils.DateUtils
import fr.velnerel.dwilen3bis.ui.utils.getColorCompat
import fr.velnerel.dwilen3bis.ui.utils.hide
import fr.velnerel.dwilen3bis.ui.utils.show
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class ItemDwilenSettingsSwitchTimer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    /**
     * Holds the countdown subscription that startTimer creates and stopTimer clears; disposing it
     * ends the per-second subtitle updates.
     */
    private var timer: Disposable? = null

    //manipulates attributes title and subtitle
    private var title: String? = ""
    /**
     * Kept so stopTimer can put back the attribute text after the countdown has overwritten the
     * subtitle.
     */
    private var subtitle: String? = ""

    /**
     * Set to true by the first call to either startTimer or stopTimer; nothing in this class sets
     * it back to false.
     */
    var firstCallDone = false
    /**
     * Invoked at the end of every stopTimer, including when the countdown reaches zero on its own.
     */
    private var onStopTimerListener: (() -> Unit)? = null

    /**
     * The switch found once: its id is replaced in init, so a later lookup by the layout id finds nothing.
     */
    private val switchView by lazy { findViewById<SwitchCompat>(R.id.switchTimer) }

    init {
        // The layout must be inflated before computeAttribute, because that method looks up the
        // child text views.
        inflate(context, R.layout.item_dwilen_settings_switch_timer_dw3_bis, this)
        computeAttribute(attrs)
        // A click anywhere on the row toggles the switch, but only while the switch is enabled.
        setOnClickListener {
            if (switch?.isEnabled == true) {
                switch?.toggle()
            }
        }
        // Reading switch here resolves the lazy switchView under the layout id before the id is
        // overwritten, so later accesses keep that same reference.
        switch?.id = ViewCompat.generateViewId()
    }

    /**
     * Copies the title and subtitle attributes into the fields and onto their text views; without
     * attrs both fields stay empty strings and the layout text is left as it is.
     */
    private fun computeAttribute(attrs: AttributeSet?) {
        if (attrs != null) {
            val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.ItemDwilenSettingsSwitch, 0, 0)
            try {

                this.title = ta.getString(R.styleable.ItemDwilenSettingsSwitchTimer_textTitle)
                findViewById<TextView>(R.id.textViewSettingsSwitchTimerTitle).text = title

                this.subtitle = ta.getString(R.styleable.ItemDwilenSettingsSwitchTimer_textSubtitle)
                findViewById<TextView>(R.id.textViewSettingsSwitchTimerSubtitle).text = subtitle

            } finally {
                // Recycling in finally releases the TypedArray even if one of the lookups throws.
                ta.recycle()
            }
        }
    }

    val switch: SwitchCompat?
        get() = switchView

    /**
     * Ends the countdown and puts the row back in its off state, with the switch visible and
     * unchecked.
     */
    fun stopTimer() {
        timer?.dispose()
        timer = null
        showProgress(false)
        if (switch?.isChecked == true) {
            switch?.isChecked = false
        }

        if (!firstCallDone) {
            firstCallDone = true
        }
        findViewById<TextView>(R.id.textViewSettingsSwitchTimerSubtitle).text = subtitle
        findViewById<TextView>(R.id.textViewSettingsSwitchTimerSubtitle).setTextColor(context.getColorCompat(R.color.ddi_grey_light))
        onStopTimerListener?.invoke()
    }

    /**
     * endDate is an epoch time in milliseconds. For example, with endDate = now + 90_500 the first
     * tick gives 90500 ms, and after about 91 ticks the remaining time is <= 0 and stopTimer runs.
     */
    fun startTimer(endDate:Long) {
        timer?.dispose()
        timer = null
        showProgress(false)
        if (switch?.isChecked == false) {
            switch?.isChecked = true
        }

        if (!firstCallDone) {
            firstCallDone = true
        }

        findViewById<TextView>(R.id.textViewSettingsSwitchTimerSubtitle).setTextColor(context.getColorCompat(R.color.ddi_blue))
        // Ticks every second with the remaining time in milliseconds
        timer = Flowable.interval(0, 1, TimeUnit.SECONDS)
            .map {
                endDate - System.currentTimeMillis()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // An endDate already in the past stops the timer on the very first tick.
                if (it <= 0) {
                    stopTimer()
                } else {
                    val formatTime = DateUtils.getGenericElapseTime(it, TimeUnit.MILLISECONDS)
                    findViewById<TextView>(R.id.textViewSettingsSwitchTimerSubtitle).text = context.getString(R.string.dwilen_incognito_mode_description_when_active_format, formatTime)
                }
            }, {
                // An error is only logged; the subscription ends and the switch stays checked.
                Logger.e(it)
            })
    }

    /**
     * Stops ticks from updating a detached view; the field keeps the disposed reference.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        timer?.dispose()
    }

    /**
     * true hides the switch behind the progress bar; startTimer and stopTimer both reset this to
     * false.
     */
    fun showProgress(showProgress: Boolean) {
        if (showProgress) {
            findViewById<ProgressBar>(R.id.progressBarDwilenSwitchTimer).show()
            switch?.hide()
        } else {
            findViewById<ProgressBar>(R.id.progressBarDwilenSwitchTimer).hide()
            switch?.show()
        }
    }
}
