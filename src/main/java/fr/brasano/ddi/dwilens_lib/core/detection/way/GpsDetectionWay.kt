/*
 * Turns location fixes into a weight that rises at driving speed and falls when the device slows.
 * startDetectionMonitoring subscribes to the location stream, and that subscription starts
 * low-battery monitoring. Each fix's speed goes into a rolling average, which is mapped to a
 * bounded weight, pushed into the relay and logged as an in-trip flag. stopDetectionMonitoring
 * disposes the subscription; its finally step stops monitoring and empties the speed history.
 */
package fr.brasano.ddi.dwilens_lib.core.detection.way

import android.content.Context

import com.jakewharton.rxrelay2.BehaviorRelay

import fr.brasano.ddi.dwilens_lib.core.dataSource.LocationDataSource
import fr.brasano.ddi.dwilens_lib.core.detection.model.Detection
import fr.brasano.ddi.dwilens_lib.core.detection.model.DetectionEvent
import fr.brasano.ddi.dwilens_lib.core.detection.model.DetectionWay
import fr.brasano.ddi.dwilens_lib.core.log.Logger
import fr.brasano.ddi.dwilens_lib.core.tools.Optional
import fr.brasano.ddi.dwilens_lib.core.tools.filterEmptyOptional

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class GpsDetectionWay(
    private val context: Context,
    private val locationDataSource: LocationDataSource
) : Detection {

    /**
     * Seeded with weight 0, so detectionWeight and new subscribers have a value before any fix
     * arrives.
     */
    private val gpsDetectionEvent: BehaviorRelay<Optional<DetectionEvent>> =
        BehaviorRelay.createDefault(
            Optional.of(
                DetectionEvent(
                    way = DetectionWay.LOCATION_CHANGE,
                    weight = 0
                )
            )
        )
    private val gpsDisposable = CompositeDisposable()
    /**
     * Recent scaled speeds (speed times 3), oldest first; getSpeedAverage keeps at most
     * sizeListForAverage entries.
     */
    private val lastGpsLocationList = mutableListOf<Int>()

    // gps advanced detection
    private var gpsWeight: Int = 0

    override val detectionEvent: Flowable<DetectionEvent>
        get() = gpsDetectionEvent
            .filterEmptyOptional()
            .toFlowable(BackpressureStrategy.LATEST)

    override val detectionWeight: Int
        get() = gpsDetectionEvent.value?.get()?.weight ?: 0

    override fun startDetectionMonitoring() {
        locationDataSource
            .getLocationObservable()
            .doOnSubscribe {
                Logger.i("${GpsDetectionWay::class.simpleName} => ✅ Lancement de l'écoute de la localisation")
                // Monitoring starts only on subscribe, so the doFinally below always has a
                // matching start to undo after dispose or error.
                locationDataSource
                    .startLocationMonitoring(
                        accuracy = LocationDataSource.LocationMonitoringAccuracy.LOW_BATTERY
                    )
            }
            .doFinally {
                Logger.i("${GpsDetectionWay::class.simpleName} => ⛔ Arret de l'écoute de la localisation")
                locationDataSource.stopLocationMonitoring(
                    accuracy = LocationDataSource.LocationMonitoringAccuracy.LOW_BATTERY
                )
                // Clearing the history makes a later restart average only fresh speeds.
                lastGpsLocationList.clear()
            }
            .map { getSpeedAverage(it.speed.toInt()) }
            .map { getDetectionWayWeight(it) }
           .distinctUntilChanged()
            .map { locationWeight ->
                Logger.d("${GpsDetectionWay::class.simpleName} => Nouvelle localisation, nouveau poids: $locationWeight ")
                gpsDetectionEvent.accept(
                    Optional.of(
                        DetectionEvent(
                            way = DetectionWay.LOCATION_CHANGE,
                            weight = locationWeight
                        )
                    )
                )
                // A weight of 100 or more counts as in trip; at +20 per step this takes five steps
                // from 0.
                locationWeight >= 100
            }
            .distinctUntilChanged()
            .subscribe(
                { Logger.d("${GpsDetectionWay::class.simpleName} => 🚗 En trajet: $it ") },
                { Logger.e("${GpsDetectionWay::class.simpleName} => ❌ Erreur dans l'écoute de la localisation $it") }
            ).addTo(gpsDisposable)
    }
    private fun getSpeedAverage(speed: Int, sizeListForAverage: Int = 60): Int  {

        val avgSpeed: Int

        // When the window is full the oldest entry is dropped first, so the list never exceeds
        // sizeListForAverage (60 by default).
        if (lastGpsLocationList.isNotEmpty() && lastGpsLocationList.size == sizeListForAverage) {
            lastGpsLocationList.remove(lastGpsLocationList.first())
        }

        val speedKmh = speed * 3

        // A zero speed on a zero average resets the history instead of storing zeros; average of
        // an empty list is NaN, which toInt turns into 0.
        val empty = lastGpsLocationList.average().toInt() == 0 && speedKmh == 0

        if (!empty) {
            lastGpsLocationList.add(speedKmh)
        }else{
            lastGpsLocationList.clear()
        }

        // Example: with history [30, 60], speed 10 stores 30, giving [30, 60, 30] and an average
        // of 40.
        avgSpeed = lastGpsLocationList.average().toInt()
        Logger.d("speedAverage -> speed is $speed, speedAverage is $avgSpeed for size ${lastGpsLocationList.size}")
        return avgSpeed
    }

    private fun getDetectionWayWeight(speedAverage: Int): Int  {
        // Averages under 30 subtract 15, 10 or 5 with a floor of 10, and faster ones add 20 to 70
        // with a cap of 200. For example, 25 at average 5 becomes 10, and 190 at average 95
        // becomes 200. Negative averages match no branch and leave the weight unchanged.
        when (speedAverage) {
            // STOP
            in 0 until 10 -> {
                gpsWeight = Math.max(gpsWeight - 15, 10)
            }
            // WALK
            in 10 until 20 -> {
                gpsWeight = Math.max(gpsWeight - 10, 10)
            }
            in 20 until 30 -> {
                gpsWeight = Math.max(gpsWeight - 5, 10)
            }
            //CAR
            in 30 until 50 -> {
                gpsWeight = Math.min(gpsWeight + 20, 200)
            }
            in 50 until 70 -> {
                gpsWeight = Math.min(gpsWeight + 30, 200)
            }
            in 70 until 90 -> {
                gpsWeight = Math.min(gpsWeight + 50, 200)
            }
            in 90 until Int.MAX_VALUE -> {
                gpsWeight = Math.min(gpsWeight + 70, 200)
            }
        }
        return gpsWeight
    }

    override fun stopDetectionMonitoring() {
        // clear disposes the subscription, which runs doFinally, and leaves the container reusable
        // so monitoring can start again.
        gpsDisposable.clear()
    }
}
