/*
 * Creates beacon JSON files for the paired device, records each one in Realm, and uploads them to
 * a web API, deleting each file and record once it is sent. createStoredBeacon builds the JSON
 * with BeaconCommon, writes it through createBeaconFile, links a StoredBeacon record to the paired
 * DwilenDevice in addStoredBeacon, then starts an upload. uploadBeacons turns the stored records
 * into one sequential upload run, shared through a cached Observable, so a caller that arrives
 * mid-run joins that run instead of starting another. The fields uploadConnectableObservable and
 * uploadDisposable are guarded by the instance monitor and cleared when the run ends.
 */
package fr.velnerel.dwilen3.core.repository

import android.content.Context
import fr.velnerel.commondwilenlib.lib.beacon.BeaconCommon
import fr.velnerel.commondwilenlib.lib.beacon.NameGenerator
import fr.velnerel.commondwilenlib.lib.model.BeaconGenerationReason
import fr.velnerel.dwilen3.core.beacon.BeaconDwilen3
import fr.velnerel.dwilen3.core.beacon.FailError
import fr.velnerel.dwilen3.core.beacon.StoredBeacon
import fr.velnerel.dwilen3.core.datasource.InternalFilesStorageDataSource
import fr.velnerel.dwilen3.core.datasource.RealmDataSource
import fr.velnerel.dwilen3.core.datasource.WebApiDataSourceWrapper
import fr.velnerel.dwilen3.core.device.DwilenDevice
import fr.velnerel.dwilen3.core.exception.FileSizeException
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.utils.HashUtils
import io.realm.kotlin.deleteFromRealm
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import okio.buffer
import okio.sink
import okio.source
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

