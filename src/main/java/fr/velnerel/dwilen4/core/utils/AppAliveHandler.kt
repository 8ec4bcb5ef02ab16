/*
 * Tracks whether the app was suspended between runs of a repeating timer task, without the user
 * having killed it. Each run reads the previous run time from preferences and compares the gap
 * with the scheduling period plus a five-minute tolerance. It logs a summary and publishes the
 * verdict on a shared subject. When it detects a sleep, it asks the WorkerManager to check the
 * workers' state. It then stores the current time for the next run.
 */
package fr.velnerel.dwilen4.core.utils

import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.datasources.PreferencesDataSource
import fr.velnerel.dwilen4.core.job.WorkerManager
import fr.velnerel.dwilen4.core.log.Logger

import io.reactivex.subjects.BehaviorSubject

import java.util.Date
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Permet de tracker si l'application à été temporairement "shutdown" (pas tué volontairement par l'utilisateur)
 */
class AppAliveHandler(private val checkIteration: Long) : TimerTask() {
    /**
     * Resolved from Kodein when the handler is built, so the container must already be initialised
     * at that point.
     */
    private val getSharedPref: PreferencesDataSource = Dwilen4Api.lateInitKodein.direct.instance()

    companion object {
        // Lives in the companion, so every instance publishes to the same subject; it starts at
        // false and replays the latest verdict to new subscribers.
        private val isAppSleepingSubject = BehaviorSubject.createDefault<Boolean>(false)
        fun isAppSleepingSubject(): BehaviorSubject<Boolean> = isAppSleepingSubject
    }

    override fun run() {
        val currentRunTime = System.currentTimeMillis()
        var lastRunTime =
            getSharedPref.getLong(PreferencesDataSource.Key.Last_App_Is_Alive_Check)
        // A stored value of 0 means no previous run, so the gap is 0 and the first run never
        // reports sleeping.
        if (lastRunTime == 0L) {
            lastRunTime = currentRunTime
        }
        // Example: with a 15-minute period, a 25-minute gap gives 25 - 15 = 10 minutes, which
        // exceeds the 5-minute tolerance, so the app counts as sleeping.
        val runTimeDiff = (currentRunTime - lastRunTime)
        // on attend l'iteration, et 5 min de plus au cas ou l'iteration soit longue
        val isAppSleeping =
            (runTimeDiff - checkIteration) > DateUtils.fromTimeToMilli(5, TimeUnit.MINUTES) /* Tolérance de 5 minutes */


        val msg = StringBuilder().apply {
            append("App alive status : ${getIconStatus(isAppSleeping)}")
            append('\n')
            append("This TimerTask is scheduled every ${DateUtils.getTimeDiffValue(checkIteration)}")
            append('\n')
            append("current runtime is ${Date(currentRunTime)}")
            append('\n')
            append("last runtime was ${Date(lastRunTime)}")
            append('\n')
            append("run time diff is ${DateUtils.getTimeDiffValue(runTimeDiff)}")
            append('\n')
            append("Is app was sleeping ? $isAppSleeping")
        }
        Logger.d(msg.toString())
        if (isAppSleeping) {
            isAppSleepingSubject.onNext(true)
            Dwilen4Api.lateInitKodein.direct.instance<WorkerManager>().checkWorkersState()
        } else {
            isAppSleepingSubject.onNext(false)
        }
        // The time is saved only after the verdict, so the next run measures its gap from this
        // run.
        getSharedPref.put(currentRunTime, PreferencesDataSource.Key.Last_App_Is_Alive_Check)

    }

    private fun getIconStatus(isAppSleeping: Boolean): String {
        return if (!isAppSleeping) {
            "\uD83D\uDFE2"
        } else {
            "\uD83D\uDD34"
        }
    }
}
