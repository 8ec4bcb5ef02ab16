/*
 * Drives one Dwilen device over Bluetooth LE, identified by the id given at construction. Each
 * public method chains GATT reads, writes or notifications onto the connection observable taken
 * once from RxBleClientHolder. Some methods also persist the written value to Realm or generate
 * beacons. Single-write methods use take(1) and then ignoreElements, so their Completable finishes
 * after the first successful write. The time-sending methods complete a local PublishSubject to
 * end their takeUntil, which makes the outer Completable terminate.
 */
package fr.velnerel.dwilen3bis.core.api

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.util.Log
import com.polidea.rxandroidble2.RxBleConnection
import fr.velnerel.commondwilenlib.lib.beacon.FailContext
import fr.velnerel.commondwilenlib.lib.beacon.FailReason
import fr.velnerel.commondwilenlib.lib.model.BeaconGenerationReason
import fr.velnerel.dwilen3bis.core.ble.DwilenUUID
import fr.velnerel.dwilen3bis.core.ble.RxBleClientHolder
import fr.velnerel.dwilen3bis.core.ble.model.LED_BEHAVIOR
import fr.velnerel.dwilen3bis.core.ble.tasks.TaskSendTime
import fr.velnerel.dwilen3bis.core.device.DwilenDevice
import fr.velnerel.dwilen3bis.core.device.DwilenTripState
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.core.realm.RealmHolder
import fr.velnerel.dwilen3bis.core.utils.LogUtils
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import io.realm.Realm
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

internal class DwilenRawSender(private val id: String) {
    private var connectionObs = RxBleClientHolder.getConnection(id)

    fun startConnection(): Observable<Boolean> {
        return connectionObs
            .retryWhen {
                return@retryWhen it.flatMap { err ->
                    Logger.e(err, "Error thrown during connection, retrying")
                    return@flatMap Observable.timer(5, TimeUnit.SECONDS)
                }
            }
            .map { true }
    }

    fun getDevice(): BluetoothDevice {
        return RxBleClientHolder.rxBleClient.getBleDevice(id).bluetoothDevice
    }

    /**
     * Writes a single 0 byte to the LED characteristic, the same characteristic setLed writes
     * behaviour ordinals to.
     */
    fun sendInstallMode(): Completable {
        return connectionObs
            .flatMapSingle { conn ->
                conn.writeCharacteristic(DwilenUUID.CONFIG.CHAR_LED.uuid, byteArrayOf(0))
                    .doOnSuccess { Logger.i("${LogUtils.prefixChar} ${DwilenUUID.CONFIG.CHAR_LED.name}: Wrote 0 in led") }
            }
            .take(1)
            .ignoreElements()
    }

    fun servicesList(): Observable<Boolean> {
        return connectionObs.flatMap {
            it.discoverServices().toObservable()
        }.flatMapSingle {
            // Emits true when discovery finds more than one GATT service, once per emission of the
            // connection.
            if (it.bluetoothGattServices.size > 1) Single.just(true) else Single.just(false)
        }.doOnError {
            Logger.e("An error occured during the services discovering")
        }
    }

    fun sendTimeAndReadyMode(context: Context): Completable {
        // This subject is only a stop signal: completing it makes takeUntil dispose the connection
        // subscription and complete downstream.
        val disconnectObs = PublishSubject.create<Boolean>()
        return connectionObs
            .takeUntil(disconnectObs)
            .flatMapCompletable { connection ->
                Logger.d("got connection")
                TaskSendTime.sendTime(context, connection, id)
                    .timeout(10, TimeUnit.SECONDS)
                    .doOnComplete {
                        Logger.e("sendTimeAndReadyMode success")
                        // Without this completion the outer Completable would stay subscribed to
                        // the connection after the time was sent.
                        disconnectObs.onComplete()
                    }
                    .doOnError {
                        Logger.e("sendTimeAndReadyMode error cause $it")
                        if (it is TimeoutException) {
                            Log.d("", "Timeout ended 10s after send_time")
                            Dwilen3BisApi.Beacon.generateFailBeacon(
                                context,
                                FailContext.UNLOCKED_ERROR,
                                FailReason.TIMEOUT,
                                "Timeout ended 10s after send_time"
                            )
                        }
                    }
                    .doFinally {
                        Logger.i("le temps vient d'être envoyé au boitier")
                    }
            }
    }

    fun getStatus(): Observable<DwilenTripState> {
        return connectionObs.flatMap {
            // The current value is read once and prepended to the notification stream, so
            // subscribers get the present state first and then every change.
            it.readCharacteristic(DwilenUUID.CONFIG.CHAR_TRIPSTATE.uuid)
                .flatMapObservable { tripstate ->
                    it.setupNotification(DwilenUUID.CONFIG.CHAR_TRIPSTATE.uuid).flatMap { obs ->
                        obs.startWith(tripstate)
                    }
                }
        }
            .map {
                // The first byte is used as a signed ordinal index; an empty value gives -1 and
                // yields UNKNOWN, as does an out-of-range byte such as 0xFF, which reads as -1.
                // For example, [2] maps to values()[2].
                DwilenTripState.values().getOrNull(it.getOrNull(0)?.toInt() ?: -1) ?: DwilenTripState.UNKNOWN
            }
    }

