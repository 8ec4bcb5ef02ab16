/*
 * When a paired device is known, checks for a firmware update and then runs the Ephemeride
 * download if needed, as a single RxJava chain for WorkManager. Any error from either step is
 * logged and mapped to Result.failure. With no paired device, the Single itself errors instead.
 */
package fr.velnerel.dwilen4.core.job

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.repository.EphemerideRepository
import fr.velnerel.dwilen4.core.repository.FirmwareRepository
import io.reactivex.Single
import org.kodein.di.direct
import org.kodein.di.instance
import java.util.concurrent.TimeUnit

class DwilenPlatformDownloadWorker(context: Context, params: WorkerParameters) : RxWorker(context, params) {

    companion object {
        const val TAG = "DW3DwilenPlatformDownload"
    }

    override fun onStopped() {
        super.onStopped()
        Logger.d("🔴 DwilenPlatformDownloadWorker -> onStopped")
    }

    override fun createWork(): Single<Result> {
        Logger.d("🟢 DwilenPlatformDownloadWorker -> createWork")
        // DwilenDevice.paired is read once, when the work is created. The null branch returns an
        // errored Single rather than Result.failure(), so no failure Result is produced there.
        return if (DwilenDevice.paired != null) {
            Dwilen4Api
                .lateInitKodein
                .direct
                .instance<FirmwareRepository>()
                .checkIfUpdateIsAvailable(TimeUnit.HOURS.toMillis(2))
                .ignoreElement()
                .andThen(Dwilen4Api.lateInitKodein.direct.instance<EphemerideRepository>().startEphemerideDownloadIfNeeded())
                .doOnComplete {
                    Logger.d("platform download job finished")
                }
                .toSingle { Result.success() }
                .onErrorReturn { throwable ->
                    Logger.d("createWork error cause $throwable")
                    Result.failure()
                }
        } else {
            Single.error(KotlinNullPointerException())
        }
    }
}
