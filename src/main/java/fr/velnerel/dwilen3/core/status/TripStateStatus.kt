/*
 * Two shared integer streams, each replaying only its latest value to late subscribers.
 */
package fr.velnerel.dwilen3.core.status

import io.reactivex.subjects.ReplaySubject

object TripStateStatus {

    val activityRecognitionState = ReplaySubject.createWithSize<Int>(1)

    val deviceTripState = ReplaySubject.createWithSize<Int>(1)
}
