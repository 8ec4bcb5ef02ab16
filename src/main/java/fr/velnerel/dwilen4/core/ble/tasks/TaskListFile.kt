/*
 * Lists the files stored on the paired box over BLE and reconciles them with the trip records kept
 * in Realm. start reads the current-trip timestamp and then the file count. It writes the count to
 * the file-list characteristic and collects one notification per file, emitting a percent progress
 * value for each. The parsed FileInfo list goes to onFileInfosFound. That method sorts each entry
 * into a streaming, finished-stream, corrupted, changed or unchanged record, marks lost records
 * and saves them all. mNbFiles and mTimeStampTripInProgress are set during start and read later by
 * onFileInfosFound, so both reads must finish before the list is processed.
 */
package fr.velnerel.dwilen4.core.ble.tasks

import android.content.Context

import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.helpers.ValueInterpreter

import fr.velnerel.commondwilenlib.lib.beacon.toDate
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.ble.DwilenUUID
import fr.velnerel.dwilen4.core.ble.model.Acknowledge
import fr.velnerel.dwilen4.core.ble.model.FileInfo
import fr.velnerel.dwilen4.core.beacon.BeaconDwilen4
import fr.velnerel.dwilen4.core.datasources.InternalFilesStorageDataSource
import fr.velnerel.dwilen4.core.datasources.RealmDataSource
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.event.DwilenEvents
import fr.velnerel.dwilen4.core.file.DwilenFile
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.utils.LogUtils

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.realm.Realm

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import org.kodein.di.direct
import org.kodein.di.instance

/**
 * id is passed to every DwilenFile lookup and factory call, so all records read or written here
 * belong to that id.
 */
class TaskListFile(context: Context, val id: String) : Task(context) {

    /**
     * Holds the number of list entries requested. This is the box's file count, plus one for the
     * trip in progress on app version 4 or later. It is also the denominator of the progress
     * values.
     */
    private var mNbFiles = 0
    /**
     * Current-trip timestamp in seconds, where zero means no trip is in progress. It is compared
     * with FileInfo.creationDate divided by 1000.
     */
    private var mTimeStampTripInProgress = 0
    private val hasStreamingTripInProgress = AtomicBoolean(false)

