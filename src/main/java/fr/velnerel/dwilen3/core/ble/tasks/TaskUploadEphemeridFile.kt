/*
 * Uploads an ephemeris file to the paired device over BLE, reporting progress as percent values.
 * start first writes a delete request for the "EPH" file and waits for the matching acknowledge
 * event; if the file is deleted or is already absent, sendNewEphFile writes the file info and then
 * answers each chunk request the device notifies on the same characteristic. Each answer streams
 * only the requested byte range as a long write, and its progress goes out through the task
 * emitter until it reaches 100. Both phases share that one emitter, and each one registers its own
 * subscription as the emitter's cancellable. shouldStart decides whether an upload is needed by
 * comparing the paired device's last ephemeris date with the current ephemeris record.
 */
package fr.velnerel.dwilen3.core.ble.tasks

import android.content.Context
import android.os.Build

import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.exceptions.BleGattCharacteristicException

import fr.velnerel.commondwilenlib.lib.beacon.PreferenceManager
import fr.velnerel.dwilen3.core.crc32
import fr.velnerel.dwilen3.core.Config
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.ble.DwilenUUID.FS.CHAR_DELETEFILE
import fr.velnerel.dwilen3.core.ble.DwilenUUID.FS.CHAR_SENDFILE
import fr.velnerel.dwilen3.core.ble.model.Acknowledge
import fr.velnerel.dwilen3.core.ble.model.FileInfo
import fr.velnerel.dwilen3.core.ble.model.FileRequest
import fr.velnerel.dwilen3.core.datasource.RealmDataSource
import fr.velnerel.dwilen3.core.device.DwilenDevice
import fr.velnerel.dwilen3.core.device.DwilenEphemerid
import fr.velnerel.dwilen3.core.event.DwilenEvents
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.repository.EphemerideRepository
import fr.velnerel.dwilen3.core.utils.LogUtils

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.realm.kotlin.where

import java.io.File

import java.util.concurrent.TimeUnit

import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Tâche permettant d'initier l'envoi du fichier d'éphéméride sur le dwilen
 */
class TaskUploadEphemeridFile(context: Context) : Task(context) {

    companion object {
        /**
         * The same name goes into the delete request and into the file info that is sent, so both
         * phases target the same file.
         */
        const val FILE_NAME = "EPH"
    }

    /**
     * Nothing runs until subscription; the emitter then passes through both phases, and only
     * finish(emitter) or an error ends the stream.
     */
    override fun start(rxBleConnection: RxBleConnection): Observable<Int> {
        return Observable.create { emitter ->
                deleteOldEphFile(rxBleConnection, emitter)
        }
    }

