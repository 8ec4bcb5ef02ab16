package fr.velnerel.ddi.fragment

import fr.velnerel.ddi.model.realm.trip.Trip

/**
 * Newest trip first.
 */
class TripComparator : Comparator<Trip> {
    override fun compare(o1: Trip, o2: Trip): Int = o2.timestamp.compareTo(o1.timestamp)
}
