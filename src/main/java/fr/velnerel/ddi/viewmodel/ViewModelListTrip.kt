/*
 * Offers trip paging and a data refresh for the current car, both built on ApiHelper calls keyed
 * by the car id stored in preferences.
 */
package fr.velnerel.ddi.viewmodel

import android.app.Application

import fr.velnerel.ddi.rest.ApiHelper
import fr.velnerel.ddi.utils.IPreferencesUtils

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.CompletableSubject

import org.kodein.di.instance

class ViewModelListTrip(application: Application) : KodeinViewModel(application) {
    private val apiHelper: ApiHelper by instance()
    private val prefUtils: IPreferencesUtils by instance()

    /**
     * The car id must already be set; if it is null, the !! throws when this is called rather than
     * when the Single is subscribed.
     */
    fun paginateTrip(batch: Int = 0): Single<Int> {
        // the second parameter of vehicleTripObs keeps its default value
        return apiHelper.checkLogged(
            apiHelper.vehicleTripObs(prefUtils.carId!!, batch = batch)
        )
    }

    private fun callRefreshData(): Completable {
        return apiHelper.refresh(prefUtils.carId!!, prefUtils.panelId, false)
    }

    fun refreshData(): Completable {
        val returnSubject = CompletableSubject.create()
        // With no car id, the token is refreshed first and the id is read again inside defer, so
        // it is checked only after refreshToken completes; a still-blank id skips the refresh and
        // just completes.
        val disposable = if (prefUtils.carId.isNullOrBlank()) {
            apiHelper.refreshToken().andThen(
                Completable.defer {
                    if (!prefUtils.carId.isNullOrBlank()) callRefreshData()
                    else Completable.complete()
                }
            )
        } else {
            callRefreshData()
        }.observeOn(AndroidSchedulers.mainThread()).subscribe({
            returnSubject.onComplete()
        }, {
            returnSubject.onError(it)
        })

        disposable.addTo(disposables)

        // The work has already started, and the subject keeps its terminal event, so a later
        // subscriber still gets completion or the error.
        return returnSubject
    }

}
