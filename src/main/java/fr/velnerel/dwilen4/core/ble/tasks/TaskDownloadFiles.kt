/*
 * Downloads every pending trip file for one device over BLE, one file after another, and emits
 * overall progress as percentages. start loads the files from Realm, sorts them and adds up the
 * bytes still to read. It then chains one downloadFile stream per file, and each stream becomes a
 * true/false result so that one failure does not stop the others. downloadFile subscribes to the
 * read-file notifications, writes the file request, and appends each payload to the phone file
 * until its length equals the expected size. onFileComplete then checks the CRC and updates Realm,
 * and getProgress publishes progress; the byte counters and start time are shared across all files
 * of a run.
 */
package fr.velnerel.dwilen4.core.ble.tasks

import android.content.Context

import com.polidea.rxandroidble2.RxBleConnection

import fr.velnerel.dwilen4.core.Config
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.api.DwilenNotification
import fr.velnerel.dwilen4.core.ble.DwilenUUID
import fr.velnerel.dwilen4.core.crc32
import fr.velnerel.dwilen4.core.datasources.RealmDataSource
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.file.DwilenFile
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.notification.Notifier
import fr.velnerel.dwilen4.ui.feature.syncTrips.SyncTripsHelper
import fr.velnerel.dwilen4.ui.feature.syncTrips.SyncTripsProgress

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

import okio.appendingSink
import okio.buffer

import org.kodein.di.direct
import org.kodein.di.instance

/**
 * One task per device id; start and shouldStart both use the id to query the files to download.
 */
