/*
 * Scans over BLE with RxAndroidBle for devices that advertise DwilenUUID.ADVERTISED_UUID, and
 * offers two ways to consume the results. The callback form keeps its subscription in the shared
 * disposable field and disposes any earlier one before it starts. It collects results into
 * two-second batches, drops duplicate MAC addresses and passes each batch to the listener as a
 * list of BluetoothDevice. stopScan disposes that same field. The Observable form returns a stream
 * of single devices that the caller subscribes to and must dispose itself. Both forms scan only
 * while the client state is READY, and they resubscribe five seconds after each error.
 */
package fr.velnerel.dwilen3.core.api

import android.bluetooth.BluetoothDevice
import android.os.ParcelUuid
import com.github.florent37.application.provider.application
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.scan.ScanFilter
import com.polidea.rxandroidble2.scan.ScanResult
import com.polidea.rxandroidble2.scan.ScanSettings
import fr.velnerel.dwilen3.core.ble.DwilenUUID
import fr.velnerel.dwilen3.core.log.Logger
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

object DwilenScanner {

    /**
     * Holds only the subscription made by the callback form of startScan. It stays uninitialized
     * until the first such call, so every use checks isInitialized first.
     */
    private lateinit var disposable: Disposable

    fun startScan(listener: (List<BluetoothDevice>) -> Unit): Disposable {
        // Throws IllegalArgumentException if the application context is not available yet.
        val poContext = requireNotNull(application?.applicationContext)
        val loRxBleClient = RxBleClient.create(poContext)

        // Disposing the previous subscription here keeps at most one callback scan running, so a
        // new call replaces the earlier listener.
        if (::disposable.isInitialized) {
            disposable.dispose()
        }
        disposable = loRxBleClient.observeStateChanges()
            .startWith(loRxBleClient.state) // Start with the current state, then follow its changes
            .switchMap { state ->
                when (state) {
                    // switchMap cancels the running scan when the state leaves READY and starts a
                    // fresh scan when it comes back.
                    RxBleClient.State.READY -> loRxBleClient.scanBleDevices(
                        ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_BALANCED).build(),
                        ScanFilter.Builder().setServiceUuid(ParcelUuid(DwilenUUID.ADVERTISED_UUID)).build()
                    )
                    // Emit nothing while BLE is not ready
                    else -> Observable.empty()
                }
            }
            .retryWhen { errors ->
                errors.flatMap { error ->
                    Logger.e(error)
                    // Each error that reaches this point is logged, and the chain above is
                    // resubscribed after five seconds, so those errors never reach the subscriber.
                    Observable.timer(5, TimeUnit.SECONDS) // retry
                }
            }
            // group and distinct
            .buffer(2, TimeUnit.SECONDS)
            .observeOn(Schedulers.computation())
            .map { listResult ->
                val seen = HashSet<String>()
                val uniqueList: MutableList<ScanResult> = mutableListOf()
                // Only the first result per MAC address is kept. For example, a batch of A, B, A
                // gives a list of A and B. A batch with no results gives an empty list.
                listResult.forEach { item ->
                    if (seen.add(item.bleDevice.macAddress)) {
                        uniqueList.add(item)
                    }
                }
                return@map uniqueList
            }
            .doOnNext { listDevice ->
                Logger.d("Scan: found ${listDevice.size} device(s)")
                Logger.d(listDevice.joinToString { device ->
                    "${device.bleDevice.name}(${device.bleDevice.macAddress})"
                })
            }
            .subscribe({ list ->
                listener(list.map { result -> result.bleDevice.bluetoothDevice })
            }, { throwable ->
                Logger.e(throwable)
            })
        // The subscription is also returned so the caller can cancel it. Disposing it again from
        // stopScan has no further effect.
        return disposable
    }

    /**
     * Nothing scans until a caller subscribes, and each subscriber gets its own scan. Results are
     * neither buffered nor deduplicated, and stopScan does not stop this stream.
     */
    fun startScan(): Observable<BluetoothDevice> {
        val poContext = requireNotNull(application?.applicationContext)
        val loRxBleClient = RxBleClient.create(poContext)

        return loRxBleClient.observeStateChanges()
            .startWith(loRxBleClient.state) // Start with the current state, then follow its changes
            .switchMap { state ->
                when (state) {
                    RxBleClient.State.READY -> loRxBleClient.scanBleDevices(
                        ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_BALANCED).build(),
                        ScanFilter.Builder().setServiceUuid(ParcelUuid(DwilenUUID.ADVERTISED_UUID)).build()
                    )
                    // Emit nothing while BLE is not ready
                    else -> Observable.empty()
                }
            }
            .retryWhen { errors ->
                errors.flatMap { error ->
                    Logger.e(error)
                    // Uses the same rule as the callback form: log the error, then resubscribe
                    // after five seconds.
                    Observable.timer(5, TimeUnit.SECONDS) // retry
                }
            }
            .observeOn(Schedulers.computation())
            .doOnNext { result ->
                Logger.d("${result.bleDevice.name}(${result.bleDevice.macAddress})")
            }
            .map { it.bleDevice.bluetoothDevice }
    }

    /**
     * Affects only the scan started with a listener. Does nothing if that form of startScan was
     * never called.
     */
    fun stopScan() {
        if (::disposable.isInitialized) {
            disposable.dispose()
        }
    }
}
