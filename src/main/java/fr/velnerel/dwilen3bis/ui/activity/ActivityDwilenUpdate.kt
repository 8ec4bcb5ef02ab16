/*
 * Runs a device update screen: it waits for the result of an update search, follows firmware
 * upgrade progress, then reads an acknowledgement over BLE to decide whether the upgrade
 * succeeded. startListenForUpdate moves to handleFirmwareUpgradeObservable on FOUND. When that
 * stream completes, a 5 second timer starts listenForUpgradeError and waitForAck. The private
 * state field drives refreshDisplay, which rewrites the icon, both progress bars, the texts and
 * the next button for each step. Every failure goes through onErrorCanRetry, which rebinds the
 * button to restart the search, and every subscription made here is added to disposables.
 */
package fr.velnerel.dwilen3bis.ui.activity

import android.os.Bundle
import android.view.WindowManager
import android.widget.Button
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import androidx.transition.TransitionManager

import fr.velnerel.dwilen3bis.core.R
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.core.ble.DwilenUUID
import fr.velnerel.dwilen3bis.core.ble.RxBleClientHolder
import fr.velnerel.dwilen3bis.core.ble.model.Acknowledge
import fr.velnerel.dwilen3bis.core.event.DwilenEvents
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.ui.dialog.DialogDwilenUpdateCancel
import fr.velnerel.dwilen3bis.ui.events.dwilenUpdateCancelEvents
import fr.velnerel.dwilen3bis.ui.events.eventFirmwareUpgradeProgress
import fr.velnerel.dwilen3bis.ui.events.eventSearchingUpdate
import fr.velnerel.dwilen3bis.ui.events.SearchingUpdateEvent
import fr.velnerel.dwilen3bis.ui.utils.clear
import fr.velnerel.dwilen3bis.ui.utils.gone
import fr.velnerel.dwilen3bis.ui.utils.hasNetwork
import fr.velnerel.dwilen3bis.ui.utils.show
import fr.velnerel.dwilen3bis.ui.viewmodel.ActivityDwilenUpdateViewModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Subclasses only have to provide onLaterClick. Every screen change and BLE read is handled here.
 */
abstract class ActivityDwilenUpdate : AbstractActivity() {

    /**
     * Each constant selects one branch of refreshDisplay, which fully sets the screen's widgets
     * for that step.
     */
    enum class STATE {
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

    /**
     * Taken from the launching intent in onCreate, or an empty string when the extra is missing.
     * It is then passed to the service, the view model and the BLE connection lookup. Reading it
     * before onCreate throws, since it is lateinit.
     */
    protected lateinit var dwilenId: String
    /**
     * Stays null until the first refreshDisplay call. The progress handler, the acknowledgement
     * error handler and onBackPressed read it to choose what to do.
     */
    private var state: STATE? = null

    /**
     * Built on first access from the factory in the Kodein container, so it lives in this
     * activity's ViewModel scope.
     */
    protected val viewModel: ActivityDwilenUpdateViewModel by lazy {
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>())[ActivityDwilenUpdateViewModel::class.java]
    }

    abstract fun onLaterClick()

    override fun setScreenAnalytics() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.title = ""
        // Keeps the display on while this activity is shown, since the search and upgrade can take
        // minutes.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        dwilenId = intent?.getStringExtra("KEY_DWILEN_ID") ?: ""

        // The cancel-dialog listener is subscribed before the search starts, so a cancel answer is
        // handled at any step.
        setListeners()

