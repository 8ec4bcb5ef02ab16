/*
 * Tracks whether both the Bluetooth scan and connect permissions are granted, and exposes the
 * result as a DiagnosticIssue. init first seeds a BehaviorRelay with the current check. It then
 * combines a 30-minute timer with app lifecycle states, so each tick or state change re-reads the
 * permissions and publishes changed results. Readers get the relay as optional or unwrapped
 * flowables, or as a nullable Boolean that stays null until a value is present. forceRefresh
 * republishes on demand.
 */
package fr.velnerel.dwilen2.core.issue

import com.jakewharton.rxrelay2.BehaviorRelay

import fr.velnerel.dwilen2.core.api.Dwilen2Api
import fr.velnerel.dwilen2.core.lib.background.service.AppLifecycleService
import fr.velnerel.dwilen2.core.lib.util.Logger
import fr.velnerel.dwilen2.core.lib.util.Optional
import fr.velnerel.dwilen2.core.utils.AuthorizationUtils

import io.reactivex.BackpressureStrategy
import io.reactivex.CompletableEmitter
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Suit l'état des autorisations Bluetooth (scan et connexion)
 */
class BluetoothAuthorizationIssue : DiagnosticIssue {

    private val TAG = "BluetoothAuthorizationIssue"

    private var resolveCompletableEmitter: CompletableEmitter? = null

    /**
     * Starts as Optional.empty, so subscribers see an empty value until init or forceRefresh
     * pushes a result.
     */
    private val isOkRelay = BehaviorRelay.createDefault<Optional<Boolean>>(Optional.empty())
    private val disposables = CompositeDisposable()

    /**
     * Revérifie les autorisations toutes les 30 minutes et à chaque changement d'état de l'application
     */
    internal fun init() {
        Logger.i(TAG, "BluetoothAuthorizationIssue => Init")
        // Publishes a result at once, before the combined stream below has produced anything.
        isOkRelay.accept(Optional.of(isBluetoothRelatedPermissionsOK()))

        // interval waits 30 minutes before its first tick; startWith(0L) gives an immediate tick,
        // so combineLatest can fire as soon as an app state arrives.
        val timerDisposable =
            Observable.interval(30, TimeUnit.MINUTES).startWith(0L)
        // with(Optional) brings filterEmptyOptional into scope; it turns the stream into the plain
        // AppState values the combiner takes.
        val appStateDisposable = with(Optional) {
            // Needs the Kodein container to be set already, so init must run after the library is
            // initialized.
            Dwilen2Api.lateInitKodein.direct.instance<AppLifecycleService>().stateObs
                .toFlowable(BackpressureStrategy.LATEST)
                .toObservable().filterEmptyOptional()
        }

        // combineLatest emits only once both sources have emitted, and then on every tick or state
        // change; the tick and state values themselves are ignored.
        val disp = Observable.combineLatest(
            timerDisposable, appStateDisposable,
            BiFunction { _: Long, _: AppLifecycleService.AppState ->
                isBluetoothRelatedPermissionsOK()
            }
        ).observeOn(Schedulers.computation()).distinctUntilChanged().subscribe(
            { updated ->
                Logger.i(TAG, "BluetoothAuthorizationIssue => Autorisation bluetooth: $updated")
                // distinctUntilChanged above means the relay is fed here only when the permission
                // result flips.
                isOkRelay.accept(Optional.of(updated))
            },
            { error ->
                Logger.e(TAG, "BluetoothAuthorizationIssue => ❌ Erreur cause $error")
            }
        )

        disposables.add(disp)

    }

    /**
     * Both permissions must be granted; if either one is missing, the result is false.
     */
    private fun isBluetoothRelatedPermissionsOK(): Boolean {
        return AuthorizationUtils.isBluetoothScanPermissionGranted() && AuthorizationUtils.isBluetoothConnectPermissionGranted()
    }

    /********************************************* INTERFACE *********************************************/
    /**
     * retourne la disponibilité bluetooth sous forme d'observable optionnel
     */
    override fun isOkObsOpt(): Flowable<Optional<Boolean>> {
        // LATEST keeps only the newest status when a subscriber falls behind.
        return isOkRelay.toFlowable(BackpressureStrategy.LATEST)
    }

    /**
     * retourne la disponibilité bluetooth sous forme d'observable
     */
    override fun isOkObs() = isOkRelay
        .filter { it.isPresent }
        .map { it.get() }
        .toFlowable(BackpressureStrategy.LATEST)

    /**
     * retourne la disponibilité bluetooth sous forme primitive
     */
    override fun isOk(): Boolean? {
        // Returns null while the relay still holds the empty Optional.
        return if (isOkRelay.value?.isPresent == true) {
            isOkRelay.value?.get()
        } else null
    }

    /**
     * force le rafraichissement et la publication dans les observables
     */
    override fun forceRefresh() {
        // Pushes straight into the relay, so subscribers get a value even when it has not changed.
        isOkRelay.accept(Optional.of(isBluetoothRelatedPermissionsOK()))
    }

    override fun finishResolve() {
        // Completes any pending resolution, then clears the emitter so a second call does nothing.
        resolveCompletableEmitter?.onComplete()
        resolveCompletableEmitter = null
    }

}
