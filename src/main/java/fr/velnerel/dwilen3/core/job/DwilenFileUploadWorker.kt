/*
 * Uploads pending beacons, zip archives and trips, in that order, as one RxWorker job. Each helper
 * gets its repository from the Kodein container and wraps the upload in onErrorComplete, so a
 * failed step is dropped and the chain moves on. createWork then turns completion into
 * Result.success().
 */
package fr.velnerel.dwilen3.core.job

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.repository.BeaconRepository
import fr.velnerel.dwilen3.core.repository.TripRepository
import fr.velnerel.dwilen3.core.repository.ZipRepository
import io.reactivex.Completable
import io.reactivex.Single
import org.kodein.di.direct
import org.kodein.di.instance

class DwilenFileUploadWorker(val context: Context, workerParameters: WorkerParameters) : RxWorker(context, workerParameters) {
    companion object {
        const val TAG = "Dwilen3FileUploadWorker"
    }

    override fun createWork(): Single<Result> {
        Logger.i("DwilenFileUploadWorker => \uD83D\uDD35 Démarrage")

        // Calling the three helpers here builds every Completable up front; andThen only
        // subscribes to them one after another.
        return uploadBeacons()
                .andThen(uploadZip())
                .andThen(uploadTrips())
                .toSingleDefault(Result.success()).onErrorReturn {
                    Result.failure()
                }
    }

    private fun uploadBeacons(): Completable {
        val beaconRepository: BeaconRepository = Dwilen3Api.lateInitKodein.direct.instance()
        return beaconRepository.uploadBeacons().onErrorComplete()
    }

    private fun uploadZip(): Completable {
        val zipRepository: ZipRepository = Dwilen3Api.lateInitKodein.direct.instance()
        return zipRepository.uploadZips().onErrorComplete()
    }

    /**
     * forceRefresh is a direct call, so it runs while createWork builds the chain, before the
     * beacon upload starts rather than after the zip upload.
     */
    private fun uploadTrips(): Completable {
        // Refresh trips before uploading them
       Dwilen3Api.Injection.instance<TripRepository>().forceRefresh()

        val tripRepository: TripRepository = Dwilen3Api.lateInitKodein.direct.instance()
        return tripRepository.uploadTrips().onErrorComplete()
    }
}
