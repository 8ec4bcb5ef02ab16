/*
 * Turns the repository's monitoring stream into LiveData for a charging screen. One pipeline reads
 * the USB plug flag and another maps each update to a battery level; initBatteryDataObservable
 * joins them with combineLatest into a ChargingState. Both pipelines also post their own values to
 * separate LiveData as a side effect. All subscriptions go into one CompositeDisposable, so
 * nothing is posted until initBatteryDataObservable runs, and clearDisposable or disposeDisposable
 * ends them.
 */
package fr.velnerel.dwilen3.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.device.MonitoringData
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.repository.DwilenRepository

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class ActivityChargingDwilenViewModel : ViewModel() {

    val dwilenIsPluggedLiveData = MutableLiveData<Boolean>()
    val dwilenBatteryLevelLiveData = MutableLiveData<MonitoringData.BatteryLevel>()
    val chargingState = MutableLiveData<ChargingState>()
    val disposable = CompositeDisposable()


    fun initBatteryDataObservable() {
        // combineLatest waits until both sources have emitted once, then reruns the mapping on
        // each new value from either; for example, plugged true with VERY_LOW posts
        // ChargingStateBatteryLevelNok(true), while MEDIUM or HIGH give the Ok variant.
        Observable.combineLatest(
            getUsbConnectedStatus(), getDeviceBatteryLevelStatus(),
            BiFunction { isPlugged: Boolean, batteryLevel: MonitoringData.BatteryLevel ->
                when (batteryLevel) {
                    MonitoringData.BatteryLevel.UNKNOWN -> chargingState.postValue(ChargingState.ChargingStateBatteryLevelNok(isPlugged))
                    MonitoringData.BatteryLevel.LOW -> chargingState.postValue(ChargingState.ChargingStateBatteryLevelNok(isPlugged))
                    MonitoringData.BatteryLevel.MEDIUM -> chargingState.postValue(ChargingState.ChargingStateBatteryLevelOk(isPlugged) )
                    MonitoringData.BatteryLevel.VERY_LOW -> chargingState.postValue(ChargingState.ChargingStateBatteryLevelNok(isPlugged))
                    MonitoringData.BatteryLevel.HIGH ->chargingState.postValue(ChargingState.ChargingStateBatteryLevelOk(isPlugged))
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

            }, { err ->
                Logger.d("error cause $err")
            })
            .addTo(disposable)
    }


    private fun getUsbConnectedStatus() : Observable<Boolean>{
        return Dwilen3Api.Injection.instance<DwilenRepository>()
            .monitoringDataObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // An empty Optional, a null state or a null usb flag all count as unplugged.
                if (it.isPresent) it.get().state?.usb ?: false else false
            }
            .map {
                dwilenIsPluggedLiveData.postValue(it)
                it
            }
            .toObservable()
    }

    private fun getDeviceBatteryLevelStatus() : Observable<MonitoringData.BatteryLevel>{
        return Dwilen3Api.Injection.instance<DwilenRepository>()
            .monitoringDataObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // The battery level is currently fixed, whatever the monitoring data
                MonitoringData.BatteryLevel.VERY_LOW

            }
            .map {
                dwilenBatteryLevelLiveData.postValue(it)
                it
            }
            .toObservable()
    }


    /**
     * clear disposes the current subscriptions but keeps the container usable, so
     * initBatteryDataObservable can be called again afterwards.
     */
    fun clearDisposable(){
        disposable.clear()
    }

    /**
     * After dispose, any subscription later added to this container is disposed at once, so a
     * later initBatteryDataObservable call would stop immediately.
     */
    fun disposeDisposable(){
        disposable.dispose()
    }
}
