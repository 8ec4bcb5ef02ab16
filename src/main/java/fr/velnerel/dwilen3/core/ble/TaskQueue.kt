/*
 * Runs BLE tasks one at a time on a dedicated handler thread. queue and queueFront post each Task
 * as a message to TaskHandler. Its handleMessage runs the task's Completable on the main thread
 * and blocks the handler thread until the task ends, so the next message starts only afterwards.
 * onTaskFinished reports each success, and onQueueEmpty fires when nothing is pending. stop drops
 * pending messages, cuts off the running task and quits the thread, so the queue cannot be used
 * again.
 */
package fr.velnerel.dwilen3.core.ble

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.polidea.rxandroidble2.RxBleConnection
import fr.velnerel.dwilen3.core.ble.tasks.Task
import fr.velnerel.dwilen3.core.log.Logger
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.CompletableSubject
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

class TaskQueue(
    val rxBleConnection: RxBleConnection,
    onTaskFinished: (KClass<out Task>) -> Unit,
    onQueueEmpty: () -> Unit
) {

    private val handlerThread = HandlerThread("taskQueueHandlerThread")
    private val handler: TaskHandler

    companion object {
        const val MSG_EXECUTE_TASK = 1
    }

    init {
        Logger.d("creating taskqueue")
        handlerThread.start()

        handler = TaskHandler(rxBleConnection, handlerThread, onTaskFinished, onQueueEmpty)
    }

    /**
     * The delay is in milliseconds, and toSeconds truncates, so a delay of 1500 is logged as 1
     * sec.
     */
    fun queue(task: Task, delay: Long = 0) {
        Logger.d("queuing ${task.javaClass.simpleName} in ${TimeUnit.MILLISECONDS.toSeconds(delay)} sec")
        val msg = Message.obtain(handler, MSG_EXECUTE_TASK, task)
        handler.sendMessageDelayed(msg, delay)
    }

    /**
     * The task jumps ahead of every pending message but cannot interrupt the task already running.
     */
    fun queueFront(task: Task) {
        val msg = Message.obtain(handler, MSG_EXECUTE_TASK, task)
        handler.sendMessageAtFrontOfQueue(msg)
    }

    /**
     * Pending messages are dropped first, then the stopper ends the blocking task, then the looper
     * quits.
     */
    fun stop() {
        Logger.d("🔴 taskqueue stopped")
        handler.removeMessages(MSG_EXECUTE_TASK)
        handler.stop()
        handlerThread.quit()
    }

    class TaskHandler(
        val connection: RxBleConnection,
        handlerThread: HandlerThread,
        private val onTaskFinished: (KClass<out Task>) -> Unit,
        private val onQueueEmpty: () -> Unit
    ) : Handler(handlerThread.looper) {

        /**
         * Once completed it stays completed, so every later takeUntil ends its chain at once.
         */
        val stopper = CompletableSubject.create()
        /**
         * Set by stop so that the empty-queue check no longer calls onQueueEmpty.
         */
        var stop = false

        override fun handleMessage(msg: Message) {
            try {
                val task = msg.obj as Task

                // A failing task, or one that runs past 20 seconds, is logged and swallowed by
                // onErrorComplete. onTaskFinished is then skipped, because concatWith subscribes
                // only after success.
                val start = if (task.shouldStart()) {
                    task.start(connection)
                        .doOnSubscribe {
                            Logger.d("will start ${task.javaClass.simpleName}")
                        }
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .timeout(20, TimeUnit.SECONDS)
                        .doOnComplete {
                            Logger.d("finished ${task.javaClass.simpleName}")
                        }
                        .doOnError {
                            Logger.e(it, "error during task ${task.javaClass.simpleName}")
                        }
                        .concatWith(Completable.fromCallable {
                            onTaskFinished(task::class)
                        }.doOnError { Logger.e(it) }.subscribeOn(AndroidSchedulers.mainThread()))
                        .ignoreElements()
                        .onErrorComplete()
                } else {
                    Logger.d("${task.javaClass.simpleName} will not start for constraint reason.")
                    Completable.complete()
                }

                val emptyQueue = Completable.fromCallable {
                    // hasMessages also counts delayed messages, so a task queued with a delay
                    // keeps the queue non-empty.
                    if (stop || hasMessages(MSG_EXECUTE_TASK)) {
                        Logger.d("queue messages remaining ${hasMessages(MSG_EXECUTE_TASK)}, stopped $stop")
                    } else {
                        onQueueEmpty()
                    }
                }
                    .doOnError {
                        Logger.e(it, "error onQueueEmpty")
                    }
                    .subscribeOn(AndroidSchedulers.mainThread())

                // blockingGet holds the handler thread until the chain completes, fails or the
                // stopper fires. It returns the error or null.
                val t = start.andThen(emptyQueue)
                    .takeUntil(stopper)
                    .blockingGet()
                t?.let {
                    Logger.e(
                        it,
                        "error while executing task ${task.javaClass.simpleName}"
                    )
                }
            } catch (e: InterruptedException) {
                Logger.w("task queue interrupted")
            }
        }

        fun stop() {
            stopper.onComplete()
            stop = true
        }
    }
}
