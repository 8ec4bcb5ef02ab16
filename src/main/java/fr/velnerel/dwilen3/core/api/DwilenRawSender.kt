/*
 * Wraps one BLE device, picked by its id, in Rx streams that connect to it, write configuration
 * characteristics, read and watch its trip state, and send it the time. Every public method builds
 * on a single connection observable taken from BluetoothRepository. Most one-shot writes act on
 * the first emitted connection and end after the first successful write. Successful writes can
 * also update Realm or create a stored beacon. The time-sending flows end their connection stream
 * by completing a PublishSubject from inside the chain, and a send timeout is reported as a fail
 * beacon.
 */
package fr.velnerel.dwilen3.core.api

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.util.Log
import com.polidea.rxandroidble2.RxBleConnection
import fr.velnerel.commondwilenlib.lib.beacon.FailContext
import fr.velnerel.commondwilenlib.lib.beacon.FailReason
import fr.velnerel.commondwilenlib.lib.model.BeaconGenerationReason
import fr.velnerel.dwilen3.core.ble.DwilenUUID
import fr.velnerel.dwilen3.core.ble.model.LED_BEHAVIOR
import fr.velnerel.dwilen3.core.ble.tasks.TaskSendTime
import fr.velnerel.dwilen3.core.datasource.RealmDataSource
import fr.velnerel.dwilen3.core.device.DwilenDevice
import fr.velnerel.dwilen3.core.device.DwilenTripState
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.repository.BeaconRepository
import fr.velnerel.dwilen3.core.repository.BluetoothRepository
import fr.velnerel.dwilen3.core.utils.LogUtils
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import org.kodein.di.direct
import org.kodein.di.instance

// Resolves a dependency from the library's Kodein container
private inline fun <reified T : Any> instance(): T =
    Dwilen3Api.lateInitKodein.direct.instance()

class DwilenRawSender(private val id: String) {

    // Resolved once when the sender is built, and every method below subscribes to this same
    // observable instead of asking the repository again.
    private val connectionObs: Observable<RxBleConnection> =
        instance<BluetoothRepository>().getRemoteDeviceConnectionObservable(id)

    fun startConnection(): Observable<Boolean> {
        // Each upstream error is logged, and the connection is resubscribed 5 seconds later with
        // no retry limit. Connection failures therefore never end this stream, and each connection
        // it delivers is turned into true.
        return connectionObs
            .retryWhen {
                it.flatMap { t ->
                    Logger.e(t, "Error thrown during connection, retrying")
                    Observable.timer(5L, TimeUnit.SECONDS)
                }
            }
            .map { true }
    }

    fun getDevice(): BluetoothDevice {
        return instance<BluetoothRepository>().getRemoteDevice(id).bluetoothDevice
    }

    fun sendInstallMode(): Completable {
        // Writes one zero byte to the LED characteristic. take(1) stops after the first successful
        // write, so the Completable completes at that point.
        return connectionObs.flatMapSingle { conn ->
            val char = DwilenUUID.CONFIG.CHAR_LED
            conn.writeCharacteristic(char.uuid, byteArrayOf(0x00))
                .doOnSuccess {
                    Logger.i("${LogUtils.prefixChar} ${char.name}: Wrote 0 in led")
                }
        }
            .take(1)
            .ignoreElements()
    }

    fun servicesList(): Observable<Boolean> {
       // Emits true for each service discovery that found more than one GATT service, otherwise
       // false; a discovery with exactly one service gives false. Errors are logged and then still
       // passed downstream.
       return connectionObs
            .flatMap { connection ->
                connection.discoverServices().toObservable()}
            .flatMapSingle { s -> if (s.bluetoothGattServices.size > 1) Single.just(true) else Single.just(false) }
            .doOnError { Logger.e("An error occured during the services discovering") }
    }

    fun sendTimeAndReadyMode(context: Context): Completable {
        // Completed once the time has been sent, which ends the connection stream
        val sendTimeSubject = PublishSubject.create<Boolean>()
        // When sendTimeSubject completes, takeUntil completes the connection source, and the
        // Completable finishes once the running send has finished.
        return connectionObs
            .takeUntil(sendTimeSubject)
            .flatMapCompletable { rxBleConnection ->
                Logger.d("got connection")
                TaskSendTime.sendTime(context, rxBleConnection, id)
                    .timeout(10L, TimeUnit.SECONDS)
                    .doOnComplete { Logger.e("sendTimeAndReadyMode success"); sendTimeSubject.onComplete() }
                    .doOnError { t ->
                        Logger.e("sendTimeAndReadyMode error cause " + t)
                        // A send that takes longer than 10 seconds fails with TimeoutException,
                        // which also produces a fail beacon. Any error, timeout or not, still
                        // propagates to the caller.
                        if (t is TimeoutException) {
                            Log.d("", "Timeout ended 10s after send_time")
                            Dwilen3Api.Beacon.generateFailBeacon(
                                context,
                                FailContext.UNLOCKED_ERROR,
                                FailReason.TIMEOUT,
                                "Timeout ended 10s after send_time"
                            )
                        }
                    }
                    .doFinally { Logger.i("le temps vient d'être envoyé au boitier") }
            }
    }

