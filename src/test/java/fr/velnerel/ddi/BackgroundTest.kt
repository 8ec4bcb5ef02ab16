package fr.velnerel.ddi

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import fr.velnerel.ddi.activity.ActivityMain
import fr.velnerel.ddi.event.Events
import fr.velnerel.ddi.event.QueryStatus
import fr.velnerel.ddi.job.RefreshCustomAdviceWorker
import fr.velnerel.ddi.model.realm.ScoreAdvice
import fr.velnerel.ddi.model.realm.Vehicle
import fr.velnerel.ddi.model.realm.advice.Advice
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubhost.app.AppHostRunner
import java.time.Duration
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(AppHostRunner::class)
@Config(application = ApplicationImpl::class)
class BackgroundTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun <T> realm(block: (Realm) -> T) = Realm.getDefaultInstance().use(block)

    @Test
    fun comingBackToTheForegroundRefreshesTheDataWhichASplashOpenedMeanwhileWaitsFor() {
        val start = logIn()
        realm { r -> r.executeTransaction { it.delete(Vehicle::class.java) } }
        // To the background: every screen still started is stopped (Robolectric keeps the finished ones started).
        start.activities.forEach { screen ->
            val state = (screen.get() as LifecycleOwner).lifecycle.currentState
            if (state.isAtLeast(Lifecycle.State.RESUMED)) screen.pause()
            if (state.isAtLeast(Lifecycle.State.STARTED)) screen.stop()
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        start.activities.last { !it.get().isFinishing }.start().resume()
        assertEquals(QueryStatus.STARTED, Events.eventQueryRefresh.value)
        // The splash, opened while the refresh runs, opens the main screen once the data is back.
        val shown = start.activities.size
        start.launch()
        start.until { activities.drop(shown).any { it.get() is ActivityMain } }
        assertEquals(QueryStatus.FINISHED, Events.eventQueryRefresh.value)
        assertTrue(realm { Vehicle.findForId(it, "veh-1") != null })
    }

    @Test
    fun theDailyWorkerRefreshesThenNotifiesTheNewAdvice() {
        logInThroughApi()  // no main screen, whose own advice call would race the worker's
        // Stored data and advice gone, and a score advice not read yet (as the detailed scores store them).
        realm { r -> r.executeTransaction { it.delete(Vehicle::class.java); it.delete(Advice::class.java); it.insertOrUpdate(ScoreAdvice("Global", "INFO", "Keep your distance")) } }
        // The worker as WorkManager runs it for the app's daily schedule.
        val workManager = WorkManagerImpl.getInstance(app)
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, listOf(RefreshCustomAdviceWorker.TAG), WorkerParameters.RuntimeExtras(),
            0, workManager.configuration.executor, workManager.workTaskExecutor, workManager.configuration.workerFactory, null, null)
        val worker = workManager.configuration.workerFactory.createWorkerWithDefaultFallback(app, RefreshCustomAdviceWorker::class.java.name, params) as RefreshCustomAdviceWorker
        val result = Executors.newSingleThreadExecutor().submit<ListenableWorker.Result> { worker.doWork() }.get(30, TimeUnit.SECONDS)
        assertEquals(ListenableWorker.Result.success(), result)
        assertEquals(1, shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.size)
        assertEquals(0L, realm { it.where(ScoreAdvice::class.java).equalTo("notified", false).count() })
        assertTrue(realm { Vehicle.findForId(it, "veh-1") != null })
        assertEquals("Ease off on motorways", realm { Advice.getLast(it)!!.adviceDescriptions.first()!!.summary })
    }
}
