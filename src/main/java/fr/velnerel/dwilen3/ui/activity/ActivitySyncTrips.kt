/*
 * Drives a full-screen step that downloads trips from a connected device and shows the progress,
 * styled by the colours and fonts from Dwilen3Api.Style. onCreate applies the styling and shows
 * the first step, and each onResume restarts the sync and observes the view model's syncState,
 * which picks one of three containers to show. Progress values and trip counts come from the view
 * model's LiveData, and the nested SyncTripsHelper relays share download progress, running flag
 * and errors across the process. Leaving the screen, by button, back press or error, goes through
 * finish(), which marks the pending trips-synchronisation issue as resolved.
 */
package fr.velnerel.dwilen3.ui.activity

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.format.DateUtils
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxrelay2.BehaviorRelay
import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.diagnostic.IssueManager
import fr.velnerel.dwilen3.core.diagnostic.issues.TripsSynchronisationIssue
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.ui.utils.gone
import fr.velnerel.dwilen3.ui.utils.show
import fr.velnerel.dwilen3.ui.viewmodel.ActivitySyncTripsViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

class ActivitySyncTrips : AppCompatActivity() {
    private val viewModel: ActivitySyncTripsViewModel by viewModels()
    /**
     * Holds the disconnect-event and button-click subscriptions until onDestroy.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sync_trips_dw3)
        Logger.d("ActivitySyncTrips onCreate")

        customUi()
        displayDefaultUi()

        viewModel.disconnectEvent.subscribe {
            handleDisconnectionEvent()
        }.addTo(disposables)
    }

    override fun onResume() {
        super.onResume()
        handleSyncProcess()
    }

    override fun onBackPressed() {
        // If super already finishes the activity, the isFinishing guard makes this second finish()
        // a no-op, so the issue is resolved only once.
        super.onBackPressed()
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.clear()
        disposables.dispose()
    }

    override fun finish() {
        // Every exit path calls finish(), sometimes twice, so this guard keeps finishResolve()
        // from running more than once.
        if (isFinishing) return
        super.finish()

        // Finish resolving the trips synchronisation issue when the page is left
        IssueManager.issues.first { it is TripsSynchronisationIssue }
            .apply {
                finishResolve()
            }
    }

    /**
     * Runs once in onCreate; the later display methods change texts and visibility but not colours
     * or fonts.
     */
    fun customUi() {
        Dwilen3Api.Style.run {
            val backgroundColor = getBackgroundColor(this@ActivitySyncTrips)
            findViewById<ConstraintLayout>(R.id.sync_trips_container).setBackgroundColor(
                backgroundColor
            )
            window.statusBarColor = backgroundColor

            val fontColor = getFontColor(this@ActivitySyncTrips)

            findViewById<TextView>(R.id.textViewChooseDeviceTitle).setTextColor(fontColor)
            findViewById<TextView>(R.id.textView4).setTextColor(fontColor)
            findViewById<TextView>(R.id.textViewChooseDeviceTitle2).setTextColor(fontColor)
            findViewById<TextView>(R.id.textViewRemainingTrips).setTextColor(fontColor)
            findViewById<ProgressBar>(R.id.progressSyncTripsUndeterminate).indeterminateTintList =
                ColorStateList.valueOf(fontColor)
            findViewById<TextView>(R.id.textViewRemainingProgress).setTextColor(fontColor)
            findViewById<TextView>(R.id.textViewChooseDeviceTitle3).setTextColor(fontColor)
            findViewById<Button>(R.id.buttonSyncTrip).setTextColor(fontColor)

            val font = getFont(this@ActivitySyncTrips)

            findViewById<TextView>(R.id.textView4).typeface = font
            findViewById<TextView>(R.id.textViewRemainingTrips).typeface = font
            findViewById<TextView>(R.id.textViewRemainingProgress).typeface = font

            val boldFont = getBoldFont(this@ActivitySyncTrips)
            findViewById<TextView>(R.id.textViewChooseDeviceTitle).typeface = boldFont
            findViewById<TextView>(R.id.textViewChooseDeviceTitle2).typeface = boldFont
            findViewById<TextView>(R.id.textViewChooseDeviceTitle3).typeface = boldFont

        }
    }

