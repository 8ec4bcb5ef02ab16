/*
 * States that the sync view model publishes through its syncState LiveData.
 */
package fr.velnerel.dwilen4.ui.feature.syncTrips

enum class SyncState{
    Idle,
    Waiting_Connection,
    Starting,
    In_progress,
    Finished,
    Error
}
