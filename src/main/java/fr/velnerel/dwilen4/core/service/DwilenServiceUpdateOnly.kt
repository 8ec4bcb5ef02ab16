/*
 * Runs an update-only task manager for a device id passed in the start intent and stops the
 * service once the update finishes. onStartCommand needs the KEY_DEVICE_ID extra with an id that
 * DwilenDevice.getFromId recognises; otherwise it calls stopSelf. START_NOT_STICKY keeps the
 * system from recreating the service after it is killed.
 */
package fr.velnerel.dwilen4.core.service

import android.content.Intent

import fr.velnerel.dwilen4.core.ble.AbstractTaskManager
import fr.velnerel.dwilen4.core.ble.TaskManagerUpdateOnly
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.log.Logger

class DwilenServiceUpdateOnly : AbstractDwilenService() {

    companion object {
        const val KEY_DEVICE_ID = "KEY_DEVICE_ID"
    }

    override fun getTaskManager(id: String): AbstractTaskManager =
        TaskManagerUpdateOnly(
            context = applicationContext,
            deviceId = id,
            onTaskManagerRefreshed = ::onTaskManagerRefreshed,
            onTaskManagerConnected = ::onTaskManagerConnected,
            onTaskManagerNoBluetooth = ::onTaskManagerNoBluetooth,
            onTaskManagerDisconnected = ::onTaskManagerWaitingForConnection
        )

    override val name: String get() = "DW4 SERVICE UPDATE ONLY"

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if(intent != null && intent.hasExtra(KEY_DEVICE_ID)) {
            val id = intent.getStringExtra(KEY_DEVICE_ID)
            Logger.d("onStartCommand for id $id")
            if(id != null && DwilenDevice.getFromId(id) != null) {
                taskManager = getTaskManager(id)
                taskManager?.startConnection()
            } else {
                stopSelf()
            }

        }
        return START_NOT_STICKY
    }

    /**
     * The id is ignored, so any finished update stops the whole service.
     */
    override fun onUpdateFinished(id: String) {
        stopService()
    }
}
