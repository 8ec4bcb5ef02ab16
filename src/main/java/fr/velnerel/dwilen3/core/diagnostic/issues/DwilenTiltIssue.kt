/*
 * Reports whether the device's trip state is anything other than locked, as a diagnostic issue.
 * The init block listens to the repository's config stream. It publishes only changes of that
 * result into isOkRelay and records the time of each change in preferences. The query methods read
 * the relay, and resolve opens the tilt screen and stays pending until finishResolve completes it.
 */
package fr.velnerel.dwilen3.core.diagnostic.issues

import android.content.Context
import android.content.Intent
import com.jakewharton.rxrelay2.BehaviorRelay
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.datasource.PreferencesDataSource
import fr.velnerel.dwilen3.core.device.DwilenTripState
import fr.velnerel.dwilen3.core.filterEmptyOptional
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.repository.DwilenRepository
import fr.velnerel.dwilen3.core.utils.Optional
import fr.velnerel.dwilen3.ui.activity.ActivityDwilenTilt
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.Date

class DwilenTiltIssue : DiagnosticIssue {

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

        // Unlike the recent-connection check, this has no timer: the state is recomputed only when
        // the config stream emits. Empty config values are skipped. The stored tripState is
        // compared with the ordinal of LOCKED, so any other state counts as fine.
        Dwilen3Api.Injection.instance<DwilenRepository>().configDataObservable
            .observeOn(Schedulers.computation())
            .filter { device ->
                device.isPresent
            }
            .map { device ->
                device.get()
            }
            .map { device ->
                device.tripState != DwilenTripState.LOCKED.ordinal
            }
            .distinctUntilChanged()
            .subscribe({ isOk ->
                Dwilen3Api.Injection.instance<PreferencesDataSource>().put(Date().time, PreferencesDataSource.Key.Diagnostic_Dwilen_Tilt_Change_Datetime)
                // Reached only when the result flips, so the preference holds the time of the last
                // change.
                Logger.i("DwilenTiltIssue => Positionement du boitier: $isOk")
                isOkRelay.accept(Optional.of(isOk))
            }, {
                Logger.e(it, "❌ DwilenTiltIssue => Erreur")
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
        // Skips the empty starting value that isOkObsOpt replays to new subscribers.
        return isOkRelay.filterEmptyOptional().toFlowable(BackpressureStrategy.LATEST)
    }

    /**
     * @return the current state of this issue.
     */
    override fun isOk(): Boolean? {
        // Null means no config has been seen yet.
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
        // Both false and null lead to the screen being opened. Only a known fine state completes
        // at once.
        if (isOk() == true) {
            return Completable.complete()
        } else {
            // The completable stays pending until finishResolve is called. Each subscription
            // stores its own emitter over the previous one and opens the screen.
            return Completable.create { emiter ->
                resolveCompletableEmiter = emiter
            }.doOnSubscribe { _ ->
                if (context != null) {
                    context.startActivity(Intent(context, ActivityDwilenTilt::class.java))
                } else {
                    val appContext = Dwilen3Api.Injection.instance<Context>()
                    Intent(
                        appContext,
                        ActivityDwilenTilt::class.java
                    ).apply {
                        // Needed when starting an activity from the application context rather
                        // than from an activity.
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
        // Releases the waiting resolve. A call with nothing pending does nothing.
        resolveCompletableEmiter?.onComplete()
        resolveCompletableEmiter = null
    }

}