    /**
     * Each failed precondition below ends the task through finish rather than through an error, so
     * an absent ephemeris never fails the task.
     */
    private fun sendNewEphFile(rxBleConnection: RxBleConnection, emitter: ObservableEmitter<Int>) {
        // If a retry is not allowed yet, this finishes the task without sending anything.
        if (Dwilen3Api.lateInitKodein.direct.instance<EphemerideRepository>().canRetryEphUpload().not()) {
            finish(emitter)
            return
        }
        // This record is captured here and is only marked DONE in the upload's success callback
        // below.
        val currentEphId: DwilenEphemerid? = Dwilen3Api.lateInitKodein.direct.instance<EphemerideRepository>().currentEphemerideId
        if (currentEphId == null) {
            Logger.e("TaskUploadEphemeridFile => ❌ Pas d'ephemerid en base")
            finish(emitter)
            return
        }
        val poFile: File? = Dwilen3Api.lateInitKodein.direct.instance<EphemerideRepository>().currentEphemerideFile
        if (poFile == null) {
            Logger.e("TaskUploadEphemeridFile => ❌ Les ephemerides ne sont pas présent sur le téléphone")
            finish(emitter)
            return
        }

        // The length, CRC32 and modification time describe the whole file; totalChunkNumber from
        // this object bounds every chunk request that is checked later.
        val fileToSend = FileInfo(FILE_NAME, poFile.length().toInt(), poFile.crc32(), poFile.lastModified())

        // The MTU is resolved once, and the same value sizes the batches for every chunk request
        // of this upload.
        requestMtu(rxBleConnection)
            .flatMap { mtu ->

                val fileRequests: Observable<ByteArray> = rxBleConnection.setupNotification(CHAR_SENDFILE.uuid)
                    .flatMap { it }
                    .doOnNext { Logger.d("received filerequest") }


                // This write emits one value; combineLatest holds it, so every later notification
                // is paired with it, and nothing reaches the chunk sender until both the
                // notification and the write have emitted.
                val fileInfoWrite: Observable<ByteArray> = rxBleConnection.writeCharacteristic(
                    CHAR_SENDFILE.uuid,
                    fileToSend.toByteArray()
                ).doOnSuccess {
                    Logger.i("${LogUtils.prefixChar} ${CHAR_SENDFILE.name}: ${fileToSend.name} SEND OK")
                }.doOnError {
                    Logger.e(it, "error while writing to sendfile")
                }.toObservable()

                // Because flatMap is used, sends for several requests can overlap, and their
                // progress values merge into one stream.
                Observable.combineLatest(fileRequests, fileInfoWrite, BiFunction<ByteArray, ByteArray, Pair<ByteArray, Int>> { t1, t2 -> t1 to mtu })
                    .flatMap { (bs, mtu1) -> onReceivedFileRequest(fileToSend, bs, rxBleConnection, mtu1, poFile) }
            }
            .takeUntil { progress ->
                Logger.d("progress $progress")
                // Each progress value is forwarded to the task. The first value of at least 100
                // ends the stream, which also drops the notification subscription.
                emitter.onNext(progress)
                progress >= 100
            }
            .timeout(2, TimeUnit.MINUTES)
            .ignoreElements()
            .doFinally {
                // doFinally runs after the subscriber callbacks on completion or error, and also
                // on disposal. On success, the record is marked DONE first, and then the retry
                // date and the send time are stored and the task is finished.
                Dwilen3Api.lateInitKodein.direct.instance<EphemerideRepository>().updateEphRetryDate()
                PreferenceManager.setLastEphemeridSend(context, System.currentTimeMillis())
                finish(emitter)
            }
            .subscribe({
                // Reached only when progress hit 100 before the two-minute gap between progress
                // values ran out.
                Dwilen3Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm {
                    currentEphId.state = DwilenEphemerid.STATE.DONE.ordinal
                    copyToRealmOrUpdate(currentEphId)
                }
            }, {
                Logger.d("sendNewEphFile -> Error cause $it")
                emitter.tryOnError(it)
            })
            .run {
                // Disposing the task stream disposes this upload subscription.
                emitter.setCancellable {
                    dispose()
                }
            }
    }

    private fun deleteOldEphFile(rxBleConnection: RxBleConnection, emitter: ObservableEmitter<Int>) {
        // A FileInfo with zero size, CRC and date carries only the name for the delete request.
        val fileToDelete = FileInfo(FILE_NAME, 0, 0, 0)
        // A characteristic error with GATT status 13 is logged and treated like a completed write,
        // so the flow still waits for the acknowledge; any other write error fails the task.
        rxBleConnection.writeCharacteristic(CHAR_DELETEFILE.uuid, fileToDelete.toByteArray())
            .map { fileToDelete }
            .onErrorResumeNext { t ->
                if (t is BleGattCharacteristicException && t.status == 13) {
                    Logger.e("error on file ${fileToDelete.name}")
                    Single.just(fileToDelete)
                } else {
                    Single.error(t)
                }
            }
            .zipWith<Acknowledge, FileInfo>(DwilenEvents.eventGotAcknowledge
                .filter { it.result.carId == CHAR_DELETEFILE.originalUuid }
                .take(1)
                .singleOrError(), BiFunction { t1, t2 ->
                if (t2.result.error == Acknowledge.ERROR.NO_ERROR) {
                    // Only a real deletion records the delete time. The UNEXIST branch also goes
                    // on to the upload but records nothing, and any other acknowledge error fails
                    // the task without uploading.
                    PreferenceManager.setLastEphemeridDelete(context, System.currentTimeMillis())
                    Logger.d("$t1 deleted")
                    // sendNewEphFile subscribes on its own, so the five-second timeout below
                    // covers only the delete write and its acknowledge.
                    sendNewEphFile(rxBleConnection, emitter)
                } else if (t2.result.error == Acknowledge.ERROR.UNEXIST) {
                    Logger.d("$t1 already deleted")
                    sendNewEphFile(rxBleConnection, emitter)
                } else {
                    emitter.tryOnError(IllegalStateException("delete of $t1 failed: ${t2.result.error}"))
                }
                t1
            })
            .timeout(5, TimeUnit.SECONDS)
            .subscribe({
            }, {
                // Write failures, a non-matching acknowledge stream, or the timeout all end the
                // task with an error.
                emitter.tryOnError(it)
            }).run {
                emitter.setCancellable {
                    dispose()
                }
            }
    }


