/*
 * Runs a firmware update screen in diagnostic mode. On creation it styles the views, subscribes to
 * the view model's state stream, asks the view model to start the update check and shows a waiting
 * layout. Each state value swaps the layout through one of the setup*View methods. The in-progress
 * state also subscribes to the percentage and remaining-time streams, and the completed state
 * starts an acknowledgement check that leads to the success layout or to setupErrorView. Every
 * subscription goes into one CompositeDisposable that is released in onDestroy, and the button
 * closes the screen in every layout, where finish also resolves the registered DwilenUpdateIssue.
 */
package fr.velnerel.dwilen3.ui.activity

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

import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.diagnostic.IssueManager
import fr.velnerel.dwilen3.core.diagnostic.issues.DwilenUpdateIssue
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.repository.DFUProgress
import fr.velnerel.dwilen3.ui.utils.configure
import fr.velnerel.dwilen3.ui.utils.configureTitle
import fr.velnerel.dwilen3.ui.utils.gone
import fr.velnerel.dwilen3.ui.utils.show
import fr.velnerel.dwilen3.ui.viewmodel.ActivityDwilenUpdateViewModelDiagnostic

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

import org.kodein.di.direct
import org.kodein.di.instance

class ActivityDwilen3UpdateDiagnostic : AppCompatActivity() {

    /**
     * The Kodein lookup runs when the activity object is constructed, before onCreate, so the
     * container must already be usable at that point.
     */
    private val viewModelDiagnostic: ActivityDwilenUpdateViewModelDiagnostic = Dwilen3Api.lateInitKodein.direct.instance()

    /**
     * Composite Disposable pour cette activité
     */
    private val disposables = CompositeDisposable()

    /**
     * Lifecycle callback de création
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_dw3_update_device_diagnostic)

        Logger.d("ActivityDwilen4Update onCreate")

        // Styling runs before the default texts and images are set, and the state listener is
        // attached before startCheckUpdate so it is in place when the check begins.
        // setupWaitStartView comes last, yet it is still the first layout seen, because
        // observeOn(mainThread) posts each state handler to run after onCreate returns.
        customUi()
        displayDefaultUi()
        setStateListener()
        startCheckUpdate()
        setupWaitStartView()
    }

    /**
     * Lifecycle callback de destruction
     */
    override fun onDestroy() {
        super.onDestroy()

        // Disposing cancels every stream and button subscription, including a pending
        // acknowledgement check, so no callback touches the views after destruction.
        disposables.dispose()
    }

    override fun finish() {
        // finishResolve runs after super.finish on every call, so each call resolves the issue
        // again; the 2500 ms throttle on the button limits how often a tap can reach here.
        super.finish()

        // Lève NoSuchElementException si aucune issue de mise à jour n'est enregistrée
        IssueManager.issues.first { it is DwilenUpdateIssue }.finishResolve()
    }

    /**
     * Customisation de l'UI à partir du thème de l'app
     */
    fun customUi() {
        // Both colours come from Dwilen3Api.Style for this context and are reused below for the
        // background, the status bar, the progress fill and the button text.
        val backgroundColor = Dwilen3Api.Style.getBackgroundColor(this)
        val fontColor = Dwilen3Api.Style.getFontColor(this)

        window.statusBarColor = backgroundColor

        findViewById<ConstraintLayout>(R.id.activity_update_main_container).setBackgroundColor(backgroundColor)
        // Only the determinate bar gets the font colour tint; the indeterminate bar keeps its
        // layout styling.
        findViewById<ProgressBar>(R.id.progressUpdateDeviceForeground).progressTintList = ColorStateList.valueOf(fontColor)

        findViewById<Button>(R.id.buttonNext).setTextColor(fontColor)

        findViewById<TextView>(R.id.textViewTitle).configureTitle(this)
        findViewById<TextView>(R.id.textViewSubtitle).configure(this)

        findViewById<Button>(R.id.buttonNext).configure(this)

        findViewById<AppCompatImageView>(R.id.imageViewIconStepLibBis).configure(this)
    }

