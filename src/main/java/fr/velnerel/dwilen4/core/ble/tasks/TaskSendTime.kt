/*
 * Synchronises the paired device's clock over BLE and waits for the device to confirm it. sendTime
 * writes the phone's current time to the time characteristic and pairs that write with the first
 * acknowledgement for the same characteristic. An acknowledgement without error completes; any
 * other raises a fail beacon and an error. shouldStart gates the task on the paired device's trip
 * state. start wraps sendTime in an Observable with a ten-second timeout and calls finish however
 * it ends.
 */
package fr.velnerel.dwilen4.core.ble.tasks

import android.content.Context

import com.polidea.rxandroidble2.RxBleConnection

import fr.velnerel.commondwilenlib.lib.beacon.FailContext
import fr.velnerel.commondwilenlib.lib.beacon.FailReason
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.ble.DwilenUUID
import fr.velnerel.dwilen4.core.ble.model.Acknowledge
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.device.DwilenTripState
import fr.velnerel.dwilen4.core.event.DwilenEvents
import fr.velnerel.dwilen4.core.log.Logger

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit

class TaskSendTime(context: Context, val id: String) : Task(context) {

    companion object {
        /**
         * The time is read when this method is called, not when the result is subscribed. The
         * write Single and the acknowledgement Single are zipped, so both must succeed. The
         * combiner returns a Completable, which flatMapCompletable then runs, so a bad
         * acknowledgement becomes an error.
         */
        fun sendTime(context: Context, rxBleConnection: RxBleConnection, id: String): Completable {
            val timeBuffer = ByteBuffer.allocate(8)
            // Eight bytes, least significant first: the currentTimeMillis count goes out as a
            // little-endian long.
            timeBuffer.order(ByteOrder.LITTLE_ENDIAN)
            val currentTimeSeconds = System.currentTimeMillis()
            timeBuffer.putLong(currentTimeSeconds)

            // Écrire l'heure courante sur la caractéristique "CHAR_TIME" puis attendre l'acquittement
            return (rxBleConnection.writeCharacteristic(
                    DwilenUUID.CONFIG.CHAR_TIME.uuid,
                    timeBuffer.array()
            )
                    .zipWith(
                            DwilenEvents
                                    .eventGotAcknowledge
                                    .filter { acknowledge ->
                                        acknowledge.result.carId == DwilenUUID.CONFIG.CHAR_TIME.originalUuid
                                    }
                                    .take(1)
                                    .singleOrError(),
                            BiFunction { _: ByteArray, acknowledge: Acknowledge ->
                                if (acknowledge.result.error != Acknowledge.ERROR.NO_ERROR) {
                                    Dwilen4Api.Beacon.generateFailBeacon(
                                            context,
                                            FailContext.ACTIVATE_DEVICE,
                                            FailReason.ERROR,
                                            acknowledge.result.error.toString(),
                                            id
                                    )
                                    Logger.d("TaskSendTime => ❌ Erreur de l'envoie de l'heure")
                                    // Returned rather than thrown, so it reaches the subscriber
                                    // through flatMapCompletable.
                                    Completable.error(IllegalStateException(acknowledge.getMessage()))
                                } else {
                                    Logger.i("TaskSendTime => ✅ succès de l'envoie de l'heure: ${currentTimeSeconds}")
                                    Completable.complete()
                                }
                            })
                    ).flatMapCompletable { it }
        }
    }

    override fun shouldStart(): Boolean {
        return when {
            // tripState is an ordinal into DwilenTripState. getOrNull turns an out-of-range index
            // into null, and a missing paired device or config also gives null, so those cases
            // fall to false. Only WIZARD or LOCKED start the task.
            DwilenDevice.paired?.configData?.tripState?.let { DwilenTripState.values().getOrNull(it) } == DwilenTripState.WIZARD
                    || DwilenDevice.paired?.configData?.tripState?.let { DwilenTripState.values().getOrNull(it) } == DwilenTripState.LOCKED -> {
                true
            }
            else -> false
        }
    }

    override fun start(rxBleConnection: RxBleConnection): Observable<Int> {
        // No item is emitted in this method, and the success handler below is empty.
        return Observable.create { emitter ->
            val disposable = sendTime(context, rxBleConnection, id)
                    .timeout(10, TimeUnit.SECONDS)
                    .doFinally {
                        // Runs after completion, error, timeout or disposal, so finish is reached
                        // on every path. On error the throwable is passed on first through
                        // tryOnError, which does nothing if the emitter is already disposed.
                        finish(emitter)
                    }
                    .subscribe({

                    }, { throwable ->
                        emitter.tryOnError(throwable)
                    })
            // Disposing the returned Observable disposes this subscription, which cancels the
            // write or the wait for the acknowledgement.
            emitter.setDisposable(disposable)
        }
    }
}
