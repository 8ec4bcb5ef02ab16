/*
 * Asks Google Play services for activity transition updates and relays the newest transition to
 * subscribers. Updates are delivered as broadcasts with a custom action to a receiver that this
 * class registers at runtime, and that receiver pushes the last event of each batch into a
 * behavior relay exposed as a Flowable. startActivityRecognition registers the receiver before
 * requesting updates, so the first broadcast already has a listener. stopActivityRecognition
 * unregisters the receiver and removes updates with an equivalent PendingIntent (same action,
 * request code 0), which the system matches to the original request.
 */
package fr.brasano.ddi.dwilens_lib.core.dataSource

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionEvent
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.ActivityTransitionResult
import com.google.android.gms.location.DetectedActivity
import com.jakewharton.rxrelay2.BehaviorRelay

import fr.brasano.ddi.dwilens_lib.core.log.Logger
import fr.brasano.ddi.dwilens_lib.core.tools.Optional
import fr.brasano.ddi.dwilens_lib.core.tools.activityString
import fr.brasano.ddi.dwilens_lib.core.tools.filterEmptyOptional
import fr.brasano.ddi.dwilens_lib.core.tools.transitionString

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

/**
 * Service that listens to activity transitions and relays the last one
 */
class ActivityRecognitionDataSource (
    private val context : Context
){

    companion object {
        const val TRANSITIONS_RECEIVER_ACTION = "TRANSITIONS_RECEIVER_ACTION"
    }
    
    /**
     * Starts as an empty Optional, which filterEmptyOptional drops, so subscribers see nothing
     * until the first real transition; a late subscriber then gets the last transition at once.
     */
    private val mActivityTransitionEventRelay : BehaviorRelay<Optional<ActivityTransitionEvent>> = BehaviorRelay.createDefault(Optional.empty())

    fun getActivityTransitionObservable() : Flowable<ActivityTransitionEvent> {
        // LATEST keeps only the newest event when a subscriber is slower than the transitions
        // arrive.
        return mActivityTransitionEventRelay.filterEmptyOptional().toFlowable(BackpressureStrategy.LATEST)
    }

    fun startActivityRecognition() {
        registerTransitionsReceivers()
        getActivityRecognitionClient()
            .requestActivityTransitionUpdates(
                provideTransitionsRequest(),
                getActivityRecognitionPendingIntent()
            )
            .addOnSuccessListener { Logger.i("ActivityRecognitionDataSource => ✅ Lancement de l'activity recognition") }
            .addOnFailureListener { e -> Logger.e("ActivityRecognitionDataSource => ❌ Echec de l'activation de l'activity recognition ${e.message}") }
            .addOnCanceledListener { Logger.i("ActivityRecognitionDataSource => ⛔ Arret de l'activity recognition") }
    }

    fun stopActivityRecognition() {
        unregisterTransitionsReceivers()
        getActivityRecognitionClient().removeActivityTransitionUpdates(getActivityRecognitionPendingIntent())
    }

    private fun getActivityRecognitionClient(): ActivityRecognitionClient {
        return ActivityRecognition.getClient(context)
    }

    /**
     * Built the same way on every call, so the intent passed to removeActivityTransitionUpdates
     * matches the one used in requestActivityTransitionUpdates.
     */
    private fun getActivityRecognitionPendingIntent(): PendingIntent {
        val intent = Intent(TRANSITIONS_RECEIVER_ACTION)
        // From Android 12 a PendingIntent must declare its mutability; it is mutable so that Play
        // services can attach the transition result extras to the broadcast.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE)
        } else {
            PendingIntent.getBroadcast(context, 0, intent, 0)
        }
    }

    /**
     * Produces four transitions in this order: STILL enter, STILL exit, IN_VEHICLE enter,
     * IN_VEHICLE exit.
     */
    private fun provideTransitionsRequest(): ActivityTransitionRequest {
        val transitions: MutableList<ActivityTransition> = ArrayList()
        listOf(
            DetectedActivity.STILL,
            DetectedActivity.IN_VEHICLE
        )
            .forEach {
                transitions +=
                    ActivityTransition.Builder()
                        .setActivityType(it)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                        .build()
                transitions +=
                    ActivityTransition.Builder()
                        .setActivityType(it)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                        .build()
            }
        return ActivityTransitionRequest(transitions)
    }

    private fun registerTransitionsReceivers() {
        val filter = IntentFilter()
        filter.addAction(TRANSITIONS_RECEIVER_ACTION)
        context.registerReceiver(transitionsReceiver, filter)
    }

    private fun unregisterTransitionsReceivers() {
        // unregisterReceiver throws when the receiver is not registered, for example on stop
        // without start or on a second stop; the error is logged instead of propagated.
        try {
            context.unregisterReceiver(transitionsReceiver)
        } catch (e: Exception) {
            Logger.e(e, "ActivityRecognitionDataSource => ❌ Erreur lors de l'arret de l'activity recognition")
        }
    }

    private val transitionsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Skips broadcasts on this action that carry no transition result.
            if (ActivityTransitionResult.hasResult(intent)) {
                ActivityTransitionResult.extractResult(intent)?.let { result ->
                    result.transitionEvents.forEach { event ->
                        Logger.d("ActivityRecognitionDataSource => 🏃 Changement d'activité détecté ${event.activityString()}, transition ${event.transitionString()}")
                    }
                    // Only the last event of a batch is relayed; earlier ones are only logged. For
                    // a batch [STILL exit, IN_VEHICLE enter], subscribers receive just IN_VEHICLE
                    // enter.
                    mActivityTransitionEventRelay.accept(Optional.of(result.transitionEvents.last()))
                } ?: Optional.empty<ActivityTransitionEvent>()
            }
        }
    }
}
