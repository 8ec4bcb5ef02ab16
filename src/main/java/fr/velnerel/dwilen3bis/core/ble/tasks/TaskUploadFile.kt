/*
 * Sends a generated 500-byte test file to the device over the sendfile characteristic and reports
 * write progress as a percentage. start first settles the MTU. It then listens for sendfile
 * notifications and writes the file info. Each notified file request, once paired with a finished
 * info write, is checked by onReceivedFileRequest and answered by the long write that
 * generateChunkSender builds. The chain ends when a progress value reaches 100, on any error, or
 * after 10 seconds with no new value.
 */
package fr.velnerel.dwilen3bis.core.ble.tasks

import android.content.Context
import android.os.Build

import com.polidea.rxandroidble2.RxBleConnection

import fr.velnerel.dwilen3bis.core.ble.DwilenUUID
import fr.velnerel.dwilen3bis.core.ble.model.FileInfo
import fr.velnerel.dwilen3bis.core.ble.model.FileRequest
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.core.utils.LogUtils

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

import java.util.concurrent.TimeUnit

import kotlin.random.Random

/*
   Uploads a 500-byte test file through the sendfile characteristic:
   the file info is written, then each file request notified by the device
   is answered with a long write of the file content.
*/
class TaskUploadFile constructor(context: Context, val id: String) : Task(context) {

    override fun start(rxBleConnection: RxBleConnection): Observable<Int> {
        return Observable.create<Int> { emitter ->

            val fileInfo = FileInfo(
                name = "T" + Random.nextInt(100),
                size = 500,
                hash = 0,
                creationDate = 0,
            )
            // Progress values from the nested chain reach takeUntil, timeout and ignoreElements.
            // finish runs on completion, error or disposal, and errors also go to the outer
            // emitter.
            val disposable =
                requestMtu(rxBleConnection).flatMap { mtu ->
                    val fileRequestObservable = rxBleConnection.setupNotification(DwilenUUID.FS.CHAR_SENDFILE.uuid).flatMap { it }
                        .doOnNext { Logger.d("received filerequest") }
                    // The info write emits once, so combineLatest pairs nothing until it succeeds.
                    // A request notified earlier is held, and if several arrive first, only the
                    // latest is kept.
                    val fileInfoWrite =
                        rxBleConnection.writeCharacteristic(DwilenUUID.FS.CHAR_SENDFILE.uuid, fileInfo.toByteArray())
                            .doOnSuccess { Logger.i(LogUtils.prefixChar + " " + DwilenUUID.FS.CHAR_SENDFILE.name + ": " + fileInfo.name + " SEND OK") }
                            .doOnError { Logger.e(it, "error while writing to sendfile") }.toObservable()
                    // pair each file request with the negotiated mtu
                    Observables.combineLatest(fileRequestObservable, fileInfoWrite) { fileRequestBA, _ -> fileRequestBA to mtu }
                        .flatMap {
                            onReceivedFileRequest(fileInfo, it.first, rxBleConnection, it.second)
                        }
                }.takeUntil { Logger.d("progress $it");it >= 100 }.timeout(10, TimeUnit.SECONDS).ignoreElements().doFinally { finish(emitter) }
                    .subscribe({}, { emitter.tryOnError(it) })
            // Disposing the caller's subscription also tears down the notification setup and any
            // long write in progress.
            emitter.setCancellable { disposable.dispose() }
        }
    }

