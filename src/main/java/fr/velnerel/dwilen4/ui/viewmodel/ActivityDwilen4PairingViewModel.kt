/*
 * Runs the pairing screen's Bluetooth flow. On construction it starts a scan, which keeps the
 * latest device list in scanResults, and a 20-second hint timer. searchForDeviceName waits for the
 * first device whose name matches, stops the scan, emits FOUND and pairs. Success registers the
 * device, starts the firmware check and the background service, then emits CONNECT. Failure
 * unpairs, sends a fail beacon and emits FAIL. clear() stops the scan and all subscriptions.
 */
package fr.velnerel.dwilen4.ui.viewmodel

import android.bluetooth.BluetoothDevice
import android.content.Context

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay

import fr.velnerel.commondwilenlib.lib.beacon.FailContext
import fr.velnerel.commondwilenlib.lib.beacon.FailReason
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.api.DwilenScanner
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.repository.BluetoothRepository
import fr.velnerel.dwilen4.core.repository.FirmwareRepository
import fr.velnerel.dwilen4.core.utils.Optional

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.kodein.di.direct
import org.kodein.di.instance

internal class ActivityDwilen4PairingViewModel(private val context: Context) {

    enum class ConnectionEvent{
        SEARCH,
        FOUND,
        CONNECT,
        FAIL,
    }

    /**
     * Set to null once a device is found, so clear() only disposes a scan that is still running.
     */
    private var scanDisposable: Disposable? = null
    /**
     * Starts at SEARCH and replays the latest event, so an observer that subscribes late still
     * sees the current stage.
     */
    val connectionEvent: BehaviorRelay<ConnectionEvent> = BehaviorRelay.createDefault(ConnectionEvent.SEARCH)
    /**
     * Has no replay, so a hint is missed by anyone who subscribes after the timer fires.
     */
    val showHintEvent = PublishRelay.create<Unit>()
    /**
     * The hint timer is also in disposables. Disposing this one cancels only the hint and leaves
     * the scan and pairing running.
     */
    var hintDisposable: CompositeDisposable = CompositeDisposable()

    // Scan
    private val disposables = CompositeDisposable()
    /**
     * Each scan callback replaces the whole list. The empty default lets a search subscribe before
     * the first result arrives.
     */
    private var scanResults: BehaviorRelay<List<BluetoothDevice>> = BehaviorRelay.createDefault(emptyList())

    /**
     * The scan starts here, before any search. The relay keeps the latest list, so a search
     * started later still sees devices that were already found.
     */
    init {
        startScan()
        startTimerForHint()
    }

    fun clear() {
        scanDisposable?.dispose()
        disposables.dispose()
    }

    /**
     * Each call re-checks every list the scan pushes until a device's name equals the given name.
     * take(1) then ends the subscription. For example, with [A, B] and name "B", B is taken once
     * and later lists are ignored.
     */
    fun searchForDeviceName(name: String) {
        scanResults.map {
                it.firstOrNull { device -> (device.name ?: "") == name }?.let { device -> Optional.of(device) }
                    ?: Optional.empty()
            }
            .filter { it.isPresent }
            .map { it.get() }
            .take(1)
            .subscribe { device ->
                scanDisposable?.dispose()
                scanDisposable = null
                connectionEvent.accept(ConnectionEvent.FOUND)
                connectToDevice(device)
            }.addTo(disposables)
    }

    private fun connectToDevice(device: BluetoothDevice) {
        // A device with a null address returns here without pairing, so no CONNECT or FAIL is
        // emitted and the event stays FOUND. Results are delivered on the IO pool, so
        // connectionEvent is fed from a background thread.
        BluetoothRepository.bluetoothRepositoryByDI.pairProcess(device.address ?: return)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                Logger.i("ActivityDwilen4PairingViewModel => ✅ On s'est connecté au boitier ${device.name}")
                // CONNECT is emitted only after the device is registered, the firmware check has
                // started and the service has been launched.
                Dwilen4Api.Device.addDevice(device)
                Dwilen4Api.Device.magicpairDevice(device.address)
                Dwilen4Api.lateInitKodein.direct.instance<FirmwareRepository>().startCheckEnvironement()
                Dwilen4Api.Service.startServiceAppInBackground(context)
                connectionEvent.accept(ConnectionEvent.CONNECT)
            }, { e ->
                Logger.e(e, "ActivityDwilen4PairingViewModel => ❌ Erreur de connexion au boitier ${device.name}")
                // The device is unpaired before the beacon records the PAIR/ERROR failure with the
                // error message and the device's address and name. FAIL is emitted last.
                Dwilen4Api.Device.unpairDevice(context)
                Dwilen4Api.Beacon.generateFailBeacon(
                    context,
                    FailContext.PAIR,
                    FailReason.ERROR,
                    e.message,
                    device.address,
                    device.name
                )
                connectionEvent.accept(ConnectionEvent.FAIL)
            }).addTo(disposables)
    }

    /**
     * The callback pushes each device list into scanResults, and searches read it from there.
     */
    fun startScan() {
        scanDisposable = DwilenScanner.startScan { scanResults.accept(it) }
    }

    /**
     * Observable.timer fires once, after 20 seconds, on the computation scheduler, so
     * showHintEvent emits off the main thread.
     */
    fun startTimerForHint() {
        Observable.timer(20, TimeUnit.SECONDS)
            .subscribe({
                showHintEvent.accept(Unit)
            }, { e ->
                Logger.e(e, "ActivityDwilen4PairingViewModel => ❌ Erreur dans le timer du hint")
            }).addTo(hintDisposable).addTo(disposables)
    }
}
