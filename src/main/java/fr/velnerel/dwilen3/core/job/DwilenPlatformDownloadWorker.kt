/*
 * Checks for a firmware update and then starts an ephemeride download if needed, but only while a
 * device is paired. createWork chains the two steps, logs on completion and maps it to success, or
 * logs any error and maps it to failure. canCheckFirmware exposes the same paired test that
 * createWork uses as its guard.
 */
package fr.velnerel.dwilen3.core.job

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.device.DwilenDevice
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.repository.EphemerideRepository
import fr.velnerel.dwilen3.core.repository.FirmwareRepository
import io.reactivex.Single
import org.kodein.di.direct
import org.kodein.di.instance
import java.util.concurrent.TimeUnit

class DwilenPlatformDownloadWorker(context: Context, params: WorkerParameters) : RxWorker(context, params) {
    companion object {
        const val TAG = "DW3DwilenPlatformDownload"
        const val TAG_ONE_TIME = "${TAG}unique"

        fun canCheckFirmware() = DwilenDevice.paired != null
    }

    override fun createWork(): Single<Result> {
        Logger.d("\uD83D\uDFE2 DwilenPlatformDownloadWorker -> createWork")

        return if (DwilenDevice.paired == null) {
            // This branch has no onErrorReturn, so the error is returned as is rather than logged
            // and mapped to Result.failure().
            Single.error(KotlinNullPointerException())
        } else {
            val firmwareRepository: FirmwareRepository = Dwilen3Api.lateInitKodein.direct.instance()
            val ephemerideRepository: EphemerideRepository = Dwilen3Api.lateInitKodein.direct.instance()
            // TimeUnit.HOURS.toMillis(2) gives 7,200,000 ms; ignoreElement passes on only success
            // or error.
            firmwareRepository.checkIfUpdateIsAvailable(checkUpdateRefresh = TimeUnit.HOURS.toMillis(2))
                .ignoreElement()
                .andThen(ephemerideRepository.startEphemerideDownloadIfNeeded()).doOnComplete {
                    Logger.d("platform download job finished")
                }.toSingle {
                    Result.success()
                }.onErrorReturn { throwable ->
                    Logger.d("createWork error cause $throwable")
                    Result.failure()
                }
        }
    }

    /**
     * Only adds a log line after the stop handling that RxWorker does in super.
     */
    override fun onStopped() {
        super.onStopped()
        Logger.d("\uD83D\uDD34 DwilenPlatformDownloadWorker -> onStopped")
    }
}
