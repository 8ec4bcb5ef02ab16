/*
 * Streams all notifications, newest activeDate first, as unmanaged copies once the async Realm
 * query has loaded; ReplayingShare shares one query subscription and replays the last list to new
 * subscribers.
 */
package fr.velnerel.ddi.viewmodel

import android.app.Application

import com.jakewharton.rx.ReplayingShare

import fr.velnerel.ddi.model.NotificationDaeron

import io.reactivex.Flowable
import io.realm.Sort

class ViewModelNotification(application: Application) : KodeinViewModel(application) {

    val data: Flowable<MutableList<NotificationDaeron>> = realm
        .where(NotificationDaeron::class.java)
        .sort("activeDate", Sort.DESCENDING)
        .findAllAsync()
        .asFlowable()
        .filter { it.isLoaded && it.isValid }
        .map {
            realm.copyFromRealm(it)
        }
        .compose(ReplayingShare.instance())
}
