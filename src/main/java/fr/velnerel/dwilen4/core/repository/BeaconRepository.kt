/*
 * Builds diagnostic beacon JSON files for the paired device, keeps each one as a file in internal
 * storage plus a StoredBeacon record in Realm, and uploads them to the web API. createStoredBeacon
 * writes the file first, then the Realm record, and then starts an upload pass. A pass reads every
 * StoredBeacon, sends the matching files one after another, and removes the file and record of
 * each beacon that was sent. The running pass is shared through uploadConnectableObservable, so
 * calls made while it runs join it instead of starting another.
 */
package fr.velnerel.dwilen4.core.repository

import android.content.Context
import fr.velnerel.commondwilenlib.lib.beacon.BeaconCommon
import fr.velnerel.commondwilenlib.lib.beacon.NameGenerator
import fr.velnerel.commondwilenlib.lib.model.BeaconGenerationReason
import fr.velnerel.dwilen4.core.beacon.BeaconDwilen4
import fr.velnerel.dwilen4.core.beacon.FailError
import fr.velnerel.dwilen4.core.beacon.StoredBeacon
import fr.velnerel.dwilen4.core.datasources.InternalFilesStorageDataSource
import fr.velnerel.dwilen4.core.datasources.RealmDataSource
import fr.velnerel.dwilen4.core.datasources.WebApiDataSourceWrapper
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.exception.FileSizeException
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.utils.HashUtils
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

class BeaconRepository(private val realmDataSource: RealmDataSource, private val internalFilesStorageDataSource: InternalFilesStorageDataSource, private val webApiDataSource: WebApiDataSourceWrapper, private val context: Context) {

    private val diposables = CompositeDisposable()

    /**
     * Non-null only while an upload pass runs, so uploadBeacons uses it as its in-progress flag.
     */
    private var uploadConnectableObservable: Observable<ResponseBody>? = null
    /**
     * Keeps the pass running even when no caller subscribes to the returned Completable; it is
     * disposed when the chain terminates.
     */
    private var uploadDisposable: Disposable? = null

    fun createStoredBeacon(generationReason: BeaconGenerationReason, error: FailError? = null) {
        // Uses the first device marked paired or magicPaired, copied out of Realm so it can be
        // used outside this read; it may be null, and the beacon is then built without a device.
        val device = realmDataSource.readInRealm { val realm = this
            realm.where(DwilenDevice::class.java).equalTo(DwilenDevice::paired.name, true).or().equalTo(DwilenDevice::magicPaired.name, true).findFirst()?.let {
                realm.copyFromRealm(it)
            }
        }
        val beaconData = BeaconDwilen4(context = context, device = device, generationReason = generationReason, error = error)
        val beacon = BeaconCommon.create(beaconData, context)
        // A null file means writing failed, so nothing is recorded or uploaded.
        val createdFile = createBeaconFile(beacon.toJson())

        createdFile?.let {
            try {
                // The record must exist before upload(), because a pass finds beacons through
                // Realm, not by listing the directory.
                addStoredBeacon(createdFile, device)
                Logger.i("BeaconRepository => ✅ Beacon $generationReason successfully create at $BEACON_DIRECTORY${createdFile.name}")
                upload()
            } catch (e: Exception) {
                // Without a record the file would never be picked up by a pass, so it is removed.
                createdFile.delete()
                Logger.e(e, "BeaconRepository => ❌ Beacon failed to create in realm database, delete generated file")
            }
        }
    }