    /**
     * Setup des valeurs par défaut GUI
     */
    private fun displayDefaultUi() {
        supportActionBar?.title = ""
        // The keep-screen-on flag holds only while this window is visible, so the display does not
        // sleep during a long transfer.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        Glide.with(this).load(R.drawable.ic_firmware_update).centerInside().into(findViewById<AppCompatImageView>(R.id.imageViewIconStepLibBis))
        findViewById<TextView>(R.id.textViewTitle).setText(R.string.dwilen_firmware_update_message_dw3)
    }

    private fun startCheckUpdate() {
        viewModelDiagnostic.startCheckUpdate()
    }

    /**
     * Subscription à l'observable de changement d'état du cycle d'update
     */
    private fun setStateListener() {
        // Every branch changes views, so states are handled on the main thread. A state outside
        // the four listed falls into the empty else branch and leaves the current layout as it is.
        viewModelDiagnostic.firmwareStateObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    when (it) {
                        DFUProgress.STATE.starting -> {
                            setupStartingView()
                        }
                        DFUProgress.STATE.in_progress -> {
                            // The percentage and time streams are subscribed here, not in
                            // onCreate, so their values reach the screen only once the upload has
                            // started.
                            setProgressListener()
                            setupInProgressView()
                        }
                        DFUProgress.STATE.error -> {
                            setupErrorView()
                        }
                        DFUProgress.STATE.completed -> {
                            // The check layout goes up first so its message is visible while
                            // checkACKFirmware runs.
                            setupWaitForACKView()
                            waitForAck()
                        }
                        else -> {

                        }
                    }
                }
                .addTo(disposables)

