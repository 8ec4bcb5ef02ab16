/*
 * Sealed set of seven states. Only Idle and InProgress carry data; the rest are singleton objects.
 * InProgress pairs a SyncTripsProgress with a count of remaining trips.
 */
package fr.velnerel.dwilen4.ui.feature.settings.view

import fr.velnerel.dwilen4.ui.feature.syncTrips.SyncTripsProgress

sealed class SyncTripsState {
    data class Idle(val nbrTripsToDl: Int) : SyncTripsState()
    object RequiredConnectionMissing : SyncTripsState()
    object Preparation : SyncTripsState()
    data class InProgress(val data: SyncTripsProgress, val remainingTrips: Int) : SyncTripsState()
    object EndedNoDownload : SyncTripsState()
    object Finished : SyncTripsState()
    object Error : SyncTripsState()
}
