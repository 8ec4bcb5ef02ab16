/*
 * Runs Bluetooth tasks one at a time on a dedicated handler thread. queue and queueFront post each
 * task as a message, and TaskHandler executes it by blocking that thread until the task's work has
 * finished. When a task completes, onTaskFinished receives its class. Once no task message remains
 * pending, onQueueEmpty fires. Both callbacks run on the main thread. stop must be the last call,
 * since it discards pending messages and ends the thread.
 */
package fr.velnerel.dwilen3bis.core.ble

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.polidea.rxandroidble2.RxBleConnection
import fr.velnerel.dwilen3bis.core.ble.tasks.Task
import fr.velnerel.dwilen3bis.core.log.Logger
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

    /**
     * The thread is started at construction so its looper exists when TaskHandler is built from it
     * in init.
     */
    private val handlerThread = HandlerThread("taskQueueHandlerThread").apply { start() }

    private val handler: Handler

    init {
        Logger.d("creating taskqueue")
        handler = TaskHandler(rxBleConnection, handlerThread, onTaskFinished, onQueueEmpty)
    }

    /**
     * delay is in milliseconds, and the log rounds it down to whole seconds, so 1500 is shown as 1
     * sec.
     */
    fun queue(task: Task, delay: Long = 0) {
        Logger.d("queuing ${task.javaClass.simpleName} in ${TimeUnit.MILLISECONDS.toSeconds(delay)} sec")
        handler.sendMessageDelayed(Message.obtain(handler, Companion.TASK_WHAT, task), delay)
    }

    /**
     * Places the task ahead of every waiting message, but does not interrupt the task currently
     * being handled.
     */
    fun queueFront(task: Task) {
        handler.sendMessageAtFrontOfQueue(Message.obtain(handler, Companion.TASK_WHAT, task))
    }

    fun stop() {
        Logger.d("taskqueue stopped")
        // Pending and delayed task messages are discarded here, and the task already running is
        // ended through TaskHandler.stop.
        handler.removeMessages(TASK_WHAT)
        (handler as TaskHandler).stop()
        // Once the looper quits, no message still in it is handled.
        handlerThread.quit()
    }

    /**
     * Handles one message at a time on the looper thread, so the blocking wait in handleMessage is
     * what keeps tasks from overlapping.
     */
    class TaskHandler(
        val connection: RxBleConnection,
        handlerThread: HandlerThread,
        private val onTaskFinished: (KClass<out Task>) -> Unit,
        private val onQueueEmpty: () -> Unit
    ) : Handler(handlerThread.looper) {

        var stop = false
        /**
         * Completing this subject releases the current blocking wait. Being completed for good, it
         * also ends at once any wait that subscribes later.
         */
        val stopper = CompletableSubject.create()

        override fun handleMessage(msg: Message) {
            try {
                val task = msg.obj as Task
                // A task whose shouldStart returns false is skipped, but the queue-empty check
                // below still runs.
                val completable: Completable = if (task.shouldStart()) {
                    task
                        .start(connection)
                        .doOnSubscribe {
                            Logger.d("will start ${task.javaClass.simpleName}")
                        }
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .timeout(20, TimeUnit.SECONDS)
                        .doOnComplete {
                            Logger.d("finished ${task.javaClass.simpleName}")
                        }.doOnError {
                            Logger.e(it, "error during task ${task.javaClass.simpleName}")
                        }
                        .concatWith(
                            Completable
                                .fromCallable {
                                    // Reached only when the task completed within the time limit,
                                    // since an error skips this step. onErrorComplete further down
                                    // then turns that error into completion so the queue moves on.
                                    onTaskFinished.invoke(task::class)
                                }
                                .doOnError {
                                    Logger.e(it)
                                }
                                .subscribeOn(AndroidSchedulers.mainThread())
                        )
                        .ignoreElements()
                        .onErrorComplete()
                } else {
                    Logger.d("${task.javaClass.simpleName} will not start for constraint reason.")
                    Completable.complete()
                }
                // The wait below blocks the handler thread, so the next message is taken only
                // after this task and the empty check are done.
                completable
                    .andThen(
                        Completable
                            .fromCallable {
                                // hasMessages also counts delayed messages, so a task queued for
                                // later keeps onQueueEmpty from firing.
                                if (!stop && !hasMessages(TASK_WHAT)) {
                                    onQueueEmpty.invoke()
                                } else {
                                    Logger.d("queue messages remaining ${hasMessages(TASK_WHAT)}, stopped $stop")
                                }
                            }
                            .doOnError {
                                Logger.e(it, "error onQueueEmpty")
                            }
                            .subscribeOn(AndroidSchedulers.mainThread())
                    )
                    .takeUntil(stopper)
                    .blockingGet()
                    ?.let {
                        // Task errors were already turned into completion, so only an error from
                        // the onQueueEmpty step reaches here. takeUntil lets stop end the wait
                        // early without an error.
                        Logger.e(it, "error while executing task ${task.javaClass.simpleName}")
                    }
            } catch (ex: InterruptedException) {
                // An interrupted wait is logged and that message is dropped.
                Logger.w("task queue interrupted")
            }
        }

        fun stop() {
            // Releases the blocking wait of the running task, if any, and the flag keeps
            // onQueueEmpty from firing afterwards.
            stopper.onComplete()
            stop = true
        }
    }

    companion object {
        /**
         * Every task message uses this what code, which is how stop and the empty check find
         * pending tasks.
         */
        const val TASK_WHAT = 1
    }
}
