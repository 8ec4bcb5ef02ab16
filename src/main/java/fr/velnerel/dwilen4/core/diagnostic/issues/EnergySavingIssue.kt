/*
 * Tracks whether the ACTIVITY_RECOGNITION runtime permission is granted and exposes the result as
 * a diagnostic status. The relay is seeded synchronously at construction. After that, a stream
 * combining a 30-minute timer with app lifecycle states re-checks the permission and records each
 * distinct result with a timestamp in preferences. forceRefresh re-checks on demand without
 * touching that timestamp. Resolving opens the authorization screen for this permission and
 * returns a Completable that finishes only when finishResolve is called.
 */
package fr.velnerel.dwilen4.core.diagnostic.issues

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.core.app.ActivityCompat

import com.github.florent37.application.provider.application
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
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import java.util.Date
import java.util.concurrent.TimeUnit

import org.kodein.di.direct
import org.kodein.di.instance

class EnergySavingIssue : DiagnosticIssue {

    // region OUT
    private val isOkRelay = BehaviorRelay.createDefault<Optional<Boolean>>(Optional.empty())

    /**
     * Emitter of the pending resolve Completable, completed and cleared by finishResolve.
     */
    private var resolveCompletableEmiter: CompletableEmitter? = null
    // endregion

    // region VARIABLES
    private val disposables = CompositeDisposable()
    // endregion

    // region INIT
    init {
        // Seeded before the stream starts, so isOk is non-null right away, even though
        // combineLatest cannot emit until the app state stream produces a present value.
        isOkRelay.accept(Optional.of(isActivityRecognitionPermissionGranted()))

        // startWith(0) gives the timer an immediate value, so the first check happens as soon as
        // an app state arrives rather than 30 minutes later.
        val timerObs = Observable.interval(30L, TimeUnit.MINUTES)
            .startWith(0L)

        val appStateObs = Dwilen4Api.lateInitKodein.direct.instance<AppLifecycleService>().stateObs
            .toFlowable(BackpressureStrategy.LATEST)
            .toObservable()
            .filterEmptyOptional()

        // Re-check the permission periodically and on every app state change
        Observable.combineLatest(
            timerObs,
            appStateObs,
            BiFunction { tick: Long, appState: AppLifecycleService.AppState -> isActivityRecognitionPermissionGranted() }
        )
            .observeOn(Schedulers.computation())
            .distinctUntilChanged()
            .subscribe({ isPowerSavingOptimizationDisabled ->
                Logger.i("EnergySavingIssue => Autorisation economie d'energie: $isPowerSavingOptimizationDisabled")
                val preferencesDatasource = Dwilen4Api.lateInitKodein.direct.instance<PreferencesDataSource>()
                preferencesDatasource.put(Date().time, PreferencesDataSource.Key.Diagnostic_EnergySaving_Change_Datetime)

                isOkRelay.accept(Optional.of(isPowerSavingOptimizationDisabled))
            }, { throwable ->
                Logger.e(throwable, "EnergySavingIssue => ❌ Erreur")
            })
            .addTo(disposables)
    }
    // endregion

    // region IMPLEMENTATION
    override fun isOkObsOpt(): Flowable<Optional<Boolean>> {
        return isOkRelay.toFlowable(BackpressureStrategy.LATEST)
    }

    override fun isOkObs(): Flowable<Boolean> {
        return isOkRelay.filter { it.isPresent }
            .map { it.get() }
            .toFlowable(BackpressureStrategy.LATEST)
    }

    override fun isOk(): Boolean? =
        if (isOkRelay.value?.isPresent == true) isOkRelay.value?.get() else null

    /**
     * Writes straight into the relay, skipping both the preference timestamp and the distinct
     * filter, so subscribers may receive the same value again.
     */
    override fun forceRefresh() {
        isOkRelay.accept(Optional.of(isActivityRecognitionPermissionGranted()))
    }

    override fun resolve(context: Context?): Completable {
        return if (isOk() == true) {
            Completable.complete() // Déjà activé
        } else {
            Completable.create { emitter ->
                resolveCompletableEmiter = emitter
            }.doOnSubscribe {
                // The permission is passed as an enum ordinal, so reordering the PermissionType
                // values changes which permission the activity receives.
                val extras = Bundle().apply {
                    putInt(
                        "PERMISSION_TYPE_ORDINAL_KEY",
                        AuthorizationActivity.PermissionType.ACTIVITY_RECOGNITION.ordinal
                    )
                }
                if (context == null) {
                    val ctx = Dwilen4Api.lateInitKodein.direct.instance<Context>()
                    val intent = Intent(ctx, AuthorizationActivity::class.java).apply {
                        // A new task is requested because the injected Context may not be an
                        // Activity, and Android rejects startActivity from such a context without
                        // this flag.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        putExtras(extras)
                    }
                    ctx.startActivity(intent)
                } else {
                    val intent = Intent(context, AuthorizationActivity::class.java).apply {
                        putExtras(extras)
                    }
                    context.startActivity(intent)
                }
            }
        }
    }

    override fun finishResolve() {
        resolveCompletableEmiter?.onComplete()
        resolveCompletableEmiter = null
    }
    // endregion

    // region INTERNAL
    companion object {
        @SuppressLint("ObsoleteSdkInt")
        internal fun isActivityRecognitionPermissionGranted(): Boolean {
            // When IssueManager.isAtLeastQ is false, this returns true without asking the system.
            // Otherwise it reads the granted state through the application context, and the !!
            // throws if application is null.
            return if (IssueManager.isAtLeastQ) {
                ActivityCompat.checkSelfPermission(
                    application!!.applicationContext,
                    Manifest.permission.ACTIVITY_RECOGNITION
                ) == PackageManager.PERMISSION_GRANTED
            } else {
                true
            }
        }
    }
    // endregion
}
