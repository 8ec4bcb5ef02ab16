/*
 * A timer task that detects whether the app was suspended. It compares the time since its last
 * run, stored in preferences, with its scheduled period. Each run logs the result and publishes it
 * on a shared subject. When the app was asleep, the run also asks the worker manager to check its
 * workers' state.
 */
package fr.velnerel.dwilen3.core.utils

import com.github.florent37.application.provider.application
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.job.WorkerManager
import fr.velnerel.dwilen3.core.log.Logger
import io.reactivex.subjects.BehaviorSubject
import java.util.Date
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import org.kodein.di.direct
import org.kodein.di.instance

class AppAliveHandler(val checkIteration: Long) : TimerTask() {

    private val sharedPref = PreferencesUtils(application!!.applicationContext)

    companion object {
        val isAppSleepingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    }

    override fun run() {
        val currentRunTime = System.currentTimeMillis()
        var lastRunTime = sharedPref.lastAppIsAliveCheck
        // On the first run no timestamp is stored yet (0), so the gap becomes zero and the app
        // counts as awake.
        if (lastRunTime == 0L) {
            lastRunTime = currentRunTime
        }
        val runTimeDiff = DateUtils.getTimeDiffValue(currentRunTime - lastRunTime)
        // The app is considered asleep when the task ran more than 5 minutes later than scheduled
        val isAppIsSleeping = (currentRunTime - lastRunTime - checkIteration) > DateUtils.fromTimeToMilli(5L, TimeUnit.MINUTES)
        Logger.d(
            "App alive status : ${getIconStatus(isAppIsSleeping)}\n" +
                    "This TimerTask is scheduled every ${DateUtils.getTimeDiffValue(checkIteration)}\n" +
                    "current runtime is ${Date(currentRunTime)}\n" +
                    "last runtime was ${Date(lastRunTime)}\n" +
                    "run time diff is $runTimeDiff\n" +
                    "Is app was sleeping ? $isAppIsSleeping"
        )
        if (isAppIsSleeping) {
            isAppSleepingSubject.onNext(true)
            Dwilen3Api.lateInitKodein.direct.instance<WorkerManager>().checkWorkersState()
        } else if (!isAppIsSleeping) {
            isAppSleepingSubject.onNext(false)
        }
        // The time is stored after publishing, so the next run measures its gap from the end of
        // this one.
        sharedPref.lastAppIsAliveCheck = System.currentTimeMillis()
    }

    private fun getIconStatus(sleepingStatus: Boolean): String {
        return if (!sleepingStatus) "🟢" else "🔴"
    }
}
