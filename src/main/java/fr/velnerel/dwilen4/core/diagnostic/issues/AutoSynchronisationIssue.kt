/*
 * Reports automatic synchronisation as OK whenever the app is not sleeping. The constructor seeds
 * a relay from the current sleeping flag, then follows AppAliveHandler's stream, storing a change
 * timestamp in preferences on each flip before pushing the new status. Callers read the relay
 * through isOkObsOpt, isOkObs or isOk. resolve opens the app-sleeping screen and returns a
 * Completable that only completes when finishResolve is later called, so the two must be paired.
 */
package fr.velnerel.dwilen4.core.diagnostic.issues

import android.content.Context
import android.content.Intent
import com.jakewharton.rxrelay2.BehaviorRelay
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.datasources.PreferencesDataSource
import fr.velnerel.dwilen4.core.filterEmptyOptional
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.utils.AppAliveHandler
import fr.velnerel.dwilen4.core.utils.Optional
import fr.velnerel.dwilen4.ui.feature.appSleeping.ActivityAppSleeping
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

class AutoSynchronisationIssue : DiagnosticIssue {
    //<editor-fold desc="PROPERTIES">
    private val isOkRelay: BehaviorRelay<Optional<Boolean>> = BehaviorRelay.createDefault(Optional.empty<Boolean>())
    private val disposables = CompositeDisposable()
    private var resolveCompletableEmiter: CompletableEmitter? = null
    //</editor-fold>

    //<editor-fold desc="INIT">
    init {
        // Read synchronously so isOk has an answer before the asynchronous subscription delivers
        // anything; a missing value counts as not sleeping, which gives OK = true.
        val sync = AppAliveHandler.isAppSleepingSubject().value ?: false
        isOkRelay.accept(Optional.of(!sync))

        // After the inversion, distinctUntilChanged lets only real flips through, so the timestamp
        // and the relay are not rewritten for repeated equal values.
        AppAliveHandler.isAppSleepingSubject()
            .observeOn(Schedulers.computation())
            .map {
                //Ok si l'app n'est pas en sleep
                !it
            }
            .distinctUntilChanged()
            .subscribe({ isSync ->
                Logger.i("AutoSynchronisationIssue => Synchronisation auto: $isSync")
                Dwilen4Api.lateInitKodein.direct.instance<PreferencesDataSource>()
                    .put(
                        value = Date().time,
                        key = PreferencesDataSource.Key.Diagnostic_AutoSync_Change_Datetime
                    )
                isOkRelay.accept(Optional.of(isSync))
            }, { throwable ->
                Logger.e(throwable, "❌ AutoSynchronisationIssue => Erreur")
            })
            .addTo(disposables)
    }
    //</editor-fold>

    //<editor-fold desc="INTERFACE">
    override fun isOkObsOpt(): Flowable<Optional<Boolean>> {
        // The relay is filled in init, so subscribers get a present value at once; LATEST keeps
        // only the newest status for a slow consumer.
        return isOkRelay.toFlowable(BackpressureStrategy.LATEST)
    }

    override fun isOkObs(): Flowable<Boolean> {
        return isOkRelay.filterEmptyOptional().toFlowable(BackpressureStrategy.LATEST)
    }

    override fun isOk(): Boolean? {
        // Turns the relay's Optional into a nullable, where empty becomes null to mean the status
        // is not known.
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
            // The emitter is kept so finishResolve can complete it later; each new subscription
            // overwrites it, so only the latest subscriber is completed.
            return Completable.create { resolveCompletableEmiter = it }
                .doOnSubscribe {
                    // With no caller context, the injected Context is used instead, and starting
                    // an activity from it needs FLAG_ACTIVITY_NEW_TASK.
                    context?.startActivity(Intent(context, ActivityAppSleeping::class.java))
                        ?: run {
                            Dwilen4Api.lateInitKodein.direct.instance<Context>().apply {
                                startActivity(
                                    Intent(this, ActivityAppSleeping::class.java).apply {
                                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    }
                                )
                            }
                        }
                }
        }
    }

    override fun finishResolve() {
        resolveCompletableEmiter?.onComplete()
        // Cleared so a repeated call, or one with no pending resolve, does nothing.
        resolveCompletableEmiter = null
    }

    /**
     * Adds nothing to the interface's default; here the status changes only through the
     * subscription in init.
     */
    override fun forceRefresh() {
        super.forceRefresh()
    }
    //</editor-fold>
}
