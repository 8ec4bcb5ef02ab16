/*
 * Writes the phone's current time to the device's time characteristic over BLE, then waits for the
 * device to acknowledge that characteristic. start wraps the companion's Completable in an
 * Observable with a 10-second timeout and calls finish once it ends. shouldStart allows the task
 * only in the WIZARD or LOCKED trip state.
 */
package fr.velnerel.dwilen3.core.ble.tasks

import android.content.Context

import com.polidea.rxandroidble2.RxBleConnection

import fr.velnerel.commondwilenlib.lib.beacon.FailContext
import fr.velnerel.commondwilenlib.lib.beacon.FailReason
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.ble.DwilenUUID.CONFIG
import fr.velnerel.dwilen3.core.ble.model.Acknowledge
import fr.velnerel.dwilen3.core.device.DwilenDevice
import fr.velnerel.dwilen3.core.device.DwilenTripState
import fr.velnerel.dwilen3.core.event.DwilenEvents
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.utils.LogUtils

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit

class TaskSendTime(context: Context, val id: String) : Task(context) {
    override fun start(rxBleConnection: RxBleConnection): Observable<Int> {
        return Observable.create { emitter ->
            val disposable = sendTime(context, rxBleConnection, id)
                    .timeout(10, TimeUnit.SECONDS)
                    .doFinally {
                        // doFinally also runs on timeout or disposal, so finish is reached on
                        // every path, after any error has been passed on to the emitter.
                        finish(emitter)
                    }
                    .subscribe({
                    }, {
                        // tryOnError does not throw if the downstream is already disposed.
                        emitter.tryOnError(it)
                    })

            // Disposing the returned Observable cancels the write and the acknowledgement wait.
            emitter.setDisposable(disposable)
        }
    }

    override fun shouldStart(): Boolean {
        // tripState is read as an ordinal, so an out-of-range value or no paired device gives null
        // and the task is skipped.
        val ts = DwilenDevice.paired?.configData?.tripState?.let { DwilenTripState.values().getOrNull(it) }
        return ts == DwilenTripState.WIZARD || ts == DwilenTripState.LOCKED
    }

    companion object {
        fun sendTime(context: Context, rxBleConnection: RxBleConnection, id: String): Completable {
            // Eight bytes of epoch milliseconds in little-endian order, so a time of 1 ms would be
            // sent as 01 00 00 00 00 00 00 00.
            val bb = ByteBuffer.allocate(8)
            bb.order(ByteOrder.LITTLE_ENDIAN)
            val time = System.currentTimeMillis()
            bb.putLong(time)
            // The zip needs both a successful write and the first acknowledgement whose carId
            // matches this characteristic. If the event stream ends without one, singleOrError
            // fails the chain.
            return rxBleConnection.writeCharacteristic(CONFIG.CHAR_TIME.uuid, bb.array())
                    .doOnSuccess { Logger.i("${LogUtils.prefixChar} ${CONFIG.CHAR_TIME.name}: $time") }
                    .zipWith(DwilenEvents.eventGotAcknowledge
                            .filter { it.result.carId == CONFIG.CHAR_TIME.originalUuid }
                            .take(1)
                            .singleOrError(),
                            BiFunction<ByteArray?, Acknowledge, Completable> { byteArray, acknowledge ->
                                if (acknowledge.result.error != Acknowledge.ERROR.NO_ERROR) {
                                    // Any acknowledgement error code other than NO_ERROR sends a
                                    // fail beacon tagged with this task's id before the chain
                                    // fails.
                                    Dwilen3Api.Beacon.generateFailBeacon(context, FailContext.ACTIVATE_DEVICE, FailReason.ERROR, acknowledge.result.error.toString(), id)
                                    Logger.d("TaskSendTime error")
                                    Completable.error(IllegalStateException(acknowledge.message))
                                } else {
                                    Logger.d("TaskSendTime complete")
                                    Completable.complete()
                                }
                            })
                    .flatMapCompletable { it }
        }
    }
}
