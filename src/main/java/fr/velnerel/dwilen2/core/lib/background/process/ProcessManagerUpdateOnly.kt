/*
 * Runs a firmware-update sequence from a queue holding a first-connection firmware check followed
 * by an upload. When a connection is made, onConnected starts a device info process and records
 * that a bluetooth task has run once. Each call to executeBluetoothProcessesByPriority takes at
 * most one task from the head of the queue, and only when bluetooth processes are allowed and the
 * bluetooth slot is free.
 */
package fr.velnerel.dwilen2.core.lib.background.process

import android.content.Context

import fr.velnerel.dwilen2.core.lib.Config
import fr.velnerel.dwilen2.core.lib.background.interfaces.process.BluetoothProcess
import fr.velnerel.dwilen2.core.lib.background.process.device.DeviceFirstConnection
import fr.velnerel.dwilen2.core.lib.background.process.device.DeviceInfo
import fr.velnerel.dwilen2.core.lib.background.process.device.DeviceUpload
import fr.velnerel.dwilen2.core.lib.util.Logger

/**
 * An implementation of [AbstractProcessManager] for firmware update
 *
 */
internal class ProcessManagerUpdateOnly(context: Context, onProcessChangedListener: ProcessManagerListener) :
    AbstractProcessManager(context, onProcessChangedListener), ProcessListener {
    companion object {
        private const val TAG = "manager.process"
    }

    /**
     * Tasks are taken from the front and never put back, so each one is tried at most once for the
     * life of this manager.
     */
    private val tasksToExecute = mutableListOf<BluetoothProcess>(
        DeviceFirstConnection(context, this),
        DeviceUpload(context, this)
    )

    override fun onConnected() {
        execute(DeviceInfo(context, this, false))
        hasBluetoothTaskBeenExecutedOnce = true
    }

    override fun executeBluetoothProcessesByPriority(): Boolean {
        // No bluetooth if debug

        if (!Config.allowBluetoothProcess) {
            Logger.w(TAG, "bluetooth processes not allowed to run in debug")
            return false
        }
        if (!isBluetoothSlotAvailable) {
            Logger.w(TAG, "bluetooth task already running ${getBluetoothProcess()?.process?.name}")
            return false
        } else {
            Logger.d(TAG, "check bluetooth process")
        }

        if (tasksToExecute.size > 0) {
            //execute tasks
            val task = tasksToExecute.removeAt(0)
            if (task.shouldExecute(context)) {
                return execute(task)
            }
        }

        return false
    }
}
