/*
 * Wraps one RxBleClient to report adapter state, scan for devices, open connections, drop bonds
 * and track a device's connection state. A targeted scan looks for a single MAC address and
 * forwards the first device found, then stops itself. The running scan is kept in scanDisposable
 * so that isScanning and stopBleScan can reach it. Connection-state observation sends every state
 * into one shared BehaviorSubject. Asking for a different device ID cancels the previous
 * observation before starting a new one, so only one device is watched at a time.
 */
package fr.velnerel.dwilen3.core.datasource

import android.bluetooth.BluetoothDevice
import android.os.ParcelUuid
import com.github.florent37.application.provider.getApplication
import com.polidea.rxandroidble2.LogConstants
import com.polidea.rxandroidble2.LogOptions
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice
import com.polidea.rxandroidble2.Timeout
import com.polidea.rxandroidble2.scan.ScanFilter
import com.polidea.rxandroidble2.scan.ScanResult
import com.polidea.rxandroidble2.scan.ScanSettings
import fr.velnerel.dwilen3.core.ble.DwilenUUID
import fr.velnerel.dwilen3.core.device.DwilenDeviceJavaInterop
import fr.velnerel.dwilen3.core.log.Logger
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.UUID
import java.util.concurrent.TimeUnit

class BluetoothDataSource {

    private var scanDisposable: Disposable? = null
    /**
     * Shared by every caller of getConnectionState; as a BehaviorSubject it hands the latest state
     * to each new subscriber.
     */
    private val connectionStateSubject = BehaviorSubject.create<RxBleConnection.RxBleConnectionState>()
    /**
     * Holds the ID whose state is being forwarded; getConnectionState compares against it to
     * decide whether to restart observation.
     */
    private var currentDeviceIDToObserve = ""
    private val connectionStateObserverDisposable = CompositeDisposable()

    /**
     * The `!!` throws a NullPointerException while this object is being built if the application
     * context is null.
     */
    internal var rxBleClient: RxBleClient = RxBleClient.create(getApplication()?.applicationContext!!).also {
        Logger.d("\\uD83D\\uDFE2 RxBleClient created")
    }

    // region Ble Client
    private fun getBleClientState(): RxBleClient.State = rxBleClient.state

    internal fun observeBleClientStateChange(): Observable<RxBleClient.State> {
        // startWith emits the current state first, so a subscriber does not have to wait for a
        // change to learn the state.
        return rxBleClient.observeStateChanges().startWith(getBleClientState())
    }
    // endregion

    // region Scan
    internal fun findTargetDeviceWithBleScan(deviceID: String): Observable<RxBleDevice> {
        // Each subscription starts its own scan. takeUntil passes the first result with a device
        // and then completes, and doFinally then calls stopBleScan.
        return Observable.create { emitter ->
            val bleScanObservable = rxBleClient
                .scanBleDevices(
                    getScanSettings(),
                    getScanFilter(deviceID)
                )
                .observeOn(Schedulers.computation())
                .doOnSubscribe { Logger.d("Start ble scan for looking for $deviceID") }
                .takeUntil { scanResult -> scanResult.bleDevice != null }
                .doFinally { stopBleScan() }
                .subscribe({ result ->
                    Logger.d("Result found for device $deviceID")
                    emitter.onNext(result.bleDevice)
                }, { error ->
                    emitter.onError(error)
                }, {
                    emitter.onComplete()
                })
            // Kept here so stopBleScan can cancel the scan; it is also registered with the
            // emitter, so disposing the returned Observable stops the scan too.
            scanDisposable = bleScanObservable
            emitter.setDisposable(bleScanObservable)
        }
    }

    /**
     * True from the start of a targeted scan until stopBleScan clears the field.
     */
    internal fun isScanning() = scanDisposable != null

    internal fun stopBleScan() {
        Logger.d("Ble scan requested to stop")
        scanDisposable?.dispose()
        scanDisposable = null
    }

    //Standard scan func
    internal fun scanBleDeviceForResult(): Observable<ScanResult> {
        // Unlike the targeted scan, this keeps emitting results filtered on the advertised service
        // UUID until the subscriber disposes it.
        return rxBleClient.scanBleDevices(
            getScanSettings(),
            getScanServiceUuid(DwilenUUID.ADVERTISED_UUID)
        )
    }

