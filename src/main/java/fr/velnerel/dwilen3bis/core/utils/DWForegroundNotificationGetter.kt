/*
 * Builds the foreground notification for a device. It first sets up the channels, then picks the
 * text from the trying and connected flags, and places that text according to the Android version.
 */
package fr.velnerel.dwilen3bis.core.utils

import android.app.Notification
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import fr.velnerel.dwilen3bis.core.R

object DWForegroundNotificationGetter {

    /**
     * Foreground notification creation
     */
    fun getNotification(
        context: Context,
        trying: Boolean,
        deviceName: String,
        requestCode: Int,
        connected: Boolean = false
    ): Notification {

        // Channel setup runs before the builder, which refers to the channel id "DDI".
        NotificationUtils.initChannels(context)

        val notification = NotificationCompat.Builder(context, "DDI")
            .setSmallIcon(R.drawable.ic_notif_dw3)
            .apply {
                val groupID = context.getString(R.string.generic_dw3_display_name_dw3)
                setGroup(groupID)
                setGroupSummary(true)

                // trying takes precedence over connected; when both are false, the Bluetooth-off
                // text is shown.
                val contentText = when {
                    trying -> context.getString(R.string.dwilen_notification_waiting_connection_format_dw3, deviceName)
                    connected -> context.getString(R.string.dwilen_notification_connected_format_dw3, deviceName)
                    else -> context.getString(R.string.notification_bluetooth_off_title_dw3)
                }

                // Before Android N, the app name is the title and the status is the body; from N
                // on, the status alone is the title.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    setContentTitle(context.getString(R.string.app_name))
                    setContentText(contentText)
                } else {
                    setContentTitle(contentText)
                }

            }
            .build()
        return notification
    }
}
