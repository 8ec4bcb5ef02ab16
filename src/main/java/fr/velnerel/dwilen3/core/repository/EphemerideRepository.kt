/*
 * Keeps one ephemeris file in internal storage in step with the server's copy, tracked through a
 * Realm record whose filename is "ephemerid_last". startEphemerideDownloadIfNeeded fetches the
 * file and compares the response's Last-Modified time with the date stored in that record. When
 * they differ, or the file is no longer on disk, it writes the body to disk and marks the record
 * TO_UPLOAD. canRetryEphUpload and updateEphRetryDate share the record's ephSendRetry list of
 * timestamps to limit upload retries within a 24 hour window.
 */
package fr.velnerel.dwilen3.core.repository

import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.datasource.InternalFilesStorageDataSource
import fr.velnerel.dwilen3.core.datasource.RealmDataSource
import fr.velnerel.dwilen3.core.datasource.WebApiDataSourceWrapper
import fr.velnerel.dwilen3.core.device.DwilenEphemerid
import fr.velnerel.dwilen3.core.log.Logger
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.ResponseBody
import org.kodein.di.direct
import org.kodein.di.instance

class EphemerideRepository(
    val realmDataSource: RealmDataSource,
    val internalFilesStorageDataSource: InternalFilesStorageDataSource,
    val apiDataSource: WebApiDataSourceWrapper
) {

    /**
     * Collects the subscription made by checkEphemeride.
     */
    private val disposables = CompositeDisposable()

    companion object {
        // Relative directory in internal storage; paths are this prefix plus a filename, e.g.
        // "dwilen3/ephemerid/ephemerid_last".
        const val EPHEMERIDE_DIRECTORY = "dwilen3/ephemerid/"

        // One shared Throwable instance, emitted whenever the HTTP body is null.
        val nullResponse = Throwable("La réponse à la requête est nulle")
    }

    val currentEphemerideId: DwilenEphemerid? get() {
        // Returns a detached copy so the object stays usable after the Realm read ends; null when
        // no record has that filename.
        return realmDataSource.readInRealm { realm ->
            realm.where(DwilenEphemerid::class.java)
                .equalTo("filename", "ephemerid_last")
                .findFirst()?.let {
                    realm.copyFromRealm(it)
                }
        }
    }

    val currentEphemerideFile: File? get() {
        // Null when there is no record or when no file exists at the directory plus the record's
        // filename.
        return currentEphemerideId?.let { currentEphemerid ->
            internalFilesStorageDataSource.getFileAtPathIfExist(
                "$EPHEMERIDE_DIRECTORY${currentEphemerid.filename}"
            )
        }
    }

    fun checkEphemeride() {
        // Fire and forget: success is ignored and failures are only logged.
        startEphemerideDownloadIfNeeded().subscribe({}, {
            Logger.e(it, "EphemerideRepository => ❌ Échec de la vérification des éphémérides")
        }).addTo(disposables)
    }

    /**
     * Allows a retry unless the list holds exactly three timestamps and the oldest is no more than
     * 24 hours old. Example: stamps at now minus 30h, 10h and 2h give 30h elapsed, which is more
     * than 24h, so the result is true; with the oldest at 20h the result is false.
     */
    fun canRetryEphUpload(): Boolean {
        // Définir le délai en millisecondes (24 heures)
        val allowedRetryTime = TimeUnit.DAYS.toMillis(1)

        val realmDataSource = Dwilen3Api.lateInitKodein.direct.instance<RealmDataSource>()
        return realmDataSource.readInRealm { realm ->
            // Récupérer l'objet DwilenEphemerid unique de la base de données
            val ephemeridQuery = realm.where(DwilenEphemerid::class.java).findFirst()

            val retryCount = ephemeridQuery?.ephSendRetry?.size ?: 0
            val currentTime = Date().time

            // Récupérer la date de la première tentative (la plus ancienne)
            val firstRetryDate = realm.where(DwilenEphemerid::class.java).findFirst()?.ephSendRetry?.minOrNull() ?: 0L
            val timeSinceFirstRetry = currentTime - firstRetryDate

                if (retryCount == 3) {
                    timeSinceFirstRetry > allowedRetryTime
                } else {
                    true
                }
        }.also { canRetry ->
            if (canRetry) {
                Logger.i("EphemerideRepository => ✅ Le téléchargement des ephemerids est autorisé à réessayer : il y a moins de 3 tentatives pour la dernière période de 24 heures")
            } else if (!canRetry) {
                Logger.e("EphemerideRepository => ❌ Impossible de réessayer le téléchargement des ephemerids, il y a déjà 3 tentatives pour les dernières 24 heures")
            }
        }
    }

    /**
     * Prunes stamps older than 24 hours, then appends the current time only when fewer than three
     * remain after pruning.
     */
    fun updateEphRetryDate() {
        Logger.i("EphemerideRepository => Mise à jour de la date de réessai EPH")

        val currentTime = Date().time
        val retryDelayInMillis = TimeUnit.DAYS.toMillis(1)

        val realmDataSource = Dwilen3Api.lateInitKodein.direct.instance<RealmDataSource>()
        realmDataSource.writeInRealm { realm ->
            val retryList = realm.where(DwilenEphemerid::class.java).findFirst()?.ephSendRetry

            // Supprimer les entrées de plus de 24 heures
            retryList?.listIterator()?.apply {
                while (hasNext()) {
                    val retryDate = next()
                    // Strict comparison, so an entry exactly 24 hours old is kept.
                    if (currentTime - retryDate > retryDelayInMillis) {
                        remove()
                    }
                }
            }

            // Ajouter la nouvelle date s'il y a moins de 3 tentatives
            val retryCount = realm.where(DwilenEphemerid::class.java).findFirst()?.ephSendRetry?.size ?: 0
            if (retryCount < 3) {
                realm.where(DwilenEphemerid::class.java).findFirst()?.ephSendRetry?.add(currentTime)
            }
        }
    }

    fun startEphemerideDownloadIfNeeded(): Completable {
        Logger.i("EphemerideRepository => 🔵 Démarrage du téléchargement des éphémides")
        // The try only guards building the stream; failures during the request or while saving
        // reach the caller as errors of the returned Completable.
        try {
            return apiDataSource.webApiDataSource().ephemerideFile.flatMapCompletable { response ->
                val responseBody = response.body() ?: return@flatMapCompletable Completable.error(
                    nullResponse
                )

                // Parses an RFC 1123 style header such as "Tue, 15 Nov 1994 08:12:31 GMT" to epoch
                // milliseconds; a missing header gives 0. A malformed value throws inside
                // flatMapCompletable, and RxJava turns that into an error.
                val fileDate = response.headers().get("last-modified")?.let {
                    val df = SimpleDateFormat(
                        "EEE, dd MMM yyyy HH:mm:ss zzz",
                        Locale.US
                    )
                    df.parse(it)?.time
                } ?: 0L


                // Creates and stores the record when none exists, so a record is always available
                // from here on.
                val currentEphemerid = getCurrentEphemeridIdFromDataBase()
                val currentEphDate = currentEphemerid.date?.time

                // A record without a date has nothing to compare against, so the file is saved
                // unconditionally.
                if (currentEphDate == null) {
                    return@flatMapCompletable try {
                        Logger.i("EphemerideRepository => Nouvelle éphéméride disponible")
                        saveEphemerideFile(responseBody, Date(fileDate), currentEphemerid)
                        Completable.complete()
                    } catch (e: Exception) {
                        Completable.error(e)
                    }
                }

                return@flatMapCompletable when {
                    // Any difference in time, earlier or later, triggers a save.
                    currentEphDate != fileDate -> {
                        Logger.i("EphemerideRepository => Nouvelle éphéméride disponible")
                        try {
                            saveEphemerideFile(responseBody, Date(fileDate), currentEphemerid)
                            Completable.complete()
                        } catch (e: Exception) {
                            Completable.error(e)
                        }
                    }

                    // Matching dates are not enough on their own; the file must also still exist
                    // on disk.
                    currentEphDate == fileDate && internalFilesStorageDataSource.fileExistAtPath("${EPHEMERIDE_DIRECTORY}${currentEphemerid.filename}") -> {
                        Logger.i("EphemerideRepository => ✅ Les ephemerides sont à jours")
                        Completable.complete()
                    }

                    else -> {
                        Logger.i("EphemerideRepository => Nouvelle éphéméride disponible")
                        try {
                            saveEphemerideFile(responseBody, Date(fileDate), currentEphemerid)
                            Completable.complete()
                        } catch (e: Exception) {
                            Completable.error(e)
                        }
                    }
                }
            }
        }catch (e: Exception) {
            Logger.e(e, "EphemerideRepository => ❌ Échec du démarrage du téléchargement du fichier éphéméride")
            return Completable.error(e)
        }
    }

    /**
     * Returns a detached copy of the record, or stores and returns a new one with an empty first
     * field, state TO_DOWNLOAD and the current date.
     */
    private fun getCurrentEphemeridIdFromDataBase(): DwilenEphemerid {
        return realmDataSource.readInRealm { realm ->
            realm.where(DwilenEphemerid::class.java)
                .equalTo("filename", "ephemerid_last")
                .findFirst()?.let {
                    realm.copyFromRealm(it)
                }
        } ?: realmDataSource.writeInRealm<DwilenEphemerid> { realm ->
            DwilenEphemerid(
                "",
                "ephemerid_last",
                DwilenEphemerid.STATE.TO_DOWNLOAD.ordinal,
                Date()
            ).also { ephemerid ->
                realm.copyToRealmOrUpdate(ephemerid)
            }
        }
    }

    /**
     * Writes to the fixed path "dwilen3/ephemerid/ephemerid_last" whatever the record's filename
     * is. The write happens before the record update, so TO_UPLOAD is only set once the bytes are
     * stored. Errors are logged and rethrown so that callers can turn them into Completable.error.
     */
    private fun saveEphemerideFile(
        responseBody: ResponseBody,
        fileDate: Date,
        ephemerid: DwilenEphemerid
    ) {
        try {
            val iStream = responseBody.byteStream()
            internalFilesStorageDataSource.writeDataToPath(
                "${EPHEMERIDE_DIRECTORY}ephemerid_last", iStream
            )
            realmDataSource.writeInRealm { realm ->
                ephemerid.date = fileDate
                ephemerid.state = DwilenEphemerid.STATE.TO_UPLOAD.ordinal
                realm.copyToRealmOrUpdate(ephemerid)
            }
            Logger.i("EphemerideRepository => ✅ Ephemeride sauvegardé")
        } catch (e: Exception) {
            Logger.e(
                e,
                "EphemerideRepository => ❌ erreur d'écriture du fichier éphéméride"
            )
            throw e
        }
    }
}
