/*
 * Runs a Process on its own thread and also gives it a HandlerThread named after the process
 * class. runOnProcess posts work to that looper, while run calls process.run on this thread.
 * interrupt stops the process and the looper.
 */
package fr.velnerel.dwilen2.core.lib.background.process

import android.os.Handler
import android.os.HandlerThread

import fr.velnerel.dwilen2.core.lib.background.interfaces.Process

/**
 * Manage the type of process is running
 */
class ProcessTask(val process: Process) : Thread() {

    /**
     * Return true if task is running
     */
    var isRunning: Boolean = false
        private set

    val handler: Handler

    init {
        val handlerThread = HandlerThread(process::class.java.simpleName).apply {
            start()
        }
        handler = Handler(handlerThread.looper)
        // The process is given this task during construction, before start is ever called.
        process.setTask(this)
    }

    fun runOnProcess(runnable: Runnable) {
        handler.post(runnable)
    }

    @Synchronized
    override fun start() {
        super.start()
        // isRunning becomes true only after the thread has actually been started.
        isRunning = true
    }

    override fun run() {
        super.run()
        process.run()
    }

    override fun interrupt() {
        process.interrupt()
        isRunning = false
        // quitSafely lets messages that are already due finish, then stops the handler thread's
        // looper.
        handler.looper.quitSafely()
        super.interrupt()
    }
}
