/*
 * Downloads the files a device has pending for the given id over a BLE connection, one file at a
 * time, and emits overall progress as an Int stream. start copies the pending records out of Realm
 * and totals the bytes still to read. It then chains one Single per file built from downloadFile,
 * so files run strictly in sequence and a failed file becomes false instead of stopping the rest.
 * downloadFile writes a file request and appends each notification to the local file until its
 * length reaches the announced size, then onFileComplete checks the CRC. The byte counters and
 * start time are shared by every file for the remaining-time estimate.
 */
package fr.velnerel.dwilen3bis.core.ble.tasks

import android.content.Context

import com.polidea.rxandroidble2.RxBleConnection

import fr.velnerel.dwilen3bis.core.Config
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.core.api.DwilenNotification
import fr.velnerel.dwilen3bis.core.ble.DwilenUUID
import fr.velnerel.dwilen3bis.core.crc32
import fr.velnerel.dwilen3bis.core.device.DwilenDevice
import fr.velnerel.dwilen3bis.core.file.DwilenFile
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.core.notification.Notifier
import fr.velnerel.dwilen3bis.core.realm.RealmHolder
import fr.velnerel.dwilen3bis.core.utils.LogUtils

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.realm.RealmObject
import io.realm.kotlin.isManaged

import java.io.File
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

import okio.appendingSink
import okio.buffer

/**
 * Holds the shared counters as instance fields; start adds to nbBytesTotalToRead each time it
 * runs.
 */
class TaskDownloadFiles(context: Context, val id: String) : Task(context) {

    // region ===================== METHODS

    override fun shouldStart(): Boolean {
        // Returns true only when downloading is enabled and Realm lists at least one file for this
        // id; use closes the Realm after the query.
        if (Config.downloadFiles) { // au cas où on aurait désactivé le téléchargement
            if (RealmHolder.libraryRealm.use {
                    DwilenFile.getFilesToDownload(it, id).isNotEmpty()
                }) {
                return true
            }
        }
        return false
    }

    override fun start(rxBleConnection: RxBleConnection): Observable<Int> {

        val obs = Observable

            .create<Int> { observableEmitter ->


                val files = RealmHolder.libraryRealm.use { realm ->

                    // alimente la liste des fichiers à télécharger (config renseignée dans Realm)

                    val list = realm.copyFromRealm(DwilenFile.getFilesToDownload(realm, id))
                    // Files are handled in descending name order, e.g. "b" before "a".
                    if (list.size > 1)
                        list.sortByDescending { it.fileName }

                    // 23 octets par chunk
                    list.forEach { file ->
                        nbBytesTotalToRead += if (file.nbChunkRead != null) {
                            // A resumed file counts only its unread bytes, e.g. size 1000 with 10
                            // chunks read gives 1000 - 230 = 770.
                            file.fileSize - file.checkAndGetReadChunkNumber(context) * 23
                        } else {
                            file.fileSize
                        }
                    }
                    // Set once before any file starts, so the remaining-time estimate covers the
                    // whole session.
                    startDateTime = System.currentTimeMillis()

                    list
                }

                // Each file becomes a Single<Boolean>: its progress values are forwarded to the
                // outer emitter, and any error maps to false so the following files still run.
                val fileInfos = files.mapIndexed { index, realmFileToRead ->

                    downloadFile(rxBleConnection, realmFileToRead, index + 1, files.size)
                        .doOnNext {
                            observableEmitter.onNext(it)
                        }
                        .ignoreElements()
                        .toSingle {
                            true
                        }
                        .onErrorReturn {
                            false
                        }
                }

                // concat subscribes to each Single only after the previous one ends; doFinally
                // calls finish on both success and error.
                val d = Single.concat(fileInfos)
                    .toList()
                    .doFinally {
                        finish(observableEmitter)
                    }
                    .subscribe({

                        // si des fichiers sont à uploader, on les schedule
                        RealmHolder.libraryRealm.use { realm ->
                            if (DwilenFile.getFilesToUpload(realm, id).size > 0)
                                // Checks Realm again after all files, so any file marked for
                                // upload triggers the upload scheduling.
                                Dwilen3BisApi.Tasks.scheduleUploadTrips(context)
                        }

                        // notifie le nombre de fichiers téléchargés avec succès
                        val success = it.count { it }
                        if (success > 0)
                            Notifier.Process.downloadFinished(context, success)

                        // si tous les fichiers ont été téléchargés avec succès, modifie lastSynchroDate
                        if (it.all { it }) {
                            RealmHolder.libraryRealm.use {

                                it.executeTransaction {

                                    DwilenDevice.getPaired(it)?.timeData?.lastSynchronisationDate =
                                        Date()
                                }
                            }
                        }

                    }, { observableEmitter.tryOnError(it) })

                // Disposing stops the current BLE chain and clears the download notification.
                observableEmitter.setCancellable {
                    d.dispose()
                    Notifier.Process.cancel(context, DwilenNotification.TYPE.DOWNLOAD)
                }
            }
        return obs
    }

