/*
 * Reports whether any firmware update is pending, as a diagnostic state, by watching the firmware
 * repository's pending-update stream. The init block subscribes to that stream once, at
 * construction. Each real change is logged, stamped with the current time in preferences, and
 * pushed into a relay that starts empty. Until the first emission, readers see "unknown". resolve
 * opens the update screen and returns a Completable that finishes only when finishResolve is
 * called, so the caller must call finishResolve once the update flow ends.
 */
package fr.velnerel.dwilen3.core.diagnostic.issues

import android.content.Context
import android.content.Intent

import com.jakewharton.rxrelay2.BehaviorRelay

import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.datasource.PreferencesDataSource
import fr.velnerel.dwilen3.core.filterEmptyOptional
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.repository.FirmwareRepository
import fr.velnerel.dwilen3.core.utils.Optional
import fr.velnerel.dwilen3.ui.activity.ActivityDwilen3UpdateDiagnostic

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

internal class DwilenUpdateIssue : DiagnosticIssue {

    /**
     * Emitter of the latest subscribed resolve Completable. A second subscription overwrites it,
     * so only the most recent one is completed by finishResolve.
     */
    private var resolveCompletableEmiter: CompletableEmitter? = null

    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Empty Optional means unknown. isOk returns null and isOkObs emits nothing until the
     * repository first emits.
     */
    private val isOkRelay: BehaviorRelay<Optional<Boolean>> = BehaviorRelay.createDefault(Optional.empty())

    init {
        Dwilen3Api.lateInitKodein.direct.instance<FirmwareRepository>()
            .firmwareToUpdateObs
            .observeOn(Schedulers.computation())
            .map { !it.isPresent }
            .distinctUntilChanged()
            .subscribe({

                Logger.i("DwilenUpdateIssue => Boitier à jour: $it")

                // sauvegarde la date de dernier changement
                Dwilen3Api.lateInitKodein.direct.instance<PreferencesDataSource>().put(
                    Date().time,
                    PreferencesDataSource.Key.Diagnostic_Dwilen_Update_Change_Datetime
                )

                isOkRelay.accept(Optional.of(it))
            }, {
                Logger.e(it, "❌ DwilenUpdateIssue => Erreur")
            })
            .addTo(disposables)
    }

    override fun isOkObsOpt(): Flowable<Optional<Boolean>> = isOkRelay.toFlowable(BackpressureStrategy.LATEST)

    override fun isOkObs(): Flowable<Boolean> = isOkRelay.filterEmptyOptional().toFlowable(BackpressureStrategy.LATEST)

    /**
     * Null while the relay still holds its empty default.
     */
    override fun isOk(): Boolean? = if (isOkRelay.value?.isPresent == true) {
        isOkRelay.value?.get()
    } else {
        null
    }

    override fun resolve(context: Context?): Completable {
        // Already up to date, so it completes at once without opening any screen.
        return if (isOk() == true) {
            Completable.complete()
        } else {
            // On each subscription the update screen is launched and the emitter is stored. The
            // Completable stays pending until finishResolve runs.
            Completable.create {
                resolveCompletableEmiter = it
            }.doOnSubscribe {
                if (context != null) {
                    context.startActivity(Intent(context, ActivityDwilen3UpdateDiagnostic::class.java))
                } else {
                    // sans contexte, démarre depuis le contexte injecté dans une nouvelle tâche
                    val appContext = Dwilen3Api.lateInitKodein.direct.instance<Context>()
                    val intent = Intent(appContext, ActivityDwilen3UpdateDiagnostic::class.java)
                    // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a
                    // non-activity context.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    appContext.startActivity(intent)
                }
            }
        }
    }

    override fun finishResolve() {
        // Completes the pending resolve, if any. Clearing the field makes repeated calls no-ops.
        resolveCompletableEmiter?.onComplete()
        resolveCompletableEmiter = null
    }

}
