/*
 * Reads the latest replayed trip state: only the value 1 means in trip, while 0, any other number
 * or no value yet give false.
 */
package fr.velnerel.distractiondwilenlib.manager.data

import io.reactivex.subjects.ReplaySubject

class TripManager(val deviceTripState: ReplaySubject<Int>) {

    /**
     * Return true if the latest trip state is 1
     */
    fun isInTrip(): Boolean {
        val value = deviceTripState.value
        return if (value == null) {
            false
        } else when (value) {
            0 -> false
            1 -> true
            else -> false
        }
    }

}
