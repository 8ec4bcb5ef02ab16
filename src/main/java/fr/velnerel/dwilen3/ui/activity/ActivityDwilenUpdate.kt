/*
 * Runs a device firmware-update screen. On creation it reads a device id from the intent, looks
 * the device up, and asks the view model whether an update must be installed. If not, it shows the
 * up-to-date screen. If so, it follows two firmware streams, one for state and one for percentage,
 * then waits for an acknowledgement once the transfer completes. Every outcome goes through
 * refreshDisplay, which stores the current STATE and rewrites the same shared views: icon, two
 * progress bars, title, subtitle and one button. That button is rebound by onSuccess or
 * onErrorCanRetry, so its click action is whichever of the two ran last.
 */
package fr.velnerel.dwilen3.ui.activity

import android.os.Bundle
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import androidx.transition.TransitionManager
import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.device.DwilenDevice
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.repository.DFUProgress
import fr.velnerel.dwilen3.ui.dialog.DialogDwilenUpdateCancel
import fr.velnerel.dwilen3.ui.events.SearchingUpdateEvent
import fr.velnerel.dwilen3.ui.events.dwilenUpdateCancelEvents
import fr.velnerel.dwilen3.ui.events.eventSearchingUpdate
import fr.velnerel.dwilen3.ui.feature.installation.ActivityDwilen3Installation
import fr.velnerel.dwilen3.ui.utils.clear
import fr.velnerel.dwilen3.ui.utils.gone
import fr.velnerel.dwilen3.ui.utils.show
import fr.velnerel.dwilen3.ui.viewmodel.ActivityDwilenUpdateViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Base screen for the update step; subclasses must provide onLaterClick, while layout, action bar
 * and back handling are fixed here.
 */
abstract class ActivityDwilenUpdate : AbstractActivity() {

    /**
     * Set once in onCreate; a missing extra gives an empty string rather than null, and the same
     * value is reused by every later device lookup, retry and installation intent.
     */
    protected lateinit var dwilenId: String

    /**
     * Holds the two firmware subscriptions made by the latest handleFirmwareUpgradeObservable
     * call, so the next call can take them out of disposables first; CompositeDisposable.remove
     * also disposes them, so a retry does not leave a second pair of observers updating the same
     * views.
     */
    private val firmwareSubscriptions = mutableListOf<Disposable>()

