/*
 * Treats the app being exempt from the system's battery optimisations as the background permission
 * being granted. The status is checked once at construction. It is then checked again whenever a
 * 30-minute timer ticks or the lifecycle service reports a new state, and only changes are logged,
 * timestamped in preferences and pushed to the relay. Callers observe or poll that relay. resolve
 * opens AuthorizationActivity for the battery-optimisation permission and returns a Completable
 * that stays pending until finishResolve is called.
 */
package fr.velnerel.dwilen4.core.diagnostic.issues

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PowerManager
import com.jakewharton.rxrelay2.BehaviorRelay
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.datasources.PreferencesDataSource
import fr.velnerel.dwilen4.core.diagnostic.IssueManager
import fr.velnerel.dwilen4.core.filterEmptyOptional
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.service.AppLifecycleService
import fr.velnerel.dwilen4.core.utils.Optional
import fr.velnerel.dwilen4.ui.wizard.AuthorizationActivity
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
import org.kodein.di.direct
import org.kodein.di.instance

class BackgroundIssue : DiagnosticIssue {
    //<editor-fold desc="PROPERTIES">
    private val isOkRelay: BehaviorRelay<Optional<Boolean>> = BehaviorRelay.createDefault(Optional.empty<Boolean>())
    private val disposables = CompositeDisposable()
    private var resolveCompletableEmiter: CompletableEmitter? = null
    //</editor-fold>

    //<editor-fold desc="INIT">
    init {
        // Seeds the relay synchronously so isOk answers before the first combined check runs.
        isOkRelay.accept(Optional.of(isIgnoringBatteryOptimizations()))

        // startWith(0) gives the timer an immediate value, so combineLatest can emit as soon as
        // the first app state arrives rather than after 30 minutes.
        val refreshEveryXMinutesObs = Observable.interval(30L, TimeUnit.MINUTES)
            .startWith(0L)

        // filterEmptyOptional drops empty states, so no check is triggered until a known lifecycle
        // state exists.
        val refreshIfAppStateChangedObs = Dwilen4Api.lateInitKodein.direct
            .instance<AppLifecycleService>()
            .stateObs
            .toFlowable(BackpressureStrategy.LATEST)
            .toObservable()
            .filterEmptyOptional()

        // The combiner ignores both inputs and just queries PowerManager again, and combineLatest
        // emits nothing until both sources have produced a value. distinctUntilChanged passes the
        // first result and then only flips, e.g. results true, true, false yield true then false.
        Observable.combineLatest(refreshEveryXMinutesObs, refreshIfAppStateChangedObs) { _, _ ->
            isIgnoringBatteryOptimizations()
        }
            .observeOn(Schedulers.computation())
            .distinctUntilChanged()
            .subscribe({ isBackgroundAuthorized ->
                Logger.i("BackgroundIssue => Autorisation background: $isBackgroundAuthorized")
                Dwilen4Api.lateInitKodein.direct.instance<PreferencesDataSource>()
                    .put(
                        value = Date().time,
                        key = PreferencesDataSource.Key.Diagnostic_Background_Change_Datetime
                    )
                isOkRelay.accept(Optional.of(isBackgroundAuthorized))
            }, { throwable ->
                Logger.e(throwable, "BackgroundIssue => ❌ Erreur")
            })
            .addTo(disposables)
    }
    //</editor-fold>

    //<editor-fold desc="INTERFACE">
    override fun isOkObsOpt(): Flowable<Optional<Boolean>> {
        return isOkRelay.toFlowable(BackpressureStrategy.LATEST)
    }

    override fun isOkObs(): Flowable<Boolean> {
        // Drops empty Optionals and unwraps the rest, so this stream carries only known statuses.
        return isOkRelay.filter { it.isPresent }.map { it.get() }.toFlowable(BackpressureStrategy.LATEST)
    }

    override fun isOk(): Boolean? {
        return isOkRelay.value?.let {
            if (it.isPresent) {
                it.get()
            } else {
                null
            }
        }
    }

    override fun resolve(context: Context?): Completable {
        if (isOk() == true) {
            return Completable.complete()
        } else {
            // The stored emitter lets finishResolve complete this Completable later; a later
            // subscription replaces it.
            return Completable.create { resolveCompletableEmiter = it }
                .doOnSubscribe {
                    val args = Bundle().apply {
                        // The permission type travels as its enum ordinal, an int, under a string
                        // key.
                        putInt("PERMISSION_TYPE_ORDINAL_KEY", AuthorizationActivity.PermissionType.BATTERY_OPTIMIZATION_PERMISSION.ordinal)
                    }
                    context?.startActivity(Intent(context, AuthorizationActivity::class.java).apply { putExtras(args) })
                        ?: run {
                            // Without a caller context the injected Context is used, which needs
                            // FLAG_ACTIVITY_NEW_TASK; the same extras are attached in both
                            // branches.
                            Dwilen4Api.lateInitKodein.direct.instance<Context>().apply {
                                startActivity(
                                    Intent(this, AuthorizationActivity::class.java).apply {
                                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                        putExtras(args)
                                    }
                                )
                            }
                        }
                }
        }
    }

    override fun forceRefresh() {
        // Writes straight to the relay, bypassing distinctUntilChanged and the timestamp, so
        // subscribers may receive an equal value again and no change time is stored.
        isOkRelay.accept(Optional.of(isIgnoringBatteryOptimizations()))
    }

    override fun finishResolve() {
        // Completes any pending resolve and clears the emitter so repeated calls do nothing.
        resolveCompletableEmiter?.onComplete()
        resolveCompletableEmiter = null
    }
    //</editor-fold>

    //<editor-fold desc="UTILS">
    companion object {
        internal fun isIgnoringBatteryOptimizations(): Boolean {
            // The PowerManager exemption check is only called from Android 6.0 on; on older
            // versions it is skipped and the permission is reported as granted.
            return if (IssueManager.isAtLeastMarshmallow) {
                val context = Dwilen4Api.lateInitKodein.direct.instance<Context>()
                val packageName = context.packageName
                val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
                pm.isIgnoringBatteryOptimizations(packageName)
            } else {
                true
            }
        }
    }
    //</editor-fold>
}
