/*
 * Decides whether the device battery is good enough, treating a low battery as acceptable while it
 * is on USB power. Monitoring samples from the repository are reduced to a boolean on a
 * computation thread, deduplicated, timestamped in preferences and pushed into a relay that starts
 * empty. The isOk accessors read that relay. resolve shows the charging screen and returns a
 * completable that finishes only when finishResolve is called.
 */
package fr.velnerel.dwilen4.core.diagnostic.issues

import android.content.Context
import android.content.Intent

import com.jakewharton.rxrelay2.BehaviorRelay

import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.datasources.PreferencesDataSource
import fr.velnerel.dwilen4.core.device.MonitoringData
import fr.velnerel.dwilen4.core.filterEmptyOptional
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.repository.DwilenRepository
import fr.velnerel.dwilen4.core.utils.Optional
import fr.velnerel.dwilen4.ui.feature.chargeDwilen.ActivityChargingDwilen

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
    private var resolveCompletableEmiter: CompletableEmitter? = null
    /**
     * With the empty default, isOk returns null and isOkObs stays silent until the first
     * monitoring sample has been mapped.
     */
    private val isOkRelay: BehaviorRelay<Optional<Boolean>> = BehaviorRelay.createDefault(Optional.empty<Boolean>())

    private val disposables = CompositeDisposable()

    override fun isOkObsOpt(): Flowable<Optional<Boolean>> = isOkRelay.toFlowable(BackpressureStrategy.LATEST)
    override fun isOkObs(): Flowable<Boolean> = isOkRelay.filterEmptyOptional().toFlowable(BackpressureStrategy.LATEST)
    override fun isOk(): Boolean? = if (isOkRelay.value?.isPresent == true) isOkRelay.value?.get() else null

    init {
        // Samples without data are dropped. A sample maps to false only when the level is VERY_LOW
        // or LOW and usb is not true: LOW with usb true gives true, LOW with usb null gives false,
        // and any other level gives true. The change timestamp is saved for the first value and on
        // each flip.
        Dwilen4Api.lateInitKodein
            .direct
            .instance<DwilenRepository>()
            .monitoringDataObservable
            .observeOn(Schedulers.computation())
            .filter { it.isPresent }
            .map { it.get() }
            .map {
                (it.battLevel != MonitoringData.BatteryLevel.VERY_LOW && it.battLevel != MonitoringData.BatteryLevel.LOW) || it.state?.usb == true
            }
            .distinctUntilChanged()
            .subscribe(
                { dwilenBatterySuffisantOuCharging ->
                    Dwilen4Api.Injection.instance<PreferencesDataSource>()
                        .put(Date().time, PreferencesDataSource.Key.Diagnostic_Dwilen_Battery_Change_Datetime)
                    Logger.i("DwilenBatteryIssue => Batterie du dwilen: $dwilenBatterySuffisantOuCharging")
                    isOkRelay.accept(Optional.of(dwilenBatterySuffisantOuCharging))
                }, { er ->
                    Logger.e(er, "❌ DwilenBatteryIssue => Erreur")
                }
            )
            .addTo(disposables)
    }

    override fun resolve(context: Context?): Completable {
        // A known true result completes immediately. An unknown (null) or false result launches
        // the charging screen.
        return if (isOk() == true) {
            Completable.complete()
        } else {
            Completable.create {
                // The emitter is saved at subscription time, and a later subscription overwrites
                // it.
                resolveCompletableEmiter = it
            }.doOnSubscribe {
                if (context != null) {
                    context.startActivity(Intent(context, ActivityChargingDwilen::class.java))
                } else {
                    val context = Dwilen4Api.Injection.instance<Context>()
                    val intent = Intent(context, ActivityChargingDwilen::class.java)
                    // This flag is required because the injected context used here is not an
                    // activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                }
            }
        }
    }

    /**
     * Completes any pending resolve and clears the emitter, so further calls do nothing until
     * resolve is subscribed again.
     */
    override fun finishResolve() {
        resolveCompletableEmiter?.onComplete()
        resolveCompletableEmiter = null
    }
}
