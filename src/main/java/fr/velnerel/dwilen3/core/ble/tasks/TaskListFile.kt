/*
 * Lists the files stored on the paired device over BLE and reconciles them with the file records
 * kept in Realm. start reads the current-trip characteristic and then the file count. When the
 * count is positive, it writes that count to the file-list characteristic and collects one
 * notification per file, emitting percentage progress along the way. The parsed FileInfo entries
 * go to onFileInfosFound. That method, in one writeInRealm block, updates the paired device's
 * ephemeris date, picks a DwilenFile record for each entry, marks unseen files lost and saves the
 * list. mNbFiles is shared between the progress, take and error-log steps.
 */
package fr.velnerel.dwilen3.core.ble.tasks

import android.content.Context

import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.helpers.ValueInterpreter

import fr.velnerel.commondwilenlib.lib.beacon.toDate
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.beacon.BeaconDwilen3
import fr.velnerel.dwilen3.core.ble.DwilenUUID.FS
import fr.velnerel.dwilen3.core.ble.DwilenUUID.MONITORING
import fr.velnerel.dwilen3.core.ble.model.Acknowledge.ERROR
import fr.velnerel.dwilen3.core.ble.model.FileInfo
import fr.velnerel.dwilen3.core.datasource.RealmDataSource
import fr.velnerel.dwilen3.core.device.DwilenDevice
import fr.velnerel.dwilen3.core.event.DwilenEvents
import fr.velnerel.dwilen3.core.file.DwilenFile
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.utils.LogUtils

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit

import org.kodein.di.direct
import org.kodein.di.instance

/**
 * id is the device id passed to every DwilenFile lookup, factory and lost-file query below.
 */
class TaskListFile(context: Context, val id: String) : Task(context) {

    /**
     * File count reported by the device; it sets the notification limit and the progress divisor,
     * and appears in the error log.
     */
    private var mNbFiles = 0
    /**
     * Holds the integer read from the current-trip characteristic at offset 0; the code here only
     * logs it.
     */
    private var mTimeStampTripInProgress = 0

