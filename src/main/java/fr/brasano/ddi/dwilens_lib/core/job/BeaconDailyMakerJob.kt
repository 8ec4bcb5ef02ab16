/*
 * Produces at most one daily beacon per local calendar day. shouldExecute finds the most recent
 * stored DAILY beacon and allows a run only when its day differs from today. startJob then
 * generates the beacon, writes its JSON to a day-named file in the external cache directory,
 * records it as TO_UPLOAD and notifies the listener. When auto-logging is enabled, a log zip is
 * also built after the record is stored.
 */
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
import java.util.NoSuchElementException

import org.kodein.di.direct
import org.kodein.di.instance

internal class BeaconDailyMakerJob(val context: Context) : Job {

    companion object {
        const val jobId = "BeaconDailyMakerJob"

        /** BeaconDailyMakerJobLastExecution Date */
        const val lastExecutionDateKey = "BeaconDailyMakerJobLastExecution"

        private const val PREFIX = "beacon_"
        private const val SUFFIX = ".jsn"
        /**
         * File names are beacon_ plus the day in yyyy-MM-dd plus .jsn, so a second run on the same
         * day targets the same file and FileWriter replaces its contents.
         */
        private const val DATE_PATTERN = "yyyy-MM-dd"
    }


    var listener: JobListener? = null
    /**
     * Formats with the device's default locale and time zone, so the day compared in shouldExecute
     * and used in file names is the local calendar day.
     */
    private val mDateFormat = SimpleDateFormat(DATE_PATTERN, Locale.getDefault())

    /**
     * Starts the job execution.
     *
     * @param listener The job listener to notify on success or failure.
     */
    override fun startJob(listener: JobListener) {
        Logger.d("🔵 Start BeaconDailyMakerJob Job")
        this.listener = listener
        val dwilenS = DwilenS.DwilenSDao().activated
        // The second component of the generation result is taken as the beacon; when it is null
        // the job goes to didFail without writing a file or a record.
        val result = BeaconDwilenS.generateBeacon(
            DwilenSManager.INSTANCE.provider?.loginSHA256 ?: "",
            context,
            dwilenS,
            BeaconGenerationReason.DAILY
        ).component2()

        if (result != null) {
            createFileAndStore(result)
            // didSuccess follows the file, record and zip steps, so an IOException from them
            // leaves startJob before either listener call.
            listener.didSuccess(this)
        } else {
            listener.didFail(this, Throwable("❌ Impossible de créer l'object beacon Daily"))
        }
    }


    /**
     * Stops the job execution.
     */
    override fun stopJob() {
    }


    /**
     * Checks if the job should be executed.
     *
     * @return `true` if the job should be executed, `false` otherwise.
     */
    override fun shouldExecute(): Boolean {
        // The full calendar date (year, month and day) of the last beacon is compared.
        val currentDate = mDateFormat.format(Date())

        // Days are compared as formatted strings: a last DAILY beacon at 23:50 and a check at
        // 00:10 the next day give different strings, so the job runs after 20 minutes, while a
        // beacon at 00:10 blocks runs until the next midnight.
        return try {
            // last with a predicate throws NoSuchElementException when no DAILY beacon is stored,
            // and the catch turns that into true so the first run proceeds.
            val lastBeacon = Beacon.BeaconDao().allBeacons.last { it.generationReason == BeaconGenerationReason.DAILY }
            val lastExecutionDate = mDateFormat.format(lastBeacon.generationDate)
            val shouldExecute = currentDate != lastExecutionDate

            if (!shouldExecute) {
                val logDateFormat = SimpleDateFormat("dd-MM-yyyy HH:mm")
                val nextExecDateFormat = SimpleDateFormat("dd-MM-yyyy")
                // The logged next date is one day after the last beacon, printed without its time.
                val nextExecution = java.util.Date(lastBeacon.generationDate.time + (24 * 60 * 60 * 1000))
                Logger.d("⛔ BeaconDailyMakerJob execution skipped, last execution: ${logDateFormat.format(lastBeacon.generationDate)}, next execution ${nextExecDateFormat.format(nextExecution)}")
            }
            shouldExecute
        } catch (e: NoSuchElementException) {
            true
        }
    }

    private fun createFileAndStore(poBeacon: BeaconCommon) {

        val file =
            File(context.externalCacheDir, "$PREFIX${mDateFormat.format(Date(System.currentTimeMillis()))}$SUFFIX")
        val writer = FileWriter(file)
        val bufferedWriter = BufferedWriter(writer)
        bufferedWriter.use { it.write(poBeacon.toJson()) }
        Logger.d(poBeacon.toJson())

        // The current time stored here as generationDate is what shouldExecute reads on later
        // checks.
        val beacon = Beacon(
            file.absolutePath,
            java.sql.Date(System.currentTimeMillis()),
            Beacon.State.TO_UPLOAD,
            BeaconGenerationReason.DAILY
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
        // Either the user or the server auto-log flag is enough to build the log zip.
        if (DwilenSManager.INSTANCE.lateInitKodein.direct.instance<PreferencesDataSource>().isUserAutoLogEnabled ||
            DwilenSManager.INSTANCE.lateInitKodein.direct.instance<PreferencesDataSource>().isServerAutoLogEnabled
        ) {
            DwilenSManager.INSTANCE.generateLogZip(context, true)
        }
    }
}