    /**
     * Created on first access, which is the first startUpdate call; the factory comes from the
     * Kodein container, and ViewModelProvider scopes the instance to this activity.
     */
    protected val viewModel: ActivityDwilenUpdateViewModel by lazy {
        ViewModelProvider(
            this,
            direct.instance<ViewModelProvider.Factory>()
        ).get(ActivityDwilenUpdateViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.title = ""

        // Keeps the screen on while this window is shown, covering the whole search, transfer and
        // acknowledgement wait.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Read with a safe call on intent and orEmpty, so dwilenId is always initialised before
        // startUpdate reads it.
        dwilenId = intent?.getStringExtra("KEY_DWILEN_ID").orEmpty()

        // The cancel listener is registered before startUpdate, so a cancel event is handled even
        // while the first search is still loading.
        setListeners()
        startUpdate()
    }

    //<editor-fold desc="Live data">

    private fun setListeners() {
        //listen for cancel updates events
        dwilenUpdateCancelEvents.subscribe({
            // Only a true event acts: the device is unpaired and the activity finishes; false
            // events are ignored.
            if (it) {
                cancelPairing()
                goHome()
            }
        }, { Logger.e(it) }).addTo(disposables)
    }

    private fun cancelPairing() {
        Dwilen3Api.Device.unpairDevice(this)
    }

    private fun goHome() {
        finish()
    }
    //</editor-fold>

    //<editor-fold desc="Update">
    /**
     * Search update for this [DwilenDevice]
     */
    private fun startUpdate() {
        // Each call, including retries, starts from the search spinner with the button hidden, so
        // the previous result is never left on screen.
        refreshDisplay(STATE.SEARCH_LOADING)

        //get the device
        val dwilenDevice = DwilenDevice.getFromId(dwilenId)

        // Without a device the view model is never called; the screen goes straight to the search
        // error and the button is bound to retry.
        if (dwilenDevice == null) {
            refreshDisplay(STATE.SEARCH_ERROR)
            onErrorCanRetry()
        } else {
            viewModel.startUpdate(dwilenDevice)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // True means a firmware install is under way and progress must be followed;
                    // false means nothing to install, so the up-to-date screen and the continue
                    // button are shown.
                    when (it) {
                        true -> handleFirmwareUpgradeObservable()
                        false -> {
                            refreshDisplay(STATE.SEARCH_SUCCESS)
                            onSuccess()
                        }
                    }
                }, {
                    // Any failure of the search itself is shown as a search error, not a firmware
                    // error, and the button is bound to retry.
                    refreshDisplay(STATE.SEARCH_ERROR)
                    onErrorCanRetry(it)
                })
                .addTo(disposables)
        }
    }

    private fun handleFirmwareUpgradeObservable() {

        val progressState = viewModel.firmwareUpdateProgress.stateObservable

        // Must run before subscribing again; otherwise each retry would add another state and
        // progress observer.
        firmwareSubscriptions.forEach { disposables.remove(it) }
        firmwareSubscriptions.clear()

        progressState.toObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                when (it) {
                    // Completion is not final yet: the spinner shows the end-of-initialization
                    // message until waitForAck gets the device's answer.
                    DFUProgress.STATE.completed -> {
                        refreshDisplay(STATE.WAIT_END_INITIALIZATION)
                        waitForAck()
                    }
                    // A reported error stops the service and offers retry through onErrorCanRetry.
                    DFUProgress.STATE.error -> {
                        refreshDisplay(STATE.FIRMWARE_ERROR)
                        onErrorCanRetry()
                    }
                    DFUProgress.STATE.in_progress -> refreshDisplay(STATE.FIRMWARE_PROGRESS)
                    // Both early phases show the indeterminate spinner, because no percentage is
                    // known yet.
                    DFUProgress.STATE.starting,
                    DFUProgress.STATE.started -> {
                        refreshDisplay(STATE.FIRMWARE_LOADING)
                    }
                    else -> Unit
                }
            }, {
                // Only the display changes here; the button keeps whatever listener it already
                // had.
                refreshDisplay(STATE.FIRMWARE_ERROR)
            }).addTo(disposables).also { firmwareSubscriptions.add(it) }

        // Zero values are dropped, so the screen stays on the FIRMWARE_LOADING spinner until real
        // progress arrives. For example, 0 is ignored, and a later 37 switches to the determinate
        // bar and sets it to 37.
        viewModel.firmwareUpdateProgress.progressObservable
            .toObservable()
            .filter { it != 0 }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                refreshDisplay(STATE.FIRMWARE_PROGRESS)
                // Looked up on every emission instead of being cached; the bar's maximum comes
                // from the layout, not from this code.
                val progressForeground = findViewById<ProgressBar>(R.id.progressForeground)
                progressForeground.progress = it
            }, {
                Logger.e(it)
                refreshDisplay(STATE.FIRMWARE_ERROR)
                onErrorCanRetry(it)
            })
            .addTo(disposables).also { firmwareSubscriptions.add(it) }
    }
    //</editor-fold>

    //<editor-fold desc="Display">
    /**
     * State of the UI
     */
    enum class STATE {
        /**
         * SEARCH_ERROR and FIRMWARE_ERROR show a retry button; SEARCH_SUCCESS and FIRMWARE_SUCCESS
         * show a continue button. Every other state hides the button.
         */
        SEARCH_LOADING,

        SEARCH_ERROR,
        SEARCH_SUCCESS,

        WAIT_FOR_DWILEN,

        FIRMWARE_LOADING,
        FIRMWARE_PROGRESS,
        FIRMWARE_ERROR,
        FIRMWARE_SUCCESS,

        WAIT_END_INITIALIZATION
    }

    override fun getLayoutId(): Int = R.layout.activity_dwilen_update_lib

    override fun getShowHomeAsUp(): Boolean = false

    override fun setScreenAnalytics() {
    }

    /**
     * Current [STATE] of the UI
     */
    private var state: STATE? = null

    /**
     * Update displayed content by the [state]
     */
    private fun refreshDisplay(state: STATE? = null) {
        // Passing null redraws the stored state without changing it; a non-null value is stored
        // first, so onBackPressed always sees the last state drawn.
        state?.let { this.state = it }

        // The empty else branch only matches null, which is the value before the first
        // refreshDisplay call.
        when (this.state) {

            STATE.SEARCH_LOADING -> {
                // Up navigation is turned on only in SEARCH_ERROR and FIRMWARE_LOADING; all other
                // states turn it off.
                setHomeAsUp(false)
                findViewById<AppCompatImageView>(R.id.imageViewIconStepLibBis).setImageDrawable(
                    AppCompatResources.getDrawable(
                        this,
                        R.drawable.ic_bounding_updates
                    )
                )
                findViewById<ProgressBar>(R.id.progressUndeterminate).show()
                // The determinate bar is hidden during the search; it is shown only in
                // FIRMWARE_PROGRESS.
                findViewById<ProgressBar>(R.id.progressForeground).gone()
                findViewById<TextView>(R.id.textViewTitle).setText(R.string.settings_dwilen_pairing_checking_update_title_dw3)
                findViewById<TextView>(R.id.textViewSubtitle).setText(R.string.settings_dwilen_pairing_checking_update_subtitle_dw3)
                findViewById<Button>(R.id.buttonNext).gone()
            }
            STATE.SEARCH_ERROR -> {
                setHomeAsUp(true)
                findViewById<ImageView>(R.id.imageViewIconStepLibBis).clear()
                findViewById<AppCompatImageView>(R.id.imageViewIconStepLibBis).setImageDrawable(
                    AppCompatResources.getDrawable(
                        this,
                        R.drawable.ic_bounding_error
                    )
                )

                findViewById<ProgressBar>(R.id.progressUndeterminate).gone()
                findViewById<ProgressBar>(R.id.progressForeground).gone()

                findViewById<TextView>(R.id.textViewTitle).setText(R.string.settings_dwilen_pairing_checking_update_error_title_dw3)
                findViewById<TextView>(R.id.textViewSubtitle).setText(R.string.settings_dwilen_pairing_checking_update_error_subtitle_dw3)
                // The button text is set before it is shown; its click action is bound separately
                // by onErrorCanRetry.
                findViewById<Button>(R.id.buttonNext).setText(R.string.settings_dwilen_pairing_update_error_try_again_dw3)
                findViewById<Button>(R.id.buttonNext).show()
            }
            STATE.SEARCH_SUCCESS -> {
                setHomeAsUp(false)
                findViewById<ImageView>(R.id.imageViewIconStepLibBis).clear()
                findViewById<AppCompatImageView>(R.id.imageViewIconStepLibBis).setImageDrawable(
                    AppCompatResources.getDrawable(
                        this,
                        R.drawable.ic_bounding_check
                    )
                )

                findViewById<ProgressBar>(R.id.progressUndeterminate).gone()
                findViewById<ProgressBar>(R.id.progressForeground).gone()

                findViewById<TextView>(R.id.textViewTitle).setText(R.string.settings_dwilen_pairing_update_already_uptodate_title_dw3)
                findViewById<TextView>(R.id.textViewSubtitle).setText(R.string.dwilen_pair_success_dwilen3_dw3)
                // Same text as the firmware success state, because both lead on to the
                // installation screen through onSuccess.
                findViewById<Button>(R.id.buttonNext).setText(R.string.dwilen_setup_dwilen3_car_dw3)
                findViewById<Button>(R.id.buttonNext).show()
            }
            STATE.FIRMWARE_LOADING -> {
                setHomeAsUp(true)
                findViewById<AppCompatImageView>(R.id.imageViewIconStepLibBis).setImageDrawable(
                    AppCompatResources.getDrawable(
                        this,
                        R.drawable.ic_bounding_updates
                    )
                )

                findViewById<ProgressBar>(R.id.progressUndeterminate).show()
                findViewById<ProgressBar>(R.id.progressForeground).gone()

                findViewById<TextView>(R.id.textViewTitle).setText(R.string.settings_dwilen_pairing_update_installing_title_dw3)
                findViewById<TextView>(R.id.textViewSubtitle).setText(R.string.settings_dwilen_pairing_update_installing_subtitle_dw3)
                // Called before hiding the button so that change and the text changes are animated
                // on the container.
                TransitionManager.beginDelayedTransition(findViewById<ScrollView>(R.id.constraintLayout))
                findViewById<Button>(R.id.buttonNext).gone()
            }
            STATE.FIRMWARE_PROGRESS -> {
                setHomeAsUp(false)
                findViewById<AppCompatImageView>(R.id.imageViewIconStepLibBis).setImageDrawable(
                    AppCompatResources.getDrawable(
                        this,
                        R.drawable.ic_bounding_updates
                    )
                )

                findViewById<ProgressBar>(R.id.progressUndeterminate).gone()
                // The only state that shows the determinate bar; the progress subscription sets
                // its value right after this redraw.
                findViewById<ProgressBar>(R.id.progressForeground).show()

                findViewById<TextView>(R.id.textViewTitle).setText(R.string.settings_dwilen_pairing_update_installing_title_dw3)
                findViewById<TextView>(R.id.textViewSubtitle).setText(R.string.settings_dwilen_pairing_update_installing_subtitle_dw3)
                TransitionManager.beginDelayedTransition(findViewById<ScrollView>(R.id.constraintLayout))
                findViewById<Button>(R.id.buttonNext).gone()
            }
            STATE.FIRMWARE_ERROR -> {
                setHomeAsUp(false)
                findViewById<ImageView>(R.id.imageViewIconStepLibBis).clear()
                findViewById<AppCompatImageView>(R.id.imageViewIconStepLibBis).setImageDrawable(
                    AppCompatResources.getDrawable(
                        this,
                        R.drawable.ic_bounding_error
                    )
                )

                findViewById<ProgressBar>(R.id.progressUndeterminate).gone()
                findViewById<ProgressBar>(R.id.progressForeground).gone()

                findViewById<TextView>(R.id.textViewTitle).setText(R.string.settings_dwilen_pairing_installing_update_error_title_dw3)
                findViewById<TextView>(R.id.textViewSubtitle).setText(R.string.settings_dwilen_pairing_installing_update_error_subtitle_dw3)
                findViewById<Button>(R.id.buttonNext).setText(R.string.settings_dwilen_pairing_update_error_try_again_dw3)
                findViewById<Button>(R.id.buttonNext).show()
            }
            STATE.WAIT_FOR_DWILEN -> {
                setHomeAsUp(false)
                findViewById<AppCompatImageView>(R.id.imageViewIconStepLibBis).setImageDrawable(
                    AppCompatResources.getDrawable(
                        this,
                        R.drawable.ic_bounding_updates
                    )
                )

                findViewById<ProgressBar>(R.id.progressUndeterminate).show()
                findViewById<ProgressBar>(R.id.progressForeground).gone()

                findViewById<TextView>(R.id.textViewTitle).setText(R.string.settings_dwilen_pairing_wait_for_device_title_dw3)
                findViewById<TextView>(R.id.textViewSubtitle).setText(R.string.settings_dwilen_pairing_wait_for_device_subtitle_dw3)
                findViewById<Button>(R.id.buttonNext).gone()
            }
            STATE.FIRMWARE_SUCCESS -> {
                Logger.d("TEST on success display shown")
                setHomeAsUp(false)
                findViewById<ImageView>(R.id.imageViewIconStepLibBis).clear()
                findViewById<AppCompatImageView>(R.id.imageViewIconStepLibBis).setImageDrawable(
                    AppCompatResources.getDrawable(
                        this,
                        R.drawable.ic_bounding_check
                    )
                )

                findViewById<ProgressBar>(R.id.progressForeground).gone()
                findViewById<ProgressBar>(R.id.progressUndeterminate).gone()

                findViewById<TextView>(R.id.textViewTitle).setText(R.string.settings_dwilen_pairing_update_success_title_dw3)
                findViewById<TextView>(R.id.textViewSubtitle).setText(R.string.dwilen_pair_success_dwilen3_dw3)
                findViewById<Button>(R.id.buttonNext).setText(R.string.dwilen_setup_dwilen3_car_dw3)
                findViewById<Button>(R.id.buttonNext).show()
            }
            STATE.WAIT_END_INITIALIZATION -> {
                setHomeAsUp(false)
                findViewById<AppCompatImageView>(R.id.imageViewIconStepLibBis).setImageDrawable(
                    AppCompatResources.getDrawable(
                        this,
                        R.drawable.ic_bounding_updates
                    )
                )

                // Spinner only, with no button, because there is nothing the user can act on until
                // waitForAck emits.
                findViewById<ProgressBar>(R.id.progressUndeterminate).show()
                findViewById<ProgressBar>(R.id.progressForeground).gone()

                findViewById<TextView>(R.id.textViewTitle).setText(R.string.settings_dwilen_pairing_wait_for_end_initialization_title_dw3)
                findViewById<TextView>(R.id.textViewSubtitle).setText(R.string.settings_dwilen_pairing_wait_for_end_initialization_subtitle_dw3)
                findViewById<Button>(R.id.buttonNext).gone()
            }
            else -> {
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="On actions">
    abstract fun onLaterClick()

    /**
     * Binds the button to continue; refreshDisplay only sets its text, so this call must follow
     * the success redraw.
     */
    private fun onSuccess() {
        findViewById<Button>(R.id.buttonNext).setOnClickListener {
            onSuccessClick()
        }
    }

    /**
     * The device is looked up again instead of being passed in, so the latest instance for
     * dwilenId is used. If it is missing, the screen shows a search error, not a firmware error.
     */
    private fun waitForAck() {
        //get the device
        val dwilenDevice = DwilenDevice.getFromId(dwilenId)

        if (dwilenDevice == null) {
            refreshDisplay(STATE.SEARCH_ERROR)
            onErrorCanRetry()
        } else {
            viewModel.waitACK(dwilenDevice)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A false answer and a stream error are handled the same way: firmware error
                    // plus retry.
                    if (it) {
                        refreshDisplay(STATE.FIRMWARE_SUCCESS)
                        onSuccess()
                    } else {
                        refreshDisplay(STATE.FIRMWARE_ERROR)
                        onErrorCanRetry()
                    }
                }, {
                    refreshDisplay(STATE.FIRMWARE_ERROR)
                    onErrorCanRetry()
                })
                .addTo(disposables)
        }
    }

    /**
     * Called when an error occurred, lets the user retry the update
     */
    private fun onErrorCanRetry(throwable: Throwable? = null) {
        // stop the service
        Dwilen3Api.Service.stopService(this)

        // Retry resets the searching event to NONE, restarts the service in update-only mode for
        // the same id, then runs the full search again. The service is stopped immediately on
        // every error, before this click.
        findViewById<Button>(R.id.buttonNext).setOnClickListener {
            // Retry
            eventSearchingUpdate.accept(SearchingUpdateEvent.NONE)
            Dwilen3Api.Service.startServiceUpdateOnly(this, dwilenId)
            startUpdate()
        }
    }

    private fun onSuccessClick() {
        // finish after starting installation removes this screen from the back stack.
        startActivity(ActivityDwilen3Installation.getIntent(this, dwilenId))
        finish()
    }

    private fun onCancel() {
        // Tagged "cancelUpdate" on the support fragment manager; this method only shows the dialog
        // and does not read its result.
        val fragment = DialogDwilenUpdateCancel()
        fragment.show(supportFragmentManager, "cancelUpdate")
    }

    override fun onBackPressed() {
        // Back continues to installation only from SEARCH_SUCCESS. Every other state,
        // FIRMWARE_SUCCESS included, opens the cancel dialog instead of leaving directly.
        if (state == STATE.SEARCH_SUCCESS) onSuccessClick() else onCancel()
    }
    //</editor-fold>
}
