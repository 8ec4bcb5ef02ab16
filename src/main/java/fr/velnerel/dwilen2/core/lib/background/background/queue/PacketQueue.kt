/*
 * Sends queued Tasks to the device one at a time and matches rebuilt responses to the task in
 * flight. queue() adds tasks to the waiting queue, and next() takes the head only when no task is
 * current. It exports that task's packet into an output buffer, which send() passes to
 * DwilenService in chunks of at most 20 bytes. Each onDeliveryDone sends the next chunk, or arms a
 * response timeout once the buffer is empty. acknowledge() rebuilds incoming packets, posts
 * EventBus events and frees finished tasks so next() can move on. The constructor stores itself
 * for the companion's queue() and ack().
 */
package fr.velnerel.dwilen2.core.lib.background.background.queue

import android.os.Handler
import android.os.HandlerThread
import fr.velnerel.dwilen2.core.lib.background.DwilenService
import fr.velnerel.dwilen2.core.lib.background.background.DwilenCallback
import fr.velnerel.dwilen2.core.lib.background.communication.Packet
import fr.velnerel.dwilen2.core.lib.background.communication.Payload
import fr.velnerel.dwilen2.core.lib.background.event.OnBlockRequestEvent
import fr.velnerel.dwilen2.core.lib.background.event.OnPacketDeliveredEvent
import fr.velnerel.dwilen2.core.lib.background.event.OnPacketDeliveringFailEvent
import fr.velnerel.dwilen2.core.lib.background.event.OnResponseReceivedEvent
import fr.velnerel.dwilen2.core.lib.util.ByteUtilities
import fr.velnerel.dwilen2.core.lib.util.Logger
import org.greenrobot.eventbus.EventBus
import java.util.Arrays
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit

internal class PacketQueue : IQueue, DwilenCallback.IListeningQueue {

    /**
     * Holds tasks not yet started; being a ConcurrentLinkedQueue, its add and poll need no extra
     * lock.
     */
    private val mWaitingQueue = ConcurrentLinkedQueue<Task>()

    /**
     * Counts timeouts for the current task. It is reset when a task ends or by clear().
     */
    private var mCountRetry = 0

    /**
     * Both are created lazily by queueHandler and dropped by end(); the next queueHandler access
     * after end() starts a new thread.
     */
    private var mHandler: Handler? = null

    private var mHandlerThread: HandlerThread? = null

    // -- CLEANING METRICS --//

    private var mOutputBuffer: ByteArray? = null

    /**
     * Partial incoming packet carried between acknowledge() calls until Packet reports it
     * complete.
     */
    private var mInputBuffer: Packet? = null

    /**
     * Task in flight; while it is non-null, next() starts nothing else, so at most one task waits
     * for a response.
     */
    private var mCurrentTask: Task? = null

    /**
     * Kept as a single instance so removeCallbacks cancels exactly the pending timeout.
     */
    private val mTimeoutRunnable = Runnable { timeout() }

    // -- ACTION METHODS -- //

    private val mDirtyDelayedTaskClear: Runnable = object : Runnable {
        // Posted 200 ms after each command-65 response. If no later response reposts it, it drops
        // the current task, cancels its timeout and starts the next task.
        override fun run() {
            Logger.i(TAG, "CLEANING_CURRENT_TASK")
            queueHandler.removeCallbacks(mTimeoutRunnable)
            queueHandler.removeCallbacks(this)
            mCurrentTask = null
            mCountRetry = 0
            next()
        }
    }

    // -- PRIVATE METHODS -- /

    private val queueHandler: Handler
        get() {
            // Created on first use, so timeouts and delayed clears all run on the one
            // "PacketQueue.HT" looper.
            if (mHandler == null) {
                mHandlerThread = HandlerThread("PacketQueue.HT").apply { start() }
                mHandler = Handler(mHandlerThread!!.looper)
            }
            return mHandler!!
        }

    init {
        sInstance = this
    }

    override fun begin() {
        Logger.d(TAG, "starting")
        next()
    }

    override fun clear() {
        // The delayed timeout and clear are cancelled first, so neither runs against state this
        // reset discards.
        queueHandler.removeCallbacks(mTimeoutRunnable)
        queueHandler.removeCallbacks(mDirtyDelayedTaskClear)

        if (mWaitingQueue.size > 0) {
            mWaitingQueue.clear()
        }
        mCurrentTask = null
        mOutputBuffer = null
        mCountRetry = 0
        Logger.d(TAG, "cleared")
    }

    @Synchronized
    fun end() {
        Logger.d(TAG, "end")

        // quitSafely lets messages that are already due run, but delayed messages are not
        // delivered.
        mHandlerThread?.quitSafely()
        mHandlerThread = null

        // also cancel the delayed runnables
        mHandler?.apply {
            removeCallbacks(mTimeoutRunnable)
            removeCallbacks(mDirtyDelayedTaskClear)
        }
        mHandler = null
    }

