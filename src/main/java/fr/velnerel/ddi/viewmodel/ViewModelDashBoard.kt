/*
 * Keeps a LiveData flag in step with whether Bluetooth is on. The constructor sets it to false,
 * then subscribes to adapter state changes. On subscription the flag is read from the default
 * adapter's current state, and later STATE_ON and STATE_OFF events overwrite it. The subscription
 * is held in a private CompositeDisposable that onCleared releases.
 */
package fr.velnerel.ddi.viewmodel

import android.bluetooth.BluetoothAdapter
import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.polidea.rxandroidble2.RxBleAdapterStateObservable

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class ViewModelDashBoard(poContext: Context) : ViewModel() {

    // App layer Data
    val hasBluetoothActivated = MutableLiveData<Boolean>()

    private val mCompositeDisposable = CompositeDisposable()

    init {
        hasBluetoothActivated.value = false
        observeBluetoothAdpaterChanges(poContext)
    }

    /****************************************************
     * Handle bluetooth state observer
     */

    private fun observeBluetoothAdpaterChanges(context: Context) {
        RxBleAdapterStateObservable(context)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .doOnSubscribe {
                // Seeds the flag from the adapter's present state, so it is correct before any
                // change event arrives.
                hasBluetoothActivated.value = BluetoothAdapter.getDefaultAdapter().isEnabled
            }
            .subscribe(
                { state ->
                    if (state == RxBleAdapterStateObservable.BleAdapterState.STATE_ON) {
                        // Only STATE_ON and STATE_OFF change the flag; intermediate states leave
                        // the last value as it was.
                        hasBluetoothActivated.value = true
                    } else if (state == RxBleAdapterStateObservable.BleAdapterState.STATE_OFF) {
                        hasBluetoothActivated.value = false
                    }
                }, { erreur ->
                    Timber.e("erreur = $erreur")
                }
            ).addTo(mCompositeDisposable)
    }

    override fun onCleared() {
        // Stops the adapter-state subscription so it no longer writes to the LiveData once the
        // view model is cleared.
        mCompositeDisposable.dispose()
        super.onCleared()
    }
}
