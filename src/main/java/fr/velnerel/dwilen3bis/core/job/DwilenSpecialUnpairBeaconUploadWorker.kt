/*
 * Background job that uploads one beacon file for a device and tells WorkManager whether to run it
 * again. The companion packs the device id, its integration flag and the file path into input
 * Data. doWork then reads them back through uploadBeacon, which calls ApiHelper.upload and deletes
 * the file once the server holds it. The keys written by generateData must match the ones read in
 * uploadBeacon.
 */
package fr.velnerel.dwilen3bis.core.job

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import fr.velnerel.dwilen3bis.core.device.DwilenDevice
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.core.rest.ApiHelper
import java.io.File

class DwilenSpecialUnpairBeaconUploadWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    companion object {
        const val TAG = "DW3DwilennSpecialUnpairBeaconUploadJob"

        const val KEY_UNIQUEID = "KEY_UNIQUEID"
        const val KEY_INTEGRATION = "KEY_INTEGRATION"
        const val KEY_FILEPATH = "KEY_FILEPATH"

        /**
         * The integration flag falls back to false when the device has no configData.
         */
        fun generateData(device: DwilenDevice, filePath: String): Data {
            return Data.Builder()
                .putString(KEY_UNIQUEID, device.uniqueId)
                .putBoolean(KEY_INTEGRATION, device.configData?.gatewayIntegration ?: false)
                .putString(KEY_FILEPATH, filePath)
                .build()
        }
    }

    override fun doWork(): Result {
        val reschedule = uploadBeacon()
        Logger.d("worker will be rescheduled ? $reschedule")
        return if (reschedule) {
            Result.retry()
        } else {
            Result.success()
        }
    }

    /**
     * @return true if worker must be rescheduled
     */
    private fun uploadBeacon(): Boolean {
        return try {
            val uniqueId = inputData.getString(KEY_UNIQUEID) ?: ""
            val isIntegration = inputData.getBoolean(KEY_INTEGRATION, false)
            val filePathUrl = inputData.getString(KEY_FILEPATH) ?: ""
            val file = File(filePathUrl)

            val result = ApiHelper.upload(uniqueId, isIntegration, file)

            if (result != null) {
                if (result.isSuccessful) {
                    Logger.d("beacon upload SUCCESS")
                    file.delete()
                    false
                } else if (result.code() == 409) {
                    // A 409 response is handled like a success: the file is deleted and the job is
                    // not retried.
                    Logger.e("beacon already uploaded ")
                    file.delete()
                    false
                } else {
                    Logger.w("beacon upload FAILED")
                    true
                }
            } else {
                // A null response ends the job as a success, so the job is not retried and the
                // file stays on disk.
                Logger.d("beacon upload response null")
                false
            }
        } catch (e: Exception) {
            // Any exception, including one thrown inside the upload call, leads to a retry.
            Logger.e(e)
            true
        }
    }
}
