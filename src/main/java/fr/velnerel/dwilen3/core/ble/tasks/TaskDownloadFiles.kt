/*
 * Downloads every pending file of one device over BLE, one file after another, appending each
 * notified chunk to a local file and reporting percent progress. start reads the files to download
 * from Realm, sorts them by descending name, sums the bytes still missing, then runs downloadFile
 * for each in sequence, turning a failed file into a false result so the rest still run.
 * Afterwards it schedules uploads, notifies, and stamps the paired device's last sync date only if
 * every file succeeded. The fields startDateTime, nbBytesTotalToRead and nbBytesTotalReadden are
 * shared by start, writeToFile and getProgress to estimate remaining time.
 */
package fr.velnerel.dwilen3.core.ble.tasks

import android.content.Context
import com.polidea.rxandroidble2.RxBleConnection
import fr.velnerel.dwilen3.core.Config
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.api.DwilenNotification
import fr.velnerel.dwilen3.core.ble.DwilenUUID
import fr.velnerel.dwilen3.core.crc32
import fr.velnerel.dwilen3.core.datasource.RealmDataSource
import fr.velnerel.dwilen3.core.device.DwilenDevice
import fr.velnerel.dwilen3.core.file.DwilenFile
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.notification.Notifier
import fr.velnerel.dwilen3.core.utils.LogUtils
import fr.velnerel.dwilen3.ui.activity.ActivitySyncTrips.SyncTripsHelper.syncTripsSubject
import fr.velnerel.dwilen3.ui.activity.ActivitySyncTrips.SyncTripsHelper.taskDownloadFilesIsRunning
import fr.velnerel.dwilen3.ui.activity.ActivitySyncTrips.SyncTripsProgress
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import okio.appendingSink
import okio.buffer
import org.kodein.di.direct
import org.kodein.di.instance
import java.io.File
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import kotlin.io.use

class TaskDownloadFiles(context: Context, val id: String) : Task(context) {

    /**
     * Set just before the downloads begin; while it is still 0 getProgress reports no remaining
     * time.
     */
    private var startDateTime: Long = 0L
    /**
     * Bytes still missing over all files, added to once per file in start.
     */
    private var nbBytesTotalToRead: Int = 0
    /**
     * Raw bytes received so far, increased by writeToFile with the full chunk size before any
     * trimming.
     */
    private var nbBytesTotalReadden: Int = 0

