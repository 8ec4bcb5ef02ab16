package fr.velnerel.commondwilenlib.lib.notifications

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationSenderTest {

    @Test
    fun notifications_reachTheReceiverThroughTheLocalBroadcast() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val observer = RxNotificationReceiver(context).test()

        NotificationSender.notifyToGenerateZipLogs(context)
        NotificationSender.notifyToOpenSupport(context)
        shadowOf(Looper.getMainLooper()).idle()

        observer.assertValues(RxNotificationReceiver.NotificationType.SEND_LOGS, RxNotificationReceiver.NotificationType.OPEN_SUPPORT)
        observer.dispose()
    }
}
