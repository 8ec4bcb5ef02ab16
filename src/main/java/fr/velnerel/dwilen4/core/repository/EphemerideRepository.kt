/*
 * Keeps one ephemeris record, the one whose filename is "ephemerid_last", in Realm in step with an
 * ephemeris file fetched from the web API and stored under EPHEMERIDE_DIRECTORY in internal
 * storage. checkEphemeride subscribes to startEphemerideDownloadIfNeeded, which compares the
 * response's Last-Modified time with the record's date and the file's presence, and when they
 * disagree writes the body to disk and then marks the record TO_UPLOAD. A separate retry budget
 * lives as a list of timestamps on the first DwilenEphemerid found: updateEphRetryDate prunes old
 * entries and appends to it, and canRetryEphUpload reads it to allow at most three attempts per 24
 * hours.
 */
package fr.velnerel.dwilen4.core.repository

import fr.velnerel.dwilen4.core.datasources.InternalFilesStorageDataSource
import fr.velnerel.dwilen4.core.datasources.RealmDataSource
import fr.velnerel.dwilen4.core.datasources.WebApiDataSourceWrapper
import fr.velnerel.dwilen4.core.device.DwilenEphemerid
import fr.velnerel.dwilen4.core.log.Logger
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.ResponseBody

class EphemerideRepository(
    val realmDataSource: RealmDataSource,
    val internalFilesStorageDataSource: InternalFilesStorageDataSource,
    val apiDataSource: WebApiDataSourceWrapper,
) {

    companion object {
        const val EPHEMERIDE_DIRECTORY = "dwilen4/ephemerid/"
        /**
         * A single Throwable instance, reused as the error for every response that has no body.
         */
        val nullResponse = Throwable("La réponse à la requête est nulle")
    }
    /**
     * Holds the subscriptions started by checkEphemeride.
     */
    private val disposables = CompositeDisposable()

    /**
     * Returns an unmanaged copy made with copyFromRealm, or null when no record has filename
     * "ephemerid_last".
     */
    val currentEphemerideId: DwilenEphemerid?
        get() {
            return realmDataSource.readInRealm {
                this.where(DwilenEphemerid::class.java)
                    .equalTo("filename", "ephemerid_last")
                    .findFirst()?.let {
                        this.copyFromRealm(it)
                    }
            }
        }

    /**
     * Runs the same lookup, then resolves the record's filename under EPHEMERIDE_DIRECTORY; null
     * if there is no record or getFileAtPathIfExist finds no file.
     */
    val currentEphemerideFile: File?
        get() {
            return realmDataSource.readInRealm {
                this.where(DwilenEphemerid::class.java)
                    .equalTo("filename", "ephemerid_last")
                    .findFirst()?.let {
                        this.copyFromRealm(it)
                    }
            }?.let {
                internalFilesStorageDataSource.getFileAtPathIfExist(EPHEMERIDE_DIRECTORY + it.filename)
            } ?: run {
                null
            }
        }

    /**
     * Fire and forget: success does nothing, and a failure is only logged.
     */
    fun checkEphemeride() {
        startEphemerideDownloadIfNeeded().subscribe({}, {
            Logger.e(it, "EphemerideRepository => ❌ Échec de la vérification des éphémérides")
        }).addTo(disposables)
    }

    //Mise a jour EPH

    /** *
     * Vérifie si le téléchargement des ephemerides est autorisé ou non.
     * Si moins de 3 essais/retry seuls le téléchargement est autorisé.
     * Si le nombre de tentative est de 3 le système autorise uniquement 3 retry de téléchargements par périodes de 24h
     * Si pour les 24 dernières heures il y a déjà 3 téléchargements interdit de retenter le téléchargement
     * */
    fun canRetryEphUpload(): Boolean {
        val oneDayAsMillis = TimeUnit.DAYS.toMillis(1)

        // Both queries take the first DwilenEphemerid with no filename filter. Only a size of
        // exactly 3 triggers the age check. For example, with entries 30h, 10h and 2h old, the
        // oldest is past 24h, so a retry is allowed; if the oldest is 20h old, it is refused. An
        // empty list falls back to 0, but its size of 0 takes the false branch anyway.
        val canUploadEphRetry =  realmDataSource.readInRealm {
            val size = this
                .where(DwilenEphemerid::class.java)
                .findFirst()?.ephSendRetry?.size ?: 0
            val currentDate = Date().time
            val oldestRetryDate = this
                .where(DwilenEphemerid::class.java)
                .findFirst()?.ephSendRetry?.minOrNull() ?: 0
            val oldesAsMillis = currentDate - oldestRetryDate

            //Autoriser l'upload si le nombre de possibilité d'envoie est inférieur à 3
            when (size == 3) {
                // Si la date de sauvegarde la plus ancienne est de plus de 24h autorisé un retry
                true -> oldesAsMillis > oneDayAsMillis

                // Sinon autoriser un nouvelle essais d'upload
                false -> true
            }
        }


        if (canUploadEphRetry) {
            Logger.i("EphemerideRepository => ✅ Le téléchargement des ephemerids est autorisé à réessayer : il y a moins de 3 tentatives pour la dernière période de 24 heures")

        } else if (!canUploadEphRetry) {
            Logger.e("EphemerideRepository => ❌ Impossible de réessayer le téléchargement des ephemerids, il y a déjà 3 tentatives pour les dernières 24 heures")
        }
        return canUploadEphRetry
    }

    /**
     * Met à jour la liste des dates de réessai pour le téléchargement des éphémérides.
     */
    fun updateEphRetryDate() {
        Logger.i("EphemerideRepository => Mise à jour de la date de réessai EPH")
        // One timestamp is used both for pruning and for the new entry, so the two steps agree on
        // "now".
        val currentDateAsMillis = Date().time
        val oneDayAsMillis = TimeUnit.DAYS.toMillis(1)

        // Pruning and appending run inside a single writeInRealm block on the same first record.
        realmDataSource.writeInRealm {

            // Supprimer les tentatives antérieures à 24 heures
            this.where(DwilenEphemerid::class.java)
                .findFirst()
                ?.ephSendRetry
                ?.let { retryList ->
                    val deleteSaveDateListIterator = retryList.listIterator()
                    // Removing through the iterator avoids index shifts while the list is
                    // traversed.
                    while (deleteSaveDateListIterator.hasNext()) {
                        val nextElement = deleteSaveDateListIterator.next()
                        if (currentDateAsMillis - nextElement > oneDayAsMillis) {
                            deleteSaveDateListIterator.remove()
                        }
                    }
                }

            //Incrémenter la date d'essais que si c'est inférieur à 3
            if ((this.where(DwilenEphemerid::class.java).findFirst()?.ephSendRetry?.size ?: 0) < 3) {
                this.where(DwilenEphemerid::class.java)
                    .findFirst()
                    ?.ephSendRetry
                    ?.add(currentDateAsMillis)
            }
        }
    }

    fun startEphemerideDownloadIfNeeded(): Completable {
        Logger.i("EphemerideRepository => 🔵 Démarrage du téléchargement des éphémides")
        // The outer try only catches exceptions thrown while the Single is being built. Failures
        // inside flatMapCompletable come back as Completable.error.
        return try {
            apiDataSource.webApiDataSource().getEphemerideFile()
                .flatMapCompletable { response ->
                    response.body()?.let { body ->
                        val serverDate =
                            response.headers()["last-modified"]?.let {
                                // Parses the HTTP date format in US locale. A missing header gives
                                // 0L, which is then stored as Date(0).
                                SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).parse(
                                    it
                                )?.time
                            } ?: 0L

                        // Creates the record if it is absent. A new record gets the current date,
                        // so the null branch below is taken only for a stored record with no date.
                        val ephemerid = getCurrentEphemeridIdFromDataBase()
                        val currentFileDate = ephemerid.date?.let { it.time }

                        // With no known date, the body is always saved.
                        if (currentFileDate == null) {
                            try {
                                Logger.i("EphemerideRepository => Nouvelle éphéméride disponible")
                                saveEphemerideFile(
                                    body,
                                    Date(serverDate),
                                    ephemerid
                                )
                                Completable.complete()
                            } catch (e: Exception) {
                                Completable.error(e)
                            }
                        } else if (currentFileDate == serverDate &&
                            internalFilesStorageDataSource.fileExistAtPath(EPHEMERIDE_DIRECTORY + ephemerid.filename)
                        ) {
                            Logger.i("EphemerideRepository => ✅ Les ephemerides sont à jours")
                            Completable.complete()
                        } else {
                            Logger.i("EphemerideRepository => Nouvelle éphéméride disponible")
                            try {
                                saveEphemerideFile(
                                    body,
                                    Date(serverDate),
                                    ephemerid
                                )
                                Completable.complete()
                            } catch (e: Exception) {
                                Completable.error(e)
                            }
                        }
                    } ?: Completable.error(
                        nullResponse
                    )
                }
        } catch (e: Exception) {
            Logger.e(e, "EphemerideRepository => ❌ Échec du démarrage du téléchargement du fichier éphéméride")
            Completable.error(e)
        }

    }

    /**
     * Get-or-create: reads a detached copy, or else inserts a fresh TO_DOWNLOAD record and returns
     * the unmanaged object rather than the result of copyToRealmOrUpdate.
     */
    private fun getCurrentEphemeridIdFromDataBase(): DwilenEphemerid {
        return realmDataSource.readInRealm {
            this.where(DwilenEphemerid::class.java)
                .equalTo("filename", "ephemerid_last")
                .findFirst()?.let { copyFromRealm(it) }
        } ?: realmDataSource.writeInRealm {
            DwilenEphemerid(
                "",
                "ephemerid_last",
                DwilenEphemerid.STATE.TO_DOWNLOAD.ordinal,
                Date()
            ).also {
                copyToRealmOrUpdate(it)
            }
        }
    }

    /**
     * The file is always written to the fixed name "ephemerid_last", whatever ephemerid.filename
     * holds.
     */
    private fun saveEphemerideFile(
        responseBody: ResponseBody,
        fileDate: Date,
        ephemerid: DwilenEphemerid
    ) {
        try {
            val inputStream = responseBody.byteStream()
            internalFilesStorageDataSource.writeDataToPath(
                "${EPHEMERIDE_DIRECTORY}ephemerid_last",
                inputStream
            )

            // The record is updated only after the file write returns. If the write throws, the
            // record's date stays as it was, so the next check downloads again.
            realmDataSource.writeInRealm {
                ephemerid.apply {
                    this.date = fileDate
                    this.state = DwilenEphemerid.STATE.TO_UPLOAD.ordinal
                }.also {
                    copyToRealmOrUpdate(it)
                }
            }
            Logger.i("EphemerideRepository => ✅ Ephemeride sauvegardé")
        } catch (e: Exception) {
            Logger.e(e, "EphemerideRepository => ❌ erreur d'écriture du fichier éphéméride")
            // Rethrown so the callers' catch blocks turn it into Completable.error.
            throw e
        }
    }


}
