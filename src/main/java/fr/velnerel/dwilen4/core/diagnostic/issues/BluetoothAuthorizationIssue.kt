package fr.velnerel.dwilen4.core.diagnostic.issues

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.core.app.ActivityCompat

import com.jakewharton.rxrelay2.BehaviorRelay

import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.datasources.PreferencesDataSource
import fr.velnerel.dwilen4.core.diagnostic.IssueManager
import fr.velnerel.dwilen4.core.filterEmptyOptional
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.service.AppLifecycleService
import fr.velnerel.dwilen4.core.utils.Optional
import fr.velnerel.dwilen4.ui.wizard.AuthorizationActivity

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import java.util.Date
import java.util.concurrent.TimeUnit

import org.kodein.di.direct
import org.kodein.di.instance

/**
 *
 * Permet de détecter si l'autorisation de scanner le bluetooth a été donné par l'utilisateur
 */
internal class BluetoothAuthorizationIssue : DiagnosticIssue {

    companion object {

        fun isBluetoothScanPermissionGranted(): Boolean {
            // Resolved on every call, so Kodein must be initialised before the first check.
            val context: Context = Dwilen4Api.lateInitKodein.direct.instance()

            // Before Android S the Bluetooth permissions are not runtime permissions, so older
            // versions count as granted without any check.
            return !IssueManager.isAtLeastS || ActivityCompat.checkSelfPermission(
                context, Manifest.permission.BLUETOOTH_SCAN
            ) == PackageManager.PERMISSION_GRANTED
        }

        fun isBluetoothConnectPermissionGranted(): Boolean {
            val context: Context = Dwilen4Api.lateInitKodein.direct.instance()

            // Same version rule as the scan check.
            return !IssueManager.isAtLeastS || ActivityCompat.checkSelfPermission(
                context, Manifest.permission.BLUETOOTH_CONNECT
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /*****************************
     * PRIVATE
     *****************************/
    private val isOkRelay = BehaviorRelay.createDefault<Optional<Boolean>>(Optional.empty())
    private val disposables = CompositeDisposable()
    private var resolveCompletableEmitter: CompletableEmitter? = null

    /*****************************
     * LIFECYCLE
     *****************************/
    init {
        // Seeded synchronously because the combined stream below emits nothing until the lifecycle
        // service has a non-empty state. Without this, isOk() would stay null until then.
        isOkRelay.accept(Optional.of(isBluetoothRelatedPermissionsOK()))

        // Permet de faire un timing pour les cas où on ne revient pas forcément sur l'appli, donc onResume n'est pas appelé
        // Exemple : si l'utilisateur le bluetooth en allant sur l'écran verrouillé, il ne revient pas sur l'appli
        // Du coup, l'appli ne va pas recheck le statut de diagnostic et reste sur le wording bluetooth coupé
        val firstObs = Observable.interval(30, TimeUnit.MINUTES)
            .startWith(0L) // On commence à 0 au lieu d'attendre de délais
        // Empty lifecycle states are dropped. combineLatest waits for one value from each source,
        // then rechecks on every tick (at once, then every 30 minutes) and on every app state
        // change.
        val secondObs = Dwilen4Api.Injection.instance<AppLifecycleService>().stateObs.toFlowable(BackpressureStrategy.LATEST)
            .toObservable().filterEmptyOptional()
        // Duplicates are compared with this chain's last value, not with the relay. Values pushed
        // by forceRefresh therefore never suppress a change here.
        Observable.combineLatest(
            firstObs,
            secondObs,
            BiFunction<Long, AppLifecycleService.AppState, Boolean> { _, _ -> isBluetoothRelatedPermissionsOK() }
        )
            .observeOn(Schedulers.computation())
            .distinctUntilChanged()
            .subscribe(
                { isOk ->
                    Logger.i("BluetoothAuthorizationIssue => Autorisation bluetooth: $isOk")
                    // Epoch milliseconds of each distinct value, including the first one after
                    // construction.
                    Dwilen4Api.Injection.instance<PreferencesDataSource>()
                        .put(Date().time, PreferencesDataSource.Key.Diagnostic_Bluetooth_Permission_Change_Datetime)
                    isOkRelay.accept(Optional.of(isOk))
                },
                { throwable ->
                    Logger.e(throwable, "BluetoothAuthorizationIssue => ❌ Erreur")
                }
            ).addTo(disposables)
    }

    /*****************************
     * PUBLIC
     *****************************/
    /**
     * Permet d'obtenir l'observable optionel de cette issue
     */
    override fun isOkObsOpt(): Flowable<Optional<Boolean>> {
        return isOkRelay.toFlowable(BackpressureStrategy.LATEST)
    }

    /**
     * Permet d'obtenir l'observable non optionel de cette issue
     * (les events vides ne seront pas envoyé)
     */
    override fun isOkObs(): Flowable<Boolean> {
        return isOkRelay.filter { it.isPresent }.map { it.get() }.toFlowable(BackpressureStrategy.LATEST)
    }

    /**
     * Envoi le dernier statut obtenu de cette issue
     *
     * @return  - null si non déterminé
     *          - true si l'issue n'est pas active
     *          - false si cette issue est bien active
     */
    override fun isOk(): Boolean? {
        return if (isOkRelay.value?.isPresent == true) {
            isOkRelay.value?.get()
        } else {
            null
        }
    }

    /**
     * Relance la vérification de cette issue via un nouvel appel asynchrone à son state observable
     */
    override fun forceRefresh() {
        // Skips the deduplication and the timestamp write of the periodic check.
        isOkRelay.accept(Optional.of(isBluetoothRelatedPermissionsOK()))
    }

    /**
     * Effectue la demande de résolution si nécessaire (ex : demande d'autorisation si 'lautorisation n'est pas activée)
     * Et envoi un event complété lorsque la résolution est terminée
     */
    override fun resolve(context: Context?): Completable {
        // Already granted, so it completes at once and no activity is started.
        if (isOk() == true) {
            return Completable.complete()
        }

        // Completes only through finishResolve. A new subscription replaces the stored emitter.
        return Completable.create {
            resolveCompletableEmitter = it
            if (isBluetoothRelatedPermissionsOK()) {
                forceRefresh()
                finishResolve()
            }
        }.doOnSubscribe {
            // Runs on every subscription, so each subscribe launches the activity again.
            val bundle = Bundle()
            // Only one permission is requested per launch: scan first, and connect only once scan
            // is granted. If both are granted nothing is launched, and it completes at once.
            if (!isBluetoothScanPermissionGranted()) {
                bundle.putInt("PERMISSION_TYPE_ORDINAL_KEY", AuthorizationActivity.PermissionType.BLUETOOTH_SCAN_PERMISSION.ordinal)
                bundle.putBoolean("REQUEST_TYPE_ORDINAL_KEY", true)
            } else if (!isBluetoothConnectPermissionGranted()) {
                bundle.putInt("PERMISSION_TYPE_ORDINAL_KEY", AuthorizationActivity.PermissionType.BLUETOOTH_CONNECT_PERMISSION.ordinal)
                bundle.putBoolean("REQUEST_TYPE_ORDINAL_KEY", true)
            } else {
                // pas d'issue, on sort
                return@doOnSubscribe
            }

            // A context passed here starts the activity without NEW_TASK, so it must be an
            // Activity context.
            if (context != null) {
                val intent = Intent(context, AuthorizationActivity::class.java)
                intent.putExtras(bundle)
                context.startActivity(intent)
            } else {
                // Sans contexte fourni, on passe par le contexte injecté dans une nouvelle tâche
                val appContext: Context = Dwilen4Api.lateInitKodein.direct.instance()
                val intent = Intent(appContext, AuthorizationActivity::class.java)
                // Android requires NEW_TASK when an activity is started from a non-Activity
                // context.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtras(bundle)
                appContext.startActivity(intent)
            }
        }
    }

    /**
     * Indique à cette issue que le changement de statut est effectif et pas simplement en cours
     */
    override fun finishResolve() {
        resolveCompletableEmitter?.onComplete() // Pas d'erreur si null, si l'event à été envoyé avant
        // Cleared so that a repeated call has nothing left to complete.
        resolveCompletableEmitter = null
    }

    /**
     * Both must be granted. Before Android S both checks return true.
     */
    private fun isBluetoothRelatedPermissionsOK() = isBluetoothScanPermissionGranted() && isBluetoothConnectPermissionGranted()
}