    override fun queue(task: Task) {
        Logger.v(TAG, "Packet.queued[" + task.taskID + "]")
        mWaitingQueue.add(task)
        next()
    }

    private fun send() {
        val packetBuffer = mOutputBuffer ?: return
        // A 45-byte export goes out as 20, 20 and 5 bytes: each call cuts off the first 20 and
        // keeps the rest, and the last piece leaves the buffer null.
        val output = if (packetBuffer.size > MAX_PACKET_SIZE) {
            val out = Arrays.copyOfRange(packetBuffer, 0, MAX_PACKET_SIZE)
            mOutputBuffer = Arrays.copyOfRange(mOutputBuffer!!, MAX_PACKET_SIZE, mOutputBuffer!!.size)
            out
        } else {
            mOutputBuffer = null
            packetBuffer
        }

        // Completion of each chunk comes back through onDeliveryDone, which calls send() again;
        // without a service, nothing is sent and no callback follows.
        val service = DwilenService.get()
        if (service != null) {
            service.send(output, this)
        } else {
            Logger.w(TAG, "service.null")
        }
    }

    @Synchronized
    private fun timeout() {
        // A timeout that fires after the task has finished does nothing.
        if (mCurrentTask == null) return
        ++mCountRetry
        // With MAX_COUNT_RETRY = 2, the first and second timeouts resend the packet; the third
        // posts the failure event and stops the service.
        if (mCountRetry > MAX_COUNT_RETRY) {
            EventBus.getDefault()?.post(
                OnPacketDeliveringFailEvent(
                    mCurrentTask!!.processUUID,
                    mCurrentTask!!.packet
                )
            )
            Logger.d(TAG, "service.stop timeout packetqueue")
            DwilenService.get()?.stopSelf()
            return
        }
        Logger.w(TAG, "packet.retry[" + mCurrentTask?.taskID + ']')
        try {
            // A retry re-exports the whole packet, so every chunk is sent again from the first
            // byte.
            mOutputBuffer = mCurrentTask?.packet?.export()
            send()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    /**
     * Called when responses come back from the device.
     *
     * @param data the data received from the device
     */
    override fun acknowledge(data: ByteArray) {
        // The previous partial packet is combined with the new bytes; a null or incomplete result
        // means more notifications are needed.
        mInputBuffer = Packet.handleNotificationBytes(mInputBuffer, data)
        val inputBuffer: Packet = mInputBuffer ?: return
        if (!inputBuffer.isComplete) {
            return
        }

        // the packet has been completely reconstituted
        val doneBuffer = inputBuffer
        mInputBuffer = null

        // A response belongs to the current task when its payload order matches, or in every case
        // when the task's payload type is 0x4D.
        if (mCurrentTask != null) {
            if (mCurrentTask!!.packet.payload()
                    .order() == doneBuffer.payload().order() || mCurrentTask!!.packet.payload().type() == 0x4D
            ) {
                Logger.v(TAG, "packet.ack[" + mCurrentTask?.taskID + "]")

                // For command 65 the task stays current. Each response restarts the timeout and
                // reposts the 200 ms delayed clear, so the task ends once responses stop for 200
                // ms.
                if (mCurrentTask!!.packet.payload()
                        .command() == 65
                ) {
                    queueHandler.removeCallbacks(mTimeoutRunnable)
                    queueHandler.postDelayed(mTimeoutRunnable, TIMEOUT_DELAY)

                    EventBus.getDefault()?.post(
                        OnResponseReceivedEvent(
                            mCurrentTask!!.processUUID,
                            mCurrentTask!!.packet,
                            doneBuffer
                        )
                    )
                    mHandler?.apply {
                        removeCallbacks(mDirtyDelayedTaskClear)
                        postDelayed(mDirtyDelayedTaskClear, 200)
                    }
                    Logger.i(
                        TAG,
                        "packet[LIST_ALL_FILES_RESPONSE].received WAITING 200MS BEFORE CLEARING RUNNABLE"
                    )
                    return
                }

                // For command 8, the task stays current with a restarted timeout while
                // ByteUtilities.toInt of data(0, 1) is below 0x07. A value of 0x07 or more falls
                // through and completes the task.
                if (mCurrentTask!!.packet.payload()
                        .command() == 8 && ByteUtilities.toInt(
                        doneBuffer.payload().data(0, 1)
                    ) < 0x07
                ) {
                    queueHandler.removeCallbacks(mTimeoutRunnable)
                    queueHandler.postDelayed(mTimeoutRunnable, TIMEOUT_DELAY)

                    EventBus.getDefault()?.post(
                        OnResponseReceivedEvent(
                            mCurrentTask!!.processUUID,
                            mCurrentTask!!.packet,
                            doneBuffer
                        )
                    )
                    return
                }

                // Any other matching response completes the task: the timeout is cancelled, the
                // event is posted, and the task and retry count are reset.
                queueHandler.removeCallbacks(mTimeoutRunnable)

                EventBus.getDefault()?.post(
                    OnResponseReceivedEvent(
                        mCurrentTask!!.processUUID,
                        mCurrentTask!!.packet,
                        doneBuffer
                    )
                )

                mCurrentTask = null
                mCountRetry = 0
                mCurrentTask = null
            } else if (doneBuffer.payload().command() == 8) {
                EventBus.getDefault()?.post(OnBlockRequestEvent(doneBuffer))
            }
        } else if (doneBuffer.payload().command() == 8) {
            EventBus.getDefault()?.post(OnBlockRequestEvent(doneBuffer))
        }

        // The next waiting task starts only if this response completed the task or no task was
        // running.
        if (mCurrentTask == null) {
            next()
        }
    }

    @Synchronized
    private operator fun next() {
        // It returns while a task is in flight or nothing is waiting, so calls from queue(),
        // acknowledge() and delivery callbacks never start two tasks at once.
        if (mCurrentTask != null) {
            return
        }
        if (mWaitingQueue.size == 0) {
            return
        }
        mCurrentTask = mWaitingQueue.poll()
        Logger.v(TAG, "packet.send[" + mCurrentTask!!.taskID + "]")
        // The whole packet is exported before send(), so chunking always starts at its first byte.
        mOutputBuffer = mCurrentTask!!.packet.export()
        send()
    }

    override fun onDeliveryDone(status: Boolean) {
        // A failed chunk counts as a timeout, which resends the whole packet or, past the retry
        // limit, gives up.
        if (!status) {
            Logger.w(TAG, "Couldn't send packet")
            timeout()
            return
        }
        // A null buffer means the last chunk went out; otherwise the remaining bytes follow at
        // once.
        if (mOutputBuffer == null) { // empty
            onEmptyBuffer()
        } else {
            send()
        }
    }

    private fun onEmptyBuffer() {
        // With no task in flight, an empty buffer only lets the next waiting task start.
        if (mCurrentTask == null) {
            next()
            return
        }
        // The last bit of the packet has been sent
        EventBus.getDefault()?.post(
            OnPacketDeliveredEvent(
                mCurrentTask!!.processUUID,
                mCurrentTask!!.packet
            )
        )
        val payload: Payload = mCurrentTask!!.packet.payload()
        if (payload.type() == 0x42) {
            // set the intent of this packet to a response packet to clears this out since we shouldn't get a response
            mCurrentTask = null
            mCountRetry = 0
            next()
            return
        }

        // Now it is time to get a response, determine how long to wait.
        var delayInMillieseconds = TIMEOUT_DELAY
        // The wait defaults to TIMEOUT_DELAY (10 s). Type 0x4E with command 82 gets 1 min; type
        // 0x43 gets 5 min for command 82, 30 s for 128 and 10 s for 79.
        if (payload.type() == 0x4E && payload.command() == 82) {
            delayInMillieseconds = TimeUnit.MINUTES.toMillis(1)
        } else if (payload.type() == 0x43 && payload.command() == 82) {
            delayInMillieseconds = TimeUnit.MINUTES.toMillis(5)
        } else if (payload.type() == 0x43 && payload.command() == 128) {
            delayInMillieseconds = TimeUnit.SECONDS.toMillis(30)
        } else if (payload.type() == 0x43 && payload.command() == 79) {
            delayInMillieseconds = TimeUnit.SECONDS.toMillis(10)
        }
        Logger.v(
            TAG,
            "packet.delay[" + mCurrentTask?.taskID + "].delay " + delayInMillieseconds + "ms"
        )
        // The timeout is armed only after the last chunk is sent, so chunk transfer time is not
        // counted in the wait.
        queueHandler.postDelayed(mTimeoutRunnable, delayInMillieseconds)
    }

    companion object {
        /**
         * Set in init, so queue() and ack() reach the most recently constructed PacketQueue;
         * before any is built, both log an error and do nothing.
         */
        private var sInstance: PacketQueue? = null

        /**
         * Queue a packet for delivery, this will send it right away if the queue is empty
         * or schedule it for delivery later
         *
         * @param packet the packet to send down to the dwilen2 device
         * @param uuid   process UUID
         */
        fun queue(packet: Packet, uuid: UUID) {
            if (sInstance == null) {
                Logger.e(TAG, "No instance of SynchronousPacketQueue")
                return
            }
            val task = Task.create(packet, uuid)
            sInstance!!.queue(task)
        }

        /**
         * Relay data from the device back into the queue
         *
         * @param notification notification data from the device
         */
        fun ack(notification: ByteArray) {
            if (sInstance == null) {
                Logger.e(TAG, "no instance running")
                return
            }
            sInstance!!.acknowledge(notification)
        }

        private const val TAG = "packet.queue"

        private const val MAX_PACKET_SIZE = 20
        private const val MAX_COUNT_RETRY = 2

        val BUSY_RETRY_DELAY = TimeUnit.SECONDS.toMillis(3)

        internal val TIMEOUT_DELAY = TimeUnit.SECONDS.toMillis(10)
    }
}
