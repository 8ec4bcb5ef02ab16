/*
 * Runs the pairing screen for one device. It reads the device name and address from the launching
 * intent, asks the view model to search for that name, and redraws the screen for each connection
 * event the view model emits. After a connection it waits for a state-read event, then moves on to
 * the install-check screen. A failure offers retry and support buttons, and retry restarts the
 * search. A back press reports a cancel beacon and a CANCELLED pairing status. Subscriptions live
 * in composite disposables, which are released in onDestroy along with the view model.
 */
package fr.velnerel.dwilen4.ui.activity

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.transition.TransitionManager

import com.bumptech.glide.Glide
import com.jakewharton.rxbinding3.view.clicks

import fr.velnerel.commondwilenlib.lib.beacon.FailContext
import fr.velnerel.commondwilenlib.lib.beacon.FailReason
import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.ui.utils.configure
import fr.velnerel.dwilen4.ui.utils.configureTitle
import fr.velnerel.dwilen4.ui.utils.gone
import fr.velnerel.dwilen4.ui.utils.hide
import fr.velnerel.dwilen4.ui.utils.show
import fr.velnerel.dwilen4.ui.viewmodel.ActivityDwilen4PairingViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

import org.kodein.di.direct
import org.kodein.di.instance

class ActivityDwilen4Pairing : AbstractActivity() {

    /**
     * Resolved from the Kodein container when the activity object is constructed, before onCreate
     * runs.
     */
    private val viewModel: ActivityDwilen4PairingViewModel = Dwilen4Api.lateInitKodein.direct.instance()

    /**
     * Both fields fall back to an empty string when the intent extra is absent, and that empty
     * value is still passed to the search and the beacon.
     */
    private var deviceName: String = ""
    private var deviceAddress: String = ""

    /**
     * Holds the subscriptions made in onCreate; it is disposed in onDestroy.
     */
    private val disposable = CompositeDisposable()

    /**
     * Keeps the latest state-read subscription so that a repeated CONNECT event disposes the old
     * one instead of stacking a second navigation.
     */
    private var stateReadDisposable: Disposable? = null

    override fun getLayoutId(): Int = R.layout.activity_dwilen_pairing_lib_dw4

    /**
     * The background colour is applied to the status bar, the main container and the issue label.
     * The font colour tints the spinner and both buttons.
     */
    override fun configureView() {
        val color = Dwilen4Api.Style.getBackgroundColor(this)
        window.statusBarColor = color
        findViewById<ConstraintLayout>(R.id.activity_pairing_main_container).setBackgroundColor(color)
        findViewById<TextView>(R.id.pairing_issue_tv).setTextColor(color)

        val fontColor = Dwilen4Api.Style.getFontColor(this)
        findViewById<ProgressBar>(R.id.progress_dwilen4_pairing_undeterminate).indeterminateTintList =
            ColorStateList.valueOf(fontColor)
        findViewById<Button>(R.id.buttonNext).setTextColor(fontColor)
        findViewById<Button>(R.id.buttonConfirm).setTextColor(fontColor)

        findViewById<TextView>(R.id.textViewPairingTitle).configureTitle(this)
        findViewById<TextView>(R.id.textViewSubtitle).configure(this)
        findViewById<TextView>(R.id.ActivityDwilenPairing_TextView_HintSelection).typeface =
            ResourcesCompat.getFont(this, Dwilen4Api.configurationProvider.font)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // forced screen always on
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        deviceName = intent.getStringExtra(KEY_DWILEN_NAME) ?: ""
        deviceAddress = intent.getStringExtra(KEY_DWILEN_MAC) ?: ""

        // The name search starts before the connection events are subscribed.
        viewModel.searchForDeviceName(deviceName)

        Glide.with(this).load(R.drawable.ic_dwilen_4)
            .into(findViewById<AppCompatImageView>(R.id.imageViewIconStepLib))

        observeConnectionEvent()

        // Each hint event opens the pairing-issue panel on the main thread.
        viewModel.showHintEvent
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { showHint() }
            .addTo(disposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This disposes only this activity's own set; the view model's state is then cleared
        // separately.
        disposable.dispose()
        viewModel.clear()
    }

    private fun observeConnectionEvent() {
        viewModel.connectionEvent
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Event values not listed here are ignored.
                when (it) {
                    ActivityDwilen4PairingViewModel.ConnectionEvent.FOUND -> onFound()
                    ActivityDwilen4PairingViewModel.ConnectionEvent.SEARCH -> onSearch()
                    ActivityDwilen4PairingViewModel.ConnectionEvent.CONNECT -> onPaired()
                    ActivityDwilen4PairingViewModel.ConnectionEvent.FAIL -> showFailure()
                    else -> Unit
                }
            }
            .addTo(disposable)

    }

    /**
     * Updates the subtitle to the try-pairing text with the device name, and shows the spinner in
     * place of the Next button.
     */
    private fun onFound() {
        findViewById<TextView>(R.id.textViewPairingTitle).setText(R.string.dwilen_connection_title_dw4)
        findViewById<TextView>(R.id.textViewSubtitle).text =
            getString(R.string.dwilen_device_try_pairing_format_dw4, deviceName)

        findViewById<Button>(R.id.buttonNext).gone()
        findViewById<ProgressBar>(R.id.progress_dwilen4_pairing_undeterminate).show()
    }

