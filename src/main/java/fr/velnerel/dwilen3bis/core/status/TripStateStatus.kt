/*
 * Holds two shared subjects that each replay only their latest Int to new subscribers.
 */
package fr.velnerel.dwilen3bis.core.status

import io.reactivex.subjects.ReplaySubject

object TripStateStatus {
    val activityRecognitionState: ReplaySubject<Int> =
        ReplaySubject.createWithSize(1)
    val deviceTripState: ReplaySubject<Int> = ReplaySubject.createWithSize(1)
}
