/*
 * Runs one background pass that, when a paired device is known, may zip logs and then stores a
 * beacon tagged with the DAILY reason. doWork looks up DwilenRepository in
 * Dwilen3Api.lateInitKodein and returns failure at once if its dwilen is null. Otherwise it calls
 * generateZip and then generateBeacon and reports success. Each helper gets its own repository
 * from the same container when it runs.
 */
package fr.velnerel.dwilen3.core.job

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import fr.velnerel.commondwilenlib.lib.model.BeaconGenerationReason
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.device.DwilenDevice
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.repository.BeaconRepository
import fr.velnerel.dwilen3.core.repository.DwilenRepository
import fr.velnerel.dwilen3.core.repository.ZipRepository
import org.kodein.di.direct
import org.kodein.di.instance

class DwilenBeaconMakerWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    companion object {
        const val TAG = "DW3DwilenBeaconMakerJob"
        const val BEACON = "beacon"
    }

    override fun doWork(): Result {
        Logger.d("DwilenBeaconMakerWorker => \uD83D\uDD35 Worker start")
        val dwilenRepository: DwilenRepository = Dwilen3Api.lateInitKodein.direct.instance()
        val dwilenDevice = dwilenRepository.dwilen

        if (dwilenDevice == null) {
            Logger.d("DwilenBeaconMakerWorker => \u274C Worker fail beacause no paired device found")
            return Result.failure()
        }

        // Neither step returns a status, so once a device is present the worker reports success
        // whatever the zip or beacon calls do.
        generateZip(dwilenDevice)
        generateBeacon()

        Logger.d("DwilenBeaconMakerWorker => \u2705 Worker Success")
        return Result.success()
    }

    private fun generateBeacon() {
        val beaconRepository: BeaconRepository = Dwilen3Api.lateInitKodein.direct.instance()
        beaconRepository.createStoredBeacon(BeaconGenerationReason.DAILY)
    }

    private fun generateZip(dwilenDevice: DwilenDevice) {
        // A null configData is handled like auto-log being off, so no zip is made.
        val configData = dwilenDevice.configData
        // Logs are zipped only when auto-log is enabled for the device
        if (configData != null && configData.autoLog) {
            val zipRepository: ZipRepository = Dwilen3Api.lateInitKodein.direct.instance()
            zipRepository.generateZip()
        }
    }
}
