/*
 * Runs when the boot broadcast arrives: it sets up the logger with the receiving context, logs the
 * boot, then has Dwilen2Api.Service reschedule the background service.
 */
package fr.velnerel.dwilen2.core.lib.background

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import fr.velnerel.dwilen2.core.api.Dwilen2Api
import fr.velnerel.dwilen2.core.lib.util.Logger

/**
 * BroadcastReceiver called on device boot
 *
 * Relaunch scheduler
 */
class BootServiceIntentReceiver : BroadcastReceiver() {
    @Suppress("PropertyName")
    val TAG = "BootServiceIntentReceiver"

    override fun onReceive(context: Context, intent: Intent) {
        Logger.initLogger(context)

        Logger.d(TAG, "device boot, scheduling service")

        Dwilen2Api.Service.rescheduleService(context)
    }
}
