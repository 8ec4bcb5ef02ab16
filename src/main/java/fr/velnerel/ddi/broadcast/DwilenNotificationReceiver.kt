package fr.velnerel.ddi.broadcast

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import fr.velnerel.ddi.R
import fr.velnerel.ddi.dwilen.DwilenWrapper
import fr.velnerel.ddi.event.Events
import fr.velnerel.ddi.utils.IPreferencesUtils
import fr.velnerel.ddi.utils.NotificationUtils
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

/**
 * Turns the local broadcasts of a Dwilen library (KEY_TYPE = ordinal of its DwilenNotification.TYPE)
 * into app events, and into user notifications when the wrapper's notifications are enabled.
 */
abstract class DwilenNotificationReceiver(
    context: Context,
    private val types: Array<out Enum<*>>,
    private val notificationId: Int
) : BroadcastReceiver(), DIAware {

    override val di by closestDI(context)

    private val prefs: IPreferencesUtils by instance()

    abstract val wrapper: DwilenWrapper

    override fun onReceive(context: Context, intent: Intent) {
        val type = types.getOrNull(intent.getIntExtra(KEY_TYPE, -1))?.name ?: return
        // Dwilen3 and Dwilen3Bis share one action: only the library of a paired device is heard.
        if (!wrapper.hasPairedDwilen()) return
        val cancel = intent.getBooleanExtra(KEY_CANCEL, false)
        val fileId = intent.getStringExtra(KEY_FILE_ID) ?: intent.getStringExtra(KEY_FILE)
        when (type) {
            "DOWNLOAD" -> if (!cancel && fileId != null) {
                val progress = intent.getIntExtra(KEY_PROGRESS, 0)
                Events.eventDownloadProgress.accept(fileId to progress)
                notify(context, context.getString(R.string.dwilen_notification_download_trips), progress)
            }
            "STREAM" -> if (fileId != null) {
                if (cancel) {
                    Events.eventStreamingTripCancel.accept(fileId)
                } else {
                    Events.eventStreamingTrip.accept(
                        Triple(fileId, intent.getLongExtra(KEY_TIMESTAMP_START_STREAM, 0L), intent.getLongExtra(KEY_LAST_STREAM_DATE, 0L))
                    )
                }
            }
            "STREAM_FINISHED" -> if (fileId != null) {
                Events.eventStreamingTripDone.accept(fileId to intent.getLongExtra(KEY_FILE_DATE, 0L))
                tripsUpdated()
            }
            "DOWNLOAD_FINISHED", "DOWNLOAD_CANCELLED", "PLATFORM_UPLOAD_FINISH" -> {
                cancelNotification(context)
                tripsUpdated()
            }
            "LOW_BATTERY", "DEVICE_LOCKED" -> {
                Events.dwilenDeviceStateEvents.accept(type)
                notify(context, context.getString(if (type == "LOW_BATTERY") R.string.low_battery_alert_content else R.string.dwilen_tilt_popup_title), null)
            }
            "CANCEL_ALL" -> cancelNotification(context)
        }
    }

    private fun tripsUpdated() {
        Events.tripsUpdated.accept((Events.tripsUpdated.value ?: 0) + 1)
    }

    private fun notify(context: Context, text: String, progress: Int?) {
        if (!wrapper.isNotificationEnabled(prefs)) return
        NotificationUtils.initChannels(context)
        val builder = NotificationCompat.Builder(context, NotificationUtils.CHANNEL_DWILEN)
            .setSmallIcon(R.drawable.ic_notif)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(text)
            .setOnlyAlertOnce(true)
        progress?.let { builder.setProgress(100, it, false) }
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(notificationId, builder.build())
    }

    private fun cancelNotification(context: Context) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(notificationId)
    }

    companion object {
        const val KEY_TYPE = "KEY_TYPE"
        const val KEY_CANCEL = "KEY_CANCEL"
        const val KEY_FILE = "KEY_FILE"
        const val KEY_FILE_ID = "KEY_FILE_ID"
        const val KEY_FILE_DATE = "KEY_FILE_DATE"
        const val KEY_PROGRESS = "KEY_PROGRESS"
        const val KEY_TIMESTAMP_START_STREAM = "KEY_TIMESTAMP_START_STREAM"
        const val KEY_LAST_STREAM_DATE = "KEY_LAST_STREAM_DATE"
    }
}
