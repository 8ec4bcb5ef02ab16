/*
 * Tracks whether the app holds the location permissions it needs, and helps the user grant them. A
 * BehaviorRelay holds an Optional verdict. It is seeded at construction and updated by a 30-minute
 * polling stream and by forceRefresh, and the isOk accessors read or stream it. resolve opens
 * AuthorizationActivity for the first missing permission and returns a Completable whose emitter
 * is stored. Unless both permissions are already granted when it subscribes, finishResolve must be
 * called later to complete it. The permission checks live in the companion object and fetch a
 * Context from the Kodein container on every call.
 */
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
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.utils.Optional
import fr.velnerel.dwilen4.ui.wizard.AuthorizationActivity

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import java.util.Date
import java.util.concurrent.TimeUnit

import org.kodein.di.direct
import org.kodein.di.instance

class GPSAuthorizationIssue : DiagnosticIssue {
    /**
     * Starts empty, meaning unknown, until the synchronous check in init fills it.
     */
    private val isOkRelay: BehaviorRelay<Optional<Boolean>> = BehaviorRelay.createDefault(Optional.empty())
    private val disposables = CompositeDisposable()
    /**
     * Holds one pending resolve at a time; it is set when the Completable is subscribed and
     * cleared by finishResolve.
     */
    private var resolveCompletableEmiter: CompletableEmitter? = null

    init {
        isOkRelay.accept(Optional.of(isGpsRelatedItemsOK()))

        // Re-checks the location permissions every 30 minutes, starting immediately
        Observable.interval(30, TimeUnit.MINUTES)
            .startWith(0L)
            .observeOn(Schedulers.computation())
            .map { isAccessFineLocationPermissionGranted() && isAccessBackgroundPermissionGranted() }
            .distinctUntilChanged()
            .subscribe(
                {
                    // Because of distinctUntilChanged, logging and the timestamp write happen on
                    // the first value and then only when the permission result flips.
                    Logger.i("GPSIssue => \uD83D\uDCE1 GPS permission: $it")
                    Dwilen4Api.lateInitKodein.direct.instance<PreferencesDataSource>()
                        .put(Date().time, PreferencesDataSource.Key.Diagnostic_GPS_Change_Datetime)
                    // The startWith tick pushes a value right away, so the relay is refreshed once
                    // more just after construction.
                    isOkRelay.accept(Optional.of(it))
                }, {
                    Logger.e(it, "GPSIssue => ❌ error")
                }
            )
            .addTo(disposables)
    }

    /**
     * Subscribers first receive the current value, which may be empty; LATEST drops intermediate
     * values when they fall behind.
     */
    override fun isOkObsOpt(): Flowable<Optional<Boolean>> {
        return isOkRelay.toFlowable(BackpressureStrategy.LATEST)
    }

    /**
     * Empty values are filtered out, so this stream only emits once a real check has run.
     */
    override fun isOkObs(): Flowable<Boolean> {
        return isOkRelay
            .filter { it.isPresent }
            .map { it.get() }
            .toFlowable(BackpressureStrategy.LATEST)
    }

    override fun isOk(): Boolean? {
        // Returns null while the relay is still empty.
        return if (isOkRelay.value?.isPresent == true) {
            isOkRelay.value?.get()
        } else {
            null
        }
    }

    override fun forceRefresh() {
        isOkRelay.accept(Optional.of(isGpsRelatedItemsOK()))
    }

    override fun resolve(context: Context?): Completable {
        return if (isOk() == true) {
            return Completable.complete()
        } else {
            // CompletableCreate calls onSubscribe before running this lambda, so the doOnSubscribe
            // below launches the activity before the emitter is stored here.
            Completable.create {
                resolveCompletableEmiter = it
                if (isGpsRelatedItemsOK()) {
                    forceRefresh()
                    finishResolve()
                }
            }
                .doOnSubscribe {
                    // Fine location is requested first; background location is only asked for once
                    // fine is granted.
                    val bundle = if (!isAccessFineLocationPermissionGranted()) {
                        Bundle().apply {
                            putInt("PERMISSION_TYPE_ORDINAL_KEY", AuthorizationActivity.PermissionType.LOCATION_PERMISSION_FINE.ordinal)
                            putBoolean("REQUEST_TYPE_ORDINAL_KEY", true)
                        }
                    } else if (!isAccessBackgroundPermissionGranted()) {
                        Bundle().apply {
                            putInt("PERMISSION_TYPE_ORDINAL_KEY", AuthorizationActivity.PermissionType.LOCATION_PERMISSION_BACKGROUND.ordinal)
                            putBoolean("REQUEST_TYPE_ORDINAL_KEY", true)
                        }
                    } else {
                        // Both permissions are granted at subscribe time, so nothing is launched
                        // and the Completable completes at once.
                        return@doOnSubscribe
                    }

                    context?.let {
                        it.startActivity(Intent(it, AuthorizationActivity::class.java).apply {
                            putExtras(bundle)
                        })
                    } ?: run {
                        // No caller context: start from the injected context in a new task
                        val injectedContext: Context = Dwilen4Api.lateInitKodein.direct.instance()
                        injectedContext.startActivity(Intent(injectedContext, AuthorizationActivity::class.java).apply {
                            // Starting an activity from a context that is not an Activity needs a
                            // new task.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            putExtras(bundle)
                        })
                    }
                }
        }
    }

    private fun isGpsRelatedItemsOK(): Boolean {
        return isAccessFineLocationPermissionGranted() && isAccessBackgroundPermissionGranted()
    }

    override fun finishResolve() {
        // Does nothing if no resolve is pending; clearing the field stops a second completion.
        resolveCompletableEmiter?.onComplete()
        resolveCompletableEmiter = null
    }

    companion object {
        fun isAccessFineLocationPermissionGranted(): Boolean {
            val context: Context = Dwilen4Api.lateInitKodein.direct.instance()
            // True on API levels below Marshmallow and on Q and above, where the background check
            // takes over. The fine permission is only checked from Marshmallow up to, but not
            // including, Q.
            return !IssueManager.isAtLeastMarshmallow || !IssueManager.isLessThanAndroidQ || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        }

        fun isAccessBackgroundPermissionGranted(): Boolean {
            val context: Context = Dwilen4Api.lateInitKodein.direct.instance()
            // Background location is a separate permission only from Q onward, so older versions
            // count it as granted.
            return if (IssueManager.isAtLeastQ) {
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED
            } else {
                true
            }
        }
    }
}
