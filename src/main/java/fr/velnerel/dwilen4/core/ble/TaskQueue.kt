/*
 * Runs BLE tasks one at a time on a dedicated HandlerThread. queue and queueFront post each task
 * as a message with what 1. TaskHandler.handleMessage then blocks that thread until three things
 * finish: the task's stream, the onTaskFinished callback and the queue-empty check. Only then can
 * the next message be handled. stop removes pending messages, completes a shared
 * CompletableSubject that cuts short any wait in progress, and quits the thread.
 */
package fr.velnerel.dwilen4.core.ble

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.polidea.rxandroidble2.RxBleConnection
import fr.velnerel.dwilen4.core.ble.tasks.Task
import fr.velnerel.dwilen4.core.log.Logger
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

    private val handlerThread: HandlerThread
    private val handler: TaskHandler

    init {
        Logger.d("creating taskqueue")
        handlerThread = HandlerThread("taskQueueHandlerThread")
        handlerThread.start()
        handler = TaskHandler(rxBleConnection, handlerThread, onTaskFinished, onQueueEmpty)
    }

    /**
     * delay is in milliseconds; the default 0 places the task behind messages that are already
     * due.
     */
    fun queue(task: Task, delay: Long = 0) {
        handler.sendMessageDelayed(Message.obtain(handler, 1, task), delay)
    }

    /**
     * Goes ahead of every pending message, so it runs as soon as the current task's blocking wait
     * ends.
     */
    fun queueFront(task: Task) {
        handler.sendMessageAtFrontOfQueue(Message.obtain(handler, 1, task))
    }

    /**
     * Pending messages are removed first so that no further task starts. handler.stop then ends
     * the current wait, and quit stops the looper.
     */
    fun stop() {
        Logger.d("TaskQueue => 🚫 Arret")
        handler.removeMessages(1)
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
         * Checked before calling onQueueEmpty so that the callback stays silent once stop has been
         * called.
         */
        var stop = false
        /**
         * Once completed it stays completed, so after stop every later takeUntil completes at
         * once.
         */
        val stopper: CompletableSubject = CompletableSubject.create()

        /**
         * Returns only when the whole chain has ended or stopper completes, which keeps tasks
         * strictly in sequence. Task errors, including the 20-second timeout, are logged and then
         * turned into completion. As a result, onTaskFinished runs only after a task succeeds,
         * while the queue-empty check runs either way. onQueueEmpty is called only if no message
         * with what 1 is pending, delayed ones included.
         */
        override fun handleMessage(msg: Message) {
            try {
                val task = msg.obj as Task
                if (task.shouldStart()) {
                    task.start(connection)
                        .doOnSubscribe { Logger.d("TaskQueue => 🔵 Demarrage ${task.javaClass.simpleName}") }
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .timeout(20, TimeUnit.SECONDS)
                        .doOnComplete {
                            Logger.d("TaskQueue => 🟢 Fin ${task.javaClass.simpleName}")
                        }
                        .doOnError {
                            Logger.e(it, "TaskQueue => ❌ Erreur ${task.javaClass.simpleName}")
                        }
                        .concatWith(
                            Completable.fromCallable { onTaskFinished.invoke(task::class) }
                                .doOnError { Logger.e(it) }
                                .subscribeOn(AndroidSchedulers.mainThread())
                        )
                        .ignoreElements()
                        .onErrorComplete()
                } else {
                    // A task whose shouldStart returns false is logged and skipped, not queued
                    // again.
                    Logger.d("TaskQueue => ⛔ Lancement repoussé ${task.javaClass.simpleName}")
                    Completable.complete()
                }
                    .andThen(
                        Completable.fromCallable { if (!stop && !hasMessages(1)) onQueueEmpty.invoke() }
                            .doOnError { Logger.e(it, "error onQueueEmpty") }
                            .subscribeOn(AndroidSchedulers.mainThread())
                    )
                    .takeUntil(stopper)
                    .blockingGet()?.let {
                    // Only errors that get past onErrorComplete reach here, such as one thrown by
                    // onQueueEmpty.
                    Logger.e(it, "error while executing task ${task.javaClass.simpleName}")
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
