/*
 * Uploads stored beacons, then zips, then trips, as one RxJava Completable chain that WorkManager
 * runs through RxWorker. Each step ends in onErrorComplete, so a failed upload does not stop the
 * ones after it. The chain is then turned into Result.success.
 */
package fr.velnerel.dwilen4.core.job

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.repository.BeaconRepository
import fr.velnerel.dwilen4.core.repository.TripRepository
import fr.velnerel.dwilen4.core.repository.ZipRepository
import io.reactivex.Completable
import io.reactivex.Single
import org.kodein.di.direct
import org.kodein.di.instance

class DwilenFileUploadWorker(val context: Context, params: WorkerParameters) : RxWorker(context, params) {

    companion object {
        const val TAG = "Dwilen4FileUploadWorker"
    }

    override fun createWork(): Single<Result> {
        Logger.i("DwilenFileUploadWorker => 🔵 Démaragge")
        // The arguments of andThen are evaluated while the chain is built. uploadZip() and
        // uploadTrips() therefore run right away, including the trip forceRefresh, before the
        // beacon upload is subscribed. Only the subscriptions to the returned Completables follow
        // the beacon, zip, trip order.
        return uploadBeacons()
            .andThen(uploadZip())
            .andThen(uploadTrips())
            .toSingleDefault(Result.success())
            .onErrorReturn { Result.failure() }
    }

    private fun uploadBeacons(): Completable {
        val beaconRepository: BeaconRepository = Dwilen4Api.lateInitKodein.direct.instance()

        return beaconRepository.uploadBeacons().onErrorComplete()
    }

    private fun uploadZip(): Completable {
        val zipRepository: ZipRepository = Dwilen4Api.lateInitKodein.direct.instance()

        return zipRepository.uploadZips().onErrorComplete()
    }

    private fun uploadTrips(): Completable {
        // Force a refresh before uploading
        Dwilen4Api.lateInitKodein.direct.instance<TripRepository>().forceRefresh()

        return Dwilen4Api.lateInitKodein.direct.instance<TripRepository>().uploadTrips().onErrorComplete()
    }
}