    override fun start(rxBleConnection: RxBleConnection): Observable<Int> {

        // Pushes an all-zero progress state so observers start from a fresh display.
        syncTripsSubject.accept(SyncTripsProgress(0, 0, 0, 0, "", 0L))

        return Observable.create { emitter ->

            // On recupere la liste des fichiers a downloader
            val filesToDownload: MutableList<DwilenFile> =
                Dwilen3Api.lateInitKodein.direct.instance<RealmDataSource>().readInRealm {
                    // copyFromRealm gives unmanaged copies, so the list can be read outside this
                    // block and on other threads.
                    it.copyFromRealm(
                        DwilenFile.getFilesToDownload(
                            it,
                            id
                        )
                    )
                }

            // Tri par nom de fichier decroissant
            if (filesToDownload.size > 1) {
                // Descending name order decides which file downloads first, e.g. "B" before "A".
                filesToDownload.sortWith(Comparator { o1, o2 -> compareValues(o2.fileName, o1.fileName) })
            }

            // compter le nbBytesTotalToRead
            filesToDownload.forEach { dwilenFile ->
                nbBytesTotalToRead += if (dwilenFile.nbChunkRead != null) {
                    // A partly read file counts only what remains: with fileSize 1000, 3 chunks
                    // read and a CHUNK_SIZE of 100, it adds 700.
                    dwilenFile.fileSize!! - ((dwilenFile.checkAndGetReadChunkNumber(context)) * Config.CHUNK_SIZE)
                } else {
                    dwilenFile.fileSize!!
                }
            }

            startDateTime = System.currentTimeMillis()

            // Each file becomes a Single of true or false; its progress values go straight to the
            // outer emitter, and an error becomes false so one broken file does not stop the
            // others.
            val disposableDownloadFilesTask = filesToDownload
                .mapIndexed { index, dwilenFile ->
                    downloadFile(rxBleConnection, dwilenFile, index + 1, filesToDownload.size)
                        .doOnNext { emitter.onNext(it) }
                        .ignoreElements() // Ignorer les éléments émis [0 - 100]
                        .toSingle { true } // Émettre un élément [true] en cas de completion
                        .onErrorReturn { false } // En cas d'erreur, on émet un élément [false] pour ce fichier
                }
                .let {
                    // Single.concat subscribes to the next file only after the previous one ends,
                    // and toList keeps the results in file order.
                    Single.concat(it)
                        .toList()
                        .doFinally {
                            // doFinally runs on success, error and disposal alike, so the running
                            // flag is always cleared and finish is called.
                            taskDownloadFilesIsRunning.accept(false)
                            finish(emitter)
                        }.subscribe({
                            Dwilen3Api.lateInitKodein.direct.instance<RealmDataSource>().readInRealm {
                                // Test s'il y a a des fichiers a uploader, et si oui on relance la task d'upload
                                val filesToUpload = DwilenFile.getFilesToUpload(it, id)
                                if (filesToUpload.size > 0) {
                                    Dwilen3Api.Tasks.scheduleUploadTrips()
                                }
                            }

                            // Counts the files whose Single returned true.
                            val nbFilesCompleted = it.count { it }
                            if (nbFilesCompleted > 0) {
                                Notifier.Process.downloadFinished(context, nbFilesCompleted)
                            }

                            // si tous les fichiers ont ete telecharges correctement, on met lastsynchronisationdate a now
                            val allFilesdownloadedCorrectly: Boolean = it.all { it }
                            // With no files at all, all returns true, so the sync date is still
                            // stamped while no download notification is shown.
                            if (allFilesdownloadedCorrectly) {
                                Dwilen3Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm {
                                    // Only the first paired device gets the new date.
                                    it.where(DwilenDevice::class.java).equalTo("paired", true)
                                        .findFirst()?.timeData?.lastSynchronisationDate = Date()
                                }
                            }
                        }, {
                            // tryOnError does not throw when the emitter is already disposed.
                            emitter.tryOnError(it)
                        })
                }

            // En cas d'annulation, on remet taskDownloadFilesIsRunning a [false], on arrete le telechargement et on retire la notification
            emitter.setCancellable {
                // Disposing the chain stops the BLE subscription for the file in progress.
                taskDownloadFilesIsRunning.accept(false)
                disposableDownloadFilesTask.dispose()
                Notifier.Process.cancel(context, DwilenNotification.TYPE.DOWNLOAD)
            }
        }
    }

