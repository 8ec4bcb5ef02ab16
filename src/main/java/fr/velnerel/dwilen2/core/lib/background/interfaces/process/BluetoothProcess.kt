/*
 * Keeps a watchdog on a Bluetooth process so that a silent process cannot hang forever. `run`
 * posts `stalledTaskRunnable` on the inherited handler, and each queued packet or received
 * response cancels it and posts it again `STALLED_TIMEOUT` later (40 s unless overridden). If that
 * time passes with no activity, the runnable interrupts, logs and finishes the process.
 * `processFinished` cancels the pending runnable and reports completion to the listener.
 */
package fr.velnerel.dwilen2.core.lib.background.interfaces.process

import android.content.Context

import androidx.annotation.CallSuper

import fr.velnerel.dwilen2.core.lib.background.communication.Packet
import fr.velnerel.dwilen2.core.lib.background.interfaces.Process
import fr.velnerel.dwilen2.core.lib.background.process.ProcessListener
import fr.velnerel.dwilen2.core.lib.util.Logger

import java.util.concurrent.TimeUnit

abstract class BluetoothProcess(context: Context, private val mProcessListener: ProcessListener) : Process(context) {
    // region Stalled task
    protected open val STALLED_TIMEOUT: Long
        get() = TimeUnit.SECONDS.toMillis(40)

    val stalledTaskRunnable = Runnable { onErrorTimeout() }

    private fun onErrorTimeout() {
        // The task stalled: un-stall the job
        interrupt()
        Logger.e(this::class.java.simpleName, "ERROR task stalled " + name)
        processFinished()
    }

    @CallSuper
    override fun run() {
        super.run()
        // Start watching for a stalled task
        postStalledTask()
    }

    @CallSuper
    override fun queue(packet: Packet) {
        delayStalledTask()
        super.queue(packet)
    }

    @CallSuper
    override fun onResponseReceived(packet: Packet, acknowledge: Packet) {
        super.onResponseReceived(packet, acknowledge)
        delayStalledTask()
    }

    /**
     * Removing before posting keeps at most one pending runnable, so the deadline is measured from
     * the latest activity rather than piling up callbacks.
     */
    protected fun delayStalledTask() {
        handler.removeCallbacks(stalledTaskRunnable)
        postStalledTask()
    }

    protected fun postStalledTask() {
        handler.postDelayed(stalledTaskRunnable, STALLED_TIMEOUT)
    }
    // endregion

    @CallSuper
    override fun processFinished() {
        super.processFinished()
        // Without this, a runnable still pending after a normal finish would later interrupt and
        // finish the process a second time.
        handler.removeCallbacks(stalledTaskRunnable)
        mProcessListener.onBluetoothProcessComplete(this@BluetoothProcess)
    }
}
