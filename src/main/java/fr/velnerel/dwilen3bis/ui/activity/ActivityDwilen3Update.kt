/*
 * Shows the device update step of setup and, when the user picks "later", sends the current time
 * and ready mode to the device before pairing it, starting the background service and leaving the
 * screen. The send is an Rx chain that gets a 10-second timeout and one retry after 300 ms. An
 * atomic flag keeps a second send from starting while one is in flight. The subscription is added
 * to the shared disposables so it ends with the screen.
 */
package fr.velnerel.dwilen3bis.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import fr.velnerel.dwilen3bis.core.R
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi.Device
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi.Service
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi.Style
import fr.velnerel.dwilen3bis.core.api.DwilenRawSender
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.ui.utils.configure
import fr.velnerel.dwilen3bis.ui.utils.configureTitle

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.zipWith

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class ActivityDwilen3Update : ActivityDwilenUpdate() {
    companion object {
        /**
         * Builds the explicit intent for this screen, with the device id stored as a string extra.
         */
        fun getIntent(context: Context, deviceId: String): Intent {
            return Intent(context, ActivityDwilen3Update::class.java).putExtra("KEY_DWILEN_ID", deviceId)
        }
    }

    /**
     * True from subscription until the chain ends or is disposed, so repeated taps during a send
     * are ignored instead of starting parallel sends.
     */
    private val sendingTime = AtomicBoolean(false)

    // First init when the dwilenId is set
    // Used to send time only in that case

    private val isFirstInit: Boolean
        get() = dwilenId.isNotBlank()

    override fun configureView() {
        // The same theme background is applied to both the outer view and the scroll container so
        // no area shows a different color.
        findViewById<View>(R.id.view5).setBackgroundColor(Style.getBackgroundColor(this))
        findViewById<ScrollView>(R.id.constraintLayout).setBackgroundColor(Style.getBackgroundColor(this))
        findViewById<TextView>(R.id.textViewTitle).configureTitle(this)

        findViewById<TextView>(R.id.textViewSubtitle).configure(this)
        findViewById<Button>(R.id.buttonNext).configure(this)
        findViewById<AppCompatImageView>(R.id.imageViewIconStepLibBis).configure(this)

    }

    /**
     * Pairing, the service start and navigation run only after a successful send; if the send
     * fails or is skipped, the user stays on this screen.
     */
    override fun onLaterClick() {
        // When clicking on later we need to send time to Dwilen
        sendTime {
            // Pair the device
            Device.pairDevice(this, dwilenId)
            // Start the background service
            Service.startServiceAppInBackground(this)

            // Redirection to previous screen
            navigateUp()
        }
    }

    // Used to send time
    private fun sendTime(onSuccess: (() -> Unit)? = null) {
        // If the id is blank or a send is already running, nothing happens and onSuccess is never
        // called.
        if (isFirstInit && !sendingTime.get()) {
            // The retry pairs each error with an index from range(0, 2): the first error (index 0)
            // waits 300 ms and resubscribes, and the second (index 1) is rethrown, so there are at
            // most two attempts.
            DwilenRawSender(dwilenId).sendTimeAndReadyMode(applicationContext)
                .doOnSubscribe { sendingTime.set(true) }
                .timeout(10, TimeUnit.SECONDS)
                .retryWhen { error ->
                    Flowable.range(0, 2)
                        .zipWith(error)
                        .flatMap { pair ->
                            when {
                                // On the second failure, propagate the error
                                pair.first == 1 -> return@flatMap Flowable.error(pair.second)
                                else -> return@flatMap Flowable.timer(300, TimeUnit.MILLISECONDS)
                            }
                        }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { sendingTime.set(false) }
                .subscribe({
                    // This runs on the main thread because of observeOn, so onSuccess can touch
                    // the UI and navigate.
                    Logger.d("Sent time and factory mode")
                    onSuccess?.invoke()
                }, { throwable ->
                    showMessage(R.string.dwilen_3_installation_send_time_error_dw3, 0)
                    // On final failure the user sees an error message and onSuccess is not
                    // invoked.
                    Logger.e(throwable)
                }).addTo(disposables)
        }
    }

}
