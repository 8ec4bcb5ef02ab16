/*
 * Lists the files stored on a paired Dwilen device over BLE and reconciles them with the Realm
 * library. start reads the current-trip characteristic and then the file-count characteristic. It
 * then subscribes to file-list notifications while writing the requested count and waiting for the
 * device's acknowledgement, and reports progress as percentages through the returned Observable.
 * The parsed FileInfo list goes to onFileInfosFound, which works inside one Realm transaction: it
 * records an ephemeris date on the paired device, builds or updates a DwilenFile per entry, marks
 * stored files missing from the listing as lost and saves the rest. finish is called when the
 * nested chain ends or when the first read fails.
 */
package fr.velnerel.dwilen3bis.core.ble.tasks

import android.content.Context

import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.helpers.ValueInterpreter

import fr.velnerel.commondwilenlib.lib.beacon.toDate
import fr.velnerel.dwilen3bis.core.beacon.BeaconDwilen3
import fr.velnerel.dwilen3bis.core.ble.DwilenUUID
import fr.velnerel.dwilen3bis.core.ble.model.Acknowledge
import fr.velnerel.dwilen3bis.core.ble.model.FileInfo
import fr.velnerel.dwilen3bis.core.device.DwilenDevice
import fr.velnerel.dwilen3bis.core.event.DwilenEvents
import fr.velnerel.dwilen3bis.core.file.DwilenFile
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.core.realm.RealmHolder
import fr.velnerel.dwilen3bis.core.utils.LogUtils

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit

/**
 * Task for one device; id keys every DwilenFile lookup, creation and lost-file query in
 * onFileInfosFound.
 */
class TaskListFile(context: Context, val id: String) : Task(context) {

    /**
     * Decoded from CHAR_FILENUM; it sizes the notification take, the progress percentage and the
     * error log, so it is set before the file-list subscription starts.
     */
    private var mNbFiles: Int = 0
    /**
     * Read from CHAR_CURRENT_TRIP at the start of start; here it is only logged.
     */
    private var mTimeStampTripInProgress : Int = 0