    private fun downloadFile(
        rxBleConnection: RxBleConnection, dwilenFile: DwilenFile, indexFile: Int,
        nbFilesToRead: Int
    ): Observable<Int> {

        // Starts from the stored chunk count so a resumed download continues where it stopped; the
        // callbacks below update it.
        var nbChunkRead = dwilenFile.checkAndGetReadChunkNumber(context)

        val numberOfChunkStart = dwilenFile.numberOfChunk

        // commence à écouter les notifications du réseau uuid
        val d = rxBleConnection

            .setupNotification(DwilenUUID.FS.CHAR_READFILE.uuid)

            .flatMap { observable ->

                Observable.combineLatest(
                    observable,

                    // et écrit sur le caractéristique de requête de téléchargement : une notification contenant les chunks demandés
                    writeFileRequest(
                        rxBleConnection,
                        dwilenFile.toFileRequestByteArray()
                    ).toObservable()

                ) { it, _ -> it }
                    .timeout(5, TimeUnit.SECONDS) // on met un timeout de 5 secondes
                    .observeOn(Schedulers.io())
                    .doFinally {
                        // Runs when the inner stream ends for any reason, including the 5-second
                        // gap timeout. Notifications pass on only after the request write
                        // succeeds, and only the latest earlier one is kept.
                        Logger.d("stop listening for chunk for file ${dwilenFile.fileName}")

                        // si le fichier n'est pas complet, le téléchargement est notifié comme annulé
                        val fileSize = dwilenFile.fileSize.toLong()
                        // A missing local file or one shorter than fileSize counts as incomplete.
                        if (dwilenFile.getFile(context)?.let { file -> fileSize == file.length() } != true) {
                            Notifier.Process.downloadCancelled(context)
                        }
                    }
                    .doOnNext { chunkNotification: ByteArray ->

                        val numberOfChunkReceived =
                            chunkNotification.size / 23

                        // A notification carries size / 23 whole chunks, e.g. 69 bytes give 3; all
                        // bytes are still written.
                        Logger.d("file:${dwilenFile.fileName} received ${numberOfChunkReceived}, current ${nbChunkRead}/${numberOfChunkStart - 1} chunks in ${chunkNotification.size} bytes")
                        Logger.v("chunks : ${chunkNotification.map { Integer.toHexString(it.toInt() and 0xFF) }
                            .joinToString(separator = "")}")

                        // The first chunk of a fresh download creates the file; later chunks
                        // require it to exist, otherwise the throw errors the stream.
                        val file = if (nbChunkRead == 0) {
                            dwilenFile.getFileOrCreate(context)
                        } else {
                            dwilenFile.getFile(context)
                                ?: throw IllegalArgumentException("couldn't get file though it should have been created")
                        }

                        // The write and the chunk increment run on the executor thread. get()
                        // blocks the io thread until they finish, so chunks are applied in arrival
                        // order and the returned value becomes the new count.
                        nbChunkRead = Dwilen3BisApi.executorThread.submit(Callable<Int> {

                            Logger.d("writing chunk id=$nbChunkRead")

                            writeToFile(file, dwilenFile, chunkNotification)

                            // increase the realm nb chunk read
                            dwilenFile.incrementNbChunkRead(numberOfChunkReceived)

                        }).get()

                    }
                    .doOnError {
                        // Logs the count reached so far when the stream fails.
                        Logger.e("Error last chunk read ${nbChunkRead} : $it")
                    }
            }
            .map {
                // Each received notification is turned into the overall percentage.
                getProgress(nbChunkRead, dwilenFile, nbFilesToRead, indexFile)
            }
            .startWith(getProgress(nbChunkRead, dwilenFile, nbFilesToRead, indexFile))
            .timeout(10, TimeUnit.SECONDS)
            .takeUntil {
                // Completes the stream, passing on the current item, once the local file reaches
                // fileSize; the 10-second timeout above errors the stream if neither progress nor
                // completion arrives.
                val fileSize = dwilenFile.fileSize.toLong()
                dwilenFile.getFile(context)?.let { file ->
                    fileSize == file.length()
                } ?: false
            }
            .doOnComplete {
                // Reached only through the size check, so the CRC check always sees a full-length
                // file.
                onFileComplete(dwilenFile)
            }
            .doOnError {
                Logger.e(it, "${dwilenFile.fileName} went on error")
            }

        return d
    }