    private fun createBeaconFile(json: String): File? {
        // Only the first NB_CHAR_KEEP_BEACON_HASH characters of the hash go into the name,
        // lowercased, e.g. a hash starting "9F3A2B" gives "9f3a2".
        val fileMD5Hash = HashUtils.md5(json.toByteArray(Charsets.US_ASCII).inputStream().source())
        val beaconName = NameGenerator.generateNameWithCurrentDate(
            prefix = "beacon",
            hash = fileMD5Hash.take(NB_CHAR_KEEP_BEACON_HASH).toLowerCase(),
            ext = JSON_EXT)

        try {
            // Both a null from createFile and any exception while writing make this method return
            // null.
            val file = internalFilesStorageDataSource.createFile(BEACON_DIRECTORY + beaconName) ?: return null

            // use closes the sink after the flush, including when writeString throws.
            file.sink().buffer().use { bufferedSink ->
                bufferedSink.writeString(json, Charset.defaultCharset())
                bufferedSink.flush()
            }

            return file
        } catch (e: Exception) {
            Logger.e(e, "BeaconRepository => ❌ Can't create beacon file in $BEACON_DIRECTORY$beaconName")
            return null
        }
    }

    private fun addStoredBeacon(file: File, device: DwilenDevice?) {
        realmDataSource.writeInRealm { val realm = this
            // Each record gets a random UUID as primary key, so two beacons with the same file
            // name still get separate records.
            realm.createObject(StoredBeacon::class.java, UUID.randomUUID().toString()).apply {
                fileName = file.name
                date = Date()

                // The device is a detached copy, so the beacon is appended to its storedBeacons
                // list and the device is written back; with no device the beacon is saved by
                // itself.
                device?.let {
                    dwilenId = it.id
                    it.storedBeacons.add(this)
                    realm.copyToRealmOrUpdate(it)
                } ?: realm.copyToRealmOrUpdate(this)
            }
        }
    }

    fun upload() {
        // The subscription is collected in diposables; callers needing completion use
        // uploadBeacons directly.
        uploadBeacons().subscribe().addTo(diposables)
    }

    fun uploadBeacons(): Completable {
        if (uploadConnectableObservable == null) {
            Logger.i("BeaconRepository => 🔵 Démarrage de l'upload")
            // Snapshot taken at the start of the pass: a beacon created while this pass runs joins
            // it through upload() but is only sent by a later pass.
            val beacons = realmDataSource.readInRealm { this.copyFromRealm(this.where(StoredBeacon::class.java).findAll()) }
            var device = realmDataSource.readInRealm { val realm = this
                // Here only paired counts, unlike createStoredBeacon, which also accepts
                // magicPaired.
                realm.where(DwilenDevice::class.java).equalTo(DwilenDevice::paired.name, true).findFirst()?.let {
                    realm.copyFromRealm(it)
                }
            }
            // A null or empty comKey becomes "UNKNOWN_" plus the month and two-digit year
            // (DATE_FORMAT MM_yy).
            val comKey = device?.comKey.takeUnless { it.isNullOrEmpty() } ?: "UNKNOWN_${SimpleDateFormat(DATE_FORMAT).format(Date(System.currentTimeMillis()))}"
            val gatewayIntegration = device?.configData?.gatewayIntegration
            val singles = mutableListOf<Single<ResponseBody>>()
            beacons.forEach { beacon ->
                internalFilesStorageDataSource.getFileAtPathIfExist(BEACON_DIRECTORY + beacon.fileName)?.let { beaconFile ->
                    try {
                        // Errors thrown while hashing or building this request skip the file here
                        // and are handled in the catch below.
                        val md5 = HashUtils.md5(FileInputStream(beaconFile).source())
                        singles.add(webApiDataSource.webApiDataSource()
                            .uploadFile(
                                comkey = comKey,
                                integration = gatewayIntegration ?: false,
                                file = beaconFile,
                                md5 = md5
                            )
                            .observeOn(Schedulers.io())
                            .subscribeOn(Schedulers.io())
                            .doOnSuccess {
                                Logger.i("BeaconRepository => ✅ ${beacon.fileName} uploaded successfully")
                            }
                            .doAfterSuccess {
                                // Removal happens only after success; a failed upload keeps file
                                // and record for a later pass.
                                deleteBeacon(beacon)
                            }
                            .doOnError {
                                Logger.e(it, "BeaconRepository => ❌ ${beacon.fileName} fail to upload")
                            }
                            .onErrorReturnItem(ResponseBody.create(null, "")))
                    } catch (e: Exception) {
                        // A file over the size limit would be refused every time, so it is
                        // removed; other errors keep it for a retry.
                        if (e is FileSizeException) {
                            Logger.i("BeaconRepository => Le fichier ${beaconFile.name} est supérieur à la limite d'envoie autoriser sur les serveurs (taille du fichier = ${beaconFile.length()}), suppression du fichier..")
                            deleteBeacon(beacon)
                        } else {
                            Logger.i("BeaconRepository => ❌ ${beacon.fileName} can't upload cause ${e.message}")
                        }
                    }
                } ?: run {
                    // A record whose file is missing can never be sent, so it is removed.
                    Logger.i("BeaconRepository => ❌ ${beacon.fileName} fail to upload, can't find file on disk")
                    deleteBeacon(beacon)
                }
            }

            // Uploads run one after another, and the whole chain runs once. cache() lets callers
            // who arrive while it runs attach to the same run (and get its end, not a rerun, if
            // they subscribe later). doAfterTerminate clears the field so the next call starts a fresh pass.
            uploadConnectableObservable = Single.concat(singles).doAfterTerminate {
                uploadDisposable?.dispose()
                uploadConnectableObservable = null
                Logger.i("BeaconRepository => ✅ Upload Beacons finished")
            }.cache().toObservable()
            // With no beacons the chain ends inside this subscribe, the field is already null
            // again, and the elvis below returns Completable.complete().
            uploadDisposable = uploadConnectableObservable?.subscribe({}, {})

            return uploadConnectableObservable?.ignoreElements() ?: Completable.complete()
        } else {
            Logger.i("BeaconRepository => ⚠ Beacons uploads already in progress")
            // Joins the running pass; the result completes when that pass ends.
            return uploadConnectableObservable?.ignoreElements() ?: Completable.complete()
        }
    }

