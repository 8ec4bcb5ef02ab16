/*
 * Sends commands to, and reads state from, one BLE device identified by id, all through a single
 * connection Observable fetched once per instance. Each public method flatMaps that connection
 * into a read, write or notification on a config characteristic and returns an Rx type, so nothing
 * happens until the caller subscribes. Write methods end with take(1).ignoreElements, which
 * completes after the first successful write, and on success they update the matching Realm
 * record. The two time-sending flows stop the connection stream through a PublishSubject fed to
 * takeUntil, and they raise a fail beacon when sending the time times out.
 */
package fr.velnerel.dwilen4.core.api

import android.content.Context
import android.util.Log

import com.polidea.rxandroidble2.RxBleConnection

import fr.velnerel.commondwilenlib.lib.beacon.FailContext
import fr.velnerel.commondwilenlib.lib.beacon.FailReason
import fr.velnerel.commondwilenlib.lib.model.BeaconGenerationReason
import fr.velnerel.dwilen4.core.ble.DwilenUUID
import fr.velnerel.dwilen4.core.ble.model.LED_SOUND_BEHAVIOR
import fr.velnerel.dwilen4.core.ble.tasks.TaskSendTime
import fr.velnerel.dwilen4.core.datasources.BleDataSource
import fr.velnerel.dwilen4.core.datasources.RealmDataSource
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.device.DwilenTripState
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.repository.BeaconRepository
import fr.velnerel.dwilen4.core.repository.BluetoothRepository
import fr.velnerel.dwilen4.core.repository.DwilenRepository
import fr.velnerel.dwilen4.core.utils.LogUtils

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

/**
 * Every method below uses the connection Observable, so any operation can start the connection
 * when subscribed.
 */
@Suppress("MemberVisibilityCanBePrivate")
class DwilenRawSender(private val id: String) {

    /**
     * This connection is obtained once for this id and reused by every operation.
     */
    private var connectionObs: Observable<RxBleConnection> =
        BluetoothRepository.bluetoothRepositoryByDI.getRemoteDeviceConnectionObservable(id)

    /**
     * Never errors: each upstream error is logged and the connection is subscribed to again after
     * 5 seconds, with no limit. Each connection it emits becomes true.
     */
    fun startConnection(): Observable<Boolean> {
        return connectionObs
            .retryWhen { errors ->
                errors.flatMap { throwable ->
                    Logger.e(throwable, "Error thrown during connection, retrying")
                    Observable.timer(5, TimeUnit.SECONDS)
                }
            }
            .map { true }
    }

    fun getDevice() = BleDataSource.getBleDataSourceByDI().getRemoteDeviceAsBluetoothDevice(id)

    /**
     * Completes after the first successful write of 0 to the LED characteristic. An error from the
     * write or the connection is passed on.
     */
    @Suppress("UNCHECKED_CAST")
    fun sendInstallMode(): Completable {
        return connectionObs
            .flatMapSingle {
                it.writeCharacteristic(DwilenUUID.CONFIG.CHAR_LED.uuid, byteArrayOf(0.toByte()))
                    .doOnSuccess {
                        Logger.i(LogUtils.prefixChar + " " + DwilenUUID.CONFIG.CHAR_LED.name + ": Wrote 0 in led")
                    }
            }
            .take(1)
            .ignoreElements()

    }

    /**
     * Emits true when discovery finds more than one GATT service, and false for one or none. The
     * error is logged and still passed on.
     */
    fun servicesList(): Observable<Boolean> {
        return connectionObs.flatMap {
            it.discoverServices().toObservable()
        }.flatMapSingle {
            if (it.bluetoothGattServices.size > 1) {
                Single.just(true)
            } else Single.just(false)
        }.doOnError { Logger.e("An error occured during the services discovering") }
    }

    /**
     * When sendTime completes, completing the subject makes takeUntil end the connection stream,
     * so the returned Completable finishes after the first successful send. A timeout still fails
     * the Completable; the beacon is only a side effect.
     */
    fun sendTimeAndReadyMode(poContext: Context): Completable {
        val subject = PublishSubject.create<Boolean>()
        return connectionObs
            .takeUntil(subject)
            .flatMapCompletable {
                Logger.d("got connection")
                TaskSendTime.sendTime(poContext, it, id)
                    .timeout(
                        10,
                        TimeUnit.SECONDS
                    )
                    .doOnComplete {
                        Logger.e("sendTimeAndReadyMode success")
                        subject.onComplete()
                    }
                    .doOnError { e ->
                        Logger.e("sendTimeAndReadyMode error cause $e")
                        if (e is TimeoutException) {
                            Log.d("", "Timeout ended 10s after send_time")
                            Dwilen4Api.Beacon.generateFailBeacon(poContext,
                                FailContext.UNLOCKED_ERROR, FailReason.TIMEOUT, "Timeout ended 10s after send_time")
                        }
                    }
                    .doFinally {
                        Logger.i("le temps vient d'être envoyé au boitier")
                    }
            }
    }

    /**
     * The characteristic is read once, then notifications are enabled, with the read value put in
     * front of them. This way the first emission is the current state, and the later ones are
     * changes.
     */
    fun getStatus(): Observable<DwilenTripState> {
        return connectionObs
            .flatMap {
                it.readCharacteristic(DwilenUUID.CONFIG.CHAR_TRIPSTATE.uuid)
                    .flatMapObservable { firstValue ->
                        it.setupNotification(DwilenUUID.CONFIG.CHAR_TRIPSTATE.uuid)
                            .flatMap { itObservable ->
                                itObservable.startWith(firstValue)
                            }
                    }
            }
            .map { status ->
                DwilenTripState.values().getOrNull(status.getOrNull(0)?.toInt() ?: -1) ?: DwilenTripState.UNKNOWN
            }
    }

