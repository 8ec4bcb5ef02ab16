/*
 * Worker that starts the app's background service through Dwilen3BisApi.Service. It reports
 * success once that call returns, so a completed run is never retried by WorkManager.
 */
package fr.velnerel.dwilen3bis.core.job

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.core.log.Logger

class DwilenStartServiceWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    companion object {
        const val TAG = "DW3DwilenStartServiceJob"
    }

    override fun doWork(): Result {
        Logger.d("doWork")
        Dwilen3BisApi.Service.startServiceAppInBackground(applicationContext)
        return Result.success()
    }
}
