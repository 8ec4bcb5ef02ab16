/*
 * Keeps one BLE client for the whole process and at most one cached connection observable per
 * device ID, so callers share the same link. getConnection follows the adapter state and, when
 * that state allows connecting, switches to the observable built by initConnection. That
 * observable connects, subscribes once to acknowledge notifications and forwards them to
 * DwilenEvents. When it ends, it disposes that subscription and publishes DISCONNECTED. init must
 * run before any other member, because the client is lateinit.
 */
package fr.velnerel.dwilen3bis.core.ble

import android.content.Context

import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice
import com.polidea.rxandroidble2.Timeout
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException

import fr.velnerel.dwilen3bis.core.ble.model.Acknowledge
import fr.velnerel.dwilen3bis.core.event.DwilenEvents
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.core.setupNotificationWithRetry
import fr.velnerel.dwilen3bis.core.status.ConnectionStatus
import fr.velnerel.dwilen3bis.core.utils.ReplayingUnfinalizedShare

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.TimeUnit

object RxBleClientHolder {

    /**
     * Keyed by the device ID given to getConnection; initConnection adds entries, and no code here
     * removes them.
     */
    private val connections: ConcurrentMap<String, Observable<RxBleConnection>> = ConcurrentHashMap()

    lateinit var rxBleClient: RxBleClient

    fun init(context: Context) {
        rxBleClient = RxBleClient.create(context)
    }

    fun getDevice(id: String): RxBleDevice {
        // Check if device is already paired, otherwise get it from its MAC address
        return rxBleClient.bondedDevices.find {
            it.macAddress == id
        } ?: rxBleClient.getBleDevice(id)
    }

    /**
     * Two callers racing here may both build an observable; putIfAbsent keeps the first one, and
     * the other is returned to nobody before anything subscribes to it, so no second connection
     * starts.
     */
    private fun initConnection(id: String): Observable<RxBleConnection> {
        // Get connection if already started. We ensure that only one connection per device is started
        connections[id]?.let {
            return it
        }

        // Holds this connection's acknowledge notification subscription so doFinally can dispose
        // it; it stays null if no connection was emitted.
        var disposable: Disposable? = null

        // Start connection observable
        val connectionObservable = getDevice(id)
            .establishConnection(false, Timeout(10, TimeUnit.SECONDS) )
            .delay(500, TimeUnit.MILLISECONDS)
            .doOnError { throwable ->
                if (throwable is BleDisconnectedException) {
                    // Only disconnections with state 133 are logged, and only at debug level;
                    // other BleDisconnectedExceptions pass on without a log.
                    if (throwable.state == 133) {
                        Logger.d("le dwilen n'a pas été retrouvé pour s'y reconnecter")
                    }
                } else {
                    Logger.e(throwable)
                }
            }
            .doOnNext {
                /**
                 * This is our single called notification subscribe
                 **/

                Logger.d("Started new connection $it")
                disposable = it.setupNotificationWithRetry(
                    DwilenUUID.CONFIG.CHAR_ACK
                ) { byteArray ->
                    Acknowledge.fromByteArray(byteArray)?.let { acknowledge ->
                        Logger.i(acknowledge.message)
                        DwilenEvents.eventGotAcknowledge.accept(acknowledge)
                    }
                }.subscribe({}, { inside ->
                    Logger.e(inside)
                })
            }
            .delay(500, TimeUnit.MILLISECONDS)
            .doFinally {
                // Runs on error, completion or disposal of the connection, so the acknowledge
                // subscription ends together with the link.
                disposable?.dispose()
                Logger.d("Connection closed from root")
                DwilenEvents.connectionStatus.accept(ConnectionStatus.DISCONNECTED)
            }
            .compose(ReplayingUnfinalizedShare.instance())

        // Store connection with ID
        return connections.putIfAbsent(id, connectionObservable) ?: connectionObservable
    }

    fun getConnection(id: String): Observable<RxBleConnection> {
        return rxBleClient.observeStateChanges()
                // Start with the current state, read at subscription time
                .startWith(Observable.fromCallable { rxBleClient.state })
                .switchMap { state ->
                    when (state) {
                        // READY and the two location states lead to the cached connection, and
                        // switchMap drops the previous inner stream on each state change. Any
                        // other state yields never(), which emits nothing and keeps the stream
                        // open until the state changes again.
                        RxBleClient.State.READY,
                        RxBleClient.State.LOCATION_PERMISSION_NOT_GRANTED,
                        RxBleClient.State.LOCATION_SERVICES_NOT_ENABLED -> {
                            initConnection(id)
                        }
                        else -> {
                            Logger.e("Wrong BLE state : ${state.name}")
                            Observable.never()
                        }
                    }
                }
                .doOnNext {
                    Logger.d("returned connection $it")
                }
    }
}
