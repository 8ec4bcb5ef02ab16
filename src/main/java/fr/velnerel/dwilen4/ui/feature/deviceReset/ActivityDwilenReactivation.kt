/*
 * Runs a one-screen flow that sends the time to the paired device and shows whether it worked.
 * onCreate inflates the layout, applies the style colours and text styles, and then shows the
 * prepare state with a start button. A click calls reactivateDwilen, which shows a spinner in
 * place of the button while Dwilen4Api.Tasks.sendTime runs, then moves to the success or failure
 * state. Each state subscribes the same button to its next action, either continue or retry. All
 * subscriptions go into one CompositeDisposable that is released in onDestroy, and finish marks
 * the matching activation issue resolved.
 */
package fr.velnerel.dwilen4.ui.feature.deviceReset

import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.jakewharton.rxbinding3.view.clicks

import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.diagnostic.IssueManager
import fr.velnerel.dwilen4.core.diagnostic.issues.DwilenActivationIssue
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.ui.utils.configure
import fr.velnerel.dwilen4.ui.utils.configureTitle
import fr.velnerel.dwilen4.ui.utils.fromIOToMain
import fr.velnerel.dwilen4.ui.utils.gone
import fr.velnerel.dwilen4.ui.utils.show

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

class ActivityDwilenReactivation : AppCompatActivity() {

    companion object {
        /**
         * Number of seconds sendTime may take before the timeout turns the wait into an error, so
         * a device that never answers reaches the failure screen after 5 s.
         */
        const val SEND_TIME_TIMEOUT = 5L
    }

    /**
     * Holds the click and sendTime subscriptions from every state so they are all released
     * together when the activity is destroyed.
     */
    private val disposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before customUi and displayDefaultUi, because every view they look up lives in
        // this layout.
        setContentView(R.layout.activity_dwilen_reactivation)
        Logger.d("ActivityDwilenReactivation onCreate")
        customUi()

