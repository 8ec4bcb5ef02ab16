package fr.brasano.ddi.dwilens_lib.core.job

import android.content.Context

import fr.brasano.ddi.dwilens_lib.core.DwilenSManager
import fr.brasano.ddi.dwilens_lib.core.beacon.BeaconDwilenS
import fr.brasano.ddi.dwilens_lib.core.dataSource.PreferencesDataSource
import fr.brasano.ddi.dwilens_lib.core.log.Logger
import fr.brasano.ddi.dwilens_lib.core.model.Beacon
import fr.brasano.ddi.dwilens_lib.core.model.DwilenS
import fr.velnerel.commondwilenlib.lib.beacon.BeaconCommon
import fr.velnerel.commondwilenlib.lib.model.BeaconGenerationReason

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Writes a beacon and records it for upload on every run, because shouldExecute never blocks it.
 */
internal class BeaconMakerJob(val context: Context) : Job {

    companion object {
        const val jobId = "BeaconMakerJob"

        /** BeaconMakerJobLastExecution Date */
        const val lastExecutionDateKey = "BeaconMakerJobLastExecution"

        private const val PREFIX = "beacon_"
        private const val SUFFIX = ".jsn"
        private const val DATE_PATTERN = "yyyy-MM-dd_HH-mm-ss-SSS"
    }

    /**
     * Used for generation and the stored record. DAILY is used when it is null.
     */
    var generationReason: BeaconGenerationReason? = null

    var listener: JobListener? = null
    private val mDateFormat = SimpleDateFormat(DATE_PATTERN, Locale.getDefault())

    /**
     * Starts the job execution.
     *
     * @param listener The job listener to notify on success or failure.
     */
    override fun startJob(listener: JobListener) {
        Logger.d("🔵 Start BeaconMakerJob Job $generationReason")
        this.listener = listener
        val dwilenS = DwilenS.DwilenSDao().activated
        // A null second component means generation failed. Nothing is written and the listener
        // gets didFail.
        val result = BeaconDwilenS.generateBeacon(
            DwilenSManager.INSTANCE.provider?.loginSHA256 ?: "",
            context,
            dwilenS,
            generationReason ?: BeaconGenerationReason.DAILY
        ).component2()

        if (result != null) {
            createFileAndStore(result)
            listener.didSuccess(this)
        } else {
            listener.didFail(this, Throwable("❌ Impossible de créer l'object beacon Daily"))
        }
    }


    /**
     * Stops the job execution.
     */
    override fun stopJob() {
        // Nothing to do here
    }


    /**
     * Checks if the job should be executed.
     *
     * @return `true` if the job should be executed, `false` otherwise.
     */
    override fun shouldExecute(): Boolean {
        return true
    }

    /**
     * The file name carries the run's time down to the millisecond, so each run writes its own
     * file and adds its own record.
     */
    private fun createFileAndStore(poBeacon: BeaconCommon) {

        val file =
            File(context.externalCacheDir, "$PREFIX${mDateFormat.format(Date(System.currentTimeMillis()))}$SUFFIX")
        val writer = FileWriter(file)
        val bufferedWriter = BufferedWriter(writer)
        bufferedWriter.use { it.write(poBeacon.toJson()) }
        Logger.d(poBeacon.toJson())

        // When the reason is DAILY, BeaconDailyMakerJob.shouldExecute also counts beacons from this
        // job.
        val beacon = Beacon(
            file.absolutePath,
            java.sql.Date(System.currentTimeMillis()),
            Beacon.State.TO_UPLOAD,
            generationReason ?: BeaconGenerationReason.DAILY
        )
        Beacon.BeaconDao().addBeacon(beacon)
        generateZip()
        if (file.exists()) {
            Logger.d("✅ Beacon file successfully created")
        } else {
            Logger.e("❌ Failed to create beacon file")
        }
    }

    @Throws(IOException::class)
    private fun generateZip() {
        // The log zip is built only when user or server auto-log is enabled.
        if (DwilenSManager.INSTANCE.lateInitKodein.direct.instance<PreferencesDataSource>().isUserAutoLogEnabled ||
            DwilenSManager.INSTANCE.lateInitKodein.direct.instance<PreferencesDataSource>().isServerAutoLogEnabled
        ) {
            DwilenSManager.INSTANCE.generateLogZip(context, true)
        }
    }
}
