/*
 * Deletes the named files on the device one after another and reports Int progress. Each name is
 * written to the delete characteristic as a FileInfo with zeroed fields and paired with the next
 * acknowledge for that characteristic. The steps run in sequence under a 5-second timeout, and
 * finish runs once they end or one fails.
 */
package fr.velnerel.dwilen3bis.core.ble.tasks

import android.annotation.SuppressLint
import android.content.Context
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.exceptions.BleGattCharacteristicException
import fr.velnerel.dwilen3bis.core.ble.DwilenUUID
import fr.velnerel.dwilen3bis.core.ble.model.Acknowledge
import fr.velnerel.dwilen3bis.core.ble.model.FileInfo
import fr.velnerel.dwilen3bis.core.event.DwilenEvents
import fr.velnerel.dwilen3bis.core.log.Logger
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

@SuppressLint("CheckResult")
class TaskDebugDeleteFiles(context: Context, val id: String, vararg val files: String) : Task(context) {

    @SuppressLint("CheckResult")
    override fun start(rxBleConnection: RxBleConnection): Observable<Int> {
        return Observable.create { emitter ->
            val subs = mutableListOf<Single<String>>()

            files.forEach { file ->
                subs += rxBleConnection.writeCharacteristic(
                    DwilenUUID.FS.CHAR_DELETEFILE.uuid,
                    FileInfo(file, 0, 0L, 0L).toByteArray()
                )
                    .doOnSuccess {
                        Logger.d("sent delete request for $file")
                    }
                    .map { file }
                    .onErrorResumeNext {
                        // A GATT failure with status 13 is logged and counted as sent, so the
                        // remaining files still go out; any other error ends the whole chain.
                        if (it is BleGattCharacteristicException && it.status == 13) {
                            Logger.e("error on file $file")
                            Single.just(file)
                        } else {
                            Single.error(it)
                        }
                    }
                    .zipWith(
                        DwilenEvents.eventGotAcknowledge.filter {
                            // This acknowledge stream is subscribed only when concat reaches this
                            // file, together with its write.
                            it.result.carId == DwilenUUID.FS.CHAR_DELETEFILE.originalUuid
                        }.take(1).singleOrError()
                    ) { string, ack ->
                        if (ack.result.error == Acknowledge.ERROR.NO_ERROR) {
                            // Progress counts down by position. With 4 files the first
                            // acknowledged file gives 75 and the last gives 0. A repeated name
                            // reuses its first index. An acknowledge carrying an error emits
                            // nothing.
                            emitter.onNext(100 * (files.size - (files.indexOf(string) + 1)) / files.size)
                            Logger.d("$string deleted")
                        }
                        string
                    }
            }

            // With no files the concat completes at once, and finish runs without any progress
            // value.
            val sub = Single.concat(
                subs
            ).timeout(5, TimeUnit.SECONDS)
                .ignoreElements()
                .doFinally { finish(emitter) }
                .subscribe({
                    // Nothing
                }, {
                    // The error reaches the emitter first; the onComplete that doFinally sends
                    // afterwards is ignored by the terminated emitter.
                    emitter.tryOnError(it)
                })
            emitter.setCancellable {
                sub.dispose()
            }
        }
    }

    override fun shouldStart(): Boolean {
        return true
    }
}
