/*
 * Turns the repository's monitoring stream into LiveData for a charging screen. Two streams are
 * built from the repository's monitoringDataObservable: one maps each item to a USB-plugged flag
 * and the other to a battery level. Each stream also posts its own value to a LiveData.
 * initBatteryDataObservable merges the two into a ChargingState, and nothing flows until it is
 * called. Its subscription goes into the CompositeDisposable, which the owner clears or disposes.
 */
package fr.velnerel.dwilen4.ui.feature.chargeDwilen

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.device.MonitoringData.BatteryLevel
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.repository.DwilenRepository

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import org.kodein.di.direct
import org.kodein.di.instance

class ActivityChargingDwilenViewModel : ViewModel() {

    private val dwilenIsPluggedLiveData = MutableLiveData<Boolean>()
    private val dwilenBatteryLevelData = MutableLiveData<BatteryLevel>()
    private val chargingState = MutableLiveData<ChargingState>()

    private val disposable = CompositeDisposable() // represents a disposable resource that can hold other disposables.

    fun getDisposable(): CompositeDisposable = disposable

    /**
     * Initilisation de l'observable qui recoit les data de Wilen
     */
    fun initBatteryDataObservable() {
        // combineLatest emits only after both sources have emitted once, then again on each new
        // value from either, using the latest pair; for example true with MEDIUM posts
        // ChargingStateBatteryLevelOk(true).
        Observable.combineLatest(
            getUsbConnectedStatus(),
            getDeviceBatteryLevelStatus(),
            { isPlugged, batteryLevel ->
                when (batteryLevel) {
                    // UNKNOWN, VERY_LOW and LOW count as not OK, MEDIUM and HIGH as OK, and
                    // isPlugged becomes isInCharge.
                    BatteryLevel.UNKNOWN -> {
                        chargingState.postValue(ChargingState.ChargingStateBatteryLevelNok(isPlugged))
                    }

                    BatteryLevel.VERY_LOW -> {
                        chargingState.postValue(ChargingState.ChargingStateBatteryLevelNok(isPlugged))
                    }

                    BatteryLevel.LOW -> {
                        chargingState.postValue(ChargingState.ChargingStateBatteryLevelNok(isPlugged))
                    }

                    BatteryLevel.MEDIUM -> {
                        chargingState.postValue(ChargingState.ChargingStateBatteryLevelOk(isPlugged))
                    }

                    BatteryLevel.HIGH -> {
                        chargingState.postValue(ChargingState.ChargingStateBatteryLevelOk(isPlugged))
                    }
                    else -> {}
                }
            }
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { e -> Logger.d("error cause $e") })
            .addTo(disposable)
    }

    private fun getUsbConnectedStatus(): Observable<Boolean> {
        // The repository is resolved from the Kodein container each time this is called.
        return Dwilen4Api.lateInitKodein.direct.instance<DwilenRepository>()
            .monitoringDataObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // An empty Optional or a null state both give false, so missing data reads as
                // unplugged.
                if (it.isPresent) {
                    it.get().state?.usb ?: false
                } else {
                    false
                }
            }.map {
                // Posts each value to its LiveData, then passes it on unchanged to the combiner.
                dwilenIsPluggedLiveData.postValue(it)
                it
            }
            .toObservable()
    }

    /**
     * Retourne le niveau de batterie de Wilen.
     */
    private fun getDeviceBatteryLevelStatus(): Observable<BatteryLevel> {
        return Dwilen4Api.lateInitKodein.direct.instance<DwilenRepository>()
            .monitoringDataObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // Missing data becomes UNKNOWN, which the combiner treats as not OK.
                if (it.isPresent) {
                    it.get().battLevel
                } else BatteryLevel.UNKNOWN
            }.map {

                dwilenBatteryLevelData.postValue(it)
                it
            }
            .toObservable()
    }

    fun getDwilenIsPluggedLiveData(): MutableLiveData<Boolean> = dwilenIsPluggedLiveData

    fun getDwilenBatteryLevelLiveData(): MutableLiveData<BatteryLevel> = dwilenBatteryLevelData

    fun getChargingState(): MutableLiveData<ChargingState> = chargingState

    fun clearDisposable() {
        // clear disposes the current subscription but leaves the container usable, so
        // initBatteryDataObservable can subscribe again.
        disposable.clear()
    }

    fun disposeDisposable() {
        // After dispose, anything added later to the container is disposed at once.
        disposable.dispose()
    }
}
