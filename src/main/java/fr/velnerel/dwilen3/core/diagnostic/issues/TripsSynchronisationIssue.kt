/*
 * Reports whether fewer than ten trips are in the DL state, as one diagnostic check. The
 * constructor subscribes to the repository's trip stream for that state and turns each list into a
 * pass or fail value. Each time that value changes, it stores a timestamp in preferences and
 * pushes the value into a BehaviorRelay. The isOk methods read that relay. resolve opens the trip
 * synchronisation screen and returns a Completable that stays pending until finishResolve is
 * called.
 */
package fr.velnerel.dwilen3.core.diagnostic.issues

import android.content.Context
import android.content.Intent

import com.jakewharton.rxrelay2.BehaviorRelay

import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.datasource.PreferencesDataSource
import fr.velnerel.dwilen3.core.file.DwilenFile
import fr.velnerel.dwilen3.core.filterEmptyOptional
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.repository.TripRepository
import fr.velnerel.dwilen3.core.utils.Optional
import fr.velnerel.dwilen3.ui.activity.ActivitySyncTrips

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

class TripsSynchronisationIssue : DiagnosticIssue {

    private val disposables = CompositeDisposable()
    private var resolveCompletableEmiter: CompletableEmitter? = null
    /**
     * Empty until the first trip list arrives, so isOk returns null and isOkObs emits nothing
     * until then.
     */
    private val isOkRelay = BehaviorRelay.createDefault<Optional<Boolean>>(Optional.empty())

    init {

        val kodein = Dwilen3Api.lateInitKodein

        kodein.direct.instance<TripRepository>()
            .getTripsForStateObservable(DwilenFile.STATUS.DL)
            .observeOn(Schedulers.computation())
            .map {
                // Twelve trips give false and nine give true; exactly ten already fails.
                it.count() < 10
            }
            .distinctUntilChanged()
            .subscribe({
                // Because of distinctUntilChanged, the timestamp is written only when the result
                // flips, plus once for the first list.
                Logger.i("TripsSynchronisationIssue => Synchronisation des trajets: $it")
                Dwilen3Api.lateInitKodein.direct.instance<PreferencesDataSource>()
                    .put(Date().time, PreferencesDataSource.Key.Diagnostic_Trip_Synchronisation_Change_Datetime)
                isOkRelay.accept(Optional.of(it))
            }, {
                Logger.e(it, "❌ TripsSynchronisationIssue => Erreur")
            }).addTo(disposables)
    }

    override fun isOkObsOpt(): Flowable<Optional<Boolean>> = isOkRelay.toFlowable(BackpressureStrategy.LATEST)

    override fun isOkObs(): Flowable<Boolean> =
        isOkRelay.filterEmptyOptional().toFlowable(BackpressureStrategy.LATEST)

    override fun isOk(): Boolean? = if (isOkRelay.value?.isPresent == true) isOkRelay.value?.get() else null

    /**
     * Completes immediately when the check passes; otherwise each subscription opens the
     * synchronisation screen and stores its emitter for finishResolve.
     */
    override fun resolve(context: Context?): Completable = if (isOk() == true) Completable.complete() else Completable.create { resolveCompletableEmiter = it }
        .doOnSubscribe {
            // Without a caller context, start from the injected context in a new task
            context?.let {
                it.startActivity(Intent(it, ActivitySyncTrips::class.java))
            } ?: run {
                val injectedContext = Dwilen3Api.lateInitKodein.direct.instance<Context>()
                val intent = Intent(injectedContext, ActivitySyncTrips::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                injectedContext.startActivity(intent)
            }
        }

    /**
     * Completes the last stored emitter, if any, and clears it so a second call does nothing.
     */
    override fun finishResolve() {
        resolveCompletableEmiter?.onComplete()
        resolveCompletableEmiter = null
    }

}
