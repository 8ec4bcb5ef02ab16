/*
 * Models the states of a trip download sync as a sealed hierarchy, so `when` checks over them can
 * be exhaustive, and broadcasts them through one shared subject.
 */
package fr.velnerel.dwilen2.core.event

import io.reactivex.subjects.PublishSubject

sealed class DwilenTripSync {
    object NoDownload : DwilenTripSync()
    object DownloadInitialized : DwilenTripSync()
    object DownloadStarted : DwilenTripSync()
    data class WaitingForDownload(val nbrFilesToDl : String) : DwilenTripSync()
    data class DownloadProgress(val progress : Pair<String, Int>) : DwilenTripSync()
    object NoTripToDownload : DwilenTripSync()
    object DownloadCancel : DwilenTripSync()
    object DownloadFinished : DwilenTripSync()
    object DownloadError : DwilenTripSync()
}

/**
 * A PublishSubject replays nothing, so a subscriber sees only the states emitted after it
 * subscribes.
 */
val eventTripSync = PublishSubject.create<DwilenTripSync>()