        startListenForUpdate()
    }

    /**
     * Listen for cancel click dialog event
     */
    private fun setListeners() {
        dwilenUpdateCancelEvents.subscribe({ cancel ->
            if (cancel) {
                // The device is unpaired before the activity closes.
                cancelPairing()
                goHome()
            }
        }, {
            Logger.e(it)
        }).addTo(disposables)
    }

    private fun cancelPairing() {
        Dwilen3BisApi.Device.unpairDevice(this)
    }

    private fun goHome() {
        finish()
    }

    private fun startListenForUpdate() {
        // The loading screen is shown first, so the no-network branch below can switch it straight
        // to the error screen.
        refreshDisplay(STATE.SEARCH_LOADING)

        if (hasNetwork) {
            // SEARCHING and NONE are dropped, so only a final result passes, and take(1) ends the
            // stream after it. The timeout fails the stream if no final result arrives within one
            // minute, and doOnError then shows the retry screen. The retry button pushes NONE
            // before calling this again; the filter drops it, so only a later result is acted on.
            eventSearchingUpdate
                .observeOn(AndroidSchedulers.mainThread())
                .filter { it != SearchingUpdateEvent.SEARCHING && it != SearchingUpdateEvent.NONE }
                .take(1)
                .timeout(1, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    refreshDisplay(STATE.SEARCH_ERROR)
                    onErrorCanRetry(it)
                }
                .switchMap {
                    return@switchMap when (it) {
                        // The search result is swapped for the firmware progress stream, and the
                        // screen now follows that stream.
                        SearchingUpdateEvent.FOUND -> {
                            handleFirmwareUpgradeObservable()
                        }

                        SearchingUpdateEvent.ENDED_NO_UPDATE -> {
                            // No update is needed, so the success screen is shown and the button
                            // leads to the installation screen.
                            refreshDisplay(STATE.SEARCH_SUCCESS)
                            onSuccess()
                            Observable.empty()
                        }

                        SearchingUpdateEvent.ERROR -> {
                            refreshDisplay(STATE.SEARCH_ERROR)
                            onErrorCanRetry(null)
                            Observable.empty()
                        }

                        else -> Observable.empty()
                    }
                }
                .subscribe({
                }, {
                    // The screen has already been updated by one of the doOnError handlers, so
                    // errors are only logged here.
                    Logger.e(it)
                }).addTo(disposables)
        } else {
            refreshDisplay(STATE.SEARCH_ERROR)
            onErrorCanRetry(null)
        }
    }

    private fun handleFirmwareUpgradeObservable(): Observable<Int> {
        // Each value is an upgrade progress value; -1 ends the stream. takeUntil still passes the
        // -1 through before completing, and the check below then ignores it. The timeout fails the
        // stream if three minutes pass between values.
        return eventFirmwareUpgradeProgress
            .takeUntil { it == -1 }
            .timeout(3, TimeUnit.MINUTES)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                refreshDisplay(STATE.FIRMWARE_LOADING)
            }
            .doOnNext {
                // Negative values leave the bar alone. For example, a first value of 0 while in
                // FIRMWARE_LOADING switches to the determinate bar and sets it to 0. A later 42
                // only sets the bar to 42, because the state is already FIRMWARE_PROGRESS.
                if (it >= 0) {
                    if (state == STATE.FIRMWARE_LOADING) {
                        refreshDisplay(STATE.FIRMWARE_PROGRESS)
                    }
                    findViewById<ProgressBar>(R.id.progressForeground).progress = it
                }
            }
            .doOnError {
                // A timeout or upstream error ends the upgrade wait and offers a retry.
                Logger.e(it)

                refreshDisplay(STATE.FIRMWARE_ERROR)
                onErrorCanRetry(it)
            }
            .doOnComplete {
                // Completion (after -1) waits 5 seconds before showing the initialization step.
                // Only then does it start the error listener and the acknowledgement read. The
                // timer result is delivered on the main thread, so refreshDisplay runs there.
                Observable.timer(5, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe({
                        refreshDisplay(STATE.WAIT_END_INITIALIZATION)
                        listenForUpgradeError()
                        waitForAck()
                    }, {
                        Logger.e(it)
                    }).addTo(disposables)
            }
    }

    private fun listenForUpgradeError() {
        // The variable is declared before assignment so the success callback can dispose of its
        // own subscription. Only the first emitted item is handled.
        var handleFirmwareUpgradeDisposable: Disposable? = null
        handleFirmwareUpgradeDisposable =
            viewModel.handleFirmwareErrorUpgradeObservable(this, dwilenId)
                .subscribe({
                    handleFirmwareUpgradeDisposable?.dispose()
                }, {
                    Logger.e(it)
                }).addTo(disposables)
    }

    /**
     * Passing no argument re-renders the current state; if state is still null, nothing changes.
     * Each branch sets the home button, icon, both progress bars, title, subtitle and next button,
     * so a change fully replaces the previous step's look.
     */
    private fun refreshDisplay(newState: STATE? = null) {
        if (newState != null) {
            state = newState
        }

        when (state) {
            STATE.SEARCH_LOADING -> {
                setHomeAsUp(isShow = false)
                findViewById<AppCompatImageView>(R.id.imageViewIconStepLibBis).setImageDrawable(
                    AppCompatResources.getDrawable(
                        this, R.drawable.ic_bounding_updates
                    )
                )
                findViewById<ProgressBar>(R.id.progressUndeterminate).show()
                findViewById<ProgressBar>(R.id.progressForeground).gone()
                findViewById<TextView>(R.id.textViewTitle).setText(R.string.settings_dwilen_pairing_checking_update_title_dw3)
                findViewById<TextView>(R.id.textViewSubtitle).setText(R.string.settings_dwilen_pairing_checking_update_subtitle_dw3)
                // The button stays hidden while searching, so no click listener is needed yet.
                findViewById<Button>(R.id.buttonNext).gone()
            }
            STATE.SEARCH_ERROR -> {
                setHomeAsUp(isShow = true)
                findViewById<AppCompatImageView>(R.id.imageViewIconStepLibBis).clear()
                findViewById<AppCompatImageView>(R.id.imageViewIconStepLibBis).setImageDrawable(
                    AppCompatResources.getDrawable(
                        this, R.drawable.ic_bounding_error
                    )
                )
                findViewById<ProgressBar>(R.id.progressUndeterminate).gone()
                findViewById<ProgressBar>(R.id.progressForeground).gone()
                findViewById<TextView>(R.id.textViewTitle).setText(R.string.settings_dwilen_pairing_checking_update_error_title_dw3)
                findViewById<TextView>(R.id.textViewSubtitle).setText(R.string.settings_dwilen_pairing_checking_update_error_subtitle_dw3)
                findViewById<Button>(R.id.buttonNext).setText(R.string.settings_dwilen_pairing_update_error_try_again_dw3)
                // This button uses the listener that onErrorCanRetry binds, which restarts the
                // search.
                findViewById<Button>(R.id.buttonNext).show()
            }
            STATE.SEARCH_SUCCESS -> {
                setHomeAsUp(isShow = false)
                findViewById<AppCompatImageView>(R.id.imageViewIconStepLibBis).clear()
                findViewById<AppCompatImageView>(R.id.imageViewIconStepLibBis).setImageDrawable(
                    AppCompatResources.getDrawable(
                        this, R.drawable.ic_bounding_check
                    )
                )
                findViewById<ProgressBar>(R.id.progressUndeterminate).gone()
                findViewById<ProgressBar>(R.id.progressForeground).gone()
                findViewById<TextView>(R.id.textViewTitle).setText(R.string.settings_dwilen_pairing_update_already_uptodate_title_dw3)
                findViewById<TextView>(R.id.textViewSubtitle).setText(R.string.dwilen_pair_success_dwilen3_dw3)
                findViewById<Button>(R.id.buttonNext).setText(R.string.dwilen_setup_dwilen3_car_dw3)
                // This button uses the listener that onSuccess binds, which opens the installation
                // screen.
                findViewById<Button>(R.id.buttonNext).show()
            }
            STATE.FIRMWARE_LOADING -> {
                setHomeAsUp(isShow = true)
                findViewById<AppCompatImageView>(R.id.imageViewIconStepLibBis).setImageDrawable(
                    AppCompatResources.getDrawable(
                        this, R.drawable.ic_bounding_updates
                    )
                )
                // The indeterminate bar is shown until the first non-negative progress value
                // arrives.
                findViewById<ProgressBar>(R.id.progressUndeterminate).show()
                findViewById<ProgressBar>(R.id.progressForeground).gone()
                findViewById<TextView>(R.id.textViewTitle).setText(R.string.settings_dwilen_pairing_update_installing_title_dw3)
                findViewById<TextView>(R.id.textViewSubtitle).setText(R.string.settings_dwilen_pairing_update_installing_subtitle_dw3)
                // Changes made after this call in the container, here hiding the button, are
                // animated.
                TransitionManager.beginDelayedTransition(findViewById<ScrollView>(R.id.constraintLayout))
                findViewById<Button>(R.id.buttonNext).gone()
            }
            STATE.FIRMWARE_PROGRESS -> {
                setHomeAsUp(isShow = false)
                findViewById<AppCompatImageView>(R.id.imageViewIconStepLibBis).setImageDrawable(
                    AppCompatResources.getDrawable(
                        this, R.drawable.ic_bounding_updates
                    )
                )
                findViewById<ProgressBar>(R.id.progressUndeterminate).gone()
                // The determinate bar replaces the spinner and receives values from
                // handleFirmwareUpgradeObservable.
                findViewById<ProgressBar>(R.id.progressForeground).show()
                findViewById<TextView>(R.id.textViewTitle).setText(R.string.settings_dwilen_pairing_update_installing_title_dw3)
                findViewById<TextView>(R.id.textViewSubtitle).setText(R.string.settings_dwilen_pairing_update_installing_subtitle_dw3)
                TransitionManager.beginDelayedTransition(findViewById<ScrollView>(R.id.constraintLayout))
                findViewById<Button>(R.id.buttonNext).gone()
            }
            STATE.FIRMWARE_ERROR -> {
                setHomeAsUp(isShow = false)
                findViewById<AppCompatImageView>(R.id.imageViewIconStepLibBis).clear()
                findViewById<AppCompatImageView>(R.id.imageViewIconStepLibBis).setImageDrawable(
                    AppCompatResources.getDrawable(
                        this, R.drawable.ic_bounding_error
                    )
                )
                findViewById<ProgressBar>(R.id.progressUndeterminate).gone()
                findViewById<ProgressBar>(R.id.progressForeground).gone()
                findViewById<TextView>(R.id.textViewTitle).setText(R.string.settings_dwilen_pairing_installing_update_error_title_dw3)
                findViewById<TextView>(R.id.textViewSubtitle).setText(R.string.settings_dwilen_pairing_installing_update_error_subtitle_dw3)
                findViewById<Button>(R.id.buttonNext).setText(R.string.settings_dwilen_pairing_update_error_try_again_dw3)
                // Like SEARCH_ERROR, this relies on onErrorCanRetry to bind the retry click.
                findViewById<Button>(R.id.buttonNext).show()
            }
            STATE.WAIT_FOR_DWILEN -> {
                setHomeAsUp(isShow = false)
                findViewById<AppCompatImageView>(R.id.imageViewIconStepLibBis).setImageDrawable(
                    AppCompatResources.getDrawable(
                        this, R.drawable.ic_bounding_updates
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
                setHomeAsUp(isShow = false)
                findViewById<AppCompatImageView>(R.id.imageViewIconStepLibBis).clear()
                findViewById<AppCompatImageView>(R.id.imageViewIconStepLibBis).setImageDrawable(
                    AppCompatResources.getDrawable(
                        this, R.drawable.ic_bounding_check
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
                setHomeAsUp(isShow = false)
                findViewById<AppCompatImageView>(R.id.imageViewIconStepLibBis).setImageDrawable(
                    AppCompatResources.getDrawable(
                        this, R.drawable.ic_bounding_updates
                    )
                )
                // Shown during the wait for the acknowledgement that waitForAck reads.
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

    /**
     * Layout that holds every view id looked up in refreshDisplay.
     */
    override fun getLayoutId(): Int = R.layout.activity_dwilen_update_dw3bis

    private fun onSuccess() {
        // Replaces any earlier listener, such as the retry one, so the button now moves on to
        // installation.
        findViewById<Button>(R.id.buttonNext).setOnClickListener {
            onSuccessClick()
        }
    }

    private fun waitForAck() {
        // Gets the BLE connection for dwilenId and reads the acknowledgement characteristic on
        // each connection it emits. The parsed acknowledgement is logged and published on
        // eventGotAcknowledge before it is judged.
        RxBleClientHolder.getConnection(dwilenId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .flatMapSingle { con ->
                con.readCharacteristic(DwilenUUID.CONFIG.CHAR_ACK.uuid)
            }
            .map {
                return@map Acknowledge.fromByteArray(it)?.apply {
                    Logger.i(message)
                    DwilenEvents.eventGotAcknowledge.accept(this)
                }
            }
            .subscribe({
                if (it != null) {
                    // NO_ERROR shows the firmware success screen; any other error code shows the
                    // firmware error screen with a retry.
                    if (it.result.error == Acknowledge.ERROR.NO_ERROR) {
                        // The UI update is posted through runOnUiThread because these views must
                        // only be touched on the main thread.
                        runOnUiThread {
                            refreshDisplay(STATE.FIRMWARE_SUCCESS)
                            onSuccess()
                        }
                    } else {
                        runOnUiThread {
                            refreshDisplay(STATE.FIRMWARE_ERROR)
                            onErrorCanRetry(null)
                        }
                    }
                } else {
                    runOnUiThread {
                        refreshDisplay(STATE.FIRMWARE_ERROR)
                        onErrorCanRetry(null)
                    }
                }
            }, {
                Logger.e(it)
                runOnUiThread {
                    // Only while still waiting: a link dropped after the result keeps that screen.
                    if (state == STATE.WAIT_END_INITIALIZATION) {
                        refreshDisplay(STATE.FIRMWARE_ERROR)
                        onErrorCanRetry(it)
                    }
                }
            }).addTo(disposables)
    }

    private fun onErrorCanRetry(error: Throwable?) {
        // The service is stopped first, so a retry restarts it from scratch instead of leaving the
        // old run going.
        Dwilen3BisApi.Service.stopService(this)

        findViewById<Button>(R.id.buttonNext).setOnClickListener {
            // NONE is pushed before restarting so the new listener starts from a neutral value.
            // The filter in startListenForUpdate ignores it.
            eventSearchingUpdate.accept(SearchingUpdateEvent.NONE)
            // Restarts the service in update-only mode for the same device. The new search then
            // reports to the listener started on the next line.
            Dwilen3BisApi.Service.startServiceUpdateOnly(this, dwilenId)
            startListenForUpdate()
        }

        // The view model receives the throwable, or null when the failure came from a reported
        // result rather than an exception.
        viewModel.sendErrorBeaconIfTimeout(this, error, dwilenId)
    }

    private fun onSuccessClick() {
        // Opens the installation screen for the same device and finishes this one, so going back
        // does not return to the update flow.
        startActivity(
            ActivityDwilen3Installation.getIntent(
                this, dwilenId
            )
        )
        finish()
    }

    private fun onCancel() {
        // The dialog's answer arrives through dwilenUpdateCancelEvents, which setListeners
        // handles.
        DialogDwilenUpdateCancel().show(supportFragmentManager, "cancelUpdate")
    }

    override fun getShowHomeAsUp(): Boolean {
        return false
    }

    override fun onBackPressed() {
        // Only the "already up to date" state treats back as moving on. Every other state,
        // including FIRMWARE_SUCCESS and a null state, asks for confirmation through the cancel
        // dialog.
        if (state == STATE.SEARCH_SUCCESS) {
            onSuccessClick()
        } else {
            onCancel()
        }
    }
}
