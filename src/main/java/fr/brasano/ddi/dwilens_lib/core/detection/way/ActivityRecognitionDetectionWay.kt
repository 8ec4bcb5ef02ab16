/*
 * Turns Google activity-transition events into weighted detection events. startDetectionMonitoring
 * subscribes to the data source's transition stream, which switches activity recognition on when
 * the subscription begins and off when it ends. Each relevant transition replaces the value held
 * in a BehaviorRelay. detectionEvent exposes that relay as a stream and detectionWeight reads its
 * latest value. stopDetectionMonitoring clears the subscriptions, which ends recognition through
 * doFinally.
 */
package fr.brasano.ddi.dwilens_lib.core.detection.way

import android.content.Context
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.DetectedActivity
import com.jakewharton.rxrelay2.BehaviorRelay
import fr.brasano.ddi.dwilens_lib.core.dataSource.ActivityRecognitionDataSource
import fr.brasano.ddi.dwilens_lib.core.detection.model.Detection
import fr.brasano.ddi.dwilens_lib.core.detection.model.DetectionEvent
import fr.brasano.ddi.dwilens_lib.core.detection.model.DetectionWay.ACTIVITY_RECOGNITION
import fr.brasano.ddi.dwilens_lib.core.log.Logger
import fr.brasano.ddi.dwilens_lib.core.tools.Optional
import fr.brasano.ddi.dwilens_lib.core.tools.filterEmptyOptional
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class ActivityRecognitionDetectionWay(
    private val context: Context,
    private val activityRecognitionDataSource: ActivityRecognitionDataSource
) : Detection {

    /**
     * Seeded with weight 0, so subscribers and detectionWeight get a value before any transition
     * arrives.
     */
    private val activityRecognitionDetectionEvent =
        BehaviorRelay.createDefault(Optional.of(DetectionEvent(ACTIVITY_RECOGNITION, 0)))
    private val activityRecognitionDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * A BehaviorRelay replays its current value to each new subscriber, and LATEST keeps only the
     * newest event when downstream is slow.
     */
    override val detectionEvent: Flowable<DetectionEvent>
        get() = activityRecognitionDetectionEvent
            .filterEmptyOptional()
            .toFlowable(BackpressureStrategy.LATEST)

    /**
     * Reads the relay's current value without subscribing, falling back to 0.
     */
    override val detectionWeight: Int
        get() = activityRecognitionDetectionEvent.value?.get()?.weight ?: 0

    override fun startDetectionMonitoring() {
        // doFinally runs on disposal and on error, so recognition is stopped either way; after an
        // error no further events come until monitoring is started again.
        activityRecognitionDataSource.getActivityTransitionObservable()
            .doOnSubscribe {
                Logger.i("ActivityRecognitionDetectionWay => ✅ Souscription à l'activity recognition")
                activityRecognitionDataSource.startActivityRecognition()
            }
            .doFinally {
                Logger.i("ActivityRecognitionDetectionWay => ⛔ Fin de l'écoute de l'activity recognition")
                activityRecognitionDataSource.stopActivityRecognition()
            }
            .subscribe(
                { event ->

                    Logger.i("ActivityRecognitionDetectionWay => 🚶‍♂ Changement d'activité")

                    // Entering a vehicle sets weight 90. Leaving a vehicle or becoming still
                    // resets it to 0. Any other transition, such as entering walking, leaves the
                    // previous weight in place.
                    if (event.activityType == DetectedActivity.IN_VEHICLE && event.transitionType == ActivityTransition.ACTIVITY_TRANSITION_ENTER) {
                        activityRecognitionDetectionEvent.accept(
                            Optional.of(DetectionEvent(ACTIVITY_RECOGNITION, 90))
                        )

                    } else if (event.activityType == DetectedActivity.IN_VEHICLE && event.transitionType == ActivityTransition.ACTIVITY_TRANSITION_EXIT) {
                        activityRecognitionDetectionEvent.accept(
                            Optional.of(DetectionEvent(ACTIVITY_RECOGNITION, 0))
                        )

                    } else if (event.activityType == DetectedActivity.STILL && event.transitionType == ActivityTransition.ACTIVITY_TRANSITION_ENTER) {
                        activityRecognitionDetectionEvent.accept(
                            Optional.of(DetectionEvent(ACTIVITY_RECOGNITION, 0))
                        )
                    }
                },
                { e ->
                    Logger.e("ActivityRecognitionDetectionWay => ❌ Erreur dans l'écoute de l'activité $e")
                })
            .addTo(activityRecognitionDisposable)
    }

    override fun stopDetectionMonitoring() {
        // clear disposes the current subscriptions but keeps the container usable, so a later
        // start can add a new one. The relay keeps its last weight.
        activityRecognitionDisposable.clear()
    }
}
