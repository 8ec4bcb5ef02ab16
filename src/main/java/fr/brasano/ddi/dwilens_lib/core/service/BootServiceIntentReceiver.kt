package fr.brasano.ddi.dwilens_lib.core.service

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

import com.github.florent37.application.provider.application

import fr.brasano.ddi.dwilens_lib.core.DwilenSManager
import fr.brasano.ddi.dwilens_lib.core.log.Logger

/**
 * Restarts the DwilenS service after a reboot or an update. The manifest declares it disabled; the
 * SDK's initialisation turns it on through [listenForAppReboot].
 */
class BootServiceIntentReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_MY_PACKAGE_REPLACED -> {
                Logger.d("device ${intent.action}, starting service")
                // The host app's start has initialised the SDK by now; the service starts only
                // when a DwilenS is activated.
                DwilenSManager.INSTANCE.startService()
            }
            else -> Logger.d("unknown action from receiver, ${intent.action}")
        }
    }

    companion object {
        fun listenForAppReboot() {
            val context = application!!.applicationContext
            context.packageManager.setComponentEnabledSetting(
                ComponentName(context, BootServiceIntentReceiver::class.java),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )
        }
    }
}