    internal fun getScanSettings() = ScanSettings.Builder()
        .setScanMode(ScanSettings.SCAN_MODE_BALANCED)
        .build()

    internal fun getScanFilter(deviceID: String): ScanFilter {
        return ScanFilter.Builder()
            .setDeviceAddress(deviceID)
            .build()
    }

    internal fun getScanServiceUuid(uuid: UUID): ScanFilter {
        return ScanFilter.Builder()
            .setServiceUuid(ParcelUuid(uuid))
            .build()
    }
    // endregion

    // region Connection
    //Standard connection
    internal fun getRemoteDeviceAsRxBleDevice(deviceID: String): RxBleDevice {
        return rxBleClient.getBleDevice(deviceID)
    }

    internal fun getRemoteDeviceAsBluetoothDevice(deviceID: String): BluetoothDevice {
        return getRemoteDeviceAsRxBleDevice(deviceID).bluetoothDevice
    }

    internal fun getRemoteDeviceBondState(deviceID: String): Int {
        return getRemoteDeviceAsBluetoothDevice(deviceID).bondState
    }

    internal fun isRemoteDeviceBonded(deviceID: String) =
        getRemoteDeviceBondState(deviceID) == BluetoothDevice.BOND_BONDED

    //used to get connection - it's a hot observable as long a need to stay connected
    internal fun establishBleConnectionWithRemoteDevice(device: RxBleDevice): Observable<RxBleConnection> {
        // autoConnect is false, so this is a direct connection attempt that times out after 10
        // seconds. The link stays open only while the Observable is subscribed.
        return device.establishConnection(false, Timeout(10, TimeUnit.SECONDS))
    }

    internal fun removeBondWithRemoteDevice(macAddress: String) {
        val device = getRemoteDeviceAsBluetoothDevice(macAddress)
        // Bond removal is only attempted when the bond state is BOND_BONDED; any other state just
        // logs.
        if (isRemoteDeviceBonded(macAddress)) {
            DwilenDeviceJavaInterop.removeBond(device)
        } else {
            Logger.d("No device actually bonded with phone")
        }
    }
    // endregion

    // region CONNECTION STATE OBSERVATION
    internal fun getRemoteDeviceConnectionState(deviceID: String): RxBleConnection.RxBleConnectionState {
        return getRemoteDeviceAsRxBleDevice(deviceID).connectionState
    }

    internal fun isRemoteDeviceConnected(deviceID: String): Boolean {
        return getRemoteDeviceAsRxBleDevice(deviceID).connectionState == RxBleConnection.RxBleConnectionState.CONNECTED
    }

    // Hot obs
    internal fun getConnectionState(deviceID: String): Observable<RxBleConnection.RxBleConnectionState> {
        // Calling again with the same ID reuses the subscription already running. A new ID clears
        // the old subscription before the new one is added.
        if (deviceID != currentDeviceIDToObserve) {
            connectionStateObserverDisposable.clear()
            observeConnectionState(deviceID)
        }
        return connectionStateSubject
    }

    private fun observeConnectionState(deviceID: String) {
        getRemoteDeviceAsRxBleDevice(deviceID)
            .observeConnectionStateChanges()
            .doOnSubscribe {
                // Runs when subscribe is called just below, so the ID is recorded before this
                // method returns.
                currentDeviceIDToObserve = deviceID
            }
            .startWith(getRemoteDeviceConnectionState(deviceID))
            .distinctUntilChanged()
            .doOnNext {
                Logger.d("Connection state for device $deviceID has changed for $it ")
            }
            .subscribe (
                {
                    connectionStateSubject.onNext(it)
                }, {
                    // Errors are only logged and never passed to the subject, so its subscribers
                    // do not receive an error.
                    Logger.d("Error on observeConnectionState cause $it ")
                }
            ).addTo(connectionStateObserverDisposable)
    }
    // endregion

    private fun createLogsForBle() {
        RxBleClient.updateLogOptions(
            LogOptions.Builder()
                .setLogLevel(LogConstants.VERBOSE)
                .setShouldLogAttributeValues(true)
                .build()
        )
    }

}
