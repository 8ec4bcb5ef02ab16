/*
 * Tracks whether the Dwilen battery is acceptable, based on repository monitoring data, and offers
 * a charging screen as the fix. On construction it subscribes to monitoring samples and reduces
 * each present sample to a boolean. On every change it writes the change time to preferences and
 * pushes the value into a relay that the three status methods read. Until the first sample the
 * relay holds an empty Optional. resolve returns a Completable that opens the screen on
 * subscription and completes only when finishResolve runs afterwards.
 */
package fr.velnerel.dwilen3.core.diagnostic.issues

import android.content.Context
import android.content.Intent

import com.jakewharton.rxrelay2.BehaviorRelay

import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.datasource.PreferencesDataSource
import fr.velnerel.dwilen3.core.device.MonitoringData
import fr.velnerel.dwilen3.core.filterEmptyOptional
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.repository.DwilenRepository
import fr.velnerel.dwilen3.core.utils.Optional
import fr.velnerel.dwilen3.ui.activity.ActivityChargingDwilen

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

class DwilenBatteryIssue : DiagnosticIssue {

    private val disposables = CompositeDisposable()

    /**
     * Set inside the resolve Completable; it holds only the latest subscriber's emitter and is
     * cleared by finishResolve.
     */
    private var resolveCompletableEmitter: CompletableEmitter? = null

    private val isOkRelay: BehaviorRelay<Optional<Boolean>> = BehaviorRelay.createDefault(Optional.empty())

    init {
        // Runs on the computation scheduler and skips empty samples. distinctUntilChanged means
        // preferences are written only when the result flips.
        Dwilen3Api
            .lateInitKodein
            .direct
            .instance<DwilenRepository>()
            .monitoringDataObservable
            .observeOn(Schedulers.computation())
            .filter { it.isPresent }
            .map { it.get() }
            .map {
                // The battery is not OK only when the level is LOW or VERY_LOW and USB is not
                // confirmed. LOW with usb true gives true, LOW with a null state gives false, and
                // any other level gives true.
                !(
                        (it.battLevel == MonitoringData.BatteryLevel.VERY_LOW
                                || it.battLevel == MonitoringData.BatteryLevel.LOW)
                                && it.state?.usb != true
                        )
            }
            .distinctUntilChanged()
            .subscribe({ batteryOk ->
                Dwilen3Api
                    .lateInitKodein
                    .direct
                    .instance<PreferencesDataSource>()
                    .put(
                        Date().time, PreferencesDataSource.Key.Diagnostic_Dwilen_Battery_Change_Datetime
                    )

                Logger.i("DwilenBatteryIssue => Batterie du dwilen: $batteryOk")
                isOkRelay.accept(Optional.of(batteryOk))
            }, {
                // The error is logged and ends the subscription, leaving the relay at its last
                // value.
                Logger.e(it, "❌ DwilenBatteryIssue => Erreur")
            })
            .addTo(disposables)
    }

    /**
     * Delegates to the interface default, which does nothing.
     */
    override fun forceRefresh() {
        super.forceRefresh()
    }

    override fun isOkObsOpt(): Flowable<Optional<Boolean>> {
        return isOkRelay.toFlowable(BackpressureStrategy.LATEST)
    }

    /**
     * Drops empty Optionals, so subscribers see only known states. LATEST keeps the newest value
     * under backpressure.
     */
    override fun isOkObs(): Flowable<Boolean> {
        return isOkRelay
            .filterEmptyOptional()
            .toFlowable(BackpressureStrategy.LATEST)
    }

    /**
     * Returns null until a sample arrives, then the last computed value.
     */
    override fun isOk(): Boolean? {
        return if (isOkRelay.value?.isPresent == true) isOkRelay.value?.get()
        else null
    }

    /**
     * When the battery is already OK, this completes immediately and no screen opens.
     */
    override fun resolve(context: Context?): Completable {
        val resolveCompletable =
            if (isOk() == true) Completable.complete()
            else {
                // Stays pending until finishResolve. A new subscription overwrites the stored
                // emitter.
                Completable.create {
                    resolveCompletableEmitter = it
                }.doOnSubscribe {
                    // The screen opens on each subscription, not when resolve is called.
                    if (context != null) {
                        context.startActivity(Intent(context, ActivityChargingDwilen::class.java))
                    } else {
                        // No caller context: start from the injected context in a new task
                        val appContext = Dwilen3Api.lateInitKodein.direct.instance<Context>()
                        val intent = Intent(appContext, ActivityChargingDwilen::class.java)
                        // Needed because an activity started from outside an Activity context must
                        // run in a new task.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        appContext.startActivity(intent)
                    }
                }
            }
        return resolveCompletable
    }

    override fun finishResolve() {
        // A call made before subscription finds null and does nothing, so a later subscriber stays
        // pending.
        resolveCompletableEmitter?.onComplete()
        resolveCompletableEmitter = null
    }
}
