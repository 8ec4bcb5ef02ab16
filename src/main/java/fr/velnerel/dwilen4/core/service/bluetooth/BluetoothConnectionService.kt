/*
 * Keeps one BLE connection to a remote device alive and republishes the connection and its state
 * through two behavior subjects. Asking for the connection observable starts a watch on the
 * Bluetooth authorization issue. Once authorized, state changes drive the flow: DISCONNECTED
 * starts a connection attempt that waits for the adapter to be READY, and CONNECTING starts a
 * low-power scan filtered on the address. A new connection stops that scan and is pushed to
 * subscribers, while a revoked authorization tears down the state, connection and scan
 * subscriptions. From construction onward, every published connection gets an acknowledge
 * notification whose decoded messages are forwarded as events.
 */
package fr.velnerel.dwilen4.core.service.bluetooth

import android.annotation.SuppressLint
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException
import com.polidea.rxandroidble2.scan.ScanFilter
import com.polidea.rxandroidble2.scan.ScanSettings
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.ble.DwilenUUID
import fr.velnerel.dwilen4.core.ble.model.Acknowledge
import fr.velnerel.dwilen4.core.ble.tasks.TaskInfo
import fr.velnerel.dwilen4.core.datasources.BleDataSource
import fr.velnerel.dwilen4.core.datasources.RealmDataSource
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.diagnostic.IssueManager
import fr.velnerel.dwilen4.core.diagnostic.issues.BluetoothAuthorizationIssue
import fr.velnerel.dwilen4.core.event.DwilenEvents
import fr.velnerel.dwilen4.core.filterEmptyOptional
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.setupNotificationWithRetry
import fr.velnerel.dwilen4.core.utils.Optional
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.Date
import org.kodein.di.direct
import org.kodein.di.instance

