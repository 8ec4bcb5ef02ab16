/*
 * Builds diagnostic zip archives and uploads them. Each archive holds a beacon JSON, the SDK's
 * Realm file and the merged SDK log. The archive is stored under internal storage and recorded as
 * a StoredZip row in Realm. A Realm change listener copies the StoredZip rows into a
 * BehaviorRelay, so generateZip and deleteStoredZip only write to Realm, and zipFiles and
 * zipFilesObs pick up the change through that listener. Uploads run one zip after another, and
 * each zip is deleted once its upload succeeds. While uploadConnectableObservable is non-null, a
 * new call joins the running batch instead of starting another.
 */
package fr.velnerel.dwilen4.core.repository

import android.content.Context
import com.jakewharton.rxrelay2.BehaviorRelay
import fr.velnerel.commondwilenlib.lib.beacon.BeaconCommon
import fr.velnerel.commondwilenlib.lib.model.BeaconGenerationReason
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.beacon.BeaconDwilen4
import fr.velnerel.dwilen4.core.beacon.StoredZip
import fr.velnerel.dwilen4.core.datasources.CacheFilesStorageDataSource
import fr.velnerel.dwilen4.core.datasources.InternalFilesStorageDataSource
import fr.velnerel.dwilen4.core.datasources.RealmDataSource
import fr.velnerel.dwilen4.core.datasources.WebApiDataSourceWrapper
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.exception.FileSizeException
import fr.velnerel.dwilen4.core.log.FileLogger
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.utils.HashUtils
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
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

