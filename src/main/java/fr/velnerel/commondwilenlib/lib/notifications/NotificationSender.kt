/*
 * Sends in-process local broadcasts that ask the app to build a zip of logs or to open support.
 * Each public call builds an intent for the shared action, tags it with an integer type under the
 * shared extra key, and passes it to the private broadcast helper, which sends it through
 * LocalBroadcastManager.
 */
package fr.velnerel.commondwilenlib.lib.notifications

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import fr.velnerel.commondwilenlib.lib.notifications.NotificationConst.ACTION_DWILEN_LIBS_COMMUNICATION
import fr.velnerel.commondwilenlib.lib.notifications.NotificationConst.KEY_TYPE

import kotlin.jvm.JvmStatic

object NotificationSender {

    fun notifyToGenerateZipLogs(poContext: Context) {
        val iIntent = Intent(ACTION_DWILEN_LIBS_COMMUNICATION).apply {
            // ordinal of the "generate zip logs" notification type
            putExtra(KEY_TYPE, 0)
        }
        broadcast(poContext, iIntent)
    }

    fun notifyToOpenSupport(poContext: Context) {
        val iIntent = Intent(ACTION_DWILEN_LIBS_COMMUNICATION).apply {
            // ordinal of the "open support" notification type
            putExtra(KEY_TYPE, 1)
        }
        broadcast(poContext, iIntent)
    }

    @JvmStatic
    private fun broadcast(context: Context?, intent: Intent) {
        // A null context turns the send into a silent no-op.
        context ?: return
        intent.`package` = context.packageName
        LocalBroadcastManager.getInstance(context!!).sendBroadcast(intent)
    }

}