    private fun deleteBeacon(beacon: StoredBeacon) {
        try {
            // The Realm record is removed only when the file delete returns true; on false both
            // stay and the beacon is retried in a later pass.
            if (internalFilesStorageDataSource.deleteFileAtPath(BEACON_DIRECTORY + beacon.fileName)) {
                realmDataSource.writeInRealm {
                    val beaconInRealm = this.where(StoredBeacon::class.java).equalTo(StoredBeacon::id.name, beacon.id).findFirst()
                    if (beaconInRealm != null) {
                        beaconInRealm.deleteFromRealm()
                    } else {
                        Logger.e("BeaconRepository => ❌ Fail to delete ${beacon.fileName}, can't find beacon in Realm with id ${beacon.id}")
                    }
                }
                Logger.i("BeaconRepository => 🗑 beacon ${beacon.fileName} was deleted")
            } else {
                Logger.e("BeaconRepository => ❌ Fail to delete ${beacon.fileName} in storage")
            }
        } catch (e: FileNotFoundException) {
            // The file is already gone, so only the record is removed.
            Logger.e(e, "BeaconRepository => ❌ Fail to delete ${beacon.fileName}")
            realmDataSource.writeInRealm {
                val beaconInRealm = this.where(StoredBeacon::class.java).equalTo(StoredBeacon::id.name, beacon.id).findFirst()
                if (beaconInRealm != null) {
                    beaconInRealm.deleteFromRealm()
                } else {
                    Logger.e("BeaconRepository => ❌ Fail to delete ${beacon.fileName}, can't find beacon in Realm with id ${beacon.id}")
                }
            }
        } catch (e: Exception) {
            // Other errors leave both file and record in place.
            Logger.e(e, "BeaconRepository => ❌ Fail to delete ${beacon.fileName}")
        }
    }

    companion object {
        /**
         * Prefix used both when writing a beacon file and when looking it up or deleting it by
         * fileName.
         */
        private const val BEACON_DIRECTORY = "dwilen4/beacons/"
        private const val DATE_FORMAT = "MM_yy"
        private const val UNKNOWN = "UNKNOWN"
        /**
         * Number of hash characters kept in a beacon file name.
         */
        private const val NB_CHAR_KEEP_BEACON_HASH = 5
        private const val JSON_EXT = "jsn"
    }
}
