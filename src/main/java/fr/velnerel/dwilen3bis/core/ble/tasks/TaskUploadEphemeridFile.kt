/*
 * Uploads the newest stored ephemeris file to the paired device over BLE, as a task whose
 * Observable reports progress as percentages. start first writes a delete request for the device's
 * EPH file and waits for the matching acknowledgement. Only an acknowledgement of success, or of a
 * file that does not exist, leads on to sendNewEphFile. That step raises the MTU when needed,
 * writes the local file's size, CRC and date to the send-file characteristic, and then answers
 * file requests notified on that characteristic by long-writing the requested range of 23-byte
 * chunks. shouldStart decides from the newest ephemeris row and the paired device's last ephemeris
 * date whether the task should run.
 */
package fr.velnerel.dwilen3bis.core.ble.tasks

import android.content.Context
import android.os.Build
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.exceptions.BleGattCharacteristicException
import fr.velnerel.commondwilenlib.lib.beacon.PreferenceManager
import fr.velnerel.dwilen3bis.core.crc32
import fr.velnerel.dwilen3bis.core.ble.DwilenUUID
import fr.velnerel.dwilen3bis.core.ble.model.Acknowledge
import fr.velnerel.dwilen3bis.core.ble.model.FileInfo
import fr.velnerel.dwilen3bis.core.ble.model.FileRequest
import fr.velnerel.dwilen3bis.core.device.DwilenDevice
import fr.velnerel.dwilen3bis.core.device.DwilenEphemerid
import fr.velnerel.dwilen3bis.core.event.DwilenEvents
import fr.velnerel.dwilen3bis.core.file.CacheUtils
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.core.realm.RealmHolder
import fr.velnerel.dwilen3bis.core.utils.LogUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.Observables
import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.kotlin.isManaged
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Task step that emits upload percentages; the name EPH identifies the device-side file in both
 * the delete request and the send request.
 */
class TaskUploadEphemeridFile(context: Context) : Task(context) {
    companion object {
        const val FILE_NAME = "EPH"
    }

    /**
     * Deferred until subscription, so nothing is written before a subscriber arrives; the same
     * emitter is handed through the delete and send steps so both can report progress and errors
     * to it.
     */
    override fun start(rxBleConnection: RxBleConnection): Observable<Int> =
            Observable.create<Int> { emitter ->
                deleteOldEphFile(rxBleConnection, emitter)
            }

