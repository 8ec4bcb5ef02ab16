package fr.velnerel.dwilen2.core.lib.background.process

import android.content.Context

import fr.velnerel.dwilen2.core.lib.background.interfaces.Process
import fr.velnerel.dwilen2.core.lib.background.interfaces.process.BluetoothProcess
import fr.velnerel.dwilen2.core.lib.background.process.device.DeviceUpload
import fr.velnerel.dwilen2.core.lib.util.Logger

/**
 * Holds at most one bluetooth ProcessTask at a time. Subclasses decide which process starts next.
 */
abstract class AbstractProcessManager
constructor(
    protected var context: Context, protected var mOnProcessChangedListener: ProcessManagerListener?
) : ProcessListener {

    val isProcessRunning: Boolean
        get() = !isBluetoothSlotAvailable

    // Reading this calls getBluetoothProcess, which drops the reference to a finished task as a
    // side effect.
    val isBluetoothSlotAvailable: Boolean
        get() = getBluetoothProcess() == null || !getBluetoothProcess()!!.isRunning

    val currentProcessName: String?
        get() = if (getBluetoothProcess() != null) getBluetoothProcess()?.process?.name else null

    protected var hasBluetoothTaskBeenExecutedOnce = false

    /**
     * number of executions by process, to avoid running some processes too many times
     */
    protected val processExecuted = mutableMapOf<String, Int>()

    protected var updateFirmwareDone = false

    protected var sCurrentBluetoothProcessTask: ProcessTask? = null

    /**
     * Trigger when a connexion status has been changed and connected
     */
    abstract fun onConnected()

    /**
     * Execute the next bluetooth process by priority if available
     * and none is running
     */
    abstract fun executeBluetoothProcessesByPriority(): Boolean

    /**
     * Clear all reference to avoid leak
     */
    fun clear() {
        mOnProcessChangedListener = null
    }

    fun stopBluetoothProcess() {
        sCurrentBluetoothProcessTask?.let {
            // The reference is cleared before the interrupt, so the slot already reads as free
            // while the task stops.
            sCurrentBluetoothProcessTask = null
            Logger.w(TAG, "process[bluetooth][" + it.process.name + "].interrupt")
            it.interrupt()
        }
    }

    // --- Callbacks from ProcessTask
    override fun onBluetoothProcessComplete(bluetoothProcess: BluetoothProcess) {
        Logger.d(TAG, "process.onBluetoothProcessComplete")
        // Only a completion from the current running task starts the next process. Any other
        // completion is interrupted and otherwise ignored.
        if (getBluetoothProcess()?.process == bluetoothProcess) {

            if (bluetoothProcess is DeviceUpload) updateFirmwareDone = true

            // replace per another category running
            stopBluetoothProcess()
            if (!executeBluetoothProcessesByPriority()) {
                // bluetooth task completed and no online slot available
                Logger.i(TAG, "processmanager finished bluetooth complete and no online process")
                // false means nothing else started, so the manager is reported finished.
                mOnProcessChangedListener?.onProcessManagerFinished(hasBluetoothTaskBeenExecutedOnce)
            }
        } else {
            bluetoothProcess.interrupt()
            Logger.e(TAG, "bluetooth process completed but not current task")
        }
    }

    //region Process list

    /**
     * Execute a task if available :
     * - not executed too many times in the manager lifecycle
     * - previous task not running
     */
    fun execute(process: Process): Boolean {
        // check limit of execution by lifecycle
        if (process.limitedNumberOfExecutionAllowed) {
            val processName = process.javaClass.simpleName
            // Runs are counted by class name before the start is tried, so a refused start still
            // uses up one execution.
            val nbExecution = processExecuted[processName]

            if (nbExecution != null) {
                // This allows three runs. The counter goes 1, 2, 3, and the fourth call sees 3 and
                // is refused.
                if (nbExecution > 2) {
                    Logger.e(TAG, "$processName tried to be executed more than 2 times in the pm lifecycle")
                    return false
                }
                processExecuted[processName] = nbExecution + 1
            } else {
                processExecuted[processName] = 1
            }
        }
        // Every process passed in must be a BluetoothProcess; anything else throws
        // ClassCastException.
        return executeBluetoothProcess(process as BluetoothProcess)
    }

    fun executeBluetoothProcess(process: BluetoothProcess): Boolean {
        if (sCurrentBluetoothProcessTask != null) {
            if (sCurrentBluetoothProcessTask?.isRunning == true) {
                Logger.w(TAG, "process[bluetooth][" + sCurrentBluetoothProcessTask!!.process.name + "].running")
                return false
            } else {
                // A finished task is replaced, and its process is interrupted first.
                sCurrentBluetoothProcessTask?.process?.interrupt()
            }
        }
        Logger.i(TAG, "process[bluetooth][" + process.javaClass.name + "].execute")

        sCurrentBluetoothProcessTask = ProcessTask(process)
        sCurrentBluetoothProcessTask!!.start()
        return true
    }

    /**
     * Current bluetooth task if still running, the reference is cleared otherwise
     */
    fun getBluetoothProcess(): ProcessTask? {
        // Side effect: the reference to a finished task is dropped here.
        if (sCurrentBluetoothProcessTask?.isRunning != true) {
            sCurrentBluetoothProcessTask = null
            return null
        }
        return sCurrentBluetoothProcessTask
    }

    fun abort(): Boolean {
        return if (sCurrentBluetoothProcessTask == null) {
            false
        } else {
            // This interrupts even a finished task. It returns false only when no task is held.
            sCurrentBluetoothProcessTask?.interrupt()
            sCurrentBluetoothProcessTask = null
            true
        }
    }

    companion object {

        private const val TAG = "manager.process"
    }
}
