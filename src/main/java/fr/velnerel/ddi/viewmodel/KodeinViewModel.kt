/*
 * Base view model that resolves dependencies through Kodein from the application context and owns
 * one Realm instance and a set of Rx subscriptions, both released when the view model is cleared.
 */
package fr.velnerel.ddi.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel

import fr.velnerel.ddi.DDIApplication

import io.reactivex.disposables.CompositeDisposable
import io.realm.Realm

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI

abstract class KodeinViewModel(application: Application) : AndroidViewModel(application), DIAware {
    override val di: DI by closestDI(context)
    protected val disposables = CompositeDisposable()
    /**
     * Opened at construction; Realm instances are confined to their thread, so queries on it must
     * run there.
     */
    protected val realm: Realm = Realm.getDefaultInstance()

    override fun onCleared() {
        super.onCleared()
        // Subscriptions are disposed before Realm is closed.
        disposables.dispose()
        realm.close()
    }

    protected val context: Context
        get() = getApplication<DDIApplication>().applicationContext
}
