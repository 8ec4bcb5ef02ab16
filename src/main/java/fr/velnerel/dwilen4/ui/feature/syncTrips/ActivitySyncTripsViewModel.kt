/*
 * Drives a trip sync screen by turning repository and task signals into LiveData. On creation it
 * mirrors progress from SyncTripsHelper into syncTripsProgress. startSync watches the connection
 * status: a CONNECTED emission rebuilds the subscriptions kept in listenTripsDisposables, and any
 * other status posts Waiting_Connection. syncState then follows the download-task relays and the
 * count of trips still marked for download. clear must come last, because disposing both
 * containers makes them reject later subscriptions.
 */
package fr.velnerel.dwilen4.ui.feature.syncTrips

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jakewharton.rxrelay2.PublishRelay
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.file.DwilenFile
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.repository.DwilenRepository
import fr.velnerel.dwilen4.core.repository.TripRepository
import fr.velnerel.dwilen4.core.status.ConnectionStatus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import org.kodein.di.direct
import org.kodein.di.instance

class ActivitySyncTripsViewModel : ViewModel() {

    var syncState = MutableLiveData<SyncState>()

    val nbTripsToDlInitial: MutableLiveData<Int> = MutableLiveData(0)

    val nbTripsToDlActual: MutableLiveData<Int> = MutableLiveData(0)

    val syncTripsProgress: MutableLiveData<SyncTripsProgress> = MutableLiveData()

    /**
     * Emits once each time the status moves into DISCONNECTED from another status.
     */
    val disconnectEvent = PublishRelay.create<Unit>()
    val disposables = CompositeDisposable()
    val listenTripsDisposables = CompositeDisposable()
    /**
     * Stays true after the first count, so subscriptions rebuilt on reconnection keep the original
     * total.
     */
    private var initialCountPosted = false

    init {
        observeSyncTrips()
    }

    fun startSync() {
        listenForConnection()
    }

    /**
     * Only call this method when the view is quitted
     */
    fun clear() {
        disposables.dispose()
        listenTripsDisposables.dispose()
    }

    private fun observeSyncTrips() {
        SyncTripsHelper.syncTripsSubject
            .subscribe(
                {
                    syncTripsProgress.postValue(it)
                },
                {
                    Logger.d("Error cause $it")
                }
            )
            .addTo(disposables)
    }

    private fun listenForConnection() {
        Dwilen4Api.lateInitKodein.direct.instance<DwilenRepository>().connectionStatusObservable
            .subscribe { status ->
                if (status == ConnectionStatus.CONNECTED) {
                    syncState.postValue(SyncState.Starting)
                    // Clearing instead of disposing keeps the container usable while it drops the
                    // previous connection's subscriptions.
                    listenTripsDisposables.clear()
                    listenForNbTrips()
                    startTripsSync()
                } else {
                    syncState.postValue(SyncState.Waiting_Connection)
                }
            }
            .addTo(disposables)

        // scan passes the first status through untouched, so a starting DISCONNECTED fires
        // nothing. After that, CONNECTED then DISCONNECTED accepts one Unit, and a second
        // DISCONNECTED in a row accepts none.
        Dwilen4Api.lateInitKodein.direct.instance<DwilenRepository>().connectionStatusObservable.scan { previous, current ->
            if (current == ConnectionStatus.DISCONNECTED && previous != ConnectionStatus.DISCONNECTED) {
                disconnectEvent.accept(Unit)
            }
            current
        }
            .subscribe()
            .addTo(disposables)
    }

    private fun listenForNbTrips() {
        Dwilen4Api.lateInitKodein.direct.instance<TripRepository>().getTripsForStateObservable(DwilenFile.STATUS.DL)
            .map { it.size }
            .filter { !initialCountPosted }
            .take(1)
            .doOnError { }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                initialCountPosted = true
                nbTripsToDlInitial.postValue(it)
            }
            .addTo(listenTripsDisposables)

        Dwilen4Api.lateInitKodein.direct.instance<TripRepository>().getTripsForStateObservable(DwilenFile.STATUS.DL)
            .map { it.size }
            .doOnError { }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                nbTripsToDlActual.postValue(it)
                // A count of 0 marks the sync Finished, even on the very first emission.
                if (it == 0) {
                    syncState.postValue(SyncState.Finished)
                }
            }
            .addTo(listenTripsDisposables)
    }

    private fun startTripsSync() {
        syncState.postValue(SyncState.Starting)

        Dwilen4Api.Tasks.scheduleUploadTrips()

        SyncTripsHelper.taskDownloadFilesIsRunning
            .onErrorReturn { false }
            .subscribe {
                if (it) {
                    syncState.postValue(SyncState.In_progress)
                }
            }
            .addTo(listenTripsDisposables)

        // BehaviorRelay replays its latest error to each new subscriber, so a past failure posts
        // Error again on every reconnection.
        SyncTripsHelper.taskDownloadFilesError
            .subscribe(
                {
                    syncState.postValue(SyncState.Error)
                },
                {
                }
            )
            .addTo(listenTripsDisposables)
    }
}
