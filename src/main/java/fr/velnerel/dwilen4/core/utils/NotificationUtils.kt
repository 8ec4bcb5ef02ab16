package fr.velnerel.dwilen4.core.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import fr.velnerel.dwilen4.core.R

object NotificationUtils {
    const val CHANNEL_ID = "DDI"
    const val CHANNEL_DWILEN = "DWILEN"

    fun initChannels(context: Context) {
        // Notification channels only exist from Android O. Older versions need no setup.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Once a channel is created, its importance is kept by the system, and later code cannot
        // raise it. Creating a channel with an existing id only updates its name.
        val channel = NotificationChannel(
            CHANNEL_ID, context.getString(R.string.app_name),
            NotificationManager.IMPORTANCE_LOW
        )
        mNotificationManager.createNotificationChannel(channel)

        val channelDw3 = NotificationChannel(
            CHANNEL_DWILEN, context.getString(R.string.generic_dw4_display_name_dw4),
            NotificationManager.IMPORTANCE_LOW
        )

        mNotificationManager.createNotificationChannel(channel)
        mNotificationManager.createNotificationChannel(channelDw3)
    }
}
