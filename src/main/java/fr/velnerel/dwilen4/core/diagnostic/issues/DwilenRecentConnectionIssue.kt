/*
 * Reports whether the paired device has connected within the last ten days, re-checking on each
 * device update and on a timer started at construction. The init pipeline writes results into
 * isOkRelay, which isOkObsOpt, isOkObs and isOk read in different shapes. resolve opens a screen
 * and returns a Completable that stays pending until finishResolve completes the emitter it
 * stored, so finishResolve only has an effect after resolve has been subscribed.
 */
package fr.velnerel.dwilen4.core.diagnostic.issues

import android.content.Context
import android.content.Intent
import com.jakewharton.rxrelay2.BehaviorRelay
import fr.velnerel.dwilen4.core.filterEmptyOptional
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.datasources.PreferencesDataSource
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.repository.DwilenRepository
import fr.velnerel.dwilen4.core.utils.Optional
import fr.velnerel.dwilen4.ui.feature.recentConnection.ActivityRecentConnection
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.TimeUnit
import org.kodein.di.direct
import org.kodein.di.instance

class DwilenRecentConnectionIssue : DiagnosticIssue {

    /**
     * Starts empty, so isOk returns null and isOkObs emits nothing until the first device value
     * has been evaluated.
     */
    private val isOkRelay = BehaviorRelay.createDefault(Optional.empty<Boolean>())
    /**
     * Only the emitter of the most recent resolve subscription is kept; a later subscription
     * replaces it.
     */
    private var resolveCompletableEmiter: CompletableEmitter? = null
    private val disposables = CompositeDisposable()

    init {
        // Check last connection every 5 minutes
        val forceCheckFlow = Observable.interval(5L, TimeUnit.MINUTES).startWith(0L)
        val dwilenDeviceFlow = Dwilen4Api.lateInitKodein.direct.instance<DwilenRepository>().dwilenDeviceObservable.toObservable()

        // combineLatest waits until both sources have emitted once, then re-emits the latest
        // device on every tick, so an old connection turns false even without a new device update.
        Observable.combineLatest(forceCheckFlow, dwilenDeviceFlow, BiFunction { _: Long, dwilenDevice: Optional<DwilenDevice> -> dwilenDevice })
            .observeOn(Schedulers.computation())
            .filter { it.isPresent }
            .map { it.get() }
            .map { it.timeData?.lastConnection ?: Date(1L) }
            .map {
                // 10 * 24 * 3600 * 1000 = 864,000,000 ms (ten days), which still fits in Int; a
                // connection 9 days ago gives true, while a missing one, mapped to Date(1L) above,
                // gives false.
                val isRecentConnection = (Date().time - it.time) < 10 * 24 * 3600 * 1000
                isRecentConnection
            }
            .distinctUntilChanged()
            .subscribe({
                // Because of distinctUntilChanged, this timestamp marks when the result last
                // flipped, not when it was last checked.
                Dwilen4Api.lateInitKodein.direct.instance<PreferencesDataSource>().put(
                    Date().time,
                    PreferencesDataSource.Key.Diagnostic_Dwilen_Recent_Connection_Change_Datetime
                )
                Logger.i("DwilenRecentConnectionIssue => Connexion récente au boitier: $it")
                isOkRelay.accept(Optional.of(it))
            }, {
                Logger.e(it, "❌ DwilenRecentConnectionIssue => Erreur")
            }).addTo(disposables)


    }

    override fun isOkObsOpt(): Flowable<Optional<Boolean>> {
        return isOkRelay.toFlowable(BackpressureStrategy.LATEST)
    }

    override fun isOkObs(): Flowable<Boolean> = isOkRelay.filterEmptyOptional().toFlowable(BackpressureStrategy.LATEST)

    override fun isOk(): Boolean? {
        return if (isOkRelay.value?.isPresent == true) {
            isOkRelay.value?.get()
        } else {
            null
        }

    }

    /**
     * Subscribing launches ActivityRecentConnection, and the Completable completes only when
     * finishResolve is called.
     */
    override fun resolve(context: Context?): Completable {
        return if (isOk() == true) {
            Completable.complete()
        } else {
            Completable
                .create {
                    resolveCompletableEmiter = it
                }.doOnSubscribe {
                    if (context != null) {
                        val intent = Intent(context, ActivityRecentConnection::class.java)
                        context.startActivity(intent)
                    } else {
                        // Without a caller context the injected one is used; it is not known to be
                        // an Activity, and Android requires NEW_TASK when starting from outside
                        // one.
                        val ctx: Context = Dwilen4Api.lateInitKodein.direct.instance()
                        val intent = Intent(ctx, ActivityRecentConnection::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        ctx.startActivity(intent)
                    }
                }
        }
    }

    /**
     * Clearing the reference makes a second call do nothing.
     */
    override fun finishResolve() {
        resolveCompletableEmiter?.onComplete()
        resolveCompletableEmiter = null
    }

}
