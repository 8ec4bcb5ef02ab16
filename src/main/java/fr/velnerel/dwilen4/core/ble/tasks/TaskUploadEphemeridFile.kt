/*
 * Uploads the current ephemerid file to a connected BLE device through its file-service
 * characteristics, and emits integer upload progress to whoever subscribes to start. The task
 * first writes a delete request for the old file and waits for the matching acknowledge event.
 * Only a success or UNEXIST acknowledge moves on to sending. Sending raises the MTU if it is still
 * 23, writes a FileInfo header, then answers each FileRequest notification by long-writing the
 * requested 23-byte chunks. shouldStart compares the paired device's last-send date with the
 * ephemerid date and the current time to decide whether the task runs at all.
 */
package fr.velnerel.dwilen4.core.ble.tasks

import android.content.Context
import android.os.Build
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.exceptions.BleGattCharacteristicException
import fr.velnerel.commondwilenlib.lib.beacon.PreferenceManager
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.ble.DwilenUUID
import fr.velnerel.dwilen4.core.ble.model.Acknowledge
import fr.velnerel.dwilen4.core.ble.model.FileInfo
import fr.velnerel.dwilen4.core.ble.model.FileRequest
import fr.velnerel.dwilen4.core.crc32
import fr.velnerel.dwilen4.core.datasources.RealmDataSource
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.device.DwilenEphemerid
import fr.velnerel.dwilen4.core.event.DwilenEvents
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.repository.EphemerideRepository
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.Observables
import java.io.File
import java.util.concurrent.TimeUnit
import org.kodein.di.direct
import org.kodein.di.instance

class TaskUploadEphemeridFile(context: Context) : Task(context) {

    companion object {
        /**
         * The delete request and the upload header both use this name, so both address the same
         * file on the device.
         */
        const val FILE_NAME = "EPH"
    }

    /**
     * Nothing happens until subscription. The delete stage then chains into the send stage on the
     * same emitter, and both stages end the stream through finish or tryOnError.
     */
    override fun start(rxBleConnection: RxBleConnection): Observable<Int> {
        return Observable.create { emitter ->
            deleteOldEphFile(rxBleConnection, emitter)
        }
    }

