/*
 * Background job that fetches the user's scores, averages their trend values into one tendency,
 * maps that to a ScoreTrend and passes both to the notifier; an empty list skips the notification
 * but still reports success.
 */
package fr.velnerel.dwilen3bis.core.job

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.core.model.ScoreTrend
import fr.velnerel.dwilen3bis.core.notification.Notifier

class ScoreRetrieverWorker(private val context: Context, params: WorkerParameters) :
    Worker(context, params) {
    companion object {
        const val TAG = "ScoreRetrieverWorkerTag"
    }

    override fun doWork(): Result {
        val scores = Dwilen3BisApi.User.scores()
        if (scores.isNotEmpty()) {
            val tendancy = scores.sumOf { it.trendEnum.getValue() } / scores.size.toDouble()
            Logger.d("New scores tendancies : $tendancy")
            // Thresholds are strict, so exactly 0.5 and -0.5 both give STABLE; trend values 1, 1
            // and 0 average 0.67, which gives INCREASING.
            val trend = when {
                tendancy > 0.5 -> ScoreTrend.INCREASING
                tendancy > -0.5 -> ScoreTrend.STABLE
                tendancy < -0.5 -> ScoreTrend.DECREASING
                else -> ScoreTrend.STABLE
            }
            Notifier.Process.scoreChanged(context, trend, tendancy)
        }
        return Result.success()
    }
}
