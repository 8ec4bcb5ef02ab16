/*
 * Asks Dwilen4Api.Service to start the app service in the background with the application context,
 * then reports success.
 */
package fr.velnerel.dwilen4.core.job

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.log.Logger

class DwilenStartServiceWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    companion object {
        const val TAG = "DW3DwilenStartServiceJob"
    }

    override fun doWork(): Result {
        Logger.d("doWork")
        Dwilen4Api.Service.startServiceAppInBackground(applicationContext)
        // Success is returned unconditionally. An exception thrown by the start call is not caught
        // in doWork.
        return Result.success()
    }
}
