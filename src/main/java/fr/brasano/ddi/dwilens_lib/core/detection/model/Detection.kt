/*
 * Contract for a detection source: weighted event stream, current weight, start and stop.
 */
package fr.brasano.ddi.dwilens_lib.core.detection.model

import io.reactivex.Flowable

interface Detection {

    val detectionEvent: Flowable<DetectionEvent>
    val detectionWeight: Int

    fun startDetectionMonitoring()
    fun stopDetectionMonitoring()

}
