package fr.velnerel.ddi

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.viewpager.widget.ViewPager
import androidx.work.WorkInfo
import androidx.work.impl.WorkManagerImpl
import fr.velnerel.ddi.activity.ActivityNotification
import fr.velnerel.ddi.job.AckNotificationWorker
import fr.velnerel.ddi.model.NotificationDaeron
import fr.velnerel.ddi.rest.ApiHelper
import fr.velnerel.idealtester.R
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubhost.app.AppHostRunner
import java.util.concurrent.TimeUnit

@RunWith(AppHostRunner::class)
@Config(application = ApplicationImpl::class)
class NotificationsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theServerMessagesAreShownThenAcknowledged() {
        val start = logIn()
        // The main screen opens the server messages (the box setup may open above them).
        start.until { activities.any { it.get() is ActivityNotification } }
        val notifications = start.screen<ActivityNotification>()
        fun next(word: String) = notifications.window.decorView.let { root ->
            root.touchables.filterIsInstance<Button>().first { it.isShown && it.text == word }.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Drawn on screen: under the page indicator, the message's pager has room to show it.
        fun drawn(text: String) = ArrayList<View>().also {
            notifications.window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT)
        }.any { it.isShown && it.getGlobalVisibleRect(Rect()) }
        assertTrue(drawn("Box check") && drawn("Your box has not sent") && drawn(app.getString(R.string.notification_next)))
        next(app.getString(R.string.notification_next))
        assertEquals(1, notifications.findViewById<ViewPager>(R.id.viewPager).currentItem)
        next(app.getString(R.string.generic_ok))
        start.until { notifications.isFinishing }
        // The ack waits for the network: the system's job runs it then, as here.
        val workManager = WorkManagerImpl.getInstance(app)
        // Earlier tests' notification screens (Robolectric never destroys them) hear the shared "next" and enqueue too.
        val acks = workManager.getWorkInfosByTag(AckNotificationWorker::class.java.name).get()
        assertTrue(acks.isNotEmpty())
        acks.forEach { workManager.startWork(it.id.toString()) }
        start.until { acks.all { workManager.getWorkInfoById(it.id).get().state == WorkInfo.State.SUCCEEDED } }
        assertEquals(0L, Realm.getDefaultInstance().use { it.where(NotificationDaeron::class.java).count() })
        val apiHelper = (app as DIAware).di.direct.instance<ApiHelper>()
        assertTrue(apiHelper.apiLogged.getNotifications().timeout(10, TimeUnit.SECONDS).blockingGet().isEmpty())
    }
}
