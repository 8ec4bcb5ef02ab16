/*
 * Keeps one BLE connection to a device, given by MAC address, alive and publishes it. The current
 * connection and its last state are held in two BehaviorSubjects and exposed as Flowables.
 * getRemoteDeviceConnectionObservable first watches the Bluetooth authorization issue. While that
 * issue reports OK, observeConnectionState follows the device state: DISCONNECTED leads to
 * startConnection, which waits for the client to be READY before connecting, and CONNECTING starts
 * a low-power scan for the address. Construction wires the acknowledge notification onto every
 * published connection and, on API 26 and later, records adapter on/off times. The shared
 * isInConnectTimeout flag quiets logging after a status 133 failure until a connection succeeds.
 */
package fr.velnerel.dwilen3.core.repository

import android.content.Context
import android.os.Build

import com.polidea.rxandroidble2.RxBleAdapterStateObservable
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleConnection.RxBleConnectionState
import com.polidea.rxandroidble2.RxBleDevice
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException
import com.polidea.rxandroidble2.scan.ScanFilter
import com.polidea.rxandroidble2.scan.ScanSettings

import fr.velnerel.commondwilenlib.lib.beacon.PreferenceManager
import fr.velnerel.dwilen3.core.filterEmptyOptional
import fr.velnerel.dwilen3.core.setupNotificationWithRetry
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.ble.DwilenUUID
import fr.velnerel.dwilen3.core.ble.model.Acknowledge
import fr.velnerel.dwilen3.core.datasource.BluetoothDataSource
import fr.velnerel.dwilen3.core.datasource.RealmDataSource
import fr.velnerel.dwilen3.core.device.DwilenDevice
import fr.velnerel.dwilen3.core.diagnostic.IssueManager
import fr.velnerel.dwilen3.core.diagnostic.issues.BluetoothAuthorizationIssue
import fr.velnerel.dwilen3.core.event.DwilenEvents
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.utils.Optional

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.Date

import org.kodein.di.direct
import org.kodein.di.instance

