/*
 * Gives callers a single entry point for Bluetooth work. Connection state, connection streams,
 * connection checks and pairing are passed straight to the connection service, while scanning
 * comes from the BLE data source. Scanning only runs while the BLE client reports it is ready. An
 * instance can also be fetched from the shared Kodein container.
 */
package fr.velnerel.dwilen4.core.repository

import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.scan.ScanResult

import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.datasources.BleDataSource
import fr.velnerel.dwilen4.core.service.bluetooth.BluetoothConnectionServiceInterface

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.kodein.di.direct
import org.kodein.di.instance

class BluetoothRepository constructor(
    internal val action: BluetoothConnectionServiceInterface,
    private val bleDataSource: BleDataSource
) {
    fun getRemoteDeviceConnectionStateObservable(): Observable<RxBleConnection.RxBleConnectionState> {
        return action.getRemoteDeviceConnectionStateObservable()
    }

    fun getRemoteDeviceConnectionObservable(macAddress: String): Observable<RxBleConnection> {
        return action.getRemoteDeviceConnectionObservable(macAddress)
    }

    fun isRemoteDeviceConnected(macAddress: String): Boolean {
        return action.isRemoteDeviceConnected(macAddress)
    }

    fun pairProcess(macAddress: String): Completable {
        return action.pairProcess(macAddress)
    }

    /**
     * switchMap drops the previous inner stream on each client state change, so a scan runs only
     * while the state is READY and stops when it leaves READY. Results are grouped into one list
     * every 3 seconds, and a window with no results still emits an empty list. Lists are delivered
     * on the computation scheduler.
     */
    fun startScanIfClientReady(): Observable<List<ScanResult>> {
        return bleDataSource.observeBleClientStateChange()
            .switchMap {
                when (it) {
                    RxBleClient.State.READY -> bleDataSource.scanBleDeviceForResult()
                    else -> Observable.empty()
                }
            }
            .buffer(3L, TimeUnit.SECONDS)
            .observeOn(Schedulers.computation())
    }

    companion object {
        /**
         * The instance is resolved from the Kodein container held by Dwilen4Api on every access,
         * and this getter does not cache it.
         */
        internal val bluetoothRepositoryByDI: BluetoothRepository get() {
            return Dwilen4Api.lateInitKodein.direct.instance()
        }
    }
}
