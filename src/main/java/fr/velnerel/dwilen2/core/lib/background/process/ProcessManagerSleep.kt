/*
 * Runs a short, fixed bluetooth sequence. On connection it starts a DeviceInfo process. After each
 * completion the base class asks for the next process, which is taken from a queue that starts
 * with a single DeviceUploadSleep built from sleepTime. Once the queue is empty, no process starts
 * and the base class reports the manager finished.
 */
package fr.velnerel.dwilen2.core.lib.background.process

import android.content.Context

import fr.velnerel.dwilen2.core.lib.Config
import fr.velnerel.dwilen2.core.lib.background.interfaces.process.BluetoothProcess
import fr.velnerel.dwilen2.core.lib.background.process.device.DeviceInfo
import fr.velnerel.dwilen2.core.lib.background.process.device.DeviceUploadSleep
import fr.velnerel.dwilen2.core.lib.util.Logger

class ProcessManagerSleep(context: Context, mOnProcessChangedListener: ProcessManagerListener?, private val sleepTime: Int) : AbstractProcessManager(context, mOnProcessChangedListener) {

    private var tasksToExecute: MutableList<BluetoothProcess> = mutableListOf(DeviceUploadSleep(context, this, sleepTime))

    override fun onConnected() {
        execute(DeviceInfo(context, this, false))
        hasBluetoothTaskBeenExecutedOnce = true
    }

    override fun executeBluetoothProcessesByPriority(): Boolean {
        if (!Config.allowBluetoothProcess) {
            Logger.w(TAG, "bluetooth processes not allowed to run in debug")
            return false
        }
        // Check for available bluetooth task
        if (!isBluetoothSlotAvailable) {
            Logger.w(TAG, "bluetooth task already running " + getBluetoothProcess()?.process?.name)
            return false
        }

        Logger.d(TAG, "check bluetooth process")
        var canRunBluetoothProcess = false

        if (tasksToExecute.size > 0) {
            // The head is removed before shouldExecute is checked, so a process that declines, or
            // that execute refuses, is dropped and not retried.
            val process = tasksToExecute.removeAt(0)
            if (process.shouldExecute(context))
                canRunBluetoothProcess = execute(process)
        }

        return canRunBluetoothProcess

    }


    companion object {
        private const val TAG = "manager.process"

    }
}
