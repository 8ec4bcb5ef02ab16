/*
 * Reports whether the box's firmware is up to date by watching the firmware repository's
 * pending-update stream, where an empty value means nothing is pending. Each distinct result is
 * stamped with the current time in preferences and pushed into a relay that starts empty, so
 * readers see "unknown" until the first result arrives. Resolving opens the update screen and
 * returns a Completable that stays pending until finishResolve is called.
 */
package fr.velnerel.dwilen4.core.diagnostic.issues

import android.content.Context
import android.content.Intent

import com.jakewharton.rxrelay2.BehaviorRelay

import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.datasources.PreferencesDataSource
import fr.velnerel.dwilen4.core.filterEmptyOptional
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.repository.FirmwareRepository
import fr.velnerel.dwilen4.core.utils.Optional
import fr.velnerel.dwilen4.ui.feature.updateDevice.ActivityDwilen4Update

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

class DwilenUpdateIssue : DiagnosticIssue {

    // region OUT
    private val isOkRelay = BehaviorRelay.createDefault<Optional<Boolean>>(Optional.empty())

    /**
     * Emitter of the Completable returned by resolve, kept so finishResolve can complete it later
     * and then cleared so a repeated finishResolve does nothing.
     */
    private var resolveCompletableEmiter: CompletableEmitter? = null
    // endregion

    // region VARIABLES
    private val disposables = CompositeDisposable()
    // endregion

    // region INIT
    init {
        val firmwareRepository = Dwilen4Api.lateInitKodein.direct.instance<FirmwareRepository>()

        // The box is up to date when no firmware update is pending
        firmwareRepository.firmwareToUpdateObs
            .observeOn(Schedulers.computation())
            .map { firmwareOpt ->
                !firmwareOpt.isPresent
            }
            .distinctUntilChanged()
            .subscribe({ isOk ->
                Logger.i("DwilenUpdateIssue => Boitier à jour: $isOk")
                // Runs for every distinct value, including the very first one, so the stored
                // epoch-millisecond time marks when the status was first established or last
                // changed.
                val preferencesDatasource = Dwilen4Api.lateInitKodein.direct.instance<PreferencesDataSource>()
                preferencesDatasource.put(Date().time, PreferencesDataSource.Key.Diagnostic_Dwilen_Update_Change_Datetime)

                isOkRelay.accept(Optional.of(isOk))
            }, { throwable ->
                Logger.e(throwable, "❌ DwilenUpdateIssue => Erreur")
            })
            .addTo(disposables)
    }
    // endregion

    // region IMPLEMENTATION
    override fun isOkObsOpt(): Flowable<Optional<Boolean>> {
        return isOkRelay.toFlowable(BackpressureStrategy.LATEST)
    }

    override fun isOkObs(): Flowable<Boolean> {
        return isOkRelay.filterEmptyOptional()
            .toFlowable(BackpressureStrategy.LATEST)
    }

    /**
     * Returns null while the relay still holds its initial empty value, otherwise the last
     * computed status.
     */
    override fun isOk(): Boolean? =
        if (isOkRelay.value?.isPresent == true) isOkRelay.value?.get() else null

    override fun resolve(context: Context?): Completable {
        // Only a confirmed true short-circuits; both false and the not-yet-known null open the
        // update screen.
        return if (isOk() == true) {
            Completable.complete() // Déjà à jour
        } else {
            Completable.create { emitter ->
                resolveCompletableEmiter = emitter
            }.doOnSubscribe {
                if (context == null) {
                    val ctx = Dwilen4Api.lateInitKodein.direct.instance<Context>()
                    val intent = Intent(ctx, ActivityDwilen4Update::class.java).apply {
                        // Android rejects startActivity from a non-Activity Context unless a new
                        // task is requested, and the injected Context may not be an Activity.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    ctx.startActivity(intent)
                } else {
                    val intent = Intent(context, ActivityDwilen4Update::class.java)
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
}
