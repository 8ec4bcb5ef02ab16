/*
 * Combines four detection ways into one boolean that says whether a trip is in progress. Starting
 * detection subscribes to the merged event streams of all ways, and that subscription starts each
 * way's monitoring. Every event that gets through makes the manager add up the current
 * detectionWeight of all four ways. The result is pushed into a relay that observers read.
 * Stopping detection clears the subscription, which stops monitoring on every way.
 */
package fr.brasano.ddi.dwilens_lib.core.detection

import com.jakewharton.rxrelay2.BehaviorRelay

import fr.brasano.ddi.dwilens_lib.core.detection.model.Detection
import fr.brasano.ddi.dwilens_lib.core.detection.model.DetectionEvent
import fr.brasano.ddi.dwilens_lib.core.detection.way.ActivityRecognitionDetectionWay
import fr.brasano.ddi.dwilens_lib.core.detection.way.BluetoothAudioDetectionWay
import fr.brasano.ddi.dwilens_lib.core.detection.way.GeofencingDetectionWay
import fr.brasano.ddi.dwilens_lib.core.detection.way.GpsDetectionWay
import fr.brasano.ddi.dwilens_lib.core.log.Logger

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.merge

/**
 * The four ways are injected, and their order here is the order in which they are started and
 * stopped.
 */
class DetectionManager(
        private val activityRecognitionDetectionWay : ActivityRecognitionDetectionWay,
        private val bluetoothAudioDetectionWay : BluetoothAudioDetectionWay,
        private val geofencingDetectionWay : GeofencingDetectionWay,
        private val gpsDetectionWay : GpsDetectionWay) {

    /**
     * Built once at construction. getDetection returns a new list on each call, but it holds the
     * same four instances.
     */
    private val detectionEventFlowable : List<Flowable<DetectionEvent>> = getDetection().map { it.detectionEvent }
    /**
     * Starts at false, and a BehaviorRelay replays its latest value to each new subscriber, so
     * observers always get a state right away.
     */
    private val isInDetectedTripRelay = BehaviorRelay.createDefault(false)
    private val detectionDisposable = CompositeDisposable()

    private fun getDetection() = listOf<Detection>(
            activityRecognitionDetectionWay,
            bluetoothAudioDetectionWay,
            geofencingDetectionWay,
            gpsDetectionWay
    )

    fun isInDetectedTripObservable() : Flowable<Boolean> {
        // LATEST keeps only the newest state when a slow consumer falls behind.
        return isInDetectedTripRelay.toFlowable(BackpressureStrategy.LATEST)
    }

    /**
     * Lance la boucle de détection de trajet.
     */
    internal fun startDetection() {
        // distinctUntilChanged drops an event equal to the one just before it in the merged
        // stream, so repeats trigger no recomputation.
        detectionEventFlowable.merge()
            .distinctUntilChanged()
            .doOnSubscribe {
                Logger.i("DetectionManager => ✅ Lancement de la détection de trajet")
                // Monitoring starts at subscription, before any event can arrive.
                getDetection().forEach { it.startDetectionMonitoring() }
            }
            .doFinally {
                Logger.i("DetectionManager => ⛔ Arret de la detection de trajet")
                // doFinally also runs on error, completion or disposal, so monitoring is stopped
                // in every case.
                getDetection().forEach { it.stopDetectionMonitoring() }
            }
            .map { detectionEvent ->
                Logger.d("DetectionManager => Changement de poids pour ${detectionEvent.way}, poids: ${detectionEvent.weight}")
            }
            .subscribe({
                // The event value is ignored, and the state is recomputed from every way's current
                // weight.
                val checkTripState = checkTripState()
                isInDetectedTripRelay.accept(checkTripState)
            }, { e ->
                Logger.e("DetectionManager => ❌ Erreur dans l'écoute des détections de trajets $e")
            })
            .addTo(detectionDisposable)
    }


    /**
     * Arrête la boucle de détection de trajet.
     */
    fun stopDetection() {
        // clear disposes the subscription and runs doFinally, and unlike dispose it leaves the
        // container usable for a later startDetection.
        detectionDisposable.clear()
    }

    // Un trajet est détecté quand la somme des poids atteint 100
    private fun checkTripState(): Boolean {
        // For example, weights 40, 30, 30 and 0 sum to 100, which is true, while 40, 30, 29 and 0
        // sum to 99, which is false. The threshold is inclusive.
        val sumOfInt = getDetection().map { it.detectionWeight }.sum()

        Logger.i("DetectionManager => \uD83D\uDE97 Trajet détecté : ${sumOfInt >= 100}")
        return sumOfInt >= 100
    }
}
