package fr.velnerel.dwilen4.ui.feature.syncTrips

import com.jakewharton.rxrelay2.BehaviorRelay

/**
 * These relays are process-wide and replay their latest value to every new subscriber, even one
 * from an earlier sync.
 */
object SyncTripsHelper {
    /**
     * Subject triggered at progress of the sync task
     */
    val syncTripsSubject: BehaviorRelay<SyncTripsProgress> = BehaviorRelay.create()

    /**
     * Emits whether the files download task is running
     */
    val taskDownloadFilesIsRunning: BehaviorRelay<Boolean> = BehaviorRelay.create()

    /**
     * Emits the errors of the files download task
     */
    val taskDownloadFilesError: BehaviorRelay<Throwable> = BehaviorRelay.create()
}
