/*
 * Reports whether Bluetooth and location are switched on, logging a debug line only when one is
 * off, and turns Bluetooth adapter state broadcasts into an Rx stream of booleans. The stream
 * registers a broadcast receiver on the application context at subscription and unregisters it on
 * dispose, so each subscriber gets its own receiver.
 */
package fr.velnerel.dwilen2.core.datasource

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager

import com.github.florent37.application.provider.getApplication

import fr.velnerel.dwilen2.core.lib.util.Logger
import fr.velnerel.dwilen2.core.utils.AuthorizationUtils

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.MainThreadDisposable

object ConnectivityDataSource {

    private const val TAG = "ConnectivityDataSource"

    internal fun isBluetoothEnabled(): Boolean {
        // A device without a Bluetooth adapter gives null here, which counts as disabled.
        val isEnabled = BluetoothAdapter.getDefaultAdapter()?.isEnabled == true
        if (!isEnabled) {
            Logger.d(TAG, "on a pas de BT")
        }
        return isEnabled
    }

    internal fun isLocationEnabled(): Boolean {
        var isEnabled = true
        // Below Marshmallow the check is skipped and location is reported as enabled.
        if (AuthorizationUtils.isAtLeastMarshmallow) {
            val locationManager = getApplication()?.applicationContext?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // Location counts as off only when both the GPS and network providers are disabled;
            // either one alone is enough for true.
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            ) {
                isEnabled = false
            }
        }
        if (!isEnabled) {
            Logger.d(TAG, "on a pas de location enable")
        }
        return isEnabled
    }

    fun bluetoothStateChangedObservable(): Observable<Boolean> = getApplication()?.applicationContext!!.run {
        val filter = IntentFilter().apply {
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        }

        // Nothing is emitted at subscription; the first value arrives with the next state-change
        // broadcast.
        Observable.create { emitter: ObservableEmitter<Boolean> ->

            val receiver: BroadcastReceiver = object : BroadcastReceiver() {

                override fun onReceive(context: Context, intent: Intent) {
                    val action: String? = intent.action
                    when (action) {
                        BluetoothAdapter.ACTION_STATE_CHANGED -> {
                            // Transitional states map like their targets: TURNING_OFF emits false
                            // like OFF, and TURNING_ON emits true like ON. A missing extra reads
                            // as -1, falls into the empty branch and emits nothing.
                            when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)) {
                                BluetoothAdapter.STATE_OFF, BluetoothAdapter.STATE_TURNING_OFF -> {
                                    emitter.onNext(false)
                                }
                                BluetoothAdapter.STATE_ON, BluetoothAdapter.STATE_TURNING_ON -> {
                                    emitter.onNext(true)
                                }
                                else -> {}
                            }
                        }
                    }
                }
            }

            registerReceiver(receiver, filter)

            // The receiver is unregistered when the subscriber disposes
            emitter.setDisposable(
                object : MainThreadDisposable() {
                    // MainThreadDisposable runs onDispose on the main thread, posting it there
                    // when disposal happens on another thread.
                    override fun onDispose() {
                        unregisterReceiver(receiver)
                    }
                }
            )
        }
    }
}
