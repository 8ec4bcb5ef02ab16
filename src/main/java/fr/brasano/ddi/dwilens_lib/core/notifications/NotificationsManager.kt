/*
 * Builds the three trip recorder notifications, all sharing the same small icon, title and
 * channel. Every builder first calls getChannelId, which on Android 8.0 (API 26) and later
 * registers the "trip_recorder_service" channel before returning its id, and on older versions
 * returns an empty id. The waiting and collecting notifications open the settings screen when
 * tapped, through one shared PendingIntent. The trip-recorded notification sets no content intent.
 */
package fr.brasano.ddi.dwilens_lib.core.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Color
import android.os.Build

import androidx.core.app.NotificationCompat

import fr.brasano.ddi.dwilens_lib.R
import fr.brasano.ddi.dwilens_lib.ui.feature.settings.view.ActivityDwilenSSettings

/**
 * Class wrapping notification generation.
 */
object NotificationsManager {

    /**
     * Return the waiting trip notification.
     */
    fun getWaitingTripRecordNotification(context: Context): Notification {
        // Shown while waiting for data; it differs from the collecting notification only in its
        // text.
        val builder: NotificationCompat.Builder =
                NotificationCompat.Builder(context, getChannelId(context))
                        .setSmallIcon(R.mipmap.ic_dwilen_s)
                        .setContentTitle(context.getString(R.string.dw_s_dwilen_s_notifiaction_title))
                        .setContentText(context.getString(R.string.dw_s_dwilen_s_waiting_data))
                        .setContentIntent(getSettingsPendingIntent(context))

        return builder.build()
    }

    /**
     * Return the trip notification.
     */
    fun getTripRecordNotification(context: Context): Notification {
        val builder: NotificationCompat.Builder =
                NotificationCompat.Builder(context, getChannelId(context))
                        .setSmallIcon(R.mipmap.ic_dwilen_s)
                        .setContentTitle(context.getString(R.string.dw_s_dwilen_s_notifiaction_title))
                        .setContentText(context.getString(R.string.dw_s_dwilen_s_collecting_data))
                        .setContentIntent(getSettingsPendingIntent(context))

        return builder.build()
    }

    /**
     * Return the trip recorded notification.
     */
    fun getTripRecordedNotification(context: Context): Notification {
        // No setContentIntent here, so tapping this notification launches nothing.
        val builder: NotificationCompat.Builder =
                NotificationCompat.Builder(context, getChannelId(context))
                        .setSmallIcon(R.mipmap.ic_dwilen_s)
                        .setContentTitle(context.getString(R.string.dw_s_dwilen_s_notifiaction_title))
                        .setContentText(context.getString(R.string.dw_s_dwilen_s_trip_recorded))

        return builder.build()
    }

    /**
     * Compute the correct channel id, depending on OS version.
     */
    private fun getChannelId(context: Context): String {
        // Channels only exist from API 26, where a builder needs a channel id. Below that, the
        // empty id is passed to the builder and is not used for a channel.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every notification built. Creating a channel whose id already exists is
            // accepted by the system, so repeated calls do not fail.
            createNotificationChannel(
                    context,
                    "trip_recorder_service",
                    "DwilenS")
        } else {
            ""
        }
    }

    /**
     * Create the notification channel, with channel info.
     */
    private fun createNotificationChannel(
            context: Context,
            channelId: String,
            channelName: String
    ): String {
        val chan =
                NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_NONE)
        chan.lightColor = Color.BLUE
        // Public visibility shows the full notification content on the lock screen.
        chan.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        val manager: NotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Registration must happen before the notification is posted on API 26 and later.
        manager.createNotificationChannel(chan)
        return channelId
    }

    /**
     * Compute the intent creating the click on notification.
     * when notification is clicked it redirect to :
     * [ActivityDwilenSSettings]
     *
     * @param context Context
     * @return intent
     */
    private fun getSettingsPendingIntent(context: Context): PendingIntent {
        // From API 31 (S), a PendingIntent must state whether it is mutable, so FLAG_IMMUTABLE is
        // required there.
        val flags: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE
        } else {
            // Before API 31, any existing PendingIntent with request code 0 is cancelled and
            // replaced by a new one.
            PendingIntent.FLAG_CANCEL_CURRENT
        }

        // Request code 0 is fixed, so both notifications that call this resolve to the same
        // PendingIntent.
        return PendingIntent.getActivity(
                context,
                0,
                ActivityDwilenSSettings.getIntent(context),
                flags
        )
    }
}
