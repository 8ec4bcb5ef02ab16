/*
 * Reports whether the device Bluetooth adapter is on, through an optional-boolean behavior relay.
 * The relay is seeded from the default adapter at construction and then updated from RxAndroidBle
 * adapter state changes. Each distinct state stores a change timestamp in preferences and maps to
 * true or false. resolve opens AuthorizationActivity with an enable request and returns a
 * Completable that ends only when finishResolve is called.
 */
package fr.velnerel.dwilen3.core.diagnostic.issues

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.jakewharton.rxrelay2.BehaviorRelay
import com.polidea.rxandroidble2.RxBleAdapterStateObservable
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.datasource.PreferencesDataSource
import fr.velnerel.dwilen3.core.filterEmptyOptional
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.utils.Optional
import fr.velnerel.dwilen3.ui.wizard.AuthorizationActivity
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
 * Check if Bluetooth is activated or not
 */
class BluetoothIssue : DiagnosticIssue {

    /**
     * Holds the emitter of the pending resolve; a new subscription overwrites it.
     */
    private var resolveCompletableEmiter: CompletableEmitter? = null
    private val isOkRelay: BehaviorRelay<Optional<Boolean>> = BehaviorRelay.createDefault(Optional.empty())
    private val disposables = CompositeDisposable()

    init {
        // Seeds the relay synchronously so that isOk has a value before any adapter state event
        // arrives.
        isOkRelay.accept(Optional.of(BluetoothAdapter.getDefaultAdapter().isEnabled))

        RxBleAdapterStateObservable(Dwilen3Api.lateInitKodein.direct.instance<Context>())
            .observeOn(Schedulers.computation())
            .distinctUntilChanged()
            .subscribe(
                {
                    Logger.i("BluetoothIssue => 📡 Statut bluetooth: $it")
                    // Keep info of last change
                    Dwilen3Api.lateInitKodein.direct.instance<PreferencesDataSource>()
                        .put(
                            Date().time,
                            PreferencesDataSource.Key.Diagnostic_Bluetooth_Change_Datetime
                        )
                    // Turning on already counts as OK, while turning off counts as not OK; for
                    // example, STATE_TURNING_OFF maps to false before the adapter is fully off.
                    if (it == RxBleAdapterStateObservable.BleAdapterState.STATE_ON || it == RxBleAdapterStateObservable.BleAdapterState.STATE_TURNING_ON) {
                        isOkRelay.accept(Optional.of(true))
                    } else {
                        isOkRelay.accept(Optional.of(false))
                    }
                },
                {
                    Logger.e(it, "BluetoothIssue => ❌ Error")
                }
            )
            .addTo(disposables)
    }

    override fun isOkObsOpt(): Flowable<Optional<Boolean>> {
        return isOkRelay.toFlowable(BackpressureStrategy.LATEST)
    }

    override fun isOkObs(): Flowable<Boolean> {
        // Unwraps the optional with the project's filterEmptyOptional operator, so subscribers get
        // plain booleans.
        return isOkRelay.filterEmptyOptional().toFlowable(BackpressureStrategy.LATEST)
    }

    override fun isOk(): Boolean? {
        // Returns null only while the relay holds an empty value.
        return if (isOkRelay.value?.isPresent == true) {
            isOkRelay.value?.get()
        } else {
            null
        }
    }

    override fun resolve(context: Context?): Completable {
        // Unlike the permission issue, the created Completable never ends by itself, even if
        // Bluetooth comes on in the meantime; completion waits for finishResolve.
        if (isOk() == true) {
            return Completable.complete()
        }
        // doOnSubscribe runs before the create lambda, so the activity is started before the
        // emitter is stored.
        return Completable.create { resolveCompletableEmiter = it }.doOnSubscribe {
            val bundle: Bundle = Bundle().apply {
                // Only the enable request type and the diagnostic flag are sent; no request-type
                // flag is put here.
                putInt("PERMISSION_TYPE_ORDINAL_KEY", AuthorizationActivity.PermissionType.BLUETOOTH_ENABLE.ordinal)
                putBoolean("REQUEST_IS_IN_DIAGNOSTIC_KEY", true)
            }
            // The application-context path needs FLAG_ACTIVITY_NEW_TASK because that context is
            // not an activity.
            if (context != null) {
                context.startActivity(Intent(context, AuthorizationActivity::class.java).apply { putExtras(bundle) })
            } else {
                val appContext = Dwilen3Api.lateInitKodein.direct.instance<Context>()
                appContext.startActivity(
                    Intent(appContext, AuthorizationActivity::class.java)
                        .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
                        .apply { putExtras(bundle) }
                )
            }
        }
    }

    override fun finishResolve() {
        // Completes the pending resolve if there is one, and the reset keeps a second call from
        // reaching the same emitter.
        resolveCompletableEmiter?.onComplete()
        resolveCompletableEmiter = null
    }

}
