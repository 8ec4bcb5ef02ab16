/*
 * Turns the connectivity data source's internet-availability stream into LiveData. init subscribes
 * and posts each value, and disposeVM ends the subscription. Each call to init adds another
 * subscription, and after disposeVM any new one is disposed immediately.
 */
package fr.velnerel.dwilen3.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import fr.velnerel.dwilen3.core.datasource.ConnectivityDataSource
import fr.velnerel.dwilen3.core.log.Logger
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class FragmentEnableInternetViewModel : ViewModel() {

    // Vars
    internal val internetConnectionLiveData = MutableLiveData<Boolean>()
    private val vmDisposable = CompositeDisposable()

    // Methods
    fun init() {
        observeInternetConnection()
    }

    private fun observeInternetConnection() {
        ConnectivityDataSource.internetConnectionAvailabilityObservable().subscribe({
            // postValue allows this to be emitted from any thread.
            internetConnectionLiveData.postValue(it)
        }, {
            Logger.d("Error cause $it")
        }).addTo(vmDisposable)

    }

    fun disposeVM() {
        vmDisposable.dispose()
    }
}
