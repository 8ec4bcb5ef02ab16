package fr.velnerel.dwilen4.core.log

import android.util.Log

/**
 * Base of [FileLogger]: the d/v/i/w/e entry points that [Logger] calls, each handed to [log] with
 * the tag and the throwable's stack trace appended to the message.
 */
abstract class LogTree {

    /**
     * No explicit tag is kept here; subclasses work out the tag themselves.
     */
    open val tag: String?
        get() = null

    fun v(message: String?) = prepareLog(Log.VERBOSE, null, message)

    fun d(message: String?) = prepareLog(Log.DEBUG, null, message)

    fun i(message: String?) = prepareLog(Log.INFO, null, message)

    fun w(message: String?) = prepareLog(Log.WARN, null, message)

    fun e(message: String?) = prepareLog(Log.ERROR, null, message)

    fun e(t: Throwable?) = prepareLog(Log.ERROR, t, null)

    fun e(t: Throwable?, message: String?) = prepareLog(Log.ERROR, t, message)

    private fun prepareLog(priority: Int, t: Throwable?, message: String?) {
        val fullMessage = if (t == null) message.orEmpty() else "${message.orEmpty()}\n${Log.getStackTraceString(t)}".trimStart()
        log(priority, tag ?: "", fullMessage, t)
    }

    protected abstract fun log(priority: Int, tag: String, message: String, t: Throwable?)
}
