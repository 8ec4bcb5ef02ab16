/*
 * Feeds the settings screen two LiveData values from Realm, both started in init: the stored
 * panel's description and the count of vehicles from VehicleInfo.queryAllWithData. Each query runs
 * async, skips results until they are loaded and valid, and posts again on every update.
 */
package fr.velnerel.ddi.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import fr.velnerel.ddi.model.realm.VehicleInfo
import fr.velnerel.ddi.model.realm.panel.PanelDescription
import fr.velnerel.ddi.utils.IPreferencesUtils

import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import org.kodein.di.instance

class ViewModelSettings(application: Application) : KodeinViewModel(application) {

    private val prefUtils: IPreferencesUtils by instance()

    val changePanelData = MutableLiveData<PanelDescription>()
    val validVehicleData = MutableLiveData<Int>()

    val disposable = CompositeDisposable()

    init {
        getPanelData()
        validVehicleData()
    }

    private fun getPanelData() {
        // A null or blank panelId yields an empty Flowable, so changePanelData never receives a
        // value.
        val observable = if (!prefUtils.panelId.isNullOrBlank()) {
            realm.where(PanelDescription::class.java)
                .equalTo("panelId", prefUtils.panelId)
                .findAllAsync()
                .asFlowable()
                .filter { it.isLoaded && it.isValid }
        } else {
            Flowable.empty()
        }

        observable.subscribe {
            // Only the first matching panel is posted, and an empty result posts nothing.
            it.firstOrNull()?.let { vehicleData ->
                changePanelData.postValue(vehicleData)
            }
        }.addTo(disposables)
    }

    private fun validVehicleData() {
        VehicleInfo.queryAllWithData(realm)
            .findAllAsync()
            .asFlowable()
            .filter { it.isLoaded && it.isValid }
            .map {
                it.size
            }
            .subscribe {
                // Zero is posted when no vehicle matches.
                validVehicleData.postValue(it)
            }.addTo(disposables)
    }

    fun clearDisposables() {
        disposable.clear()
    }
}
