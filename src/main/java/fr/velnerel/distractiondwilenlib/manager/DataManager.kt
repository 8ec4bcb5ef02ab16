package fr.velnerel.distractiondwilenlib.manager

import fr.velnerel.distractiondwilenlib.persistence.PersistenceManager
import fr.velnerel.distractiondwilenlib.wrapper.locationManager
import fr.velnerel.distractiondwilenlib.wrapper.lockUnlockManager
import fr.velnerel.distractiondwilenlib.wrapper.tripManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Lifetime of the subscription is driven only by getBroadcastResult and cancelBroadcast.
 */
object DataManager {

    // Disposables
    private var broadcastResultDisposable: Disposable? = null

    /**
     * Observe screen lock changes, pair each with a location and the trip state, and store it
     */
    internal fun getBroadcastResult() {
        // Each screen event starts its own location lookup, and the trip state is read when that
        // location arrives, not when the event fired.
        broadcastResultDisposable = lockUnlockManager.observeScreenLockChange()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap({
                locationManager.getLocation().toObservable()
                    .doOnError { Timber.d("Distraction lib -> location lookup error cause $it") }
                    .onErrorResumeNext(Observable.empty())
            }, { screenEvent, locationResult ->
                Triple(screenEvent, locationResult, tripManager.isInTrip())
            })
            .subscribe({
                // CALL persistence manager
                Timber.d("Distraction lib ${it.first}, location is latitude ${it.second.latitude}, longitude ${it.second.longitude}, in trip is ${it.third}")
                PersistenceManager.addEventToDB(it)
            }, {
                // An error from the event stream ends the subscription, so later
                // screen events are not stored. A failed lookup only skips its own event.
                Timber.d("Distraction lib -> getBroadcastResult() error cause $it")
            })
    }

    /**
     * Dispose all disposables
     */
    internal fun cancelBroadcast() {
        broadcastResultDisposable?.dispose()
        // Cleared so a second cancel does nothing.
        broadcastResultDisposable = null
    }

}
