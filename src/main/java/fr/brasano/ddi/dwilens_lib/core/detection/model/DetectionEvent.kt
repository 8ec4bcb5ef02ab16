/*
 * Pairs the source that produced a detection with its weight.
 */
package fr.brasano.ddi.dwilens_lib.core.detection.model

data class DetectionEvent(
    val way: DetectionWay,
    val weight: Int
)
