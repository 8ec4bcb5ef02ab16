/*
 * Runs a short-lived service that starts an update-only task manager for one device named in the
 * start intent, then stops itself once the update finishes.
 */
package fr.velnerel.dwilen3bis.core.service

import android.content.Intent

import fr.velnerel.dwilen3bis.core.ble.AbstractTaskManager
import fr.velnerel.dwilen3bis.core.ble.TaskManagerUpdateOnly
import fr.velnerel.dwilen3bis.core.device.DwilenDevice
import fr.velnerel.dwilen3bis.core.log.Logger

class DwilenServiceUpdateOnly : AbstractDwilenService() {

    override val name: String = "DW3 SERVICE UPDATE ONLY"
    override fun getTaskManager(id: String): AbstractTaskManager {
        return TaskManagerUpdateOnly(
            applicationContext,
            id,
            ::onTaskManagerFinished,
            ::onTaskManagerConnected,
            ::onTaskManagerNoBluetooth,
            ::onTaskManagerWaitingForConnection,
            ::startUpdate
        )
    }

    /**
     * Nothing starts when the intent is null or lacks KEY_DEVICE_ID. An id that does not resolve
     * to a known device stops the service at once. Each valid start builds a fresh manager.
     * START_NOT_STICKY keeps the system from recreating the service after it is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null && intent.hasExtra(KEY_DEVICE_ID)) {
            val id = intent.getStringExtra(KEY_DEVICE_ID)
            Logger.d( "onStartCommand for id $id")
            if (id != null && DwilenDevice.getFromId(id) != null) {
                taskManager = getTaskManager(id)
                taskManager?.start()
            } else {
                stopSelf()
            }
        }
        return START_NOT_STICKY
    }

    /**
     * The service ends whichever id finished.
     */
    override fun onUpdateFinished(id: String) {
        stopService()
    }

    companion object {
        const val KEY_DEVICE_ID = "KEY_DEVICE_ID"
    }
}
