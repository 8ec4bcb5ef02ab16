package fr.velnerel.dwilen4.core.diagnostic.issues

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle

import androidx.core.location.LocationManagerCompat

import com.jakewharton.rxrelay2.BehaviorRelay

import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.datasources.PreferencesDataSource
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

/**
 * Reports whether the phone's location (GPS) is switched on. Resolving opens the "enable location"
 * step of the permission wizard.
 */
class GPSActivationIssue : DiagnosticIssue {
    private val isOkRelay: BehaviorRelay<Optional<Boolean>> = BehaviorRelay.createDefault(Optional.empty())
    private val disposables = CompositeDisposable()
    private var resolveCompletableEmiter: CompletableEmitter? = null

    init {
        isOkRelay.accept(Optional.of(isLocationEnabled()))

        // Re-checks the location setting every 30 minutes, starting immediately
        Observable.interval(30, TimeUnit.MINUTES)
            .startWith(0L)
            .observeOn(Schedulers.computation())
            .map { isLocationEnabled() }
            .distinctUntilChanged()
            .subscribe(
                {
                    Logger.i("GPSActivationIssue => \uD83D\uDCE1 GPS enabled: $it")
                    Dwilen4Api.lateInitKodein.direct.instance<PreferencesDataSource>()
                        .put(Date().time, PreferencesDataSource.Key.Diagnostic_GPS_Change_Datetime)
                    isOkRelay.accept(Optional.of(it))
                }, {
                    Logger.e(it, "GPSActivationIssue => ❌ error")
                }
            )
            .addTo(disposables)
    }

    override fun isOkObsOpt(): Flowable<Optional<Boolean>> = isOkRelay.toFlowable(BackpressureStrategy.LATEST)

    override fun isOkObs(): Flowable<Boolean> = isOkRelay
        .filter { it.isPresent }
        .map { it.get() }
        .toFlowable(BackpressureStrategy.LATEST)

    override fun isOk(): Boolean? = if (isOkRelay.value?.isPresent == true) isOkRelay.value?.get() else null

    override fun forceRefresh() {
        isOkRelay.accept(Optional.of(isLocationEnabled()))
    }

    override fun resolve(context: Context?): Completable {
        return if (isOk() == true) {
            Completable.complete()
        } else {
            Completable.create {
                resolveCompletableEmiter = it
            }.doOnSubscribe {
                val bundle = Bundle().apply {
                    putInt("PERMISSION_TYPE_ORDINAL_KEY", AuthorizationActivity.PermissionType.LOCATION_ENABLE.ordinal)
                    putBoolean("REQUEST_TYPE_ORDINAL_KEY", true)
                }
                context?.let {
                    it.startActivity(Intent(it, AuthorizationActivity::class.java).apply { putExtras(bundle) })
                } ?: run {
                    val injectedContext: Context = Dwilen4Api.lateInitKodein.direct.instance()
                    injectedContext.startActivity(Intent(injectedContext, AuthorizationActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        putExtras(bundle)
                    })
                }
            }
        }
    }

    override fun finishResolve() {
        resolveCompletableEmiter?.onComplete()
        resolveCompletableEmiter = null
    }

    private fun isLocationEnabled(): Boolean {
        val context: Context = Dwilen4Api.lateInitKodein.direct.instance()
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return LocationManagerCompat.isLocationEnabled(locationManager)
    }
}
