/*
 * Turns Android network callbacks into an RxJava stream of internet availability. Each
 * subscription registers a callback for Wi-Fi or cellular networks and tracks the handles of the
 * networks that are currently up. It emits true when a network appears and false only once the
 * last one is lost. Disposing the subscription unregisters that callback.
 */
package fr.velnerel.dwilen3.core.datasource

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import com.github.florent37.application.provider.application

import fr.velnerel.dwilen3.core.log.Logger

import io.reactivex.Observable
import io.reactivex.android.MainThreadDisposable

object ConnectivityDataSource {

    @Suppress("NewApi")
    internal fun internetConnectionAvailabilityObservable(): Observable<Boolean> =
        (application?.applicationContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).run {
            // Created once per call, so every subscriber of the returned Observable shares this
            // list; networks are matched by handle rather than by object.
            val activeNetworks = mutableListOf<Network>()

            Observable.create<Boolean> { emitter ->
                val networkCallback = object : ConnectivityManager.NetworkCallback() {
                    override fun onLost(network: Network) {
                        super.onLost(network)
                        Logger.d("Connectivity onLost")
                        activeNetworks.removeAll { it.networkHandle == network.networkHandle }

                        // With Wi-Fi and cellular both up, losing Wi-Fi leaves one entry and emits
                        // nothing; losing cellular then empties the list and emits false.
                        if (activeNetworks.isEmpty()) {
                            emitter.onNext(false)
                        }
                    }

                    override fun onAvailable(network: Network) {
                        super.onAvailable(network)
                        if (activeNetworks.none { it.networkHandle == network.networkHandle }) {
                            activeNetworks.add(network)
                        }
                        // Always true after the add above, so every onAvailable emits true, even a
                        // repeat for a network already tracked.
                        if (activeNetworks.isNotEmpty()) {
                            emitter.onNext(true)
                        }
                        Logger.d("Connectivity onAvailable")
                    }
                }
                // A request with two transport types matches networks that have either one.
                registerNetworkCallback(
                    NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                        .build(), networkCallback
                )
                // MainThreadDisposable runs onDispose once, on the main thread, whatever thread
                // disposes the subscription.
                emitter.setDisposable(object : MainThreadDisposable() {
                    override fun onDispose() {
                        unregisterNetworkCallback(networkCallback)
                    }

                })
            }

        }
}