    override fun start(rxBleConnection: RxBleConnection): Observable<Int> {

        return Observable.create<Int> { emitter ->
            val disposables = CompositeDisposable()
            val disposable = rxBleConnection.readCharacteristic(DwilenUUID.MONITORING.CHAR_CURRENT_TRIP.uuid).subscribe({
                // Timestamp of the trip in progress, read as an unsigned 32-bit value at offset 0
                mTimeStampTripInProgress = ValueInterpreter.getIntValue(it, 20, 0)
                hasStreamingTripInProgress.set(mTimeStampTripInProgress != 0)


                Logger.d("TaskListFile => le timestamp du current trip est $mTimeStampTripInProgress")
                disposables.add(rxBleConnection.readCharacteristic(DwilenUUID.FS.CHAR_FILENUM.uuid).flatMap {

                    // The count is decoded as a little-endian 16-bit value, and the 0xFFFF mask
                    // makes it unsigned. For example, bytes FF FF give 65535 rather than -1.
                    Logger.d("TaskListFile => Il y a ${ByteBuffer.wrap(it).order(ByteOrder.LITTLE_ENDIAN).short.toInt() and 0xFFFF} fichiers sur le boitier")
                    var version4 = AtomicBoolean(false)
                    DwilenDevice.paired?.let {
                        // Only the first character of appVersion is parsed. A version starting
                        // with any digit from 4 to 9 counts as version 4 or later, and a non-digit
                        // first character throws.
                        if (it.appVersion!!.first().toString().toInt() >= 4) {
                            version4.set(true)
                        }
                    }
                    // Example: the box reports 3 files, currentTripId is nonzero and the version
                    // is 4 or later, so 4 entries are requested.
                    mNbFiles = if (DwilenDevice.paired!!.monitoringData!!.currentTripId != 0 && version4.get()) {
                        (ByteBuffer.wrap(it).order(ByteOrder.LITTLE_ENDIAN).short.toInt() and 0xFFFF) + 1// Le trajet en cour...
                    } else {
                        ByteBuffer.wrap(it).order(ByteOrder.LITTLE_ENDIAN).short.toInt() and 0xFFFF
                    }

                    Logger.i(LogUtils.prefixChar + " " + DwilenUUID.FS.CHAR_FILENUM.name + ": $mNbFiles")

                    if (mNbFiles > 0) {
                        var count = 0

                        // combineLatest emits only once both sources have emitted. The second
                        // source emits once when the write returns and fails if the
                        // acknowledgement carries an error. The combiner keeps only the
                        // notification payloads. The timeout fails the chain if any wait for the
                        // next item exceeds 10 seconds, and toList gathers the mNbFiles
                        // notifications.
                        Observable.combineLatest<ByteArray, ByteArray, ByteArray>(rxBleConnection
                                .setupNotification(DwilenUUID.FS.CHAR_FILELIST.uuid).flatMap { it }.doOnNext {
                                    // Progress is computed before count is incremented. With 4
                                    // files the values are 0, 25, 50 and 75, so 100 is never
                                    // emitted here.
                                    emitter.onNext(count * 100 / mNbFiles)
                                    count += 1
                                }
                                .take(mNbFiles.toLong()),
                                rxBleConnection.writeCharacteristic(DwilenUUID.FS.CHAR_FILELIST.uuid, byteArrayOf(mNbFiles.toByte())).toObservable().mergeWith(
                                        DwilenEvents.eventGotAcknowledge.filter {
                                            // Only acknowledgements for the file-list
                                            // characteristic are considered, and take(1) judges
                                            // the first of them.
                                            return@filter it.result.carId == DwilenUUID.FS.CHAR_FILELIST.originalUuid
                                        }
                                                .take(1)
                                                .flatMapCompletable {
                                                    if (it.result.error == Acknowledge.ERROR.NO_ERROR) {
                                                        return@flatMapCompletable Completable.complete()
                                                    } else {
                                                        // Using this exception type lets the subscriber
                                                        // below log the failure instead of forwarding it to
                                                        // the emitter.
                                                        return@flatMapCompletable Completable.error(IllegalStateException())
                                                    }
                                                })
                        ) { t1, _ ->
                            return@combineLatest t1
                        }
                                .timeout(10, TimeUnit.SECONDS)
                                .toList()
                                .map {
                                    // Entries that FileInfo.fromByteArray returns as null are
                                    // dropped, so the list can be shorter than mNbFiles.
                                    return@map it.map { FileInfo.fromByteArray(it) }.filterNotNull()
                                }
                    } else {
                        // With a count of zero nothing is written. The empty list still reaches
                        // onFileInfosFound, which resets the EPH date and can mark records lost.
                        Single.just(emptyList())
                    }
                }
                        .doOnSuccess { onFileInfosFound(it) }
                        .toObservable()
                        .doFinally {

                            // This branch only logs. It runs after both success and failure.
                            if (hasStreamingTripInProgress.get() && mNbFiles == 1) {
                                Logger.d("TaskListFile => on peut attaquer le rattrapage puis le stream")

                            }

                            // doFinally runs after the subscriber's handlers, so on a failure
                            // tryOnError reaches the emitter before finish is called.
                            finish(emitter)

                        }
                        .subscribe({}, { throwable ->
                            if (throwable is IllegalStateException) {
                                // An acknowledgement error is only logged here. The emitter then
                                // ends through finish in doFinally, not with an error.
                                Logger.e("TaskListFile => \u274c Erreur dans le liste file. On a demand\u00e9 $mNbFiles file(s) au boitier")
                            } else {
                                emitter.tryOnError(throwable)
                            }
                        }))

            }, {
                // A failed read of the current trip is logged and fails the emitter.
                Logger.e(it)
                emitter.tryOnError(it)
            })
            disposables.add(disposable)
            emitter.setDisposable(disposables)
        }
    }

