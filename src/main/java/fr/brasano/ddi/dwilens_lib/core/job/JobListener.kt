/*
 * Callbacks a job uses to report a run's success or failure.
 */
package fr.brasano.ddi.dwilens_lib.core.job

interface JobListener {
    fun didSuccess(job: Job)

    fun didFail(job: Job, error: Throwable)
}
