/*
 * Reports whether the Play Store shows an app update as available, as a diagnostic issue state. On
 * construction it asks Play Core once, puts the answer in a relay, then asks again every 12 hours.
 * Readers get the latest value through isOk or the Flowables. resolve opens ActivityAppUpdate and
 * returns a Completable that finishes only when finishResolve is called, so the update screen has
 * to call finishResolve to end it.
 */
package fr.velnerel.dwilen3.core.diagnostic.issues

import android.content.Context
import android.content.Intent
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallException
import com.google.android.play.core.install.model.UpdateAvailability
import com.jakewharton.rxrelay2.BehaviorRelay
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.datasource.PreferencesDataSource
import fr.velnerel.dwilen3.core.filterEmptyOptional
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.utils.Optional
import fr.velnerel.dwilen3.ui.activity.ActivityAppUpdate
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import org.kodein.di.direct
import org.kodein.di.instance
import java.util.Date
import java.util.concurrent.TimeUnit

internal class AppUpdateIssue : DiagnosticIssue {

    /**
     * Starts empty, so isOk returns null and isOkObsOpt emits an empty Optional until the first
     * check finishes; isOkObs skips that empty value.
     */
    private val isOkRelay: BehaviorRelay<Optional<Boolean>> = BehaviorRelay.createDefault(Optional.empty())
    private val disposables = CompositeDisposable()

    /**
     * Set when the resolve Completable is subscribed; a later subscription replaces it, so
     * finishResolve completes only the most recent one.
     */
    private var resolveCompletableEmiter: CompletableEmitter? = null

    init {
        val context: Context = Dwilen3Api.lateInitKodein.direct.instance()
        // The first result goes into the relay without recording the change time; if this check
        // fails, the error is logged and the 12-hour polling starts anyway.
        isAppUpToDate(context)
            .observeOn(Schedulers.computation())
            .flatMapObservable {
                isOkRelay.accept(Optional.of(it))
                // Each tick runs a new check, so the first recheck comes 12 hours after the first
                // result.
                Observable.interval(12, TimeUnit.HOURS)
            }
            .doOnError { e -> Logger.e(e, "AppUpdateIssue => ❌ Erreur") }
            .onErrorResumeNext(Observable.interval(12, TimeUnit.HOURS))
            .subscribe {
                // Check again for an update every 12 hours
                isAppUpToDate(context)
                    .observeOn(Schedulers.computation())
                    .subscribe({
                        Logger.i("AppUpdateIssue => L'application est à jour: $it")

                        val preferences = Dwilen3Api.lateInitKodein.direct.instance<PreferencesDataSource>()
                        // Only the periodic rechecks store this timestamp, and only when the
                        // result has changed.
                        if (isOk() != it) {
                            // isOk still holds the previous value here because the relay is
                            // updated below; e.g. false then true stores the time, true then true
                            // does not, and null (failed first check) then true also stores it.
                            preferences.put(Date().time, PreferencesDataSource.Key.Diagnostic_Application_update_Change_Datetime)
                        }
                        isOkRelay.accept(Optional.of(it))
                    }, { e ->
                        Logger.e(e, "AppUpdateIssue => ❌ Erreur")
                    })
                    .addTo(disposables)
            }
            .addTo(disposables)
    }

    override fun isOkObsOpt(): Flowable<Optional<Boolean>> {
        // LATEST keeps only the newest state for slow consumers.
        return isOkRelay
            .toFlowable(BackpressureStrategy.LATEST)
    }

    override fun isOkObs(): Flowable<Boolean> {
        return isOkRelay
            .filterEmptyOptional()
            .toFlowable(BackpressureStrategy.LATEST)
    }

    override fun isOk(): Boolean? {
        return if (isOkRelay.value?.isPresent == true) {
            isOkRelay.value?.get()
        } else {
            null
        }
    }

    override fun resolve(context: Context?): Completable {
        // Only a known true completes at once; false or a still-unknown null opens the update
        // screen.
        return if (isOk() == true) {
            Completable.complete()
        } else {
            // Does not complete by itself; it waits for finishResolve.
            Completable
                .create { resolveCompletableEmiter = it }
                .doOnSubscribe {
                    if (context != null) {
                        context.startActivity(Intent(context, ActivityAppUpdate::class.java))
                    } else {
                        Dwilen3Api.lateInitKodein.direct.instance<Context>().apply {
                            val activityAppUpdate = Intent(this, ActivityAppUpdate::class.java)
                            // The injected Context may not be an Activity, so the launch needs a
                            // new task.
                            activityAppUpdate.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            this.startActivity(activityAppUpdate)
                        }
                    }
                }
        }
    }

    override fun finishResolve() {
        resolveCompletableEmiter?.onComplete()
        // Cleared so a second call does nothing.
        resolveCompletableEmiter = null
    }

    private fun isAppUpToDate(context: Context): Single<Boolean> {
        return Single.create { emiter ->
            val appUpdateManager = AppUpdateManagerFactory.create(context)
            val appUpdateInfoTask = appUpdateManager.appUpdateInfo

            // Only UPDATE_AVAILABLE counts as out of date; any other availability status counts as
            // up to date.
            appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
                // Si le status est UPDATE_AVAILABLE, c'est qu'il faut mettre à jour /!\
                val isUpToDate = appUpdateInfo.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE
                emiter.onSuccess(isUpToDate)
            }

            appUpdateInfoTask.addOnFailureListener { e ->
                if (e is InstallException) {
                    // An InstallException is reported as up to date, so it does not raise the
                    // issue; other failures make the Single fail.
                    emiter.onSuccess(true)
                } else {
                    emiter.onError(e)
                }
            }
        }
    }
}
