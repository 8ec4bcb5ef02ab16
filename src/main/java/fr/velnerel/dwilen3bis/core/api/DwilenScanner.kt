/*
 * Scans over Bluetooth LE for devices advertising the service UUID held in
 * DwilenUUID.ADVERTISED_UUID. The scan restarts each time the client becomes ready, and it is
 * retried five seconds after any error. The listener variant batches results every two seconds and
 * drops repeated addresses within a batch. It keeps its subscription in the shared field so that
 * stopScan or a later call can cancel it. The observable variant emits each result one at a time,
 * and the caller owns its subscription.
 */
package fr.velnerel.dwilen3bis.core.api

import android.bluetooth.BluetoothDevice
import android.os.ParcelUuid
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.scan.ScanFilter
import com.polidea.rxandroidble2.scan.ScanResult
import com.polidea.rxandroidble2.scan.ScanSettings
import fr.velnerel.dwilen3bis.core.ble.DwilenUUID
import fr.velnerel.dwilen3bis.core.ble.RxBleClientHolder
import fr.velnerel.dwilen3bis.core.log.Logger
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.TimeUnit

/**
 * DwilenScanner
 * This object manage the scan of badge
 *
 *
 */
object DwilenScanner {

    /**
     * Written only by the listener variant of startScan, so the observable variant's scans are
     * never tracked here.
     */
    private var disposable: Disposable? = null

    /**
     * Start the scan and return devices to listener
     * @param listener : the listener called when we found the a new device
     * @return Disposable
     */
    fun startScan(listener: (List<BluetoothDevice>) -> Unit): Disposable {
        val bleClient = RxBleClientHolder.rxBleClient

        // Cancels the previous listener scan before starting a new one, so no earlier listener
        // keeps receiving batches.
        disposable?.dispose()
        // startWith feeds in the current state, so a client that is already ready starts scanning
        // at once instead of waiting for a state change.
        val scanDisposable = bleClient
            .observeStateChanges()
            .startWith(bleClient.state)
            .switchMap { state ->
                when (state) {
                    // switchMap disposes the running scan on each state change, and a non-ready
                    // state maps to an empty stream, so scanning pauses until the state is READY
                    // again.
                    RxBleClient.State.READY -> {
                        bleClient.scanBleDevices(
                            ScanSettings.Builder()
                                .setScanMode(ScanSettings.SCAN_MODE_BALANCED)
                                .build(),
                            ScanFilter.Builder()
                                .setServiceUuid(ParcelUuid(DwilenUUID.ADVERTISED_UUID))
                                .build()
                        )
                    }
                    else -> Observable.empty<ScanResult>()
                }
            }
            .retryWhen { errors ->
                errors.flatMap {
                    Logger.e(it)
                    // Each error is logged and the chain resubscribes after 5 seconds, so scan
                    // failures restart the scan instead of ending it.
                    Observable.timer(5, TimeUnit.SECONDS)
                }
            }
            .buffer(2, TimeUnit.SECONDS)
            .observeOn(Schedulers.computation())
            .map {
                // Keeps the first result per MAC address within one two-second batch; a batch of
                // A, B, A yields A, B. An empty batch still reaches the listener as an empty list.
                val devicesAddresses = HashSet<String>()
                val results = ArrayList<ScanResult>()
                it.forEach { result ->
                    if (devicesAddresses.add(result.bleDevice.macAddress)) {
                        results.add(result)
                    }
                }
                results
            }
            .doOnNext { devices ->
                val deviceNames = devices.map { "${it.bleDevice.name}(${it.bleDevice.macAddress})" }
                Logger.d("Scan: found ${deviceNames.size} device(s)")
                Logger.d(deviceNames.joinToString(", "))
            }
            .subscribe(
                {
                    // Runs on the computation scheduler because of observeOn, not on the caller's
                    // thread.
                    listener(it.map {
                        it.bleDevice.bluetoothDevice
                    })
                },
                {
                    Logger.e(it) // Log you BLE errors here
                }
            )
        disposable = scanDisposable
        return scanDisposable
    }

    /**
     * Start the scan and return devices through an observable
     * @return Observable<BluetoothDevice>
     */
    fun startScan(): Observable<BluetoothDevice> {
        val bleClient = RxBleClientHolder.rxBleClient

        // Emits every advertisement without buffering or deduplication, so one device can appear
        // many times; stopScan does not stop this scan.
        return bleClient
            .observeStateChanges()
            .startWith(bleClient.state)
            .switchMap { state ->
                when (state) {
                    RxBleClient.State.READY -> {
                        bleClient.scanBleDevices(
                            ScanSettings.Builder()
                                .setScanMode(ScanSettings.SCAN_MODE_BALANCED)
                                .build(),
                            ScanFilter.Builder()
                                .setServiceUuid(ParcelUuid(DwilenUUID.ADVERTISED_UUID))
                                .build()
                        )
                    }
                    else -> Observable.empty<ScanResult>()
                }
            }
            .retryWhen { errors ->
                errors.flatMap {
                    Logger.e(it)
                    Observable.timer(5, TimeUnit.SECONDS)
                }
            }
            .observeOn(Schedulers.computation())
            .doOnNext {
                Logger.d("${it.bleDevice.name}(${it.bleDevice.macAddress})")
            }
            .map {
                it.bleDevice.bluetoothDevice
            }
    }

    /**
     * Stop the current scan
     */
    fun stopScan() {
        // Disposes only the scan started by the listener variant.
        disposable?.dispose()
    }
}
