/*
 * Base Android view model that gets its dependencies through Kodein from the application context.
 * Each instance opens a default Realm and keeps a CompositeDisposable for subclass subscriptions,
 * and both are released when the view model is cleared.
 */
package fr.velnerel.dwilen2.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import fr.velnerel.dwilen2.ui.utils.IPreferencesUtils
import io.reactivex.disposables.CompositeDisposable
import io.realm.Realm
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

abstract class AbstractViewModel(
    application: Application,
) : AndroidViewModel(application),
    DIAware {
    override val di: DI by closestDI(application.applicationContext)
    protected val prefUtils: IPreferencesUtils by instance()

    protected var disposables: CompositeDisposable = CompositeDisposable()
    protected val realm: Realm = Realm.getDefaultInstance()

    override fun onCleared() {
        super.onCleared()
        // Subscriptions are disposed before the Realm closes, so pending callbacks stop first.
        disposables.clear()
        realm.close()
    }
}
