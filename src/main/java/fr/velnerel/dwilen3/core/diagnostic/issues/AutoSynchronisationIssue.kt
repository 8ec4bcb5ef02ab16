/*
 * Reports whether automatic synchronisation is OK by holding the inverse of
 * AppAliveHandler.isAppSleepingSubject in an optional-valued relay. It records each change in
 * preferences and exposes the state as flows and as a nullable snapshot. resolve opens
 * ActivityAppSleeping and returns a Completable that stays pending until finishResolve completes
 * the stored emitter, so callers must call finishResolve once that screen is done.
 */
package fr.velnerel.dwilen3.core.diagnostic.issues

import android.content.Context
import android.content.Intent

import com.jakewharton.rxrelay2.BehaviorRelay

import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.datasource.PreferencesDataSource
import fr.velnerel.dwilen3.core.filterEmptyOptional
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.utils.AppAliveHandler
import fr.velnerel.dwilen3.core.utils.Optional
import fr.velnerel.dwilen3.ui.activity.ActivityAppSleeping

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import java.util.Date

import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Permet de détecter si le mode veille est autorisé
 */
class AutoSynchronisationIssue : DiagnosticIssue {

    /**
     * Starts empty so isOk returns null until a value is known. The init block fills it right
     * away.
     */
    private val isOkRelay = BehaviorRelay.createDefault<Optional<Boolean>>(Optional.empty())

    private val disposables = CompositeDisposable()

    private var resolveCompletableEmiter: CompletableEmitter? = null


    init {
        // Seeds the relay synchronously with the negated current state. A missing value counts as
        // not sleeping, so the issue starts as OK (true).
        isOkRelay.accept(Optional.of(!(AppAliveHandler.isAppSleepingSubject.value ?: false)))

        AppAliveHandler.isAppSleepingSubject
            .observeOn(Schedulers.computation())
            .map {
                // Inverts the sleeping flag, so the value passed below under the name
                // isAppSleeping is true when the app is not sleeping.
                !it
            }
            .distinctUntilChanged()
            .subscribe({ isAppSleeping ->
                Logger.i("AutoSynchronisationIssue => Synchronisation auto: $isAppSleeping")

                // Stores the wall-clock time in milliseconds. This step only runs after
                // distinctUntilChanged, so it is written only when the value changes.
                Dwilen3Api.lateInitKodein.direct.instance<PreferencesDataSource>().put(
                    Date().time,
                    PreferencesDataSource.Key.Diagnostic_AutoSync_Change_Datetime
                )

                isOkRelay.accept(Optional.of(isAppSleeping))
            }, {
                Logger.e(it, "❌ AutoSynchronisationIssue => Erreur")
            }).addTo(disposables)
    }

    override fun isOkObsOpt(): Flowable<Optional<Boolean>> {
        return isOkRelay.toFlowable(BackpressureStrategy.LATEST)
    }

    override fun isOkObs(): Flowable<Boolean> {
        return isOkRelay.filterEmptyOptional().toFlowable(BackpressureStrategy.LATEST)
    }

    override fun isOk(): Boolean? {
        // Returns null while the relay holds an empty Optional, otherwise the unwrapped boolean.
        return if (isOkRelay.value?.isPresent == true) isOkRelay.value?.get() else null
    }

    /**
     * Redirige l'utilisateur vers l'activité pour autoriser le mode veille
     */
    override fun resolve(context: Context?): Completable {
        // Nothing to fix, so it completes at once without opening any screen.
        if (isOk() == true) {
            return Completable.complete()
        }

        // Keeps only the latest emitter. A second subscription replaces the first, which then
        // never completes through finishResolve.
        return Completable.create { emitter ->
            resolveCompletableEmiter = emitter
        }
            .doOnSubscribe {
                // Without a caller context the DI-provided Context is used, and Android requires
                // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context.
                if (context == null) {
                    val contextTmp: Context = Dwilen3Api.lateInitKodein.direct.instance()
                    val startActivityIntent =
                        Intent(contextTmp, ActivityAppSleeping::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                    contextTmp.startActivity(startActivityIntent)
                } else {
                    val startActivityIntent =
                        Intent(context, ActivityAppSleeping::class.java)
                    context.startActivity(startActivityIntent)
                }
            }
    }

    override fun finishResolve() {
        // The ?. makes this a no-op when no resolve is pending. Clearing the field afterwards
        // stops a later call from completing the same emitter twice.
        resolveCompletableEmiter?.onComplete()
        resolveCompletableEmiter = null
    }

    override fun forceRefresh() {
        // Only delegates to the interface default. Unlike BackgroundIssue, nothing is re-read or
        // pushed here.
        super.forceRefresh()
    }
}
