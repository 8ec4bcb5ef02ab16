/*
 * Wraps one RxAndroidBle client for scanning, device lookup, bond removal and connecting, with
 * each remote device addressed by its address string. Each instance builds its client from the
 * application context, and every other call goes through that client. findTargetDeviceWithBleScan
 * is the only scan whose subscription is kept in scanDisposable, so isScanning and stopBleScan act
 * on that scan alone. getBleDataSourceByDI fetches an instance from the Kodein container held by
 * Dwilen4Api.
 */
package fr.velnerel.dwilen4.core.datasources

import android.bluetooth.BluetoothDevice
import android.os.ParcelUuid

import com.github.florent37.application.provider.application
import com.polidea.rxandroidble2.LogConstants
import com.polidea.rxandroidble2.LogOptions
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice
import com.polidea.rxandroidble2.Timeout
import com.polidea.rxandroidble2.scan.ScanFilter
import com.polidea.rxandroidble2.scan.ScanResult
import com.polidea.rxandroidble2.scan.ScanSettings

import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.ble.DwilenUUID
import fr.velnerel.dwilen4.core.device.DwilenDeviceJavaInterop
import fr.velnerel.dwilen4.core.log.Logger

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.UUID
import java.util.concurrent.TimeUnit

import org.kodein.di.direct
import org.kodein.di.instance

class BleDataSource {
    /**
     * Holds the subscription of the latest scan started by findTargetDeviceWithBleScan; null is
     * what isScanning reports as not scanning.
     */
    private var scanDisposable: Disposable? = null
    /**
     * The !! makes construction throw a NullPointerException when the application provider has no
     * application.
     */
    internal val rxBleClient: RxBleClient = RxBleClient.create(application?.applicationContext!!)

    init {
        Logger.d("\\uD83D\\uDFE2 RxBleClient created")
    }

    //  Observers
    private fun getBleClientState(): RxBleClient.State {
        return rxBleClient.state
    }

    internal fun observeBleClientStateChange(): Observable<RxBleClient.State> {
        // observeStateChanges emits only on changes, so the current state is prepended to give
        // every subscriber a value at once.
        return rxBleClient.observeStateChanges().startWith(getBleClientState())
    }

    //  Scan related
    internal fun findTargetDeviceWithBleScan(deviceID: String): Observable<RxBleDevice> {
        // Filters the scan on the given address; takeUntil passes the first result with a non-null
        // bleDevice and then completes, so at most one device is emitted. doFinally stops the scan
        // on completion, error or disposal, and because the emitter holds the scan subscription,
        // disposing the returned observable also ends the scan.
        return Observable.create { emitter ->
            val disposable = rxBleClient.scanBleDevices(
                getScanSettings(), getScanFilter(deviceID = deviceID)
            ).observeOn(Schedulers.computation()).doOnSubscribe { Logger.d("Start ble scan for looking for $deviceID") }
                .takeUntil { scanResult -> scanResult.bleDevice != null }.doFinally {
                    stopBleScan()
                }.subscribe(
                    { result ->
                        Logger.d("Result found for device $deviceID")
                        emitter.onNext(result.bleDevice)
                    }, { e -> emitter.onError(e) }, { emitter.onComplete() })
            // A second search overwrites this field, so stopBleScan and isScanning then see only
            // the newest scan.
            scanDisposable = disposable
            emitter.setDisposable(disposable)
        }
    }

    internal fun isScanning(): Boolean {
        return scanDisposable != null
    }

    /**
     * Clearing the field after dispose is what makes isScanning return false; with no scan running
     * the call only logs.
     */
    internal fun stopBleScan() {
        Logger.d("Ble scan requested to stop")
        scanDisposable?.dispose()
        scanDisposable = null
    }

    internal fun scanBleDeviceForResult(): Observable<ScanResult> {
        // Emits every result advertising this service UUID until the caller disposes, and
        // stopBleScan cannot end it because it is not stored in scanDisposable.
        return rxBleClient.scanBleDevices(
            getScanSettings(), getScanServiceUuid(uuid = DwilenUUID.ADVERTISED_UUID)
        )
    }

    internal fun getScanSettings(): ScanSettings {
        return ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_BALANCED).build()
    }

    internal fun getScanFilter(deviceID: String): ScanFilter {
        return ScanFilter.Builder().setDeviceAddress(deviceID).build()
    }

    internal fun getScanServiceUuid(uuid: UUID): ScanFilter {
        return ScanFilter.Builder().setServiceUuid(ParcelUuid(uuid)).build()
    }

    //  RxBleDevice related
    internal fun getRemoteDeviceAsRxBleDevice(deviceID: String): RxBleDevice {
        return rxBleClient.getBleDevice(deviceID)
    }

    internal fun getRemoteDeviceAsBluetoothDevice(deviceID: String): BluetoothDevice {
        return rxBleClient.getBleDevice(deviceID).bluetoothDevice
    }

    internal fun getRemoteDeviceBondState(deviceID: String): Int {
        return getRemoteDeviceAsBluetoothDevice(deviceID).bondState
    }

    internal fun isRemoteDeviceBonded(deviceID: String): Boolean {
        return (getRemoteDeviceBondState(deviceID) == 12)
    }

    internal fun establishBleConnectionWithRemoteDevice(device: RxBleDevice): Observable<RxBleConnection> {
        // With autoConnect set to false the connection is attempted directly and fails if it is
        // not set up within 10 seconds.
        return device.establishConnection(false, Timeout(10, TimeUnit.SECONDS))
    }

    internal fun removeBondWithRemoteDevice(macAddress: String) {
        val device = getRemoteDeviceAsBluetoothDevice(macAddress)
        val isBonded = isRemoteDeviceBonded(macAddress)
        // Only a bonded device is passed to DwilenDeviceJavaInterop.removeBond; otherwise the call
        // just logs.
        if (isBonded) {
            DwilenDeviceJavaInterop.removeBond(device)
        } else Logger.d("No device actually bonded with phone")
    }

    internal fun getRemoteDeviceConnectionState(deviceID: String): RxBleConnection.RxBleConnectionState {
        return getRemoteDeviceAsRxBleDevice(deviceID).connectionState
    }

    internal fun isRemoteDeviceConnected(deviceID: String): Boolean {
        return getRemoteDeviceAsRxBleDevice(deviceID).connectionState == RxBleConnection.RxBleConnectionState.CONNECTED
    }

    private fun createLogsForBle() {
        RxBleClient.updateLogOptions(
            LogOptions.Builder().setLogLevel(LogConstants.VERBOSE)
                .setShouldLogAttributeValues(true)
                .build()
        )
    }

    companion object {
        internal fun getBleDataSourceByDI(): BleDataSource {
            return Dwilen4Api.lateInitKodein.direct.instance()
        }
    }
}
