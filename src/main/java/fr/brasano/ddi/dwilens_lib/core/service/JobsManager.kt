/*
 * Runs the library's background jobs one at a time from a shared queue. Jobs reach the queue in
 * two ways: a polling thread started by start() adds each of the four file-level job instances
 * whose shouldExecute() is true, and a broadcast receiver turns an intent carrying a job id into a
 * new job. A second thread tries every 30 seconds to launch the head of the queue on its own
 * thread, guarded by a one-permit semaphore. A job leaves the queue, and the permit returns, only
 * when it reports through didSuccess or didFail. Broadcasts are queued only after
 * registerJobManagerReceivers has been called.
 */
package fr.brasano.ddi.dwilens_lib.core.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import fr.brasano.ddi.dwilens_lib.core.job.BeaconMakerJob
import fr.brasano.ddi.dwilens_lib.core.job.CheckAutoLogJob
import fr.brasano.ddi.dwilens_lib.core.job.FilesUploadJob
import fr.brasano.ddi.dwilens_lib.core.job.Job
import fr.brasano.ddi.dwilens_lib.core.job.JobListener
import fr.brasano.ddi.dwilens_lib.core.job.UnfinishedTripRecoveryJob
import fr.brasano.ddi.dwilens_lib.core.job.BeaconDailyMakerJob
import fr.brasano.ddi.dwilens_lib.core.log.Logger
import fr.velnerel.commondwilenlib.lib.model.BeaconGenerationReason
import java.util.Collections
import java.util.NoSuchElementException
import java.util.concurrent.Semaphore

class JobsManager(val context: Context) : JobListener {

    companion object {
        const val JOBS_MANAGER_QUEUE_JOB_INTENT_ACTION = "JOBS_MANAGER_QUEUE_JOB_INTENT_ACTION"
        const val JOB_ID_KEY = "JOB_ID_KEY"
        const val GENERATION_REASON_KEY = "GENERATION_REASON_KEY"

        /**
         * Builds a new Intent with the queue action on each access. Callers add JOB_ID_KEY and,
         * for a BeaconMakerJob, GENERATION_REASON_KEY holding the enum ordinal before broadcasting
         * it.
         */
        val jobManagerIntent: Intent
            get() = Intent(JOBS_MANAGER_QUEUE_JOB_INTENT_ACTION)
    }

    /**
     * Both loops started by start() check this flag before each pass, so setting it to false ends
     * them after their current sleep.
     */
    var isRunning: Boolean = false

    /**
     * Synchronized because the polling thread, the receiver and the job callbacks all change it.
     * It can hold the same job instance more than once.
     */
    private val jobsQueue: MutableList<Job> = Collections.synchronizedList(ArrayList())
    private val jobManagerBroadcastReceiver = JobsManagerBroadcastReceiver()
    /**
     * Holds one fair permit, taken when a job is launched and returned by its didSuccess or
     * didFail call, so at most one job runs at a time.
     */
    private val semaphore = Semaphore(1, true)

    /**
     * Fills the file-level job instances that startJobs polls. Each new JobsManager replaces them.
     */
    init {
        beaconMakerJob = BeaconDailyMakerJob(context)
        checkAutoLogJob = CheckAutoLogJob(context)

        filesUploadJob = FilesUploadJob(context)
        unfinishedTripRecoveryJob = UnfinishedTripRecoveryJob()
    }

    fun registerJobManagerReceivers() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(JOBS_MANAGER_QUEUE_JOB_INTENT_ACTION)

