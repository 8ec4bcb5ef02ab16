/*
 * Mirrors every DwilenFile trip record from Realm into an in-memory list and uploads the trips
 * whose status is UP. At construction an async Realm query is registered, and its change listener
 * pushes detached copies into a BehaviorRelay that backs the list getters and Flowable views.
 * uploadTrips hashes each local trip file, builds one upload Single per file, runs them one after
 * another and caches that chain, so callers that arrive during a run share it. After a successful
 * upload, or when a file is too large, deleteTrip removes the file and marks its record RM, and
 * the listener then republishes the list.
 */
package fr.velnerel.dwilen3.core.repository

import android.content.Context

import com.jakewharton.rxrelay2.BehaviorRelay

import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.datasource.InternalFilesStorageDataSource
import fr.velnerel.dwilen3.core.datasource.RealmDataSource
import fr.velnerel.dwilen3.core.datasource.WebApiDataSourceWrapper
import fr.velnerel.dwilen3.core.device.DwilenDevice
import fr.velnerel.dwilen3.core.exception.FileSizeException
import fr.velnerel.dwilen3.core.file.DwilenFile
import fr.velnerel.dwilen3.core.file.DwilenFile.STATUS
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.utils.md5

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

import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Date

import okhttp3.ResponseBody

import okio.Okio
import okio.source