    private fun requestMtu(connection: RxBleConnection): Observable<Int> {
        // 23 is the default BLE ATT MTU. The API level check guards the MTU request; otherwise the
        // current value is used as is.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && connection.getMtu() == 23) {
            connection.requestMtu(247).toObservable()
        } else {
            Observable.just(connection.getMtu())
        }
    }

    private fun onReceivedFileRequest(
        fileInfo: FileInfo,
        fileRequestBA: ByteArray,
        rxBleConnection: RxBleConnection,
        mtu: Int
    ): Observable<Int> {
        Logger.d("chunk : ${fileRequestBA.map { it.toInt().and(0xFF) }.joinToString(" ") { it.toString() }}")
        return FileRequest.fromByteArray(fileRequestBA)?.let { fileRequest ->
            Logger.d("received file request $fileRequest")
            // A request is rejected unless its chunkId lies in 0 until totalChunkNumber.
            if (fileRequest.chunkId < 0 || fileRequest.chunkId >= fileInfo.totalChunkNumber) {
                Observable.error(IllegalStateException("wrong chunkId ${fileRequest.chunkId}, totalChunk available : ${fileInfo.totalChunkNumber}"))
            } else if ((fileRequest.chunkId + fileRequest.numChunk) > fileInfo.totalChunkNumber) {
                // For example, with 22 total chunks, chunkId 20 and numChunk 3 give 23 > 22, which
                // is an error.
                Observable.error(IllegalStateException("asking for more than available chunks number, chunkId ${fileRequest.chunkId} for ${fileRequest.numChunk} chunks, total available: ${fileInfo.totalChunkNumber}"))
            } else {
                Logger.d("requesting chunkId ${fileRequest.chunkId} for ${fileRequest.numChunk} chunks, total available: ${fileInfo.totalChunkNumber}")
                // A request ending before the last chunk is only logged and still gets an answer.
                if (fileRequest.chunkId + fileRequest.numChunk < fileInfo.totalChunkNumber) {
                    Logger.e("weird request, less than available number of chunk")
                }
                Logger.d("starting to send ${fileInfo.name}")
                generateChunkSender(rxBleConnection = rxBleConnection, fileRequest = fileRequest, fileInfo = fileInfo, mtu = mtu).map {
                    // the emitted progress is already a percentage of the file size
                    it
                }
            }
        } ?: Observable.error(IllegalStateException("couldn't parse filerequest ${fileRequestBA.joinToString(" ")}"))
    }

    private fun generateChunkSender(rxBleConnection: RxBleConnection, fileRequest: FileRequest, fileInfo: FileInfo, mtu: Int): Observable<Int> {
        // batch size rounded down to a multiple of 23 bytes
        val batchSize = mtu.minus(mtu.rem(23))
        // nbSent lives outside create, so it is shared by every subscription to the returned
        // Observable and is never reset.
        var nbSent = 0
        // Every byte holds its index divided by 23: bytes 0–22 hold 0, bytes 23–45 hold 1, and so
        // on up to 21 at byte 499.
        return Observable.create { emitter ->

            val bytes = ByteArray(500) { i -> (i / 23).toByte() }
            // The long write splits the 500 bytes into writes of at most batchSize bytes. The ack
            // strategy's doOnNext runs once per batch.
            emitter.setDisposable(rxBleConnection.createNewLongWriteBuilder().setCharacteristicUuid(DwilenUUID.FS.CHAR_SENDFILE.uuid)
                .setBytes(bytes)
                .setMaxBatchSize(batchSize)
                .setWriteOperationAckStrategy {
                    it.doOnNext {
                        // Each batch counts a full batchSize, including a shorter last one. With
                        // MTU 247 (batch 230), progress goes 46, 92, 138. With MTU 23, the 22nd
                        // batch gives 506 × 100 / 500 = 101.
                        nbSent += batchSize
                        Logger.d("write ${nbSent / 23} chunks")
                        val writeProgress = nbSent * 100 / fileInfo.size
                        Logger.d("wrote $nbSent/${fileInfo.size} $writeProgress")
                        emitter.onNext(writeProgress)
                    }
                }.build().doOnSubscribe { Logger.d("starting send of ${fileInfo.name}") }.doFinally { Logger.d("finish send") }.subscribe({
                    // Completion of the long write completes the progress stream, and its errors
                    // go to the emitter.
                    Logger.d("onNext ${it.size}")
                }, { emitter.tryOnError(it) }, { emitter.onComplete() }))
        }
    }
}
