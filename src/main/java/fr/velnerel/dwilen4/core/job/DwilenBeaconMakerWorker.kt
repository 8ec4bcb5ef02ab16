/*
 * A WorkManager job that, when the Dwilen repository holds a device, may build a log zip and then
 * stores a beacon tagged DAILY. Each repository is looked up from Dwilen4Api.lateInitKodein at the
 * moment it is needed rather than injected through the constructor. With no device, nothing is
 * generated and the run reports failure.
 */
package fr.velnerel.dwilen4.core.job

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import fr.velnerel.commondwilenlib.lib.model.BeaconGenerationReason
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.repository.BeaconRepository
import fr.velnerel.dwilen4.core.repository.DwilenRepository
import fr.velnerel.dwilen4.core.repository.ZipRepository
import org.kodein.di.direct
import org.kodein.di.instance

class DwilenBeaconMakerWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    companion object {
        const val TAG = "DW4DwilenBeaconMakerJob"
        const val BEACON = "beacon"
    }

    override fun doWork(): Result {
        Logger.d("DwilenBeaconMakerWorker => 🔵 Worker start")
        val dwilenRepository: DwilenRepository = Dwilen4Api.lateInitKodein.direct.instance()
        val configDataZip = dwilenRepository.dwilen

        // The zip step always runs before the beacon is stored. Exceptions from either call are
        // not caught here, so they leave doWork instead of turning into a success or failure
        // Result.
        return if (configDataZip != null) {
            generateZip(configDataZip)
            generateBeacon()

            Logger.d("DwilenBeaconMakerWorker => ✅ Worker Success")

            Result.success()
        } else {
            Logger.d("DwilenBeaconMakerWorker => ❌ Worker fail beacause no paired device found")
            Result.failure()
        }
    }

    /**
     * The reason passed to createStoredBeacon is always BeaconGenerationReason.DAILY for this job.
     */
    private fun generateBeacon() {
        val beaconRepository: BeaconRepository = Dwilen4Api.lateInitKodein.direct.instance()

        beaconRepository.createStoredBeacon(BeaconGenerationReason.DAILY)
    }

    private fun generateZip(configDataZip: DwilenDevice) {
        // A null configData and a false autoLog both leave autoMode off, so the zip is built only
        // when autoLog is true.
        val autoMode = configDataZip.configData?.autoLog ?: false
        if (autoMode) {
            val zipRepository: ZipRepository = Dwilen4Api.lateInitKodein.direct.instance()
            zipRepository.generateZip()
        }
    }
}
