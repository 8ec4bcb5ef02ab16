/*
 * Starts background refreshes through ApiHelper only when NetworkUtils reports a connection, and
 * otherwise just logs a warning. scheduleRefreshAdvice refreshes advice for the stored car.
 * scheduleRefreshData may refresh the token first, when there is no car id or no Vehicle in Realm,
 * and then runs refresh. refresh refreshes the token if needed and then the car data. Both paths
 * open the session-expired login when ApiHelper reports NotLoggedException, and both add their
 * subscriptions to the instance's shared disposables.
 */
package fr.velnerel.ddi.utils

import android.content.Context

import fr.velnerel.ddi.activity.ActivityLogin
import fr.velnerel.ddi.event.Events
import fr.velnerel.ddi.event.QueryStatus
import fr.velnerel.ddi.model.realm.Vehicle
import fr.velnerel.ddi.rest.ApiHelper

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.realm.Realm

import timber.log.Timber

class BackgroundRefresh(private val prefUtils: IPreferencesUtils, private val apiHelper: ApiHelper) {

    /**
     * Holds the subscriptions started by both schedule methods for the lifetime of this instance.
     */
    private val disposables = CompositeDisposable()

    /**
     * Refreshes the advice of the selected car when the network is available
     */
    fun scheduleRefreshAdvice(context: Context) {

        if (NetworkUtils.isConnected(context)) {
            val cardId = prefUtils.carId
            // A null car id skips the request without logging. A non-null id, even a blank one, is
            // still sent.
            cardId?.let {
                apiHelper.refreshAdvice(cardId)
                    .subscribe({
                        Timber.d("advice refreshed")
                    }, {
                        Timber.e(it)
                        if (it is ApiHelper.NotLoggedException) {
                            ActivityLogin.startSessionExpiredIntent(context)
                        }
                    })
                    .addTo(disposables)
            }
        } else {
            Timber.w("no network found")
        }
    }

    /**
     * Refreshes the token if needed, then the data of the selected car
     */
    private fun refresh(context: Context): Completable {
        // defer makes the car id be read at subscription time, after any refreshToken chained
        // ahead of it has completed, rather than when refresh() is called.
        return Completable.defer {
            if (prefUtils.carId.isNullOrBlank()) {
                Timber.e("cardId or panelId blank")
                // A blank car id completes without error, so the caller's doFinally still reports
                // the refresh as finished.
                Completable.complete()
            } else {
                apiHelper.refreshTokenIfNeeded()
                        .andThen(apiHelper.refresh(prefUtils.carId!!, prefUtils.panelId, true))
                        .doOnComplete {
                            Timber.d("data refreshed")
                        }
                        .doOnError {
                            Timber.e(it)
                            if (it is ApiHelper.NotLoggedException) {
                                ActivityLogin.startSessionExpiredIntent(context)
                            }
                        }
            }
        }
    }

    /**
     * Refreshes the data when the network is available, refreshing the token first
     * if no car is selected or no vehicle is stored yet
     */
    fun scheduleRefreshData(context: Context) {
        if (NetworkUtils.isConnected(context)) {
            // use closes the Realm instance after counting. A count of zero means no vehicle is
            // stored yet.
            val isRealmEmpty = Realm.getDefaultInstance().use {
                it.where(Vehicle::class.java).count() == 0L
            }
            // For example, a car id "abc" with an empty Realm still takes the full token refresh
            // before refresh runs.
            val observable = if (prefUtils.carId.isNullOrBlank() || isRealmEmpty) {
                apiHelper.refreshToken()
                        .doOnComplete {
                            Timber.d("car id was blank, refreshed")
                        }
                        .doOnError {
                            Timber.e(it)
                        }
                        .andThen(refresh(context))
            } else {
                refresh(context)
            }
            observable
                    .doOnSubscribe {
                        Timber.d("starting data refresh")
                        Events.eventQueryRefresh.accept(QueryStatus.STARTED)
                    }
                    .doFinally {
                        Events.eventQueryRefresh.accept(QueryStatus.FINISHED)
                    }
                    .subscribe({}, {})
                    .addTo(disposables)
        } else {
            Timber.w("no network found")
        }
    }

}
