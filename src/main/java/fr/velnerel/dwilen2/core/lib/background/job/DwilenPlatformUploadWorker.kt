/*
 * Uploads every file waiting in the local store to the web API, one at a time in list order, and
 * records each result on the file's Realm record. The worker state is shared between methods: next
 * sets shouldRescheduled and fills uploadedFiles, and doWork reads both after the loop ends. After
 * the loop, doWork deletes the cached copy of each successful upload, broadcasts their ids, and
 * returns retry if any file asked to be rescheduled.
 */
package fr.velnerel.dwilen2.core.lib.background.job

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import fr.velnerel.dwilen2.core.api.Dwilen2Api
import fr.velnerel.dwilen2.core.api.DwilenNotification
import fr.velnerel.dwilen2.core.datasource.WebApiDataSourceWrapper
import fr.velnerel.dwilen2.core.exception.FileSizeException
import fr.velnerel.dwilen2.core.lib.background.RealmHolder
import fr.velnerel.dwilen2.core.lib.background.broadcast.BroadcastRegistry
import fr.velnerel.dwilen2.core.lib.background.database.entities.important.DwilenDeviceR
import fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenFileR
import fr.velnerel.dwilen2.core.lib.util.HashUtils
import fr.velnerel.dwilen2.core.lib.util.Logger

import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Date

import kotlin.text.Charsets

import okio.source

import org.kodein.di.direct
import org.kodein.di.instance

class DwilenPlatformUploadWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    companion object {
        const val TAG = "DwilenPlatformUpload"


        /**
         * Month and two-digit year, used only to build the fallback module name when the device
         * has no beacon folder.
         */
        private const val DATE_FORMAT = "MM_yy"