    fun getStatus(): Observable<DwilenTripState> {
        // The current value is read first and prepended to the notification stream, so subscribers
        // get the present state right away and then each change.
        return connectionObs.flatMap { connection ->
            connection.readCharacteristic(DwilenUUID.CONFIG.CHAR_TRIPSTATE.uuid).flatMapObservable { stateseed ->
                connection.setupNotification(DwilenUUID.CONFIG.CHAR_TRIPSTATE.uuid)
                    .flatMap { notificationObservable -> notificationObservable.startWith(stateseed) }
            }.map {
                // The first payload byte is used as an index into DwilenTripState. An empty
                // payload gives -1, and an out-of-range or negative byte (0xFF reads as -1) maps
                // to UNKNOWN.
                DwilenTripState.values().getOrNull((it.getOrNull(0)?.toInt() ?: -1)) ?: DwilenTripState.UNKNOWN
            }
        }
    }

    fun standardLed() = setLed(LED_BEHAVIOR.STANDARD)

    fun discretLed() = setLed(LED_BEHAVIOR.DISCRET)

    // Writes the behavior's ordinal as a single byte. After a successful write the same ordinal is
    // stored in this device's Realm configData; if no device matches the id, nothing is stored.
    private fun setLed(ledBehavior: LED_BEHAVIOR): Completable {
        return connectionObs.flatMapSingle { conn ->
            val char = DwilenUUID.CONFIG.CHAR_LED
            conn.writeCharacteristic(char.uuid, byteArrayOf(ledBehavior.ordinal.toByte()))
                .doOnSuccess {
                    Logger.i("${LogUtils.prefixChar} ${char.name}: ${ledBehavior.ordinal} (${ledBehavior.name})")
                    instance<RealmDataSource>().writeInRealm {
                        DwilenDevice.getFromId(this, id)?.configData?.led = ledBehavior.ordinal
                    }
                }
        }
            .take(1)
            .ignoreElements()
    }

    fun sendPauseEndTime(context: Context, timestamp: Long): Completable {
        // Encodes the timestamp as 8 little-endian bytes; for example, 1 becomes 01 00 00 00 00 00
        // 00 00. The buffer is filled once here, and every write reuses its array.
        val bytes = ByteBuffer.allocate(8)
        bytes.order(ByteOrder.LITTLE_ENDIAN)
        bytes.putLong(timestamp)

        return connectionObs.flatMapSingle { conn ->
            val char = DwilenUUID.CONFIG.CHAR_SUSPEND
            conn.writeCharacteristic(char.uuid, bytes.array())
                .doOnSuccess {
                    // The Realm update goes to the first device flagged as paired, found by that
                    // query rather than by this sender's id, and sets its pauseEndTime to the
                    // timestamp as a Date.
                    instance<RealmDataSource>().writeInRealm {
                        where(DwilenDevice::class.java)
                                .equalTo("paired", true)
                                .findFirst()
                                ?.timeData?.let {
                                    it.pauseEndTime = Date().apply { time = timestamp }
                                }
                    }
                    // A zero timestamp skips beacon creation. Any other value records a stored
                    // beacon with the PAUSING_DEVICE reason.
                    if (timestamp != 0L) {
                        val beaconRepository = instance<BeaconRepository>()
                        beaconRepository.createStoredBeacon(BeaconGenerationReason.PAUSING_DEVICE)
                    }
                    Logger.i("${LogUtils.prefixChar} ${char.name}: Wrote $timestamp in suspended time")
                }
                .doOnError {
                    Logger.e("Error when sending $timestamp in suspended time. Cause : $it")
                }
        }.take(1).ignoreElements()
    }

    fun sendTimeAndWatchTripState(poContext: Context): Completable {
        // Completed once the trip state has been read, which ends the connection stream
        val sendTimeSubject = PublishSubject.create<Boolean>()
        return connectionObs
            .takeUntil(sendTimeSubject)
            .flatMapCompletable { rxBleConnection ->
                Logger.d("got connection")
                // Sequence: send the time within 10 seconds, wait one more second after it
                // completes, then read the trip state once. Only after that read completes is
                // sendTimeSubject completed, which ends the connection stream.
                TaskSendTime
                    .sendTime(poContext, rxBleConnection, id)
                    .timeout(10L, TimeUnit.SECONDS)
                    .doOnError { t ->
                        Logger.e(t)
                        // On a timeout a fail beacon is generated, but the error still ends the
                        // chain, so the trip-state read never runs.
                        if (t is TimeoutException) {
                            Log.d("", "Timeout ended 10s after send_time")
                            Dwilen3Api.Beacon.generateFailBeacon(
                                poContext,
                                FailContext.UNLOCKED_ERROR,
                                FailReason.TIMEOUT,
                                "Timeout ended 10s after send_time"
                            )
                        }
                    }
                    .doFinally {
                        Logger.i("le temps vient d'être envoyé au boitier")
                    }
                    .delay(1000, TimeUnit.MILLISECONDS)
                    .concatWith(
                        rxBleConnection.readCharacteristic(DwilenUUID.CONFIG.CHAR_TRIPSTATE.uuid)
                            .flatMapCompletable { stateseed ->
                                val state = DwilenTripState.values().getOrNull(stateseed.getOrNull(0)?.toInt() ?: 0) ?: DwilenTripState.UNKNOWN
                                Completable.fromCallable {
                                    if (state != DwilenTripState.LOCKED) {
                                        Completable.complete()
                                    }
                                }
                            }
                            .doOnComplete { sendTimeSubject.onComplete() }
                    )
            }
    }
}
