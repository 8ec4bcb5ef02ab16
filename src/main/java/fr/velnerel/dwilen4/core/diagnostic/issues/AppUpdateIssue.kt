/*
 * Tracks whether the installed app is up to date, using the Play Core in-app update API, and
 * exposes the answer as a diagnostic issue. At construction it runs one check and publishes the
 * result in isOkRelay. It then rechecks on a timer and stores the current time in preferences
 * whenever a recheck's answer differs from the held one. Readers see the relay as an optional
 * stream, a filtered stream or a nullable snapshot. resolve opens ActivityAppUpdate and returns a
 * Completable that stays pending until finishResolve is called; the emitter kept between those two
 * calls is the state they share.
 */
package fr.velnerel.dwilen4.core.diagnostic.issues

import android.content.Context
import android.content.Intent

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallException
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.OnSuccessListener
import com.jakewharton.rxrelay2.BehaviorRelay

import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.datasources.PreferencesDataSource
import fr.velnerel.dwilen4.core.filterEmptyOptional
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.utils.Optional
import fr.velnerel.dwilen4.ui.feature.appUpdate.ActivityAppUpdate

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import java.util.Date
import java.util.concurrent.TimeUnit

import org.kodein.di.direct
import org.kodein.di.instance

class AppUpdateIssue : DiagnosticIssue {
    /**
     * Emitter of the pending resolve Completable; each subscription overwrites it, so
     * finishResolve completes only the latest one.
     */
    private var resolveCompletableEmiter: CompletableEmitter? = null

    /**
     * Starts empty, meaning unknown: isOk returns null and isOkObs emits nothing until the first
     * check succeeds.
     */
    private val isOkRelay: BehaviorRelay<Optional<Boolean>> = BehaviorRelay.createDefault(Optional.empty<Boolean>())
    private val disposables = CompositeDisposable()

    init {
        // Requires the Kodein graph to be ready and to supply a Context at the moment this issue
        // is constructed.
        val context: Context = Dwilen4Api.lateInitKodein.direct.instance()
        // Checks once, then re-checks every 12 hours
        isAppUpToDate(context)
            .observeOn(Schedulers.computation())
            .flatMapObservable {
                // The first result is published without touching the change timestamp; if this
                // first check fails, the error handler below logs it and no periodic rechecks
                // start.
                isOkRelay.accept(Optional.of(it))
                Observable.interval(12, TimeUnit.HOURS)
            }
            .subscribe({
                isAppUpToDate(context)
                    .observeOn(Schedulers.computation())
                    .subscribe({ isAppUpToDate ->
                        Logger.i("AppUpdateIssue => L'application est à jour: $isAppUpToDate")
                        val preferencesDataSource: PreferencesDataSource = Dwilen4Api.lateInitKodein.direct.instance()
                        // Must run before accept below, since isOk still reads the previous value;
                        // e.g. previous false and now true records the current time, and an empty
                        // previous value also counts as a change.
                        if (isOk() != isAppUpToDate) {
                            preferencesDataSource.put(Date().time, PreferencesDataSource.Key.Diagnostic_Application_update_Change_Datetime)
                        }
                        isOkRelay.accept(Optional.of(isAppUpToDate))
                    }, {
                        Logger.e(it, "AppUpdateIssue => ❌ Erreur")
                    })
                    .addTo(disposables)
            }, {
                Logger.e(it, "AppUpdateIssue => ❌ Erreur")
            })
            .addTo(disposables)
    }

    override fun isOkObsOpt(): Flowable<Optional<Boolean>> {
        return isOkRelay.toFlowable(BackpressureStrategy.LATEST)
    }

    override fun isOkObs(): Flowable<Boolean> {
        return isOkRelay.filterEmptyOptional().toFlowable(BackpressureStrategy.LATEST)
    }

    override fun isOk(): Boolean? {
        return if (isOkRelay.value?.isPresent == true) {
            isOkRelay.value?.get()
        } else {
            null
        }
    }

    override fun resolve(context: Context?): Completable {
        // Null (not yet checked) is treated like false, so the update screen opens.
        if (isOk() != true) {
            val completable = Completable.create {
                resolveCompletableEmiter = it
            }.doOnSubscribe {
                context?.let {
                    it.startActivity(Intent(it, ActivityAppUpdate::class.java))
                } ?: run {
                    // No caller context: start from the application context in a new task
                    val appContext: Context = Dwilen4Api.lateInitKodein.direct.instance()
                    val intent = Intent(appContext, ActivityAppUpdate::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    appContext.startActivity(intent)
                }
            }
            return completable
        } else {
            return Completable.complete()
        }
    }

    override fun finishResolve() {
        // Does nothing when no resolve is pending; clearing the field keeps a later call from
        // completing the same emitter twice.
        resolveCompletableEmiter?.onComplete()
        resolveCompletableEmiter = null
    }

    private fun isAppUpToDate(context: Context): Single<Boolean> {
        return Single.create<Boolean> { emiter ->

            val appUpdateManager = AppUpdateManagerFactory.create(context)
            val appUpdateInfoTask = appUpdateManager.appUpdateInfo

            appUpdateInfoTask.addOnSuccessListener(
                OnSuccessListener<AppUpdateInfo> { appUpdateInfo ->
                    emiter.onSuccess(appUpdateInfo.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE)
                }
            )
            appUpdateInfoTask.addOnFailureListener {
                // An install error means the update state can't be checked; treat the app as up to date
                if (it is InstallException) {
                    emiter.onSuccess(true)
                } else {
                    // Other failures reach the subscriber's error handler in init, which logs
                    // them.
                    emiter.onError(it)
                }
            }
        }
    }
}
