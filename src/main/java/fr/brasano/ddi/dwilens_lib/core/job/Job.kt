/*
 * Contract a runner uses to check, start with a listener and stop a job.
 */
package fr.brasano.ddi.dwilens_lib.core.job

interface Job {
    fun startJob(listener: JobListener)

    fun stopJob()

    fun shouldExecute(): Boolean
}
