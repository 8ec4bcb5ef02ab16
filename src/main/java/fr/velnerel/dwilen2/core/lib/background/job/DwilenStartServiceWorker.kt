/*
 * Starts the app's service in the background through Dwilen2Api and always returns success, so
 * WorkManager never retries this work after a normal return.
 */
package fr.velnerel.dwilen2.core.lib.background.job

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import fr.velnerel.dwilen2.core.api.Dwilen2Api
import fr.velnerel.dwilen2.core.lib.util.Logger

class DwilenStartServiceWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    companion object {
        const val TAG = "DwilenStartServiceJob"
    }

    override fun doWork(): Result {
        Logger.d(TAG, "doWork")
        Dwilen2Api.Service.startServiceAppInBackground(applicationContext)
        return Result.success()
    }
}
