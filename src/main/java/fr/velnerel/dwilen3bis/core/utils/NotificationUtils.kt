package fr.velnerel.dwilen3bis.core.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import fr.velnerel.dwilen3bis.core.R

object NotificationUtils {

    /**
     * Notifications refer to these ids. Changing one creates a separate channel on devices that
     * already have the old id.
     */
    const val CHANNEL_ID = "DDI"
    const val CHANNEL_DWILEN = "DWILEN"

    /**
     * Notification channels exist only from Android O, so earlier versions return immediately.
     * Creating a channel whose id already exists does not change its importance, so repeated calls
     * keep the first settings.
     */
    fun initChannels(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Create the NotificationChannel
        val name = context.getString(R.string.app_name)
        // Low importance means no sound. The user may change it later, but the app cannot.
        val importance = NotificationManager.IMPORTANCE_LOW
        val mChannel = NotificationChannel(CHANNEL_ID, name, importance)

        // Register the channel with the system; you can't change the importance
        // or other notification behaviors after this
        notificationManager.createNotificationChannel(mChannel)

        // Create the NotificationChannel
        val nameDwilen = context.getString(R.string.generic_dw3_dw3)
        val mChannelDwilen = NotificationChannel(CHANNEL_DWILEN, nameDwilen, importance)

        // Register the channel with the system; you can't change the importance
        // or other notification behaviors after this
        notificationManager.createNotificationChannel(mChannel)
        notificationManager.createNotificationChannel(mChannelDwilen)
    }
}