    private fun onFileComplete(dwilenFile: DwilenFile) {
        Logger.d("${dwilenFile.fileName} downloaded")
        Logger.d("hash calculated by the device == ${Integer.toHexString(dwilenFile.fileHash)}")

        val isCrcValid: Boolean
        // A hash of -1 means the device gave no hash and the file is accepted as is.
        if (dwilenFile.fileHash == -1) {

            // si le hash est par défaut, le fichier ne doit pas être vérifié
            Logger.w("hash wasn't calculated, skipping check")
            isCrcValid = true

        } else {
            // vérifie que le CRC du fichier est bon
            val fileHash = dwilenFile.getFile(context)?.crc32()?.toInt()
            Logger.d("CRC calculated on phone == ${fileHash?.let { Integer.toHexString(it) }}")

            isCrcValid = fileHash == dwilenFile.fileHash
            Logger.d("CRC matches $isCrcValid")
        }

        // A managed object can only be changed inside a transaction of its own Realm, so this
        // joins an open transaction or opens one.
        if (dwilenFile.isManaged()) {
            val realm = RealmObject.getRealm(dwilenFile)
            val isInTransaction = realm.isInTransaction
            fun execute() {
                if (isCrcValid) {
                    dwilenFile.markToUpload()
                    Notifier.Process.downloadSingleFileFinished(context, dwilenFile.id)
                } else
                    dwilenFile.reset()
            }

            if (isInTransaction)
                execute()
            else {
                realm.executeTransaction {
                    execute()
                }
            }
        } else {
            // An unmanaged copy, as produced by copyFromRealm in start, is changed in memory and
            // then written back with copyToRealmOrUpdate.
            RealmHolder.libraryRealm.use { realm ->
                if (isCrcValid) {
                    dwilenFile.markToUpload()
                    Notifier.Process.downloadSingleFileFinished(context, dwilenFile.id)
                } else
                    dwilenFile.reset()

                realm.executeTransaction {
                    it.copyToRealmOrUpdate(dwilenFile)
                }
            }
        }
    }

