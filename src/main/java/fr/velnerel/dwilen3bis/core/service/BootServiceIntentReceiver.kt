/*
 * Reschedules and starts the background service after a reboot or an app update, but only when a
 * device is paired.
 */
package fr.velnerel.dwilen3bis.core.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.github.florent37.application.provider.application

import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.core.device.DwilenDevice
import fr.velnerel.dwilen3bis.core.log.Logger

import io.realm.Realm

class BootServiceIntentReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Realm is initialised on every broadcast, before any action is checked.
        Realm.init(application!!.applicationContext)

        when (intent.action) {
            Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_MY_PACKAGE_REPLACED -> {
                Logger.d("device ${intent.action}, scheduling service")
                // With no paired device, nothing is scheduled or started.
                if (DwilenDevice.paired == null) return

                Dwilen3BisApi.Service.rescheduleService(context)
                Dwilen3BisApi.Service.startServiceAppInBackground(context)
            }
            else -> {
                Logger.d("unknown action from receiver, ${intent.action}")
            }
        }
    }
}
