/*
 * Uploads a single log file named in the input data. It uses the paired device's identity when
 * there is one and a month-based placeholder key otherwise. doWork opens the library Realm,
 * detaches the paired device with copyFromRealm and hands it to uploadFile, whose boolean becomes
 * success or retry. Socket errors retry, any other exception fails the job, and a file that no
 * longer exists ends the job with success. Stopping the work cancels the upload notification.
 */
package fr.velnerel.dwilen3bis.core.job

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import fr.velnerel.dwilen3bis.core.device.DwilenDevice
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.core.notification.Notifier
import fr.velnerel.dwilen3bis.core.realm.RealmHolder
import fr.velnerel.dwilen3bis.core.rest.ApiHelper
import java.io.File
import java.net.SocketException
import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DwilenUploadFileWorker(private val context: Context, private val params: WorkerParameters) : Worker(context, params) {

    companion object {
        const val TAG = "Dw3UploadLogsWorker"
        const val PATH_FILE_LOG_TO_UPLOAD = "PATH_FILE_LOG_TO_UPLOAD"
        private const val DATE_FORMAT = "MM_yy"
        private const val UNKNOWN_COMKEY = "UNKNOWN_"
    }

    override fun doWork(): Result {
        Logger.d("passage dans le worker d'envoi de logs ")
        // Starts as success, so paths that never change it finish without a retry, such as a
        // missing file or a paired device that is not found in the Realm.
        var result = Result.success()
        try {
            // Uploading logs file
            val filePath = inputData.getString(PATH_FILE_LOG_TO_UPLOAD)
            Logger.d("le chemin du fichier == $filePath")
            val fileToUpload = File(filePath)

            Logger.d("est ce que le fichier exste ?== ${fileToUpload.exists()}")

            if (!fileToUpload.exists()) {
                return result
            }
            RealmHolder.libraryRealm.use {
                // The static paired value only chooses the branch; the device that is uploaded is
                // read again from the open Realm and detached before use.
                if (DwilenDevice.paired != null) {
                    DwilenDevice.getPaired(it)?.let { device ->
                        it.copyFromRealm(device)?.let { copyDevice ->
                            if (!uploadFile(copyDevice, fileToUpload)) {
                                result = Result.retry()
                            }
                        }
                    }
                } else {
                    if (!uploadFile(null, fileToUpload)) {
                        result = Result.retry()
                    } else {
                        result = Result.success()
                    }
                }
            }
        } catch (e: Exception) {
            Logger.e(e)
            result = when (e) {
                is SocketException, is SocketTimeoutException -> Result.retry()
                else -> Result.failure()
            }
        }
        return result
    }

    override fun onStopped() {
        super.onStopped()
        Notifier.Process.cancelUpload(applicationContext)
    }

    private fun uploadFile(device: DwilenDevice?, poFile: File): Boolean {
        val result = if (device != null) {
            ApiHelper.upload(device, poFile)
        } else {
            // The placeholder key is UNKNOWN_ followed by the current month and two-digit year,
            // formatted as MM_yy in the default locale.
            val comkey = SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(Date(System.currentTimeMillis()))
            ApiHelper.upload(UNKNOWN_COMKEY + comkey, file = poFile)
        }
        // The result is true when no retry is needed.
        return if (result != null) {
            if (result.isSuccessful) {
                // On success the logger is reset; a 409 also counts as done but leaves the logger
                // untouched.
                Logger.reset(context)
                true
            } else if (result.code() == 409) {
                Logger.e("${poFile.absolutePath} already uploaded ")
                true
            } else {
                Logger.w("${poFile.absolutePath} upload failed (${result.code()}) : ${result.errorBody()?.string()}")
                Logger.i("Service will retry to upload ${poFile.absolutePath} later")
                false
            }
        } else {
            Logger.e("upload trip response null")
            false
        }
    }
}
