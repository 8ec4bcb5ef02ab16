/*
 * Runs trip detection and recording as a sticky foreground service. onCreate subscribes to the
 * detection stream and registers a receiver for four in-app actions. Detection events and those
 * broadcasts both go through startTripRecord or stopTripRecord, which swap the foreground
 * notification and publish state. A Timer counts down any incognito pause stored in preferences
 * and resumes the manager when the pause ends. onDestroy undoes the setup: it unregisters
 * receivers, stops polling, cancels the timer and disposes the detection subscription.
 */
package fr.brasano.ddi.dwilens_lib.core.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder
import com.jakewharton.rxrelay2.BehaviorRelay
import fr.brasano.ddi.dwilens_lib.core.DwilenSManager
import fr.brasano.ddi.dwilens_lib.core.dataSource.PreferencesDataSource
import fr.brasano.ddi.dwilens_lib.core.detection.DetectionManager
import fr.brasano.ddi.dwilens_lib.core.log.Logger
import fr.brasano.ddi.dwilens_lib.core.notifications.NotificationsManager
import fr.brasano.ddi.dwilens_lib.core.trip.TripRecorder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.Timer
import java.util.TimerTask
import org.kodein.di.direct
import org.kodein.di.instance

class DwilenSService : Service() {

    private lateinit var mTransitionsReceiver: TransitionsReceiver
    private var jobsManager: JobsManager? = null
    /**
     * Holds the latest pause timer so the next handlePauseMode call can cancel it, which leaves at
     * most one countdown pending.
     */
    private var mPauseTimer: Timer? = null

    /**
     * Resolved from the Kodein container when the service object is constructed, so the container
     * must be ready before the system creates the service.
     */
    private val tripRecorder: TripRecorder = DwilenSManager.INSTANCE.lateInitKodein.direct.instance()
    private val detectionManager: DetectionManager = DwilenSManager.INSTANCE.lateInitKodein.direct.instance()
    /**
     * Clearing this in onDestroy disposes the detection subscription, which fires its doFinally
     * and stops detection.
     */
    private val tripDetectionDisposable = CompositeDisposable()

    override fun onCreate() {
        super.onCreate()
        Logger.d("DwilenSService -> onCreate()")
        mTransitionsReceiver = TransitionsReceiver()
        jobsManager = JobsManager(this)
        handleTripDetectionEvent()
        startBroadcastReceivers()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        Logger.d("DwilenSService -> onStartCommand()")
        // Must be called soon after a foreground start. The waiting notification is shown until a
        // trip starts.
        this.startForeground(SERVICE_ID, NotificationsManager.getWaitingTripRecordNotification(this))

        // polling
        startJobsManager()

        // handle intentional pause
        handlePauseMode(false)
        // handle incognito mode
        DwilenSManager.INSTANCE.handleIncognitoMode()
        // START_STICKY asks the system to recreate the service after it kills it, which runs
        // onCreate and this method again.
        return Service.START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.d("DwilenSService -> onDestroy()")
        stopBroadcastReceivers()
        // stop polling
        jobsManager?.isRunning = false
        // stop Pause Incognito Timers
        handlePauseMode(true)
        // stop detection
        tripDetectionDisposable.clear()
    }

    /**
     * distinctUntilChanged lets repeated identical values through only once, so a trip already
     * being recorded is not restarted. Detection starts on subscribe and stops when the
     * subscription ends, whether by completion, error or dispose.
     */
    private fun handleTripDetectionEvent() {
        detectionManager.isInDetectedTripObservable()
            .distinctUntilChanged()
            .doOnSubscribe {
                detectionManager.startDetection()
            }
            .doFinally {
                detectionManager.stopDetection()
            }
            .subscribe(
                {
                    Logger.d("New event update for trip detection -> Is in trip ? $it")
                    // Values are compared to true and false explicitly, so any other value is only
                    // logged.
                    if (it == true) {
                        startTripRecord()
                    } else if (it == false) {
                        stopTripRecord()
                    }
                },
                {
                    Logger.d("Error cause $it")
                }
            ).addTo(tripDetectionDisposable)
    }

    // Manage Trip Recording from Broadcast.

    private fun startBroadcastReceivers() {
        // manual relay
        registerTransitionsReceivers()
        // start monitoring job
        jobsManager?.registerJobManagerReceivers()
    }

    private fun stopBroadcastReceivers() {
        // manual relay
        unregisterTransitionsReceivers()
        // stop monitoring job
        jobsManager?.unregisterReceiver()
    }

    private fun registerTransitionsReceivers() {
        val filter = IntentFilter()
        filter.addAction(FORCE_START_RECORD_ACTION)
        filter.addAction(FORCE_STOP_RECORD_ACTION)
        filter.addAction(PAUSE_RECORD_ACTION)
        filter.addAction(RESUME_RECORD_ACTION)
        // From API 33 a runtime receiver must declare whether it is exported.
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(mTransitionsReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            this.registerReceiver(mTransitionsReceiver, filter)
        }
    }


    private fun unregisterTransitionsReceivers() {
        // unregisterReceiver throws if the receiver is not registered, for example on a second
        // call. The exception is logged instead of crashing onDestroy.
        try {
            this.unregisterReceiver(mTransitionsReceiver)
        } catch (e: Exception) {
            Logger.d("Error when unregister TransitionsReceiver ")
        }
    }


