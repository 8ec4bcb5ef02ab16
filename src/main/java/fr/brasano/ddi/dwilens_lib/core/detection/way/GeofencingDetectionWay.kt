/*
 * Holds one fixed geofencing event of weight 0 and republishes it as a stream. The relay is seeded
 * at construction, so detectionEvent subscribers receive that event at once and detectionWeight
 * reads the same value. The start and stop methods do nothing.
 */
package fr.brasano.ddi.dwilens_lib.core.detection.way

import android.content.Context

import com.jakewharton.rxrelay2.BehaviorRelay

import fr.brasano.ddi.dwilens_lib.core.dataSource.LocationDataSource
import fr.brasano.ddi.dwilens_lib.core.detection.model.Detection
import fr.brasano.ddi.dwilens_lib.core.detection.model.DetectionEvent
import fr.brasano.ddi.dwilens_lib.core.detection.model.DetectionWay
import fr.brasano.ddi.dwilens_lib.core.tools.Optional
import fr.brasano.ddi.dwilens_lib.core.tools.filterEmptyOptional

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

class GeofencingDetectionWay(
    private val context: Context,
    private val locationDataSource: LocationDataSource
) : Detection {

    /**
     * Seeded so the relay always holds a value; nothing in this class calls accept, so the weight
     * stays 0.
     */
    private val geofencingDetectionEvent: BehaviorRelay<Optional<DetectionEvent>> =
        BehaviorRelay.createDefault(
            Optional.of(
                DetectionEvent(
                    way = DetectionWay.GEOFENCING,
                    weight = 0
                )
            )
        )

    override val detectionEvent: Flowable<DetectionEvent>
        get() = geofencingDetectionEvent
            .filterEmptyOptional()
            .toFlowable(BackpressureStrategy.LATEST)

    override val detectionWeight: Int
        get() = geofencingDetectionEvent.value?.get()?.weight ?: 0

    override fun startDetectionMonitoring() {}
    override fun stopDetectionMonitoring() {}
}
