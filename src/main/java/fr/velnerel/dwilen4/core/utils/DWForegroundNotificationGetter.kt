package fr.velnerel.dwilen4.core.utils

import android.app.Notification
import android.content.Context
import android.os.Build

import androidx.core.app.NotificationCompat

import fr.velnerel.dwilen4.core.R

object DWForegroundNotificationGetter {

    /**
     * Génère la notification pour running d'un service qui tente la connexion au dispositif
     *
     * @param context : Context
     * @param trying : true, en cours d'essai, false désactivée
     * @param deviceName : Nom du dispositif couplé
     * @param requestCode : code de notification
     * @param connected : true déjà connecté au device, false sinon
     * @return Notification
     */
    fun getNotification(
        context: Context,
        trying: Boolean,
        deviceName: String,
        requestCode: Int,
        connected: Boolean = false
    ): Notification {
        // Channels are initialised on every call, before the builder refers to channel id "DDI".
        NotificationUtils.initChannels(context)
        val builder: NotificationCompat.Builder = NotificationCompat.Builder(context, "DDI")
        builder.setSmallIcon(R.drawable.ic_notif_dw4)
        builder.setGroup(context.getString(R.string.generic_dw4_display_name_dw4))
        builder.setGroupSummary(true)
        // trying wins over connected; with both false the Bluetooth-off title is used.
        val title: String = if (trying) {
            context.getString(R.string.dwilen_notification_waiting_connection_format_dw4, deviceName)
        } else if (connected) {
            context.getString(R.string.dwilen_notification_connected_format_dw4, deviceName)
        } else {
            context.getString(R.string.notification_bluetooth_off_title_dw4)
        }

        // Before Android 7.0 the header does not show the app name, so it is used as the title and
        // the status goes in the text.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            builder.setContentTitle(context.getString(R.string.app_name))
            builder.setContentText(title)
        } else {
            builder.setContentTitle(title)
        }

        return builder.build()
    }
}
