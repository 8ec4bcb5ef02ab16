/*
 * Tracks whether the app is exempt from Android battery optimization and publishes the result
 * through an optional-valued relay. It re-checks on a 30-minute timer and on every app lifecycle
 * state change. The companion property performs the actual PowerManager query, and init,
 * forceRefresh and the combined stream all read it. Distinct results are logged, timestamped in
 * preferences and pushed to the relay, which backs isOkObsOpt, isOkObs and isOk. resolve opens
 * AuthorizationActivity for the battery permission and returns a Completable that finishes only
 * when finishResolve is called.
 */
package fr.velnerel.dwilen3.core.diagnostic.issues

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PowerManager

import com.jakewharton.rxrelay2.BehaviorRelay

import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.datasource.PreferencesDataSource
import fr.velnerel.dwilen3.core.diagnostic.IssueManager
import fr.velnerel.dwilen3.core.filterEmptyOptional
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.service.AppLifecycleService
import fr.velnerel.dwilen3.core.utils.Optional
import fr.velnerel.dwilen3.ui.wizard.AuthorizationActivity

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

/**
 * Permet de détecter si l'appli est exemptée de l'optimisation de batterie
 */
class BackgroundIssue : DiagnosticIssue {
    companion object {
        /**
         * Recomputed on every read, never cached. When IssueManager.isAtLeastMarshmallow is false
         * it reports true, so the issue counts as resolved. Otherwise it asks PowerManager about
         * this package, since that call exists only from Android 6.0 (API 23).
         */
        internal val isIgnoringBatteryOptimizations: Boolean
            get() = if (IssueManager.isAtLeastMarshmallow) {
                val context: Context = Dwilen3Api.lateInitKodein.direct.instance()
                val packageName = context.packageName
                val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
                pm.isIgnoringBatteryOptimizations(packageName)
            } else {
                true
            }
    }

    /**
     * Empty until the first check. Init fills it synchronously, so isOk is non-null right after
     * construction.
     */
    private val isOkRelay = BehaviorRelay.createDefault<Optional<Boolean>>(Optional.empty())

    private val disposables = CompositeDisposable()

    private var resolveCompletableEmiter: CompletableEmitter? = null


    init {
        isOkRelay.accept(Optional.of(isIgnoringBatteryOptimizations))

        // startWith(0L) makes the first tick immediate instead of 30 minutes after construction.
        val trigger: Observable<Long> = Observable.interval(30, TimeUnit.MINUTES).startWith(0L)

        // Only present lifecycle states pass through, so empty Optionals neither trigger a
        // re-check nor unblock combineLatest.
        val observeAppLifeCycle =
            Dwilen3Api.lateInitKodein.direct.instance<AppLifecycleService>().stateObs.toFlowable(BackpressureStrategy.LATEST)
                .toObservable()
                .filterEmptyOptional()

        // combineLatest waits until both sources have emitted once, then re-evaluates on each tick
        // or state change. For example, a first state at t=2 s gives a check then, and again at 30
        // and 60 minutes. The combined inputs are ignored and only the fresh query result is
        // emitted.
        Observable.combineLatest(
            trigger,
            observeAppLifeCycle,
            BiFunction { _: Long, _: AppLifecycleService.AppState ->
                isIgnoringBatteryOptimizations
            }).observeOn(Schedulers.computation())
            .distinctUntilChanged()
            .subscribe({ isBatteryOptimized ->
                Logger.i("BackgroundIssue => Autorisation background: $isBatteryOptimized")

                // Runs for the first result and then only when the result differs from the
                // previous one, recording the change time in epoch milliseconds.
                Dwilen3Api.lateInitKodein.direct.instance<PreferencesDataSource>().put(
                    Date().time,
                    PreferencesDataSource.Key.Diagnostic_Background_Change_Datetime
                )

                isOkRelay.accept(Optional.of(isBatteryOptimized))
            }, {
                Logger.e(it, "BackgroundIssue => ❌ Erreur")
            }).addTo(disposables)

    }

    override fun isOkObsOpt(): Flowable<Optional<Boolean>> {
        return isOkRelay.toFlowable(BackpressureStrategy.LATEST)
    }

    override fun isOkObs(): Flowable<Boolean> {
        // Drops empty Optionals and unwraps the rest, so subscribers only receive known states.
        return isOkRelay.filter { it.isPresent }.map { it.get() }.toFlowable(BackpressureStrategy.LATEST)
    }

    override fun isOk(): Boolean? {
        return if (isOkRelay.value?.isPresent == true) isOkRelay.value?.get() else null
    }

    /**
     * Redirige l'utilisateur vers l'activité d'autorisation pour désactiver l'optimisation de batterie
     */
    override fun resolve(context: Context?): Completable {
        // Already exempt, so it completes immediately without starting the activity.
        if (isOk() == true) {
            return Completable.complete()
        }

        // The emitter is kept so finishResolve can complete it. A later subscription overwrites
        // it.
        return Completable.create { emitter ->
            resolveCompletableEmiter = emitter
        }
            .doOnSubscribe {
                val bundle = Bundle()
                // The permission is passed as an enum ordinal, so whatever reads
                // PERMISSION_TYPE_ORDINAL_KEY depends on the declaration order of PermissionType.
                bundle.putInt(
                    "PERMISSION_TYPE_ORDINAL_KEY",
                    AuthorizationActivity.PermissionType.BATTERY_OPTIMIZATION_PERMISSION.ordinal
                )
                bundle.putBoolean("REQUEST_IS_IN_DIAGNOSTIC_KEY", true)

                // Falls back to the DI Context, which needs FLAG_ACTIVITY_NEW_TASK because it is
                // not an activity.
                if (context == null) {
                    val contextTmp: Context = Dwilen3Api.lateInitKodein.direct.instance()
                    val startAuthorizationActivity =
                        Intent(contextTmp, AuthorizationActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            putExtras(bundle)
                        }

                    contextTmp.startActivity(startAuthorizationActivity)
                } else {
                    val startAuthorizationActivity =
                        Intent(context, AuthorizationActivity::class.java).apply {
                            putExtras(bundle)
                        }
                    context.startActivity(startAuthorizationActivity)
                }
            }
    }

    override fun forceRefresh() {
        // Pushes the current value straight into the relay, bypassing distinctUntilChanged and the
        // timestamp write. A BehaviorRelay re-emits even an unchanged value to every subscriber.
        isOkRelay.accept(Optional.of(isIgnoringBatteryOptimizations))
    }

    override fun finishResolve() {
        // Does nothing when no resolve is pending. Nulling the field stops a second call from
        // completing the same emitter again.
        resolveCompletableEmiter?.onComplete()
        resolveCompletableEmiter = null
    }
}
