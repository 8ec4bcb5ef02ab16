/*
 * Walks the user through downloading trips from a connected device and reflects each stage of that
 * download on one screen. onCreate styles the screen and shows the default "prepare" view with a
 * skip button. It then checks the Bluetooth issue and then the GPS issue from IssueManager, and
 * opens the matching settings screen when one is not satisfied. When both are satisfied, either at
 * once or when onResume runs after the user returns, handleSyncProcess starts the view model's
 * sync and maps each SyncState to one of three containers. Every exit goes through the overridden
 * finish, which marks the trips-synchronisation issue via finishResolve.
 */
package fr.velnerel.dwilen4.ui.feature.syncTrips

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.format.DateUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.view.clicks

import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.diagnostic.IssueManager
import fr.velnerel.dwilen4.core.diagnostic.issues.BluetoothIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.GPSActivationIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.TripsSynchronisationIssue
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.ui.utils.gone
import fr.velnerel.dwilen4.ui.utils.show

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

class ActivitySyncTrips : AppCompatActivity() {

    /**
     * Supplies startSync, the syncState and syncTripsProgress LiveData, the trip counters and the
     * disconnect event stream used below.
     */
    private val viewModel: ActivitySyncTripsViewModel by viewModels()

    /**
     * Holds the disconnect-event and button-click Rx subscriptions, which are disposed in
     * onDestroy.
     */
    private val disposables = CompositeDisposable()

    /**
     * Set by handleSyncProcess so that the sync and its state observer are started at most once,
     * whether onCreate or a later onResume triggers them.
     */
    private var syncStarted = false

    /**
     * onResume also runs right after onCreate, so syncStarted keeps it from starting the sync a
     * second time when handleRequiredConnection has already started it. first needs a matching
     * issue in the list and throws otherwise. A null result from the safe cast counts as
     * satisfied, because it is compared with != false.
     */
    override fun onResume() {
        super.onResume()
        // Back from a Bluetooth/GPS screen: start sync once both requirements are met.
        if (!syncStarted &&
            (IssueManager.issues.first { it is BluetoothIssue } as? BluetoothIssue)?.isOk() != false &&
            IssueManager.issues.first { it is GPSActivationIssue }.isOk() != false
        ) {
            handleSyncProcess()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sync_trips)
        Logger.d("ActivitySyncTrips onCreate")

        customUi()

        // The default view and its skip button are set up before the connection checks, so the
        // user can leave even while Bluetooth or GPS settings screens are pending.
        displayDefaultUi()

        handleRequiredConnection()

        // A disconnect only shows a snackbar here. Any change to the sync state must come through
        // syncState.
        viewModel.disconnectEvent.subscribe {
            handleDisconnectionEvent()
        }.addTo(disposables)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // If the default back handling has already finished the activity, this guard avoids a
        // second finish and with it a second finishResolve.
        if (!isFinishing) finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model is cleared before the subscriptions are disposed. Both happen only when
        // the activity is destroyed, not when it merely finishes.
        viewModel.clear()
        disposables.dispose()
    }

    override fun finish() {
        super.finish()

        // Skip, continue, back and error all end here, so the synchronisation issue is marked as
        // resolved whichever way the screen is left.
        IssueManager.issues.first { it is TripsSynchronisationIssue }.apply {

            (this as? TripsSynchronisationIssue)?.finishResolve()
        }
    }

