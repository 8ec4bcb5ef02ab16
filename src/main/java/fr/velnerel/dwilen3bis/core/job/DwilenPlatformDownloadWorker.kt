/*
 * Checks for a firmware update for the paired device, then downloads ephemerid data if needed, as
 * one Rx chain. The download starts only after checkUpdate completes. An error in either step
 * becomes Result.failure rather than a retry. With no paired device, the returned Single errors
 * with KotlinNullPointerException.
 */
package fr.velnerel.dwilen3bis.core.job

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import fr.velnerel.dwilen3bis.core.device.DwilenDevice
import fr.velnerel.dwilen3bis.core.file.FirmwareUtils
import fr.velnerel.dwilen3bis.core.log.Logger
import io.reactivex.Single

class DwilenPlatformDownloadWorker(context: Context, workerParams: WorkerParameters) : RxWorker(context, workerParams) {

    companion object {
        const val TAG = "DW3DwilenPlatformDownload"
        const val TAG_ONE_TIME = TAG + "unique"

        /**
         * True when a paired device exists, which is the same condition createWork needs to do any
         * work.
         */
        fun canCheckFirmware() = DwilenDevice.paired != null
    }

    override fun createWork(): Single<Result> {
        val device = DwilenDevice.paired
        return device?.let {
            val updateCheckCompletable = FirmwareUtils.checkUpdate(applicationContext, device.id)
            updateCheckCompletable
                .andThen(FirmwareUtils.downloadEphemeridIfNeeded(applicationContext))
                .doOnComplete { Logger.d("platform download job finished") }
                .toSingle { Result.success() }
                .onErrorReturn {
                    Logger.d("createWork error cause $it")
                    Result.failure()
                }
        } ?: Single.error(KotlinNullPointerException())
    }
}