    fun switchLedSetting(): Completable {
        // With no stored config, this returns an error and nothing is written over BLE. Read from
        // Realm, which setLed updates at once (the repository's copy is empty until the config
        // first changes after connecting, and follows setLed's write only later).
        val configData = DwilenDevice.getFromId(id)?.configData ?: return Completable.error(Throwable("No paired dwilen found"))

        // The XOR flips the bits set in the LED value and keeps every other bit of the stored
        // status. Calling this twice restores the original byte.
        return setLed((configData.ledSoundStatus.toInt().xor(LED_SOUND_BEHAVIOR.LED.value.toInt())).toByte())
    }

    fun switchSoundSetting(): Completable {
        // This has the same lookup and error as the LED toggle, but it flips the SOUND bits
        // instead.
        val configData = DwilenDevice.getFromId(id)?.configData ?: return Completable.error(Throwable("No paired dwilen found"))

        return setLed((configData.ledSoundStatus.toInt().xor(LED_SOUND_BEHAVIOR.SOUND.value.toInt())).toByte())
    }

    internal fun showInstallationLed(): Completable {
        return setLed(LED_SOUND_BEHAVIOR.ALL.value.toByte())
    }

    /**
     * Writes one byte and completes after the first success. Only after the write succeeds is the
     * stored config updated. If the device or its config is missing from Realm, the Realm step is
     * skipped.
     */
    @Suppress("UNCHECKED_CAST")
    private fun setLed(value: Byte): Completable {
        return connectionObs
            .flatMapSingle {
                it.writeCharacteristic(DwilenUUID.CONFIG.CHAR_LED.uuid, byteArrayOf(value))
                    .doOnSuccess {
                        Logger.i(LogUtils.prefixChar + " " + DwilenUUID.CONFIG.CHAR_LED.name + ": " + value + ")")
                        Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm {
                            DwilenDevice.getFromId(this, id) ?.apply {
                                configData ?.ledAndSound = value.toInt()
                            }
                        }
                    }
            }
            .take(1)
            .ignoreElements()
    }

    /**
     * @param timestamp : pause end timestamp
     */
    fun sendPauseEndTime(timestamp: Long): Completable {
        // The timestamp is encoded as 8 little-endian bytes. For example, 1 becomes 01 00 00 00 00
        // 00 00 00.
        val buffer = ByteBuffer.allocate(8)
        buffer.order(ByteOrder.LITTLE_ENDIAN)
        buffer.putLong(timestamp)

        return connectionObs
            .flatMapSingle {
                it.writeCharacteristic(DwilenUUID.CONFIG.CHAR_SUSPEND.uuid, buffer.array())
                    .doOnSuccess {
                        // updates the paired device
                        Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm {
                            where(DwilenDevice::class.java).equalTo("paired", true).findFirst() ?.timeData?.apply {
                                this.pauseEndTime = Date(timestamp)
                            }
                        }
                        // A zero timestamp still stores Date(0) in Realm, but it creates no
                        // pausing beacon.
                        if (timestamp != 0L) {
                            Dwilen4Api.lateInitKodein.direct.instance<BeaconRepository>().createStoredBeacon(BeaconGenerationReason.PAUSING_DEVICE)
                        }
                        Logger.i(
                            LogUtils.prefixChar + " " + DwilenUUID.CONFIG.CHAR_SUSPEND.name + ": Wrote " + timestamp + " in suspended time"
                        )
                    }
                    .doOnError {
                        Logger.e("Error when sending " + timestamp + " in suspended time. Cause : " + it)
                    }
            }
            .take(1)
            .ignoreElements()
    }

    /**
     * Works like sendTimeAndReadyMode but with a 30 second timeout, and it then reads the trip
     * state on the same connection before completing.
     */
    fun sendTimeAndWatchTripState(poContext: Context): Completable {
        val subject = PublishSubject.create<Boolean>()
        return connectionObs
            .takeUntil(subject)
            .flatMapCompletable {
                Logger.d("got connection")

                // delay postpones only the completion. An error from sendTime or the timeout goes
                // straight through and skips the trip state read.
                TaskSendTime.sendTime(poContext, it, id)
                    .timeout(
                        30,
                        TimeUnit.SECONDS
                    )
                    .doOnError {
                        Logger.e(it)
                        if (it is TimeoutException) {
                            Log.d("", "Timeout ended 30s after send_time")
                            Dwilen4Api.Beacon.generateFailBeacon(poContext,
                                FailContext.UNLOCKED_ERROR, FailReason.TIMEOUT, "Timeout ended 30s after send_time")
                        }
                    }
                    .doFinally {
                        Logger.i("le temps vient d'être envoyé au boitier")
                    }
                    // on attend 1s avant de lire le TripState
                    .delay(1000, TimeUnit.MILLISECONDS)
                    .concatWith(
                        it.readCharacteristic(DwilenUUID.CONFIG.CHAR_TRIPSTATE.uuid)
                            .flatMapCompletable { status ->
                                val state = DwilenTripState.values().getOrNull(status.getOrNull(0)?.toInt() ?: 0) ?: DwilenTripState.UNKNOWN
                                Completable.fromCallable {
                                    if (state != DwilenTripState.LOCKED) {
                                        Completable.complete()
                                    }
                                }
                            }
                            .doOnComplete {
                                // Completing the subject ends takeUntil, so the whole Completable
                                // finishes once the trip state has been read after a successful
                                // send.
                                subject.onComplete()
                            }
                    )
            }
    }
}