    private fun handleDisconnectionEvent() {
        Snackbar.make(
            findViewById<ConstraintLayout>(R.id.sync_trips_container),
            R.string.dwilen_sync_trips_disconnection_message_dw3,
            Snackbar.LENGTH_LONG
        ).show()
    }

    /**
     * Called on every onResume, so startSync() is requested again each time the screen returns to
     * the foreground.
     */
    private fun handleSyncProcess() {
        viewModel.startSync()

        // Clears the observer added on a previous resume so that each state change triggers only
        // one UI update.
        viewModel.syncState.removeObservers(this)
        viewModel.syncState.observe(this) { state ->
            when (state) {
                SyncState.Waiting_Connection -> {
                    displaySynchronizationWaitingConncetionUi()
                }
                SyncState.Starting -> {
                    displaySynchronizationPreparationStateUi()
                }
                SyncState.In_progress -> {
                    displaySynchronizationInProgressUi()
                }
                SyncState.Finished -> {
                    displaySynchronizationFinishedUi()
                }
                SyncState.Error -> {
                    displaySynchronizationErrorUi()
                }
                else -> Unit
            }
        }
    }

    private fun displayDefaultUi() {
        Logger.d("SyncState.SynchronizationInitialState -> true")
        findViewById<TextView>(R.id.sync_trips_step).setText(R.string.step_sync_trips_1)
        findViewById<ConstraintLayout>(R.id.prepare_sync_container).show()
        findViewById<ConstraintLayout>(R.id.sync_in_progress_container).gone()
        findViewById<ConstraintLayout>(R.id.sync_success_container).gone()
        Glide.with(this).load(R.drawable.icon_trip_available_resgen)
            .fitCenter().into(findViewById<AppCompatImageView>(R.id.imageViewIconStep))
        findViewById<Button>(R.id.buttonSyncTrip).setText(R.string.generic_ignore_step_dw3)
        // This one subscription serves both the "ignore" label and, after success, the "continue"
        // label. throttleFirst drops further taps within 2.5 s of the first, for example tap at 0
        // ms finishes and a tap at 1200 ms is ignored.
        findViewById<Button>(R.id.buttonSyncTrip).clicks()
            .throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                finish()
            }.addTo(disposables)
    }

    private fun displaySynchronizationPreparationStateUi() {
        Logger.d("SyncState.SynchronizationPreparation -> true")
        findViewById<TextView>(R.id.textView4).text =
            getString(R.string.dwilen_setup_sync_trips_dw3)
        findViewById<TextView>(R.id.sync_trips_step).setText(R.string.step_sync_trips_1)
        findViewById<ConstraintLayout>(R.id.prepare_sync_container).show()
        findViewById<ConstraintLayout>(R.id.sync_in_progress_container).gone()
        findViewById<ConstraintLayout>(R.id.sync_success_container).gone()
    }

    private fun displaySynchronizationInProgressUi() {
        Logger.d("SyncState.SynchronizationInProgress -> true")
        findViewById<TextView>(R.id.sync_trips_step).setText(R.string.step_sync_trips_2)
        findViewById<ConstraintLayout>(R.id.prepare_sync_container).gone()
        findViewById<ConstraintLayout>(R.id.sync_in_progress_container).show()
        findViewById<ConstraintLayout>(R.id.sync_success_container).gone()

        // Registers a progress observer tied to this activity's lifecycle; each update redraws
        // both bars and the remaining-trips text.
        viewModel.syncTripsProgress.observe(this) { syncTripsProgress ->

            findViewById<ProgressBar>(R.id.dlTripProgressBarTotal).progress =
                syncTripsProgress.progressTotal
            findViewById<ProgressBar>(R.id.dlTripProgressBarSingle).progress =
                syncTripsProgress.progress
            // Reads the current actual and initial trip counts straight from the view model, so
            // the text shows whatever they hold when a progress value arrives.
            findViewById<TextView>(R.id.textViewRemainingTrips).text =
                getString(
                    R.string.dwilen_sync_trips_in_progress_dw3,
                    viewModel.nbTripsToDlActual.value,
                    viewModel.nbTripsToDlInitial.value
                )

            // -1 marks an unknown remaining time, in which case the previous text stays as it is.
            if (syncTripsProgress.remainingTime != -1L) {
                // Below a minute the bare number of seconds is shown, e.g. 45 gives "45"; from 60
                // on formatElapsedTime gives minutes and seconds, e.g. 125 gives "2:05".
                if (syncTripsProgress.remainingTime < 60) {
                    findViewById<TextView>(R.id.textViewRemainingProgress).text =
                        syncTripsProgress.remainingTime.toString()
                } else {
                    findViewById<TextView>(R.id.textViewRemainingProgress).text =
                        DateUtils.formatElapsedTime(syncTripsProgress.remainingTime)
                }
            }
        }
    }

    private fun displaySynchronizationFinishedUi() {
        Logger.d("SyncState.SynchronizationFinished -> true")
        findViewById<TextView>(R.id.sync_trips_step).setText(R.string.step_sync_trips_3)
        findViewById<ConstraintLayout>(R.id.prepare_sync_container).gone()
        findViewById<ConstraintLayout>(R.id.sync_in_progress_container).gone()
        findViewById<ConstraintLayout>(R.id.sync_success_container).show()

        // Only the label changes; the click subscription from displayDefaultUi still calls
        // finish().
        findViewById<Button>(R.id.buttonSyncTrip).setText(R.string.generic_continue_dw3)
    }

    private fun displaySynchronizationWaitingConncetionUi() {
        Logger.d("SyncState.WaitingConnection -> true")
        findViewById<TextView>(R.id.sync_trips_step).setText(R.string.step_sync_trips_1)
        findViewById<TextView>(R.id.textView4).text =
            getString(R.string.dwilen_wait_connection_sync_trips_dw3)

        findViewById<ConstraintLayout>(R.id.prepare_sync_container).show()
        findViewById<ConstraintLayout>(R.id.sync_in_progress_container).gone()
        findViewById<ConstraintLayout>(R.id.sync_success_container).gone()
    }


    /**
     * Any error ends the screen at once; finish() still resolves the synchronisation issue.
     */
    private fun displaySynchronizationErrorUi() {
        Toast.makeText(
            this,
            "Erreur durant la procédure de synchronisation des trajets",
            Toast.LENGTH_SHORT
        )
            .show()

        finish()
    }

    /**
     * Process-wide relays: a BehaviorRelay hands its latest value to each new subscriber and,
     * being a relay, cannot be ended by an error or completion, so errors travel as ordinary
     * values.
     */
    object SyncTripsHelper {
        val syncTripsSubject = BehaviorRelay.create<SyncTripsProgress>()
        val taskDownloadFilesIsRunning = BehaviorRelay.create<Boolean>()
        val taskDownloadFilesError = BehaviorRelay.create<Throwable>()
    }

    /**
     * progress and progressTotal are set directly on the single-file and total bars; remainingTime
     * is in seconds, with -1 meaning unknown.
     */
    data class SyncTripsProgress(
        val progress: Int,
        val progressTotal: Int,
        val currentIndex: Int,
        val totalNumberOfFile: Int,
        val idOfFile: String,
        val remainingTime: Long // in seconds
    )

    /**
     * handleSyncProcess maps each state but Idle to one display method.
     */
    enum class SyncState {
        Idle,
        Waiting_Connection,
        Starting,
        In_progress,
        Finished,
        Error
    }


}