class BluetoothRepository(
    private val bleDataSource: BluetoothDataSource,
    private val context: Context
) {

    private var scanDisposable: Disposable? = null
    private var connectionDisposable: Disposable? = null
    private var ackDisposable: Disposable? = null
    /**
     * Starts as empty, so a subscriber always gets a value at once, even before any connection
     * exists. Later subscribers get the latest connection, or empty after a failure or a
     * permission loss.
     */
    private val bleConnectionSubject = BehaviorSubject.createDefault<Optional<RxBleConnection>>(Optional.empty())
    private val bleConnectionStateSubject = BehaviorSubject.createDefault<Optional<RxBleConnectionState>>(Optional.empty())
    private var connectionStateDisposable: Disposable? = null
    private var bluetoothDisposable: Disposable? = null
    /**
     * Set after a BleDisconnectedException with status 133. It mutes the client-state log and
     * non-CONNECTED state logs, and it stops the failure from being logged twice. Only a
     * successful connection clears it.
     */
    private var isInConnectTimeout = false
    private var bluetoothPermissionDisposable: Disposable? = null


    /**
     * Subscribes to the connection subject at construction, so an acknowledge listener is set up
     * for every connection published later.
     */
    init {
        getAcknowledgeEvent()

        // Watch and save bluetooth state change
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Only STATE_OFF and STATE_ON are saved, as epoch milliseconds through
            // PreferenceManager. Any other adapter state is ignored, and errors are only logged.
            bluetoothDisposable = RxBleAdapterStateObservable(context)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe({
                    when (it) {
                        RxBleAdapterStateObservable.BleAdapterState.STATE_OFF -> {
                            PreferenceManager.setLastBleOff(context, System.currentTimeMillis())
                            Logger.d("Bluetooth Désactivé")
                        }
                        RxBleAdapterStateObservable.BleAdapterState.STATE_ON -> {
                            PreferenceManager.setLastBleOn(context, System.currentTimeMillis())
                            Logger.d("Bluetooth Activé")
                        }
                        else -> {
                            // Noop
                        }
                    }
                }, { Logger.e(it) })
        }
    }

    /**
     * Each read builds a new Flowable over the same subject. LATEST keeps only the newest
     * connection value when a consumer lags.
     */
    val bleConnectionObservable: Flowable<Optional<RxBleConnection>>
        get() = bleConnectionSubject.toFlowable(BackpressureStrategy.LATEST)

    val bleConnectionStateObservable: Flowable<Optional<RxBleConnectionState>>
        get() = bleConnectionStateSubject.toFlowable(BackpressureStrategy.LATEST)

    fun getRemoteDevice(macAddress: String): RxBleDevice {
        return bleDataSource.getRemoteDeviceAsRxBleDevice(macAddress)
    }


    /**
     * Calling this has a side effect: it starts the permission watch that drives connection. The
     * returned stream is the shared connection subject after filterEmptyOptional.
     */
    fun getRemoteDeviceConnectionObservable(macAddress: String): Observable<RxBleConnection> {
        startMissingBluetoothPermissionSurvey(macAddress)
        return bleConnectionObservable.toObservable().filterEmptyOptional()
    }

    private fun startMissingBluetoothPermissionSurvey(macAddress: String){
        // A live watch is already running. A null or disposed one lets a new watch start, for the
        // macAddress given in this call.
        if (bluetoothPermissionDisposable?.isDisposed == false){
            Logger.i("BluetoothRepository => ⛔ On surveille déjà les permissions bluetooth de l'application")
            return
        }

        // Kotlin's first throws if IssueManager.issues has no BluetoothAuthorizationIssue.
        // distinctUntilChanged stops repeated true values from re-triggering the watch.
        bluetoothPermissionDisposable = IssueManager.issues.first { it is BluetoothAuthorizationIssue }
            .isOkObs()
            .distinctUntilChanged()
            .subscribe({
                when(it) {
                    true -> {
                        // Autorisations OK
                        observeConnectionState(macAddress)
                    } false -> {
                        // Autorisations bluetooth refusées
                        Logger.d("Autorisations Bluetooth non accordées, observeConnectionState ne peut pas démarrer -> dispose observables")
                        // Nulling the disposables matters. observeConnectionState only bails when
                        // a disposable exists and is not disposed, so a later true can restart it.
                        // Publishing empty tells consumers the connection is gone.
                        connectionStateDisposable?.dispose()
                        connectionStateDisposable = null
                        connectionDisposable?.dispose()
                        connectionDisposable = null
                        bleConnectionSubject.onNext(Optional.empty())
                        scanDisposable?.dispose()
                        scanDisposable = null
                    } null -> {
                        // Noop
                    }
                }
            },{
                Logger.d("Error dans getRemoteDeviceConnectionObservable, cause $it")
            })
    }


    fun isRemoteDeviceConnected(macAddress: String): Boolean {
        // A synchronous read of the device's current state. It doesn't depend on the subjects or
        // on whether watching has started.
        return bleDataSource.getRemoteDeviceAsRxBleDevice(macAddress).connectionState == RxBleConnectionState.CONNECTED
    }

    private fun observeConnectionState(macAddress: String) {
        // on se connecte que à un seul appreil à la fois
        if (connectionStateDisposable?.isDisposed == false) {
            Logger.i("BluetoothConnectionService => ⛔ On surveille déjà la connection au l'appareil $macAddress")
            return
        }

        Logger.i("BluetoothConnectionService => \uD83D\uDD35 Debut de l'écoute de la connection à l'appareil $macAddress")

        val device = bleDataSource.getRemoteDeviceAsRxBleDevice(macAddress)

        // startWith replays the current state first. A device that is already DISCONNECTED
        // therefore triggers startConnection straight away, without waiting for a state change.
        connectionStateDisposable = device
            .observeConnectionStateChanges()
            .startWith(device.connectionState)
            .subscribe({
                if (it == RxBleConnectionState.DISCONNECTED) {
                    startConnection(macAddress)
                }

                if (it == RxBleConnectionState.CONNECTING) {
                    startScanForReconnection(macAddress)
                }

                // During a connect timeout only CONNECTED is logged. Every state is still
                // published below.
                if (!isInConnectTimeout || it == RxBleConnectionState.CONNECTED) {
                    Logger.i("BluetoothConnectionService => \uD83D\uDCE1 appareil $macAddress: ${it.name}")
                }

                bleConnectionStateSubject.onNext(Optional.of(it))
            }, { exception ->
                Logger.e(
                    exception,
                    "BluetoothConnectionService => ❌ Erreur dans l'écoute de la conneciton à l'appareil $macAddress"
                )
            })
    }

    private fun startConnection(macAddress: String) {
        val device = bleDataSource.getRemoteDeviceAsRxBleDevice(macAddress)

        // distinctUntilChanged lets a READY → NOT_ENABLED → READY sequence reconnect, while
        // repeated READY values are collapsed.
        connectionDisposable = bleDataSource.observeBleClientStateChange()
            .doOnNext {
                if (!isInConnectTimeout) {
                    Logger.i("BluetoothConnectionService => \uD83D\uDCE1 Statut bluetooth: ${it.name}")
                }
            }
            .distinctUntilChanged()
            .filter { it == RxBleClient.State.READY }
            .flatMap {
                // autoConnect is false, so this is a direct connection attempt.
                device.establishConnection(false)
            }
            .subscribe({
                // A successful connection ends the timeout, so logging resumes.
                isInConnectTimeout = false

                // Save date
                val realm = Dwilen3Api.lateInitKodein.direct.instance<RealmDataSource>()

                // Stamps lastConnection on the first paired DwilenDevice. Nothing is written if
                // there is none or if its timeData is null.
                realm.writeInRealm {
                    val device = where(DwilenDevice::class.java).equalTo(DwilenDevice::paired.name, true).findFirst()

                    device?.let {
                        device.timeData?.lastConnection = Date()
                    }
                }
                // dispose le scan bluetooth
                scanDisposable?.dispose()
                Logger.i("BluetoothConnectionService => ✅ Nouvelle connexion à l'appareil $macAddress")
                bleConnectionSubject.onNext(Optional.of(it))
            }, {
                // Any error ends this subscription and publishes empty. A new attempt only comes
                // from observeConnectionState calling startConnection on a later DISCONNECTED.
                bleConnectionSubject.onNext(Optional.empty())
                // Si l'erreur est que la connection n'a pas abouti
                if (it is BleDisconnectedException && it.state == 133) {

                    // On ne remet pas en place le timeout si on l'avait déjà définit
                    if (isInConnectTimeout) {
                        // Already in timeout: skip the logging, so the failure is reported once
                        // per timeout.
                        return@subscribe
                    }

                    Logger.e("BluetoothConnectionService => ❌ Erreur dans la connexion à l'appareil $macAddress : ${it.message}")
                    Logger.e("BluetoothConnectionService => ❌ l'appareil $macAddress n'est plus détecté, on se reconnectera dès sa détection")
                    isInConnectTimeout = true
                }
            })
    }

    private fun getAcknowledgeEvent() {
        // For each non-empty connection, sets up the CHAR_ACK notification through
        // setupNotificationWithRetry. Each payload is parsed with Acknowledge.fromByteArray. An
        // error terminates this pipeline and is only logged.
        ackDisposable = bleConnectionObservable
            .toObservable()
            .filterEmptyOptional()
            .flatMap { bleConnection ->
                bleConnection.setupNotificationWithRetry(DwilenUUID.CONFIG.CHAR_ACK) {
                    val eventGotAcknowledge = Acknowledge.fromByteArray(
                        it
                    )
                    // Payloads that don't parse give null and are dropped. The others are pushed
                    // to DwilenEvents.eventGotAcknowledge.
                    if (eventGotAcknowledge != null) {
                        Logger.d("getAcknowledgeEvent message is ${eventGotAcknowledge.message}")
                        DwilenEvents.eventGotAcknowledge.accept(eventGotAcknowledge)
                    }
                }
            }.subscribeOn(Schedulers.single())
            .subscribe({}, { Logger.d("Error on getAcknowledgeEvent() cause $it") })

    }

    private fun startScanForReconnection(macAddress: String) {
        // Only one scan at a time. Once take(1) completes or startConnection disposes it, a new
        // scan can start.
        if (scanDisposable?.isDisposed == false) return
        Logger.i("BluetoothConnectionService => Lancement du scan")

        // Filters on the MAC address in low-power mode. take(1) stops the scan after the first
        // matching result, and doOnDispose logs the stop. The result is only logged: reconnection
        // itself relies on establishConnection.
        scanDisposable = bleDataSource.rxBleClient.scanBleDevices(
            ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_POWER).build(),
            ScanFilter.Builder().setDeviceAddress(macAddress).build()
        )
            .doOnDispose {
                Logger.i("BluetoothConnectionService => Arret du scan")
            }
            .observeOn(Schedulers.computation())
            .take(1)
            .subscribe({

                Logger.i("BluetoothConnectionService => Scan result ${it.bleDevice.name}")

            }, {
                Logger.e(
                    it,
                    "BluetoothConnectionService => ❌ Scan error"
                )
            })
    }
}
