/*
 * Contract for exposing a BLE device's connection and its state as streams, with a synchronous
 * connected check and a pairing step run as a Completable.
 */
package fr.velnerel.dwilen4.core.service.bluetooth

import com.polidea.rxandroidble2.RxBleConnection
import io.reactivex.Completable
import io.reactivex.Observable

interface BluetoothConnectionServiceInterface {

    fun getRemoteDeviceConnectionStateObservable(): Observable<RxBleConnection.RxBleConnectionState>

    fun getRemoteDeviceConnectionObservable(macAddress: String): Observable<RxBleConnection>
    fun isRemoteDeviceConnected(macAddress: String): Boolean
    fun pairProcess(macAddress: String): Completable
}
