/*
 * Builds the foreground notification shown for a Dwilen connection and the PendingIntent that
 * opens the wrapper's settings screen. getNotification chooses icon, group and text from its
 * flags, and attaches the intent built by getSettingsNotification.
 */
package fr.velnerel.ddi.dwilen

import android.app.Notification
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import fr.velnerel.ddi.R
import fr.velnerel.ddi.utils.NotificationUtils

object DWForegroundNotificationGetter {

    fun getNotification(
        context: Context,
        trying: Boolean,
        deviceName: String,
        requestCode: Int,
        dwilen3: Boolean = false,
        wrapper: DwilenWrapper,
        connected: Boolean = false
    ): Notification {
        // Channels are set up before each build because the builder posts to channel id "DDI".
        NotificationUtils.initChannels(context)
        return NotificationCompat.Builder(context, "DDI")
            .apply {
                if (dwilen3) {
                    setSmallIcon(R.drawable.ic_notif_dw4)
                    setGroup(context.getString(R.string.generic_dw3))
                } else {
                    setSmallIcon(R.drawable.ic_notif)
                    setGroup(context.getString(R.string.generic_dw2))
                }
                // Every notification is the summary of its group, so the group collapses under it.
                setGroupSummary(true)
                // Before Android N the title holds the app name and the status goes in the text.
                // From N onward the status becomes the title, since the system header already
                // shows the app name.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    setContentTitle(context.getString(R.string.app_name))
                }
                // With dwilen3 the text follows the flags: trying gives waiting, else connected
                // gives connected, else Bluetooth off. Otherwise the adapter state is checked
                // live. For example, trying=false with the adapter ON or TURNING_ON gives the
                // connected text, and OFF gives the Bluetooth-off text.
                val content = if (dwilen3) {
                    if (trying) {
                        context.getString(R.string.dwilen_notification_waiting_connection_format, deviceName)
                    } else {
                        if (connected) {
                            context.getString(R.string.dwilen_notification_connected_format, deviceName)
                        } else {
                            context.getString(R.string.notification_bluetooth_off_title)
                        }
                    }
                } else if (trying) {
                    context.getString(R.string.dwilen_notification_waiting_connection_format, deviceName)
                } else {
                    if (BluetoothAdapter.getDefaultAdapter().state == BluetoothAdapter.STATE_ON ||
                        BluetoothAdapter.getDefaultAdapter().state == BluetoothAdapter.STATE_TURNING_ON
                    ) {
                        context.getString(R.string.dwilen_notification_connected_format, deviceName)
                    } else {
                        context.getString(R.string.notification_bluetooth_off_title)
                    }
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    setContentText(content)
                } else {
                    setContentTitle(content)
                }
                setContentIntent(getSettingsNotification(context, wrapper, requestCode))
            }
            .build()
    }


    fun getSettingsNotification(
        context: Context,
        wrapper: DwilenWrapper,
        requestCode: Int
    ): PendingIntent? {
        val settingsIntent = wrapper.getSettingsIntent(context)
        // The parent stack is added so that Back from settings returns through the declared parent
        // activities. The request code keeps this PendingIntent apart from others.
        return TaskStackBuilder.create(context).run {
            addNextIntentWithParentStack(settingsIntent)
            // From Android 12 a PendingIntent must declare its mutability, so the immutable flag
            // is used there. Older versions update any existing intent's extras instead.
            when (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                true -> getPendingIntent(requestCode, PendingIntent.FLAG_IMMUTABLE)
                false -> getPendingIntent(requestCode, PendingIntent.FLAG_UPDATE_CURRENT)
            }
        }
    }
}