    fun standardLed(): Completable {
        return setLed(LED_BEHAVIOR.STANDARD)
    }

    fun discretLed(): Completable {
        return setLed(LED_BEHAVIOR.DISCRET)
    }

    /**
     * The behaviour's ordinal is sent as one byte, so LED_BEHAVIOR must keep fewer than 128
     * entries for the value to stay positive.
     */
    private fun setLed(behavior: LED_BEHAVIOR): Completable {
        return connectionObs
            .flatMapSingle { conn ->
                conn.writeCharacteristic(DwilenUUID.CONFIG.CHAR_LED.uuid, byteArrayOf(behavior.ordinal.toByte()))
                    .doOnSuccess {
                        Logger.i("${LogUtils.prefixChar} ${DwilenUUID.CONFIG.CHAR_LED.name}: ${behavior.ordinal} (${behavior.name})")
                        (RealmHolder.libraryRealm).use { realm ->
                            if (realm.isInTransaction) {
                                DwilenDevice.getFromId(realm, id)?.configData?.led = behavior.ordinal
                            } else {
                                realm.executeTransaction { realm2 ->
                                    DwilenDevice.getFromId(realm2, id)?.configData?.led = behavior.ordinal
                                }
                            }
                        }
                    }
            }
            .take(1)
            .ignoreElements()
    }

    fun sendPauseEndTime(context: Context, timestamp: Long): Completable {
        // Encodes the timestamp as 8 little-endian bytes; for example, 1 becomes 01 00 00 00 00 00
        // 00 00.
        val bBytes = ByteBuffer.allocate(8)
        bBytes.order(ByteOrder.LITTLE_ENDIAN)
        bBytes.putLong(timestamp)

        return connectionObs
            .flatMapSingle { conn ->
                conn.writeCharacteristic(DwilenUUID.CONFIG.CHAR_SUSPEND.uuid, bBytes.array())
                    .doOnSuccess {
                        RealmHolder.libraryRealm.use { realm ->
                            realm.executeTransaction {
                                // The Date is built as epoch milliseconds from the same timestamp
                                // and is stored on the paired device, not on the one looked up by
                                // id.
                                DwilenDevice.getPaired(it)?.timeData?.pauseEndTime = Date().apply { time = timestamp }
                            }
                        }

                        // A zero timestamp is still written and stored, but it schedules no
                        // PAUSING_DEVICE beacon.
                        if (timestamp != 0L) {
                            Dwilen3BisApi.Beacon.generateBeaconForReasonAndSchedule(
                                context,
                                BeaconGenerationReason.PAUSING_DEVICE
                            )
                        }

                        Logger.i("${LogUtils.prefixChar} ${DwilenUUID.CONFIG.CHAR_SUSPEND.name}: Wrote $timestamp in suspended time")
                    }
                    .doOnError {
                        Logger.e("Error when sending $timestamp in suspended time. Cause : $it")
                    }
            }
            .take(1)
            .ignoreElements()
    }

    /**
     * Connects to the device, sends the time, then reads the trip state
     * and stops listening to the connection once that read completes
     */
    fun sendTimeAndWatchTripState(poContext: Context): Completable {
        // Plays the same stop-signal role as in sendTimeAndReadyMode, but here it is completed
        // only after the trip-state read.
        val disconnectObs = PublishSubject.create<Boolean>()

        return connectionObs
            .takeUntil(disconnectObs)
            .flatMapCompletable { connection ->
                Logger.d("got connection")

                TaskSendTime.sendTime(poContext, connection, id)
                    .timeout(10, TimeUnit.SECONDS)
                    .doOnError {
                        Logger.e(it)
                        if (it is TimeoutException) {
                            Log.d("", "Timeout ended 10s after send_time")
                            Dwilen3BisApi.Beacon.generateFailBeacon(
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
                    .concatWith(connection.readCharacteristic(DwilenUUID.CONFIG.CHAR_TRIPSTATE.uuid)
                        .flatMapCompletable {
                            // Unlike getStatus, an empty read value falls back to index 0 rather
                            // than -1, so it maps to the first DwilenTripState instead of UNKNOWN.
                            val state = DwilenTripState.values().getOrNull(it.getOrNull(0)?.toInt() ?: 0) ?: DwilenTripState.UNKNOWN
                            Completable.fromCallable {
                                if (state != DwilenTripState.LOCKED) {
                                    Completable.complete()
                                }
                            }
                        }
                        .doOnComplete {
                            // Completing the subject here ends takeUntil, so the returned
                            // Completable finishes once the read completes.
                            disconnectObs.onComplete()
                        })

            }
    }

}
