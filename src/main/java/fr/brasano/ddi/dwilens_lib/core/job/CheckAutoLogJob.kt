/*
 * Runs an update check through ApiHelper at most once every 24 hours. startJob first stamps the
 * current time into the dwilens shared preferences, then subscribes to checkUpdate and reports
 * success or failure to the listener. shouldExecute reads that stamp to decide whether enough time
 * has passed. stopJob disposes the pending request and reports a cancellation failure.
 */
package fr.brasano.ddi.dwilens_lib.core.job

import android.content.Context

import fr.brasano.ddi.dwilens_lib.core.DwilenSManager
import fr.brasano.ddi.dwilens_lib.core.api.ApiHelper
import fr.brasano.ddi.dwilens_lib.core.log.Logger

import io.reactivex.disposables.CompositeDisposable

import java.text.SimpleDateFormat
import java.util.Date

import org.kodein.di.direct
import org.kodein.di.instance

internal class CheckAutoLogJob(val context: Context) : Job {

    companion object {
        const val jobId = "CheckAutoLogJob"

        /** CheckAutoLogJobLastExecution Date */
        const val lastExecutionDateKey = "CheckAutoLogJobLastExecution"
    }

    var listener: JobListener? = null
    /**
     * Holds the checkUpdate subscription so stopJob can cancel it.
     */
    private val disposeBag = CompositeDisposable()

    /**
     * Starts the job execution.
     *
     * @param listener The job listener to notify on success or failure.
     */
    override fun startJob(listener: JobListener) {
        Logger.d("🔵 Start CheckAutoLogJob")
        this.listener = listener

        // Save last execution date
        context.getSharedPreferences("dwilens", Context.MODE_PRIVATE).edit()
            .putLong(lastExecutionDateKey, Date().time).commit()

        // The stamp is already committed here, so a run whose helper is missing, or whose request
        // fails or is cancelled, still delays the next run by 24 hours.
        val apiHelper: ApiHelper? = DwilenSManager.INSTANCE.lateInitKodein.direct.instance()
        if (apiHelper == null) {
            Logger.d("❌ CheckAutoLogJob error, apiHelper is null")
            listener.didFail(this, Throwable("ApiHelper is null, cannot make http request"))
        } else {
            val helper: ApiHelper = DwilenSManager.INSTANCE.lateInitKodein.direct.instance()
            disposeBag.add(
                helper.checkUpdate().subscribe({
                    // Add log
                    Logger.d("✅ CheckAutoLogJob didSuccess")
                    // Only successful completion of checkUpdate reaches here; errors go to the
                    // second lambda, which wraps the error's message in a new Throwable.
                    listener.didSuccess(this)
                }, {
                    listener.didFail(
                        this,
                        Throwable("❌ CheckAutoLogJob fail with error ${it.localizedMessage}")
                    )
                })
            )
        }
    }

    /**
     * Stops the job execution.
     */
    override fun stopJob() {
        // Disposing keeps a pending request from calling back; the cancellation failure is sent
        // whenever a listener is set, whether or not a request was pending.
        disposeBag.dispose()
        listener?.didFail(this, Throwable("❌ CheckAutoLogJob annulé"))
    }

    /**
     * Checks if the job should be executed.
     *
     * @return `true` if the job should be executed, `false` otherwise.
     */
    override fun shouldExecute(): Boolean {
        // A missing key reads as 0, which shouldExecute treats as never run.
        val lastExecutionDate =
            context.getSharedPreferences("dwilens", Context.MODE_PRIVATE).getLong(
                lastExecutionDateKey,
                0
            )
        // For a stamp at 10:00, a check at 09:59 the next day gives 23 h 59 min, not above
        // 86,400,000 ms, so it is skipped; just after 10:00 it runs.
        val shouldExecute =
            lastExecutionDate == 0L || (Date().time - lastExecutionDate > 24 * 60 * 60 * 1000)

        if (!shouldExecute) {
            val dateFormat = SimpleDateFormat("dd-MM-yyyy HH:mm")
            // The logged next execution is the stamp plus exactly 24 hours, matching the test
            // above.
            val nextExecution = java.util.Date(lastExecutionDate + (24 * 60 * 60 * 1000))
            Logger.d("⛔ CheckAutoLogJob execution skipped, last execution: ${dateFormat.format(Date(lastExecutionDate))}, next execution: ${dateFormat.format(nextExecution)}")
        }

        return shouldExecute
    }
}
