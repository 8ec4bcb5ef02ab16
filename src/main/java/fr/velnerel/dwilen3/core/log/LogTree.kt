package fr.velnerel.dwilen3.core.log

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter

/**
 * Timber-like tree: every level call ends in [log] with the [tag] and the message, the stack trace
 * of a throwable appended.
 */
abstract class LogTree {

    /**
     * Tag given to [log]; null lets subclasses compute one.
     */
    open val tag: String?
        get() = null

    fun v(message: String) = prepareLog(Log.VERBOSE, null, message)

    fun d(message: String) = prepareLog(Log.DEBUG, null, message)

    fun i(message: String) = prepareLog(Log.INFO, null, message)

    fun w(message: String) = prepareLog(Log.WARN, null, message)

    fun e(message: String) = prepareLog(Log.ERROR, null, message)

    fun e(t: Throwable) = prepareLog(Log.ERROR, t, null)

    fun e(t: Throwable, message: String) = prepareLog(Log.ERROR, t, message)

    private fun prepareLog(priority: Int, t: Throwable?, message: String?) {
        val stackTrace = t?.let { StringWriter().also { w -> PrintWriter(w).use { p -> it.printStackTrace(p) } }.toString() }
        val fullMessage = listOfNotNull(message, stackTrace).joinToString("\n")
        log(priority, tag ?: "", fullMessage, t)
    }

    protected abstract fun log(priority: Int, tag: String, message: String, t: Throwable?)
}