class BeaconRepository(
    private val realmDataSource: RealmDataSource,
    private val internalFilesStorageDataSource: InternalFilesStorageDataSource,
    private val webApiDataSource: WebApiDataSourceWrapper,
    private val context: Context
) {

    companion object {
        /**
         * Prefix of the fallback comKey used when no paired device or key is available.
         */
        private const val UNKNOWN = "UNKNOWN"

        /**
         * Ends with a slash because file names are appended to it directly.
         */
        private const val BEACON_DIRECTORY = "dwilen3/beacons/"

        private const val JSON_EXT = "jsn"
        /**
         * Only this many leading characters of the MD5 hex digest go into the file name.
         */
        private const val NB_CHAR_KEEP_BEACON_HASH = 5

        /**
         * Month and two-digit year joined by an underscore, so fallback keys group uploads by
         * month.
         */
        private const val DATE_FORMAT = "MM_yy"
    }

    /**
     * Holds the subscriptions started by upload().
     */
    private val diposables = CompositeDisposable()
    /**
     * The cached run in progress, or null when idle; read and written only under the instance
     * lock.
     */
    private var uploadConnectableObservable: Observable<ResponseBody>? = null
    /**
     * Subscription that starts the cached run even when no caller subscribes to the returned
     * Completable.
     */
    private var uploadDisposable: Disposable? = null

    //------------------------------------------------------------------------------------
    // region Create Beacon
    //------------------------------------------------------------------------------------
    fun createStoredBeacon(generationReason: BeaconGenerationReason, error: FailError? = null) {
        // The device is copied out of Realm so it can be used after the read block; it is null
        // when no device is paired.
        val device = realmDataSource.readInRealm { realm ->
            realm.where(DwilenDevice::class.java)
                .equalTo("paired", true)
                .findFirst()
                ?.let(realm::copyFromRealm)
        }

        // If createBeaconFile returns null, nothing is stored and no upload starts.
        BeaconCommon.create(BeaconDwilen3(context, device, generationReason, error), context)
            .toJson()
            .let(::createBeaconFile)
            ?.let {
                // Upload runs only after the record exists, because uploadBeacons reads records
                // rather than files.
                try {
                    addStoredBeacon(it, device)
                    Logger.i("BeaconRepository => ✅ Beacon $generationReason successfully create at $BEACON_DIRECTORY${it.name}")
                    upload()
                } catch (e: Exception) {
                    // Removing the file keeps disk and database in step, so no file is left
                    // without a record.
                    it.delete()
                    Logger.e(e, "BeaconRepository => ❌ Beacon failed to create in realm database, delete generated file")
                }
            }
    }

    /**
     * Create the beacon file to internal storage
     *
     * @param jsonBeacon String : beacon json
     *
     * @return File?
     */
    private fun createBeaconFile(jsonBeacon: String): File? {
        // The hash is the MD5 hex digest of the JSON, lowercased and cut to five characters to
        // tell apart files named with the same date.
        val hash = HashUtils.md5(jsonBeacon.byteInputStream(Charsets.US_ASCII).source()).take(NB_CHAR_KEEP_BEACON_HASH).lowercase()
        val filename = NameGenerator.generateNameWithCurrentDate(prefix = "beacon", hash = hash, ext = JSON_EXT)

        // createFile may also return null, in which case the safe-call chain below skips the write
        // and null is returned.
        val file = try {
            internalFilesStorageDataSource.createFile("$BEACON_DIRECTORY$filename")
        } catch (e: Exception) {
            Logger.e(e, "BeaconRepository => ❌ Can't create beacon file in $BEACON_DIRECTORY$filename")
            return null
        }

        try {
            // use closes the sink even when writeString throws.
            file?.sink()?.buffer()?.use {
                //write json to file
                it.writeString(jsonBeacon, Charset.defaultCharset())
                it.flush()
            }
        } catch (e: Exception) {
            Logger.e(e, "BeaconRepository => ❌ Can't create beacon file in $BEACON_DIRECTORY$filename")
            return null
        }

        return file
    }

    /**
     * Store beacon in realm and assign it to a dwilen (if current paired Dwilen exist)
     *
     * @param file File : beacon file
     */
    private fun addStoredBeacon(file: File, dwilen: DwilenDevice?) {
        // Each record gets a random UUID primary key, so repeated beacons never collide.
        realmDataSource.writeInRealm { realm ->
            val storedBeacon = realm.createObject(StoredBeacon::class.java, UUID.randomUUID().toString()).apply {
                this.fileName = file.name
                this.date = Date()
            }

            // Without a paired device, the beacon is saved as an orphan. Otherwise, the unmanaged
            // device copy is updated with the new beacon in its list and written back.
            if (dwilen == null) {
                // Save orphan beacon
                realm.copyToRealmOrUpdate(storedBeacon)
            } else {
                // Save beacon and add it to current paired dwilen
                storedBeacon.dwilenId = dwilen.id
                dwilen.storedBeacons.add(storedBeacon)
                realm.copyToRealmOrUpdate(dwilen)
            }
        }
    }
//endregion

    //------------------------------------------------------------------------------------
    // region Upload Beacon
    //------------------------------------------------------------------------------------
    private fun upload() {
        // Fire-and-forget: errors are already turned into items inside uploadBeacons.
        uploadBeacons().subscribe().addTo(diposables)
    }

    /**
     * Upload all beacons saved on the device
     *
     * - Read all beacons stored on device
     * - Begin upload by requesting web api.
     *
     * @return Completable
     */
    @Synchronized
    fun uploadBeacons(): Completable {
        val currentUploads = uploadConnectableObservable
        // A second caller gets the same run's completion signal and starts no new upload.
        return if (currentUploads != null) {
            Logger.i("BeaconRepository => ⚠ Beacons uploads already in progress")
            currentUploads.ignoreElements()
        } else {
            Logger.i("BeaconRepository => \uD83D\uDD35 Démarrage de l'upload")
            // Records are copied out of Realm so they stay usable on io threads after the read
            // closes.
            val beaconsToUpload = realmDataSource.readInRealm { realm ->
                realm.where(StoredBeacon::class.java).findAll()?.let(realm::copyFromRealm)?.toList().orEmpty()
            }

            val device = realmDataSource.readInRealm { realm ->
                realm.where(DwilenDevice::class.java)
                    .equalTo("paired", true)
                    .findFirst()
                    ?.let(realm::copyFromRealm)
            }

            var comKey = device?.comKey
            // With no key, uploads still go out, under a month-based placeholder key.
            if (comKey.isNullOrEmpty()) {
                comKey = "${UNKNOWN}_${SimpleDateFormat(DATE_FORMAT).format(Date(System.currentTimeMillis()))}"
            }

            // Defaults to false when there is no device or no config data.
            val gatewayIntegration = device?.configData?.gatewayIntegration ?: false

            // Declared before assignment so doAfterTerminate can check by identity that it is
            // clearing this run and not a newer one.
            lateinit var thisRun: Observable<ResponseBody>
            // Each record maps to an upload Single or to null. A record whose file is missing is
            // deleted and skipped.
            thisRun = beaconsToUpload.map { beacon ->
                val file = internalFilesStorageDataSource.getFileAtPathIfExist("$BEACON_DIRECTORY${beacon.fileName}")

                if (file == null) {
                    Logger.i("BeaconRepository => ❌ ${beacon.fileName} fail to upload, can't find file on disk")
                    deleteBeacon(beacon)
                    null
                } else {
                    try {
                        // The digest covers the whole file and is sent with it to the API.
                        val fileHash = HashUtils.md5(FileInputStream(file).source())

                        webApiDataSource.webApiDataSource()
                            .uploadFile(comKey, gatewayIntegration, file, fileHash)
                            .observeOn(Schedulers.io())
                            .subscribeOn(Schedulers.io())
                            .doOnSuccess {
                                Logger.i("BeaconRepository => ✅ ${beacon.fileName} uploaded successfully")
                            }
                            .doAfterSuccess { deleteBeacon(beacon) }
                            .doOnError { Logger.e(it, "BeaconRepository => ❌ ${beacon.fileName} fail to upload") }
                            .onErrorReturnItem(ResponseBody.create(null, ""))
                    } catch (e: Exception) {
                        // These exceptions are thrown while building the request, not while
                        // running it. An oversized file is deleted for good, while any other
                        // failure leaves the beacon to retry later.
                        when (e) {
                            is FileSizeException -> {
                                Logger.i("BeaconRepository => Le fichier ${file.name} est supérieur à la limite d'envoie autoriser sur les serveurs (taille du fichier = ${file.length()}), suppression du fichier..")
                                deleteBeacon(beacon)
                            }
                            else -> Logger.i("BeaconRepository => ❌ ${beacon.fileName} can't upload cause ${e.message}")
                        }
                        null
                    }
                }
            }
                .filterNotNull()
                .let { Single.concat(it) }
                .doAfterTerminate {
                    // If a newer run has already replaced this one, its fields are left untouched.
                    synchronized(this@BeaconRepository) {
                        if (uploadConnectableObservable === thisRun) {
                            uploadDisposable?.dispose()
                            uploadConnectableObservable = null
                        }
                    }
                    Logger.i("BeaconRepository => ✅ Upload Beacons finished")
                }
                .cache()
                .toObservable()
            uploadConnectableObservable = thisRun

            // The empty error handler cannot hide upload errors, since each Single already
            // recovers from them.
            uploadDisposable = uploadConnectableObservable?.subscribe({}, {})

            // The fallback only applies if the field is null, which the assignment just above
            // rules out.
            uploadConnectableObservable?.ignoreElements() ?: Completable.complete()
        }
    }

    private fun deleteBeacon(beacon: StoredBeacon) {
        try {
            // The file goes first; the Realm record is removed only once the file is gone.
            val isDeleted = internalFilesStorageDataSource.deleteFileAtPath("$BEACON_DIRECTORY${beacon.fileName}")

            // If the file could not be deleted, the record is kept so a later run retries this
            // beacon.
            if (isDeleted) {
                realmDataSource.writeInRealm { realm ->
                    realm.where(StoredBeacon::class.java)
                        .equalTo("id", beacon.id)
                        .findFirst()
                        ?.deleteFromRealm()
                        .let {
                            if (it == null) {
                                Logger.e("BeaconRepository => ❌ Fail to delete ${beacon.fileName}, can't find beacon in Realm with id ${beacon.id}")
                            }
                        }
                }
                Logger.i("BeaconRepository => \uD83D\uDDD1 beacon ${beacon.fileName} was deleted")
            } else {
                Logger.e("BeaconRepository => ❌ Fail to delete ${beacon.fileName} in storage")
            }
        } catch (e: FileNotFoundException) {
            // A missing file is treated as already deleted, so only the record is removed.
            Logger.e(e, "BeaconRepository => ❌ Fail to delete ${beacon.fileName}")
            realmDataSource.writeInRealm { realm ->
                realm.where(StoredBeacon::class.java)
                    .equalTo("id", beacon.id)
                    .findFirst()
                    ?.deleteFromRealm()
                    .let {
                        if (it == null) {
                            Logger.e("BeaconRepository => ❌ Fail to delete ${beacon.fileName}, can't find beacon in Realm with id ${beacon.id}")
                        }
                    }
            }
        } catch (e: Exception) {
            // Other errors leave both the file and the record in place.
            Logger.e(e, "BeaconRepository => ❌ Fail to delete ${beacon.fileName}")
        }
    }
    //endregion

}