    private fun onFileInfosFound(fileInfos: List<FileInfo>) {
        // The whole reconciliation runs in one writeInRealm block whose receiver is the Realm.
        // That Realm is captured as realm for the DwilenFile queries and the final insert.
        Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm {
            val realm = this

            val nbFileToStream = StringBuilder()

            if (fileInfos.size > 0) {
                nbFileToStream.append("TaskListFile => Liste des fichiers:").appendLine()
            } else {
                nbFileToStream.append("TaskListFile => Aucun fichier trouv\u00e9")
            }

            // Matches any name containing EPH, while the filter below removes only a name exactly
            // equal to EPH.
            val ephFileInfo = fileInfos.firstOrNull { it.name.contains("EPH") }

            if (ephFileInfo != null) {
                DwilenDevice.paired?.let { it.lastEphemeridFileDate = ephFileInfo.creationDate }
                Logger.d("TaskListFile => on a un fichier EPH qui a \u00e9t\u00e9 cr\u00e9\u00e9 le ${ephFileInfo.creationDate.toDate()}")
            } else {
                // With no EPH file on the box, the paired device stored in Realm gets
                // lastEphemeridFileDate reset to 0.
                Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm {
                    val dwilenDevice = where(DwilenDevice::class.java).equalTo("paired", true).findFirst()
                    dwilenDevice?.let {
                        it.lastEphemeridFileDate = 0
                        copyToRealmOrUpdate(it)
                    }
                }
                Logger.d("TaskListFile => on a pas de fichier EPH")
            }

            // Each remaining FileInfo maps to exactly one DwilenFile record. The branches below
            // only decide which status that record carries.
            val dwilenFilesInfos = fileInfos
                    .filterNot { it.name == "EPH" }
                    .map { fileInfo ->
                        if (!fileInfo.isMonitoring()) {
                            nbFileToStream.append(fileInfo).appendLine()
                        }
                        // The streaming query is repeated for every file, and its first result is
                        // the only streaming candidate considered.
                        val filesToStream = DwilenFile.getFileToStream(realm, id)
                        val dwilenFileStreaming = filesToStream.firstOrNull()
                        Logger.d("TaskListFile => on a ${filesToStream.size} trajet(s) en stream")
                        // creationDate is in milliseconds and the trip timestamp in seconds. For
                        // example, 5000123 / 1000 = 5000 matches a timestamp of 5000, so this file
                        // is the trip in progress and is marked streaming.
                        if (fileInfo.creationDate / 1000 == mTimeStampTripInProgress.toLong()) {

                            getDwilenFileStreaming(realm, fileInfo, dwilenFileStreaming)

                        } else if (dwilenFileStreaming != null && dwilenFileStreaming.hasStopFrame
                                && mTimeStampTripInProgress.toLong() != (fileInfo.creationDate / 1000)
                                && dwilenFileStreaming.fileName == fileInfo.name) {

                            // This handles a stream that already has its stop frame, for the same
                            // file name, that is no longer the trip in progress. It is marked to
                            // upload if ready, otherwise corrupted.
                            getDwilenFileStreaming(realm, fileInfo, dwilenFileStreaming, false)
                        } else if (fileInfo.isCorrupted()) {

                            Logger.d("TaskListFile => le fichier n\u00b0${fileInfo.name} est un fichier corrompu")

                            // A corrupted file always gets a new record from the box's info, saved
                            // with the corrupted status.
                            DwilenFile.fromFileInfo(id, fileInfo).apply {
                                markCorrupted()
                                Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm {
                                    copyToRealmOrUpdate(this@apply)
                                }
                            }
                        } else {
                            (DwilenFile.getFromRealm(realm, id, fileInfo)?.run {
                                Logger.d("TaskListFile => file = ${this} vs == $fileInfo")

                                // A record is refreshed when the box's size or hash differs, or
                                // when its status is AR or LS. A record with status UP is never
                                // refreshed.
                                if (
                                        ((fileInfo.size != fileSize
                                                || fileInfo.hash.toInt() != fileHash)
                                                || this.status == DwilenFile.STATUS.AR.ordinal
                                                || this.status == DwilenFile.STATUS.LS.ordinal
                                                ) && this.status != DwilenFile.STATUS.UP.ordinal) {

                                    // Records with status RM are kept and updated. Every other
                                    // refreshed record has its local file removed.
                                    val deleteFile = this.status != DwilenFile.STATUS.RM.ordinal
                                    if (deleteFile) {
                                        Logger.d("TaskListFile => Le fichier $fileInfo est diff\u00e9rent de celui du boitier ${BeaconDwilen4.fromDwilenFile(this)}. On doit le ret\u00e9l\u00e9charger")
                                        // Returning null after the delete makes the elvis below
                                        // build a new record from fileInfo, so the file will be
                                        // downloaded again.
                                        getFile(context)?.delete()
                                    } else {
                                        if (this.status == DwilenFile.STATUS.UP.ordinal) {
                                            Logger.d("TaskListFile => un fichier qui a \u00e9t\u00e9 stream\u00e9 $fileInfo ")
                                            fileSize = fileInfo.size
                                            fileHash = fileInfo.hash.toInt()
                                            markToUpload()
                                        }
                                        // The RM record takes the box's size and hash, is marked
                                        // to delete and is saved, and the same instance is
                                        // returned.
                                        if (this.status == DwilenFile.STATUS.RM.ordinal) {
                                            Logger.d("TaskListFile => un fichier qui a \u00e9t\u00e9 stream\u00e9 et upload\u00e9 $fileInfo ")
                                            fileSize = fileInfo.size
                                            fileHash = fileInfo.hash.toInt()
                                            markToDelete()
                                        }
                                        Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm {
                                            copyToRealmOrUpdate(this@run)
                                        }
                                    }
                                    if (deleteFile) {
                                        null
                                    } else {
                                        this
                                    }
                                } else {
                                    this
                                }
                            } ?: DwilenFile.fromFileInfo(id, fileInfo))
                        }
                    }

            Logger.d(nbFileToStream.toString())

            // Any stored record for this id whose id is not among the records just built is marked
            // lost and saved.
            DwilenFile.getLostFiles(realm, id, dwilenFilesInfos.map { it.id }.toTypedArray()).apply {
                if (this.isNotEmpty()) {
                    forEach {
                        it.markLost()
                        Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm {
                            copyToRealmOrUpdate(it)
                        }
                    }
                }
            }

            Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm {
                // Lost records whose trip file still exists under dwilen4/trips are switched to
                // upload, which includes those just marked lost above.
                val dwilentripsLost = where(DwilenFile::class.java)
                        .equalTo("status", DwilenFile.STATUS.LS.ordinal)
                        .findAll()
                        .filter {
                            return@filter Dwilen4Api.lateInitKodein.direct.instance<InternalFilesStorageDataSource>().fileExistAtPath("dwilen4/trips/${it.fileName}")
                        }

                dwilentripsLost.forEach { dwilenFile ->
                    dwilenFile.markToUpload()
                }

                copyToRealmOrUpdate(dwilentripsLost)
            }

            // Inserted last, so each record carries the status chosen above.
            realm.insertOrUpdate(dwilenFilesInfos)
        }
    }

