/*
 * Registers the app's notification channels and cancels the advice notification. initChannels does
 * nothing below API 26. On newer versions it creates two low-importance channels, which later
 * notifications can target by CHANNEL_ID or CHANNEL_DWILEN.
 */
package fr.velnerel.dwilen2.ui.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.core.app.NotificationManagerCompat

import fr.velnerel.dwilen2.core.lib.R

object NotificationUtils {

    /**
     * The system keys channels by id, so a changed id creates a new channel and leaves the user's
     * settings on the old one.
     */
    const val CHANNEL_ID = "DDI"
    const val CHANNEL_DWILEN = "DWILEN"
    const val NOTIF_ADVICE = 17748

    // Create notif channel to group and configure type of notif
    fun initChannels(context: Context) {
        // NotificationChannel exists only from API 26; older versions have no channels.
        if (Build.VERSION.SDK_INT < 26) {
            return
        }

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
        val channelDwilen = NotificationChannel(CHANNEL_DWILEN, context.getString(R.string.generic_dwilen_dw2), NotificationManager.IMPORTANCE_LOW)

        // Once a channel exists, its importance cannot be changed by later calls; only its name is
        // updated.
        notificationManager.createNotificationChannel(channel)
        notificationManager.createNotificationChannel(channel)
        notificationManager.createNotificationChannel(channelDwilen)
    }

    fun cancelNotificationNewAdvices(context: Context) {
        val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)
        // Removes only a notification this app posted with id NOTIF_ADVICE, and does nothing if
        // none is showing.
        notificationManager.cancel(NOTIF_ADVICE)
    }
}
