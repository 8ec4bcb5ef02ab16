/*
 * Drives the device firmware update screen, turning the view model's update stream into screen
 * states. onCreate sets colours and the default layout, subscribes to the firmware state stream
 * and then asks the view model to start checking for an update. Each state switches the views:
 * starting, in progress (which also subscribes to progress and remaining time), and completed
 * (which waits for the device acknowledgement, ending in the success or error view). Every
 * subscription goes into one CompositeDisposable that is released in onDestroy. Any way of leaving
 * the screen goes through finish, which tells the pending update issue to finish resolving.
 */
package fr.velnerel.dwilen4.ui.feature.updateDevice

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.WindowManager
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.jakewharton.rxbinding3.view.clicks

import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.diagnostic.IssueManager
import fr.velnerel.dwilen4.core.diagnostic.issues.DwilenUpdateIssue
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.repository.DFUProgress
import fr.velnerel.dwilen4.ui.utils.configure
import fr.velnerel.dwilen4.ui.utils.configureTitle
import fr.velnerel.dwilen4.ui.utils.gone
import fr.velnerel.dwilen4.ui.utils.show

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

import org.kodein.di.direct
import org.kodein.di.instance

class ActivityDwilen4Update : AppCompatActivity() {

    /**
     * Resolved from the Kodein container when the activity object is built, before onCreate runs.
     */
    private val viewModel: ActivityDwilenUpdateViewModel = Dwilen4Api.lateInitKodein.direct.instance()
    /**
     * Holds every subscription made here, including the button subscriptions added by each setup
     * view, so that onDestroy can release them together.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dw4_update_device)
        Logger.d("ActivityDwilen4Update onCreate")

        // State callbacks are observed on the main thread, so they run only after onCreate
        // returns. The waiting view set last here therefore shows first, and later states replace
        // it.
        customUi()
        displayDefaultUi()
        setStateListener()
        startCheckUpdate()
        setupWaitStartView()
    }


    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }


    /**
     * Covers every exit, both the ignore and continue buttons. first throws if IssueManager.issues
     * holds no DwilenUpdateIssue, so this screen expects one to be registered while it is open.
     */
    override fun finish() {
        super.finish()
        IssueManager.issues.first { it is DwilenUpdateIssue }.let {
            it as DwilenUpdateIssue
            it.finishResolve()
        }
    }


    /**
     * Reads the background and font colours from Dwilen4Api.Style and applies them to the status
     * bar, the root container, the foreground bar's indeterminate tint and the button text, then
     * runs the shared configure helpers on the title, subtitle, button and icon.
     */
    fun customUi() {
        val backgroundColor = Dwilen4Api.Style.getBackgroundColor(this)
        val fontColor = Dwilen4Api.Style.getFontColor(this)

        window.statusBarColor = backgroundColor
        findViewById<ConstraintLayout>(R.id.activity_update_main_container).setBackgroundColor(backgroundColor)

        findViewById<ProgressBar>(R.id.progressUpdateDeviceForeground).indeterminateTintList = ColorStateList.valueOf(fontColor)

        findViewById<Button>(R.id.buttonNext).setTextColor(fontColor)

        findViewById<TextView>(R.id.textViewTitle).configureTitle(this)
        findViewById<TextView>(R.id.textViewSubtitle).configure(this)
        findViewById<Button>(R.id.buttonNext).configure(this)
        findViewById<AppCompatImageView>(R.id.imageViewIconStepLibBis).configure(this)
    }


    private fun displayDefaultUi() {
        supportActionBar?.title = ""

        // Keeps the display awake for as long as this window is shown, so the screen does not
        // sleep during a long transfer.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        Glide.with(this).load(R.drawable.ic_firmware_update).centerInside()
            .into(findViewById<AppCompatImageView>(R.id.imageViewIconStepLibBis))

        // default title
        findViewById<TextView>(R.id.textViewTitle).setText(R.string.dwilen_firmware_update_message_dw4)
    }


    private fun startCheckUpdate() {
        viewModel.startCheckUpdate()
    }


    /**
     * Maps each firmware state to a view. States not listed are ignored, so the current view stays
     * on screen.
     */
    private fun setStateListener() {
        viewModel.firmwareStateObservable.observeOn(AndroidSchedulers.mainThread()).subscribe {
            when (it) {
                DFUProgress.STATE.starting -> {
                    setupStartingView()
                }

                DFUProgress.STATE.in_progress -> {
                    // listen to progress update
                    setProgressListener()
                    // The progress subscriptions are made only once the transfer is running, so
                    // the percentage and time views receive values only in this state.
                    setupInProgressView()

                }

                DFUProgress.STATE.completed -> {
                    setupWaitForACKView()
                    // The transfer has finished, but success is shown only after the device
                    // acknowledges the new firmware.
                    waitForAck()
                }

                DFUProgress.STATE.error -> {
                    setupErrorView()
                }

                else -> {}
            }
        }.addTo(disposables)

        viewModel.firmwareErrorObservable.observeOn(AndroidSchedulers.mainThread()).subscribe {
        }.addTo(disposables)
    }

