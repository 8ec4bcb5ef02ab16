/*
 * Sends the phone's current clock to the paired device over BLE and waits for the device to
 * confirm it. The static sendTime writes the epoch milliseconds to the time characteristic. It
 * pairs that write with the first matching acknowledgement from the shared event stream, and
 * completes only if both arrive and the acknowledgement reports no error. start runs sendTime
 * under a ten-second timeout and exposes it as an Observable. shouldStart lets the task run only
 * in certain trip states of the paired device.
 */
package fr.velnerel.dwilen3bis.core.ble.tasks

import android.content.Context

import com.polidea.rxandroidble2.RxBleConnection

import fr.velnerel.commondwilenlib.lib.beacon.FailContext
import fr.velnerel.commondwilenlib.lib.beacon.FailReason
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.core.ble.DwilenUUID
import fr.velnerel.dwilen3bis.core.ble.model.Acknowledge
import fr.velnerel.dwilen3bis.core.device.DwilenDevice
import fr.velnerel.dwilen3bis.core.device.DwilenTripState
import fr.velnerel.dwilen3bis.core.event.DwilenEvents
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.core.utils.LogUtils

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.functions.BiFunction

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit

class TaskSendTime(
    context: Context,
    val id: String
) : Task(context) {
    companion object {
        fun sendTime(
            context: Context,
            rxBleConnection: RxBleConnection,
            id: String
        ): Completable {
            // Current time in milliseconds, little-endian
            val bb = ByteBuffer.allocate(8)
            // putLong writes the 8 bytes lowest first only because the order is set here; a new
            // ByteBuffer is big-endian by default.
            bb.order(ByteOrder.LITTLE_ENDIAN)
            val currentTime = System.currentTimeMillis()
            bb.putLong(currentTime)

            val result =
                rxBleConnection.writeCharacteristic(DwilenUUID.CONFIG.CHAR_TIME.uuid, bb.array())
                    .doOnSuccess {
                        Logger.i("${LogUtils.prefixChar} ${DwilenUUID.CONFIG.CHAR_TIME.name}: $currentTime")
                    }
            // Only the first acknowledgement whose carId matches the time characteristic counts;
            // singleOrError fails if the stream ends before one arrives.
            val acknowledgement =
                DwilenEvents.eventGotAcknowledge.filter { ack ->
                    ack.result.carId == DwilenUUID.CONFIG.CHAR_TIME.originalUuid
                }.take(1).singleOrError()

            // The zip needs both the write result and the acknowledgement, so if either fails the
            // whole Completable fails. An error acknowledgement also raises a fail beacon before
            // failing with the acknowledgement's message.
            return Single.zip(
                result,
                acknowledgement,
                BiFunction { _: ByteArray, ack: Acknowledge ->
                    if (ack.result.error == Acknowledge.ERROR.NO_ERROR) {
                        Logger.d("TaskSendTime complete")
                        Completable.complete()
                    } else {
                        Dwilen3BisApi.Beacon.generateFailBeacon(
                            context, FailContext.ACTIVATE_DEVICE, FailReason.ERROR,
                            ack.result.error.toString(), id
                        )
                        Logger.d("TaskSendTime error")
                        Completable.error(IllegalStateException(ack.message))
                    }
                })
                .flatMapCompletable { it }
        }
    }

    override fun start(rxBleConnection: RxBleConnection): Observable<Int> {
        val observable = Observable.create<Int> { emitter: ObservableEmitter<Int> ->

            val disposable =
                sendTime(context, rxBleConnection, id).timeout(10, TimeUnit.SECONDS)
                    .doFinally {
                        // doFinally runs after completion, error, timeout or disposal, so finish
                        // is reached on every exit path.
                        finish(emitter)
                    }
                    .subscribe({}, {
                        // tryOnError does not throw when the emitter is already disposed.
                        emitter.tryOnError(it)
                    })

            // Disposing the returned Observable cancels the write, the acknowledgement wait and
            // the timeout together.
            emitter.setDisposable(disposable)
        }

        return observable
    }

    override fun shouldStart(): Boolean {
        // tripState is used as an index into DwilenTripState. A missing paired device, config or
        // trip state, or an out-of-range index, yields null, so the task does not start.
        return DwilenDevice.paired?.configData?.tripState?.let { DwilenTripState.values().getOrNull(it) } == DwilenTripState.WIZARD ||
                DwilenDevice.paired?.configData?.tripState?.let { DwilenTripState.values().getOrNull(it) } == DwilenTripState.LOCKED
    }
}
