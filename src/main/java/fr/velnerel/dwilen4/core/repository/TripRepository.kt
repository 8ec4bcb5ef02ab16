/*
 * Keeps an in-memory snapshot of all DwilenFile trip records from Realm, publishes it through a
 * relay, and uploads trips marked UP to the web API. Realm change notifications copy the live
 * results into the relay, so trips, tripsObservable and the state filters read detached copies.
 * uploadTrips builds one upload per existing trip file and runs them one after another. On each
 * success it deletes the file and marks the record RM, which flows back into the relay through the
 * change listener. One cached upload stream is shared while a run is in progress, so repeated
 * calls join it instead of starting another.
 */
package fr.velnerel.dwilen4.core.repository

import android.content.Context

import com.jakewharton.rxrelay2.BehaviorRelay

import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.datasources.InternalFilesStorageDataSource
import fr.velnerel.dwilen4.core.datasources.RealmDataSource
import fr.velnerel.dwilen4.core.datasources.WebApiDataSourceWrapper
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.exception.FileSizeException
import fr.velnerel.dwilen4.core.file.DwilenFile
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.utils.md5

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

import java.io.File
import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Date

import okhttp3.ResponseBody

import okio.source

class TripRepository(
    private val realmDataSource: RealmDataSource,
    private val context: Context,
    private val internalFilesStorageDataSource: InternalFilesStorageDataSource,
    private val webApiDataSource: WebApiDataSourceWrapper
) {
    /**
     * Starts with an empty list so subscribers get a value at once; holds unmanaged copies of the
     * Realm objects, replaced whole on every change.
     */
    internal val tripsRelay = BehaviorRelay.createDefault<List<DwilenFile>>(emptyList())
    private val disposables = CompositeDisposable()
    /**
     * Kept in a field so the async RealmResults, and with it the change listener, stay referenced
     * for the repository's lifetime.
     */
    private var tripsResultsRefForNotifications: RealmResults<DwilenFile>? = null

    /**
     * Non-null only while an upload run is in progress; it is the guard that makes uploadTrips
     * join a running upload.
     */
    private var uploadConnectableObservable: Observable<ResponseBody>? = null
    /**
     * Subscription that drives the cached upload stream even if no caller subscribes to the
     * returned Completable.
     */
    private var uploadDisposable: Disposable? = null

    val trips: List<DwilenFile>
        get() = this.tripsRelay.value ?: listOf()

    /**
     * LATEST drops intermediate snapshots for slow consumers, which loses nothing because each
     * emission is a full list.
     */
    val tripsObservable: Flowable<List<DwilenFile>>
        get() = this.tripsRelay.toFlowable(BackpressureStrategy.LATEST)

    companion object {
        private const val DATE_FORMAT = "MM_yy"
        private const val UNKNOWN = "UNKNOWN"
        // Number of leading hash characters sent with each upload; a hex hash starting "abcdef"
        // sends "abcde".
        private const val NB_CHAR_KEEP_TRIP_HASH = 5
        // Relative path prefix where trip files are looked up and deleted by fileName.
        private const val TRIP_DIRECTORY = "dwilen4/trips/"
    }

    init {
        Logger.i("TripRpository => \uD83D\uDD35  TripRepository initialize")

        initTripsListerners()

        // Logs the count of trips in DL state only when that count changes; emissions holding 2,
        // 2, then 3 DL trips log 2 and 3.
        this.tripsRelay
            .map { tripsInRelay ->
                tripsInRelay.filter { trip -> trip.status == DwilenFile.STATUS.DL.ordinal }
            }
            .map { it.size }
            .distinctUntilChanged()
            .subscribe {
                Logger.i("TripRepository => \uD83D\uDE97 Trip to download == $it")

            }.addTo(this.disposables)
    }

    /**
     * Registers the listener first and then pushes the current results once, so the relay is
     * filled even before the first change notification.
     */
    private fun initTripsListerners() {
        //initialisation on change listener to fetch data in background
        tripsResultsRefForNotifications =
            realmDataSource.readInRealmForNotificationsListeners { val realm = this
                // findAllAsync returns immediately and loads in the background; the listener fires
                // when the results are ready.
                realm.where(DwilenFile::class.java).findAllAsync()
            } as RealmResults<DwilenFile>

        //read data + copy realm object
        tripsResultsRefForNotifications?.addChangeListener { trips, _ ->
            realmDataSource.readInRealmForNotificationsListeners { val realm = this
                // copyFromRealm detaches the objects so the list stays readable on any thread
                // after the Realm is closed.
                tripsRelay.accept(realm.copyFromRealm(trips))
            }
        }

        realmDataSource.readInRealmForNotificationsListeners { val realm = this
            tripsRelay.accept(realm.copyFromRealm(tripsResultsRefForNotifications))
        }
    }

    /**
     * Runs a synchronous query and replaces the relay content directly, without waiting for the
     * change listener.
     */
    fun forceRefresh() {
        val list = realmDataSource.readInRealm { val realm = this
            val trips = realm.where(DwilenFile::class.java).findAll()
            realm.copyFromRealm(trips)
        } as List<DwilenFile>

        this.tripsRelay.accept(list)
    }

    /**
     * Filters the last snapshot; status is stored as the enum ordinal, so the comparison uses
     * state.ordinal.
     */
    fun getTripsForState(state: DwilenFile.STATUS): List<DwilenFile> {
        return this.trips.filter { it.status == state.ordinal }
    }

    /**
     * Emits a filtered list on each relay emission, including the current value on subscribe.
     */
    fun getTripsForStateObservable(state: DwilenFile.STATUS): Flowable<List<DwilenFile>> {
        return this.tripsObservable.map { tripsInRelay ->
            tripsInRelay.filter { trip -> trip.status == state.ordinal }
        }
    }

    /**
     * Fire-and-forget variant; the subscription is kept in disposables.
     */
    fun upload() {
        uploadTrips()
            .subscribe()
            .addTo(disposables)
    }

    fun uploadTrips(): Completable {
        // If a run is in progress, the caller gets a Completable over the cached stream that
        // completes when that run ends.
        return this.uploadConnectableObservable
            ?.let {
                Logger.i("TripRepository => \u26A0 Trips uploads already in progress")
                it.ignoreElements()
            }
            ?: run {

                Logger.i("TripRepository => \uD83D\uDD35 Démarrage de l'upload")

                // Returns an already-completed Completable without setting the guard field, so a
                // later call tries again.
                if (!Dwilen4Api.Settings.canStartWithWifiOnly(context)) {
                    Logger.i("TripRepository => \u26A0 Trips uploads skip because \"Wifi Only\" option is ON and there are not on wifi network")
                    return Completable.complete()
                }

                // Uses the relay snapshot, so trips just written to Realm are included only once
                // the listener has delivered them.
                val tripsToUpload = getTripsForState(DwilenFile.STATUS.UP)

                // Reads the paired device as a detached copy; null when none is paired.
                val currentDevice = realmDataSource.readInRealm { val realm = this
                    realm.where(DwilenDevice::class.java).equalTo("paired", true)
                        .findFirst()?.let {
                            realm.copyFromRealm(it)
                        }
                } as DwilenDevice?

                val folder = currentDevice?.comKey ?: UNKNOWN + "_" + SimpleDateFormat(
                    DATE_FORMAT
                ).format(
                    Date(System.currentTimeMillis())
                )

                // Defaults to false when there is no paired device or no config data.
                val isGatewayIntegrated = currentDevice?.configData?.gatewayIntegration ?: false

                val observables = ArrayList<Single<ResponseBody>>()

                // Each trip whose file exists contributes one Single; trips without a file are
                // only logged.
                tripsToUpload.forEach { trip ->
                    val file: File? =
                        internalFilesStorageDataSource.getFileAtPathIfExist("${TRIP_DIRECTORY}${trip.fileName}")

                    file?.run {
                        try {
                            // Hashing reads the file; an exception here or while building the
                            // request is caught below and no Single is added for this trip.
                            this.source().md5().let { hash ->
                                observables.add(
                                    webApiDataSource.webApiDataSource()
                                        .uploadFile(
                                            folder,
                                            isGatewayIntegrated,
                                            file,
                                            hash,
                                            hash.take(NB_CHAR_KEEP_TRIP_HASH)
                                        )
                                        .observeOn(Schedulers.io())
                                        .subscribeOn(Schedulers.io())
                                        .doOnSuccess {
                                            Logger.i("TripRepository => \u2705 ${trip.fileName} uploaded successfully")
                                        }
                                        .doAfterSuccess {
                                            // Runs after the success is delivered; failures skip
                                            // it, so the trip stays UP for the next run.
                                            deleteTrip(trip)
                                        }
                                        .doOnError {
                                            Logger.e(
                                                it,
                                                "TripRepository => \u274C ${trip.fileName} fail to upload"
                                            )
                                        }
                                        .onErrorReturnItem(
                                            ResponseBody.create(
                                                null,
                                                ""
                                            )
                                        )
                                )
                            }
                        } catch (e: Exception) {
                            (e as? FileSizeException)?.run {
                                // An oversized file is deleted immediately, so it is never
                                // retried.
                                Logger.i(
                                    "TripRepository => Le fichier " + file.name + " est supérieur à la limite d'envoie autoriser sur les serveurs (taille du fichier = " +
                                            file.length() + "), suppression du fichier.."
                                );
                                deleteTrip(trip);
                            } ?: run {
                                // Other exceptions only log; the trip stays UP.
                                Logger.i(
                                    "TripRepository => \u274C ${trip.fileName} can't upload cause ${e.message}"
                                )
                            }
                        }
                    }

                    // Checked after the attempt, so it also logs when the size branch above has
                    // just deleted the file.
                    if (internalFilesStorageDataSource.getFileAtPathIfExist("${TRIP_DIRECTORY}${trip.fileName}") == null) {
                        Logger.i("TripRepository => \u274C ${trip.fileName} fail to upload, can't find file on disk")
                    }
                }

                // concat subscribes to the uploads one at a time, in tripsToUpload order; with an
                // empty list it completes at once.
                Single.concat(observables)
                    .doAfterTerminate {
                        // Clears the guard after termination so the next call can start a new run.
                        uploadDisposable?.dispose()
                        uploadConnectableObservable = null

                        Logger.i("TripRepository => \u2705 Upload Trips finished")
                    }
                    .cache()
                    .toObservable()
                    .also { toBeConnected ->
                        uploadConnectableObservable = toBeConnected
                        // Subscribing here starts the run; cache() lets every caller share this
                        // one execution.
                        uploadDisposable = toBeConnected.subscribe({ }, { })
                    }

                // If the run already finished synchronously, as with no uploads, the field is null
                // here and the final ?: returns a completed Completable.
                uploadConnectableObservable?.ignoreElements()
            }
            ?: Completable.complete()
    }

    /**
     * Deletes the file first, then marks the record RM in a Realm write; that change reaches the
     * relay through the listener.
     */
    private fun deleteTrip(trip: DwilenFile) {
        try {
            internalFilesStorageDataSource.deleteFileAtPath("${TRIP_DIRECTORY}${trip.fileName}")

            Logger.i("TripRepository => \uD83D\uDDD1 ${trip.fileName} delete on disk")

            realmDataSource.writeInRealm { val realm = this
                realm.where(DwilenFile::class.java).equalTo("id", trip.id).findFirst()
                    ?.let {
                        // The record stays in Realm with status RM rather than being removed.
                        it.status = DwilenFile.STATUS.RM.ordinal
                        realm.copyToRealmOrUpdate(it)
                        Logger.i("TripRepository => ${it.fileName} mark to delete")
                    }


            }

        } catch (f: FileNotFoundException) {
            Logger.e(f, "TripRepository => \u274C ${trip.fileName} fail to delete file")
            //update state to delete too if file is not found.
            realmDataSource.writeInRealm { val realm = this
                realm.where(DwilenFile::class.java).equalTo("id", trip.id).findFirst()
                    ?.let {
                        it.status = DwilenFile.STATUS.RM.ordinal
                        realm.copyToRealmOrUpdate(it)
                        Logger.i("TripRepository => ${it.fileName} mark to delete")
                    }
            }
        } catch (e: Exception) {
            // Any other failure leaves the record status unchanged, so the trip may be uploaded
            // again.
            Logger.e(e, "TripRepository => \u274C ${trip.fileName} fail to delete file")
        }
    }
}
