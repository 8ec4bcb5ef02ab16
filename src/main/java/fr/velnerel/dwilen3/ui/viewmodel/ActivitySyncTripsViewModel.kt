/*
 * Tracks a trip-sync screen's state from the connection status and the number of trips in DL
 * status. Construction subscribes to sync progress, and startSync subscribes to connection
 * changes. Each CONNECTED emission resets the per-connection subscriptions, posts Starting, starts
 * the trip counts and schedules the upload. syncState moves through Waiting_Connection, Starting,
 * In_progress, Error and Finished, and Finished is posted whenever the DL count reaches zero.
 * clear disposes all three composites, so any subscription added to them later is disposed at
 * once.
 */
package fr.velnerel.dwilen3.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jakewharton.rxrelay2.PublishRelay
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.file.DwilenFile
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.repository.DwilenRepository
import fr.velnerel.dwilen3.core.repository.TripRepository
import fr.velnerel.dwilen3.core.status.ConnectionStatus
import fr.velnerel.dwilen3.ui.activity.ActivitySyncTrips.SyncState
import fr.velnerel.dwilen3.ui.activity.ActivitySyncTrips.SyncTripsHelper
import fr.velnerel.dwilen3.ui.activity.ActivitySyncTrips.SyncTripsProgress
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import org.kodein.di.direct
import org.kodein.di.instance

class ActivitySyncTripsViewModel : ViewModel() {

    var syncState = MutableLiveData<SyncState>()

    /**
     * Holds the first DL count seen after the first connection, and is posted once for the life of
     * this ViewModel.
     */
    val nbTripsToDlInitial = MutableLiveData(0)
    val nbTripsToDlActual = MutableLiveData(0)

    val syncTripsProgress = MutableLiveData<SyncTripsProgress>()
    val disconnectEvent = PublishRelay.create<Unit>()

    val disposables = CompositeDisposable()
    /**
     * Owns the count and task subscriptions for the current connection, and is cleared again on
     * every CONNECTED emission.
     */
    val listenTripsDisposables: CompositeDisposable = CompositeDisposable()
    private val connectionDisposables = CompositeDisposable()
    /**
     * Set only after the initial count is posted, and never reset, so later reconnections never
     * post nbTripsToDlInitial again.
     */
    private var initialCountPosted = false

    init {
        observeSyncTrips()
    }

    fun startSync() {
        listenForConnection()
    }

    /**
     * Uses dispose rather than clear, so these composites cannot be reused after this call.
     */
    fun clear() {
        disposables.dispose()
        listenTripsDisposables.dispose()
        connectionDisposables.dispose()
    }

    private fun observeSyncTrips() {
        // Subscribed once from init, so progress keeps being posted before startSync and across
        // reconnections.
        SyncTripsHelper.syncTripsSubject.subscribe({
            syncTripsProgress.postValue(it)
        }, {
            Logger.d("Error cause $it")
        }).addTo(disposables)

    }

    private fun listenForConnection() {
        // startSync runs on every resume, so the previous connection subscriptions are replaced.
        connectionDisposables.clear()
        Dwilen3Api.lateInitKodein.direct.instance<DwilenRepository>()
            .connectionStatusObservable
            .subscribe {
                // Every CONNECTED emission replaces the previous set of count and task
                // subscriptions.
                if (it == ConnectionStatus.CONNECTED) {
                    listenTripsDisposables.clear()
                    syncState.postValue(SyncState.Starting)
                    listenForNbTrips()
                    startTripsSync()
                } else {
                    syncState.postValue(SyncState.Waiting_Connection)
                }
            }
            .addTo(connectionDisposables)

        // Emits a disconnect event only on a transition to DISCONNECTED
        Dwilen3Api.lateInitKodein.direct.instance<DwilenRepository>()
            .connectionStatusObservable
            .scan { previousState, newState ->
                if (newState == ConnectionStatus.DISCONNECTED && previousState != ConnectionStatus.DISCONNECTED) {
                    // scan passes the first status through without calling this block, so a stream
                    // that starts DISCONNECTED fires no event. For example, CONNECTED,
                    // DISCONNECTED, DISCONNECTED fires exactly one event.
                    disconnectEvent.accept(Unit)
                }
                newState
            }
            .subscribe()
            .addTo(connectionDisposables)
    }

    private fun listenForNbTrips() {
        val tripRepository: TripRepository = Dwilen3Api.lateInitKodein.direct.instance<TripRepository>()
        tripRepository
            .getTripsForStateObservable(DwilenFile.STATUS.DL)
            .map { it.size }
            .filter { !initialCountPosted }
            .take(1)
            .doOnError {}
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                initialCountPosted = true
                nbTripsToDlInitial.postValue(it)
            }, {
                Logger.d("Error cause $it")
            })
            .addTo(listenTripsDisposables)

        val trackTripRepository: TripRepository = Dwilen3Api.lateInitKodein.direct.instance<TripRepository>()
        trackTripRepository
            .getTripsForStateObservable(DwilenFile.STATUS.DL)
            .map { it.size }
            .doOnError {}
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                nbTripsToDlActual.postValue(it)
                // Every emission of zero posts Finished again, including one that arrives right
                // after a reconnection.
                if(it == 0){
                    syncState.postValue(SyncState.Finished)
                }
            }, {
                Logger.d("Error cause $it")
            })
            .addTo(listenTripsDisposables)

    }

    private fun startTripsSync() {
        syncState.postValue(SyncState.Starting)
        Dwilen3Api.Tasks.scheduleUploadTrips()

        // If this stream fails, it ends with false, which changes no state.
        SyncTripsHelper.taskDownloadFilesIsRunning.onErrorReturn { false }.subscribe {
            if (it) {
                syncState.postValue(SyncState.In_progress)
            }
        }.addTo(listenTripsDisposables)
        // The empty error handler swallows any failure of this stream, leaving syncState
        // unchanged.
        SyncTripsHelper.taskDownloadFilesError.subscribe({
            syncState.postValue(SyncState.Error)
        }, {})
            .addTo(listenTripsDisposables)
    }
}
