/*
 * Looks for new firmware when a device is first connected. The companion's pending reports whether
 * that check is still needed. run broadcasts that a search has started, asks the download worker
 * for an update when a network is available, and otherwise broadcasts an error.
 */
package fr.velnerel.dwilen2.core.lib.background.process.device

import android.content.Context

import fr.velnerel.dwilen2.core.lib.background.RealmHolder
import fr.velnerel.dwilen2.core.lib.background.broadcast.BroadcastRegistry
import fr.velnerel.dwilen2.core.lib.background.database.entities.important.DwilenDeviceR
import fr.velnerel.dwilen2.core.lib.background.database.entities.important.DwilenFirmware
import fr.velnerel.dwilen2.core.lib.background.interfaces.process.BluetoothProcess
import fr.velnerel.dwilen2.core.lib.background.job.DwilenPlatformDownloadWorker
import fr.velnerel.dwilen2.core.lib.background.preferences.PreferenceConstants
import fr.velnerel.dwilen2.core.lib.background.preferences.PreferenceManager
import fr.velnerel.dwilen2.core.lib.background.process.ProcessListener
import fr.velnerel.dwilen2.core.lib.util.Logger
import fr.velnerel.dwilen2.core.lib.util.NetworkUtilities

/**
 * Check and download new firmware, if found
 */
internal class DeviceFirstConnection(context: Context, processListener: ProcessListener) :
    BluetoothProcess(context, processListener) {

    companion object {
        private const val TAG = "file.download.platform.firsttime"
        /**
         * Returns true only when a network is connected, a paired device exists and no stored
         * firmware matches that device.
         */
        fun pending(context: Context): Boolean {
            val isConnected = NetworkUtilities.networkConnected(context)
            return if (isConnected) {
                val device = DwilenDeviceR.getPaired()
                if (device != null) {
                    // use closes the Realm instance once the query result has been computed.
                    RealmHolder.important.use {
                        val file = it.where(DwilenFirmware::class.java)
                            .equalTo("dwilenID", device.hexAddress)
                            .findFirst()
                        // A firmware record already stored for the device's hex address means
                        // nothing is pending.
                        file == null
                    }
                } else false
            } else false
        }
    }

    override val name: String
        get() = TAG

    override fun run() {
        super.run()
        BroadcastRegistry.Process.searchingFirmware(context)
        if (NetworkUtilities.networkConnected(context)) {
            try {
                // Check for a new firmware
                DwilenPlatformDownloadWorker.checkUpdate(context)
                // The last-check time is saved only when checkUpdate returns without throwing.
                PreferenceManager.set(context, PreferenceConstants.KEY_PREF_LAST_CHECK, System.currentTimeMillis())
            } catch (e: Exception) {
                // Exceptions are logged and swallowed, so processFinished still runs.
                Logger.e(TAG, e)
            }
        } else {
            Logger.e(TAG, "no network found")
            BroadcastRegistry.Process.searchingFirmwareError(context)
        }

        // Reached on every path: success, caught failure or no network.
        processFinished()
    }

    override val sendBroadcast: Boolean
        get() = false
}
