package fr.velnerel.dwilen4.core.diagnostic.issues

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.jakewharton.rxrelay2.BehaviorRelay
import com.polidea.rxandroidble2.RxBleAdapterStateObservable

import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.datasources.PreferencesDataSource
import fr.velnerel.dwilen4.core.filterEmptyOptional
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.utils.Optional
import fr.velnerel.dwilen4.ui.wizard.AuthorizationActivity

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

/**
 * Permet de détecter si le bluetooth est allumé ou pas
 */
internal class BluetoothIssue : DiagnosticIssue {

    /*****************************
     * PRIVATE
     *****************************/
    private val isOkRelay = BehaviorRelay.createDefault<Optional<Boolean>>(Optional.empty())
    private val disposables = CompositeDisposable()
    private var resolveCompletableEmiter: CompletableEmitter? = null

    /*****************************
     * LIFECYCLE
     *****************************/
    init {
        // Seeded synchronously so that isOk() has a value before the adapter state stream reports
        // anything.
        isOkRelay.accept(Optional.of(BluetoothAdapter.getDefaultAdapter().isEnabled))
        val context: Context = Dwilen4Api.lateInitKodein.direct.instance()
        // Only distinct states get through. Each one, transitional states included, rewrites the
        // change timestamp.
        RxBleAdapterStateObservable(context)
            .observeOn(Schedulers.computation())
            .distinctUntilChanged()
            .subscribe(
                { bleAdapterState ->
                    Logger.i("BluetoothIssue => \uD83D\uDCE1 Statut bluetooth: $bleAdapterState")
                    // Epoch milliseconds. A single toggle writes twice, once for the transitional
                    // state and once for the final state.
                    Dwilen4Api.Injection.instance<PreferencesDataSource>()
                        .put(Date().time, PreferencesDataSource.Key.Diagnostic_Bluetooth_Change_Datetime)

                    // TURNING_ON already counts as ok. Every other state, TURNING_OFF included,
                    // counts as not ok.
                    if (bleAdapterState == RxBleAdapterStateObservable.BleAdapterState.STATE_ON
                        || bleAdapterState == RxBleAdapterStateObservable.BleAdapterState.STATE_TURNING_ON
                    ) {
                        isOkRelay.accept(Optional.of(true))
                    } else {
                        isOkRelay.accept(Optional.of(false))
                    }
                },
                { throwable ->
                    Logger.e(throwable, "BluetoothIssue => ❌ Error")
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
        return isOkRelay.filterEmptyOptional().toFlowable(BackpressureStrategy.LATEST)
    }

    /**
     * Envoi le dernier statut obtenu de cette issue
     *
     * @return  - null si non déterminé
     *          - true si l'issue n'est pas active
     *          - false si cette issue est bien active
     */
    override fun isOk(): Boolean? {
        // Null only while the relay holds an empty Optional.
        return if (isOkRelay.value?.isPresent == true) {
            isOkRelay.value?.get()
        } else {
            null
        }
    }

    /**
     * Effectue la demande de résolution si nécessaire (ex : demande d'autorisation si l'autorisation n'est pas activée)
     * Et envoi un event complété lorsque la résolution est terminée
     */
    override fun resolve(context: Context?): Completable {
        // Bluetooth is already on, so it completes at once and nothing is launched.
        if (isOk() == true) {
            return Completable.complete()
        }

        // Completes only through finishResolve. Each subscription replaces the stored emitter and
        // launches the activity again.
        return Completable.create {
            resolveCompletableEmiter = it
        }.doOnSubscribe {
            val bundle = Bundle()
            // Only the permission type is sent. Unlike the authorization issue, no request flag is
            // set.
            bundle.putInt("PERMISSION_TYPE_ORDINAL_KEY", AuthorizationActivity.PermissionType.BLUETOOTH_ENABLE.ordinal)

            // No NEW_TASK flag is set here, so a passed context must be an Activity context.
            if (context != null) {
                val intent = Intent(context, AuthorizationActivity::class.java)
                intent.putExtras(bundle)
                context.startActivity(intent)
            } else {
                // Sans contexte fourni, on passe par le contexte injecté dans une nouvelle tâche
                val appContext: Context = Dwilen4Api.lateInitKodein.direct.instance()
                val intent = Intent(appContext, AuthorizationActivity::class.java)
                // Required when an activity is started from a non-Activity context.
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
        resolveCompletableEmiter?.onComplete() // Pas d'erreur si null, si l'event à été envoyé avant
        // Cleared so that a repeated call has nothing left to complete.
        resolveCompletableEmiter = null
    }
}