        context.registerReceiver(jobManagerBroadcastReceiver, intentFilter)
    }

    fun unregisterReceiver() {
        try {
            context.unregisterReceiver(jobManagerBroadcastReceiver)
        } catch (e: Exception) {
            Logger.d("Error when unregister JobsManagerBroadcastReceiver ")
        }
    }

    /**
     * Starts two threads: one feeds the queue every 120 s and the other launches the next job
     * every 30 s.
     */
    fun start() {
        isRunning = true
        Thread { startJobs() }.start()
        Thread {
            while (isRunning) {
                startNextJob()
                Thread.sleep(30000)
            }
        }.start()
    }

    /**
     * Enqueue a job created from the specified id
     *
     * @param id Id of the job to enqueue
     * @param reason generation reason, required to enqueue a BeaconMakerJob
     */
    private fun enqueueJobForId(id: String, reason: BeaconGenerationReason? = null) {
        // Unknown ids are ignored. BeaconMakerJob needs a reason: without one nothing is queued,
        // and with one a FilesUploadJob is queued right after it, so the upload runs once the
        // beacon job has reported back.
        when(id) {
            "CheckAutoLogJob" -> {
                enqueueJob(CheckAutoLogJob(context))
            }
            "FilesUploadJob" -> {
                enqueueJob(FilesUploadJob(context))
            }
            "UnfinishedTripRecoveryJob" -> {
                enqueueJob(UnfinishedTripRecoveryJob())
            }
            "BeaconMakerJob" -> {
                if (reason != null) {
                    val job = BeaconMakerJob(context)
                    job.generationReason = reason

                    enqueueJob(job)
                    enqueueJob(FilesUploadJob(context))
                }
            }
        }
    }

    /**
     * Start all jobs of dwilen lib
     */
    private fun startJobs() {
        while (isRunning) {
            if (beaconMakerJob.shouldExecute())
                enqueueJob(beaconMakerJob)

            if (checkAutoLogJob.shouldExecute())
                enqueueJob(checkAutoLogJob)

            if (filesUploadJob.shouldExecute())
                enqueueJob(filesUploadJob)

            if (unfinishedTripRecoveryJob.shouldExecute())
                enqueueJob(unfinishedTripRecoveryJob)

            // Waits 120000 ms, two minutes, between polls. An instance that still reports
            // shouldExecute before its earlier run has finished is queued again.
            Thread.sleep(1000 * 120)
        }
    }

    /**
     * Private function to add a job to the queue
     *
     * @param job Job to add to queue
     */
    private fun enqueueJob(job: Job) {
        jobsQueue.add(job)
    }

    /**
     * Execution of next job in queue
     */
    private fun startNextJob() {
        try {
            if (semaphore.tryAcquire()) {
                // Reads the head without removing it, so it stays queued until a callback removes
                // it. On an empty queue, first() throws NoSuchElementException, and the catch
                // below returns the permit just taken.
                val job = jobsQueue.first()
                Thread { job.startJob(this) }.start()
            } else {
                Logger.d("ℹ Waiting current job finished")
            }
        } catch (e: NoSuchElementException) {
            Logger.d("ℹ Aucun Job a lancer")
            semaphore.release()
        }
    }

    /***
     * Job executed with success
     *
     * @param job Job qui s'est exécutée
     */
    override fun didSuccess(job: Job) {
        Logger.d("✅ Job success $job")
        // remove drops only the first equal entry, so one finished run removes one queued copy.
        jobsQueue.remove(job)
        semaphore.release()
    }

    /***
     * Job executed with failure
     *
     * @param job Job qui s'est mal exécutée
     * @param error Exception provoquée
     */
    override fun didFail(job: Job, error: Throwable) {
        Logger.d("❌ Job fail $job ${error.localizedMessage}")
        jobsQueue.remove(job)
        semaphore.release()
    }

    inner class JobsManagerBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Logger.d("JobsManager() onReceive")
            if (intent != null && intent.action == JOBS_MANAGER_QUEUE_JOB_INTENT_ACTION) {
                intent.extras?.let { bundle ->
                    val jobId = bundle.getString(JOB_ID_KEY)
                    // An absent key yields -1, and getOrNull(-1) is null, so a BeaconMakerJob
                    // request without a reason queues nothing. A value of 0 maps to the first
                    // BeaconGenerationReason.
                    val generationReason = bundle.getInt(GENERATION_REASON_KEY, -1)
                    jobId?.let {
                        enqueueJobForId(jobId, BeaconGenerationReason.values().getOrNull(generationReason))
                    }
                }
            }
        }
    }

}
