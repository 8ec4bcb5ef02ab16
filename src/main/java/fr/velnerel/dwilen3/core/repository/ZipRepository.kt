/*
 * Builds diagnostic zip archives from a beacon JSON, Realm files and concatenated logs, keeps them
 * in internal storage with a StoredZip record, and uploads the stored zips one after another. A
 * Realm change listener mirrors every StoredZip record into a BehaviorRelay, which is exposed as a
 * list snapshot and as a Flowable. generateZip writes temporary inputs, packs them, copies the
 * archive under a timestamped name and records it, which in turn fires the listener. uploadZips
 * reads those records, uploads each file and removes the file and its record after success. The
 * upload state is shared between uploadZips and its terminate callback under the instance lock, so
 * concurrent callers join a single run.
 */
package fr.velnerel.dwilen3.core.repository

import android.content.Context
import com.jakewharton.rxrelay2.BehaviorRelay
import fr.velnerel.commondwilenlib.lib.beacon.BeaconCommon
import fr.velnerel.commondwilenlib.lib.model.BeaconGenerationReason
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.beacon.BeaconDwilen3
import fr.velnerel.dwilen3.core.beacon.StoredZip
import fr.velnerel.dwilen3.core.datasource.CacheFilesStorageDataSource
import fr.velnerel.dwilen3.core.datasource.InternalFilesStorageDataSource
import fr.velnerel.dwilen3.core.datasource.RealmDataSource
import fr.velnerel.dwilen3.core.datasource.WebApiDataSourceWrapper
import fr.velnerel.dwilen3.core.device.DwilenDevice
import fr.velnerel.dwilen3.core.exception.FileSizeException
import fr.velnerel.dwilen3.core.log.FileLogger
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.utils.HashUtils
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.realm.OrderedRealmCollectionChangeListener
import io.realm.RealmResults
import io.realm.kotlin.deleteFromRealm
import okhttp3.ResponseBody
import okio.buffer
import okio.sink
import okio.source
import org.zeroturnaround.zip.ZipUtil
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.RandomAccessFile
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

/**
 * The Realm listener is registered from init, so the relay starts tracking stored zips as soon as
 * the repository is constructed.
 */