    /**
     * The two reads run strictly in sequence, because the file-count read is subscribed only from
     * the success callback of the trip read.
     */
    override fun start(rxBleConnection: RxBleConnection): Observable<Int> {
        return Observable.create { emitter ->
            val disposables = CompositeDisposable()
            // Tying the composite to the emitter lets a dispose from the subscriber cancel both
            // the outer read and the nested chain added below.
            emitter.setDisposable(disposables)
            val end = rxBleConnection.readCharacteristic(DwilenUUID.MONITORING.CHAR_CURRENT_TRIP.uuid)
                    .subscribe({
                        mTimeStampTripInProgress = ValueInterpreter.getIntValue(it, 20, 0)
                        Logger.d("le timestamp du current trip est $mTimeStampTripInProgress")
                        disposables.add(rxBleConnection.readCharacteristic(DwilenUUID.FS.CHAR_FILENUM.uuid)
                                .flatMap { countBytes ->


                                    Logger.d("notre file count est de ${ByteBuffer.wrap(countBytes).order(ByteOrder.LITTLE_ENDIAN).short.toUShort()}")

                                    // The !! operators throw a NullPointerException when there is
                                    // no paired device or no monitoring data. Thrown inside
                                    // flatMap, it reaches the error callback below and is
                                    // forwarded with tryOnError.
                                    val currentTripId =  DwilenDevice.paired!!.monitoringData!!.currentTripId

                                    Logger.d("currenttripId == $currentTripId ")

                                    // The first two bytes are read little-endian as an unsigned
                                    // short, so 0x05 0x01 gives 0x0105, which is 261; the range is
                                    // 0 to 65535.
                                    mNbFiles = ByteBuffer.wrap(countBytes).order(ByteOrder.LITTLE_ENDIAN).short.toUShort().toInt()
                                    Logger.i(LogUtils.prefixChar + " " + DwilenUUID.FS.CHAR_FILENUM.name + ": " + mNbFiles)
                                    // With zero files nothing is written to the device, and an
                                    // empty list still reaches onFileInfosFound, which then resets
                                    // the ephemeris date and passes an empty id list to the
                                    // lost-file query.
                                    if (mNbFiles > 0) {
                                        var index = 0
                                        // combineLatest subscribes its sources in order, so the
                                        // notification listener is requested before the write that
                                        // asks the device for the list.
                                        Observable.combineLatest(
                                                rxBleConnection.setupNotification(DwilenUUID.FS.CHAR_FILELIST.uuid).flatMap { it }
                                                        .doOnNext {
                                                            // The percentage is taken before the increment and
                                                            // integer division rounds down, so with 4 files the
                                                            // values are 0, 25, 50 and 75.
                                                            emitter.onNext(index * 100 / mNbFiles)
                                                            index++
                                                        }
                                                        .take(mNbFiles.toLong()),

                                                rxBleConnection.writeCharacteristic(DwilenUUID.FS.CHAR_FILELIST.uuid, byteArrayOf(mNbFiles.toByte()))
                                                        .toObservable()
                                                        .mergeWith(
                                                                DwilenEvents.eventGotAcknowledge
                                                                        .filter { ack -> ack.result.carId == DwilenUUID.FS.CHAR_FILELIST.originalUuid }
                                                                        .take(1)
                                                                        .flatMapCompletable {
                                                                            // Only the first acknowledgement matching the
                                                                            // FILELIST original UUID counts, and any error code
                                                                            // becomes an IllegalStateException, which the
                                                                            // subscriber below logs instead of forwarding.
                                                                            if (it.result.error == Acknowledge.ERROR.NO_ERROR) {
                                                                                Completable.complete()
                                                                            } else {
                                                                                Completable.error(IllegalStateException())
                                                                            }
                                                                        }
                                                        )
                                        ) { notif, _ -> notif }
                                                .timeout(10, TimeUnit.SECONDS)
                                                .toList().map {
                                                    // Entries that FileInfo.fromByteArray returns as
                                                    // null are dropped, so the list can be shorter than
                                                    // mNbFiles.
                                                    it.map { bytes -> FileInfo.fromByteArray(bytes) }.filterNotNull()
                                                }
                                    } else {
                                        Single.just(emptyList())
                                    }
                                }
                                .doOnSuccess(this::onFileInfosFound)
                                .toObservable()
                                .doFinally { finish(emitter) }
                                .subscribe({}, { throwable ->
                                    if (throwable is IllegalStateException) {
                                        // The returned Observable gets no onError in this case;
                                        // only finish is called.
                                        Logger.e("error during list file Task, maybe the application asked for too many files to the dwilen. The application requested $mNbFiles file(s)")
                                    } else {
                                        // tryOnError skips the global RxJava error handler when
                                        // the emitter is already disposed or terminated.
                                        emitter.tryOnError(throwable)
                                    }
                                }))
                    },
                            { throwable -> Logger.e(throwable); emitter.tryOnError(throwable); finish(emitter) })




            disposables.add(end)
        }
    }