    private fun sendNewEphFile(rxBleConnection: RxBleConnection, emitter: ObservableEmitter<Int>) {
        // When the repository refuses a retry, the task ends here without sending anything,
        // although the old file has already been deleted by this point.
        if (!Dwilen4Api.lateInitKodein.direct.instance<EphemerideRepository>().canRetryEphUpload()) {
            finish(emitter)
            return
        }
        // This record is marked DONE in Realm once the upload stream completes.
        val mEphemeridFile = Dwilen4Api.lateInitKodein.direct.instance<EphemerideRepository>().currentEphemerideId
        if (mEphemeridFile == null) {
            Logger.e("TaskUploadEphemeridFile => ❌ Pas d'ephemerid en base")
            finish(emitter)
            return
        }

        val currentEphemerideFile = Dwilen4Api.lateInitKodein.direct.instance<EphemerideRepository>().currentEphemerideFile
        if (currentEphemerideFile == null) {
            Logger.e("TaskUploadEphemeridFile => ❌ Les ephemerides ne sont pas présent sur le téléphone")
            finish(emitter)
            return
        }

        // The header carries the file length truncated to Int, its CRC32 and its last-modified
        // time. FileInfo derives totalChunkNumber from it, and the request checks below are made
        // against that value.
        val info = FileInfo(FILE_NAME, currentEphemerideFile.length().toInt(), currentEphemerideFile.crc32(), currentEphemerideFile.lastModified())

        // requestMtu emits the negotiated MTU. combineLatest only pairs a FileRequest notification
        // with the MTU after the header write has emitted. Each pair is then handed to
        // onReceivedFileRequest.
        val disposable = requestMtu(rxBleConnection).flatMap {
            Observables.combineLatest(
                rxBleConnection.setupNotification(DwilenUUID.FS.CHAR_SENDFILE.uuid).flatMap { it },
                rxBleConnection.writeCharacteristic(DwilenUUID.FS.CHAR_SENDFILE.uuid, info.toByteArray()).doOnError { Logger.e(it, "TaskUploadEphemeridFile => ❌ Erreur lors de la demande d'envoi du fichier") }.toObservable()
            ) { t1, _ -> t1 to it }.flatMap { (bs, integer) ->
                onReceivedFileRequest(info, bs, rxBleConnection, integer, currentEphemerideFile)
            }
        }
            .takeUntil { progress ->
                Logger.d("TaskUploadEphemeridFile => ⏳ Envoi du fichier en cours $progress%")
                // Progress is forwarded here, and the stream stops at the first value of 100 or
                // more, including values above 100.
                emitter.onNext(progress)
                progress >= 100
            }
            .timeout(2, TimeUnit.MINUTES)
            .ignoreElements()
            .doFinally {
                Dwilen4Api.lateInitKodein.direct.instance<EphemerideRepository>().updateEphRetryDate()
                PreferenceManager.setLastEphemeridSend(context, System.currentTimeMillis())
                finish(emitter)
            }
            .subscribe({
                // On completion the ephemerid record is set to DONE and saved with
                // copyToRealmOrUpdate.
                Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm {
                    mEphemeridFile?.state = DwilenEphemerid.STATE.DONE.ordinal
                    if (mEphemeridFile != null) {
                        copyToRealmOrUpdate(mEphemeridFile)
                    }
                }
            }, {
                Logger.d("sendNewEphFile -> Error cause $it")
                // tryOnError is used because the emitter may already be terminated, for example
                // through finish.
                emitter.tryOnError(it)
            })
        // In RxJava 2, setting a new cancellable disposes the one set by the delete stage.
        emitter.setCancellable { disposable.dispose() }
    }

    private fun deleteOldEphFile(rxBleConnection: RxBleConnection, emitter: ObservableEmitter<Int>) {
        // A header of zeros with the shared name is written to the delete characteristic.
        val info = FileInfo(FILE_NAME, 0, 0, 0)
        val deleteFile = rxBleConnection.writeCharacteristic(DwilenUUID.FS.CHAR_DELETEFILE.uuid, info.toByteArray()).map { info }
            .onErrorResumeNext {
                // GATT status 13 is logged but not fatal: the chain keeps waiting for the
                // acknowledge as if the write had succeeded. Any other write error fails the
                // stage.
                if (it is BleGattCharacteristicException && it.status == 13) {
                    Logger.e("TaskUploadEphemeridFile => ❌ Erreur dans la suppression du fichier ${info.name}")
                    Single.just(info)
                } else {
                    Single.error(it)
                }
            }
        // Only the first acknowledge whose carId matches the delete characteristic counts.
        // singleOrError fails if that event stream ends without one.
        val observeFileGetAck = DwilenEvents.eventGotAcknowledge.filter { ack ->
            ack.result.carId == DwilenUUID.FS.CHAR_DELETEFILE.originalUuid
        }.take(1).singleOrError()
        // zipWith waits for both the write and the acknowledge, and the 5-second timeout covers
        // both. NO_ERROR records the delete time and then sends. UNEXIST sends without recording.
        // Any other error code finishes without an upload.
        val disposable = deleteFile.zipWith(observeFileGetAck, BiFunction<FileInfo, Acknowledge, FileInfo> { info, ack ->
            if (ack.result.error == Acknowledge.ERROR.NO_ERROR) {
                PreferenceManager.setLastEphemeridDelete(context, System.currentTimeMillis())
                Logger.d("TaskUploadEphemeridFile => ✅ $info supprimé")
                sendNewEphFile(rxBleConnection, emitter)
            } else if (ack.result.error == Acknowledge.ERROR.UNEXIST) {
                Logger.d("TaskUploadEphemeridFile => ❌ $info déjà supprimé")
                sendNewEphFile(rxBleConnection, emitter)
            } else {
                finish(emitter)
            }
            info
        })
            .timeout(5, TimeUnit.SECONDS)
            .subscribe({

            }) {
                // A write failure, a missing acknowledge or a timeout ends the whole task with
                // that error.
                emitter.tryOnError(it)
            }

        emitter.setCancellable { disposable.dispose() }
    }

