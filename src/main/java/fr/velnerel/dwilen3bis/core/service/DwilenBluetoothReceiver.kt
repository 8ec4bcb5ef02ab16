/*
 * Listens for adapter state changes and forwards only ON and OFF, both to the
 * bluetoothEventsStateOnly relay and to the Dwilen3BisApi handlers. The companion holds helpers
 * that post and cancel the Bluetooth-off notification under one shared id, plus an airplane-mode
 * check.
 */
package fr.velnerel.dwilen3bis.core.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings

import androidx.core.app.NotificationCompat

import fr.velnerel.dwilen3bis.core.R
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.ui.events.bluetoothEventsStateOnly

class DwilenBluetoothReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (BluetoothAdapter.ACTION_STATE_CHANGED == intent.action) {
            // A missing extra yields ERROR, which matches neither the list nor any branch below,
            // so the broadcast is dropped.
            val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
            // Intermediate states such as TURNING_ON are not relayed.
            if (ONLY_STATE_CHANGE.contains(state)) {
                bluetoothEventsStateOnly.accept(state)
            }
            when (state) {
                BluetoothAdapter.STATE_ON -> {
                    Dwilen3BisApi.onBleOn(context)
                }
                BluetoothAdapter.STATE_OFF -> {
                    Dwilen3BisApi.onBleOff(context)
                }
                else -> Unit
            }
        }
    }

    companion object {
        val ONLY_STATE_CHANGE = listOf(BluetoothAdapter.STATE_ON, BluetoothAdapter.STATE_OFF)
        /**
         * Display and cancel share this id, so a repeated display replaces the earlier
         * notification, and cancel removes it.
         */
        private const val notifID = 27306

        /**
         * Display a notification to inform the user that bluetooth is turn off
         *
         * @param context
         */
        fun displayNotification(context: Context) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val intentSetting = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
            // From Android 12 a PendingIntent must declare mutability, so FLAG_IMMUTABLE is used
            // there; older versions use FLAG_UPDATE_CURRENT, both with request code 10.
            val pendingIntentSetting: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getActivity(context, 10, intentSetting, PendingIntent.FLAG_IMMUTABLE)
            } else {
                PendingIntent.getActivity(context, 10, intentSetting, PendingIntent.FLAG_UPDATE_CURRENT)
            }
            // Posted on channel "DDI"; on Android 8 and later the notification shows only if that
            // channel exists.
            val not = NotificationCompat.Builder(context, "DDI").setSmallIcon(R.drawable.ic_notif_dw3)
            // Below Android 7 the app name is the title; from 7 on a dedicated title is used, and
            // the message text is the same in both cases.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                not.setContentTitle(context.getString(R.string.app_name))
                not.setContentText(context.getString(R.string.notification_bluetooth_off_message_dw3))
            } else {
                not.setContentTitle(context.getString(R.string.notification_bluetooth_off_title_dw3))
                not.setContentText(context.getString(R.string.notification_bluetooth_off_message_dw3))
            }
            // The action has no icon and opens the system Bluetooth settings screen.
            not.addAction(
                NotificationCompat.Action(
                    0,
                    context.getString(R.string.notification_bluetooth_off_turn_on_dw3),
                    pendingIntentSetting
                )
            )
            notificationManager.notify(notifID, not.build())
        }

        /**
         * Cancel bluetooth off notification
         * @param context
         */
        fun cancelNotification(context: Context) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(notifID)
        }

        /**
         * Check if the device is in airplane mode.
         *
         * @return true if airplane mode on.
         */
        fun isAirplaneMode(context: Context): Boolean {
            // Reads 0 when the setting is absent; any nonzero value counts as airplane mode on.
            return Settings.Global.getInt(
                context.contentResolver,
                Settings.Global.AIRPLANE_MODE_ON, 0
            ) != 0
        }
    }
}
