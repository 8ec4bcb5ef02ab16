/*
 * Orders trip points by ascending timestamp, so the earliest point sorts first.
 */
package fr.velnerel.ddi.fragment

import fr.velnerel.ddi.model.realm.trip.TripPoint

class CenterCameraTripPointComparator : Comparator<TripPoint> {
    override fun compare(o1: TripPoint, o2: TripPoint): Int {
        return compareValues(o1.timestamp, o2.timestamp)
    }
}
