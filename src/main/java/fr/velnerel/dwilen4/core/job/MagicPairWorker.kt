/*
 * Tries to pair automatically with the single device assigned to the user. createWork reports
 * success at once if a device is already paired or magic-paired. Otherwise it fetches the
 * assignments, scans for a device whose advertised name prefixes the assigned label, connects to
 * it, registers and magic-pairs it, and reads its comkey. The chain stages share bluetoothDevice
 * and deviceNameToFind, and cancelling the work disposes the subscription.
 */
package fr.velnerel.dwilen4.core.job

import android.bluetooth.BluetoothDevice
import android.content.Context

import androidx.work.RxWorker
import androidx.work.WorkerParameters

import fr.velnerel.commondwilenlib.lib.model.BeaconGenerationReason
import fr.velnerel.dwilen4.core.PairingManager
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.api.DwilenScanner
import fr.velnerel.dwilen4.core.ble.tasks.TaskInfo
import fr.velnerel.dwilen4.core.filterEmptyOptional
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.model.DeviceInfoRealmClass
import fr.velnerel.dwilen4.core.repository.BeaconRepository
import fr.velnerel.dwilen4.core.repository.BluetoothRepository
import fr.velnerel.dwilen4.core.repository.DwilenRepository
import fr.velnerel.dwilen4.core.repository.UserRepository
import fr.velnerel.dwilen4.core.utils.Optional

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.kodein.di.direct
import org.kodein.di.instance

class MagicPairWorker(val context: Context, val params: WorkerParameters) : RxWorker(context, params) {

    companion object {
        val TAG = "MagicPairWorker"
    }

    private val disposables = CompositeDisposable()

    /**
     * Set once a scan result matches. The connection step and the error log read it, so it stays
     * null if the chain fails before a match.
     */
    private var bluetoothDevice: BluetoothDevice? = null
    private var deviceNameToFind: String? = null

    override fun createWork(): Single<Result> {
        Logger.i("$TAG => 🔵 Start worker")

        val dwilenRepository = Dwilen4Api.lateInitKodein.direct.instance<DwilenRepository>()

        // An existing pairing makes the whole scan unnecessary, so the worker succeeds without
        // touching Bluetooth.
        if (dwilenRepository.hasDwilenPaired || dwilenRepository.hasDwilenMagicPaired) {
            return Single.just(Result.success())
        }

        // Bridges the Rx chain to the worker's Single: the success and error callbacks below
        // resolve the emitter.
        return Single.create<Result> { emiter ->
            fetchDevicesAssignment().flatMapObservable { listOfDevices ->
                if (listOfDevices.size != 1) {
                    Logger.i("$TAG => Il y a ${listOfDevices.size} boitiers associés, impossible de faire le magic pair")
                    // With zero or several assigned devices the chain completes without emitting,
                    // so the success callback below still runs.
                    Observable.empty()
                } else {
                    deviceNameToFind = listOfDevices.first().label
                    Logger.i("$TAG => Lancement du scan pour le boitier: $deviceNameToFind")
                    DwilenScanner.scanRssi()
                }
            }.map {
                // The assigned label must start with the advertised name of the scanned device
                val actualScanResult = deviceNameToFind?.let { nearbyName ->
                    it.firstOrNull { scanResult ->
                        val advertisedName = scanResult.bleDevice.name
                        // A label "DWILEN-1234" matches an advertised name "DWILEN". Null or empty
                        // names are skipped because every label starts with an empty string.
                        !advertisedName.isNullOrEmpty() && nearbyName.startsWith(advertisedName)
                    }
                }
                // Non-matching batches are filtered out. If no match arrives within one minute,
                // the timeout raises an error that reaches the error callback.
                if (actualScanResult == null) Optional.empty() else Optional.of(actualScanResult)
            }.filterEmptyOptional()
                .timeout(1, TimeUnit.MINUTES)
                .take(1)
                .flatMap {
                    Logger.i("$TAG => Boitier scanné: $deviceNameToFind")
                    // Kept here because the connection observable emits only the connection, not
                    // the device it belongs to.
                    bluetoothDevice = it.bleDevice.bluetoothDevice
                    val bluetoothRepository = Dwilen4Api.lateInitKodein.direct.instance<BluetoothRepository>()
                    // take(1) below keeps just the first connection emitted for this MAC address.
                    bluetoothRepository.getRemoteDeviceConnectionObservable(it.bleDevice.macAddress)
                }.take(1).flatMapCompletable { rxBleConnection ->
                    bluetoothDevice?.let { deviceNearBy ->
                        Logger.i("$TAG => ✅ On s'est connecté au boitier ${deviceNearBy.name}")
                        // The device is added before it is marked magic-paired, and the comkey is
                        // read last over the still-open connection. The Completable from
                        // readComkey decides when the chain finishes.
                        Dwilen4Api.Device.addDevice(deviceNearBy)
                        Dwilen4Api.Device.magicpairDevice(deviceNearBy.address)
                        TaskInfo.readComkey(rxBleConnection, deviceNearBy.address)
                    } ?: kotlin.run {
                        Logger.e("$TAG => ❌ Impossible de créer le boitier magic pair car l'appareil bluetooth est inconnue")
                        // Turns a missing device into an error so the worker fails instead of
                        // reporting a pairing that never happened.
                        Completable.error(Throwable("Cannot read comkey on nullable bluetooth device"))
                    }
                }.subscribe({
                    // A beacon is stored only if the repository now holds a dwilen.
                    if (Dwilen4Api.lateInitKodein.direct.instance<DwilenRepository>().dwilen != null) {
                        val beaconRepository = Dwilen4Api.lateInitKodein.direct.instance<BeaconRepository>()
                        beaconRepository.createStoredBeacon(BeaconGenerationReason.MAGIC_PAIR)
                    }
                    Dwilen4Api.Service.startServiceAppInBackground(context)
                    val pairingManager = Dwilen4Api.lateInitKodein.direct.instance<PairingManager>()
                    pairingManager.stopMagicPairWorkerIfNeeded()
                    emiter.onSuccess(Result.success())
                }, { exception ->
                    Logger.e(exception, "$TAG => ❌ Erreur de connexion au boitier ${bluetoothDevice?.name ?: ""}")
                    // The error fails the worker's Single.
                    emiter.onError(exception)
                }).addTo(disposables)

            // Cancelling or stopping the worker disposes the scan and connection subscription.
            emiter.setCancellable {
                disposables.dispose()
            }
        }
    }

    private fun fetchDevicesAssignment(): Single<List<DeviceInfoRealmClass>> {
        val userRepository = Dwilen4Api.lateInitKodein.direct.instance<UserRepository>()
        // The 24-hour value is passed to the repository in milliseconds, and the result is
        // delivered on the io scheduler.
        return userRepository.getDevicesAssignemnt(TimeUnit.HOURS.toMillis(24))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }
}