class TripRepository(
    private val realmDataSource: RealmDataSource,
    private val context: Context,
    private val internalFilesStorageDataSource: InternalFilesStorageDataSource,
    private val webApiDataSource: WebApiDataSourceWrapper
) {

    companion object {
        private const val UNKNOWN = "UNKNOWN"
        private const val DATE_FORMAT = "MM_yy"
        private const val TRIP_DIRECTORY = "dwilen3/trips/"

        /**
         * Number of leading characters of the MD5 hex string passed as the last upload argument,
         * so a 32-character hash contributes its first 5.
         */
        private const val NB_CHAR_KEEP_TRIP_HASH = 5
    }

    /**
     * Starts with an empty list so subscribers get an emission before Realm delivers its first
     * result.
     */
    private val tripsRelay = BehaviorRelay.createDefault<List<DwilenFile>>(emptyList())
    /**
     * Holding the results in a field keeps them from being garbage-collected, which would stop the
     * change listener registered on them.
     */
    private var tripsResultsRefForNotifications: RealmResults<DwilenFile>? = null

    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Non-null while an upload run is in progress. It is read and reset only under this instance's
     * monitor.
     */
    private var uploadConnectableObservable: Observable<ResponseBody>? = null
    private var uploadDisposable: Disposable? = null

    fun getTrips(): List<DwilenFile> {
        // Returns an empty list if the relay holds no value.
        return tripsRelay.value ?: emptyList()
    }

    fun getTripsObservable(): Flowable<List<DwilenFile>> {
        return tripsRelay.toFlowable(BackpressureStrategy.LATEST)
    }

    init {
        Logger.i("TripRpository => \uD83D\uDD35  TripRepository initialize")

        initTripsListerners()

        // Logs the count of DL trips only when it changes; emissions of 3, 3, 2 log 3 and then 2.
        tripsRelay.map { trips ->
            trips.filter { it.status == STATUS.DL.ordinal }
        }.map { it.size }
            .distinctUntilChanged()
            .subscribe({
                Logger.i("TripRepository => \uD83D\uDE97 Trip to download == $it")
            }).addTo(disposables)
    }

    private fun initTripsListerners() {
        val results =
            realmDataSource.readInRealmForNotificationsListeners {
                where(DwilenFile::class.java)
                    .findAllAsync()
            } as RealmResults<DwilenFile>
        tripsResultsRefForNotifications = results

        // Each change copies the whole result set out of Realm, so the relay holds unmanaged
        // objects that any thread can read.
        results.addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<DwilenFile>> { tripsChanged, _ ->
            realmDataSource.readInRealmForNotificationsListeners {
                tripsRelay.accept(copyFromRealm(tripsChanged))
            }
        })

        // Initial push. Because the query is async, this copy may be empty until the listener
        // fires with loaded results.
        realmDataSource.readInRealmForNotificationsListeners {
            tripsRelay.accept(copyFromRealm(results))
        }
    }

    fun forceRefresh() {
        // Synchronous reload that updates the relay at once, without waiting for the listener.
        val tripsList = realmDataSource.readInRealm {
            copyFromRealm(where(DwilenFile::class.java).findAll())
        } as List<DwilenFile>

        tripsRelay.accept(tripsList)
    }

    fun getTripsForState(state: STATUS): List<DwilenFile> {
        // Status is stored as an Int, so it is compared with the enum's ordinal.
        return getTrips().filter {
            it.status == state.ordinal
        }
    }

    fun getTripsForStateObservable(state: STATUS): Flowable<List<DwilenFile>> {
        return getTripsObservable().map { trips ->
            trips.filter {
                it.status == state.ordinal
            }
        }
    }

    fun upload() {
        // Fire-and-forget form. The subscription is kept in disposables.
        uploadTrips().subscribe().addTo(disposables)
    }

    /**
     * Together with the synchronized block in doAfterTerminate, this makes checking and setting
     * uploadConnectableObservable atomic.
     */
    @Synchronized
    fun uploadTrips(): Completable {
        return uploadConnectableObservable.let { exstingUploadIo ->
            if (exstingUploadIo == null) {
                Logger.i("TripRepository => \uD83D\uDD35 Démarrage de l'upload")

                // Returns before any state is set, so a later call can try again.
                if (!Dwilen3Api.Settings.canStartWithWifiOnly(context)) {
                    Logger.i("TripRepository => \u26A0 Trips uploads skip because \"Wifi Only\" option is ON and there are not on wifi network")
                    return Completable.complete()
                }

                var comKey: String? = null
                val trips = getTripsForState(DwilenFile.STATUS.UP)
                var gatewayIntegration: Boolean? = null

                // Takes the first paired device and copies it out of Realm, so its fields stay
                // readable after the read closes.
                val pairedDevice = realmDataSource.readInRealm {
                    where(DwilenDevice::class.java).equalTo("paired", true).findFirst()?.let {
                        copyFromRealm(it)
                    }
                }

                pairedDevice?.let { device ->
                    gatewayIntegration = device.configData?.gatewayIntegration
                    comKey = device.comKey
                }

                // Without a paired device key, uploads are tagged UNKNOWN_ followed by the current
                // month and two-digit year.
                if (comKey == null) {
                    comKey =
                        UNKNOWN + "_" + SimpleDateFormat(DATE_FORMAT).format(Date(System.currentTimeMillis()))
                }

                val upReqObservables: MutableList<Single<ResponseBody>> = mutableListOf()

                trips.forEach { trip ->
                    // à déplacer dans worker ?
                    val fileLocal: java.io.File? =
                        internalFilesStorageDataSource.getFileAtPathIfExist(TRIP_DIRECTORY + trip.fileName)
                    if (fileLocal != null) {
                        val hash: String
                        try {
                            // Any exception thrown while hashing or building the request lands in
                            // the catch below, so only this trip is skipped.
                            hash = fileLocal.source().md5()
                            // comKey is non-null here because the fallback above assigned it.
                            val uploadTripObs = webApiDataSource.webApiDataSource().uploadFile(
                                comKey!!,
                                gatewayIntegration ?: false,
                                fileLocal,
                                hash,
                                hash.take(NB_CHAR_KEEP_TRIP_HASH)
                            )
                                .observeOn(Schedulers.io())
                                .subscribeOn(Schedulers.io())
                                .doOnSuccess {
                                    Logger.i("TripRepository => ✅ ${trip.fileName} uploaded successfully")
                                }
                                .doAfterSuccess {
                                    // Runs only after a successful upload, so only uploaded trips
                                    // are removed.
                                    deleteTrip(trip)
                                }
                                .doOnError { error ->
                                    Logger.e(
                                        error,
                                        "TripRepository => ❌ ${trip.fileName} fail to upload"
                                    )
                                }
                                .onErrorReturnItem(ResponseBody.create(null, ""))
                            // An error is replaced by an empty body, so one failure does not stop
                            // the concat chain. The failed trip keeps its UP status and is retried
                            // on the next call.
                            upReqObservables.add(uploadTripObs)

                        } catch (e: Exception) { // Fichier trop volumineux => suppression
                            // An oversized file is deleted and marked RM, so it is not attempted
                            // again.
                            if (e is FileSizeException) {
                                Logger.i("TripRepository => Le fichier ${fileLocal.name} est supérieur à la limite d'envoie autoriser sur les serveurs (taille du fichier = ${fileLocal.length()}), suppression du fichier..")
                                deleteTrip(trip)
                            } else {
                                Logger.i("TripRepository => ❌ ${trip.fileName} can't upload cause ${e.message}")
                            }
                        }
                    }

                    if (internalFilesStorageDataSource.getFileAtPathIfExist(TRIP_DIRECTORY + trip.fileName) == null) {
                        Logger.i("TripRepository => ❌ ${trip.fileName} fail to upload, can't find file on disk")
                    }
                }

                // concat subscribes to the uploads one at a time in list order. With no trips it
                // completes at once.
                uploadConnectableObservable = Single.concat(upReqObservables)
                    .doAfterTerminate {
                        // The reset happens under the same lock, so the next uploadTrips call
                        // starts a fresh run.
                        synchronized(this@TripRepository) {
                            uploadDisposable?.dispose()
                            uploadConnectableObservable = null
                        }
                        Logger.i("TripRepository => ✅ Upload Trips finished")
                    }
                    .cache().toObservable()
                // cache() replays the outcome to later subscribers. This internal subscription
                // starts the uploads even if the caller never subscribes, and its empty handlers
                // ignore the result.
                uploadDisposable = uploadConnectableObservable?.subscribe({ }, {})

                // The caller receives completion only, not the response bodies.
                return uploadConnectableObservable?.ignoreElements() ?: Completable.complete()
            } else {
                Logger.i("TripRepository => \u26A0 Trips uploads already in progress")
                // A caller arriving during a run waits on that same run instead of starting a
                // second one.
                return exstingUploadIo.ignoreElements()
            }
        }
    }


    /**
     * The record is not removed but marked RM, which the Realm listener republishes to the relay.
     */
    private fun deleteTrip(trip: DwilenFile) {
        try {
            internalFilesStorageDataSource.deleteFileAtPath(TRIP_DIRECTORY + trip.fileName)
            Logger.i("TripRepository => \uD83D\uDDD1 ${trip.fileName} delete on disk")

            realmDataSource.writeInRealm {
                where(DwilenFile::class.java).equalTo("id", trip.id).findFirst()
                    ?.let { dwilenFileToDelete ->
                        dwilenFileToDelete.status = STATUS.RM.ordinal
                        copyToRealmOrUpdate(dwilenFileToDelete)
                        Logger.i("TripRepository => ${dwilenFileToDelete.fileName} mark to delete")
                    }
            }

        } catch (e: FileNotFoundException) {
            // A missing file still gets its record marked RM, so the trip leaves the UP state
            // instead of being retried.
            Logger.e(e, "TripRepository => ❌ ${trip.fileName} fail to delete file")

            realmDataSource.writeInRealm {
                where(DwilenFile::class.java).equalTo("id", trip.id).findFirst()
                    ?.let { dwilenFileToDelete ->
                        dwilenFileToDelete.status = STATUS.RM.ordinal
                        copyToRealmOrUpdate(dwilenFileToDelete)
                        Logger.i("TripRepository => ${dwilenFileToDelete.fileName} mark to delete")
                    }
            }

        } catch (e: Exception) {
            // Any other error leaves the record untouched, so the trip remains in UP.
            Logger.e(e, "TripRepository => ❌ ${trip.fileName} fail to delete file")
        }
    }
}
