/*
 * Tracks whether the Bluetooth scan and connect runtime permissions are both granted, and
 * publishes the answer as an optional boolean in a behavior relay that starts empty and is filled
 * at construction. A combined stream re-checks the permissions every 30 minutes and on each app
 * lifecycle state. It forwards only changed results, stores a change timestamp in preferences and
 * pushes the result to the relay. resolve opens AuthorizationActivity for the first missing
 * permission and returns a Completable. That Completable ends at once if the permissions are
 * already granted; otherwise it ends only when finishResolve is called.
 */
package fr.velnerel.dwilen3.core.diagnostic.issues

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import com.jakewharton.rxrelay2.BehaviorRelay
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.datasource.PreferencesDataSource
import fr.velnerel.dwilen3.core.diagnostic.IssueManager
import fr.velnerel.dwilen3.core.filterEmptyOptional
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.service.AppLifecycleService
import fr.velnerel.dwilen3.core.utils.Optional
import fr.velnerel.dwilen3.ui.wizard.AuthorizationActivity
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

class BluetoothAuthorizationIssue : DiagnosticIssue {

    /**
     * Holds the emitter of the pending resolve Completable; it is set on subscription and cleared
     * by finishResolve, and a later subscription overwrites it.
     */
    private var resolveCompletableEmitter: CompletableEmitter? = null
    /**
     * Starts empty so that observers can tell "not checked yet" apart from false.
     */
    private val isOkRelay: BehaviorRelay<Optional<Boolean>> = BehaviorRelay.createDefault(Optional.empty())
    private val disposables = CompositeDisposable()

    companion object {
        fun isBluetoothScanPermissionGranted(): Boolean {
            // The context is taken from the Kodein container rather than passed in, so the check
            // can run from static code.
            val context: Context = Dwilen3Api.lateInitKodein.direct.instance()
            // Before Android S the permission does not exist and is considered granted
            val isOK = !(IssueManager.isAtLeastS && ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED)
            if (!isOK) {
                Logger.i("on a pas de permission BLUETOOTH_SCAN")
            }
            return isOK
        }

        fun isBluetoothConnectPermissionGranted(): Boolean {
            val context: Context = Dwilen3Api.lateInitKodein.direct.instance()
            // Before Android S the permission does not exist and is considered granted
            val isOK = !(IssueManager.isAtLeastS && ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED)
            if (!isOK) {
                Logger.i("on a pas de permission BLUETOOTH_CONNECT")
            }
            return isOK
        }
    }

    init {
        isOkRelay.accept(Optional.of(isBluetoothRelatedPermissionsOK()))
        // combineLatest emits only after both sources have emitted; startWith(0) readies the timer
        // side at once, so the first check waits only for the first non-empty lifecycle state.
        // Both values are ignored and each emission just re-reads the permissions. Example: a
        // permission revoked in settings is seen at the next lifecycle state or the next 30-minute
        // tick.
        Observable
            .combineLatest(
                Observable.interval(30, TimeUnit.MINUTES)
                    .startWith(0L),
                Dwilen3Api.lateInitKodein.direct.instance<AppLifecycleService>().stateObs.toFlowable(BackpressureStrategy.LATEST).toObservable().filterEmptyOptional(),
                BiFunction<Long, AppLifecycleService.AppState, Boolean> { _, _ -> isBluetoothRelatedPermissionsOK()
                }
            )
            .observeOn(Schedulers.computation())
            .distinctUntilChanged()
            .subscribe(
                {
                    Logger.i("BluetoothAuthorizationIssue => Autorisation bluetooth: $it")
                    // Keep info of last change
                    Dwilen3Api.lateInitKodein.direct.instance<PreferencesDataSource>()
                        .put(
                            Date().time,
                            PreferencesDataSource.Key.Diagnostic_Bluetooth_Permission_Change_Datetime
                        )
                    isOkRelay.accept(Optional.of(it))
                },
                {
                    // In RxJava an error ends this subscription, so no further periodic checks run
                    // after it.
                    Logger.e(it, "BluetoothAuthorizationIssue => ❌ Erreur")
                }
            )
            .addTo(disposables)
    }

    override fun isOkObsOpt(): Flowable<Optional<Boolean>> {
        // LATEST keeps only the newest value for slow subscribers; the empty initial value is
        // included.
        return isOkRelay.toFlowable(BackpressureStrategy.LATEST)
    }

    override fun isOkObs(): Flowable<Boolean> {
        // Drops the empty initial value so that subscribers get plain booleans.
        return isOkRelay.filter { it.isPresent }.map { it.get() }.toFlowable(BackpressureStrategy.LATEST)
    }

    override fun isOk(): Boolean? {
        // Returns null while the relay still holds the empty initial value.
        return if (isOkRelay.value?.isPresent == true) {
            isOkRelay.value?.get()
        } else {
            null
        }
    }

    override fun forceRefresh() {
        // Pushes straight to the relay, so the same value can be emitted again and no change
        // timestamp is written.
        isOkRelay.accept(Optional.of(isBluetoothRelatedPermissionsOK()))
    }

    override fun resolve(context: Context?): Completable {
        if (isOk() == true) {
            return Completable.complete()
        }
        // The doOnSubscribe block below runs before this lambda, so the activity is launched
        // before the emitter is stored; if both permissions are granted by now, the relay is
        // refreshed and the Completable ends here.
        return Completable.create {
            resolveCompletableEmitter = it
            if (isBluetoothRelatedPermissionsOK()) {
                forceRefresh()
                finishResolve()
            }
        }.doOnSubscribe {
            val bundle: Bundle = Bundle()
            // Only one permission is requested per call, and scan is checked first: if both are
            // missing, only BLUETOOTH_SCAN_PERMISSION is sent and connect waits for a later
            // resolve.
            if (isBluetoothScanPermissionGranted().not()) {
                bundle.apply {
                    putInt("PERMISSION_TYPE_ORDINAL_KEY", AuthorizationActivity.PermissionType.BLUETOOTH_SCAN_PERMISSION.ordinal)
                    putBoolean("REQUEST_TYPE_ORDINAL_KEY", true)
                    putBoolean("REQUEST_IS_IN_DIAGNOSTIC_KEY", true)
                }
            } else if (isBluetoothConnectPermissionGranted().not()) {
                bundle.apply {
                    putInt("PERMISSION_TYPE_ORDINAL_KEY", AuthorizationActivity.PermissionType.BLUETOOTH_CONNECT_PERMISSION.ordinal)
                    putBoolean("REQUEST_TYPE_ORDINAL_KEY", true)
                    putBoolean("REQUEST_IS_IN_DIAGNOSTIC_KEY", true)
                }
            } else {
                // If both permissions are granted by subscription time, nothing is launched and
                // the Completable is completed through finishResolve once created.
                return@doOnSubscribe
            }
            // A caller context starts the activity directly; the application context needs
            // FLAG_ACTIVITY_NEW_TASK because it is not an activity.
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
        // Does nothing when no resolve is pending; clearing the field means a repeated call cannot
        // complete the same emitter twice.
        resolveCompletableEmitter?.onComplete()
        resolveCompletableEmitter = null
    }

    private fun isBluetoothRelatedPermissionsOK(): Boolean {
        // Both permissions are required; either one missing makes the issue not OK.
        return isBluetoothScanPermissionGranted() && isBluetoothConnectPermissionGranted()
    }

}
