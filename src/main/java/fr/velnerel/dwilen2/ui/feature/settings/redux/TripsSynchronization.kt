/*
 * Action that wraps a DwilenTripSync value for dispatch to a Store.
 */
package fr.velnerel.dwilen2.ui.feature.settings.redux

import fr.velnerel.dwilen2.core.event.DwilenTripSync

data class TripsSynchronization(
    val syncTripsState: DwilenTripSync
) : Action