    private fun requestMtu(connection: RxBleConnection): Observable<Int> {
        // When the MTU is still 23 on Lollipop or later, 247 is requested and the granted value is
        // emitted. Otherwise the current MTU is emitted, for example 185.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && connection.mtu == 23)
            connection.requestMtu(247).toObservable()
        else Observable.just(connection.mtu)
    }

    /**
     * Checks a parsed request against totalChunkNumber. For example, with 10 chunks, chunkId 8
     * with numChunk 3 gives 11 > 10 and fails. chunkId 8 with numChunk 1 gives 9, which is logged
     * as weird but still sent.
     */
    private fun onReceivedFileRequest(
        fileInfo: FileInfo,
        fileRequestBA: ByteArray,
        rxBleConnection: RxBleConnection,
        mtu: Int,
        poFile: File,
    ): Observable<Int> {
        Logger.d("chunk : ${fileRequestBA.map { it.toUByte().toInt() }.joinToString(" ")}")
        val request = FileRequest.fromByteArray(fileRequestBA)
        // Bytes that FileRequest cannot parse turn into an error, which ends the upload stream.
        return request?.let {
            Logger.d("received file request $it")
            when {
                request.chunkId < 0u || request.chunkId >= fileInfo.totalChunkNumber -> {
                    Observable.error(IllegalStateException("TaskUploadEphemeridFile => ❌ wrong chunkId ${request.chunkId}, totalChunk available : ${fileInfo.totalChunkNumber}"))
                }
                request.chunkId + request.numChunk > fileInfo.totalChunkNumber -> {
                    Observable.error(IllegalStateException("TaskUploadEphemeridFile => ❌ Erreur dans le demande d'envoi (asking for more than available chunks number) chunkId ${request.chunkId} for ${request.numChunk} chunks, total available: ${fileInfo.totalChunkNumber}"))
                }
                else -> {
                    Logger.d("requesting chunkId ${request.chunkId} for ${request.numChunk} chunks, total available: ${fileInfo.totalChunkNumber}")
                    if (request.chunkId + request.numChunk < fileInfo.totalChunkNumber) Logger.e("weird request, less than available number of chunk")
                    // The requested range is written in one long write, the last chunk cut at the end of the file.
                    generateChunkSender(rxBleConnection, fileInfo, mtu, poFile, request).map { it }
                }
            }
        } ?: Observable.error(IllegalStateException("❌ couldn't parse filerequest ${fileRequestBA.joinToString(" ")}"))
    }