    /**
     * Updates the determinate bar and subtitle with each progress value. The bar takes the value
     * converted to Int, while the subtitle formats the raw value into its string resource.
     */
    private fun setProgressListener() {
        viewModel.firmwareProgressObservable.observeOn(AndroidSchedulers.mainThread()).subscribe {
            findViewById<ProgressBar>(R.id.progressUpdateDeviceForeground).progress = it.toInt()
            findViewById<TextView>(R.id.textViewSubtitle).text =
                getString(R.string.dwilen_setup_firmware_update_message_in_progress_dw4, it)
        }.addTo(disposables)

        viewModel.firmwareRemainingTimeObservable.observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The value is in milliseconds. For 125000, totalSeconds is 125, which is 60 or
                // more, so it shows "02 min 05 s". For 45000 it shows "45 s".
                val totalSeconds = it.toLong() / 1000
                val remainingText = if (totalSeconds >= 60) {
                    String.format("%02d min %02d s", totalSeconds / 60, totalSeconds % 60)
                } else {
                    String.format("%02d s", totalSeconds)
                }
                // display remaining time
                findViewById<TextView>(R.id.textViewEstimateTime).text = remainingText
            }.addTo(disposables)
    }

    /**
     * Initial view before any state arrives: spinner visible, determinate bar hidden, step one
     * text, and the button set to skip the update.
     */
    private fun setupWaitStartView() {
        findViewById<ProgressBar>(R.id.progressUpdateDeviceUndeterminate).show()
        findViewById<ProgressBar>(R.id.progressUpdateDeviceForeground).gone()

        findViewById<TextView>(R.id.dw4_device_update_step).setText(R.string.step_device_firmware_update_1)

        findViewById<TextView>(R.id.textViewSubtitle).setText(R.string.dwilen_setup_firmware_update_message_dw4)

        findViewById<Button>(R.id.buttonNext).setText(R.string.generic_ignore_step_dw4)

        // throttleFirst passes the first tap and drops further taps for 2.5 seconds, so a double
        // tap does not call finish twice.
        findViewById<Button>(R.id.buttonNext).clicks().throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe {
                finish()
            }.addTo(disposables)
    }

    /**
     * Same layout as the waiting view, but it also hides the remaining time and shows the starting
     * message.
     */
    private fun setupStartingView() {
        findViewById<ProgressBar>(R.id.progressUpdateDeviceUndeterminate).show()
        findViewById<ProgressBar>(R.id.progressUpdateDeviceForeground).gone()

        findViewById<TextView>(R.id.textViewEstimateTime).gone()

        findViewById<TextView>(R.id.dw4_device_update_step).setText(R.string.step_device_firmware_update_1)

        findViewById<TextView>(R.id.textViewSubtitle).setText(R.string.dwilen_setup_firmware_update_message_starting_dw4)

        findViewById<Button>(R.id.buttonNext).setText(R.string.generic_ignore_step_dw4)

        findViewById<Button>(R.id.buttonNext).clicks().throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe {
                finish()
            }.addTo(disposables)
    }

    /**
     * Swaps the spinner for the determinate bar and shows the remaining time, which
     * setProgressListener keeps filling. The subtitle is left for the progress updates to write.
     */
    private fun setupInProgressView() {
        findViewById<ProgressBar>(R.id.progressUpdateDeviceUndeterminate).gone()
        findViewById<ProgressBar>(R.id.progressUpdateDeviceForeground).show()
        findViewById<TextView>(R.id.textViewEstimateTime).show()


        findViewById<TextView>(R.id.dw4_device_update_step).setText(R.string.step_device_firmware_update_2)

        findViewById<Button>(R.id.buttonNext).setText(R.string.generic_ignore_step_dw4)

        findViewById<Button>(R.id.buttonNext).clicks().throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe {
                finish()
            }.addTo(disposables)
    }

    private fun setupErrorView() {

    }

    /**
     * Back to the spinner with the time hidden while the acknowledgement is pending, still at step
     * two.
     */
    private fun setupWaitForACKView() {
        findViewById<ProgressBar>(R.id.progressUpdateDeviceUndeterminate).show()
        findViewById<ProgressBar>(R.id.progressUpdateDeviceForeground).gone()

        findViewById<TextView>(R.id.textViewEstimateTime).gone()

        findViewById<TextView>(R.id.dw4_device_update_step).setText(R.string.step_device_firmware_update_2)

        findViewById<TextView>(R.id.textViewSubtitle).setText(R.string.dwilen_setup_firmware_update_message_check_dw4)

        findViewById<Button>(R.id.buttonNext).setText(R.string.generic_ignore_step_dw4)

        findViewById<Button>(R.id.buttonNext).clicks().throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe {
                finish()
            }.addTo(disposables)
    }

    /**
     * Reached only through a successful acknowledgement in waitForAck. It hides both bars and
     * changes the button from ignore to continue, and the button still leaves through finish.
     */
    private fun setupSuccessView() {
        findViewById<ProgressBar>(R.id.progressUpdateDeviceForeground).gone()
        findViewById<ProgressBar>(R.id.progressUpdateDeviceUndeterminate).gone()

        findViewById<TextView>(R.id.textViewEstimateTime).gone()

        findViewById<TextView>(R.id.dw4_device_update_step).setText(R.string.step_device_firmware_update_2)

        findViewById<TextView>(R.id.textViewSubtitle).setText(R.string.dwilen_setup_firmware_update_message_success_dw4)

        findViewById<Button>(R.id.buttonNext).setText(R.string.generic_continue_dw4)

        findViewById<Button>(R.id.buttonNext).clicks().throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe {
                finish()
            }.addTo(disposables)
    }

    private fun waitForAck() {
        // The success and error callbacks touch views, so results are moved to the main thread
        // first. The subscription is added to disposables, so it stops if the activity is
        // destroyed before the check ends.
        viewModel.checkACKFirmware().observeOn(AndroidSchedulers.mainThread()).subscribe({
            setupSuccessView()
        }, {
            setupErrorView()
        }).addTo(disposables)
    }

    companion object {
        /**
         * Callers start this screen with this intent, which carries no extras.
         */
        fun getIntent(context: Context) = Intent(context, ActivityDwilen4Update::class.java)
    }
}