    fun customUi() {
        // Set background in the whole screen
        val backgroundColor = Dwilen4Api.Style.getBackgroundColor(this)
        findViewById<ConstraintLayout>(R.id.sync_trips_container).setBackgroundColor(backgroundColor)
        this.window.statusBarColor = backgroundColor

        // Set FontColor in the whole screen
        val fontColor = Dwilen4Api.Style.getFontColor(this)
        findViewById<TextView>(R.id.textViewChooseDeviceTitle).setTextColor(fontColor)
        findViewById<TextView>(R.id.textView4).setTextColor(fontColor)
        findViewById<TextView>(R.id.textViewChooseDeviceTitle2).setTextColor(fontColor)
        findViewById<TextView>(R.id.textViewRemainingTrips).setTextColor(fontColor)
        // The indeterminate spinner is tinted through a tint list rather than a text colour, so
        // the single colour is wrapped in a ColorStateList.
        findViewById<ProgressBar>(R.id.progressSyncTripsUndeterminate).indeterminateTintList = ColorStateList.valueOf(fontColor)
        findViewById<TextView>(R.id.textViewRemainingProgress).setTextColor(fontColor)
        findViewById<TextView>(R.id.textViewChooseDeviceTitle3).setTextColor(fontColor)
        findViewById<Button>(R.id.buttonSyncTrip).setTextColor(fontColor)

        // Set Font in the whole screen
        val font = Dwilen4Api.Style.getFont(this)
        findViewById<TextView>(R.id.textView4).typeface = font
        findViewById<TextView>(R.id.textViewRemainingTrips).typeface = font
        findViewById<TextView>(R.id.textViewRemainingProgress).typeface = font

        // Set Bold Font in the whole screen
        val boldFont = Dwilen4Api.Style.getBoldFont(this)
        findViewById<TextView>(R.id.textViewChooseDeviceTitle).typeface = boldFont
        findViewById<TextView>(R.id.textViewChooseDeviceTitle2).typeface = boldFont
        findViewById<TextView>(R.id.textViewChooseDeviceTitle3).typeface = boldFont
    }

    private fun handleDisconnectionEvent() {
        Snackbar.make(findViewById(R.id.sync_trips_container), R.string.dwilen_sync_trips_disconnection_message_dw4, Snackbar.LENGTH_LONG).show()
    }

    private fun handleRequiredConnection() {

        // Bluetooth is checked before GPS, so at most one settings screen opens per pass. The
        // other requirement is checked again in onResume once the user comes back.
        IssueManager.issues.first { it is BluetoothIssue }.apply {

            if ((this as? BluetoothIssue)?.isOk() != false) {

                if (IssueManager.issues.first { it is GPSActivationIssue }.isOk() != false) {

                    handleSyncProcess()
                } else {

                    IssueManager.startGPSScreen(this@ActivitySyncTrips)
                }
            } else {
                IssueManager.startEnableBluetoothScreen(this@ActivitySyncTrips)
            }
        }
    }

    /**
     * Handle synchronization process with different states
     * During each state, display the appropriate ui to match terminal current state
     */
    private fun handleSyncProcess() {
        // The flag is set before startSync so that any onResume that follows sees the sync as
        // already begun.
        syncStarted = true
        viewModel.startSync()

        // The observer is tied to this activity's lifecycle, so state changes reach the UI only
        // while it is at least started. States not listed fall through to the empty branch and
        // leave the screen unchanged.
        viewModel.syncState.observe(this) { syncState ->

            when (syncState) {
                SyncState.Waiting_Connection -> displaySynchronizationWaitingConncetionUi()
                SyncState.Starting -> displaySynchronizationPreparationStateUi()
                SyncState.In_progress -> displaySynchronizationInProgressUi()
                SyncState.Finished -> displaySynchronizationFinishedUi()
                SyncState.Error -> displaySynchronizationErrorUi()
                else -> {}
            }
        }
    }

    /**
     * Display the default ui
     */
    private fun displayDefaultUi() {
        Logger.d("SyncState.SynchronizationInitialState -> true")
        findViewById<TextView>(R.id.sync_trips_step).setText(R.string.step_sync_trips_1)

        findViewById<ConstraintLayout>(R.id.prepare_sync_container).show()
        findViewById<ConstraintLayout>(R.id.sync_in_progress_container).gone()
        findViewById<ConstraintLayout>(R.id.sync_success_container).gone()

        Glide.with(this)
            .load(R.drawable.icon_trip_available_resgen)
            .fitCenter()
            .into(findViewById<ImageView>(R.id.imageViewIconStep))

        // The same button reads "ignore" at first and is relabelled "continue" in the finished
        // state. Its click handler finishes the activity in both cases.
        findViewById<Button>(R.id.buttonSyncTrip).setText(R.string.generic_ignore_step_dw4)

        findViewById<Button>(R.id.buttonSyncTrip).also { btn ->
            btn.clicks()
                .throttleFirst(2500, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    finish()
                }.addTo(disposables)
        }
    }