class ZipRepository(
    private val realmDataSource: RealmDataSource,
    private val internalFilesStorageDataSource: InternalFilesStorageDataSource,
    private val cacheFilesStorageDataSource: CacheFilesStorageDataSource,
    private val webApiDataSource: WebApiDataSourceWrapper,
    private val context: Context
) {

    /**
     * Collects the subscriptions made by upload().
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Starts with an empty list, so zipFiles and new subscribers get a value before the async
     * Realm query has loaded.
     */
    private val zipFilesRelay: BehaviorRelay<List<StoredZip>> = BehaviorRelay.createDefault(emptyList())
    /**
     * Non-null only while an upload batch runs; uploadZips reads it as the in-progress flag, and
     * the chain's doAfterTerminate resets it.
     */
    private var uploadConnectableObservable: Observable<ResponseBody>? = null

    /**
     * Holds a strong reference to the async results, since Realm stops calling a listener once its
     * RealmResults is garbage collected.
     */
    private var zipRealmResultsRefForNotiication: RealmResults<StoredZip>? = null
    private var uploadDisposable: Disposable? = null


    val zipFiles: List<StoredZip>
        get() = zipFilesRelay.value ?: emptyList()

    /**
     * LATEST keeps only the newest list when a subscriber falls behind, which is enough because
     * each emission is the full set of zips.
     */
    val zipFilesObs: Flowable<List<StoredZip>>
        get() = zipFilesRelay.toFlowable(BackpressureStrategy.LATEST)



    init {
        initializeListeners()
    }

    private fun initializeListeners() {
        realmDataSource.readInRealmForNotificationsListeners {
            // findAllAsync returns at once and loads in the background; the listener fires when
            // loading ends and on every later change.
            val results = where(StoredZip::class.java).findAllAsync()
            zipRealmResultsRefForNotiication = results
            results.addChangeListener { changedResults, _ ->
                if (changedResults.isValid) {
                    realmDataSource.readInRealmForNotificationsListeners {
                        // copyFromRealm detaches the objects, so relay subscribers can read them
                        // on any thread and after this Realm closes.
                        zipFilesRelay.accept(copyFromRealm(changedResults))
                    }
                }
            }

            // Pushes the current contents at once; with an async query this may still be empty,
            // and the listener then delivers the loaded list.
            realmDataSource.readInRealmForNotificationsListeners {
                zipFilesRelay.accept(copyFromRealm(results.toList()))
            }
        }

    }


    /**
     * Does all file and Realm work on the calling thread. Each part has its own try, so a failing
     * part is left out of the zip rather than aborting it.
     */
    fun generateZip() {
        //Clear junk file before generating zip
        Logger.clearJunkFiles(context)

        // Null when no device is paired; BeaconDwilen4 still receives it as is.
        val device: DwilenDevice? = realmDataSource.readInRealm {
            where(DwilenDevice::class.java)
                .equalTo("paired", true)
                .findFirst()?.let {
                    copyFromRealm(it)
                }
        }

        // Beacon file containing dwilen beacon data (JSON format)
        var beaconFile: File? = null
        try {
            val beaconZip = BeaconCommon.create(
                BeaconDwilen4(context, device, BeaconGenerationReason.FORCED, null),
                context
            ).toJson()

            beaconFile = cacheFilesStorageDataSource.createFile(zipDirectory + tempZipBeaconFileName, true)
            // use closes the sink even if writeString throws; if the file is null, nothing is
            // written.
            beaconFile?.sink()?.buffer().use { bufferedSinkJsonZip ->
                bufferedSinkJsonZip?.writeString(beaconZip, Charset.defaultCharset())
                bufferedSinkJsonZip?.flush()
            }
        } catch (throwable: Exception) {
            Logger.e(
                throwable,
                "ZipRepository => ❌ Fail to generate beacon for zip"
            )
        }

        // Realm files used by Dwilen SDK to run
        val realmFiles = try {
            // On failure this is null, and listOfNotNull drops it from the archive.
            Dwilen4Api.Beacon.getRealmFiles(context)
        } catch (throwable: Exception) {
            Logger.e(throwable, "ZipRepository => ❌ Fail to get realm file")
            null
        }

        // Log file generates by Dwilen SDK storing its logs
        var logFileFullMerge: File? = null
        var logMergeFailed = false
        try {
            // Merge all log files into a single file, oldest first
            val logFiles = FileLogger.getLogDirectory(context).listFiles { _, name ->
                name.endsWith(".log") && name != "dwilen-log.log"
            } ?: emptyArray()
            if (logFiles.isNotEmpty()) {
                val finalLogFile = File(logFiles.first().parent, "dwilen-log.log")
                logFileFullMerge = finalLogFile
                val writer = RandomAccessFile(finalLogFile, "rw")
                try {
                    // Truncates an earlier merge. Example: a 10 KB old merge overwritten with 4 KB
                    // of logs would otherwise keep 6 KB of stale tail.
                    writer.setLength(0)
                    logFiles.asList()
                        .sortedBy {
                            // Sorting by modification time puts the oldest log first in the merged
                            // file.
                            it.lastModified()
                        }
                        .forEach {
                            writer.write(it.readBytes())
                        }
                } finally {
                    writer.close()
                }
            }
        } catch (throwable: Exception) {
            // Blocks Logger.reset below, so logs that never reached the zip are not erased; when
            // no log files exist the flag stays false.
            logMergeFailed = true
            Logger.e(throwable, "ZipRepository => ❌ Fail to generate log file")
        }

        // Temporary internal zip file
        var tempZipFile: File? = null
        try {
            val tempZip = File(
                cacheFilesStorageDataSource.cacheFilePath + "/" + tempZipFileName
            )
            tempZipFile = tempZip

            // Removes a leftover temp zip so packEntries starts from a fresh file.
            if (tempZip.exists()) {
                tempZip.delete()
            }

            // Only the parts that succeeded are packed. Example: if the beacon and the Realm
            // lookup both failed, the zip holds just the merged log.
            val listF = listOfNotNull(logFileFullMerge, beaconFile, realmFiles).toTypedArray<File>()

            try {
                ZipUtil.packEntries(listF, tempZip)
            } catch (throwable: Exception) {
                // Deleting the partial zip makes the exists() check below skip the rename and the
                // Realm record.
                tempZip.delete()
                throw throwable
            }
            // The beacon JSON only needs to live in the cache until it is inside the zip.
            beaconFile?.let {
                it.delete()
            }
            // This is reached only when packing succeeded; when the merge also succeeded, the logs are already inside the zip.
            if (!logMergeFailed) {
                Logger.reset(context)
            }
        } catch (throwable: Exception) {
            Logger.e(throwable, "ZipRepository => ❌ Fail to create zip file")
        }

        tempZipFile?.let { file ->
            if (file.exists()) {
                try {
                    Logger.i("ZipRepository => Temporary Zip ${file.name} generated in ${file.absolutePath}")
                    // The name takes only a 5-character hash prefix, giving logs_<epoch millis>_<5
                    // chars>.zip; the upload later sends the full hash.
                    val md5 = HashUtils.md5(FileInputStream(file).source()).take(5) // Keep only first 5 characters
                    val finalName = "logs_${Date().time}_$md5.zip"
                    val finalZipFile = File("${internalFilesStorageDataSource.internalFilePath}/$zipDirectory$finalName")
                    // overwrite replaces any same-named file; the temp copy is then removed from
                    // the cache.
                    file.copyTo(finalZipFile, overwrite = true)
                    file.delete()
                    Logger.i("ZipRepository => ✅ Zip ${finalZipFile.name} generated in ${finalZipFile.absolutePath}")

                    val zip = StoredZip(
                        UUID.randomUUID().toString(),
                        finalName,
                        Date()
                    )
                    // Writing the row fires the change listener, which refreshes zipFilesRelay.
                    realmDataSource.writeInRealm {
                        copyToRealmOrUpdate(zip)
                    }
                } catch (throwable: Exception) {
                    Logger.e(throwable, "ZipRepository => ❌ Fail to generate zip")
                }
            }
        }
    }



   /**
    * Fire-and-forget variant of uploadZips; the subscription goes into disposables.
    */
   fun upload() {
        uploadZips()
            .subscribe()
            .addTo(disposables)
    }

    fun uploadZips(): Completable {
        // A second caller gets the running shared stream and completes when that batch ends.
        return uploadConnectableObservable?.let {
            Logger.i("ZipRepository => ⚠ Trips uploads already in progress")
            it.ignoreElements()
        } ?: run {
            Logger.i("ZipRepository => 🔵 Démarrage de l'upload")
            // When the Wi-Fi-only setting blocks the upload, this returns a completed Completable
            // and leaves no in-progress state.
            if (Dwilen4Api.Settings.canStartWithWifiOnly(context)) {
                val zips = realmDataSource.readInRealm {
                    copyFromRealm(where(StoredZip::class.java).findAll())
                }

                if (zips.isEmpty()) {
                    Logger.i("ZipRepository => ⚠ There is no zip to uploads")
                }

                val device: DwilenDevice? = realmDataSource.readInRealm {
                    where(DwilenDevice::class.java)
                        .equalTo("paired", true)
                        .findFirst()?.let {
                            copyFromRealm(it)
                        }
                }

                // Without a paired device, the key becomes UNKNOWN_ followed by the current month
                // and two-digit year, as set by DATE_FORMAT.
                val deviceComKey = device?.comKey
                    ?: UNKNOWN + "_" + SimpleDateFormat(DATE_FORMAT).format(Date(System.currentTimeMillis()))
                val gatewayIntegration = device?.configData?.gatewayIntegration ?: false

                val uploadZipObservableList = mutableListOf<Single<ResponseBody>>()
                Logger.i("ZipRepository => On va envoyé ${zips.size} zip")
                zips.forEach { zip ->
                    // Get file in internal storage
                    val zipFile = internalFilesStorageDataSource.getFileAtPathIfExist(zipDirectory + zip.fileName)
                    // A row whose file is gone is removed, so it is not retried on every upload.
                    if (zipFile == null) {
                        Logger.e("ZipRepository => ❌ Can't upload ${zip.fileName}, file not found in storage")
                        deleteStoredZip(zip)
                    } else {
                        try {
                            // A FileSizeException raised while this try prepares the upload is
                            // handled in the catch below by dropping the zip.
                            val md5 = HashUtils.md5(FileInputStream(zipFile).source())

                            val apiServices = webApiDataSource.webApiDataSource()
                            val uploadZipObserver = apiServices.uploadFile(deviceComKey, gatewayIntegration, zipFile, md5)
                                .observeOn(Schedulers.io())
                                .subscribeOn(Schedulers.io())
                                .doOnSuccess {
                                    Logger.i("ZipRepository => ✅ ${zip.fileName} uploaded successfully")
                                }
                                .doAfterSuccess {
                                    // Runs only after success, so a failed upload keeps the file
                                    // and row for the next run.
                                    deleteStoredZip(zip)
                                }
                                .doOnError {
                                    Logger.e(it, "ZipRepository => ❌ ${zip.fileName} fail to upload")
                                }
                                .onErrorReturnItem(ResponseBody.create(null, ""))
                            uploadZipObservableList.add(uploadZipObserver)
                        } catch (throwable: Exception) {
                            if (throwable is FileSizeException) {
                                Logger.i("ZipRepository => Le fichier ${zipFile.name} est supérieur à la limite d'envoie autoriser sur les serveurs (taille du fichier = ${zipFile.length()}), suppression du fichier..")
                                deleteStoredZip(zip)
                            } else {
                                Logger.i("ZipRepository => ❌ ${zip.fileName} can't upload cause ${throwable.message}")
                            }
                        }
                    }
                }

                // concat subscribes to the Singles one at a time, so uploads run sequentially in
                // the order Realm returned the zips.
                uploadConnectableObservable = Single.concat(uploadZipObservableList)
                    .doAfterTerminate {
                        uploadDisposable?.dispose()
                        // Clearing the reference lets the next uploadZips call start a new batch.
                        uploadConnectableObservable = null
                        Logger.i("TripRepository => ✅ Upload Zip finished")
                    }
                    .share()
                    .toObservable()
                // This internal subscription starts the batch and keeps it running even if callers
                // dispose their own subscriptions.
                uploadDisposable = uploadConnectableObservable?.subscribe({ }, { })

                // With no zips, concat completes during the subscribe call above and
                // doAfterTerminate has already set the field to null, so the fallback is returned.
                uploadConnectableObservable?.ignoreElements() ?: Completable.complete()
            } else {
                Logger.i("ZipRepository => ⚠ Zip uploads skip because \"Wifi Only\" option is ON and there are not on wifi network")
                Completable.complete()
            }
        }
    }

    /**
     * Deletes the file first, then the Realm row matched by fileName; the row removal updates
     * zipFilesRelay through the listener.
     */
    private fun deleteStoredZip(zip: StoredZip) {
        try {
            internalFilesStorageDataSource.deleteFileAtPath(zipDirectory + zip.fileName)
            realmDataSource.writeInRealm {
                val zipToDelete = where(StoredZip::class.java).equalTo("fileName", zip.fileName).findFirst()

                zipToDelete?.deleteFromRealm()
                    ?: Logger.e("ZipRepository => ❌ Fail to delete ${zip.fileName} in realm, can't find zip with this fileName")

            }
            Logger.i("ZipRepository => 🗑 zip ${zip.fileName} was deleted")
        } catch (throwable: FileNotFoundException){
            Logger.e(throwable, "ZipRepository => ❌ Fail to delete ${zip.fileName}")
            realmDataSource.writeInRealm {
                val zipToDelete = where(StoredZip::class.java).equalTo("fileName", zip.fileName).findFirst()

                zipToDelete?.deleteFromRealm()
                    ?: Logger.e("ZipRepository => ❌ Fail to delete ${zip.fileName} in realm, can't find zip with this fileName")

            }
        } catch (throwable: Exception){
            Logger.e(throwable, "ZipRepository => ❌ Fail to delete ${zip.fileName}")
        }
    }

    companion object {
        private const val UNKNOWN = "UNKNOWN"
        private const val DATE_FORMAT = "MM_yy"

        /**
         * A relative path, resolved under the cache directory for the temp beacon and under
         * internal storage for stored zips.
         */
        private val zipDirectory = "dwilen4/zip/"
        private val tempZipFileName = "dwilen4.zip"
        private val tempZipBeaconFileName = "dwilen4.json"
    }

}
