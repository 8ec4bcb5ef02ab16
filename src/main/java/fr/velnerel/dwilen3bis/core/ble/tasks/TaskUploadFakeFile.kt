/*
 * Uploads a generated file of `size` bytes to the device over the send-file characteristic. start
 * fills the content, computes its CRC and negotiates the MTU. It then writes a FileInfo header
 * while listening for notifications on that same characteristic. Each notification is parsed as a
 * FileRequest, checked against the chunk count and answered by generateChunkSender with a long
 * write, whose progress percentages flow back up until one reaches 100. `content` is set in start
 * and read later by generateChunkSender, so start must run first.
 */
package fr.velnerel.dwilen3bis.core.ble.tasks

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import com.polidea.rxandroidble2.RxBleConnection
import fr.velnerel.dwilen3bis.core.ble.DwilenUUID
import fr.velnerel.dwilen3bis.core.ble.model.FileInfo
import fr.velnerel.dwilen3bis.core.ble.model.FileRequest
import fr.velnerel.dwilen3bis.core.crc32
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.core.utils.LogUtils
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import java.util.concurrent.TimeUnit

class TaskUploadFakeFile(
        context: Context,
        val id: String,
        val name: String,
        val size: Int = 10000
) : Task(context) {

    /**
     * Lateinit, so reading it before start has run throws UninitializedPropertyAccessException.
     */
    private lateinit var content: ByteArray

    @SuppressLint("CheckResult")
    override fun start(rxBleConnection: RxBleConnection): Observable<Int> {
        return Observable.create<Int> { emitter ->

            content = ByteArray(size)
            for (i in 0 until size)
                // Each byte holds its index divided by 23, truncated to a byte: indexes 0 to 22
                // hold 0, and index 50 holds 2.
                content[i] = (i / 23).toByte() // 23 = packet size

            // The CRC covers the whole generated buffer and is sent inside the FileInfo header
            // below.
            val crc = content.crc32()
            Logger.d(name + " calculated crc: " + java.lang.Long.toHexString(crc))

            val fileInfo = FileInfo(name, size, crc, 0)

            var connectionObs: Observable<Int> =
                    requestMtu(rxBleConnection)

            // combineLatest emits nothing until the header write has succeeded once; after that,
            // each notification is paired with the MTU and handled as a file request.
            val disposable = connectionObs
                    .flatMap { maxSize ->
                        Observables.combineLatest(
                                rxBleConnection.setupNotification(DwilenUUID.FS.CHAR_SENDFILE.uuid)
                                        .flatMap { it }
                                        .doOnNext { Logger.d("received filerequest") },
                                rxBleConnection.writeCharacteristic(DwilenUUID.FS.CHAR_SENDFILE.uuid, fileInfo.toByteArray())
                                        .doOnSuccess { Logger.i("${LogUtils.prefixChar} ${DwilenUUID.FS.CHAR_SENDFILE.name}: ${fileInfo.name} SEND OK") }
                                        .doOnError { Logger.e(it, "error while writing to sendfile") }
                                        .toObservable()) { received, _ -> received to maxSize }
                                .flatMap { (it, size) -> onReceivedFileRequest(fileInfo, it, rxBleConnection, size) }
                    }
                    .takeUntil {
                        // takeUntil passes the item that matches and then completes, so the upload
                        // ends on the first progress value of 100 or more.
                        Logger.d("progress $it")
                        it >= 100
                    }
                    .timeout(10, TimeUnit.SECONDS)
                    .ignoreElements()
                    .doFinally { finish(emitter) }
                    .subscribe({

                    }, {
                        // tryOnError does not throw if the outer emitter has already been
                        // disposed.
                        emitter.tryOnError(it)
                    })

            // Disposing the returned Observable tears down the notification, the header write and
            // any running long write.
            emitter.setCancellable { disposable.dispose() }
        }
    }

    private fun requestMtu(connection: RxBleConnection): Observable<Int> {
        // Asks for 247 only on API 21 and up, and only while the MTU is still the default 23. The
        // value emitted is the MTU that was granted, which can be lower; otherwise the current MTU
        // is passed through unchanged.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && connection.mtu == 23)
            connection.requestMtu(247)
                    .toObservable()
        else
            Observable.just(connection.mtu)

    }

    private fun onReceivedFileRequest(fileInfo: FileInfo, fileRequestBA: ByteArray, rxBleConnection: RxBleConnection, mtu: Int): Observable<Int> {
        Logger.d("chunk : ${fileRequestBA.map { (it.toInt() and 0xFF) }.joinToString(" ")}")
        return FileRequest
                .fromByteArray(fileRequestBA)
                ?.let { fileRequest ->
                    Logger.d("received file request $fileRequest")

                    // A request is accepted only if chunkId is in [0, totalChunkNumber) and
                    // chunkId + numChunk does not exceed totalChunkNumber. Any other request, or
                    // bytes that fail to parse, becomes an error that ends the upload.
                    if (fileRequest.chunkId < 0 || fileRequest.chunkId >= fileInfo.totalChunkNumber) {
                        Observable.error(IllegalStateException("wrong chunkId ${fileRequest.chunkId}, totalChunk available : ${fileInfo.totalChunkNumber}"))
                    } else if (fileRequest.chunkId + fileRequest.numChunk <= fileInfo.totalChunkNumber) {
                        Logger.d("requesting chunkId ${fileRequest.chunkId} for ${fileRequest.numChunk} chunks, total available: ${fileInfo.totalChunkNumber}")

                        // A request for fewer chunks than remain is only logged, and the send
                        // still goes ahead.
                        if (fileRequest.chunkId + fileRequest.numChunk < fileInfo.totalChunkNumber) {
                            Logger.e("weird request, less than available number of chunk")
                        }

                        Logger.d("starting to send ${fileInfo.name}")
                        generateChunkSender(rxBleConnection, fileRequest, fileInfo, mtu)
                    } else {
                        Observable.error(IllegalStateException("asking for more than available chunks number, chunkId ${fileRequest.chunkId} for ${fileRequest.numChunk} chunks, total available: ${fileInfo.totalChunkNumber}"))
                    }
                }
                ?: Observable.error(IllegalStateException("couldn't parse filerequest ${fileRequestBA.joinToString(" ")}"))
    }

    private fun generateChunkSender(rxBleConnection: RxBleConnection, fileRequest: FileRequest, fileInfo: FileInfo, mtu: Int): Observable<Int> {
        // Rounds the MTU down to a multiple of 23, so 247 becomes 230 and 23 stays 23.
        val maxSendableSize = mtu - mtu % 23
        Logger.d("max sendable size $maxSendableSize")

        var wrote = 0
        return Observable.create<Int> { emitter ->
            val builder = rxBleConnection.createNewLongWriteBuilder()
                    .setCharacteristicUuid(DwilenUUID.FS.CHAR_SENDFILE.uuid)

            emitter.setDisposable(builder
                    .setBytes(content)
                    .setMaxBatchSize(maxSendableSize)
                    .setWriteOperationAckStrategy {
                        it.doOnNext {
                            // Each acknowledged batch counts as a full maxSendableSize even if it
                            // is the last, shorter one. With size 10000 and batches of 230, the
                            // 44th batch gives wrote = 10120 and a percent of 101.
                            wrote += maxSendableSize
                            Logger.d("write ${wrote / 23} chunks")
                            val percent = wrote * 100 / fileInfo.size
                            Logger.d("wrote $wrote/${fileInfo.size} $percent")
                            emitter.onNext(percent)
                        }
                    }
                    .build()
                    .doOnSubscribe {
                        Logger.d("starting send of ${fileInfo.name}")
                    }
                    .doFinally {
                        Logger.d("finish send")
                    }
                    .subscribe({ Logger.d("onNext ${it.size}") },
                            { emitter.tryOnError(it) },
                            { emitter.onComplete() }))
        }
    }
}