class BluetoothConnectionService(private val bleDataSource: BleDataSource) :
    BluetoothConnectionServiceInterface {

    /**
     * Starts empty, so subscribers receive nothing until a connection exists. It is reset to empty
     * on connection errors and on lost authorization.
     */
    private val bleConnectionSubject: BehaviorSubject<Optional<RxBleConnection>> =
        BehaviorSubject.createDefault(Optional.empty())
    private val bleConnectionStateSubject: BehaviorSubject<Optional<RxBleConnection.RxBleConnectionState>> =
        BehaviorSubject.createDefault(Optional.empty())
    /**
     * A live subscription here means the authorization watch is already running, so later calls
     * return early.
     */
    private var bluetoothPermissionDisposable: Disposable? = null

    private var connectionDisposable: Disposable? = null
    private var connectionStateDisposable: Disposable? = null
    private var scanDisposable: Disposable? = null
    private var ackDisposable: Disposable? = null
    /**
     * Set by a BleDisconnectedException with state 133 and cleared by the next successful
     * connection. While it is set, repeated status and state logs are muted and further 133 errors
     * are ignored.
     */
    private var isInConnectTimeout = false

    /**
     * Subscribes at construction, so the acknowledge notification is set up for any connection
     * published later.
     */
    init {
        getAcknowledgeEvent()
    }

    /**
     * Empty Optionals are dropped and equal consecutive states are collapsed, so subscribers see
     * each state only when it changes.
     */
    override fun getRemoteDeviceConnectionStateObservable(): Observable<RxBleConnection.RxBleConnectionState> =
        bleConnectionStateSubject.toFlowable(BackpressureStrategy.LATEST)
            .toObservable()
            .filterEmptyOptional()
            .distinctUntilChanged()

    override fun getRemoteDeviceConnectionObservable(macAddress: String): Observable<RxBleConnection> {
        // Calling this getter has a side effect: it is what starts the authorization watch and
        // therefore connecting. pairProcess reaches it too.
        startMissingBluetoothPermissionSurvey(macAddress)
        return bleConnectionSubject.toFlowable(BackpressureStrategy.LATEST).toObservable()
            .filterEmptyOptional()
    }

    private fun startMissingBluetoothPermissionSurvey(macAddress: String) {
        // The check holds only for a live subscription; a null or disposed one lets the watch
        // start again.
        if (bluetoothPermissionDisposable?.isDisposed == false) {
            Logger.i("BluetoothConnectionService => ⛔ On surveille déjà les permissions bluetooth de l'application")
            return
        }
        bluetoothPermissionDisposable =
            IssueManager.issues.first { it is BluetoothAuthorizationIssue }?.isOkObs()
                ?.distinctUntilChanged()?.subscribe({ isOk ->
                    if (isOk == true) {
                        // Null emissions match neither branch and are ignored.
                        // observeConnectionState guards itself against a second subscription.
                        observeConnectionState(macAddress)
                    } else if (isOk == false){
                        Logger.d("Autorisations Bluetooth non accordées, observeConnectionState ne peut pas démarrer -> dispose observables")
                        // On coupe les Disposables en cours -> on évite de lancer un scan ou une connexion BLE
                        connectionStateDisposable?.dispose()
                        // Nulling the fields lets the guards in observeConnectionState and
                        // startScanForReconnection pass once authorization comes back.
                        connectionStateDisposable = null
                        connectionDisposable?.dispose()
                        connectionDisposable = null
                        scanDisposable?.dispose()
                        scanDisposable = null
                        // Connection subscribers see nothing, because the empty value is filtered
                        // out, while state subscribers receive DISCONNECTED.
                        bleConnectionSubject.onNext(Optional.empty())
                        bleConnectionStateSubject.onNext(Optional.of(RxBleConnection.RxBleConnectionState.DISCONNECTED))
                    }
                }, { e ->
                    Logger.d("Error dans getRemoteDeviceConnectionObservable, cause $e")
                })
    }

    /**
     * macAddress is not used. The result is true only when the single state held by the service
     * was last published as CONNECTED.
     */
    override fun isRemoteDeviceConnected(macAddress: String): Boolean =
        bleConnectionStateSubject.value?.isPresent == true && bleConnectionStateSubject.value!!.get() == RxBleConnection.RxBleConnectionState.CONNECTED

    /**
     * Pairing here amounts to reading the comkey over the first available connection.
     */
    override fun pairProcess(macAddress: String): Completable =
        assertValidConnection(macAddress)

    private fun observeConnectionState(macAddress: String) {
        if (connectionStateDisposable?.isDisposed == false) {
            Logger.i("BluetoothConnectionService => ⛔ On surveille déjà la connection au l'appareil $macAddress")
            return
        }
        Logger.i("BluetoothConnectionService => \uD83D\uDD35 Debut de l'écoute de la connection à l'appareil $macAddress")
        val rxBleDevice = bleDataSource.getRemoteDeviceAsRxBleDevice(macAddress)

        // startWith emits the current state first, so a device that is already DISCONNECTED
        // triggers a connection at once instead of waiting for a change.
        connectionStateDisposable =
            rxBleDevice.observeConnectionStateChanges().startWith(rxBleDevice.connectionState)
                .subscribe({
                    // On se reconnecte à l'appareil
                    if (it == RxBleConnection.RxBleConnectionState.DISCONNECTED) startConnection(
                        macAddress
                    )
                    // On lance un scan
                    if (it == RxBleConnection.RxBleConnectionState.CONNECTING) startScanForReconnection(
                        macAddress
                    )
                    // During a timeout only CONNECTED is logged, which keeps repeated disconnect
                    // and connect cycles out of the log. The state is still published below.
                    if (!isInConnectTimeout || it == RxBleConnection.RxBleConnectionState.CONNECTED)
                        Logger.i("BluetoothConnectionService => \uD83D\uDCE1 appareil $macAddress: ${it.name}")
                    bleConnectionStateSubject.onNext(Optional.of(it))
                }, { error ->
                    Logger.e(error, "BluetoothConnectionService => ❌ Erreur dans l'écoute de la conneciton à l'appareil $macAddress")
                })
    }

    private fun startConnection(macAddress: String) {
        val rxBleDevice = bleDataSource.getRemoteDeviceAsRxBleDevice(macAddress)

        // distinctUntilChanged comes before the READY filter, so each new transition to READY,
        // such as Bluetooth turned off and on, starts another establishConnection through flatMap.
        connectionDisposable = bleDataSource.observeBleClientStateChange()
            .doOnNext {
                if (!isInConnectTimeout) Logger.i("BluetoothConnectionService => \uD83D\uDCE1 Statut bluetooth: ${it.name}")
            }
            .distinctUntilChanged()
            .filter {
                it == RxBleClient.State.READY
            }
            .flatMap {
                rxBleDevice.establishConnection(false)
            }
            .subscribe({ newConnection ->
                isInConnectTimeout = false
                // Stamps the connection time on the first device marked paired in Realm. The
                // lookup goes by that flag, not by macAddress.
                Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm {
                    where(DwilenDevice::class.java).equalTo("paired", true).findFirst()?.also {
                        it.timeData?.lastConnection = Date()
                    }
                }
                // The scan started on CONNECTING is no longer needed once connected. Disposing it
                // lets the guard start a new scan later.
                scanDisposable?.dispose()
                Logger.i("BluetoothConnectionService => ✅ Nouvelle connexion à l'appareil $macAddress")
                bleConnectionSubject.onNext(Optional.of(newConnection))
            }, {
                // Any error clears the published connection, so consumers stop using the dead one.
                bleConnectionSubject.onNext(Optional.empty())
                // Only the first 133 error logs and sets the flag. Later ones return silently
                // until a connection succeeds.
                if (it is BleDisconnectedException && it.state == 133) {
                    if (isInConnectTimeout) return@subscribe

                    Logger.e("BluetoothConnectionService => ❌ Erreur dans la connexion à l'appareil $macAddress : ${it.message}")
                    Logger.e("BluetoothConnectionService => ❌ l'appareil $macAddress n'est plus détecté, on se reconnectera dès sa détection")
                    isInConnectTimeout = true
                }
            })
    }

    /**
     * Vérifie que l'on peut utiliser la connection entre l'appli et l'appareil
     * @return Completable pour vérifier que l'on peut utiliser l'appli correctement
     */
    private fun assertValidConnection(macAddress: String): Completable {
        Logger.d("BluetoothConnectionService => Validation de la connexion")
        // take(1) completes after readComkey on the first non-empty connection. If no connection
        // ever arrives, the Completable never completes.
        return getRemoteDeviceConnectionObservable(macAddress).take(1).flatMapCompletable {
            TaskInfo.readComkey(it, macAddress)
        }
    }

    private fun getAcknowledgeEvent() {
        // Each present connection pushed to the subject gets a notification on CHAR_ACK. flatMap
        // keeps earlier notification streams subscribed until they end.
        ackDisposable = bleConnectionSubject.toFlowable(BackpressureStrategy.LATEST).toObservable()
            .filter { it.isPresent }
            .map { it.get() }
            .flatMap { connection ->
                connection.setupNotificationWithRetry(DwilenUUID.CONFIG.CHAR_ACK) {
                    // Payloads that fromByteArray returns null for are dropped without a log.
                    val ack = Acknowledge.fromByteArray(it)
                    if (ack != null) {
                        Logger.d("getAcknowledgeEvent message is ${ack.getMessage()}")
                        DwilenEvents.eventGotAcknowledge.accept(ack)
                    }
                }
            }
            .subscribeOn(Schedulers.single())
            .subscribe({
            }, {
                // An error ends this subscription, so later connections no longer get the
                // acknowledge notification.
                Logger.d("Error on getAcknowledgeEvent() cause $it")
            })
    }

    @SuppressLint("MissingPermission")
    private fun startScanForReconnection(macAddress: String) {
        // Allows only one scan at a time.
        if (scanDisposable?.isDisposed == false) {
            return
        }
        Logger.i("BluetoothConnectionService => Lancement du scan")
        // Filtered on the device address. The scan stops after the first result or when a new
        // connection disposes it, and the result is only logged.
        scanDisposable = bleDataSource.rxBleClient.scanBleDevices(
            ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_POWER).build(),
            ScanFilter.Builder().setDeviceAddress(macAddress).build()
        )
            .doOnDispose {
                Logger.i("BluetoothConnectionService => Arret du scan")
            }
            .observeOn(Schedulers.computation())
            .take(1) // on s'arret là on ne garde que la première émission
            .subscribe({
                Logger.i("BluetoothConnectionService => Scan result ${it.bleDevice.name}")
            }, {
                Logger.e(it, "BluetoothConnectionService => ❌ Scan error")
            })
    }
}