    /**
     * Emits overall percent values for one file and completes once the local file reaches
     * fileSize; errors come from the timeouts, a failed request write or a missing file.
     */
    private fun downloadFile(
        rxBleConnection: RxBleConnection,
        dwilenFile: DwilenFile,
        index: Int,
        nbFilesToRead: Int
    ): Observable<Int> {
        // Resumes from the chunks already stored; this var is updated after every write and read
        // by the progress mapping below.
        var nbChunkRead = dwilenFile.checkAndGetReadChunkNumber(context)
        val numberOfChunk = dwilenFile.numberOfChunk
        taskDownloadFilesIsRunning.accept(true)

        // combineLatest subscribes to the notifications before writing the request, and emits only
        // after the write succeeds; any notification arriving earlier is held, and only the latest
        // one is kept.
        return rxBleConnection.setupNotification(DwilenUUID.FS.CHAR_READFILE.uuid).flatMap { observable ->
            // Le `setupNotification` est le seul a recevoir les données
            Observable.combineLatest(
                observable,
                writeFileRequest(rxBleConnection, dwilenFile.toFileRequestByteArray()).toObservable(),
                BiFunction { notif: ByteArray, _: ByteArray ->
                    // on renvoie notif car lui il n'est pas vide.
                    notif
                }
            )
                .timeout(5L, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .doFinally {
                    // si le fichier n'est pas téléchargé à 100%, on notifie l'annulation
                    Logger.d("stop listening for chunk for file ${dwilenFile.fileName}")
                    // The file counts as complete only when its length equals fileSize exactly;
                    // anything else, including a missing file, notifies a cancellation.
                    val fileSize = dwilenFile.fileSize!!.toLong()
                    val file = dwilenFile.getFile(context)
                    if (!(file != null && fileSize == file.length())) {
                        Notifier.Process.downloadCancelled(context)
                    }
                }
                .doOnNext {

                    // Log des chunks reçus
                    val nbChunkReceived = it.size / Config.CHUNK_SIZE
                    Logger.d("file:${dwilenFile.fileName} received $nbChunkReceived, current $nbChunkRead/${numberOfChunk - 1} chunks in ${it.size} bytes")
                    Logger.v("chunks : ${it.map { Integer.toHexString(it.toInt() and 0xFF) }.joinToString("")}")

                    // Si c'était un nouveau fichier, creer le fichier
                    val file = if (nbChunkRead == 0) {
                        dwilenFile.getFileOrCreate(context)
                    } else {
                        dwilenFile.getFile(context)
                            ?: throw IllegalArgumentException("couldn't get file though it should have been created")
                    }

                    // On écrit les nouvelles données
                    nbChunkRead = Dwilen3Api.executorThread.submit(Callable<Int> {
                        Logger.d("writing chunk id=${nbChunkRead}")
                        writeToFile(file, dwilenFile, it)
                        dwilenFile.incrementNbChunkRead(nbChunkReceived)
                    }).get()
                }
                .doOnError {
                    // Une erreur s'est produite sur le fichier, on log le dernier chunk lu
                    Logger.e("Error last chunk read $nbChunkRead : $it")
                }

        }
            .map {
                // Uses the nbChunkRead updated by the write above, so the percent reflects the
                // chunk just stored.
                getProgress(nbChunkRead, dwilenFile, nbFilesToRead, index)
            }
            .startWith(
                getProgress(
                    nbChunkRead = nbChunkRead,
                    dwilenFile = dwilenFile,
                    totalNbFiles = nbFilesToRead,
                    currentFileIndex = index
                )
            )
            .timeout(10, TimeUnit.SECONDS)
            .takeUntil {
                // Sera exécuté à chaque item de la chaine rxjava
                val file = dwilenFile.getFile(context)
                // takeUntil passes on the item that fulfils the check and then completes, which
                // disposes the notification subscription and triggers onFileComplete.
                file != null && dwilenFile.fileSize!!.toLong() == file.length()
            }
            .doOnComplete {
                onFileComplete(dwilenFile)
            }
            .doOnError { e ->
                Logger.e(e, "${dwilenFile.fileName} went on error")
            }
    }

    /**
     * Checks the downloaded file against the device hash, then marks the stored record for upload
     * or resets it.
     */
    private fun onFileComplete(dwilenFile: DwilenFile) {
        Logger.d("${dwilenFile.fileName} downloaded")

        val fileHash = dwilenFile.fileHash
        Logger.d("hash calculated by the device == ${Integer.toHexString(fileHash)}")

        var crcMatches = true
        // A hash of -1 means the device gave none; the check is skipped and the file is treated as
        // matching.
        val firmwareHashNull = fileHash == -1
        if (firmwareHashNull) {
            Logger.w("hash wasn't calculated, skipping check")
        } else {
            // A missing local file gives a null hash, which never equals fileHash, so the record
            // is reset.
            val calculatedHash = dwilenFile.getFile(context)?.crc32()?.toInt()
            Logger.d("CRC calculated on phone == ${calculatedHash?.let { Integer.toHexString(it) }}")
            crcMatches = calculatedHash == dwilenFile.fileHash
            Logger.d("CRC matches $crcMatches")
        }

        // Marquer le fichier à uploader si le CRC correspond, sinon le réinitialiser
        Dwilen3Api.lateInitKodein.direct.instance<RealmDataSource>().apply {
            writeInRealm {
                // Fetched again from Realm because dwilenFile is a detached copy and changes must
                // go to the managed object.
                DwilenFile.getFromRealm(it, id, dwilenFile.fileName)?.apply {
                    if (crcMatches) {
                        markToUpload()
                        Notifier.Process.downloadSingleFileFinished(context, dwilenFile.id)
                    } else {
                        //TODO le hash est faux, on veut retenter de le downloader ?
                        reset()
                    }
                }
            }
        }
    }

    /**
     * Returns the overall percent and, when it is non-zero, also updates the Android notification
     * and the shared progress subject.
     */
    private fun getProgress(nbChunkRead: Int, dwilenFile: DwilenFile, totalNbFiles: Int, currentFileIndex: Int): Int {

        // Pourcentage pour le fichier actuel : dwilenFile
        val progress = getProgress(
            nbChunkRead,
            dwilenFile.numberOfChunk
        )

        // Pourcentage global : actualFileIndex + progress de file
        val progressTotal =
            getProgressTotal(
                nbChunkRead,
                dwilenFile.numberOfChunk,
                totalNbFiles,
                currentFileIndex - 1
            )

        // Log && Notification Android
        val remainingTime = if (startDateTime != 0L && nbBytesTotalReadden != 0) getRemainingTime(
            startDateTime,
            nbBytesTotalToRead,
            nbBytesTotalReadden
        ) else -1L
        // A zero percent is neither notified nor published, though it is still returned.
        if (progress != 0 && progressTotal != 0) {

            Notifier.Process.downloadProgress(
                context,
                progress,
                progressTotal,
                currentFileIndex,
                totalNbFiles,
                dwilenFile.id,
                remainingTime
            )

            syncTripsSubject.accept(
                SyncTripsProgress(
                    progress = progress,
                    progressTotal = progressTotal,
                    currentIndex = currentFileIndex,
                    totalNumberOfFile = totalNbFiles,
                    idOfFile = dwilenFile.id,
                    remainingTime = remainingTime
                )
            )

            Logger.w("bytes readden = ${dwilenFile.nbChunkRead} / ${dwilenFile.numberOfChunk}\n$remainingTime")
        }

        return progressTotal
    }

    private fun getRemainingTime(startDateTime: Long, totalItemsToRead: Int, itemsReadden: Int): Long {
        // Despite its name, this difference is in milliseconds; it is converted to seconds at the
        // end.
        val diffBetweennowAndstartInSeconds = System.currentTimeMillis().toDouble() - startDateTime
        val diffPerItemInSeconds = diffBetweennowAndstartInSeconds / itemsReadden

        val itemsLeft = totalItemsToRead.toDouble() - itemsReadden
        val predictDiff = diffPerItemInSeconds * itemsLeft

        // Example: 20000 ms elapsed with 500 of 2000 bytes read gives 40 ms per byte, times 1500
        // left is 60000 ms, returned as 60 s.
        return TimeUnit.MILLISECONDS.toSeconds(predictDiff.toLong())
    }

    private fun writeToFile(file: File, dwilenFile: DwilenFile, chunk: ByteArray) {
        nbBytesTotalReadden += chunk.size
        file.appendingSink().buffer().use { sink ->
            // si la taille du fichier va depasser celle demandee par le device, on reduit le byte array.
            val sinkIn = if (chunk.size + file.length() > dwilenFile.fileSize!!) chunk.copyOf(dwilenFile.fileSize!! - file.length().toInt()) else chunk
            sink.write(sinkIn)
        }
    }

    private fun writeFileRequest(rxBleConnection: RxBleConnection, fileRequest: ByteArray): Single<ByteArray> {
        // Writing the file request to the read-file characteristic makes the device start sending
        // that file's chunks as notifications.
        return rxBleConnection.writeCharacteristic(DwilenUUID.FS.CHAR_READFILE.uuid, fileRequest).doOnSuccess {
            Logger.i("${LogUtils.prefixChar} ${DwilenUUID.FS.CHAR_READFILE.name}: WRITE OK")
        }.doOnError {
            Logger.e(it, "error while writing to readfile")
        }
    }

    private fun getProgress(nbChunkRead: Int, numberOfChunk: Int): Int {
        // Guards both zero cases; 3 of 10 chunks gives 30, and integer division rounds down.
        return if (nbChunkRead != 0 && numberOfChunk != 0) nbChunkRead * 100 / numberOfChunk else 0
    }

    private fun getProgressTotal(nbChunkRead: Int, numberOfChunk: Int, nbFilesToRead: Int, actualIndex: Int): Int {
        // Example: 5 of 10 chunks in the second of 4 files gives 50 / 4 = 12 plus 1 * 100 / 4 =
        // 25, so 37.
        return getProgress(nbChunkRead, numberOfChunk) / nbFilesToRead + (actualIndex * 100 / nbFilesToRead)
    }

    override fun shouldStart(): Boolean {
        var shouldStart = false
        Dwilen3Api.lateInitKodein.direct.instance<RealmDataSource>().writeInRealm {
            // True when at least one file is waiting; the running flag is cleared only when none
            // is.
            shouldStart = DwilenFile.getFilesToDownload(it, id).size > 0
            if (!shouldStart) {
                taskDownloadFilesIsRunning.accept(false)
            }
        }
        // Config.downloadFiles can still block the start even when files are waiting.
        return shouldStart && Config.downloadFiles
    }
}
