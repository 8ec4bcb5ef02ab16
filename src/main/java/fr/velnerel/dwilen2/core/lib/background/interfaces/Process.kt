/*
 * Base for background jobs that send packets through the shared EventBus and react to how they
 * fare. A task is attached once with setTask, then run registers the instance on the default bus
 * and marks it running. queue and delayedQueue post QueueEvents tagged with serialID, and the
 * subscribers keep only delivered, failed and response events carrying that id, passing them to
 * overridable hooks. Responses reach onAcknowledge through the task's runOnProcess, and interrupt
 * clears the running flag and unregisters so no further events arrive.
 */
package fr.velnerel.dwilen2.core.lib.background.interfaces

import android.content.Context
import android.os.Handler

import fr.velnerel.dwilen2.core.lib.background.communication.Packet
import fr.velnerel.dwilen2.core.lib.background.event.OnPacketDeliveredEvent
import fr.velnerel.dwilen2.core.lib.background.event.OnPacketDeliveringFailEvent
import fr.velnerel.dwilen2.core.lib.background.event.OnResponseReceivedEvent
import fr.velnerel.dwilen2.core.lib.background.event.QueueEvent
import fr.velnerel.dwilen2.core.lib.background.process.ProcessTask
import fr.velnerel.dwilen2.core.lib.util.Logger

import java.util.UUID

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Class interface for a process to run
 */
abstract class Process(protected val context: Context) {

    /**
     * Set once by setTask; handler and runOnProcess dereference it with !!, so calling either
     * before setTask throws NullPointerException.
     */
    private var mTask: ProcessTask? = null
    open val limitedNumberOfExecutionAllowed = true

    /**
     * Random per instance, so the bus's delivery, failure and response events can be routed back
     * to the process that queued the packet.
     */
    protected val serialID: UUID = UUID.randomUUID()

    enum class Events {
        START, START_FILE, STOP, FINISHED, PROGRESS
    }

    var isRunning: Boolean = false
        private set

    /**
     * Name of the process
     */
    abstract val name: String
    protected open val sendBroadcast = true

    /**
     * Logs the end of the process
     */
    protected open fun processFinished() {
        Logger.i(TAG, "process.finished: $name")
    }

    protected val handler: Handler
        get() = mTask!!.handler

    protected fun runOnProcess(runnable: Runnable) {
        mTask!!.runOnProcess(runnable)
    }

    fun setTask(task: ProcessTask) {
        // A second call throws even with the same task, so each instance belongs to one task.
        if (this.mTask != null) {
            throw IllegalStateException("Method shouldn't be used more than once in a lifecycle")
        }
        this.mTask = task
    }

    open fun shouldExecute(context: Context): Boolean {
        return true
    }

    open fun run() {
        if (isRunning) {
            return
        }

        // EventBus throws when a subscriber registers twice; the check lets run be called again
        // after interrupt, which unregistered it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        isRunning = true
        if (sendBroadcast) {
        }
    }

    /**
     * Default thread mode, so failures are handled on the posting thread, while deliveries and
     * responses below run on EventBus background threads.
     */
    @Subscribe
    fun onEventReceived(event: OnPacketDeliveringFailEvent) {
        if (event.uuid == serialID) {
            onPacketDeliveringFail(event.packet)
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onEventReceived(event: OnPacketDeliveredEvent) {
        if (event.uuid == serialID) {
            onPacketDelivered(event.packet)
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onEventReceived(event: OnResponseReceivedEvent) {
        if (event.uuid == serialID) {
            onResponseReceived(event.packet, event.acknowledge)
        }
    }

    protected open fun onPacketDelivered(packet: Packet) {}

    protected open fun onPacketDeliveringFail(packet: Packet) {}

    /**
     * The default only prints a stack trace, so processes that expect acknowledges override it.
     */
    protected open fun onAcknowledge(packet: Packet, acknowledge: Packet) {
        try {
            throw IllegalStateException("Unhandled method Process.onAcknowledge(packet, acknowledge)")
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    open fun queue(packet: Packet) {
        val bus = EventBus.getDefault()
        bus.post(QueueEvent(serialID, packet))
    }

    /**
     * Queues a packet with a delay
     */
    open fun delayedQueue(packet: Packet, delay: Long) {
        val bus = EventBus.getDefault()
        bus.post(QueueEvent(serialID, packet, delay))
    }

    open fun onResponseReceived(packet: Packet, acknowledge: Packet) {
        // Hands the acknowledge to the task instead of handling it on the EventBus async thread
        // that delivered it.
        runOnProcess {
            this@Process.onAcknowledge(packet, acknowledge)
        }
    }

    open fun interrupt() {
        // Interrupting twice or before run does nothing, so unregister is only reached for an
        // instance that run registered.
        if (isRunning) {
            isRunning = false
            Logger.d(name, "interrupted")
            EventBus.getDefault().unregister(this)
        }
    }

    companion object {

        private const val TAG = "process"
    }
}
