package fr.velnerel.distractiondwilenlib.wrapper

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.location.ShadowLocationServices
import fr.velnerel.commondwilenlib.lib.model.EventType
import io.reactivex.subjects.ReplaySubject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLocationServices::class])
class MainDistractionLibWrapperTest {

    private val mainLooper = shadowOf(Looper.getMainLooper())

    private fun idleUntil(condition: () -> Boolean) {
        repeat(250) {
            mainLooper.idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun screenLockAndUnlock_areRecordedWhileATripRuns() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        MainDistractionLibWrapper.initDistractionLib(application, ReplaySubject.create<Int>().apply { onNext(1) })
        idleUntil { shadowOf(application).registeredReceivers.any { it.intentFilter.hasAction(Intent.ACTION_SCREEN_OFF) } }

        listOf(Intent.ACTION_SCREEN_OFF, Intent.ACTION_USER_PRESENT).forEachIndexed { n, action ->
            application.sendBroadcast(Intent(action))
            idleUntil { ShadowLog.getLogs().count { it.msg.startsWith("Success inserting") } == n + 1 }
            mainLooper.idleFor(Duration.ofSeconds(1))
        }

        val events = MainDistractionLibWrapper.getEventList()!!
        assertEquals(listOf(EventType.LOCK, EventType.UNLOCK), events.map { it.type })
        assertEquals(listOf(true, true), events.map { it.isConnected })
        MainDistractionLibWrapper.disposeDistractionLib()
    }
}