        /**
         * Indique s'il reste des fichiers à traiter
         */
        fun pending(): Boolean {
            val files = DwilenFileR.getListToUpload()
            Logger.d(TAG, "files to upload ${files.size}")
            return files.isNotEmpty()
        }
    }

    /**
     * Set to true by failed responses and by most exceptions; when it is true after the loop,
     * doWork returns retry. An oversized file sets it back to false.
     */
    private var shouldRescheduled = false

    //Variable contenant les fichier uploadés pour le broadcast
    private val uploadedFiles = mutableListOf<DwilenFileR>()

    override fun doWork(): Result {

        val toUpload = DwilenFileR.getListToUpload()
        Logger.d(TAG, "files to upload ${toUpload.size}")
        var toReturn: Result

        if (toUpload.isNotEmpty()) {

            for ((index, file) in toUpload.withIndex()) {
                //Arrêt de la boucle si next demande l'interruption
                if (next(file, (index * 100.0 / toUpload.size).toInt())) break
            }
            // Cancelled whether the loop finished or was stopped early by next.
            BroadcastRegistry.Process.cancel(applicationContext, DwilenNotification.TYPE.PLATFORM_UPLOAD)
            //Si elle contient des valeurs on appelle le broadcast
            if (uploadedFiles.size > 0) {
                //Suppression dans le cache
                uploadedFiles.forEach {
                    // A failed delete is only logged; the file is still broadcast as uploaded.
                    if (it.getFile(applicationContext)?.delete() != true) {
                        Logger.e(TAG, "file[${it.fileId}][cache].delete ERROR")
                    }
                }
                //Appel du broadcast
                BroadcastRegistry.Process.uploadFinished(applicationContext, ArrayList(uploadedFiles.map { it.fileId }))
            }
            // Retry lets WorkManager run the worker again later, which picks up the files still
            // returned by getListToUpload.
            toReturn = if (shouldRescheduled)
                Result.retry()
            else
                Result.success()
        } else {
            toReturn = Result.success()
        }

        Logger.d(TAG, "upload finished, return value : ${toReturn.javaClass.simpleName}")
        return toReturn
    }

    override fun onStopped() {
        super.onStopped()
        BroadcastRegistry.Process.cancel(applicationContext, DwilenNotification.TYPE.PLATFORM_UPLOAD)
    }

    /**
     * Returns true to stop the remaining uploads, which happens only for an oversized file or a
     * timeout or unknown host. Every other outcome returns false so the loop continues.
     */
    private fun next(file: DwilenFileR, progression: Int): Boolean {

        broadcastProgress(file.fileId, progression)

        Logger.i(TAG, "file[${file.fileId}].upload timestamp ${file.fileDate}")
        //Get device paired
        val device = DwilenDeviceR.getPaired()
        //Get file to upload
        val ioFile = file.getFile(applicationContext)
        // With no local file, the record is reset and the next file is tried.
        if (ioFile == null) {
            Logger.e(TAG, "file ${file.fileId} doesn't exist !")
            //Réinitialisation du fichier

            DwilenFileR.resetFileForId(applicationContext, file.id)
            return false
        }
        try {

            //Define module name
            val beaconFolder = device?.beaconFolder ?: ""
            // A blank folder, which is also the case with no paired device, gives UNKNOWN_ plus
            // month and year. A folder whose every ISO-8859-1 byte is 0xFF gives the device hex
            // address. Any other folder is used as is.
            val module = if (beaconFolder.isBlank()) {
                "UNKNOWN_" + SimpleDateFormat(DATE_FORMAT).format(Date(System.currentTimeMillis()))
            } else if (beaconFolder.toByteArray(Charsets.ISO_8859_1).all { it == 0xff.toByte() }) {
                device?.hexAddress ?: ""
            } else {
                beaconFolder
            }

            val gatewayIntegration = device?.gatewayIntegration == true
            //Appel au webService pour upload
            val source = ioFile.source()
            val md5File = HashUtils.md5(source)
            // The pin is the first five characters of the MD5, lowercased.
            val pin = md5File.take(5).toLowerCase()

            val response = Dwilen2Api.lateInitKodein.direct.instance<WebApiDataSourceWrapper>()
                .webApiDataSource().uploadFile(module, gatewayIntegration, ioFile, md5File, pin)
            // A null response saves nothing and does not set the retry flag.
            if (response == null) {
                Logger.e(TAG, "upload trip response null")
                return false
            } else {
                //Get response
                if (response.isSuccessful) {
                    Logger.d(TAG, "file[${file.fileId}].upload SUCCESS")
                    file.status = DwilenFileR.STATUS.RM.ordinal
                    val fileName = response.body()?.string()
                    file.platformName = fileName
                    Logger.d(TAG, "file[${file.fileId}].upload.name $fileName")
                    uploadedFiles.add(file)
                } else if (response.code() == 409) {
                    Logger.e(TAG, "file[${file.fileId}] already uploaded ")
                    file.status = DwilenFileR.STATUS.RM.ordinal
                } else {
                    Logger.w(TAG, "file[${file.fileId}].upload FAILED")
                    Logger.i(TAG, "Service will retry to upload ${file.fileId} later (${DwilenFileR.UPLOAD_RETRY_DELAY}ms)")
                    // The try count rises only when lastUploadTry is still 0, so repeated failures
                    // after the first one only refresh the timestamp.
                    if (file.lastUploadTry == 0L) file.lastUploadTryCount++
                    file.lastUploadTry = System.currentTimeMillis()
                    shouldRescheduled = true
                }
                // The record is saved for the success, 409 and failure outcomes alike.
                RealmHolder.removable.use {
                    it.executeTransaction {
                        it.insertOrUpdate(file)
                    }
                }
            }
            return false
        } catch (t: Exception) {
            when (t) {
                is FileSizeException -> {
                    // The record is marked RM and saved, and the loop is stopped.
                    Logger.i(TAG, "Le fichier ${file.fileId} est supérieur à la limite d'envoie autoriser sur les serveurs (taille du fichier = ${file.fileSize}), suppression du fichier..")
                    shouldRescheduled = false
                    file.status = DwilenFileR.STATUS.RM.ordinal
                    RealmHolder.removable.use {
                        it.executeTransaction {
                            it.insertOrUpdate(file)
                        }
                    }
                    return true
                }
                else -> Logger.e(TAG, t.message)
            }

            // Every other exception requests a retry.
            shouldRescheduled = true

            // A timeout or unknown host stops the loop without saving the record. Any other error
            // stamps lastUploadTry, saves the record and moves to the next file.
            if (t is SocketTimeoutException || t is UnknownHostException) {
                return true
            } else {
                file.lastUploadTry = System.currentTimeMillis()

                RealmHolder.removable.use {
                    it.executeTransaction {
                        it.insertOrUpdate(file)
                    }
                }

                return false
            }
        }
    }


    private fun broadcastProgress(fileId: String, progression: Int) {
        BroadcastRegistry.Process.uploadProgress(applicationContext, fileId, progression)
    }
}
