/*
 * Runs a once-a-day job that closes any unfinished trip through TripWriteData and records when it
 * ran in preferences. shouldExecute reads that stored time and allows a run when none is stored or
 * more than a day has passed. startJob does the close, saves the current time and reports success
 * to the listener it keeps, which stopJob then uses to report cancellation.
 */
package fr.brasano.ddi.dwilens_lib.core.job

import fr.brasano.ddi.dwilens_lib.core.DwilenSManager
import fr.brasano.ddi.dwilens_lib.core.dataSource.PreferencesDataSource
import fr.brasano.ddi.dwilens_lib.core.log.Logger
import fr.brasano.ddi.dwilens_lib.core.trip.TripWriteData

import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

import org.kodein.di.direct
import org.kodein.di.instance

class UnfinishedTripRecoveryJob : Job {

    companion object {
        const val jobId = "UnfinishedTripRecoveryJob"
    }

    var listener: JobListener? = null

    private val preferencesDataSource: PreferencesDataSource = DwilenSManager.INSTANCE.lateInitKodein.direct.instance()

    override fun shouldExecute(): Boolean {
        val lastExecution = preferencesDataSource.getLong(PreferencesDataSource.Key.PREF_LAST_UNFINISHED_TRIP_RECOVERY_JOB_EXECUTION_DATE, 0)
        // always execute if never executed
        if (lastExecution == 0L) return true
        // The gap must be strictly more than 24 hours. For example, a run at 10:00 followed by a
        // check at 09:00 the next day gives 23 hours, so the job is skipped.
        val shouldExecute = (Date().time - lastExecution) > TimeUnit.DAYS.toMillis(1)
        if (!shouldExecute) {
            val sdf = SimpleDateFormat("dd-MM-yyyy HH:mm")
            val nextExecution = Date(lastExecution + TimeUnit.DAYS.toMillis(1))
            Logger.d("⛔ UnfinishedTripRecoveryJob execution skipped, last execution: ${sdf.format(Date(lastExecution))}, next execution ${sdf.format(nextExecution)}")
        }
        return shouldExecute
    }

    override fun startJob(listener: JobListener) {
        this.listener = listener
        Logger.d("Démarrage de la récupération des trajets non terminés.")
        TripWriteData.closeUnfinishedTrip()
        // The time is saved only after closeUnfinishedTrip returns, so if that call throws, the
        // old date stays and the job remains due.
        preferencesDataSource.put(Date().time, PreferencesDataSource.Key.PREF_LAST_UNFINISHED_TRIP_RECOVERY_JOB_EXECUTION_DATE)
        listener.didSuccess(this)
    }

    override fun stopJob() {
        listener?.didFail(this, Throwable("❌ UnfinishedTripRecoveryJob annulé"))
    }


}
