/*
 * Tracks whether the app holds the location permissions it needs, and helps the user grant them.
 * The relay holds the latest verdict wrapped in Optional. It is set when the object is built,
 * rechecked by a timer and by forceRefresh, and read through isOk, isOkObs and isOkObsOpt. resolve
 * opens AuthorizationActivity for the first missing permission. It returns a Completable that
 * stays open until finishResolve is called, or until the permissions are found granted on
 * subscribe.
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
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.utils.Optional
import fr.velnerel.dwilen3.ui.wizard.AuthorizationActivity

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

import org.kodein.di.DirectDI
import org.kodein.di.direct
import org.kodein.di.instance

class GPSAuthorizationIssue : DiagnosticIssue {
    companion object {
        /**
         * Check if the FINE permission is satisfied
         */
        fun isAccessFineLocationPermissionGranted(): Boolean {
            // Reads the Context from Dwilen3Api.lateInitKodein on each call, so that container
            // must be ready before the constructor runs.
            val diDirect: DirectDI = Dwilen3Api.lateInitKodein.direct
            val context = diDirect.instance<Context>()
            // The runtime check runs only when isAtLeastMarshmallow is true and isLessThanAndroidQ
            // is false. If either flag rules it out, the result is true without asking the system.
            return !IssueManager.isAtLeastMarshmallow || !IssueManager.isLessThanAndroidQ || (ActivityCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED)
        }

        /**
         * Check if the BACKGROUND permission is satisfied
         */
        fun isAccessBackgroundPermissionGranted(): Boolean {
            val diDirect: DirectDI = Dwilen3Api.lateInitKodein.direct
            val context = diDirect.instance<Context>()
            // Only when isAtLeastQ is true is the background permission actually queried.
            return !IssueManager.isAtLeastQ || (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) == PackageManager.PERMISSION_GRANTED)
        }
    }

    /**
     * Starts empty, but init stores a real verdict before the constructor returns.
     */
    private val isOkRelay: BehaviorRelay<Optional<Boolean>> =
        BehaviorRelay.createDefault(Optional.empty())

    private val disposables = CompositeDisposable()

    /**
     * Emitter of the pending resolve. A second resolve overwrites it, so only the latest one can
     * be completed.
     */
    private var resolveCompletableEmiter: CompletableEmitter? = null

    init {
        // A synchronous first value, so isOk is non-null at once. The timer's results arrive later
        // on a computation thread.
        isOkRelay.accept(Optional.of(isGpsRelatedItemsOK()))
        // Check the permissions now, then every 30 minutes
        Observable.interval(30, TimeUnit.MINUTES)
            .startWith(0L)
            .observeOn(Schedulers.computation())
            .map {
                isAccessFineLocationPermissionGranted() && isAccessBackgroundPermissionGranted()
            }.distinctUntilChanged()
            .subscribe({ ok ->
                Logger.i("GPSIssue => \uD83D\uDCE1 GPS permission: $ok")

                // Because of distinctUntilChanged, this runs on the first tick and then only when
                // the combined result flips, not every 30 minutes.
                Dwilen3Api.lateInitKodein.direct.instance<PreferencesDataSource>().put(
                    Date().time,
                    PreferencesDataSource.Key.Diagnostic_GPS_Change_Datetime
                )
                isOkRelay.accept(Optional.of(ok))
            }, {
                Logger.e(it, "GPSIssue => \u274C error")
            }).addTo(disposables)
    }

    override fun isOkObsOpt(): Flowable<Optional<Boolean>> {
        // LATEST keeps a slow consumer on the newest verdict and drops the older ones.
        return isOkRelay.toFlowable(BackpressureStrategy.LATEST)
    }

    override fun isOkObs(): Flowable<Boolean> {
        // Empty values are dropped, so subscribers here only ever see real verdicts.
        return isOkRelay.filter {
            it.isPresent
        }.map {
            it.get()
        }.toFlowable(BackpressureStrategy.LATEST)
    }

    override fun isOk(): Boolean? {
        // Returns null while no verdict has been stored yet.
        return if (isOkRelay.value?.isPresent == true)
            isOkRelay.value?.get()
        else
            null
    }

    override fun forceRefresh() {
        // Unlike the timer path, this updates the relay without writing the change timestamp to
        // preferences.
        isOkRelay.accept(Optional.of(isGpsRelatedItemsOK()))
    }

    override fun resolve(context: Context?): Completable {
        // Relies on the cached verdict. A true value completes immediately without rechecking.
        return if (isOk() == true) {
            Completable.complete()
        } else {
            Completable.create {
                resolveCompletableEmiter = it
                // doOnSubscribe has already run by this point. If everything is granted, the relay
                // is refreshed and the Completable ends at once.
                if (isGpsRelatedItemsOK()) {
                    forceRefresh()
                    finishResolve()
                }
            }.doOnSubscribe {
                // Fine location takes priority. With both permissions missing, the fine screen
                // opens first, and background is requested only on a later resolve.
                val extras = if (!isAccessFineLocationPermissionGranted()) {
                    Bundle().apply {
                        putInt(
                            "PERMISSION_TYPE_ORDINAL_KEY",
                            AuthorizationActivity.PermissionType.LOCATION_PERMISSION_FINE.ordinal
                        )
                        putBoolean("REQUEST_TYPE_ORDINAL_KEY", true)
                        putBoolean("REQUEST_IS_IN_DIAGNOSTIC_KEY", true)
                    }
                } else if (!isAccessBackgroundPermissionGranted()) {
                    Bundle().apply {
                        putInt(
                            "PERMISSION_TYPE_ORDINAL_KEY",
                            AuthorizationActivity.PermissionType.LOCATION_PERMISSION_BACKGROUND.ordinal
                        )
                        putBoolean("REQUEST_TYPE_ORDINAL_KEY", true)
                        putBoolean("REQUEST_IS_IN_DIAGNOSTIC_KEY", true)
                    }
                } else {
                    // Both already granted: no screen is launched and the Completable completes
                    // at once.
                    return@doOnSubscribe
                }

                // A caller's context may be an Activity, so no new-task flag is added here.
                if (context != null) {
                    context.startActivity(Intent(context, AuthorizationActivity::class.java).apply {
                        putExtras(extras)
                    })
                } else {
                    // No caller context: start from the injected context in a new task
                    val appContext = Dwilen3Api.lateInitKodein.direct.instance<Context>()
                    appContext.startActivity(Intent(appContext, AuthorizationActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        putExtras(extras)
                    })
                }
            }
        }
    }

    private fun isGpsRelatedItemsOK(): Boolean {
        return isAccessFineLocationPermissionGranted() && isAccessBackgroundPermissionGranted()
    }

    override fun finishResolve() {
        // Clearing after completion makes a second call a no-op until the next resolve.
        resolveCompletableEmiter?.onComplete()
        resolveCompletableEmiter = null
    }
}
