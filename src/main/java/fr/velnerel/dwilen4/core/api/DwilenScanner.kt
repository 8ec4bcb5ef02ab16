package fr.velnerel.dwilen4.core.api

import android.bluetooth.BluetoothDevice
import com.polidea.rxandroidble2.scan.ScanResult
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.repository.BluetoothRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Object utilisé pour lancer un scan sur la liste des `BluetoothDevice`s.
 */
object DwilenScanner {

    /*
        PRIVATE
     */
    private var startScanDisposable: Disposable? = null
    private val scanRssiDisposable = CompositeDisposable()

    /*
        PUBLIC
     */
    /**
     * Lancer un scan Blueooth. Le callback sera lancé plusieurs fois lors du scan et renvoi une liste des devices trouvés.
     *
     * Pour stopper le scan, utilisé la méthode [stopBluetoothDeviceScan]. En cas d'erreur, le scan est relancé 5 secondes plus tard.
     *
     * @param listener liste de `BluetoothDevice` trouvé.
     *
     * @return le `Disposable` du scan lancé
     */
    fun startScan(listener: (bluetoothDeviceList: List<BluetoothDevice>) -> Unit): Disposable {
        // Disposing the previous scan first keeps only one scan subscription alive, so a second
        // call replaces the earlier listener instead of adding one.
        startScanDisposable?.dispose()
        startScanDisposable = BluetoothRepository.bluetoothRepositoryByDI.startScanIfClientReady()
            .retryWhen { errors ->
                errors.flatMap { e ->
                    Logger.e(e)
                    // Each error from the scan source is logged and the scan resubscribes 5
                    // seconds later, with no retry limit. Errors raised further down go to the
                    // error callback and end the scan.
                    Observable.timer(5, TimeUnit.SECONDS) // Retry 5 seconds after an error
                }
            }
            .map { scanResultList: List<ScanResult> ->
                LinkedHashSet<String>().let { macSet ->
                    // remove duplicate devices on mac address
                    ArrayList<ScanResult>().apply {
                        // Keeps the first result for each MAC address in scan order, e.g. [A, B,
                        // A] gives [A, B].
                        scanResultList.forEach { scanResult ->
                            if (macSet.add(scanResult.bleDevice.macAddress)) {
                                this.add(scanResult)
                            }
                        }
                    }.toList()

                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnNext { scanResultList: List<ScanResult> ->
                for (scanResult in scanResultList) {
                    Logger.d("scanResultList value name is : ${scanResult.bleDevice.name}")
                }
                // This mapped list is only logged; doOnNext still passes on the deduplicated
                // results unchanged.
                scanResultList
                    .map { "${it.bleDevice.name}(${it.bleDevice.macAddress})" }
                    .also {
                        Logger.d("Scan: found ${scanResultList.size} device(s)")
                        Logger.d(it.joinToString(", "))
                    }
            }
            .subscribe(
                { scanResultList ->
                    listener(scanResultList.map { it.bleDevice.bluetoothDevice })
                },
                { throwable: Throwable ->
                    Logger.e(throwable)
                }

            )

        // The cast cannot fail because the field was assigned just above.
        return startScanDisposable as Disposable
    }

    /**
     * Scan renvoyant les `ScanResult`s (sans doublon d'adresse mac) afin de lire leur RSSI.
     */
    fun scanRssi(): Observable<List<ScanResult>> = BluetoothRepository.bluetoothRepositoryByDI
        .startScanIfClientReady()
        .map { scanResultList: List<ScanResult> ->
            LinkedHashSet<String>().let { macSet ->
                // remove duplicate devices on mac address
                ArrayList<ScanResult>().apply {
                    // Same deduplication as in startScan, but with no retry and no scheduler. The
                    // caller owns the subscription, and stopBluetoothDeviceScan does not stop it.
                    scanResultList.forEach { scanResult ->
                        if (macSet.add(scanResult.bleDevice.macAddress)) {
                            this.add(scanResult)
                        }
                    }
                }.toList()
            }
        }
        .doOnNext { scanResultList: List<ScanResult> ->
            scanResultList
                .map { "${it.bleDevice.name}(${it.bleDevice.macAddress})" }
                .also {
                    Logger.d("Scan: found ${scanResultList.size} device(s)")
                    Logger.d(it.joinToString(", "))
                }
        }

    /**
     * Stopper le scan trovant des devices Bluetooth. Si le scan n'a pas été lancé au préalable, alors rien ne se passera.
     *
     * @see startScan
     */
    fun stopBluetoothDeviceScan() {
        Logger.d("Dwilen bluetooth scanner is request to stop")
        startScanDisposable?.dispose()
    }
}
