/*
 * Builds the connection notification and picks its text from the trying and connected flags.
 * Channels are initialised before the builder targets the "DDI" channel id.
 */
package fr.velnerel.dwilen3.core.utils

import android.app.Notification
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import fr.velnerel.dwilen3.core.R

object DWForegroundNotificationGetter {

    /**
     * @param trying -> the boolean to know if we want show "Try to connect to.." in the notification text
     */
    fun getNotification(
        context: Context,
        trying: Boolean,
        deviceName: String,
        requestCode: Int,
        connected: Boolean = false,
    ): Notification {
        NotificationUtils.initChannels(context)

        val builder = NotificationCompat.Builder(context, "DDI").apply {
            setSmallIcon(R.drawable.ic_notif_dw3)
            setGroup(context.getString(R.string.generic_dw3_display_name_dw3))
            setGroupSummary(true)
        }
        // trying wins: with both flags true the waiting text is shown, and with neither, a fixed
        // string without the device name is used.
        val notificationContent = if (trying) {
            context.getString(R.string.dwilen_notification_waiting_connection_format_dw3, deviceName)
        } else if (connected) {
            context.getString(R.string.dwilen_notification_connected_format_dw3, deviceName)
        } else {
            context.getString(R.string.notification_bluetooth_off_title_dw3)
        }

        // Below Android N the app name is the title and the status is the body. From N onwards the
        // status itself becomes the title.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            builder.setContentTitle(context.getString(R.string.app_name))
            builder.setContentText(notificationContent)
        } else {
            builder.setContentTitle(notificationContent)
        }
        return builder.build()
    }
}