    internal inner class TransitionsReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // Duplicates the IntentFilter so that only the four known actions reach the
            // dispatcher.
            if (intent.action != null &&
                (
                    intent.action == FORCE_START_RECORD_ACTION ||
                        intent.action == FORCE_STOP_RECORD_ACTION ||
                        intent.action == PAUSE_RECORD_ACTION ||
                        intent.action == RESUME_RECORD_ACTION
                    )
            ) {
                handleDwilenSBroadcast(intent)
            } else {
                Logger.d("❌ TransitionsReceiver cannot handle intent with action: ${intent.action}")
            }
        }

        private fun handleDwilenSBroadcast(intent: Intent) {
            when (intent.action) {
                FORCE_START_RECORD_ACTION -> startTripRecord()
                FORCE_STOP_RECORD_ACTION -> stopTripRecord()
                PAUSE_RECORD_ACTION -> stopTripRecordForDuration(intent)
                RESUME_RECORD_ACTION -> handlePauseMode(false)
                else -> {
                    Logger.d("❌ TripRecorderService cannot handle intent with action: ${intent.action}")
                }
            }
        }
    }

    private fun startJobsManager() {
        jobsManager?.start()
    }

    /**
     * The steps run in this order: start the recorder, publish the recording state, then re-post
     * the foreground notification. It reuses SERVICE_ID so it replaces the waiting notification.
     * It then recomputes the pause timer and tells relay subscribers a trip is active.
     */
    private fun startTripRecord() {
        tripRecorder.startTripRecord()
        ServiceState.tripRecorderIsRecording.onNext(true)
        // update isRecording Notification
        startForeground(SERVICE_ID, NotificationsManager.getTripRecordNotification(this))

        // manage intentional pause
        handlePauseMode(false)

        isInManualTripRelay.accept(true)
    }

    /**
     * Mirrors startTripRecord. It restores the waiting notification and pushes false on both state
     * streams.
     */
    private fun stopTripRecord() {
        tripRecorder.stopTripRecord()
        ServiceState.tripRecorderIsRecording.onNext(false)
        // update isRecording Notification
        startForeground(SERVICE_ID, NotificationsManager.getWaitingTripRecordNotification(this))

        // manage intentional pause
        handlePauseMode(false)

        isInManualTripRelay.accept(false)
    }

    private fun stopTripRecordForDuration(intent: Intent) {
        // The duration is read from an extra whose key is the action name itself. It defaults to 0
        // when absent and is only logged.
        val pauseDuration = intent.getIntExtra(PAUSE_RECORD_ACTION, 0)
        Logger.d("Pause recording required for $pauseDuration")
    }

    /**
     * Each call re-arms the pause timer from incognitoPauseEndTime. For example, an end time
     * 60_000 ms ahead schedules the task after 60_000 ms. An end time of 0 or in the past gives a
     * negative or zero delay, so the new timer is cancelled.
     */
    private fun handlePauseMode(forceStop: Boolean) {
        val preferencesDataSource: PreferencesDataSource = DwilenSManager.INSTANCE.lateInitKodein.direct.instance()
        val pauseEndTime = preferencesDataSource.incognitoPauseEndTime
        val currentTime = System.currentTimeMillis()
        val pauseDuration = pauseEndTime - currentTime

        mPauseTimer?.cancel()
        val pauseTimer = Timer()
        mPauseTimer = pauseTimer
        val timerTask: TimerTask = object : TimerTask() {
            // Rereads the preference when the task fires, because the end time may have changed
            // meanwhile. Only when it has passed does it reset the value to 0 and resume.
            override fun run() {
                val preferencesDataSource: PreferencesDataSource =
                    DwilenSManager.INSTANCE.lateInitKodein.direct.instance()
                if (preferencesDataSource.incognitoPauseEndTime <= System.currentTimeMillis()) {
                    preferencesDataSource.incognitoPauseEndTime = 0L
                    DwilenSManager.INSTANCE.resumeDwilenS()
                        .subscribe({ }, { error -> Logger.e(error) })
                }
            }
        }

        if (pauseDuration != 0L && pauseDuration >= 0) {
            pauseTimer.schedule(timerTask, pauseDuration)
            Logger.d("Device in pause, start schedule Pause TimerTask")
        } else {
            pauseTimer.cancel()
            Logger.d("Device not in pause, cancel Pause TimerTask")
        }

        // Cancelling here, after any scheduling, makes sure no task survives a forced stop such as
        // onDestroy.
        if (forceStop) {
            pauseTimer.cancel()
            Logger.d("Pause TimerTask required to stop")
        }
    }

    companion object {
        /**
         * These action strings act as both IntentFilter actions and, for the pause action, the
         * extra key.
         */
        const val FORCE_START_RECORD_ACTION = "FORCE_START_RECORD_ACTION"
        const val FORCE_STOP_RECORD_ACTION = "FORCE_STOP_RECORD_ACTION"
        const val PAUSE_RECORD_ACTION = "PAUSE_RECORD_ACTION"
        const val RESUME_RECORD_ACTION = "RESUME_RECORD_ACTION"

        /**
         * A single notification id is shared by every startForeground call, so each call replaces
         * the current notification.
         */
        private const val SERVICE_ID = 1

        /**
         * BehaviorRelay replays the latest value to new subscribers and starts at false. It never
         * emits a terminal event.
         */
        internal val isInManualTripRelay = BehaviorRelay.createDefault(false)
    }
}
