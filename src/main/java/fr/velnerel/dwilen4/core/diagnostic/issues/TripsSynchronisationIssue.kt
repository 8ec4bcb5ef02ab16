/*
 * Reports trip synchronisation as healthy while fewer than ten trips are in the DL state, using
 * the same relay and emitter pattern as InternetIssue. The constructor subscribes to the
 * repository's stream of DL trips and maps each list to size < 10. On each change it stores a
 * timestamp in preferences before pushing the value. The state stays empty, and isOk returns null,
 * until the first list arrives. resolve opens the trip sync screen and stays pending until
 * finishResolve completes it.
 */
package fr.velnerel.dwilen4.core.diagnostic.issues

import android.content.Context
import android.content.Intent

import com.jakewharton.rxrelay2.BehaviorRelay

import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.datasources.PreferencesDataSource
import fr.velnerel.dwilen4.core.file.DwilenFile
import fr.velnerel.dwilen4.core.filterEmptyOptional
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.repository.TripRepository
import fr.velnerel.dwilen4.core.utils.Optional
import fr.velnerel.dwilen4.ui.feature.syncTrips.ActivitySyncTrips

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

internal class TripsSynchronisationIssue : DiagnosticIssue {

    private var resolveCompletableEmiter: CompletableEmitter? = null
    private val isOkRelay = BehaviorRelay.createDefault(Optional.empty<Boolean>())
    private val disposables = CompositeDisposable()

    init {
        val tripRepository: TripRepository = Dwilen4Api.lateInitKodein.direct.instance()
        // Threshold example: 9 DL trips gives true and 10 gives false. Going from 9 to 8 trips
        // emits nothing, because distinctUntilChanged drops repeated values.
        tripRepository.getTripsForStateObservable(DwilenFile.STATUS.DL)
            .observeOn(Schedulers.computation())
            .map { it.size < 10 }
            .distinctUntilChanged()
            .subscribe(
                {
                    // Only changes reach this point, so the stored time records when the state
                    // last flipped.
                    Logger.i("TripsSynchronisationIssue => Synchronisation des trajets: $it")
                    Dwilen4Api.lateInitKodein.direct.instance<PreferencesDataSource>().put(
                        Date().time,
                        PreferencesDataSource.Key.Diagnostic_Trip_Synchronisation_Change_Datetime
                    )

                    isOkRelay.accept(Optional.of(it))
                },
                { error ->
                    Logger.e(error, "❌ TripsSynchronisationIssue => Erreur")
                }
            ).addTo(disposables)
    }

    override fun isOkObsOpt(): Flowable<Optional<Boolean>> {
        return isOkRelay.toFlowable(BackpressureStrategy.LATEST)
    }

    override fun isOkObs(): Flowable<Boolean> {
        return isOkRelay
            .filterEmptyOptional()
            .toFlowable(BackpressureStrategy.LATEST)
    }

    /**
     * Returns null until the repository has emitted at least once.
     */
    override fun isOk(): Boolean? {
        return when {
            isOkRelay.value?.isPresent == true -> isOkRelay.value?.get()
            else -> null
        }
    }

    override fun resolve(context: Context?): Completable {

        // Only a known true skips the screen; a null state still opens it.
        if (isOk() == true) {
            return Completable.complete()
        } else {
            return Completable.create { emmiter ->
                resolveCompletableEmiter = emmiter
            }
                .doOnSubscribe {
                    // No extras are passed here, unlike the authorization screen.
                    if (context != null) {
                        context.startActivity(
                            Intent(context, ActivitySyncTrips::class.java)
                        )
                    } else {
                        // The application context needs FLAG_ACTIVITY_NEW_TASK to start an
                        // activity.
                        val appContext: Context = Dwilen4Api.lateInitKodein.direct.instance()
                        appContext.startActivity(
                            Intent(appContext, ActivitySyncTrips::class.java)
                                .apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                        )
                    }
                }
        }
    }

    /**
     * Does nothing when no resolve is pending. Clearing the field stops a repeated call from
     * completing the same emitter twice.
     */
    override fun finishResolve() {
        resolveCompletableEmiter?.onComplete()
        resolveCompletableEmiter = null
    }

}
