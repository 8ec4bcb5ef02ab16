/*
 * Tracks whether the Dwilen device counts as active, based on repository monitoring data, and
 * offers a reactivation screen as the fix. On construction it subscribes to monitoring samples and
 * turns each present sample into an active flag. On every change it writes a timestamp to
 * preferences and pushes the flag into a relay that all three status methods read. resolve returns
 * a Completable that completes only when finishResolve runs after it has been subscribed.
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
import fr.velnerel.dwilen3.ui.activity.ActivityDwilenReactivation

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

class DwilenActivationIssue : DiagnosticIssue {

    /**
     * Starts empty, so before the first sample isOk returns null and isOkObsOpt emits an empty
     * Optional.
     */
    private val isOkRelay: BehaviorRelay<Optional<Boolean>> = BehaviorRelay.createDefault(Optional.empty())
    private val disposables = CompositeDisposable()
    /**
     * Holds only the emitter of the most recent subscriber to resolve; finishResolve clears it.
     */
    private var resolveCompletableEmiter: CompletableEmitter? = null

    init {
        // Empty samples are dropped, and a missing state counts as not installed. A null state
        // gives false, and notInstalled false gives true. distinctUntilChanged rewrites the
        // timestamp only when the flag flips.
        Dwilen3Api
            .lateInitKodein
            .direct
            .instance<DwilenRepository>()
            .monitoringDataObservable
            .observeOn(Schedulers.computation())
            .filter { it.isPresent }
            .map { it.get() }
            .map { !(it.state?.notInstalled ?: true) }
            .distinctUntilChanged()
            .subscribe({ dwilenActive ->

                Dwilen3Api
                    .lateInitKodein
                    .direct
                    .instance<PreferencesDataSource>()
                    .put(
                        Date().time, PreferencesDataSource.Key.Diagnostic_Dwilen_Activation_Change_Datetime
                    )

                isOkRelay.accept(Optional.of(dwilenActive))
                Logger.i("DwilenActivationIssue => Dwilen activé: $dwilenActive")
            }, {
                // An error is only logged; it ends the subscription, and the relay keeps its last
                // value.
                Logger.e(it, "❌ DwilenActivationIssue => Erreur")
            })
            .addTo(disposables)
    }

    /**
     * Only calls the interface default, which does nothing.
     */
    override fun forceRefresh() {
        super.forceRefresh()
    }

    override fun isOkObsOpt(): Flowable<Optional<Boolean>> {
        return isOkRelay.toFlowable(
            BackpressureStrategy.LATEST
        )
    }

    /**
     * Empty values are filtered out, so nothing is emitted before the first sample. LATEST keeps
     * just the newest value for slow consumers.
     */
    override fun isOkObs(): Flowable<Boolean> {
        return isOkRelay
            .filterEmptyOptional()
            .toFlowable(
                BackpressureStrategy.LATEST
            )
    }

    override fun isOk(): Boolean? {
        return if (isOkRelay.value?.isPresent == true) isOkRelay.value?.get()
        else null
    }

    override fun resolve(context: Context?): Completable {
        // Already active: completes at once without opening any screen.
        return if (isOk() == true) Completable.complete()
        else {
            // Stays pending until finishResolve. Each subscription replaces the stored emitter.
            Completable.create {
                this.resolveCompletableEmiter = it
            }
                .doOnSubscribe {
                    // The activity starts on every subscription, not when resolve is called.
                    if (context != null) {
                        context.startActivity(Intent(context, ActivityDwilenReactivation::class.java))
                    } else {
                        // No caller context: start from the injected context in a new task
                        val appContext = Dwilen3Api.lateInitKodein.direct.instance<Context>()
                        val intent = Intent(appContext, ActivityDwilenReactivation::class.java)
                        // Android requires this flag to start an activity from a context that is
                        // not an Activity.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        appContext.startActivity(intent)
                    }
                }
        }
    }

    override fun finishResolve() {
        // Does nothing if no resolve Completable has been subscribed. Clearing the field makes a
        // repeated call a no-op.
        resolveCompletableEmiter?.onComplete()
        resolveCompletableEmiter = null
    }
}
