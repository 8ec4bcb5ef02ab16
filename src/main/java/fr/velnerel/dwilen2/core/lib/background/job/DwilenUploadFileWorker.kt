/*
 * Uploads one log file, whose path comes in the work input data, to the server and turns the
 * outcome into a WorkManager result. doWork checks that the file exists and calls uploadFile.
 * uploadFile picks a destination folder from the paired device record, hashes the file and sends
 * it through the web API data source. A false return or a socket error asks WorkManager to retry,
 * while any other exception ends the work as failed. After a success, a 409 answer or a
 * FileSizeException, the logger is reset and the file is deleted, so a later run finds nothing to
 * send.
 */
package fr.velnerel.dwilen2.core.lib.background.job

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import fr.velnerel.dwilen2.core.api.Dwilen2Api
import fr.velnerel.dwilen2.core.datasource.WebApiDataSourceWrapper
import fr.velnerel.dwilen2.core.exception.FileSizeException
import fr.velnerel.dwilen2.core.lib.background.database.entities.important.DwilenDeviceR
import fr.velnerel.dwilen2.core.lib.util.HashUtils
import fr.velnerel.dwilen2.core.lib.util.Logger

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

import okio.source

import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Classe permettant la gestion de l'envoie des logs sur le serveur
 */
class DwilenUploadFileWorker(private val context: Context, private val params: WorkerParameters) : Worker(context, params) {

    companion object {
        const val TAG = "Dw2UploadLogsWorker"
        private const val DATE_FORMAT = "MM_yy"
        /**
         * Input data key whose string value is the path of the log file to send.
         */
        const val PATH_FILE_LOG_TO_UPLOAD = "PATH_FILE_LOG_TO_UPLOAD"
    }

    override fun doWork(): Result {
        // Stays success when the file does not exist, so a missing file ends the work without a
        // retry.
        var result: Result = Result.success()

        try {
            val pathFileLogs = inputData.getString(PATH_FILE_LOG_TO_UPLOAD)
            val logsFile = File(pathFileLogs)
            if (logsFile.exists()) {
                if (!uploadFile(logsFile)) {
                    result = Result.retry()
                }
            }
        } catch (e: Exception) {
            Logger.e(TAG, e)
            // Only socket errors are retried; every other exception, including those rethrown by
            // uploadFile, ends the work as failed.
            result = if (e is java.net.SocketException || e is java.net.SocketTimeoutException) {
                Result.retry()
            } else {
                Result.failure()
            }
        }

        return result
    }

    private fun uploadFile(poFile: File): Boolean {
        val paired = DwilenDeviceR.getPaired()
        // Blank when no device is paired or its folder is empty; the folder then becomes UNKNOWN_
        // followed by the current month and two-digit year in MM_yy form.
        var beaconFolder = paired?.beaconFolder ?: ""
        if (beaconFolder.isBlank()) {
            val sdf = SimpleDateFormat(DATE_FORMAT)
            beaconFolder = "UNKNOWN_" + sdf.format(Date(System.currentTimeMillis()))
        } else {
            val asciiValue = beaconFolder.toByteArray(charset = Charsets.ISO_8859_1)
            // folder made only of 0xFF bytes: use the device address instead
            if (asciiValue.all { it == 0xFF.toByte() }) {
                beaconFolder = paired?.hexAddress ?: ""
            }
        }

        // Without a paired device the upload is sent with gateway set to false.
        val gateway = paired?.gatewayIntegration ?: false

        return try {
            val hash = HashUtils.md5(poFile.source())
            // The first five hash characters in lower case are sent along with the full hash; for
            // example, a hash starting ABC12F gives abc12.
            val prefix = hash.take(5).lowercase()
            val response = Dwilen2Api.lateInitKodein.direct.instance<WebApiDataSourceWrapper>()
                .webApiDataSource().uploadFile(beaconFolder, gateway, poFile, hash, prefix)
            if (response == null) {
                Logger.e(TAG, "upload trip response null")
                return false
            } else {
                if (!response.isSuccessful) {
                    // A 409 response means the server already has the file, so it is handled like
                    // a successful response.
                    if (response.code() == 409) {
                        Logger.e(TAG, poFile.absolutePath + " already uploaded ")
                        Logger.reset(context)
                        poFile.delete()
                        return true
                    } else {
                        Logger.w(TAG, poFile.absolutePath + " upload failed (" + response.code() + ") : " + response.errorBody()?.string())
                        Logger.i(TAG, "Service will retry to upload " + poFile.absolutePath + " later")
                        return false
                    }
                } else {
                    // The log is reset and the file deleted after a successful response.
                    Logger.reset(context)
                    poFile.delete()
                    return true
                }
            }
        } catch (e: Exception) {
            // An oversized file is removed because it would fail again on every run; other
            // exceptions keep the file and are passed on to doWork.
            if (e is FileSizeException) {
                Logger.i(
                    "DwilenBeaconUploadJob",
                    "Le fichier ${poFile.name}" +
                            " est supérieur à la limite d'envoie autoriser sur les serveurs (taille du fichier = " +
                            "${poFile.length()}), suppression du fichier.."
                )
                Logger.reset(context)
                poFile.delete()
            } else {
                throw e
            }
            // Reached only for a FileSizeException; returning true makes doWork report success, so
            // the deleted file is not retried.
            true
        }
    }
}
