/*
 * Uploads every pending trip file of the paired device, shows progress in a notification and
 * queues score retrieval after each successful upload. doWork reads the device and its files from
 * the library Realm as detached copies, then calls uploadFile for each file. uploadFile writes the
 * updated file record back in its own transaction. Server errors other than 409 set
 * shouldRescheduled, which makes doWork schedule a later upload run instead of returning retry.
 * Only socket exceptions return retry, and any other exception fails the job.
 */
package fr.velnerel.dwilen3bis.core.job

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import fr.velnerel.dwilen3bis.core.Config
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.core.device.DwilenDevice
import fr.velnerel.dwilen3bis.core.file.DwilenFile
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.core.notification.Notifier
import fr.velnerel.dwilen3bis.core.realm.RealmHolder
import fr.velnerel.dwilen3bis.core.rest.ApiHelper
import java.io.RandomAccessFile
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit

class DwilenUploadTripsWorker(private val context: Context, params: WorkerParameters) : Worker(context, params) {

    companion object {
        const val TAG = "DW3DwilenUploadTrips"
    }

    /**
     * Counts only uploads that returned true, meaning successful responses; a 409 or a failure is
     * not counted.
     */
    private var nbFileUploaded = 0
    /**
     * Set by uploadFile on an error response other than 409, and read once after the loop.
     */
    var shouldRescheduled = false

    override fun doWork(): Result {
        var result = Result.success()
        try {
            RealmHolder.libraryRealm.use {
                DwilenDevice.getPaired(it)?.let { device ->
                    it.copyFromRealm(device)?.let { copyDevice ->

                        it.copyFromRealm(DwilenFile.getFilesToUpload(it, copyDevice.id)).let { dwilenFiles ->
                            // Compute total size
                            var fileSize = 0
                            // This sum of all pending sizes is the denominator for the percentage
                            // progress.
                            dwilenFiles.forEach {
                                fileSize += it.fileSize
                            }
                            var count = 0
                            dwilenFiles.forEach { tripFile ->
                                if (uploadFile(copyDevice, tripFile)) {
                                    // Each successful file adds its integer share of the total.
                                    // For example, sizes 300 and 700 give 30 and then 100, while
                                    // three equal files give 33, 66 and 99 because of truncation.
                                    // Files that fail add nothing, so progress can stop below 100.
                                    nbFileUploaded++
                                    count += if (fileSize > 0) (tripFile.fileSize * 100 / fileSize) else 0
                                    Logger.d("Progress : $count, size: ${tripFile.fileSize} total: $fileSize")
                                    Notifier.Process.uploadProgress(applicationContext, count)
                                }
                            }
                            // The progress notification is cancelled before the finished notice,
                            // which carries the success count.
                            Notifier.Process.cancelUpload(applicationContext)
                            Notifier.Process.uploadFinished(applicationContext, nbFileUploaded)
                        }
                    }
                }
            }
            // Rescheduling goes through Dwilen3BisApi.Tasks rather than Result.retry, so this run
            // still reports success.
            if (shouldRescheduled) {
                Dwilen3BisApi.Tasks.scheduleUploadTripsLater(applicationContext)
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

    private fun uploadFile(device: DwilenDevice, dwilenFile: DwilenFile): Boolean {
        var result = true
        dwilenFile.getFile(applicationContext).let { file ->
            if (file == null) {
                Logger.e("file ${dwilenFile.fileName} doesn't exist !")
                // The file is missing on disk, so the record is reset; the transaction at the end
                // of this method saves that reset.
                dwilenFile.reset()
                result = false
            } else {
                // check if file is special trip
                var isSpecialTrip = false
                // Only trip files are inspected. The first two bytes set the flag passed as the
                // second argument to ApiHelper.upload: it is true when the first byte is at least
                // 3 or the second is at least 2.
                if (dwilenFile.isTripFile) {
                    val stream = RandomAccessFile(file, "r")
                    val buffer = byteArrayOf(0, 0)
                    stream.seek(0L) // move cursor to start of the file.
                    stream.read(buffer, 0, 2)
                    stream.close()
                    Logger.d("byte array 0 == ${buffer[0]}")
                    Logger.d("byte array 1 == ${buffer[1]}")
                    isSpecialTrip = buffer[0] >= 3 || buffer[1] >= 2
                    Logger.d("isSpecialTrip == $isSpecialTrip")
                }

                val uploadResult = ApiHelper.upload(device.uniqueId, isSpecialTrip, file)
                if (uploadResult != null) {
                    if (uploadResult.isSuccessful) {
                        Logger.d("${dwilenFile.fileName} uploaded")
                        // The record is marked for deletion and takes the response body as its
                        // platformName; these changes persist only through the insertOrUpdate
                        // below.
                        dwilenFile.markToDelete()
                        val name = uploadResult.body()?.string()
                        dwilenFile.platformName = name
                        if (Config.removeFilesAfterUpload) {
                            file.delete()
                        }
                        Logger.d("file[${dwilenFile.fileName}].upload.name $name")
                        // Unique work with REPLACE keeps a single pending score retrieval. Each
                        // success pushes it back to one minute after the latest upload, and it
                        // runs only with a network connection.
                        val workRequest = OneTimeWorkRequest.Builder(ScoreRetrieverWorker::class.java)
                            .setInitialDelay(1, TimeUnit.MINUTES)
                            .setConstraints(
                                Constraints.Builder()
                                    .setRequiredNetworkType(NetworkType.CONNECTED)
                                    .build()
                            )
                            .build()
                        WorkManager.getInstance()
                            .enqueueUniqueWork("ScoreRetrieverWorkerTag", ExistingWorkPolicy.REPLACE, workRequest)
                    } else {
                        if (uploadResult.code() == 409) {
                            Logger.e("${dwilenFile.fileName} already uploaded ")
                            // A 409 gets the same cleanup as a success but still returns false, so
                            // the file is neither counted nor added to progress.
                            dwilenFile.markToDelete()
                            if (Config.removeFilesAfterUpload) {
                                file.delete()
                            }
                        } else {
                            Logger.w("${dwilenFile.fileName} upload failed (${uploadResult.code()}) : ${uploadResult.errorBody()?.string()}")
                            Logger.i("Service will retry to upload ${dwilenFile.fileName} later")
                            shouldRescheduled = true
                        }
                        result = false
                    }
                } else {
                    Logger.e("upload trip response null")
                    result = false
                }
            }
        }
        // The files are detached copies, so every outcome, including a reset or a failure, is
        // written back to Realm in a separate transaction.
        RealmHolder.libraryRealm.use {
            it.executeTransaction {
                it.insertOrUpdate(dwilenFile)
            }
        }
        return result
    }
}
