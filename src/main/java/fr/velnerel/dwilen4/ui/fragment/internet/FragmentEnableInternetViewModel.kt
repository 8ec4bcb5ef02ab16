/*
 * Bridges ConnectivityDataSource's availability stream to a LiveData that the fragment observes;
 * init starts the subscription and disposeVM ends it.
 */
package fr.velnerel.dwilen4.ui.fragment.internet

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import fr.velnerel.dwilen4.core.datasources.ConnectivityDataSource
import fr.velnerel.dwilen4.core.log.Logger

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class FragmentEnableInternetViewModel : ViewModel() {

    private val vmDisposable = CompositeDisposable()

    internal val internetConnectionLiveData = MutableLiveData<Boolean>()

    fun init() {
        observeInternetConnection()
    }

    private fun observeInternetConnection() {
        ConnectivityDataSource.internetConnectionAvailabilityObservable()
            .subscribe({
                // postValue hands each value to the main thread, so the stream may emit on any
                // thread; if several values are posted before delivery, only the last is
                // delivered.
                internetConnectionLiveData.postValue(it)
            }, {
                // After an error is logged the stream is finished, and the LiveData keeps its last
                // value.
                Logger.d("Error cause $it")
            }).addTo(vmDisposable)
    }

    fun disposeVM() {
        vmDisposable.dispose()
    }
}
