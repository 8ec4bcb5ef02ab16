/*
 * Exposes every vehicle info that has data, sorted by brand then model, as a shared stream queried
 * asynchronously on the view model's Realm.
 */
package fr.velnerel.ddi.viewmodel

import android.app.Application

import com.jakewharton.rx.ReplayingShare

import fr.velnerel.ddi.model.realm.VehicleInfo

import io.reactivex.Flowable
import io.realm.RealmResults
import io.realm.Sort

class ViewModelChangeCar(application: Application) : KodeinViewModel(application) {

    val data: Flowable<RealmResults<VehicleInfo>> = VehicleInfo.Companion.queryAllWithData(realm)
        .sort("brand", Sort.ASCENDING, "model", Sort.ASCENDING)
        .findAllAsync()
        .asFlowable()
        .filter { it.isLoaded && it.isValid }
        .compose(ReplayingShare.instance())

}
