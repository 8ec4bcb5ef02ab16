/*
 * Builds the foreground notification for a device link, choosing one of three status texts from
 * the trying flag and the Bluetooth adapter state. NotificationUtils sets up the channels before
 * the builder is created on the "DDI" channel id.
 */
package fr.velnerel.dwilen2.ui.utils

import android.app.Notification
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import fr.velnerel.dwilen2.core.lib.R

object DWForegroundNotificationGetter {
    fun getNotification(context: Context, trying: Boolean, deviceName: String, requestCode: Int, connected: Boolean = false): Notification {
        NotificationUtils.initChannels(context)
        val builder = NotificationCompat.Builder(context, "DDI")
        builder.setSmallIcon(R.drawable.ic_notif_dw2)
        builder.setGroup(context.getString(R.string.generic_dw2))
        // The notification is marked as the summary of the group named by the generic_dw2 string.
        builder.setGroupSummary(true)

        // Before Android N the app name fills the title and the status goes into the content text.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            builder.setContentTitle(context.getString(R.string.app_name))

        val text = if (trying) {
            context.getString(R.string.dwilen_notification_waiting_connection_format_dw2, deviceName)
        } else {
            // A Bluetooth adapter that is still turning on counts as on, so the connected text
            // shows while it starts; any other state gives the Bluetooth-off text.
            if (BluetoothAdapter.getDefaultAdapter().state == BluetoothAdapter.STATE_ON || BluetoothAdapter.getDefaultAdapter().state == BluetoothAdapter.STATE_TURNING_ON)
                context.getString(R.string.dwilen_notification_connected_format_dw2, deviceName)
            else
                context.getString(R.string.notification_bluetooth_off_title_dw2)
        }

        // From Android N on, the status text itself becomes the title.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            builder.setContentText(text)
        else
            builder.setContentTitle(text)

        return builder.build()
    }
}