    /**
     * Also resets the step label, so the same method redraws the screen both at startup and after
     * a retry.
     */
    private fun onSearch() {
        findViewById<TextView>(R.id.textViewPairingTitle).setText(R.string.dwilen_connection_title_dw4)
        findViewById<TextView>(R.id.tv_step_pairing_activity).text =
            getString(R.string.step_establish_connection_with_target)
        findViewById<TextView>(R.id.textViewSubtitle).text =
            getString(R.string.dwilen_device_search_format_dw4, deviceName)

        findViewById<Button>(R.id.buttonNext).gone()
        findViewById<ProgressBar>(R.id.progress_dwilen4_pairing_undeterminate).show()
    }

    /**
     * A connection does not navigate at once. The next emission of eventDwilenStateRead opens
     * ActivityDwilenCheckInstall and finishes this screen, so going back does not return here.
     */
    private fun onPaired() {
        stateReadDisposable?.dispose()
        stateReadDisposable = Dwilen4Api.Ui.Events.eventDwilenStateRead
            .subscribe {
                startActivity(Intent(this, ActivityDwilenCheckInstall::class.java))
                finish()
            }
            .addTo(disposables)
    }

    private fun showHint() {
        TransitionManager.beginDelayedTransition(findViewById<ConstraintLayout>(R.id.activity_pairing_main_container))
        findViewById<LinearLayout>(R.id.linearLayoutPairingIssue).show()
    }

    /**
     * Also clears the view model's hint subscriptions.
     */
    private fun hideHint() {
        TransitionManager.beginDelayedTransition(findViewById<ConstraintLayout>(R.id.activity_pairing_main_container))
        findViewById<LinearLayout>(R.id.linearLayoutPairingIssue).gone()
        viewModel.hintDisposable.clear()
    }

    /**
     * Switches the screen to its failure state: hides the hint and spinner, shows the error icon,
     * and relabels Next as Retry. throttleFirst(2500 ms) drops taps that come within 2.5 s of an
     * accepted one. For taps at 0, 1000 and 2600 ms, the handler runs at 0 and at 2600.
     */
    private fun showFailure() {
        TransitionManager.beginDelayedTransition(findViewById<ConstraintLayout>(R.id.activity_pairing_main_container))
        hideHint()

        findViewById<ProgressBar>(R.id.progress_dwilen4_pairing_undeterminate).hide()

        Glide.with(this).load(R.drawable.ic_bounding_error)
            .into(findViewById<AppCompatImageView>(R.id.imageViewIconStepLib))

        findViewById<TextView>(R.id.tv_step_pairing_activity).text =
            getString(R.string.step_establish_connection_failure)

        findViewById<TextView>(R.id.textViewSubtitle).text = deviceName

        findViewById<TextView>(R.id.textViewPairingTitle).setText(R.string.dwilen_setup_failure_title_dw4)

        findViewById<Button>(R.id.buttonNext).text = getString(R.string.generic_retry_dw4)
        findViewById<Button>(R.id.buttonNext).show()
        findViewById<Button>(R.id.buttonNext).clicks().throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe { retryPairingAfterFailure() }
            .addTo(disposables)

        // The support button appears only in the failure state, and retryPairingAfterFailure hides
        // it again.
        findViewById<Button>(R.id.contact_support_after_bad_pin_button).show()
        findViewById<Button>(R.id.contact_support_after_bad_pin_button).clicks()
            .throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe { Dwilen4Api.Ui.startSupportScreen(this) }
            .addTo(disposables)
    }

    /**
     * Restarts the hint timer and the scan, then pushes SEARCH into connectionEvent so that
     * onSearch redraws the screen and hides Retry. The name search is then re-run, and the device
     * icon is restored.
     */
    private fun retryPairingAfterFailure() {
        viewModel.startTimerForHint()
        viewModel.startScan()
        viewModel.connectionEvent.accept(ActivityDwilen4PairingViewModel.ConnectionEvent.SEARCH)
        viewModel.searchForDeviceName(deviceName)

        findViewById<Button>(R.id.contact_support_after_bad_pin_button).gone()

        Glide.with(this).load(R.drawable.ic_dwilen_4)
            .into(findViewById<AppCompatImageView>(R.id.imageViewIconStepLib))
    }

    /**
     * Sends a PAIR/CANCEL fail beacon with the device address and name, then emits CANCELLED on
     * eventPairing, all before super finishes the activity.
     */
    override fun onBackPressed() {
        Dwilen4Api.Beacon.generateFailBeacon(
            applicationContext, FailContext.PAIR, FailReason.CANCEL, null, deviceAddress, deviceName
        )
        Dwilen4Api.Ui.Events.eventPairing.accept(Dwilen4Api.Ui.PairingStatus.CANCELLED)
        super.onBackPressed()
    }

    /**
     * Shows the up arrow in the action bar.
     */
    override fun getShowHomeAsUp(): Boolean = true

    companion object {
        /**
         * These are the intent extra keys read in onCreate for the device address and name.
         */
        const val KEY_DWILEN_MAC = "KEY_DWILEN_MAC"
        const val KEY_DWILEN_NAME = "KEY_DWILEN_NAME"
    }
}
