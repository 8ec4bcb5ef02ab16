/*
 * Names which of the four detection sources emitted an event.
 */
package fr.brasano.ddi.dwilens_lib.core.detection.model

enum class DetectionWay {

    ACTIVITY_RECOGNITION,
    GEOFENCING,
    LOCATION_CHANGE,

    CAR_AUDIO
}
