/*
 * Tracks whether the device is active by watching monitoring samples from the repository and
 * publishing the result through a relay that stays empty until the first sample arrives. The init
 * subscription pushes each new value into the relay and records the time of the change in
 * preferences, and the three isOk accessors read that relay. resolve opens the reactivation screen
 * and returns a completable that stays pending until finishResolve completes the stored emitter,
 * so a caller must call finishResolve once the screen is done.
 */
package fr.velnerel.dwilen4.core.diagnostic.issues

import android.content.Context
import android.content.Intent

import com.jakewharton.rxrelay2.BehaviorRelay

import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.datasources.PreferencesDataSource
import fr.velnerel.dwilen4.core.filterEmptyOptional
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.repository.DwilenRepository
import fr.velnerel.dwilen4.core.utils.Optional
import fr.velnerel.dwilen4.ui.feature.deviceReset.ActivityDwilenReactivation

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
    private var resolveCompletableEmiter: CompletableEmitter? = null
    /**
     * The empty default makes isOkObsOpt emit an empty Optional first, while isOkObs emits nothing
     * until a sample has been mapped.
     */
    private val isOkRelay = BehaviorRelay.createDefault(Optional.empty<Boolean>())
    private val disposables = CompositeDisposable()
    override fun isOkObsOpt(): Flowable<Optional<Boolean>> = isOkRelay.toFlowable(BackpressureStrategy.LATEST)
    override fun isOkObs(): Flowable<Boolean> = isOkRelay.filterEmptyOptional().toFlowable(BackpressureStrategy.LATEST)

    /**
     * Returns null while the relay still holds its empty default, and otherwise the last published
     * value.
     */
    override fun isOk(): Boolean? = if (isOkRelay.value?.isPresent == true) isOkRelay.value?.get() else null


    init {
        // A missing state or notInstalled flag counts as inactive: notInstalled true gives false,
        // false gives true, and null gives false. Because of distinctUntilChanged, the timestamp
        // is written for the first value and then only when the result flips.
        Dwilen4Api.lateInitKodein
            .direct
            .instance<DwilenRepository>()
            .monitoringDataObservable
            .observeOn(Schedulers.computation())
            .filter { it.isPresent }
            .map { it.get() }
            .map { it.state?.notInstalled?.not() ?: false }
            .distinctUntilChanged()
            .subscribe(
                { dwilenActive ->
                    Dwilen4Api.Injection.instance<PreferencesDataSource>()
                        .put(Date().time, PreferencesDataSource.Key.Diagnostic_Dwilen_Activation_Change_Datetime)
                    isOkRelay.accept(Optional.of(dwilenActive))
                    Logger.i("DwilenActivationIssue => Dwilen activé: $dwilenActive")
                }, { er ->
                    Logger.e(er, "❌ DwilenActivationIssue => Erreur")
                }
            )
            .addTo(disposables)
    }


    /**
     * Only a known true result completes at once. Both null (not yet known) and false open the
     * reactivation screen.
     */
    override fun resolve(context: Context?): Completable {
        return if (isOk() == true) {
            Completable.complete()
        } else {
            Completable.create {
                // Each subscription replaces the stored emitter, so only the latest subscriber is
                // completed. Nothing but finishResolve completes it.
                resolveCompletableEmiter = it
            }.doOnSubscribe {
                if (context != null) {
                    context.startActivity(Intent(context, ActivityDwilenReactivation::class.java))
                } else {
                    val context = Dwilen4Api.Injection.instance<Context>()
                    val intent = Intent(context, ActivityDwilenReactivation::class.java)
                    // Starting an activity from a context that is not an activity requires the new
                    // task flag.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                }

            }
        }
    }

    override fun finishResolve() {
        resolveCompletableEmiter?.onComplete()
        resolveCompletableEmiter = null
    }
}
