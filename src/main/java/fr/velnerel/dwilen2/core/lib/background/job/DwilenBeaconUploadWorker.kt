/*
 * Runs as a WorkManager job that sends stored beacon records and log-entry files to the web API,
 * then deletes the local copies the server has accepted. `doWork` opens the removable Realm and
 * passes it to `uploadBeacon` and then `uploadLogEntry`. Each method picks an upload folder from
 * the matching `DwilenDeviceR`, calls `uploadFile`, and collects what to delete until its loop
 * ends. After the loop it deletes those rows in one transaction. If either method reports a retry,
 * the job returns `Result.retry()` so WorkManager schedules it again.
 */
package fr.velnerel.dwilen2.core.lib.background.job

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import fr.velnerel.dwilen2.core.api.Dwilen2Api
import fr.velnerel.dwilen2.core.datasource.WebApiDataSourceWrapper
import fr.velnerel.dwilen2.core.exception.FileSizeException
import fr.velnerel.dwilen2.core.lib.background.RealmHolder
import fr.velnerel.dwilen2.core.lib.background.database.entities.important.DwilenDeviceR
import fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenBeacon
import fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenLogEntry
import fr.velnerel.dwilen2.core.lib.util.HashUtils
import fr.velnerel.dwilen2.core.lib.util.Logger

import io.realm.Realm
import io.realm.kotlin.deleteFromRealm
import io.realm.kotlin.isValid

import java.io.File
import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.util.Date

import okio.source

import org.kodein.di.direct
import org.kodein.di.instance

class DwilenBeaconUploadWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    companion object {
        private const val DATE_FORMAT = "MM_yy"
        const val TAG = "DwilenBeaconUploadJob"
    }

    override fun doWork(): Result {
        Logger.d(TAG, "doWork")

        // `use` closes the Realm after both uploads, even if one throws.
        val retry = RealmHolder.removable.use { realm ->
            val retryBeaconUpload = uploadBeacon(realm)
            val retryLogEntryUpload = uploadLogEntry(realm)

            // Both results are kept in vals first, so the log entries are uploaded even when the
            // beacon upload already asked for a retry.
            retryBeaconUpload || retryLogEntryUpload
        }

        return if (retry) {
            Result.retry()
        } else {
            Result.success()
        }.also {
            Logger.d(TAG, "upload finished, return value : ${it.javaClass.simpleName}")
        }
    }

    /**
     * Returns true when at least one upload failed or threw, so the job should run again.
     */
    private fun uploadBeacon(realm: Realm): Boolean {
        var retry = false

        val beaconListToDelete = ArrayList<DwilenBeacon>()

        val dwilenBeaconRealmResult = realm.where(DwilenBeacon::class.java).findAll()
        for (dbToUpload in dwilenBeaconRealmResult) {
            try {
                val dwilenDeviceR = DwilenDeviceR.getDwilenForObuId(dbToUpload.obuId)
                val folderName = dwilenDeviceR?.beaconFolder ?: ""
                // The folder falls back to "UNKNOWN_" plus the month and two-digit year (format
                // MM_yy) when the device is missing or its folder is blank. The all-0xFF test
                // comes second, which matters: `all` on an empty array is true, and the blank
                // check catches that case first.
                val folderToUpload = when {
                    folderName.isBlank() -> {
                        "UNKNOWN_" + SimpleDateFormat(DATE_FORMAT).format(Date(System.currentTimeMillis()))
                    }
                    // Folder made only of 0xFF bytes: use the device hex address
                    folderName.toByteArray(Charsets.ISO_8859_1).all { it == (-1).toByte() } -> {
                        // A missing device gives an empty folder name here.
                        dwilenDeviceR?.hexAddress ?: ""
                    }
                    else -> {
                        folderName
                    }
                }

                val response = Dwilen2Api.lateInitKodein.direct.instance<WebApiDataSourceWrapper>()
                    .webApiDataSource()
                    .uploadFile(
                        folderToUpload,
                        dwilenDeviceR?.gatewayIntegration ?: false,
                        dbToUpload.beacon,
                        dbToUpload.fileName,
                        dbToUpload.md5
                    )
                if (response != null) {
                    // A 2xx response or 409 Conflict both mean the server holds the beacon, so the
                    // row is queued for deletion. Any other code keeps the row and sets `retry`.
                    if (response.isSuccessful || response.code() == 409) {
                        Logger.e(TAG, "beacon already uploaded ")
                        beaconListToDelete.add(dbToUpload)
                    } else {
                        Logger.w(TAG, "beacon upload FAILED")
                        retry = true
                    }
                } else {
                    // A null response neither deletes the row nor asks for a retry, so the row
                    // waits for a later run.
                    Logger.d(TAG, "beacon upload response null")
                }
            } catch (e: Exception) {
                Logger.e(TAG, e)
                retry = true
                // A socket timeout or `IllegalStateException` stops the loop for the remaining
                // rows. Other exceptions skip only the current row. Rows collected before the
                // break are still deleted below.
                when (e) {
                    is SocketTimeoutException,
                    is IllegalStateException -> {
                        // End job
                        break
                    }
                    else -> {
                        // continue
                    }
                }
            }
        }

        if (beaconListToDelete.isNotEmpty()) {
            // Deletion waits until after the loop, so the `RealmResults` being iterated are not
            // changed mid-loop. `isValid` skips objects that are no longer in the Realm.
            realm.executeTransaction {
                beaconListToDelete.forEach { realmModel ->
                    if (realmModel.isValid()) {
                        realmModel.deleteFromRealm()
                    }
                }
            }
        }

        return retry
    }

    /**
     * Follows the same flow as `uploadBeacon`, but it uploads the file on disk and deletes both
     * the file and its row once the server accepts it.
     */
    private fun uploadLogEntry(realm: Realm): Boolean {
        var retry = false

        // Rows are deleted later by matching their `date` values, not the objects themselves.
        val logEntryListToDelete = ArrayList<Date>()

        val dbToUploadResults = realm.where(DwilenLogEntry::class.java).findAll()
        for (dbToUpload in dbToUploadResults) {
            val date = dbToUpload.date
            val file: File? = dbToUpload.getFile(applicationContext)
            try {
                if (file == null) {
                    // With no file on disk there is nothing to upload, so only the row is cleaned
                    // up.
                    logEntryListToDelete.add(date) // Cleanup realm object
                    Logger.d(TAG, "logEntry file null " + dbToUpload.fileName)
                } else {
                    val dwilenDeviceR = DwilenDeviceR.getDwilenForId(dbToUpload.deviceId)
                    val folderName = dwilenDeviceR?.beaconFolder ?: ""

                    val folderToUpload = when {
                        folderName.isBlank() -> {
                            "UNKNOWN_" + SimpleDateFormat(DATE_FORMAT).format(Date(System.currentTimeMillis()))
                        }
                        // Folder made only of 0xFF bytes: use the device hex address
                        folderName.toByteArray(Charsets.ISO_8859_1).all { it == (-1).toByte() } -> {
                            dwilenDeviceR?.hexAddress ?: ""
                        }
                        else -> {
                            folderName
                        }
                    }

                    // The file name sent is the first five characters of the MD5 string in lower
                    // case; a hash starting "A1B2C3" gives "a1b2c".
                    val hash = HashUtils.md5(file.source())
                    val fileName = hash.take(5).toLowerCase()

                    val response = Dwilen2Api.lateInitKodein.direct.instance<WebApiDataSourceWrapper>()
                        .webApiDataSource()
                        .uploadFile(
                            folderToUpload,
                            dwilenDeviceR?.gatewayIntegration ?: false,
                            file,
                            hash,
                            fileName
                        )

                    if (response != null) {
                        if (response.isSuccessful) {
                            Logger.d(TAG, "logEntry upload SUCCESS")
                            file.delete()
                            logEntryListToDelete.add(date) // Cleanup realm object
                        } else if (response.code() == 409) {
                            Logger.e(TAG, "logEntry already uploaded ")
                            file.delete()
                            logEntryListToDelete.add(date) // Cleanup realm object
                        } else {
                            Logger.w(TAG, "logEntry upload FAILED")
                            retry = true
                        }
                    } else {
                        Logger.d(TAG, "logEntry upload response null")
                    }
                }
            } catch (e: Exception) {
                Logger.e(TAG, e)
                retry = true
                when (e) {
                    is SocketTimeoutException,
                    is IllegalStateException -> {
                        // End job
                        break
                    }
                    is FileSizeException -> {
                        // The row is deleted here right away, in its own transaction, by matching
                        // its `fileName` to the file's name. The file is then deleted too, though
                        // `retry` stays true.
                        Logger.i(TAG, "Le fichier ${file?.name} est supérieur à la limite d'envoie autoriser sur les serveurs (taille du fichier = ${file?.length()}), suppression du fichier..")
                        realm.executeTransaction { transactionRealm ->
                            val beaconToDelete = transactionRealm.where(DwilenLogEntry::class.java).equalTo(DwilenLogEntry().fileName, file?.name).findFirst()
                            if (beaconToDelete != null) {
                                beaconToDelete.deleteFromRealm()
                                Logger.i(TAG, "Le fichier realm ${beaconToDelete.fileName} a été supprimé avec succès ")
                            }
                        }
                        file?.delete()
                    }

                    else -> {
                        // continue
                    }
                }
            }
        }

        if (logEntryListToDelete.isNotEmpty()) {
            realm.executeTransaction {
                // One query with `in` on `date` removes every collected entry in a single delete.
                val objectToRemove = it.where(DwilenLogEntry::class.java).`in`("date", logEntryListToDelete.toTypedArray()).findAll()
                objectToRemove.deleteAllFromRealm()
            }
            // Clean logging file & memory
            Logger.reset(applicationContext)
        }

        return retry
    }
}
