package fr.velnerel.dwilen3.core.diagnostic.issues

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.jakewharton.rxrelay2.BehaviorRelay

import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.datasource.PreferencesDataSource
import fr.velnerel.dwilen3.core.filterEmptyOptional
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.utils.Optional
import fr.velnerel.dwilen3.ui.wizard.AuthorizationActivity
import fr.velnerel.dwilen3.ui.wizard.AuthorizationUtils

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
 * Check if the location (GPS) is activated or not
 */
class GPSActivationIssue : DiagnosticIssue {

    private val isOkRelay: BehaviorRelay<Optional<Boolean>> = BehaviorRelay.createDefault(Optional.empty())

    private val disposables = CompositeDisposable()

    private var resolveCompletableEmiter: CompletableEmitter? = null

    init {
        isOkRelay.accept(Optional.of(AuthorizationUtils.isLocationEnabled()))
        // Check the location now, then every 30 minutes
        Observable.interval(30, TimeUnit.MINUTES)
            .startWith(0L)
            .observeOn(Schedulers.computation())
            .map { AuthorizationUtils.isLocationEnabled() }
            .distinctUntilChanged()
            .subscribe({ ok ->
                Logger.i("GPSActivationIssue => \uD83D\uDCE1 GPS enabled: $ok")
                Dwilen3Api.lateInitKodein.direct.instance<PreferencesDataSource>().put(
                    Date().time,
                    PreferencesDataSource.Key.Diagnostic_GPS_Change_Datetime
                )
                isOkRelay.accept(Optional.of(ok))
            }, {
                Logger.e(it, "GPSActivationIssue => \u274C error")
            }).addTo(disposables)
    }

    override fun isOkObsOpt(): Flowable<Optional<Boolean>> {
        return isOkRelay.toFlowable(BackpressureStrategy.LATEST)
    }

    override fun isOkObs(): Flowable<Boolean> {
        return isOkRelay.filterEmptyOptional().toFlowable(BackpressureStrategy.LATEST)
    }

    override fun isOk(): Boolean? {
        return if (isOkRelay.value?.isPresent == true) isOkRelay.value?.get() else null
    }

    override fun forceRefresh() {
        isOkRelay.accept(Optional.of(AuthorizationUtils.isLocationEnabled()))
    }

    override fun resolve(context: Context?): Completable {
        if (isOk() == true) {
            return Completable.complete()
        }
        return Completable.create { resolveCompletableEmiter = it }.doOnSubscribe {
            val bundle = Bundle().apply {
                putInt("PERMISSION_TYPE_ORDINAL_KEY", AuthorizationActivity.PermissionType.LOCATION_ENABLE.ordinal)
                putBoolean("REQUEST_IS_IN_DIAGNOSTIC_KEY", true)
            }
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
        resolveCompletableEmiter?.onComplete()
        resolveCompletableEmiter = null
    }
}