class TaskDownloadFiles(
    context: Context,
    val id: String
) : Task(context) {

    /**
     * Start of the whole run in milliseconds; 0 means not started yet, and while it is 0
     * getProgress gives no remaining-time estimate.
     */
    private var startDateTime: Long = 0
    /**
     * Total bytes expected across all files, summed once in start before any download begins.
     */
    private var nbBytesTotalToRead = 0
    /**
     * Bytes received so far across all files, added in writeToFile before truncation; while it is
     * 0, getProgress reports the estimate as -1.
     */
    private var nbBytesTotalReadden = 0

    override fun start(rxBleConnection: RxBleConnection): Observable<Int> {
        Logger.i("TaskDownloadFiles => 🔵 Lancement du téléchargement des trajets")
        // Publishes an all-zero progress with an empty id before anything is read, so observers do
        // not keep showing an earlier state.
        SyncTripsHelper.syncTripsSubject.accept(SyncTripsProgress(0, 0, 0, 0, "", 0L))
        return Observable.create<Int> { emitter ->
            var files: MutableList<DwilenFile> = ArrayList()

            // The files are copied out of Realm so they can still be used after the write block
            // ends and on the io and executor threads.
            Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm {
                files = this.copyFromRealm(DwilenFile.getFilesToDownload(this, id)).toMutableList()
            }
            Logger.i("TaskDownloadFiles => On a ${files.size} à télécharger")

            // Descending name order: names A, C, B are downloaded as C, B, A.
            if (files.size > 1) {
                files.sortByDescending { dwilenFile ->
                    dwilenFile.fileName
                }
            }

            files.forEach { file ->
                nbBytesTotalToRead += if (file.nbChunkRead != null) {
                    val nbChunkRead = file.checkAndGetReadChunkNumber(context)
                    // A partly downloaded file counts 23 bytes less per chunk already read, e.g.
                    // fileSize 1000 with 10 chunks read adds 770.
                    file.fileSize - (23 * nbChunkRead)
                } else {
                    file.fileSize
                }
            }

            // Set after the Realm query and the byte total, so the estimate measures transfer time
            // only.
            startDateTime = System.currentTimeMillis()

            // concat subscribes to each file's stream only after the previous one has ended, so
            // files are fetched one at a time over the single read characteristic; toList then
            // yields one Boolean per file, in sorted order.
            val disposable = Single.concat(
                files.mapIndexed { index, file ->
                    downloadFile(rxBleConnection, file, index + 1, files.size)
                        .doOnNext(emitter::onNext) // Emitting the progress
                        .ignoreElements() // Ignoring next events as we don't want to get progress onNext and we are already set as Observable<Int> that tells the progress
                        .toSingle { true } // Mapping to know if the file has been downloaded correctly and set the downloadStatus to true
                        .onErrorReturn { false } // Set false for this file downloadStatus and continue the downloading process for the other files
                }
            )
                .toList()
                .doFinally {
                    // Runs after success or error: it clears the running flag and hands the
                    // emitter to finish.
                    SyncTripsHelper.taskDownloadFilesIsRunning.accept(false)
                    finish(emitter)
                }
                .subscribe(
                    { downloads ->
                        val realmDataSource = Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>()
                        realmDataSource.writeInRealm { val realm = this
                            // An upload is scheduled if any file of this device is marked to
                            // upload, including the files marked by onFileComplete during this
                            // run.
                            val filesToUploadCount = DwilenFile.getFilesToUpload(realm, id).size
                            if (filesToUploadCount > 0) {
                                Dwilen4Api.Tasks.scheduleUploadTrips()
                            }
                        }

                        // Counts only successes, e.g. [true, false, true] reports 2 finished
                        // files.
                        val downloadFileSuccess = downloads.count { it }
                        Notifier.Process.downloadFinished(context, downloadFileSuccess)
                        // The paired device gets a new synchronisation date only when every file
                        // succeeded; an empty list also passes this check.
                        if (downloads.all { it }) {
                            Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm { val realm = this
                                realm.where(DwilenDevice::class.java)
                                    .equalTo(DwilenDevice::paired.name, true)
                                    .findFirst()?.timeData?.lastSynchronisationDate = Date()
                            }
                        }
                    },
                    {
                        // Reached only if the chain itself fails, because each file's error has
                        // already been turned into false.
                        emitter.tryOnError(it)
                    }
                )

            // Runs when the returned Observable is disposed: it clears the running flag, stops the
            // download chain and cancels the download notification; an UndeliverableException
            // raised meanwhile is only logged.
            emitter.setCancellable {
                SyncTripsHelper.taskDownloadFilesIsRunning.accept(false)
                try {
                    disposable.dispose()
                    Notifier.Process.cancel(context, DwilenNotification.TYPE.DOWNLOAD)
                } catch (e: UndeliverableException) {
                    Logger.d("Abstract task manager error cause $e")
                }
            }
        }
    }

    /**
     * Et de 1 : on se connecte au stream
     * Et de 2 : on envoie au boitier la demande de fichier avec son id et l'index du chunk à lire
     */
    private fun downloadFile(
        rxBleConnection: RxBleConnection,
        dwilenFile: DwilenFile,
        index: Int,
        nbFilesToRead: Int
    ): Observable<Int> {
        // Resume point: a nonzero value means chunks are already on the phone. The value is
        // reassigned after each notification, so progress values and logs use the latest count.
        var nbChunkRead = dwilenFile.checkAndGetReadChunkNumber(context)
        val numberOfChunk = dwilenFile.getNumberOfChunk()
        SyncTripsHelper.taskDownloadFilesIsRunning.accept(true)

        // The notification is set up before the request is written; combineLatest emits nothing
        // until the write has succeeded, then passes on only the notification bytes and drops the
        // write result.
        return rxBleConnection.setupNotification(DwilenUUID.FS.CHAR_READFILE.uuid)
            .flatMap { notificationObservable ->

                Observable.combineLatest(
                    notificationObservable,
                    writeFileRequest(rxBleConnection, dwilenFile.toFileRequestByteArray()).toObservable(),
                    BiFunction { bytes: ByteArray, _: ByteArray -> bytes }
                )
                    .timeout(5, TimeUnit.SECONDS)
                    .observeOn(Schedulers.io())
                    .doFinally {
                        // However the inner stream ends, a local length that differs from
                        // fileSize, or a missing file, triggers the cancelled notification.
                        Logger.d("TaskDownloadFiles => Arret du téléchargement de ${dwilenFile.fileName}")
                        if (dwilenFile.fileSize.toLong() != dwilenFile.getFile(context)?.length()) {
                            Notifier.Process.downloadCancelled(context)
                        }
                    }
                    .doOnNext { rawData ->
                        // On vérifie le nombre de chunk dans le buffer
                        val nbChunkMax: Int = rawData.size / 23

                        Logger.d("TaskDownloadFiles => ⏳ ${if (numberOfChunk > 1) nbChunkRead / (numberOfChunk - 1) else 0}%" +
                                " file:${dwilenFile.fileName} (current ${nbChunkRead}/${numberOfChunk - 1} chunks in ${rawData.size} bytes)")
                        Logger.v("chunks : ${rawData.map { byte -> Integer.toHexString(byte.toInt() and 0xFF) }.joinToString("")}")

                        // The first chunk creates the file; later chunks require it to exist,
                        // otherwise the stream fails with IllegalArgumentException.
                        val file = if (nbChunkRead == 0) {
                            dwilenFile.getFileOrCreate(context)
                        } else {
                            dwilenFile.getFile(context)
                                ?: throw IllegalArgumentException("TaskDownloadFiles => ❌ Erreur impossible de trouver le fichier trajet sur le téléphone")
                        }
                        // get() blocks this io thread until the executor has appended the bytes,
                        // so chunks are written in arrival order. nbChunkRead then takes the count
                        // returned by incrementNbChunkRead, raised by size / 23, e.g. 46 bytes add
                        // 2.
                        nbChunkRead =
                            Dwilen4Api.executorThread.submit(
                                Callable<Int> {
                                    writeToFile(file, dwilenFile, rawData)
                                    dwilenFile.incrementNbChunkRead(inc = nbChunkMax)
                                }
                            ).get()
                    }.doOnError { err ->
                        Logger.e(err, "TaskDownloadFiles => ❌ Erreur dans le téléchargement (last chunk read $nbChunkRead : $err)")
                    }
            }
            .map {
                // Each notification becomes the overall percentage; startWith below first emits
                // the resume-point progress, before any data arrives.
                getProgress(nbChunkRead, dwilenFile, nbFilesToRead, index)
            }
            .startWith(getProgress(nbChunkRead, dwilenFile, nbFilesToRead, index))
            .timeout(10, TimeUnit.SECONDS)
            .takeUntil {
                // takeUntil passes the matching item and then completes, so the file ends exactly
                // when the local length reaches fileSize; the outer 10-second timeout fails the
                // file if no item arrives in that time.
                dwilenFile.fileSize.toLong() == dwilenFile.getFile(context)?.length()
            }
            .doOnComplete {
                // Runs only after a complete download, not after an error or timeout.
                onFileComplete(dwilenFile)
            }
            .doOnError { err ->
                Logger.e(err, "TaskDownloadFiles => ❌ ${dwilenFile.fileName} erreur de téléchargement")
            }
    }

    /**
     * Sets the file's Realm state after a full-size download: it checks the CRC, then either marks
     * the file for upload or resets it for another try.
     */
    private fun onFileComplete(dwilenFile: DwilenFile) {
        // Check crc et write
        // TODO comprendre ces crc bizarres
        val isCRCok = if (dwilenFile.fileHash == -1) {
            // special files
            Logger.w("TaskDownloadFiles => ⚠ Fichier spécial, aucune vérification du CRC")
            // A fileHash of -1 skips the check and counts as correct.
            true
        } else {
            // A missing local file gives null, which never equals fileHash, so it counts as a CRC
            // failure.
            val crcTrajetTelephone = dwilenFile.getFile(context)?.crc32()?.toInt()
            val crcOk = crcTrajetTelephone == dwilenFile.fileHash
            if (!crcOk) {
                Logger.d(
                    "TaskDownloadFiles => ❌ Erreur de CRC: " +
                            "téléphone: ${crcTrajetTelephone?.let { Integer.toHexString(it) }} ====  " +
                            "boitier: ${Integer.toHexString(dwilenFile.fileHash)}"
                )
            }
            crcOk
        }

        if (isCRCok) {
            Logger.d("TaskDownloadFiles => ✅ ${dwilenFile.fileName} téléchargé")
        }
        // Updates the Realm record found by id, not the detached copy used while downloading.
        Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm { val realm = this
            realm.where(DwilenFile::class.java).equalTo(DwilenFile::id.name, dwilenFile.id).findFirst()?.let { file ->
                if (isCRCok) {
                    file.markToUpload()
                    Notifier.Process.downloadSingleFileFinished(context, idOfFile = file.id)
                    // A good CRC clears the failure count, so later failures start again from 0.
                    file.badCRCErrorCount = 0
                } else {
                    file.badCRCErrorCount++
                    // optimisation pour ne pas faire de boucle infinie sur le téléchargement
                    // d'un fichier corrompu. Au bout de 3 tentatives, on passe le fichier en upload
                    // avec le badCRCErrorCount.
                    if (file.badCRCErrorCount >= 3) {
                        file.markToUpload()
                        Notifier.Process.downloadSingleFileFinished(context, idOfFile = file.id)
                    } else {
                        // With fewer than 3 failures the record is reset, so a later run downloads
                        // it again.
                        file.reset()
                    }
                }

                realm.copyToRealmOrUpdate(file)
            }
        }
    }

    /**
     * Returns the overall percentage used as the Observable value; file and overall progress are
     * published only when both are nonzero.
     */
    private fun getProgress(nbChunkRead: Int, dwilenFile: DwilenFile, totalNbFiles: Int, actualIndex: Int): Int {
        val currentPercentProgress = getProgress(nbChunkRead, dwilenFile.getNumberOfChunk())
        // The 1-based index becomes the number of files already finished.
        val currentDownloadIndex = actualIndex - 1
        val totalPercentProgress = getProgressTotal(nbChunkRead, dwilenFile.getNumberOfChunk(), totalNbFiles, currentDownloadIndex)
        // -1 marks the remaining time as unknown.
        val estimatedRemainingTime = if (startDateTime != 0L && nbBytesTotalReadden != 0) {
            getRemainingTime(startDateTime, nbBytesTotalToRead, nbBytesTotalReadden)
        } else {
            -1L
        }
        if (currentPercentProgress != 0 && totalPercentProgress != 0) {
            SyncTripsHelper.syncTripsSubject.accept(
                SyncTripsProgress(
                    currentPercentProgress,
                    totalPercentProgress,
                    actualIndex,
                    totalNbFiles,
                    dwilenFile.id,
                    estimatedRemainingTime
                )
            )
            Notifier.Process.downloadProgress(
                context,
                currentPercentProgress,
                totalPercentProgress,
                actualIndex,
                totalNbFiles,
                dwilenFile.id,
                estimatedRemainingTime
            )
        }
        return totalPercentProgress
    }

    /**
     * Linear estimate: 20 000 ms for 2000 of 10000 bytes gives 10 ms per byte, so 80 000 ms
     * remain, returned as 80 seconds.
     */
    private fun getRemainingTime(startDateTime: Long, totalItemsToRead: Int, itemReadden: Int): Long {
        val elapsedTime = (System.currentTimeMillis() - startDateTime).toDouble()
        val elapsedTimeForOneItem = elapsedTime / itemReadden.toLong()
        val remainingTimeInMillis = (elapsedTimeForOneItem * (totalItemsToRead.toDouble() - itemReadden))
        return TimeUnit.MILLISECONDS.toSeconds(remainingTimeInMillis.toLong())
    }

    /**
     * Ecriture du chunk dans le fichier, tronqué à la taille attendue du fichier
     */
    private fun writeToFile(file: File, dwilenFile: DwilenFile, chunk: ByteArray) {
        // Counted before truncation, so on the last chunk this total can exceed the file's real
        // size.
        nbBytesTotalReadden += chunk.size
        // use closes the buffered sink and flushes the bytes, so the next file.length() check in
        // takeUntil sees them.
        file.appendingSink().buffer().use { sink ->
            val fileSize = dwilenFile.fileSize
            // Truncates the last chunk: with fileSize 100, a local length of 90 and 23 bytes
            // received, only the first 10 bytes are written.
            if ((chunk.size + file.length()) > fileSize) {
                val posToCut = fileSize - file.length().toInt()
                sink.write(chunk.copyOf(posToCut))
            } else {
                sink.write(chunk)
            }
        }
    }

    /**
     * Ecriture de la demande à lancer dans la caractéristique "readfile"
     */
    private fun writeFileRequest(rxBleConnection: RxBleConnection, fileRequest: ByteArray): Single<ByteArray> {
        // The file request is written to the same characteristic that sends the notifications.
        return rxBleConnection.writeCharacteristic(DwilenUUID.FS.CHAR_READFILE.uuid, fileRequest)
            .doOnSuccess {
                Logger.i("TaskDownloadFiles => ✅ Demande du fichier au boitier réussi")
            }
            .doOnError {
                Logger.e(it, "TaskDownloadFiles => ❌ Erreur de demande du fichier au boitier")
            }
    }

    /**
     * Per-file percentage, e.g. 25 of 200 chunks gives 12; it is 0 when either count is 0.
     */
    private fun getProgress(nbChunkRead: Int, numberOfChunk: Int): Int =
        if (nbChunkRead != 0 && numberOfChunk != 0) {
            (nbChunkRead * 100) / numberOfChunk
        } else {
            0
        }

    /**
     * Finished files plus this file's share: the second of 4 files (index 1) at 50% gives 25 + 12
     * = 37.
     */
    private fun getProgressTotal(nbChunkRead: Int, numberOfChunk: Int, nbFilesToRead: Int, actualIndex: Int): Int {
        val currentProgress = if (numberOfChunk != 0) nbChunkRead * 100 / numberOfChunk else 0
        val fileProgress = currentProgress / nbFilesToRead
        val fullProgress = actualIndex * 100 / nbFilesToRead

        return (fullProgress + fileProgress)
    }

    /**
     * Checks inside a Realm write whether files are pending and clears the running flag if none
     * are; the task starts only if there are files and Config.downloadFiles is set.
     */
    override fun shouldStart(): Boolean {
        var shouldStart = false
        val realmDataSource = Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>()
        realmDataSource.writeInRealm { val realm = this
            shouldStart = DwilenFile.getFilesToDownload(realm, id).size > 0
            if (!shouldStart) {
                SyncTripsHelper.taskDownloadFilesIsRunning.accept(false)
            }
        }
        return shouldStart && Config.downloadFiles
    }
}