        displayDefaultUi()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing cancels an in-flight sendTime, so its success or error callback cannot update
        // views of a destroyed activity.
        disposable.dispose()
    }

    override fun finish() {
        super.finish()
        // Runs on every call to finish, including the one from the Continue button. first throws
        // NoSuchElementException if IssueManager holds no DwilenActivationIssue, and only the
        // first match is resolved.
        IssueManager.issues.first { it is DwilenActivationIssue }.finishResolve()
    }

    /**
     * Function to update UI with style params
     */
    fun customUi() {
        // Update color
        val bckColor = Dwilen4Api.Style.getBackgroundColor(this)
        window.statusBarColor = bckColor
        findViewById<ConstraintLayout>(R.id.sync_trips_container).setBackgroundColor(bckColor)
        val fontColor = Dwilen4Api.Style.getFontColor(this)
        // The tint is wrapped in a ColorStateList because indeterminateTintList takes a state list
        // rather than a single colour int.
        findViewById<ProgressBar>(R.id.progressDwilenReactivationIndeterminate).indeterminateTintList =
            ColorStateList.valueOf(fontColor)
        (findViewById<Button>(R.id.buttonDwilenReactivation)).setTextColor(fontColor)

        // Update the text style
        findViewById<TextView>(R.id.textViewChooseDeviceTitle).configureTitle(this)
        findViewById<TextView>(R.id.textViewChooseDeviceTitle3).configureTitle(this)
        findViewById<TextView>(R.id.textViewReactivationFailureTitle).configureTitle(this)
        findViewById<TextView>(R.id.textView4).configure(this)
        findViewById<TextView>(R.id.textViewReactivationFailureSubTitle).configure(this)
    }

    private fun displayDefaultUi() {
        runOnUiThread {
            findViewById<TextView>(R.id.device_reset_step).setText(R.string.step_device_reset)
            // Starting state: only the prepare container is visible, and the spinner stays hidden
            // until a request begins.
            findViewById<ProgressBar>(R.id.progressDwilenReactivationIndeterminate).gone()
            findViewById<ConstraintLayout>(R.id.prepare_reactivation_container).show()
            findViewById<ConstraintLayout>(R.id.reactivation_success_container).gone()
            findViewById<ConstraintLayout>(R.id.reactivation_failure_container).gone()

            Glide.with(this)
                .load(R.drawable.ic_play)
                .fitCenter()
                .into(findViewById<ImageView>(R.id.imageViewIconStep))
            findViewById<Button>(R.id.buttonDwilenReactivation).setText(R.string.dwilen_reset_button_title)
        }
        // Reactivation button
        findViewById<Button>(R.id.buttonDwilenReactivation)
            .clicks()
            .throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                reactivateDwilen()
            }.addTo(disposable)
    }

    private fun reactivateDwilen() {
        // If no device is paired, the !! throws before sendTime is called, so the error branch
        // below never receives that case.
        Dwilen4Api.Tasks.sendTime(this, DwilenDevice.paired?.id!!)
            .fromIOToMain()
            .timeout(SEND_TIME_TIMEOUT, TimeUnit.SECONDS)
            .doOnSubscribe {
                // Runs as the request starts and hides the button behind the spinner, so a second
                // send cannot be started while one is pending.
                findViewById<ProgressBar>(R.id.progressDwilenReactivationIndeterminate).show()
                findViewById<Button>(R.id.buttonDwilenReactivation).gone()
            }.subscribe(
                {
                    reactivationSuccess()
                },
                {
                    // Every error, the timeout included, is logged and leads to the failure
                    // screen.
                    Logger.e(it, "Error when sending sendTime cause $it")
                    reactivationFailure()
                }
            ).addTo(disposable)
    }

    private fun reactivationSuccess() {
        runOnUiThread {
            Glide.with(this)
                .load(R.drawable.ic_bounding_check)
                .centerInside()
                .into(findViewById<ImageView>(R.id.imageViewIconStep))

            // Display UI
            findViewById<Button>(R.id.buttonDwilenReactivation).show()
            findViewById<ProgressBar>(R.id.progressDwilenReactivationIndeterminate).gone()
            findViewById<ConstraintLayout>(R.id.prepare_reactivation_container).gone()
            findViewById<ConstraintLayout>(R.id.reactivation_success_container).show()
            findViewById<ConstraintLayout>(R.id.reactivation_failure_container).gone()
            findViewById<Button>(R.id.buttonDwilenReactivation).setText(R.string.generic_continue_dw4)
        }

        // Next button
        findViewById<Button>(R.id.buttonDwilenReactivation)
            .clicks()
            .throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Goes through the overridden finish, which also resolves the activation issue.
                finish()
            }.addTo(disposable)

    }

    private fun reactivationFailure() {
        runOnUiThread {
            Glide.with(this)
                .load(R.drawable.ic_bounding_error)
                .centerInside()
                .into(findViewById<ImageView>(R.id.imageViewIconStep))

            // Display UI
            findViewById<Button>(R.id.buttonDwilenReactivation).show()
            findViewById<ProgressBar>(R.id.progressDwilenReactivationIndeterminate).gone()
            findViewById<ConstraintLayout>(R.id.prepare_reactivation_container).gone()
            findViewById<ConstraintLayout>(R.id.reactivation_success_container).gone()
            findViewById<ConstraintLayout>(R.id.reactivation_failure_container).show()
            // Relabelled Retry, and the subscription below returns the screen to the prepare
            // state.
            findViewById<Button>(R.id.buttonDwilenReactivation).setText(R.string.generic_retry_dw4)
        }

        // Retry button
        findViewById<Button>(R.id.buttonDwilenReactivation)
            .clicks()
            .throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                displayRetryUi()
            }.addTo(disposable)
    }

    private fun displayRetryUi() {
        runOnUiThread {
            // Restores the same layout as displayDefaultUi but does not subscribe a new start
            // click.
            findViewById<TextView>(R.id.device_reset_step).setText(R.string.step_device_reset)
            findViewById<ProgressBar>(R.id.progressDwilenReactivationIndeterminate).gone()
            findViewById<ConstraintLayout>(R.id.prepare_reactivation_container).show()
            findViewById<ConstraintLayout>(R.id.reactivation_success_container).gone()
            findViewById<ConstraintLayout>(R.id.reactivation_failure_container).gone()

            Glide.with(this)
                .load(R.drawable.ic_play)
                .fitCenter()
                .into(findViewById<ImageView>(R.id.imageViewIconStep))
            // Sends again at once instead of waiting for another click, and reactivateDwilen hides
            // the button and shows the spinner as it subscribes.
            reactivateDwilen()
        }
    }

}
