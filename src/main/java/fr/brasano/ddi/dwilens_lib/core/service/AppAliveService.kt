package fr.brasano.ddi.dwilens_lib.core.service

import fr.brasano.ddi.dwilens_lib.core.DwilenSManager
import fr.brasano.ddi.dwilens_lib.core.log.Logger
import fr.brasano.ddi.dwilens_lib.ui.utils.IPreferencesUtils

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Save the application alive state in shared preferences.
 * A periodic timer stores the current time each time it fires
 * while the application is running (background or foreground).
 * Upon restart of the application, the following is calculated:
 * now() - lastAppAliveDetection().
 * This is used to detect that the application has been killed, since the data
 * of a running Dwilen session may then be incomplete.
 * If such a case happens we force a DwilenS recovery and signal that the app was sleeping.
 */
class AppAliveService(
    val preferences: IPreferencesUtils
) {

    /**
     * Timer period, also used as the threshold for deciding the app was dead.
     */
    private val surveyValue: Long = 30
    private val surveyUnit: TimeUnit = TimeUnit.SECONDS
    private val disposable = CompositeDisposable()

    companion object {
        // Static, so every instance shares it. New subscribers get the latest value, and false
        // until a check sets it.
        private val isAppSleepingSubject:BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
        fun isAppSleepingSubject() = isAppSleepingSubject
    }

    /**
     * Verify RE/START Application for application start.
     * 1. Read the last detection time.
     * 2. Calculation of the delay between now and the last signal sent.
     * 3. Recover DwilenS if the application has been dead longer than the survey delay.
     * 4. Launch the alive detection.
     */
    internal fun checkLastAppALiveDate() {
        val now = System.currentTimeMillis()
        val lastDetection = preferences.appAliveLastDetectionTime
        val timeSinceLastDetection = now - lastDetection
        val surveyDelay = surveyUnit.toMillis(surveyValue)
        // Example: with a last detection 45 000 ms ago and a 30 000 ms delay, the survey is
        // expired.
        val isSurveyExpired = timeSinceLastDetection >= surveyDelay

        when {
            // Zero means no time was ever stored, so neither recovery nor the sleeping signal is
            // sent.
            lastDetection == 0L -> {
                Logger.d("AppAliveService -> L'application est démarrer pour la première fois")
            }
            (lastDetection != 0L && !isSurveyExpired) -> {
                // l'application c'est réveiller avant la survey
                isAppSleepingSubject.onNext(false)
            }
            (lastDetection != 0L && isSurveyExpired) -> {
                // Recovery comes before the sleeping signal, so subscribers reacting to true see
                // the recovered state.
                DwilenSManager.INSTANCE.forceRecovery()
                isAppSleepingSubject.onNext(true)
                Logger.d("AppAliveService -> L'application à redémarrer :"+"\n"+
                        "Dernière détection avant que l'app soit tuer : ${convertToDateWithTime(lastDetection)}"+"\n"+
                        "L'application est morte depuis ${getTimeDiffValue(timeSinceLastDetection)}"+"\n"
                )
            }
        }
        // Starts in every branch. Because of startWith(0), the stored time is refreshed at once
        // instead of after 30 seconds.
        startDetection()
    }

    private fun startDetection() {
        Observable.interval(surveyValue, surveyUnit)
            .startWith(0L)
            .subscribe(
            { preferences.appAliveLastDetectionTime = System.currentTimeMillis() },
            { error -> Logger.d("AppAliveService -> Error cause $error") }
        ).addTo(disposable)
    }

    private fun convertToDateWithTime(input: Long): String {
        // French locale, so day and month names come out in French.
        val formatter: DateFormat = SimpleDateFormat("EEEE dd MMMM yyyy HH:mm:ss", Locale.FRANCE)
        return formatter.format(input)
    }

    private fun getTimeDiffValue(duration: Long): String {
        var adaptedDuration = duration
        if (adaptedDuration < 0) {
            Logger.d("Duration must be greater than zero!")
        }
        // Example: 90 061 000 ms splits into 1 day, 1 hour, 1 minute and 1 second.
        val days = TimeUnit.MILLISECONDS.toDays(adaptedDuration)
        adaptedDuration -= TimeUnit.DAYS.toMillis(days)
        val hours = TimeUnit.MILLISECONDS.toHours(adaptedDuration)
        adaptedDuration -= TimeUnit.HOURS.toMillis(hours)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(adaptedDuration)
        adaptedDuration -= TimeUnit.MINUTES.toMillis(minutes)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(adaptedDuration)
        return ("$days Days " + hours + " Hours " + minutes + " Minutes " + seconds + " Seconds")
    }
}