    /**
     * Emits progress percentages while the list is read; finish is called once the file-list chain
     * ends, on success and on error.
     */
    override fun start(rxBleConnection: RxBleConnection): Observable<Int> {
        return Observable.create<Int> { emitter ->
            val disposables = CompositeDisposable()
            // The file count is read only after this read succeeds, so the two reads run one after
            // the other.
            val disposable = rxBleConnection.readCharacteristic(MONITORING.CHAR_CURRENT_TRIP.uuid)
                .subscribe({
                    mTimeStampTripInProgress = ValueInterpreter.getIntValue(it, 20, 0)
                    Logger.d("le timestamp du current trip est $mTimeStampTripInProgress" )
                    disposables.add(rxBleConnection.readCharacteristic(FS.CHAR_FILENUM.uuid).flatMap { response ->

                        Logger.d("notre file count est de ${ByteBuffer.wrap(response).order(ByteOrder.LITTLE_ENDIAN).short.toInt().and(0xFFFF)}")
                        // Both non-null assertions throw when there is no paired device or
                        // monitoring data; inside flatMap that throw reaches the error handler
                        // below and goes to tryOnError.
                        Logger.d("currenttripId == ${DwilenDevice.paired!!.monitoringData!!.currentTripId} ")
                        // Reads the first two bytes as an unsigned little-endian 16-bit value:
                        // 0x05 0x00 gives 5, and 0xFF 0xFF gives 65535 rather than -1.
                        mNbFiles = ByteBuffer.wrap(response).order(ByteOrder.LITTLE_ENDIAN).short.toInt().and(0xFFFF)
                        Logger.i(
                            "${LogUtils.prefixChar} ${FS.CHAR_FILENUM.name}: $mNbFiles"
                        )
                        if (mNbFiles > 0) {
                            var counter = 0
                            // The second source emits the written bytes once and then stays open
                            // until the acknowledgement for the file-list characteristic arrives.
                            // A negative acknowledgement therefore fails the whole combined
                            // stream.
                            Observable.combineLatest(
                                rxBleConnection.setupNotification(FS.CHAR_FILELIST.uuid)
                                    .flatMap {
                                        // Each notification is itself an observable of values;
                                        // flattening yields one stream of raw file entries.
                                        it
                                    }
                                    .doOnNext {
                                        // counter++ yields the value before the increment, so with
                                        // 4 files the emitted percentages are 0, 25, 50 and 75.
                                        emitter.onNext((counter++ * 100) / mNbFiles)
                                    }
                                    .take(mNbFiles.toLong()),
                                rxBleConnection.writeCharacteristic(
                                    FS.CHAR_FILELIST.uuid,
                                    byteArrayOf(mNbFiles.toByte())
                                ).toObservable()
                                    .mergeWith(
                                        DwilenEvents.eventGotAcknowledge
                                            .filter { it.result.carId == FS.CHAR_FILELIST.originalUuid }
                                            .take(1)
                                            .flatMapCompletable {
                                                if (it.result.error == ERROR.NO_ERROR) {
                                                    Completable.complete()
                                                } else {
                                                    // This IllegalStateException is only logged by the
                                                    // error handler below and is not forwarded to the
                                                    // emitter.
                                                    Completable.error(IllegalStateException())
                                                }
                                            }
                                    ),
                                // only the notified file entries are kept
                                BiFunction<ByteArray, ByteArray, ByteArray> { t1, _ -> t1 }
                            ).timeout(10, TimeUnit.SECONDS)
                                .toList()
                                .map {
                                    // Entries for which fromByteArray returns null are dropped, so
                                    // the list can be shorter than mNbFiles.
                                    it.mapNotNull { bytes ->
                                        FileInfo.fromByteArray(
                                            bytes
                                        )
                                    }
                                }
                        } else {
                            // With a zero count nothing is written to the device, but the empty
                            // list still goes through onFileInfosFound, so stored records are
                            // reconciled against an empty listing.
                            Single.just(listOf())
                        }
                    }.doOnSuccess { fileInfos ->
                        onFileInfosFound(fileInfos)
                    }
                        .toObservable()
                        .doFinally {
                            // Runs after success and after either kind of error, so the task
                            // finishes even when the failure was only logged.
                            finish(emitter)
                        }.subscribe({
                        }, {
                            if (it is IllegalStateException) {
                                Logger.e("error during list file Task, maybe the application asked for too many files to the dwilen. The application requested ${mNbFiles} file(s)")
                            } else {
                                emitter.tryOnError(it)
                            }
                        }))
                }, {
                    Logger.e(it)
                    // A failed current-trip read ends the task with that error, and the file count
                    // is never read.
                    emitter.tryOnError(it)
                })

            // Disposing the returned observable disposes the read subscriptions.
            disposables.add(disposable)
            emitter.setDisposable(disposables)
        }
    }