    /**
     * On API 21 and above, only the default MTU of 23 triggers a request for 247, and the value
     * the stack grants is used. Any other MTU, or an older API level, keeps the current MTU.
     */
    private fun requestMtu(connection: RxBleConnection): Observable<Int> {
        return if (Build.VERSION.SDK_INT >= 21) {
            if (connection.mtu == 23) {
                connection.requestMtu(247).toObservable()
            } else {
                Observable.just(connection.mtu)
            }
        } else {
            Observable.just(connection.mtu)
        }
    }

    /**
     * Validation steps in order: an unparsable request is an error; a chunkId outside 0 until
     * totalChunkNumber is an error; and a range that goes past the end is an error. For example,
     * with 10 chunks, chunkId 8 with numChunk 3 reaches 11 and fails, while chunkId 8 with
     * numChunk 2 is accepted. A range that ends early is only logged.
     */
    private fun onReceivedFileRequest(fileInfo: FileInfo, fileRequestBA: ByteArray, rxBleConnection: RxBleConnection, mtu: Int, poFile: File): Observable<Int> {

        // Bytes are printed as unsigned values so the log shows 0 to 255.
        Logger.d("chunk : " + fileRequestBA.map { it.toUByte().toInt() }.joinToString(" "))
        val request = FileRequest.fromByteArray(fileRequestBA)

        return request?.let { fileRequest ->
            Logger.d("received file request $fileRequest")
            if (fileRequest.chunkId < 0
                || fileRequest.chunkId >= fileInfo.totalChunkNumber) {
                Observable.error(IllegalStateException("wrong chunkId ${fileRequest.chunkId}, totalChunk available : ${fileInfo.totalChunkNumber}"))
            } else {
                if (fileRequest.chunkId + fileRequest.numChunk > fileInfo.totalChunkNumber) {
                    Observable.error(IllegalStateException("asking for more than available chunks number, chunkId ${fileRequest.chunkId} for ${fileRequest.numChunk} chunks, total available: ${fileInfo.totalChunkNumber}"))
                } else {
                    Logger.d("requesting chunkId ${fileRequest.chunkId} for ${fileRequest.numChunk} chunks, total available: ${fileInfo.totalChunkNumber}")
                    if (fileRequest.chunkId + fileRequest.numChunk < fileInfo.totalChunkNumber) {
                        Logger.e("weird request, less than available number of chunk")
                    }
                    Logger.d("starting to send ${fileInfo.name}")

                    // Only the requested chunks are sent, from chunkId for numChunk chunks, the last
                    // one cut at the end of the file.
                    generateChunkSender(rxBleConnection, fileInfo, mtu, poFile, fileRequest)
                        .map {
                            it
                        }
                }
            }
        }?: Observable.error(IllegalStateException("couldn't parse filerequest ${fileRequestBA.joinToString(" ")}"))

    }