    private fun generateChunkSender(
        rxBleConnection: RxBleConnection,
        fileInfo: FileInfo,
        mtu: Int,
        poFile: File,
        request: FileRequest,
    ): Observable<Int> {
        // The batch size is the MTU rounded down to a multiple of 23, so 247 gives 230 and 23
        // stays 23.
        val maxBatchSize = mtu - (mtu % 23)
        // This counter is local to one request, so each new request starts progress again from
        // zero.
        var read = 0
        // The whole file is read, then cut to the range from chunkId*23 up to the end of the
        // requested chunks or the file end. For example, chunkId 2 with numChunk 3 on a 100-byte
        // file gives bytes 46 to 100.
        val bytes = poFile.readBytes().let { it.copyOfRange((request.chunkId * 23u).toInt(), minOf(it.size, ((request.chunkId + request.numChunk) * 23u).toInt())) }
        return Observable.create { emitter ->
            emitter.setDisposable(
                rxBleConnection.createNewLongWriteBuilder().setCharacteristicUuid(DwilenUUID.FS.CHAR_SENDFILE.uuid)
                    .setBytes(bytes).setMaxBatchSize(maxBatchSize).setWriteOperationAckStrategy {
                        // Each batch the device acknowledges advances progress. The 10 ms delay
                        // holds back the next batch.
                        it.doOnNext {
                            // Counts a full batch for every acknowledged write, so the last,
                            // partial batch can push progress above 100. For example, 1000
                            // requested bytes in 230-byte batches reach 115 after five writes.
                            read += maxBatchSize
                            // Integer percentage of the requested bytes. An empty range would throw
                            // ArithmeticException here.
                            val progress = read * 100 / bytes.size
                            Logger.d("TaskUploadEphemeridFile => ⏳ Envoi en cours $read/${bytes.size} $progress")
                            emitter.onNext(progress)
                        }.delay(10, TimeUnit.MILLISECONDS)
                    }.build().doOnSubscribe {
                        Logger.d("TaskUploadEphemeridFile => Debut de l'envoi du fichier ${fileInfo.name}")
                    }.doFinally {
                        Logger.d("TaskUploadEphemeridFile => ✅ Fichier envoyé")
                        if (read >= bytes.size) {
                            Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm {
                                val device = this.where(DwilenDevice::class.java).equalTo("paired", true).findFirst()
                                device?.lastEphemeridFileDate = System.currentTimeMillis()
                            }
                        }
                    }.subscribe({
                        // Each emitted item is one written batch. Completion of the long write
                        // completes this inner observable.
                        Logger.d("onNext ${it.size}")
                    }, { emitter.tryOnError(it) }) { emitter.onComplete() })
        }
    }

    override fun shouldStart(): Boolean {
        // Works on a detached copy of the first paired device, so its fields can be read outside
        // the Realm transaction.
        val device = Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().readInRealm {
            this.where(DwilenDevice::class.java).equalTo("paired", true).findFirst()?.let { device ->
                copyFromRealm(device)
            }
        }
        val currentEphemeride = Dwilen4Api.lateInitKodein.direct.instance<EphemerideRepository>().currentEphemerideId
        // Without both a current ephemerid record and a paired device, the task is skipped.
        if (currentEphemeride != null && device != null) {
            // Branches are checked in order. With a last send 30 hours ago, the first branch
            // returns true. With a last send 2 hours ago but before the ephemerid date, the third
            // branch returns true. With a last send 2 hours ago and after that date, the result is
            // false.
            return if (currentEphemeride.date != null) {
                // si depuis plus d'un jour on l'a déjà renvoyé au dwilen
                if (System.currentTimeMillis() - device.lastEphemeridFileDate > TimeUnit.DAYS.toMillis(1)) {
                    Logger.d("TaskUploadEphemeridFile => le dwilen a un fichier eph présent mais il a été envoyé il y a plus d'un jour donc on va le renvoyer")
                    true
                } else if (device.lastEphemeridFileDate == 0L) {
                    Logger.d("TaskUploadEphemeridFile => on est dans le traitement ou le dwilen n'a pas de fichier eph présent donc on va l'envoyer")
                    true
                } else if (device.lastEphemeridFileDate < currentEphemeride.date!!.time) {
                    // Sinon on compare juste si l'ancienne date téléchargement est plus ancienne que la nouvelle date d'éphéméride
                    Logger.d("TaskUploadEphemeridFile => le fichier EPH est trop vieux sur le dwilen  donc on va le renvoyer")
                    true
                } else {
                    // On ne l'envoie pas car le dwilen a déjà un fichier eph à jour et on va le relancer d'ici 1 jour si besoin
                    Logger.d("TaskUploadEphemeridFile => ✅ Les ephemerides sont à jour")
                    false
                }
            } else {
                // An ephemerid record without a date never triggers an upload.
                Logger.d("TaskUploadEphemeridFile => ❌ Le fichier ephemeride téléchargé ne contient pas de date")
                false
            }
        } else {
            Logger.d("TaskUploadEphemeridFile => ⚠ Aucun fichier ephemeride disponible à envoyer")
            return false
        }
    }
}
