/*
 * Installation/update screen for one device. It restyles its views and, when "later" is chosen,
 * sends the current time to the device before pairing it, starting the background service and
 * navigating up. The dwilenId, the disposables set, showMessage and navigateUp come from the
 * inherited ActivityDwilenUpdate. The sendingTime flag guards sendTime against overlapping sends,
 * and its subscription is added to the inherited disposables.
 */
package fr.velnerel.dwilen3.ui.activity

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.api.DwilenRawSender
import fr.velnerel.dwilen3.core.log.Logger

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.zipWith

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class ActivityDwilen3Update : ActivityDwilenUpdate() {
    /**
     * True from subscription until the send completes, fails or is disposed, reset by doFinally.
     */
    private var sendingTime = AtomicBoolean(false)
    // True when we have a dwilenId
    private val isFirstInit: Boolean
        get() = dwilenId.isNotBlank()

    /**
     * The background colour is used on the status bar, two containers and as a tint on an icon.
     * The font colour and typeface are applied to the title, subtitle and next button.
     */
    override fun configureView() {
        // Custom background color
        val colorBackground = Dwilen3Api.Style.getBackgroundColor(this)
        window.statusBarColor = colorBackground
        findViewById<View>(R.id.view5).setBackgroundColor(colorBackground)
        findViewById<ScrollView>(R.id.constraintLayout).setBackgroundColor(colorBackground)
        findViewById<AppCompatImageView>(R.id.imageViewIconStepLibBis).imageTintList = ColorStateList.valueOf(colorBackground)


        // Custom font color
        val colorFont = Dwilen3Api.Style.getFontColor(this)
        findViewById<TextView>(R.id.textViewTitle).setTextColor(colorFont)
        findViewById<TextView>(R.id.textViewSubtitle).setTextColor(colorFont)
        findViewById<Button>(R.id.buttonNext).setTextColor(colorFont)
        findViewById<ProgressBar>(R.id.progressUndeterminate).indeterminateTintList = ColorStateList.valueOf(colorFont)

        // Custom text
        val font = Dwilen3Api.Style.getFont(this)
        findViewById<TextView>(R.id.textViewTitle).typeface = font
        findViewById<TextView>(R.id.textViewSubtitle).typeface = font
        findViewById<Button>(R.id.buttonNext).typeface = font
        findViewById<ProgressBar>(R.id.progressForeground)

    }

    /**
     * Pairing, starting the service and leaving the screen happen only in the success callback. If
     * dwilenId is blank, a send is already running, or the send fails, the user stays on this
     * screen.
     */
    override fun onLaterClick() {
        sendTime {
            Dwilen3Api.Device.pairDevice(this, dwilenId)
            Dwilen3Api.Service.startServiceAppInBackground(this)
            navigateUp()
        }
    }

    // Sends the current time to the Dwilen (one retry), then calls onSuccess if given
    private fun sendTime(onSuccess: (() -> Unit)? = null) {
        // The guard skips the call entirely when there is no id or a send is in flight. Each
        // attempt has its own 10 s timeout because the timeout sits before retryWhen. range(0, 2)
        // is zipped with the errors: the first error pairs with 0 and resubscribes after 300 ms;
        // the second pairs with 1 and is rethrown. So at most two attempts are made, taking
        // roughly 20.3 s in the worst case.
        if (isFirstInit && !sendingTime.get()) {
            // Send current time for dwilen
            // If fail, do not pair and display error

            DwilenRawSender(dwilenId).sendTimeAndReadyMode(applicationContext)
                .doOnSubscribe { sendingTime.set(true) }
                .timeout(10, TimeUnit.SECONDS)
                .retryWhen { errors: Flowable<Throwable> ->
                    Flowable.range(0, 2)
                        .zipWith(errors)
                        .flatMap { pair ->
                            if (pair.first == 1) Flowable.error<Long>(pair.second)
                            else Flowable.timer(300, TimeUnit.MILLISECONDS)
                        }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { sendingTime.set(false) }
                .subscribe(
                    {
                        Logger.d("Sent time and factory mode")
                        // Runs on the main thread because of observeOn, so onSuccess may touch the
                        // UI and navigate.
                        if (onSuccess != null) onSuccess()
                    },
                    { error ->
                        showMessage(R.string.dwilen_3_installation_send_time_error_dw3, 0)
                        // Reached after the second failed attempt; the error message has been
                        // shown and no pairing is done.
                        Logger.e(error)
                    }
                ).addTo(disposables)
        }
    }

    companion object {
        /**
         * Stores the device id under the "KEY_DWILEN_ID" extra of an explicit intent for this
         * activity.
         */
        fun getIntent(context: Context, deviceId: String): Intent =
            Intent(context, ActivityDwilen3Update::class.java).putExtra("KEY_DWILEN_ID", deviceId)
    }
}