    /**
     * Produces percent progress for a single request. Its read counter is local to this call, so
     * each request starts counting from zero.
     */
    private fun generateChunkSender(rxBleConnection: RxBleConnection, fileInfo: FileInfo, mtu: Int, poFile: File, fileRequest: FileRequest): Observable<Int> {
        // Rounds the write payload (MTU minus 3) down to a multiple of 23 when it holds at least
        // one, so each batch is a whole number of 23-byte units. For example, an MTU of 247 gives
        // 244 - 14 = 230 bytes per batch.
        val chunkSize = (mtu - 3).let { if (it >= Config.CHUNK_SIZE) it - it % Config.CHUNK_SIZE else it }
        // on sait pas si tout a été envoyé mais on va considérer que la dernière requête est bonne car on est bon gentil
        var read = 0
        // The whole file is read each time this method is called, before subscription. The copied
        // range starts at chunkId times CHUNK_SIZE and ends at (chunkId + numChunk) times
        // CHUNK_SIZE, or at the file size if that is smaller.
        val bytes = poFile.readBytes().let { it.copyOfRange(fileRequest.chunkId * Config.CHUNK_SIZE, minOf(it.size, (fileRequest.chunkId + fileRequest.numChunk) * Config.CHUNK_SIZE)) }
        // The long write starts only when this Observable is subscribed; setting the disposable
        // below ties cancellation of the progress stream to the write.
        return Observable.create<Int> { emitter ->
            rxBleConnection.createNewLongWriteBuilder()
                .setCharacteristicUuid(CHAR_SENDFILE.uuid)
                .setBytes(bytes)
                .setMaxBatchSize(chunkSize)
                .setWriteOperationAckStrategy {
                    // In RxAndroidBle, the next batch is written only after this stream emits, so
                    // the 10 ms delay spaces out consecutive batch writes.
                    it
                        .doOnNext {
                            // Progress is counted per acknowledged batch, and the last batch is
                            // capped at the requested size. For 1000 requested bytes with 230-byte
                            // batches: 23%, 46%, 69%, 92%, then read becomes 1000 and progress is 100%.
                            if (read + chunkSize <= bytes.size) {
                                read += chunkSize
                                // The chunk count is used only for the log, and integer division
                                // drops any partial chunk.
                                val numChunksWrite = read / Config.CHUNK_SIZE
                                // Integer division rounds down, so 100 is reached only once read
                                // equals the full byte count.
                                val percent = (read * 100) / bytes.size
                                Logger.d("write $numChunksWrite chunks")
                                Logger.d("wrote $read/${bytes.size} $percent")
                                emitter.onNext(percent)
                            } else {
                                // This sets read to exactly bytes.size, so the final batch reports
                                // 100 even when it is shorter than chunkSize.
                                read += bytes.size - read
                                val numChunksWrite = read / Config.CHUNK_SIZE
                                val percent = (read * 100) / bytes.size
                                Logger.d("write $numChunksWrite chunks")
                                Logger.d("wrote $read/${bytes.size} $percent")
                                emitter.onNext(percent)
                            }
                        }.delay(10, TimeUnit.MILLISECONDS)
                }
                .build()
                .doOnSubscribe { Logger.d("starting send of ${fileInfo.name}") }
                .doFinally {
                    Logger.d("finish send")
                }
                .subscribe({
                    Logger.d("onNext ${it.size}")
                }, {
                    emitter.tryOnError(it)
                }, {
                    // Completion follows the long write's completion, after the last batch has
                    // been acknowledged.
                    emitter.onComplete()
                })
                .run {
                    // Once the emitter is disposed, this subscription is disposed too, which stops
                    // the long write.
                    emitter.setDisposable(this)
                }
        }
    }

    /**
     * The paired device is copied out of Realm so its fields can be read after the read block
     * closes.
     */
    override fun shouldStart(): Boolean {
        val dwilenDevice = Dwilen3Api.lateInitKodein.direct.instance<RealmDataSource>().readInRealm {
            where<DwilenDevice>().equalTo("paired", true).findFirst()?.let { pairedDwilen ->
                copyFromRealm<DwilenDevice>(pairedDwilen)
            }
        }
        val currentEphemerid = Dwilen3Api.lateInitKodein.direct.instance<EphemerideRepository>().currentEphemerideId

        return if (currentEphemerid != null && dwilenDevice != null) {
            if (currentEphemerid.date != null) {
                // The first branch that matches returns true at once. Otherwise, the check falls
                // through to false, as it does when the ephemeris has no date or when the device
                // or ephemeris is missing.
                if (System.currentTimeMillis() - dwilenDevice.lastEphemeridFileDate > TimeUnit.DAYS.toMillis(1)) {
                    Logger.d("TaskUploadEphemeridFile => le dwilen a un fichier eph présent mais il a été envoyé il y a plus d'un jour donc on va le renvoyer")
                    return true
                } else if (dwilenDevice.lastEphemeridFileDate == 0L) {
                    Logger.d("TaskUploadEphemeridFile => on est dans le traitement ou le dwilen n'a pas de fichier eph présent donc on va l'envoyer")
                    return true
                } else if (dwilenDevice.lastEphemeridFileDate < currentEphemerid.date!!.time) {
                    Logger.d("TaskUploadEphemeridFile => le fichier EPH est trop vieux sur le dwilen  donc on va le renvoyer")
                    return true
                } else {
                    Logger.d("TaskUploadEphemeridFile => ✅ Les ephemerides sont à jour")
                }
            } else {
                Logger.d("TaskUploadEphemeridFile => ❌ Le fichier ephemeride téléchargé ne contient pas de date")
            }
            false
        } else {
            Logger.d("TaskUploadEphemeridFile => ⚠ Aucun fichier ephemeride disponible à envoyer")
            false
        }
    }
}