    /**
     * Runs only after a positive delete acknowledgement. Errors from the MTU request, the header
     * write, request parsing, chunk writes or the two-minute timeout reach the task's emitter
     * through tryOnError.
     */
    private fun sendNewEphFile(rxBleConnection: RxBleConnection, emitter: ObservableEmitter<Int>) {
        val libRealm = RealmHolder.libraryRealm
        val ephemeridList: RealmResults<DwilenEphemerid> =
                RealmHolder.libraryRealm
                        .where(DwilenEphemerid::class.java)
                        .findAll()
        // This picks the newest ephemeris by date; a row without a date counts as the oldest. It
        // throws if the table is empty.
        val emCopyFromRealm = ephemeridList.toList().maxByOrNull { it.date?.time ?: Long.MIN_VALUE }!!


        // Detached copy, so its fields can be read and set outside a Realm transaction.
        val realmEM: DwilenEphemerid = libRealm.copyFromRealm(emCopyFromRealm)
        // The upload reads this cached file, named after the row's filename, from the ephemeris
        // cache folder.
        val poFile = File("${CacheUtils.getEphemeridFolder(context).absolutePath}/${realmEM.filename}")

        // Header written before any chunk: the local file's length (as Int), CRC32 and
        // last-modified time, under the device name EPH.
        val info = FileInfo(FILE_NAME,
                poFile.length().toInt(),
                poFile.crc32(),
                poFile.lastModified()
        )

        // requestMtu emits once, so the inner pipeline below is built once with the negotiated
        // MTU.
        val sendDisposable =
                requestMtu(rxBleConnection)
                        .flatMap { mtu ->
                            val fileRequestObservable = rxBleConnection
                                    .setupNotification(DwilenUUID.FS.CHAR_SENDFILE.uuid)
                                    .flatMap { it }
                                    .doOnNext { Logger.d("received filerequest") }

                            val sendConfigureInfoObservable = rxBleConnection
                                    .writeCharacteristic(DwilenUUID.FS.CHAR_SENDFILE.uuid, info.toByteArray())
                                    .doOnSuccess { Logger.i("${LogUtils.prefixChar} ${DwilenUUID.FS.CHAR_SENDFILE.name}: ${info.name} SEND OK") }
                                    .doOnError { err -> Logger.e(err, "error while writing to sendfile") }
                                    .toObservable()

                            // combineLatest holds back file requests until the header write has
                            // succeeded; after that, each new notification is paired with the MTU
                            // and starts its own chunk sender.
                            Observables.combineLatest(fileRequestObservable, sendConfigureInfoObservable) { fileRequest, _ -> fileRequest to mtu }
                        }
                        .flatMap { (fileRequestByteArray, mtu) ->
                            onReceivedFileRequest(info, fileRequestByteArray, rxBleConnection, mtu, poFile)
                        }
                        .takeUntil { progress ->
                            Logger.d("progress $progress")

                            // Progress is forwarded before the check below, so the final 100 also
                            // reaches the task's subscribers.
                            emitter.onNext(progress)

                            // Percentages are relative to the requested range, so the first
                            // request whose range is fully written ends the whole upload and drops
                            // the notification subscription.
                            progress >= 100
                        }
                        .timeout(2, TimeUnit.MINUTES)
                        .ignoreElements()
                        .doFinally {
                            // doFinally runs on completion, error or disposal, so this timestamp
                            // is stored whether or not the upload succeeded.
                            PreferenceManager.setLastEphemeridSend(context, System.currentTimeMillis())
                            finish(emitter)
                        }
                        .subscribe(
                                {
                                    // Marks the row DONE inside a transaction, reusing the
                                    // object's Realm transaction if one is already open.
                                    if (realmEM.isManaged()) {
                                        val degVIABase: Realm = RealmObject.getRealm(realmEM)
                                        if (degVIABase.isInTransaction) {
                                            realmEM.state = DwilenEphemerid.STATE.DONE.ordinal
                                        } else {
                                            degVIABase.executeTransaction {
                                                realmEM.state = DwilenEphemerid.STATE.DONE.ordinal
                                            }
                                        }
                                    } else {
                                        // For a detached object, the new state is written back
                                        // through copyToRealmOrUpdate, and use closes this Realm
                                        // instance afterwards.
                                        RealmHolder.libraryRealm.use { degVIARealm ->
                                            realmEM.state = DwilenEphemerid.STATE.DONE.ordinal
                                            degVIARealm.executeTransaction { realm -> realm.copyToRealmOrUpdate(realmEM) }
                                        }
                                    }
                                },
                                {
                                    emitter.tryOnError(it)
                                }
                        )

        // Disposing the task's Observable cancels the whole send pipeline.
        emitter.setCancellable { sendDisposable.dispose() }
    }

    /**
     * Demander d'effacer fichier EPH sur le dwilen
     * Une fois reponse reçue envoyer le nouveau fichier
     */
    private fun deleteOldEphFile(rxBleConnection: RxBleConnection, emitter: ObservableEmitter<Int>) {
        // The delete request reuses the FileInfo layout, with size, CRC and date set to zero.
        val info = FileInfo(
                FILE_NAME,
                0,
                0L,
                0L
        )

        val deleteModuleByteArray = info.toByteArray()

        // A write error with GATT status 13 is logged and treated as a completed write, so the
        // flow still waits for the acknowledgement; any other error fails the task.
        val ackObservable = rxBleConnection
                .writeCharacteristic(DwilenUUID.FS.CHAR_DELETEFILE.uuid, deleteModuleByteArray)
                .map { info }
                .onErrorResumeNext { t: Throwable ->
                    if (t is BleGattCharacteristicException && t.status == 13) {
                        Logger.e("error on file ${info.name}")
                        Single.just(info)
                    } else {
                        Single.error(t)
                    }
                }

        // Takes the first acknowledgement whose carId matches the delete characteristic;
        // acknowledgements for other characteristics are ignored. singleOrError fails if the event
        // stream completes first.
        val acknowledgeSingle =
                DwilenEvents.eventGotAcknowledge
                        .filter { it.result.carId == DwilenUUID.FS.CHAR_DELETEFILE.originalUuid }
                        .take(1)
                        .singleOrError()


        // zipWith needs both the write result and the acknowledgement within five seconds, or the
        // timeout error reaches the task's emitter. The send step starts from inside the zipper,
        // so its own failures go to the emitter directly rather than through this chain.
        val deleteDisposable = ackObservable
                .zipWith(acknowledgeSingle, BiFunction { fileInfo: FileInfo, acknowledge: Acknowledge ->
                    if (acknowledge.result.error == Acknowledge.ERROR.NO_ERROR) {
                        PreferenceManager.setLastEphemeridDelete(context, System.currentTimeMillis())
                        Logger.d("$fileInfo deleted")
                        sendNewEphFile(rxBleConnection, emitter)
                    } else if (acknowledge.result.error == Acknowledge.ERROR.UNEXIST) {
                        Logger.d("$fileInfo already deleted")
                        sendNewEphFile(rxBleConnection, emitter)
                    } else {
                        // Any other acknowledgement error aborts the upload before anything is
                        // sent.
                        throw IllegalStateException("$fileInfo delete failed: ${acknowledge.result.error}")
                    }
                    fileInfo
                })
                .timeout(5, TimeUnit.SECONDS)
                .subscribe(
                        {},
                        {
                            emitter.tryOnError(it)
                        }
                )

        emitter.setCancellable { deleteDisposable.dispose() }
    }

