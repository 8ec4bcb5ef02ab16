/*
 * A status banner that reports one ongoing operation, either a trip download or a firmware upload.
 * It shows a title, a numbered progress bar, an optional remaining time and an indeterminate
 * loader. Both public setters pass a progress code to showAndSetProgress, along with a lambda that
 * makes the banner, its bar and the matching title visible. That method then decides which
 * children show, or whether the whole banner is hidden. The view keeps no fields, so its only
 * state is the visibility of its children, carried from one call to the next.
 */
package fr.velnerel.ddi.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.transition.TransitionManager
import com.daimajia.numberprogressbar.NumberProgressBar
import com.wang.avi.AVLoadingIndicatorView
import fr.velnerel.ddi.R
import fr.velnerel.ddi.ext.getColorCompat
import fr.velnerel.ddi.ext.gone
import fr.velnerel.ddi.utils.DateUtils

class ItemDwilenStatus @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
        LinearLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.item_dwilen_status, this)
        orientation = VERTICAL
        setBackgroundColor(context.getColorCompat(R.color.ddi_light_blue))
    }

    fun setDownloadTripsProgress(progress: Int, remainingTime: Long) {
        showAndSetProgress(progress, remainingTime) {
            showContentDownloadTrips()
        }
    }

    fun setUploadFirmwareProgress(progress: Int) {
        showAndSetProgress(progress) {
            showContentUploadFirmware()
        }
    }

    private fun showContentDownloadTrips() {
        showView()
        showProgressBar()
        showTitle(R.string.dwilen_notification_download_trips)
    }

    private fun showContentUploadFirmware() {
        showView()
        showProgressBar()
        showTitle(R.string.settings_dwilen_pairing_update_installing_title)
    }

    private fun showView() {
        // Animates only on the change from GONE to VISIBLE, so repeated progress updates while the
        // banner is shown do not start a new transition each time.
        if (visibility == View.GONE) {
            TransitionManager.beginDelayedTransition(this)
            visibility = View.VISIBLE
        }
    }

    private fun hideView() {
        // beginDelayedTransition has to run before the visibility change, or that change is not
        // animated.
        TransitionManager.beginDelayedTransition(this)
        visibility = View.GONE
    }

    private fun showTitle(@StringRes res: Int) {
        if (findViewById<TextView>(R.id.textViewDeviceCurrentActionTitle).visibility == View.GONE) {
            findViewById<TextView>(R.id.textViewDeviceCurrentActionTitle).visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.textViewDeviceCurrentActionTitle).text = context.getString(res)
    }

    private fun showProgressBar() {
        if (findViewById<NumberProgressBar>(R.id.progressBarCurrentAction).visibility == View.GONE) {
            findViewById<NumberProgressBar>(R.id.progressBarCurrentAction).visibility = View.VISIBLE
        }
    }

    // 1..99 shows the progress, 100 or -1000 hides the view, -100 shows an indeterminate loader
    private fun showAndSetProgress(progress: Int, remainingTime: Long = -1, showContent: () -> Unit) {
        when (progress) {
            in 1..99 -> {
                // -1, the default, means there is no estimate. Firmware uploads never pass one, so
                // their remaining-time line stays hidden.
                if (remainingTime != -1L) {
                    showTimeRemaining(remainingTime)
                } else {
                    findViewById<TextView>(R.id.textViewDeviceRemainingTimeDownload).visibility = View.GONE
                }
                showContent()
                findViewById<AVLoadingIndicatorView>(R.id.loadingIndeterminateCurrentAction).gone()
                findViewById<NumberProgressBar>(R.id.progressBarCurrentAction).progress = progress
            }
            100, -1000 -> {
                hideView()
            }
            -100 -> {
                // showContent makes the numbered bar visible, so it has to be hidden afterwards. A
                // value of 0, or any value outside the listed cases, leaves the banner unchanged.
                showContent()
                findViewById<TextView>(R.id.textViewDeviceRemainingTimeDownload).visibility = View.GONE
                findViewById<NumberProgressBar>(R.id.progressBarCurrentAction).gone()
                findViewById<AVLoadingIndicatorView>(R.id.loadingIndeterminateCurrentAction).show()
            }
        }
    }

    private fun showTimeRemaining(remainingTime: Long) {
        // Hidden again by showAndSetProgress when there is no estimate or the loader is shown.
        findViewById<TextView>(R.id.textViewDeviceRemainingTimeDownload).visibility = View.VISIBLE
        findViewById<TextView>(R.id.textViewDeviceRemainingTimeDownload).text =
                context.getString(R.string.settings_remaining_time) + " " + DateUtils.getElapseTime(remainingTime)
    }
}