    /**
     * All work happens in the block passed to writeInRealm, whose receiver is the Realm instance
     * used for every query and save.
     */
    private fun onFileInfosFound(fileInfos: List<FileInfo>) {
        val realmDataSource: RealmDataSource = Dwilen3Api.lateInitKodein.direct.instance()
        realmDataSource.writeInRealm {
            val realm = this
            // device is null when no record has paired set to true; the safe calls below then skip
            // the ephemeris date update.
            val device =
                realm.where(DwilenDevice::class.java).equalTo("paired", true)
                    .findFirst()
            val txt = StringBuilder().run {
                if (fileInfos.isNotEmpty()) {
                    append("got files :")
                    append("")
                    appendln()
                } else {
                    append("no files found")
                }
                this
            }
            // Only the first entry whose name contains EPH sets the date; without such an entry
            // the date is reset to 0.
            val fileInfoEph = fileInfos.firstOrNull { it.name.contains("EPH") }
            if (fileInfoEph != null) {
                device?.lastEphemeridFileDate = fileInfoEph.creationDate
                Logger.d("TaskListFile => on a un fichier EPH qui a été créé le ${fileInfoEph.creationDate.toDate()}")
            } else {
                Logger.d("on a pas de fichier EPH, on reset la date du last eph à 0")
                device?.lastEphemeridFileDate = 0
            }
            // The filter drops only an entry named exactly EPH, so names that merely contain it
            // are still reconciled. Each remaining entry maps to a DwilenFile that is saved at the
            // end.
            fileInfos.filter { it.name != "EPH" }.map { fileInfo ->
                with(fileInfo) {
                    // Monitoring entries are reconciled as usual but are left out of the logged
                    // text.
                    if (!isMonitoring()) {
                        txt.append(this)
                        txt.appendln()
                    }
                    when {
                        // A corrupted entry always gets a fresh record built from the FileInfo,
                        // whatever is already stored for it.
                        isCorrupted() -> {
                            Logger.d("le fichier n°${fileInfo.name} est un fichier corrompu")
                            Logger.d("$name is corrupted")
                            DwilenFile.fromFileInfo(id, this).apply {
                                markCorrupted()
                            }
                        }
                        else -> {
                            // A null result from this block falls through to the elvis operator.
                            // So a missing record, and also a mismatching one whose local copy was
                            // deleted, are both replaced by a new record built from the FileInfo.
                            DwilenFile.getFromRealm(realm, id, this)
                                ?.let {
                                    Logger.d("file = $it vs == $this")
                                    when {
                                        // A stored record is revisited when its size or hash
                                        // differs from the entry or its status is AR or LS;
                                        // otherwise it is kept unchanged.
                                        size != it.fileSize || hash.toInt() != it.fileHash || it.status == DwilenFile.STATUS.AR.ordinal || it.status == DwilenFile.STATUS.LS.ordinal -> {
                                            if (it.status != DwilenFile.STATUS.UP.ordinal) {
                                                when (it.status) {
                                                    DwilenFile.STATUS.RM.ordinal -> {
                                                        if (it.status == DwilenFile.STATUS.UP.ordinal) {
                                                            Logger.d("un fichier qui a été streamé $this ")
                                                            it.fileSize = (size)
                                                            it.fileHash = (hash.toInt())
                                                            it.markToUpload()
                                                        }
                                                        // An RM record takes the entry's size and hash and
                                                        // is marked for deletion instead of being replaced.
                                                        if (it.status == DwilenFile.STATUS.RM.ordinal) {
                                                            Logger.d("un fichier qui a été streamé et uploadé $this ")
                                                            it.fileSize = (size)
                                                            it.fileHash = (hash.toInt())
                                                            it.markToDelete()
                                                        }
                                                        it
                                                    }
                                                    else -> {
                                                        Logger.d("$this different than dwilenFile ${BeaconDwilen3.fromDwilenFile(it)}")
                                                        // For any status other than UP and RM, the local
                                                        // file is deleted when getFile returns one, and the
                                                        // record is then replaced.
                                                        it.getFile(context)
                                                            ?.delete()
                                                        null
                                                    }
                                                }
                                            } else {
                                                // An UP record is kept as it is, even when its size
                                                // or hash differs from the entry.
                                                it
                                            }
                                        }
                                        else -> {
                                            it
                                        }
                                    }
                                } ?: DwilenFile.fromFileInfo(id, this)
                        }
                    }
                }
            }.run {
                Logger.d(txt.toString())
                /* all files that we did not see are marked as lost */
                val lostFiles =
                    DwilenFile.getLostFiles(realm, id, this.map { it.id }.toTypedArray())
                lostFiles.forEach {
                    it.markLost()
                }
                /* lost files that are still available locally are set to be uploaded */
                realm.where(DwilenFile::class.java)
                    .equalTo("status", DwilenFile.STATUS.LS.ordinal)
                    .findAll()
                    .filter { it.getFile(context) != null }
                    .forEach {
                        // The query is not filtered by this device id, so LS records of any device
                        // with a local file are set to upload.
                        it.markToUpload()
                    }
                // and finally we save the updated states of all the dwilen files
                realm.insertOrUpdate(this)
            }
        }
    }
}