    /**
     * Sets the status of a trip record tied to a stream. markStreamFile is true for the trip in
     * progress and false for a finished stream. It returns the existing record when one is given,
     * otherwise a new one built from fileInfo, and saves either one.
     */
    private fun getDwilenFileStreaming(realm: Realm, fileInfo: FileInfo, poFile: DwilenFile?, markStreamFile: Boolean = true): DwilenFile {
        poFile?.apply {
            if (markStreamFile) {
                markStreaming()
            } else {
                Logger.d("TaskListFile => on marque en upload car markStreamFile = $markStreamFile")
                // An existing record is uploaded only when isReadyToUpload is true, otherwise it
                // is marked corrupted.
                if (isReadyToUpload) {
                    markToUpload()
                } else {
                    markCorrupted()
                }
            }

            Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm {
                copyToRealmOrUpdate(this@apply)
            }

            Logger.d("TaskListFile => le nombre de chunks lus == $nbChunkRead")
        } ?: run {
            // A new record skips the readiness check and goes straight to streaming or upload.
            return DwilenFile.fromFileInfo(id, fileInfo).apply {
                if (markStreamFile) {
                    markStreaming()
                } else {
                    markToUpload()
                }
                Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm {
                    copyToRealmOrUpdate(this@apply)
                }
            }
        }
        return poFile
    }


}
