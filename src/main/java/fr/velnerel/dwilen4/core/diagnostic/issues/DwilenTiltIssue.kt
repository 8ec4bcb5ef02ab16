/*
 * Reports whether the device's trip state is anything other than locked, evaluating each present
 * config update from DwilenRepository. Results pass through distinctUntilChanged into isOkRelay,
 * which the three isOk accessors read. resolve opens ActivityDwilenTilt and stays pending until
 * finishResolve completes the stored emitter.
 */
package fr.velnerel.dwilen4.core.diagnostic.issues

import android.content.Context
import android.content.Intent
import com.jakewharton.rxrelay2.BehaviorRelay
import fr.velnerel.dwilen4.core.filterEmptyOptional
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.datasources.PreferencesDataSource
import fr.velnerel.dwilen4.core.device.ConfigData
import fr.velnerel.dwilen4.core.device.DwilenTripState
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.repository.DwilenRepository
import fr.velnerel.dwilen4.core.utils.Optional
import fr.velnerel.dwilen4.ui.activity.ActivityDwilenTilt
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

class DwilenTiltIssue : DiagnosticIssue {

    /**
     * Empty until the first config arrives, so isOk is null and isOkObs silent before then.
     */
    private val isOkRelay = BehaviorRelay.createDefault(Optional.empty<Boolean>())
    private var resolveCompletableEmiter: CompletableEmitter? = null
    private val disposables = CompositeDisposable()

    init {
        Dwilen4Api.lateInitKodein.direct.instance<DwilenRepository>().configDataObservable
            .observeOn(Schedulers.computation())
            .filter { it.isPresent }
            .map { it.get() }
            .map {   configData: ConfigData? ->
                var isTentOpen:Int? = configData!!.tripState
                // A null tripState counts as fine, and only a value equal to LOCKED's ordinal
                // yields false; any other number gives true.
                isTentOpen == null || configData.tripState != DwilenTripState.LOCKED.ordinal
            }
            .distinctUntilChanged()
            .subscribe({
                // Stored only when the result changes, so it records when the tilt state last
                // flipped.
                Dwilen4Api.lateInitKodein.direct.instance<PreferencesDataSource>().put(
                    Date().time,
                    PreferencesDataSource.Key.Diagnostic_Dwilen_Tilt_Change_Datetime
                )
                Logger.i("DwilenTiltIssue => Positionement du boitier: $it")
                // Wrapping lets isOkObsOpt subscribers tell a computed value from the initial
                // empty one.
                isOkRelay.accept(Optional.of(it))
            }, {
                Logger.e(it, "❌ DwilenTiltIssue => Erreur")
            }).addTo(disposables)


    }


    override fun isOkObsOpt(): Flowable<Optional<Boolean>> {
        return isOkRelay.toFlowable(BackpressureStrategy.LATEST)
    }

    override fun isOkObs(): Flowable<Boolean> = isOkRelay.filterEmptyOptional().toFlowable(BackpressureStrategy.LATEST)

    override fun isOk(): Boolean? {
        // Returns null rather than false while no config has been evaluated, so callers can treat
        // the unknown case separately.
        return if (isOkRelay.value?.isPresent == true) {
            isOkRelay.value?.get()
        } else {
            null
        }

    }

    /**
     * Already complete when the check passes; otherwise each subscription opens the tilt screen
     * and replaces the stored emitter.
     */
    override fun resolve(context: Context?): Completable {
        return if (isOk() == true) {
            Completable.complete()
        } else {
            Completable
                .create {
                    resolveCompletableEmiter = it
                }.doOnSubscribe {
                    if (context != null) {
                        val intent = Intent(context, ActivityDwilenTilt::class.java)
                        context.startActivity(intent)
                    } else {
                        // Falls back to the injected context, adding NEW_TASK because it is not
                        // known to be an Activity.
                        val ctx: Context = Dwilen4Api.lateInitKodein.direct.instance()
                        val intent = Intent(ctx, ActivityDwilenTilt::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        ctx.startActivity(intent)
                    }
                }
        }
    }

    /**
     * Completes the pending resolve subscription, then clears it so repeat calls do nothing.
     */
    override fun finishResolve() {
        resolveCompletableEmiter?.onComplete()
        resolveCompletableEmiter = null
    }
}
