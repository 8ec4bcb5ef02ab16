/*
 * Timer task that detects gaps between its own runs. Each run compares the current time with the
 * last check time stored in preferences. If the gap is larger than the expected period, it logs
 * the wake-up, records the wake-up time and has WorkerStatus reschedule any missing workers. It
 * then stores the new check time for the next run.
 */
package fr.velnerel.dwilen3bis.core.utils

import android.content.Context
import com.github.florent37.application.provider.application
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.core.status.WorkerStatus
import java.util.Date
import java.util.TimerTask

class AppAliveHandler
(val context: Context, val checkIteration: Long) : TimerTask() {

    private val getSharedPref = PreferencesUtils(application!!.applicationContext)

    override fun run() {
        val currentTimestamp: Long = System.currentTimeMillis()
        val difference = currentTimestamp - getSharedPref.lastAppIsAliveCheck

        // The 10 ms margin absorbs timer jitter. For example, with checkIteration 60000 and a
        // 90000 ms gap, 90000 > 60010, so the app is treated as having been asleep.
        if (difference > checkIteration + 10) {
            Logger.d("🟢 AppAliveHandler: The app is now alive! Was destroyed since ${Date(getSharedPref.lastAppIsAliveCheck)}, i.e. ${DateUtils.getTimeDiffValue(difference)} ago")

            getSharedPref.last_app_sleeping_event_datetime = System.currentTimeMillis()

            WorkerStatus.checkMissingWorkersAndScheduleIfNeeded(
            )
        }

        //Save the new timestamp for the next loop
        getSharedPref.lastAppIsAliveCheck = currentTimestamp
    }
}
