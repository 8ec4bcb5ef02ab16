/*
 * Walks the user through reactivating the paired device, moving from a prepare screen to a
 * progress state while a time-sync task runs, and then to a success or a failure screen. Each
 * state toggles the same three ConstraintLayout containers, the spinner and the shared button. It
 * also subscribes the button clicks to that state's next action: reactivate, finish or retry.
 * Every subscription goes into one CompositeDisposable that is disposed in onDestroy. Finishing
 * the activity marks the first DwilenActivationIssue held by IssueManager as resolved.
 */
package fr.velnerel.dwilen3.ui.activity

import android.content.Context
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

import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.device.DwilenDevice
import fr.velnerel.dwilen3.core.diagnostic.IssueManager
import fr.velnerel.dwilen3.core.diagnostic.issues.DwilenActivationIssue
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.ui.utils.configure
import fr.velnerel.dwilen3.ui.utils.configureTitle
import fr.velnerel.dwilen3.ui.utils.fromIOToMain
import fr.velnerel.dwilen3.ui.utils.gone
import fr.velnerel.dwilen3.ui.utils.show

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

class ActivityDwilenReactivation : AppCompatActivity() {

    /**
     * Collects the click and task subscriptions of every state so that onDestroy can release them
     * together.
     */
    private val disposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dwilen_reactivation)

        Logger.d("ActivityDwilenReactivation onCreate")

        customUi()
        displayDefaultUi()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable.dispose()
    }

    override fun finish() {
        super.finish()
        // first throws NoSuchElementException when IssueManager holds no DwilenActivationIssue, so
        // one must be registered before this activity finishes.
        IssueManager.issues.first { it is DwilenActivationIssue }.finishResolve()
    }

    fun customUi() {
        // Apply custom styling (colors...)
        with(Dwilen3Api.Style) {
            // The same background color goes to the status bar and to the root container.
            getBackgroundColor(this@ActivityDwilenReactivation).also {
                window.statusBarColor = it
                findViewById<ConstraintLayout>(R.id.sync_trips_container).setBackgroundColor(it)
            }

            // The font color tints both the indeterminate spinner and the button text.
            getFontColor(this@ActivityDwilenReactivation).also {
                findViewById<ProgressBar>(R.id.progressDwilenReactivationIndeterminate).indeterminateTintList = ColorStateList.valueOf(it)
                findViewById<Button>(R.id.buttonDwilenReactivation).setTextColor(it)
            }

            findViewById<TextView>(R.id.textViewChooseDeviceTitle).configureTitle(this@ActivityDwilenReactivation)
            findViewById<TextView>(R.id.textViewChooseDeviceTitle3).configureTitle(this@ActivityDwilenReactivation)
            findViewById<TextView>(R.id.textViewReactivationFailureTitle).configureTitle(this@ActivityDwilenReactivation)

            findViewById<TextView>(R.id.textView4).configure(this@ActivityDwilenReactivation)
            findViewById<TextView>(R.id.textViewReactivationFailureSubTitle).configure(this@ActivityDwilenReactivation)
        }
    }

    private fun displayDefaultUi() {
        // Called from onCreate on the main thread, so runOnUiThread runs this block at once.
        runOnUiThread {
            findViewById<TextView>(R.id.device_reset_step).setText(R.string.step_device_reset)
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

        // throttleFirst passes one tap and drops any further taps for the next 2500 ms, so a quick
        // double tap starts a single reactivation.
        findViewById<Button>(R.id.buttonDwilenReactivation).clicks()
            .throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                reactivateDwilen()
            }.addTo(disposable)
    }

    private fun reactivateDwilen() {
        // Expects a paired device, because !! throws when DwilenDevice.paired or its id is null.
        // If sendTime does not finish within 5 seconds, the timeout routes to the error branch.
        Dwilen3Api.Tasks.sendTime(this, DwilenDevice.paired?.id!!)
            .fromIOToMain()
            .timeout(5, TimeUnit.SECONDS)
            .doOnSubscribe {
                // Runs when the task is subscribed: the spinner replaces the button until a result
                // arrives.
                findViewById<ProgressBar>(R.id.progressDwilenReactivationIndeterminate).show()
                findViewById<Button>(R.id.buttonDwilenReactivation).gone()
            }
            .subscribe(
                {
                    reactivationSuccess()
                },
                {
                    // Any error, including the 5-second timeout, is logged and leads to the
                    // failure screen.
                    Logger.e(it, "Error when sending sendTime cause $it")
                    reactivationFailure()
                }
            ).addTo(disposable)
    }

    /**
     * Shows the check icon and the success container, and relabels the shared button as Continue.
     */
    private fun reactivationSuccess() {
        runOnUiThread {
            Glide.with(this)
                .load(R.drawable.ic_bounding_check)
                .centerInside()
                .into(findViewById<ImageView>(R.id.imageViewIconStep))

            findViewById<Button>(R.id.buttonDwilenReactivation).show()
            findViewById<ProgressBar>(R.id.progressDwilenReactivationIndeterminate).gone()
            findViewById<ConstraintLayout>(R.id.prepare_reactivation_container).gone()
            findViewById<ConstraintLayout>(R.id.reactivation_success_container).show()
            findViewById<ConstraintLayout>(R.id.reactivation_failure_container).gone()
            findViewById<Button>(R.id.buttonDwilenReactivation).setText(R.string.generic_continue_dw3)
        }

        // On the success screen, a click on the button finishes the activity, which also resolves
        // the activation issue.
        findViewById<Button>(R.id.buttonDwilenReactivation).clicks()
            .throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                finish()
            }.addTo(disposable)
    }

    /**
     * Shows the error icon and the failure container, and relabels the button as Retry.
     */
    private fun reactivationFailure() {
        runOnUiThread {

            Glide.with(this)
                .load(R.drawable.ic_bounding_error)
                .centerInside()
                .into(findViewById<ImageView>(R.id.imageViewIconStep))

            findViewById<Button>(R.id.buttonDwilenReactivation).show()
            findViewById<ProgressBar>(R.id.progressDwilenReactivationIndeterminate).gone()
            findViewById<ConstraintLayout>(R.id.prepare_reactivation_container).gone()
            findViewById<ConstraintLayout>(R.id.reactivation_success_container).gone()
            findViewById<ConstraintLayout>(R.id.reactivation_failure_container).show()
            findViewById<Button>(R.id.buttonDwilenReactivation).setText(R.string.generic_retry_dw3)
        }

        findViewById<Button>(R.id.buttonDwilenReactivation).clicks()
            .throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // A retry tap goes through displayRetryUi, which starts the task again.
                displayRetryUi()
            }.addTo(disposable)
    }

    /**
     * Restores the prepare screen as displayDefaultUi does, without binding a new click handler,
     * and then calls reactivateDwilen directly, so one Retry tap starts a new attempt.
     */
    private fun displayRetryUi() {
        runOnUiThread {
            findViewById<TextView>(R.id.device_reset_step).setText(R.string.step_device_reset)
            findViewById<ProgressBar>(R.id.progressDwilenReactivationIndeterminate).gone()
            findViewById<ConstraintLayout>(R.id.prepare_reactivation_container).show()
            findViewById<ConstraintLayout>(R.id.reactivation_success_container).gone()
            findViewById<ConstraintLayout>(R.id.reactivation_failure_container).gone()

            Glide.with(this)
                .load(R.drawable.ic_play)
                .fitCenter()
                .into(findViewById<ImageView>(R.id.imageViewIconStep))

            reactivateDwilen()
        }
    }
}
