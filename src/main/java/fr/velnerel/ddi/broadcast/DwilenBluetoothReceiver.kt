/*
 * Reacts to Bluetooth adapter state broadcasts, but only while DwilenHelper reports some Dwilen
 * enabled. Each received state is republished on Events.bluetoothEvents, ON and OFF are also
 * republished on bluetoothEventsStateOnly, and then every wrapper in MetaWrapperImpl.types is told
 * about ON or OFF. The companion holds notification helpers that share one id, so the posted
 * Bluetooth-off notification can later be removed; turning Bluetooth on cancels it before the
 * wrappers are notified.
 */
package fr.velnerel.ddi.broadcast

import android.app.NotificationManager
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings

import androidx.core.app.NotificationCompat

import fr.velnerel.ddi.MetaWrapperImpl
import fr.velnerel.ddi.R
import fr.velnerel.ddi.dwilen.DwilenHelper
import fr.velnerel.ddi.event.Events

class DwilenBluetoothReceiver : BroadcastReceiver() {

    companion object {
        /**
         * Both displayNotification and cancelNotification use this id; NotificationManager matches
         * on it, so changing it in only one place leaves a posted notification that cancel can no
         * longer remove.
         */
        const val notifID = 27306

        // Bluetooth states that are also forwarded to the state-only event stream
        val ONLY_STATE_CHANGE = listOf(BluetoothAdapter.STATE_ON, BluetoothAdapter.STATE_OFF)

        fun displayNotification(context: Context) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notificationIntent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
            // From S on every PendingIntent must declare its mutability, hence FLAG_IMMUTABLE;
            // earlier releases get FLAG_UPDATE_CURRENT, which refreshes an existing intent with
            // request code 10.
            val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getActivity(
                    context,
                    10,
                    notificationIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                PendingIntent.getActivity(
                    context,
                    10,
                    notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
            val builder = NotificationCompat.Builder(context, "DDI")
                .setSmallIcon(R.drawable.ic_notif)
            // Below N the app name serves as title; from N on a dedicated title string is used,
            // while the message is identical in both branches.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                builder.setContentTitle(context.getString(R.string.app_name))
                builder.setContentText(context.getString(R.string.notification_bluetooth_off_message))
            } else {
                builder.setContentTitle(context.getString(R.string.notification_bluetooth_off_title))
                builder.setContentText(context.getString(R.string.notification_bluetooth_off_message))
            }
            // The single action, with icon id 0, fires the pending intent that opens the system
            // Bluetooth settings screen.
            val notification = builder.addAction(
                NotificationCompat.Action(
                    0,
                    context.getString(R.string.notification_bluetooth_off_turn_on),
                    pendingIntent,
                )
            ).build()
            notificationManager.notify(notifID, notification)
        }

        fun cancelNotification(context: Context) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(notifID)
        }

        /**
         * True when the global AIRPLANE_MODE_ON setting is nonzero, with a missing setting read as
         * 0; at or below JELLY_BEAN_MR1, including API 17 itself, it returns false without reading
         * anything.
         */
        fun isAirplanemode(context: Context): Boolean {
            return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Settings.Global.getInt(context.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) !=
                    0
            } else false
        }
    }

    override fun onReceive(
        context: Context,
        intent: Intent,
    ) {
        // Nothing is published or notified unless a Dwilen is enabled, and any action other than
        // ACTION_STATE_CHANGED is ignored.
        if (DwilenHelper.isAnyDwilenEnabled(context)) {
            if (intent.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                // A missing extra yields BluetoothAdapter.ERROR; it and transitional states such
                // as TURNING_ON still reach bluetoothEvents but match no branch of the when.
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                Events.bluetoothEvents.accept(state)
                if (state in ONLY_STATE_CHANGE) Events.bluetoothEventsStateOnly.accept(state)
                when (state) {
                    BluetoothAdapter.STATE_ON -> {
                        cancelNotification(context)
                        // Wrappers are notified in list order, after the Bluetooth-off
                        // notification has been cancelled.
                        MetaWrapperImpl.types.forEach {
                            it.wrapper.onBluetoothEnabled(context)
                        }
                    }
                    BluetoothAdapter.STATE_OFF -> {
                        MetaWrapperImpl.types.forEach {
                            it.wrapper.onBluetoothOff(context)
                        }
                    }
                }
            }
        }
    }
}
