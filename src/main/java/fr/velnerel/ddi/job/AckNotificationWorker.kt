/*
 * Acknowledges notifications in a WorkManager job. Callers build the input with createData, and
 * doWork first deletes those ids from the local Realm store, then reports them to the server
 * through DDIApiLogged, blocking until it answers.
 */
package fr.velnerel.ddi.job

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import fr.velnerel.ddi.model.NotificationDaeron
import fr.velnerel.ddi.rest.DDIApiLogged
import io.realm.Realm
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance
import timber.log.Timber

class AckNotificationWorker(context: Context, params: WorkerParameters) : Worker(context, params), DIAware {

    override val di by closestDI(context)

    companion object {
        const val TAG = "AckNotificationWorker"

        private const val KEY_IDS = "KEY_IDS"

        // Packs the ids under KEY_IDS; pass the result as the work request's input data so that
        // doWork can read it.
        fun createData(ids: Array<String>) = Data.Builder()
            .putStringArray(KEY_IDS, ids)
            .build()
    }

    override fun doWork(): Result {
        // With no ids in the input, nothing is deleted or sent and the work succeeds.
        val ids = inputData.getStringArray(KEY_IDS)
        ids?.let {
            Timber.d("going to ack ${it.joinToString(",")}")

            Realm.getDefaultInstance().use {
                // The local deletion is committed first and is not undone if the server call below
                // fails.
                it.executeTransaction { realm ->
                    val notifications = realm.where(NotificationDaeron::class.java).`in`(NotificationDaeron::id.name, ids).findAll()
                    notifications.deleteAllFromRealm()
                }
            }

            val ddiApiLogged: DDIApiLogged by instance()
            // A non-null result from blockingGet is treated as the error; it is logged and the
            // work ends as failed rather than retried.
            ddiApiLogged.ackNotifications(ids).blockingGet()?.let { error ->
                Timber.e(error)
                return Result.failure()
            }
        }
        return Result.success()
    }
}
