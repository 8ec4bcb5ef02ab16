/*
 * Snapshot of the sync task's progress, relayed through SyncTripsHelper into the view model's
 * LiveData.
 */
package fr.velnerel.dwilen4.ui.feature.syncTrips

data class SyncTripsProgress(
    val progress: Int,
    val progressTotal: Int,
    val currentIndex: Int,
    val totalNumberOfFile: Int,
    val idOfFile: String,
    val remainingTime: Long
)
