package fr.velnerel.dwilen3bis.core.log

import android.util.Log

/**
 * Timber-like tree under [FileLogger]: each level call that [Logger] makes ends in [log] with the tag
 * and the message, the throwable's stack trace appended. The calls keep Timber's depth, so the caller
 * of [Logger] is frame 5 when [getTag] runs.
 */
abstract class LogTree {

    /**
     * No explicit tag is kept here; subclasses work out the tag themselves.
     */
    open fun getTag(): String? = null

    fun v(message: String?) = prepareLog(Log.VERBOSE, null, message)

    fun d(message: String?) = prepareLog(Log.DEBUG, null, message)

    fun i(message: String?) = prepareLog(Log.INFO, null, message)

    fun w(message: String?) = prepareLog(Log.WARN, null, message)

    fun e(message: String?) = prepareLog(Log.ERROR, null, message)

    fun e(t: Throwable?) = prepareLog(Log.ERROR, t, null)

    fun e(t: Throwable?, message: String?) = prepareLog(Log.ERROR, t, message)

    private fun prepareLog(priority: Int, t: Throwable?, message: String?) = logWithTag(priority, t, message)

    private fun logWithTag(priority: Int, t: Throwable?, message: String?) {
        val fullMessage = if (t == null) message.orEmpty() else "${message.orEmpty()}\n${Log.getStackTraceString(t)}".trimStart()
        log(priority, getTag() ?: "", fullMessage, t)
    }

    protected abstract fun log(priority: Int, tag: String, message: String, t: Throwable?)
}