    /**
     * Example: a connection at MTU 23 asks for 247 and emits whatever value is negotiated; one
     * already above 23, or on Android below Lollipop, keeps its current MTU.
     */
    private fun requestMtu(connection: RxBleConnection): Observable<Int> =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                    connection.mtu == 23) {
                connection.requestMtu(247).toObservable()

            } else {
                Observable.just(connection.mtu)
            }

    private fun onReceivedFileRequest(
            fileInfo: FileInfo,
            fileRequestBA: ByteArray,
            rxBleConnection: RxBleConnection,
            mtu: Int,
            poFile: File
    ): Observable<Int> {
        // Logs the raw request as unsigned byte values.
        Logger.d("chunk : " + fileRequestBA.map { it.toInt() and 0xFF }.joinToString(" "))

        return FileRequest
                .fromByteArray(fileRequestBA)
                ?.let { fileRequest ->
                    Logger.d("received file request $fileRequest")

                    // Example with totalChunkNumber 10: chunkId 8 with numChunk 2 ends at 10 and
                    // is served, numChunk 3 ends at 11 and fails below, and chunkId 10 fails here.
                    if (fileRequest.chunkId < 0 || fileRequest.chunkId >= fileInfo.totalChunkNumber) {
                        Observable.error(IllegalStateException("wrong chunkId ${fileRequest.chunkId}, totalChunk available : ${fileInfo.totalChunkNumber}"))

                    } else if (fileRequest.chunkId + fileRequest.numChunk <= fileInfo.totalChunkNumber) {
                        Logger.d("requesting chunkId ${fileRequest.chunkId} for ${fileRequest.numChunk} chunks, total available: ${fileInfo.totalChunkNumber}")

                        // A range that stops before the last chunk is still served; it is only
                        // logged.
                        if (fileRequest.chunkId + fileRequest.numChunk < fileInfo.totalChunkNumber) {
                            Logger.e("weird request, less than available number of chunk")
                        }

                        Logger.d("starting to send ${fileInfo.name}")

                        // Only the requested chunks are written, from chunkId for numChunk chunks,
                        // the last one cut at the end of the file.
                        generateChunkSender(
                                rxBleConnection,
                                fileInfo,
                                mtu,
                                poFile,
                                fileRequest
                        ).map { it }

                    } else {
                        Observable.error(IllegalStateException("asking for more than available chunks number, chunkId ${fileRequest.chunkId} for ${fileRequest.numChunk} chunks, total available: ${fileInfo.totalChunkNumber}"))
                    }
                } ?: run {
            // A notification that FileRequest cannot parse fails the upload.
            Observable.error(IllegalStateException("couldn't parse filerequest ${fileRequestBA.joinToString(" ")}"))
        }
    }

    private fun generateChunkSender(
            rxBleConnection: RxBleConnection,
            fileInfo: FileInfo,
            mtu: Int,
            poFile: File,
            fileRequest: FileRequest
    ): Observable<Int> {
        // batch size is the write payload (mtu minus 3), rounded down to a multiple of 23 bytes
        // when it holds at least one
        val chunkLength = (mtu - 3).let { if (it >= 23) it - it % 23 else it }
        var wroteLength = 0
        // Slice of the file covering the requested chunks. Example: chunkId 2, numChunk 3 and a
        // 100-byte file give bytes 46 up to min(100, 115), so 54 bytes.
        val bytes = poFile.readBytes().let { it.copyOfRange(fileRequest.chunkId * 23, minOf(it.size, (fileRequest.chunkId + fileRequest.numChunk) * 23)) }

        // Each subscription runs one long write of the slice; completion of that write completes
        // this Observable and its errors go to the emitter.
        return Observable.create<Int> { emitter ->
            val sendFileUuid = DwilenUUID.FS.CHAR_SENDFILE.uuid

            emitter.setDisposable(
                    rxBleConnection
                            .createNewLongWriteBuilder()
                            .setCharacteristicUuid(sendFileUuid)
                            .setBytes(bytes)
                            .setMaxBatchSize(chunkLength)
                            .setWriteOperationAckStrategy { writeCompletion ->
                                writeCompletion
                                        .doOnNext {
                                            // Every acknowledged batch adds a full chunkLength,
                                            // capped at the requested size, so the last shorter
                                            // batch brings the total to exactly 100 percent.
                                            wroteLength = minOf(wroteLength + chunkLength, bytes.size)
                                            // Logs the count of 23-byte chunks written, rounded
                                            // down.
                                            Logger.d("write ${wroteLength / 23} chunks")

                                            // Example: 500 bytes written in 230-byte batches
                                            // report 46, 92 and then 100 percent.
                                            val percentSent = wroteLength * 100 / bytes.size
                                            Logger.d("wrote $wroteLength/${bytes.size} $percentSent")
                                            emitter.onNext(percentSent)
                                        }
                            }
                            .build()
                            .doOnSubscribe { Logger.d("starting send of ${fileInfo.name}") }
                            .doFinally { Logger.d("finish send") }
                            .subscribe(
                                    { Logger.d("onNext ${it.size}") },
                                    { emitter.tryOnError(it) },
                                    { emitter.onComplete() }
                            )
            )
        }
    }


    /**
     * Returns true when the newest dated ephemeris row exists, a device is paired, and the
     * device's last ephemeris date is either more than a day old or older than that row's date.
     */
    override fun shouldStart(): Boolean {
        var sendEph = false
        // Reads inside a transaction on a Realm instance that use closes afterwards; no field is
        // changed.
        RealmHolder.libraryRealm.use { libRealm ->
            libRealm.executeTransaction { realm ->
                val currentEphMagIdToSend: DwilenEphemerid? = realm.where(DwilenEphemerid::class.java)
                        .findAll()
                        .maxByOrNull { it.date?.time ?: Long.MIN_VALUE }



                // Without an ephemeris row, a paired device or a date on the row, the result stays
                // false.
                if (currentEphMagIdToSend != null && DwilenDevice.paired != null && currentEphMagIdToSend.date != null) {
                    // Example: a device date from 30 hours ago exceeds the one-day limit and
                    // triggers a resend, whatever the ephemeris date is.
                    if (System.currentTimeMillis() - DwilenDevice.paired!!.lastEphemeridFileDate > TimeUnit.DAYS.toMillis(
                                    1
                            )
                    ) {
                        Logger.d("on est dans le traitement ou le dwilen a un fichier eph présent mais il a été envoyé il y a plus d'un jour donc on va le renvoyer")
                        sendEph = true

                    } else if (DwilenDevice.paired!!.lastEphemeridFileDate != 0L &&
                            DwilenDevice.paired!!.lastEphemeridFileDate < currentEphMagIdToSend.date!!.time
                    ) {
                        // Example: a device date from 10 hours ago, with the newest ephemeris
                        // dated 2 hours ago, is older than the data and triggers a resend.
                        Logger.d("on est dans le traitement si le fichier EPH est trop vieux sur le dwilen  donc on va le renvoyer")
                        sendEph = true

                    } else if (DwilenDevice.paired!!.lastEphemeridFileDate == 0L) {
                        // Covers a paired device that has no ephemeris date recorded.
                        Logger.d("on est dans le traitement ou le dwilen n'a pas de fichier eph présent donc on va l'envoyer")
                        sendEph = true
                    }
                }
            }
        }

        return sendEph
    }
}