class ZipRepository(
    private val realmDataSource: RealmDataSource,
    private val internalFilesStorageDataSource: InternalFilesStorageDataSource,
    private val cacheFilesStorageDataSource: CacheFilesStorageDataSource,
    private val webApiDataSource: WebApiDataSourceWrapper,
    private val context: Context
) {

    companion object {
        private const val UNKNOWN = "UNKNOWN"
        /**
         * Month and two-digit year joined by an underscore, used only in the fallback upload key
         * "UNKNOWN_" plus that stamp.
         */
        private const val DATE_FORMAT = "MM_yy"

        /**
         * Relative directory used under both the cache root (temporary beacon) and the internal
         * root (stored zips); StoredZip.fileName is resolved against it.
         */
        private const val zipDirectory = "dwilen3/zip/"
        /**
         * Fixed temporary names mean each generation reuses and overwrites the same cache files.
         */
        private const val tempZipFileName = "dwilen3.zip"
        private const val tempZipBeaconFileName = "dwilen3.json"
    }

    /**
     * Keeps a strong reference to the async results, since Realm drops change listeners on results
     * that get garbage collected.
     */
    private var zipRealmResultsRefForNotiication: RealmResults<StoredZip>? = null
    /**
     * Starts with an empty list, so subscribers receive a value before the async query has loaded.
     */
    internal val zipFilesRelay = BehaviorRelay.createDefault<List<StoredZip>>(listOf())
    val zipFiles: List<StoredZip>
        get() = zipFilesRelay.value ?: listOf()

    /**
     * LATEST backpressure means a slow consumer only sees the most recent list of zips.
     */
    val zipFilesObs: Flowable<List<StoredZip>>
        get() = zipFilesRelay.toFlowable(BackpressureStrategy.LATEST)

    private var uploadDisposable: Disposable? = null
    private var uploadConnectableObservable: Observable<ResponseBody>? = null

    private val disposables = CompositeDisposable()

    init {
        initializeListeners()
    }

    /**
     * Registers an async StoredZip query, pushes detached copies into the relay on every change,
     * then pushes the current contents once.
     */
    private fun initializeListeners() {
        // -------------------------------------------------------------------------------------------------------------------
        // - Zip files listener
        // -------------------------------------------------------------------------------------------------------------------
        realmDataSource.readInRealmForNotificationsListeners { realm ->
            val results = realm.where(StoredZip::class.java)
                .findAllAsync()
                .apply {
                    this@ZipRepository.zipRealmResultsRefForNotiication = this
                }

            // Changes are copied only while the results are valid; copyFromRealm yields unmanaged
            // objects that relay consumers can read off the Realm thread.
            results.addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<StoredZip>> { t, changeSet ->
                if (t.isValid) {
                    realmDataSource.readInRealmForNotificationsListeners {
                        this@ZipRepository.zipFilesRelay.accept(
                            it.copyFromRealm(t)
                        )
                    }
                }
            })

            // Get initial zip data
            realmDataSource.readInRealmForNotificationsListeners {
                // Initial push; with findAllAsync the list may still be empty here, and the change
                // listener delivers the loaded data when the query finishes.
                this@ZipRepository.zipFilesRelay.accept(
                    it.copyFromRealm(results.toList())
                )
            }
        }
    }

    /**
     * Runs synchronously with file and Realm I/O. Each input stage has its own try, so a failing
     * beacon, Realm file or log only drops that entry from the zip.
     */
    fun generateZip() {

        Logger.clearJunkFiles(context)

        var logFile: File? = null
        var beaconFile: File? = null
        var realmFile: File? = null
        var tempZip: File? = null
        // Set when merging the logs fails, so the current logs are not reset after packing.
        var logFileFailed = false

        // Null when no device has paired = true, in which case the beacon is created with a null
        // device.
        val pairedDevice = realmDataSource.readInRealm { realm ->
            realm.copyFromRealm(
                realm.where(DwilenDevice::class.java).equalTo("paired", true).findFirst() ?: return@readInRealm null
            )
        }

        // Generate beacon
        try {
            val beaconJson = BeaconCommon.create(
                BeaconDwilen3(
                    context = context,
                    device = pairedDevice,
                    beaconGenerationReason = BeaconGenerationReason.FORCED
                ), context = context
            ).toJson()

            beaconFile = cacheFilesStorageDataSource.createFile(zipDirectory + tempZipBeaconFileName, true)

            // Write beacon temp file
            beaconFile
                ?.let { file ->
                    file.sink().buffer()
                }?.use { sink ->
                    sink.writeString(beaconJson, Charset.defaultCharset())
                    // Flushes buffered data before use closes the sink, so the beacon file is
                    // complete when it is zipped.
                    sink.flush()
                }

        } catch (e: Exception) {
            Logger.e(e, "ZipRepository => ❌ Fail to generate beacon for zip")
        }

        // Récupération des fichiers realms avant la génération du zip
        try {
            realmFile = Dwilen3Api.Beacon.getRealmFiles(context)
        } catch (e: Exception) {
            Logger.e(e, "ZipRepository => ❌ Fail to get realm file")
        }

        // Génération du dwilen-log avant la génération du zip
        try {
            // Récupérer tout les fichiers de logs et les concaténer dans un unique fichier
            val logFiles = FileLogger.getLogDirectory(context)
                .listFiles { dir, name -> name.endsWith(".log") } ?: arrayOf<File>()

            // The merged log is built only when at least one .log file exists; otherwise logFile
            // stays null and the zip has no log entry.
            if (logFiles.isNotEmpty()) {
                val parent = logFiles.first().parent
                logFile = File(parent, "dwilen-log.log")

                // Files are appended oldest first by lastModified; for example, files modified at
                // t=10 and t=5 are written as the t=5 file, then the t=10 file.
                RandomAccessFile(logFile, "rw").use { file ->
                    logFiles
                        .sortedBy { it.lastModified() }
                        .forEach { file.write(it.readBytes()) }

                    file.close()
                }
            }
        } catch (e: Exception) {
            // The failure is only recorded, so zipping continues with the beacon and Realm file.
            logFileFailed = true
            Logger.e(e, "ZipRepository => ❌ Fail to generate log file")
        }

        // Create zip temp file
        try {
            // The temporary zip lives at the cache root, not under zipDirectory.
            tempZip = File(cacheFilesStorageDataSource.cacheFilePath + "/" + tempZipFileName)
            // Removing a leftover archive ensures the existence check after packing only passes
            // for a zip built in this run.
            if (tempZip.exists()) {
                tempZip.delete()
            }

            // Failed inputs are null and dropped; for example, if only the Realm file was
            // retrieved, the zip holds that single entry.
            val filesToZip = listOf(logFile, beaconFile, realmFile).mapNotNull { it }.toTypedArray()
            try {
                ZipUtil.packEntries(filesToZip, tempZip)
            } catch (e: Exception) {
                // A partial zip must not be stored below
                tempZip.delete()
                // Rethrowing skips the beacon cleanup and the log reset, and the outer catch logs
                // the failure.
                throw e
            }

            // Supprimer le beacon generer temporairement
            beaconFile?.delete()

            // Supprimer les logs log actuel, seulement s'ils ont été mis dans le zip
            if (!logFileFailed) {
                // Current logs are cleared only once they were merged and packed, so no log data
                // is lost when merging failed.
                Logger.reset(context)
            }

        } catch (e: Exception) {
            Logger.e(e, "ZipRepository => ❌ Fail to create zip file")
        }


        // Stops here when packing failed, because the partial zip was deleted.
        if (tempZip == null || tempZip.exists().not())
            return

        // Stockage définitif du zip
        try {
            Logger.i("ZipRepository => Temporary Zip ${tempZip.name} generated in ${tempZip.absolutePath}")


            // Only the first five characters of the MD5 string are kept, giving names like
            // logs_<epoch millis>_<5 chars>.zip.
            val fileHash = HashUtils.md5(FileInputStream(tempZip).source()).take(5)
            val zipFileName = "logs_${Date().time}_$fileHash.zip"

            val targetFilePath = internalFilesStorageDataSource.internalFilePath + "/" + zipDirectory + zipFileName
            val targetFileDest = File(targetFilePath)
            // Overwrites any existing file at the target; the temporary copy is deleted only after
            // the copy succeeds.
            tempZip.copyTo(targetFileDest, true)
            tempZip.delete()

            Logger.i("ZipRepository => ✅ Zip ${targetFileDest.name} generated in ${targetFileDest.absolutePath}")

            val storedZip = StoredZip(
                UUID.randomUUID().toString(),
                zipFileName,
                Date()
            )

            // This write triggers the change listener, which publishes the new zip through
            // zipFilesRelay.
            realmDataSource.writeInRealm { realm ->
                realm.copyToRealmOrUpdate(storedZip)
            }

        } catch (e: Exception) {
            Logger.e(e, "ZipRepository => ❌ Fail to generate zip")
        }
    }

    /**
     * Fire-and-forget start; completion and errors are ignored, and the subscription is kept in
     * disposables.
     */
    fun upload() {
        uploadZips().subscribe().addTo(disposables)
    }

    /**
     * The instance lock guards uploadConnectableObservable and uploadDisposable, which the
     * terminate callback also clears under the same monitor.
     */
    @Synchronized
    fun uploadZips(): Completable {

        if (uploadConnectableObservable == null) {
            Logger.i("ZipRepository => 🔵 Démarrage de l'upload")

            // With the Wi-Fi-only setting on and no Wi-Fi, the method returns an already completed
            // Completable and starts no upload.
            if (Dwilen3Api.Settings.canStartWithWifiOnly(context).not()) {
                Logger.i("ZipRepository => ⚠ Zip uploads skip because \"Wifi Only\" option is ON and there are not on wifi network")
                return Completable.complete()
            }

            // ****************************************************************************************
            // ** ZIP
            // ****************************************************************************************

            val zipToUpload = realmDataSource.readInRealm { realm ->
                realm.copyFromRealm(realm.where(StoredZip::class.java).findAll())
            }

            // An empty list is not a stop condition: concat of no Singles completes at once and
            // the terminate callback resets the state.
            if (zipToUpload.isEmpty()) {
                Logger.i("ZipRepository => ⚠ There is no zip to uploads")
            }

            // ****************************************************************************************
            // ** LOGS
            // ****************************************************************************************

            // Appairing key (device.comKey) | UNKNOWN
            val device = realmDataSource.readInRealm { realm ->
                realm.copyFromRealm(
                    realm.where(DwilenDevice::class.java).equalTo("paired", true).findFirst()
                        ?: return@readInRealm null
                )
            }

            // The paired device's comKey identifies the upload; without a paired device the key is
            // UNKNOWN_ plus the month/year stamp.
            val key = device?.comKey ?: "UNKNOWN_" + SimpleDateFormat(
                DATE_FORMAT
            ).format(
                Date(System.currentTimeMillis())
            )

            val gatewayIntegration: Boolean = device?.configData?.gatewayIntegration ?: false

            val zipUpload = mutableListOf<Single<ResponseBody>>()
            Logger.i("ZipRepository => On va envoyé ${zipToUpload.size} zip")
            zipToUpload.forEach { zip ->
                val file =
                    internalFilesStorageDataSource.getFileAtPathIfExist(zipDirectory + zip.fileName)

                // A record whose file is missing is removed so it is not retried on every upload.
                if (file == null) {
                    Logger.e("ZipRepository => ❌ Can't upload ${zip.fileName}, file not found in storage")
                    deleteStoredZip(zip)
                } else {
                    try {
                        // Calculate the file hash sent with the upload
                        val fileHash = HashUtils.md5(FileInputStream(file).source())

                        webApiDataSource.webApiDataSource()
                            .uploadFile(key, gatewayIntegration, file, fileHash)
                            .observeOn(Schedulers.io())
                            .subscribeOn(Schedulers.io())
                            .doOnSuccess {
                                Logger.i("ZipRepository => ✅ ${zip.fileName} uploaded successfully")
                            }
                            .doAfterSuccess {
                                // The file and record are removed only after a successful upload,
                                // following the success log.
                                deleteStoredZip(zip)
                            }
                            .doOnError {
                                Logger.e(
                                    it,
                                    "ZipRepository => ❌ ${zip.fileName} fail to upload"
                                )
                            }
                            .onErrorReturnItem(ResponseBody.create(null, ""))
                            .run { zipUpload.add(this) }

                    } catch (e: Exception) {

                        // Oversized files can never be accepted, so they are deleted; other errors
                        // keep the zip for a retry.
                        if (e is FileSizeException) {
                            Logger.i("ZipRepository => Le fichier ${file.name} est supérieur à la limite d'envoie autoriser sur les serveurs (taille du fichier = ${file.length()}), suppression du fichier..")
                            deleteStoredZip(zip)
                        } else {
                            Logger.i("ZipRepository => ❌ ${zip.fileName} can't upload cause ${e.message}")
                        }
                    }
                }

            }

            // Zips upload one after another in list order. cache() lets later callers join the
            // running upload without running it again, and doAfterTerminate clears the state so the
            // next call starts a new one.
            uploadConnectableObservable = Single.concat(zipUpload)
                .doAfterTerminate {
                    // Clearing the state under the lock lets the next uploadZips call build a
                    // fresh upload instead of joining a finished one.
                    synchronized(this@ZipRepository) {
                        uploadDisposable?.dispose()
                        uploadConnectableObservable = null
                    }
                    Logger.i("ZipRepository => ✅ Upload Zip finished")
                }
                .cache()
                .toObservable()

            // This internal subscription starts the uploads at once, whether or not the caller
            // subscribes to the returned Completable.
            uploadDisposable = uploadConnectableObservable?.subscribe({}, {})
            return uploadConnectableObservable?.ignoreElements() ?: Completable.complete()
        } else {
            Logger.i("ZipRepository => ⚠ Zips uploads already in progress")
            // A caller arriving during an upload shares the cached run and completes when that run
            // ends.
            return uploadConnectableObservable!!.ignoreElements()
        }
    }

    /**
     * Removes the stored file and its Realm record. A FileNotFoundException still removes the
     * record, so a missing file leaves no dangling entry; any other exception keeps the record.
     */
    private fun deleteStoredZip(zip: StoredZip) {
        try {
            internalFilesStorageDataSource.deleteFileAtPath(zipDirectory + zip.fileName)
            realmDataSource.writeInRealm { realm ->
                val storedZip =
                    realm.where(StoredZip::class.java).equalTo("fileName", zip.fileName)
                        .findFirst()

                // A missing record is only logged, which happens when another path has already
                // deleted this zip.
                if (storedZip == null) {
                    Logger.e("ZipRepository => ❌ Fail to delete ${zip.fileName} in realm, can't find zip with this fileName")
                } else {
                    storedZip.deleteFromRealm()
                }
            }
            Logger.i("ZipRepository => 🗑 zip ${zip.fileName} was deleted")
        } catch (fe: FileNotFoundException) {
            Logger.e(fe, "ZipRepository => ❌ Fail to delete ${zip.fileName}")

            realmDataSource.writeInRealm { realm ->
                val storedZip =
                    realm.where(StoredZip::class.java).equalTo("fileName", zip.fileName)
                        .findFirst()

                if (storedZip == null) {
                    Logger.e("ZipRepository => ❌ Fail to delete ${zip.fileName} in realm, can't find zip with this fileName")
                } else {
                    storedZip.deleteFromRealm()
                }
            }

        } catch (e: Exception) {
            Logger.e(e, "ZipRepository => ❌ Fail to delete ${zip.fileName}")
        }
    }
}