    /**
     * Everything runs in one transaction on the library Realm, which use closes afterwards; the
     * log text built below is written once, after all entries are processed.
     */
    private fun onFileInfosFound(fileInfos: List<FileInfo>) {
        RealmHolder.libraryRealm.use { realm ->
            val logLine = StringBuilder()
            if (fileInfos.isNotEmpty()) {
                logLine.append("got files :")
                logLine.append("")
                logLine.appendln()
            } else {
                logLine.append("no files found")
            }

            realm.executeTransaction {

                // Only the first name containing EPH is used; its creation date goes on the paired
                // device, and without such a file the date becomes 0.
                val loFileInfo = fileInfos.firstOrNull { it.name.contains("EPH")}

                if (loFileInfo != null) {
                    Logger.d("on a un fichier EPH")
                    val tempRealm = RealmHolder.libraryRealm
                    // The device is fetched through a second Realm handle. When that handle
                    // already reports an open transaction, the write goes straight in; otherwise
                    // it opens its own transaction.
                    if (tempRealm.isInTransaction) {
                        val device = DwilenDevice.getPaired(tempRealm)
                        if (device != null) {
                            device.lastEphemeridFileDate = loFileInfo.creationDate
                            Logger.d("qui a été créé le ${loFileInfo.creationDate.toDate()}")
                        }
                    } else {
                        tempRealm.executeTransaction {
                            val device = DwilenDevice.getPaired(tempRealm)
                            if (device != null) {
                                device.lastEphemeridFileDate = loFileInfo.creationDate
                                Logger.d("qui a été créé le ${loFileInfo.creationDate.toDate()}")
                            }
                        }
                    }
                    tempRealm.close()
                } else {
                    Logger.d("on a pas de fichier EPH, on reset la date du last eph à 0")
                    val tempRealm = RealmHolder.libraryRealm
                    if (tempRealm.isInTransaction) {
                        val device = DwilenDevice.getPaired(tempRealm)
                        if (device != null) {
                            device.lastEphemeridFileDate = 0
                        }
                    } else {
                        tempRealm.executeTransaction {
                            val device = DwilenDevice.getPaired(tempRealm)
                            if (device != null) {
                                device.lastEphemeridFileDate = 0
                            }
                        }
                    }
                }





                // Only a name exactly equal to EPH is left out, so names that merely contain EPH
                // still map to a DwilenFile.
                val files = fileInfos.filter { it.name != "EPH" }.map { fileInfo ->
                    if (!fileInfo.isMonitoring()) {
                        logLine.append(fileInfo)
                        logLine.appendln()
                    }

                    var dwilenFile : DwilenFile? = null
                    // A corrupted entry gets a fresh DwilenFile marked corrupted, without looking
                    // at any stored record.
                    if (fileInfo.isCorrupted()) {
                        Logger.d("le fichier n°" + fileInfo.name + " est un fichier corrompu")
                        Logger.d(fileInfo.name + " is corrupted")
                        dwilenFile = DwilenFile.fromFileInfo(id, fileInfo)
                        dwilenFile.markCorrupted()
                    } else {
                        dwilenFile = DwilenFile.getFromRealm(realm, id, fileInfo)
                        if (dwilenFile != null) {
                            Logger.d("file = ${dwilenFile} vs == ${fileInfo}")
                            // A stored record is replaced when its size or hash differs from the
                            // device's, or when its status is AR or LS, unless its status is UP.
                            // For example, stored size 1000 against a reported 1200 with status AR
                            // gives true, while the same sizes with status UP keep the record
                            // unchanged.
                            val remove = (fileInfo.size != dwilenFile.fileSize || fileInfo.hash.toInt() != dwilenFile.fileHash || dwilenFile.status == DwilenFile.STATUS.AR.ordinal || dwilenFile.status == DwilenFile.STATUS.LS.ordinal) && dwilenFile.status != DwilenFile.STATUS.UP.ordinal
                            if (remove) {
                                // For a record not in RM, the local copy is deleted and the record
                                // dropped, so the null check below rebuilds it from the FileInfo.
                                if (dwilenFile.status != DwilenFile.STATUS.RM.ordinal) {
                                    Logger.d(fileInfo.toString() + " different than dwilenFile " + BeaconDwilen3.fromDwilenFile(dwilenFile))
                                    dwilenFile.getFile(context)?.delete()
                                    dwilenFile = null
                                } else {
                                    //Attention : les dwilenFile sont des collections réalm, pour changer les valeurs, il faut fait sa transaction réalm, sinon ça ne va pas faire grand chose
                                    if(dwilenFile.status == DwilenFile.STATUS.UP.ordinal) {
                                        Logger.d("un fichier qui a été streamé " + fileInfo + " ")
                                        dwilenFile.fileSize = fileInfo.size
                                        dwilenFile.fileHash = fileInfo.hash.toInt()
                                        dwilenFile.markToUpload()
                                    }

                                    // An RM record keeps its identity, takes the device's size and
                                    // hash, and is marked for deletion.
                                    if(dwilenFile.status == DwilenFile.STATUS.RM.ordinal) {
                                        Logger.d("un fichier qui a été streamé et uploadé " + fileInfo + " ")
                                        dwilenFile.fileSize = fileInfo.size
                                        dwilenFile.fileHash = fileInfo.hash.toInt()
                                        dwilenFile.markToDelete()
                                    }
                                }
                            }
                        }
                        // Also covers entries with no stored record.
                        if (dwilenFile == null) {
                            dwilenFile = DwilenFile.fromFileInfo(id, fileInfo)
                        }
                    }

                    dwilenFile
                }


                Logger.d(logLine.toString())


                // On cherche les fichiers qui sont perdus
                val curFileUuids =  files.map { it.id }
                // Stored files of this device whose ids are absent from the current listing are
                // marked lost in the same transaction as the save.
                DwilenFile.getLostFiles(realm, id, curFileUuids.toTypedArray()).forEach {
                    it.markLost()
                }

                // insertOrUpdate writes new objects and overwrites stored ones that share a
                // primary key.
                realm.insertOrUpdate(files)
            }
        }
    }
}