    /**
     * Display the Preparation State Ui
     */
    private fun displaySynchronizationPreparationStateUi() {
        Logger.d("SyncState.SynchronizationPreparation -> true")

        findViewById<TextView>(R.id.textView4).also {
            it.text = getString(R.string.dwilen_setup_sync_trips_dw4)
        }

        findViewById<TextView>(R.id.sync_trips_step).setText(R.string.step_sync_trips_1)

        findViewById<ConstraintLayout>(R.id.prepare_sync_container).show()
        findViewById<ConstraintLayout>(R.id.sync_in_progress_container).gone()
        findViewById<ConstraintLayout>(R.id.sync_success_container).gone()
    }

    /**
     * Display the In Progress State Ui where the tech have to wait until all trips are downloaded
     */
    private fun displaySynchronizationInProgressUi() {
        Logger.d("SyncState.SynchronizationInProgress -> true")

        findViewById<TextView>(R.id.sync_trips_step).setText(R.string.step_sync_trips_2)

        findViewById<ConstraintLayout>(R.id.prepare_sync_container).gone()
        findViewById<ConstraintLayout>(R.id.sync_in_progress_container).show()
        findViewById<ConstraintLayout>(R.id.sync_success_container).gone()

        // The in-progress view shows two bars: one for overall progress across trips and one for
        // the file currently downloading.
        viewModel.syncTripsProgress.observe(this) { tripsDlFileProgress ->
            findViewById<ProgressBar>(R.id.dlTripProgressBarTotal).progress = tripsDlFileProgress.progressTotal
            findViewById<ProgressBar>(R.id.dlTripProgressBarSingle).progress = tripsDlFileProgress.progress
            // The first value is the current remaining count and the second is the initial total,
            // for example 3 and 10.
            findViewById<TextView>(R.id.textViewRemainingTrips).text = getString(
                R.string.dwilen_sync_trips_in_progress_dw4,
                viewModel.nbTripsToDlActual.value,
                viewModel.nbTripsToDlInitial.value
            )
            // A remainingTime of -1 leaves the previous text in place. Below 60 the number is
            // shown as is, so 45 shows "45". From 60 on, DateUtils formats it as elapsed minutes
            // and seconds, so 125 shows 2 minutes 5 seconds.
            if (tripsDlFileProgress.remainingTime != -1L) {
                if (tripsDlFileProgress.remainingTime < 60) {
                    findViewById<TextView>(R.id.textViewRemainingProgress).text = tripsDlFileProgress.remainingTime.toString()
                } else findViewById<TextView>(R.id.textViewRemainingProgress).text = DateUtils.formatElapsedTime(tripsDlFileProgress.remainingTime)
            }
        }
    }

    /**
     * Display the Finished State Ui
     */
    private fun displaySynchronizationFinishedUi() {
        Logger.d("SyncState.SynchronizationFinished -> true")

        findViewById<TextView>(R.id.sync_trips_step).setText(R.string.step_sync_trips_3)

        findViewById<ConstraintLayout>(R.id.prepare_sync_container).gone()
        findViewById<ConstraintLayout>(R.id.sync_in_progress_container).gone()
        findViewById<ConstraintLayout>(R.id.sync_success_container).show()
        // The success container is now visible, and the relabelled button still calls finish
        // through its existing click subscription.
        findViewById<Button>(R.id.buttonSyncTrip).setText(R.string.generic_continue_dw4)
    }

    /**
     * Display the Waiting Connection State Ui
     */
    private fun displaySynchronizationWaitingConncetionUi() {
        Logger.d("SyncState.WaitingConnection -> true")

        findViewById<TextView>(R.id.sync_trips_step).setText(R.string.step_sync_trips_1)

        // This reuses the prepare container and only swaps its message, so going to Starting later
        // simply replaces the text again.
        findViewById<TextView>(R.id.textView4).text = getString(R.string.dwilen_wait_connection_sync_trips_dw4)

        findViewById<ConstraintLayout>(R.id.prepare_sync_container).show()
        findViewById<ConstraintLayout>(R.id.sync_in_progress_container).gone()
        findViewById<ConstraintLayout>(R.id.sync_success_container).gone()
    }

    /**
     * Display the Error State Ui when an error occur during Synchronization Procedure
     */
    private fun displaySynchronizationErrorUi() {
        // After the short message, finish still runs finishResolve on the synchronisation issue,
        // the same as a successful or skipped sync.
        Toast.makeText(this, "Erreur durant la procédure de synchronisation des trajets", Toast.LENGTH_SHORT).show()
        finish()
    }
}
