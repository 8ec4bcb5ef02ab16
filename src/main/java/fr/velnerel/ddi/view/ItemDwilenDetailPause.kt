/*
 * Shows a pause/resume control whose colors, texts and button action switch between two modes,
 * plus a progress state. pauseMode and resumeMode each cancel any running countdown, animate the
 * change, and rebind the button click to onPauseListener or onResumeListener. showProgress swaps
 * the button for the progress bar until the next mode call. When resumeMode gets an end time, a
 * one-second ticker rewrites the remaining time and falls back to pauseMode once that time has
 * passed. The ticker subscription is held in timer and dropped on detach.
 */
package fr.velnerel.ddi.view

import android.content.Context
import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.transition.TransitionManager
import com.binaryfork.spanny.Spanny
import fr.velnerel.ddi.R
import fr.velnerel.ddi.ext.getColorCompat
import fr.velnerel.ddi.ext.gone
import fr.velnerel.ddi.ext.hide
import fr.velnerel.ddi.ext.show
import fr.velnerel.ddi.utils.DateUtils
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.item_dwilen_detail_pause.view.*
import java.util.concurrent.TimeUnit

class ItemDwilenDetailPause : LinearLayout {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(context, R.layout.item_dwilen_detail_pause, this)
        orientation = LinearLayout.VERTICAL
    }

    /**
     * The click lambdas read these at click time, so they can be set before or after a mode call;
     * onResumeListener fires in resumeMode, onPauseListener in pauseMode, and a null listener
     * makes the click do nothing.
     */
    var onResumeListener: (() -> Unit)? = null
    var onPauseListener: (() -> Unit)? = null

    fun pauseMode() {
        // Stops a countdown left by resumeMode, so it cannot later call pauseMode again or
        // overwrite the time-left text.
        timer?.dispose()
        TransitionManager.beginDelayedTransition(this)
        setBackgroundColor(context.getColorCompat(R.color.ddi_light_blue))
        textViewPauseTitle.setText(R.string.dwilen_device_processing)
        textViewPauseStatus.setText(R.string.dwilen_suspend_device)
        buttonPlayPause.setImageResource(R.drawable.dwilen_pause_resgen)
        textViewPauseTimeLeft.gone()

        progressBarDetailPause.hide()
        buttonPlayPause.show()
        buttonPlayPause.setOnClickListener {
            onPauseListener?.invoke()
        }
    }

    fun resumeMode(endDate: Long? = null) {
        timer?.dispose()
        TransitionManager.beginDelayedTransition(this)
        setBackgroundColor(context.getColorCompat(R.color.ddi_dark_gray))
        textViewPauseTitle.setText(R.string.dwilen_device_paused)
        textViewPauseStatus.setText(R.string.dwilen_resume_device)
        buttonPlayPause.setImageResource(R.drawable.dwilen_play_resgen)
        textViewPauseTimeLeft.show()

        progressBarDetailPause.hide()
        buttonPlayPause.show()
        buttonPlayPause.setOnClickListener {
            onResumeListener?.invoke()
        }
        if (endDate != null) {
            // Refreshes the remaining time every second, back to pause mode once endDate is reached
            timer = Flowable.interval(0, 1, TimeUnit.SECONDS).map {
                val currentTime = System.currentTimeMillis()
                // With endDate 90 000 ms ahead, the first tick (no initial delay) gives diff 90
                // 000, which DateUtils formats; the pair is built on RxJava's computation
                // scheduler that interval uses, and views are touched only after observeOn.
                val diff = endDate - currentTime
                val elapseTime = DateUtils.getElapseTime(diff, TimeUnit.MILLISECONDS)

                diff to Spanny(
                    elapseTime, StyleSpan(Typeface.BOLD), ForegroundColorSpan(
                        context.getColorCompat(R.color.ddi_lighter_blue)
                    )
                ).append(" ")
                    .append(
                        context.getString(R.string.dwilen_device_paused_before_resume),
                        ForegroundColorSpan(context.getColorCompat(R.color.ddi_gray_background))
                    )
            }.observeOn(AndroidSchedulers.mainThread()).subscribe { pair ->
                if (pair.first <= 0) {
                    // pauseMode disposes this very subscription, so no more ticks arrive once diff
                    // is zero or negative.
                    pauseMode()
                } else {
                    textViewPauseTimeLeft.text = pair.second
                }
            }
        } else {
            // Without an end date, the time-left row shown above is hidden again.
            textViewPauseTimeLeft.gone()
        }

    }

    /**
     * Texts and background stay as they are; the next pauseMode or resumeMode call hides the bar
     * and brings the button back.
     */
    fun showProgress() {
        progressBarDetailPause.show()
        buttonPlayPause.hide()
    }

    /**
     * Holds at most one countdown, because every mode change and detach disposes the previous one
     * first.
     */
    private var timer: Disposable? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Keeps the ticker from running and writing to views after the view leaves the window.
        timer?.dispose()
    }
}
