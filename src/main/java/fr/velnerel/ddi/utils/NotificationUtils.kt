/*
 * Sets up two low-importance notification channels, and posts or cancels a single "new advice"
 * notification that opens ActivityScore when tapped. notifyNewAdvices calls initChannels itself
 * each time, so callers need no prior setup; creating a channel with an existing id again does not
 * duplicate it. Posting and cancelling both use NOTIF_ADVICE, so a new post replaces the previous
 * one and a cancel removes it.
 */
package fr.velnerel.ddi.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import fr.velnerel.ddi.R
import fr.velnerel.ddi.activity.ActivityScore

object NotificationUtils {

    const val CHANNEL_ID = "DDI"
    const val CHANNEL_DWILEN = "DWILEN"

    /**
     * A fixed id shared by notify and cancel, so at most one advice notification is shown at a
     * time.
     */
    const val NOTIF_ADVICE = 0x4554


    /**
     * Creates notification channels; needed for android O.
     *
     * @param context The application context
     */
    fun initChannels(context: Context) {
        // Channels exist only from API 26. On older versions NotificationCompat ignores the
        // channel id given to the builder.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }

        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val appChannel = NotificationChannel(
            CHANNEL_ID,
            context.getString(R.string.app_name),
            NotificationManager.IMPORTANCE_LOW
        )
        nm.createNotificationChannel(appChannel)
        val dwilenChannel = NotificationChannel(
            CHANNEL_DWILEN,
            context.getString(R.string.generic_dwilen),
            NotificationManager.IMPORTANCE_LOW
        )
        nm.createNotificationChannel(appChannel)
        nm.createNotificationChannel(dwilenChannel)
    }

    fun notifyNewAdvices(context: Context) {
        initChannels(context)
        val nms = NotificationManagerCompat.from(context)
        val mBuilder = NotificationCompat.Builder(context, CHANNEL_ID)
        mBuilder.setSmallIcon(R.drawable.icon_notification_advice_resgen)

        // Below API 24 the title is the app name; from API 24 the dedicated advice title is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mBuilder.setContentTitle(context.getString(R.string.app_name))
        } else {
            mBuilder.setContentTitle(context.getString(R.string.app_notification_new_advice_title))
        }

        // From API 31 a PendingIntent must declare its mutability, hence FLAG_IMMUTABLE; older
        // versions use FLAG_UPDATE_CURRENT. Both branches use the same request code and target.
        val pendingIntent: PendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getActivity(
                    context,
                    0x1234,
                    Intent(context, ActivityScore::class.java),
                    PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                PendingIntent.getActivity(
                    context,
                    0x1234,
                    Intent(context, ActivityScore::class.java),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }

        // Auto-cancel removes the notification as soon as the user taps it.
        mBuilder.setAutoCancel(true)
        mBuilder.setContentIntent(pendingIntent)

        mBuilder.setContentText(context.getString(R.string.app_notification_new_advice_body))
        nms.notify(NOTIF_ADVICE, mBuilder.build())
    }

    /**
     * Removes the notification posted by notifyNewAdvices; nothing happens if none is shown.
     */
    fun cancelNotificationNewAdvices(context: Context) {
        val nms = NotificationManagerCompat.from(context)
        nms.cancel(NOTIF_ADVICE)
    }
}
