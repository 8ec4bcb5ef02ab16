/*
 * Reports whether the activity-recognition permission is granted; when IssueManager.isAtLeastQ is
 * false the check counts as passed. The state is seeded synchronously in init. It is then
 * re-checked right away, every 30 minutes and on each app lifecycle state, and changes are logged,
 * timestamped in preferences and pushed to the relay. forceRefresh pushes a fresh reading
 * directly. resolve opens AuthorizationActivity with a bundle naming the permission and the
 * diagnostic context, and returns a Completable that finishes only when finishResolve is called.
 */
package fr.velnerel.dwilen3.core.diagnostic.issues

import android.Manifest.permission.ACTIVITY_RECOGNITION
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Bundle

import androidx.core.app.ActivityCompat

import com.github.florent37.application.provider.getApplication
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

internal class EnergySavingIssue : DiagnosticIssue {

    private var resolveCompletableEmiter: CompletableEmitter? = null

    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Seeded in init, so isOk returns a value right after construction instead of null.
     */
    private val isOkRelay: BehaviorRelay<Optional<Boolean>> = BehaviorRelay.createDefault(Optional.empty())

    init {
        // notifie immédiatement de l'état de l'autorisation
        isOkRelay.accept(Optional.of(isActivityRecognitionPermissionGranted()))

        // startWith(0) fires at once so combineLatest can emit as soon as a lifecycle state
        // arrives; after that the timer ticks every 30 minutes.
        val timerObs = Observable.interval(30, TimeUnit.MINUTES).startWith(0)
        // Lifecycle states with empty Optionals removed, so combineLatest waits for the first real
        // state.
        val lifecycleObs = Dwilen3Api.lateInitKodein.direct.instance<AppLifecycleService>().stateObs.toFlowable(BackpressureStrategy.LATEST).toObservable().filterEmptyOptional()

        // Both inputs are ignored; each emission only re-reads the permission. For example, if the
        // user grants it in system settings and returns, the lifecycle change makes the re-check
        // emit true.
        Observable.combineLatest(timerObs, lifecycleObs, BiFunction<Long, AppLifecycleService.AppState, Boolean> { _, _ -> isActivityRecognitionPermissionGranted() })
            .observeOn(Schedulers.computation())
            .distinctUntilChanged()
            .subscribe({

                Logger.i("EnergySavingIssue => Autorisation economie d'energie: $it")

                // sauvegarde la date de dernier changement
                Dwilen3Api.lateInitKodein.direct.instance<PreferencesDataSource>().put(
                    Date().time,
                    PreferencesDataSource.Key.Diagnostic_EnergySaving_Change_Datetime
                )

                isOkRelay.accept(Optional.of(it))
            }, {
                Logger.e(it, "EnergySavingIssue => ❌ Erreur")
            })
            .addTo(disposables)
    }

    /**
     * Bypasses the combined stream, so it writes no log and no timestamp.
     */
    override fun forceRefresh() {
        isOkRelay.accept(Optional.of(isActivityRecognitionPermissionGranted()))
    }

    override fun isOkObsOpt(): Flowable<Optional<Boolean>> = isOkRelay.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Drops the unknown state and unwraps the Boolean.
     */
    override fun isOkObs(): Flowable<Boolean> = isOkRelay.filter {
        it.isPresent
    }.map {
        it.get()
    }.toFlowable(BackpressureStrategy.LATEST)

    override fun isOk(): Boolean? = if (isOkRelay.value?.isPresent == true) {
        isOkRelay.value?.get()
    } else {
        null
    }

    override fun resolve(context: Context?): Completable {
        // Permission already granted, so it completes without any UI.
        return if (isOk() == true) {
            Completable.complete()
        } else {
            Completable.create {
                resolveCompletableEmiter = it
            }.doOnSubscribe {
                // autorise d'accès à l'activity recognition permission
                val bundle = Bundle().apply {
                    // The permission type is sent as its enum ordinal, so reordering
                    // PermissionType changes the number sent.
                    putInt(
                        "PERMISSION_TYPE_ORDINAL_KEY",
                        AuthorizationActivity.PermissionType.ACTIVITY_RECOGNITION.ordinal
                    )
                    // Marks the request as made from the diagnostic flow.
                    putBoolean("REQUEST_IS_IN_DIAGNOSTIC_KEY", true)
                }

                if (context != null) {
                    val intent = Intent(context, AuthorizationActivity::class.java)
                    intent.putExtras(bundle)
                    context.startActivity(intent)
                } else {
                    // sans contexte, démarre depuis le contexte injecté dans une nouvelle tâche
                    val appContext = Dwilen3Api.lateInitKodein.direct.instance<Context>()
                    val intent = Intent(appContext, AuthorizationActivity::class.java)
                    // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a
                    // non-activity context.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putExtras(bundle)
                    appContext.startActivity(intent)
                }
            }
        }
    }

    private fun isActivityRecognitionPermissionGranted(): Boolean {
        // Uses the application context, so it works without an activity. getApplication()!! throws
        // if no application is available.
        return if (IssueManager.isAtLeastQ) {
            ActivityCompat.checkSelfPermission(
                getApplication()!!.applicationContext,
                ACTIVITY_RECOGNITION
            ) == PERMISSION_GRANTED
        } else true
    }

    override fun finishResolve() {
        // Completes the pending resolve, if any. Clearing the field makes repeated calls no-ops.
        resolveCompletableEmiter?.onComplete()
        resolveCompletableEmiter = null
    }

}
