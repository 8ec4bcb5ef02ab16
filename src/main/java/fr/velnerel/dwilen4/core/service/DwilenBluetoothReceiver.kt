/*
 * Listens for Bluetooth adapter state broadcasts. It relays the states listed in ONLY_STATE_CHANGE
 * to an app-wide Rx relay and forwards off and on changes to Dwilen4Api. The companion posts and
 * cancels a fixed-id notification whose action opens Bluetooth settings, and also reads the
 * airplane-mode setting. displayNotification and cancelNotification share notifID, so posting
 * again replaces the earlier notification and cancel removes it.
 */
package fr.velnerel.dwilen4.core.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings

import androidx.core.app.NotificationCompat

import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.ui.events.bluetoothEventsStateOnly

class DwilenBluetoothReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
            // A missing extra yields ERROR, which matches neither the relay filter nor the when
            // below.
            val bluetoothStateGlobal: Int =
                intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)

            //send only state info
            if(bluetoothStateGlobal in ONLY_STATE_CHANGE){
                // The relay is fed before the Dwilen4Api calls, so its subscribers see the new
                // state first.
                bluetoothEventsStateOnly.accept(bluetoothStateGlobal)
            }

            // Transitional states fall through with no action.
            when (bluetoothStateGlobal) {
                BluetoothAdapter.STATE_OFF -> {
                    //bluetooth has been turned off
                    Dwilen4Api.onBleOff(context)
                }
                BluetoothAdapter.STATE_ON -> {
                    //bluetooth has been turned ON
                    Dwilen4Api.onBleOn(context)
                }
            }
        }
    }

    companion object {
        /**
         * Shared by notify and cancel so that both address the same notification.
         */
        private const val notifID = 27306
        // only the on/off states are forwarded
        val ONLY_STATE_CHANGE = listOf(12,10)

        fun displayNotification(context: Context) {
            val mNotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            //intent opening the bluetooth settings
            val intent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)

            //safely get a new intent, flag is mandatory for android S
            val pendingIntent: PendingIntent = when (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                true -> PendingIntent.getActivity(
                    context,
                    10,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE)
                false -> PendingIntent.getActivity(
                    context,
                    10,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT)
            }

            // Posts to channel id DDI; on Android O and later that channel must already exist for
            // the notification to appear.
            val notificationBuilder = NotificationCompat.Builder(context, "DDI")
                .setSmallIcon(R.drawable.ic_notif_dw4)
            // Before Android N the app name serves as title; later versions use the dedicated
            // Bluetooth-off title.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                notificationBuilder.setContentTitle(context.getString(R.string.app_name))
                notificationBuilder.setContentText(context.getString(R.string.notification_bluetooth_off_message_dw4))
            } else {
                notificationBuilder.setContentTitle(context.getString(R.string.notification_bluetooth_off_title_dw4))
                notificationBuilder.setContentText(context.getString(R.string.notification_bluetooth_off_message_dw4))
            }
            val notification = notificationBuilder
                .addAction(
                    NotificationCompat.Action(
                        0,
                        context.getString(R.string.notification_bluetooth_off_turn_on_dw4),
                        pendingIntent))
                .build()
            mNotificationManager.notify(notifID, notification)
        }

        fun cancelNotification(context: Context) {
            val mNotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            mNotificationManager.cancel(notifID)
        }

        fun isAirplaneMode(context: Context): Boolean {
            // A missing setting defaults to 0 and reads as not in airplane mode; any nonzero value
            // counts as on.
            return Settings.Global.getInt(context.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0
        }
    }
}