        // Error values are consumed without changing the screen; the error layout is reached only
        // through the error state or a failed acknowledgement check.
        viewModelDiagnostic.firmwareErrorObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {

                }
                .addTo(disposables)
    }

    /**
     * Subscription à l'observable de changement de pourcentage de progression
     * Subscription à l'Observable de changement de temps restant avant la fin
     */
    private fun setProgressListener() {
        viewModelDiagnostic.firmwareProgressObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The bar receives the value truncated to Int, while the format string for the
                    // subtitle receives the value itself.
                    findViewById<ProgressBar>(R.id.progressUpdateDeviceForeground).progress = it.toInt()
                    findViewById<TextView>(R.id.textViewSubtitle).text = getString(R.string.dwilen_setup_firmware_update_message_in_progress_dw3, it)
                }
                .addTo(disposables)

        viewModelDiagnostic.firmwareRemainingTimeObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The value is treated as milliseconds. For example, 125000 gives 125 seconds,
                    // which reaches the 60 threshold, so the text is "02 min 05 s"; 45000 gives
                    // "45 s".
                    val seconds = it.toLong() / 1000
                    val text = if (it.toInt() / 1000 >= 60) {
                        String.format("%02d min %02d s", seconds / 60, seconds % 60)
                    } else {
                        String.format("%02d s", seconds)
                    }
                    // The duration is split into whole minutes and seconds, independent of the
                    // device time zone.
                    findViewById<TextView>(R.id.textViewEstimateTime).text = text
                }
                .addTo(disposables)
    }

    /**
     * Setup de la vue d'attente avant le début de la procédure d'update
     */
    private fun setupWaitStartView() {
        // Until the first state arrives, only the indeterminate bar shows and the button offers to
        // skip the step.
        findViewById<ProgressBar>(R.id.progressUpdateDeviceUndeterminate).show()
        findViewById<ProgressBar>(R.id.progressUpdateDeviceForeground).gone()
        findViewById<TextView>(R.id.dw3_device_update_step).setText(R.string.step_device_firmware_update_1)
        findViewById<TextView>(R.id.textViewSubtitle).setText(R.string.dwilen_setup_firmware_update_message_dw3)
        findViewById<Button>(R.id.buttonNext).setText(R.string.generic_ignore_step_dw3)
        // throttleFirst passes only the first tap in each 2500 ms window, so a quick double tap
        // calls finish once; the subscription is kept on the main thread, where the click listener
        // is attached.
        findViewById<Button>(R.id.buttonNext).clicks()
                .throttleFirst(2500, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    finish()
                }
                .addTo(disposables)
    }

    /**
     * Setup de la vue de début de procédure d'update (Step 1)
     */
    private fun setupStartingView() {
        // This layout differs from the waiting one by hiding the remaining-time text and showing
        // the starting message.
        findViewById<ProgressBar>(R.id.progressUpdateDeviceUndeterminate).show()
        findViewById<ProgressBar>(R.id.progressUpdateDeviceForeground).gone()
        findViewById<TextView>(R.id.textViewEstimateTime).gone()
        findViewById<TextView>(R.id.dw3_device_update_step).setText(R.string.step_device_firmware_update_1)
        findViewById<TextView>(R.id.textViewSubtitle).setText(R.string.dwilen_setup_firmware_update_message_starting_dw3)
        findViewById<Button>(R.id.buttonNext).setText(R.string.generic_ignore_step_dw3)
        findViewById<Button>(R.id.buttonNext).clicks()
                .throttleFirst(2500, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    finish()
                }
                .addTo(disposables)
    }

    /**
     * Setup de la vue en cours de procédure d'update après le début de l'upload (Step 2)
     */
    private fun setupInProgressView() {
        // Switches to the determinate bar and shows the remaining-time text. The subtitle is left
        // unchanged here because the progress subscription rewrites it on every value.
        findViewById<ProgressBar>(R.id.progressUpdateDeviceUndeterminate).gone()
        findViewById<ProgressBar>(R.id.progressUpdateDeviceForeground).show()
        findViewById<TextView>(R.id.textViewEstimateTime).show()
        findViewById<TextView>(R.id.dw3_device_update_step).setText(R.string.step_device_firmware_update_2)
        findViewById<Button>(R.id.buttonNext).setText(R.string.generic_ignore_step_dw3)
        findViewById<Button>(R.id.buttonNext).clicks()
                .throttleFirst(2500, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    finish()
                }
                .addTo(disposables)
    }

    /**
     * Shown after the completed state while the acknowledgement is pending, going back to the
     * indeterminate bar and hiding the time estimate.
     */
    private fun setupWaitForACKView() {
        findViewById<ProgressBar>(R.id.progressUpdateDeviceUndeterminate).show()
        findViewById<ProgressBar>(R.id.progressUpdateDeviceForeground).gone()
        findViewById<TextView>(R.id.textViewEstimateTime).gone()
        findViewById<TextView>(R.id.dw3_device_update_step).setText(R.string.step_device_firmware_update_2)
        findViewById<TextView>(R.id.textViewSubtitle).setText(R.string.dwilen_setup_firmware_update_message_check_dw3)
        findViewById<Button>(R.id.buttonNext).setText(R.string.generic_ignore_step_dw3)
        findViewById<Button>(R.id.buttonNext).clicks()
                .throttleFirst(2500, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    finish()
                }
                .addTo(disposables)
    }

    /**
     * Setup de la vue de fin de procédure d'update (Step 2)
     */
    private fun setupSuccessView() {
        // Both bars are hidden and the button reads continue, but a tap still only finishes the
        // screen, the same as the skip taps in the earlier layouts.
        findViewById<ProgressBar>(R.id.progressUpdateDeviceForeground).gone()
        findViewById<ProgressBar>(R.id.progressUpdateDeviceUndeterminate).gone()
        findViewById<TextView>(R.id.textViewEstimateTime).gone()
        findViewById<TextView>(R.id.dw3_device_update_step).setText(R.string.step_device_firmware_update_2)
        findViewById<TextView>(R.id.textViewSubtitle).setText(R.string.dwilen_setup_firmware_update_message_success_dw3)
        findViewById<Button>(R.id.buttonNext).setText(R.string.generic_continue_dw3)
        findViewById<Button>(R.id.buttonNext).clicks()
                .throttleFirst(2500, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    finish()
                }
                .addTo(disposables)
    }

    /**
     * A success from the acknowledgement check shows the success layout, and any error goes to
     * setupErrorView; both callbacks run on the main thread.
     */
    private fun waitForAck() {
        viewModelDiagnostic.checkACKFirmware()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    setupSuccessView()
                }, {
                    setupErrorView()
                }).addTo(disposables)
    }

    /**
     * Vue d'erreur : rien n'est affiché en mode diagnostic
     */
    private fun setupErrorView() {
    }

    companion object {
        /**
         * Get un intent pour cette activité
         */
        fun getIntent(context: Context): Intent =
                Intent(context, ActivityDwilen3UpdateDiagnostic::class.java)
    }
}
