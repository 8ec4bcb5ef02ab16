/*
 * Tracks whether the device last connected less than ten days ago and exposes that as a diagnostic
 * issue. The init block reruns the check every five minutes and whenever the repository emits a
 * new device. It publishes only changes into isOkRelay and records the time of each change in
 * preferences. The query methods read that relay. resolve and finishResolve work as a pair:
 * resolve opens a recent-connection screen and stays pending until finishResolve completes it.
 */
package fr.velnerel.dwilen3.core.diagnostic.issues

import android.content.Context
import android.content.Intent
import com.jakewharton.rxrelay2.BehaviorRelay
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.datasource.PreferencesDataSource
import fr.velnerel.dwilen3.core.filterEmptyOptional
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.repository.DwilenRepository
import fr.velnerel.dwilen3.core.utils.Optional
import fr.velnerel.dwilen3.ui.activity.ActivityRecentConnection
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.TimeUnit

class DwilenRecentConnectionIssue : DiagnosticIssue {

    // Relays
    private val isOkRelay = BehaviorRelay.createDefault<Optional<Boolean>>(Optional.empty())

    // Completable
    private var resolveCompletableEmiter: CompletableEmitter? = null

    // Disposables
    private val disposables = CompositeDisposable()

    /*******************************************************************************************************************
     * Init
     ******************************************************************************************************************/

    init {

        // The immediate 0 makes the first check run at construction instead of five minutes later.
        // Later ticks re-evaluate the age even when the device itself has not changed.
        val interval = Observable.interval(5, TimeUnit.MINUTES)
            .startWith(0L)

        // Each tick or device emission yields the latest device, and the tick value is ignored. A
        // missing lastConnection falls back to Date(1), so its age is decades and the check is
        // false. The limit is 864,000,000 ms: a connection 9 days ago passes, and one 11 days ago
        // fails.
        Observable.combineLatest(
            interval,
            Dwilen3Api.Injection.instance<DwilenRepository>().dwilenDeviceObservable.toObservable(),
            { _, device -> device }
        )
            .observeOn(Schedulers.computation())
            .filter { device ->
                device.isPresent
            }
            .map { device ->
                device.get()
            }
            .map { device ->
                device.timeData?.lastConnection ?: Date(1)
            }
            .map { date ->
                (Date().time - date.time) < 10 * 24 * 3600 * 1000 // 10 jours
            }
            .distinctUntilChanged()
            .subscribe({ isOk ->
                Dwilen3Api.Injection.instance<PreferencesDataSource>().put(Date().time, PreferencesDataSource.Key.Diagnostic_Dwilen_Recent_Connection_Change_Datetime)
                // This runs only when the result flips, because of distinctUntilChanged, so the
                // stored timestamp marks the last change, not the last check.
                Logger.i("DwilenRecentConnectionIssue => Connexion récente au boitier: $isOk")
                isOkRelay.accept(Optional.of(isOk))
            }, {
                Logger.e(it, "❌ DwilenRecentConnectionIssue => Erreur")
            })
            .addTo(disposables)

    }

    /*******************************************************************************************************************
     * Interface Overrides
     ******************************************************************************************************************/

    /**
     * @return an Observable that emit the current state of this issue
     */
    override fun isOkObsOpt(): Flowable<Optional<Boolean>> {
        return isOkRelay.toFlowable(BackpressureStrategy.LATEST)
    }

    /**
     * @return an Observable that emit the current state of this issue
     */
    override fun isOkObs(): Flowable<Boolean> {
        // Unlike isOkObsOpt, which replays the empty starting value, this stream passes on only
        // evaluated states.
        return isOkRelay.filterEmptyOptional().toFlowable(BackpressureStrategy.LATEST)
    }

    /**
     * @return the current state of this issue.
     */
    override fun isOk(): Boolean? {
        // Returns null until the first check has run.
        return if (isOkRelay.value?.isPresent == true) {
            isOkRelay.value?.get()
        } else {
            null
        }
    }

    /**
     * This function must return a completable that will emit's onComplete when the issue is fixed.
     */
    override fun resolve(context: Context?): Completable {
        // A null state counts as not fine, so the screen still opens before the first check has
        // run.
        if (isOk() == true) {
            return Completable.complete()
        } else {
            // The completable never completes by itself and stays pending until finishResolve is
            // called. Each new subscription replaces the stored emitter and opens the screen
            // again.
            return Completable.create { emiter ->
                resolveCompletableEmiter = emiter
            }.doOnSubscribe { _ ->
                if (context != null) {
                    context.startActivity(Intent(context, ActivityRecentConnection::class.java))
                } else {
                    val appContext = Dwilen3Api.Injection.instance<Context>()
                    Intent(
                        appContext,
                        ActivityRecentConnection::class.java
                    ).apply {
                        // Starting an activity from the application context, outside any activity,
                        // requires a new task.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }.also {
                        appContext.startActivity(it)
                    }
                }
            }
        }
    }

    /**
     * When finished to resolve this issue, this function must be call to dispose [resolveCompletableEmiter].
     */
    override fun finishResolve() {
        // Completes the pending resolve, if there is one. Clearing the field makes a second call
        // do nothing.
        resolveCompletableEmiter?.onComplete()
        resolveCompletableEmiter = null
    }

}
