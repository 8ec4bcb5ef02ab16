/*
 * Turns connectivity changes into an RxJava stream of booleans: registering a network callback for
 * Wi-Fi or cellular networks emits true when a network becomes available and false when one is
 * lost. The callback keeps a list of tracked networks, identified by their handles. The callback
 * is unregistered when the subscription is disposed.
 */
package fr.velnerel.dwilen4.core.datasources

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.github.florent37.application.provider.getApplication
import fr.velnerel.dwilen4.core.log.Logger
import io.reactivex.Observable
import io.reactivex.android.MainThreadDisposable

object ConnectivityDataSource {
    internal fun internetConnectionAvailabilityObservable(): Observable<Boolean> {

        // The cast fails if no application or system service is available, so the call throws
        // before any Observable is built.
        val connectivityManager =
            getApplication()?.applicationContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Created outside create, so every subscription to one returned Observable shares this
        // list.
        val activeNetworks = mutableListOf<Network>()
        return Observable.create<Boolean> { emitter ->

            val networkCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onLost(network: Network) {
                    super.onLost(network)
                    Logger.d("Connectivity onLost")
                    // Networks are matched by handle rather than by object identity, so a
                    // different Network instance for the same network still removes the tracked
                    // entry.
                    activeNetworks.removeAll { it.networkHandle == network.networkHandle }
                    // False is emitted on every loss, including the loss of the last tracked
                    // network.
                    if (activeNetworks.isNotEmpty()) {
                        // We still have active connection to notify
                        // but we know at less one network is lost
                        emitter.onNext(false)
                    } else {
                        emitter.onNext(false)
                    }
                }

                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    // Deduplicates by handle: if network A is reported available twice, the list
                    // holds one entry, but true is emitted both times.
                    val count = activeNetworks.count { it.networkHandle == network.networkHandle }
                    if (count == 0) {
                        activeNetworks.add(network)
                    }
                    if (activeNetworks.isNotEmpty()) {
                        emitter.onNext(true)
                    }
                    Logger.d("Connectivity onAvailable")
                }
            }

            // With two transport types the request matches a network that has either of them.
            connectivityManager.registerNetworkCallback(
                NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    .build(),
                networkCallback
            )

            // MainThreadDisposable runs onDispose on the main thread, so unregistering happens
            // there whatever thread disposes.
            emitter.setDisposable(object : MainThreadDisposable() {
                override fun onDispose() {
                    connectivityManager.unregisterNetworkCallback(networkCallback)
                }
            })
        }
    }
}
