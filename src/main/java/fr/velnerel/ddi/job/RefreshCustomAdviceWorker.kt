/*
 * Refreshes custom advice in the background once a day. scheduleJob registers a unique periodic
 * WorkManager job, only in the ddi flavor, that runs when a network is connected. doWork does
 * nothing in mock mode; otherwise it refreshes advice for the stored car and panel ids through
 * ApiHelper, blocking until the refresh is done. It then finds ScoreAdvice rows that are neither
 * read nor notified, posts one notification if any exist, and flags those rows as notified so that
 * later runs skip them.
 */
package fr.velnerel.ddi.job

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import fr.velnerel.ddi.model.realm.ScoreAdvice
import fr.velnerel.ddi.rest.ApiHelper
import fr.velnerel.ddi.utils.FlavorHelper
import fr.velnerel.ddi.utils.IPreferencesUtils
import fr.velnerel.ddi.utils.NotificationUtils
import io.realm.Realm
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Worker that refreshes custom advice and notifies the ones not yet read nor notified
 */
class RefreshCustomAdviceWorker(context: Context, params: WorkerParameters) : Worker(context, params), DIAware {

    companion object {
        const val TAG = "JobRefreshCustomAdvice"

        /**
         * With KEEP, a job already enqueued under TAG is left as it is, so calling this again does
         * not reset its schedule.
         */
        fun scheduleJob() {
            if (FlavorHelper.isDdi()) {
                // The period is 1 day with a 1-hour flex, so each run falls within the last hour
                // of its period.
                WorkManager.getInstance().enqueueUniquePeriodicWork(
                    TAG, ExistingPeriodicWorkPolicy.KEEP, PeriodicWorkRequest.Builder(
                        RefreshCustomAdviceWorker::class.java,
                        1,
                        TimeUnit.DAYS,
                        1,
                        TimeUnit.HOURS
                    ).setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    )
                        .build()
                )
            }
        }
    }

    override val di by closestDI(context)

    override fun doWork(): Result {
        Timber.d("doWork")

        val prefUtils: IPreferencesUtils by instance()
        val apiHelper: ApiHelper by instance()
        val mock: Boolean by instance(tag = "mock")

        // In mock mode the work reports success without touching the network or Realm.
        if (mock) {
            return Result.success()
        }

        // If either carId or panelId is unset, nothing is refreshed and the work still succeeds.
        prefUtils.carId?.let { carId ->
            prefUtils.panelId?.let { panelId ->
                apiHelper.refresh(carId, panelId).blockingGet()?.let {
                    // A non-null result from blockingGet is the refresh error; it is logged and
                    // the run fails.
                    Timber.e(it)
                    return Result.failure()
                } ?: run {
                    Timber.d("RefreshCustomAdviceWorker refresh done")

                    Realm.getDefaultInstance().use { realm ->
                        val notReadFeeds = realm.where(ScoreAdvice::class.java)
                            .equalTo("read", false)
                            .equalTo("notified", false)
                            .findAll()

                        // One notification covers all unread advice, whether one row matches or
                        // fifty.
                        if (notReadFeeds.size > 0) {
                            notifyNewAdvice(applicationContext)
                            // The rows are flagged only after the notification is posted, all in
                            // one transaction; the managed results are updated in place.
                            realm.executeTransaction {
                                notReadFeeds.forEach { feed ->
                                    feed.notified = true
                                }
                            }
                        }
                    }
                }
            }
        }
        return Result.success()
    }

    private fun notifyNewAdvice(context: Context) {
        NotificationUtils.notifyNewAdvices(context)
    }
}