    private fun writeToFile(file: File, dwilenFile: DwilenFile, chunk: ByteArray) {

        // Counts the full chunk size even when the write below is truncated.
        nbBytesTotalReadden += chunk.size
        // The appending sink is opened and closed for each chunk.
        file.appendingSink().buffer().use {

            val fileSize = dwilenFile.fileSize
            // Truncates the last chunk so the file never exceeds fileSize, e.g. size 100, length
            // 92 and a 23-byte chunk write 8 bytes.
            val buffer =
                if ((file.length() + chunk.size) > fileSize) chunk.copyOf(fileSize - file.length().toInt()) else chunk
            it.write(buffer)
        }
    }

    private fun writeFileRequest(
        rxBleConnection: RxBleConnection,
        fileRequest: ByteArray
    ): Single<ByteArray> {

        // The request goes to the same characteristic on which downloadFile set up notifications.
        return rxBleConnection
            /*
             * ecrit sur le chanel READFILE la requete de fichier
             */
            .writeCharacteristic(DwilenUUID.FS.CHAR_READFILE.uuid, fileRequest).doOnSuccess {
                Logger.i("${LogUtils.prefixChar} ${DwilenUUID.FS.CHAR_READFILE.name}: WRITE OK")
            }
            .doOnError {
                Logger.e(it, "error while writing to readfile")
            }

    }

    /**
     * Bytes still to fetch, summed over all files in start.
     */
    private var nbBytesTotalToRead = 0
    /**
     * Bytes received so far in this session, across all files.
     */
    private var nbBytesTotalReadden = 0
    /**
     * Zero until start runs, which makes getProgress report no remaining time.
     */
    private var startDateTime: Long = 0

    /**
     * Renvoie le temps restant estimé, en secondes
     */
    private fun getRemainingTime(startMillis: Long, totalItemsToRead: Int, itemRedden: Int): Long {
        // Elapsed time per byte times bytes left, e.g. 10 s for 200 of 1000 bytes gives 40 s; the
        // caller keeps itemRedden above zero.
        val remainingMillis =
            (System.currentTimeMillis().toDouble() - startMillis) / itemRedden.toLong() *
                    (totalItemsToRead.toDouble() - itemRedden)
        return TimeUnit.MILLISECONDS.toSeconds(remainingMillis.toLong())
    }

    private fun getProgress(nbChunkRead: Int, dwilenFile: DwilenFile, totalNbFiles: Int, currentFileIndex: Int): Int {

        val progress = getProgress(nbChunkRead, dwilenFile.numberOfChunk)
        val progressTotal =
            getProgressTotal(nbChunkRead, dwilenFile.numberOfChunk, totalNbFiles, (currentFileIndex - 1))

        // -1 stands for an unknown time until a byte has been received.
        val remainingTime = if (startDateTime != 0L && nbBytesTotalReadden != 0) {
            getRemainingTime(startDateTime, nbBytesTotalToRead, nbBytesTotalReadden)
        } else
            -1

        // The notification is skipped while either percentage is still zero.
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

            Logger.w("bytes readden = ${dwilenFile.nbChunkRead} / ${dwilenFile.numberOfChunk}\n$remainingTime")
        }

        // Only the overall percentage goes into the stream.
        return progressTotal
    }

    /**
     * renvoie un int correspondant au progress en pourcentage
     */
    private fun getProgress(nbChunkRead: Int, numberOfChunk: Int): Int {
        // Integer percentage, e.g. 30 of 120 chunks gives 25; zero chunks or a zero total give 0.
        return if (nbChunkRead != 0 && numberOfChunk != 0)
            nbChunkRead * 100 / numberOfChunk
        else
            0
    }

    private fun getProgressTotal(nbChunkRead: Int, numberOfChunk: Int, nbFilesToRead: Int, actualIndex: Int): Int {

        // The current file's share plus the files already done, e.g. file 2 of 4 (actualIndex 1)
        // with 60 of 120 chunks gives 50 / 4 = 12 plus 25, so 37.
        return (if (numberOfChunk != 0) nbChunkRead * 100 / numberOfChunk / nbFilesToRead else 0) + (100 * actualIndex / nbFilesToRead)
    }

    // endregion ===================== METHODS
}
