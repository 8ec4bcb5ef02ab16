/*
 * Sends each log call both to Android logcat and, through a logback logger, to a size-rolled file
 * in the app's log folder. Construction and reset both run configureLogger, which replaces the
 * appenders of one shared logback logger rather than adding to them. log() prefixes the tag,
 * passes the message to debugLog for logcat, and forwards DEBUG to ERROR priorities to the file.
 * When no explicit tag is set, the tag comes from the caller's stack frame.
 */
package fr.velnerel.dwilen4.core.log

import android.content.Context
import android.util.Log

import ch.qos.logback.classic.encoder.PatternLayoutEncoder
import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.core.rolling.FixedWindowRollingPolicy
import ch.qos.logback.core.rolling.RollingFileAppender
import ch.qos.logback.core.rolling.SizeBasedTriggeringPolicy
import ch.qos.logback.core.util.FileSize
import ch.qos.logback.core.util.StatusPrinter

import fr.velnerel.dwilen4.core.file.CacheUtils

import java.io.File
import java.nio.charset.Charset
import java.util.regex.Matcher
import java.util.regex.Pattern

import org.slf4j.LoggerFactory

class FileLogger(context: Context): LogTree() {
    companion object {
        private const val LOGGER = "DWILEN4"

        /**
         * Max length of a single message sent to logcat
         */
        private const val MAX_LOG_LENGTH = 4000
        private const val MAX_TAG_LENGTH = 23
        private const val CALL_STACK_INDEX = 5
        private val ANONYMOUS_CLASS: Pattern = Pattern.compile("(\\$\\d+)+$")
        /**
         * Held in the companion, so every FileLogger instance configures and writes through the
         * same logback logger.
         */
        private val mLogger: org.slf4j.Logger = LoggerFactory.getLogger(LOGGER)

        fun getLogDirectory(context: Context): File {
            return CacheUtils.getLogsFolder(context)
        }

        private const val LOG_PREFIX = "dwilen-log"
    }

    /**
     * The cast requires logback-classic to be the slf4j binding. The policies and encoder are
     * started before the appender, so they are ready when it starts.
     */
    private fun configureLogger(logDirectory: File) {
        val logger = mLogger as ch.qos.logback.classic.Logger
        // Removes the appenders from any earlier call, so messages are not written twice after a
        // reset.
        logger.detachAndStopAllAppenders()

        // Create appender for file logging
        val fileAppender = RollingFileAppender<ILoggingEvent>().apply {
            context = logger.loggerContext
            isAppend = true
            // This is the active file, and older content rolls into the numbered files below.
            file = "${logDirectory.absolutePath}/$LOG_PREFIX-latest.log"
        }

        // create size based triggering policy
        val triggeringPolicy = SizeBasedTriggeringPolicy<ILoggingEvent>().apply {
            // Once the active file passes 4MB it is rolled over.
            setMaxFileSize(FileSize.valueOf("4MB"))
        }
        triggeringPolicy.start()

        // create rollover policy
        val rolloverPolicy = FixedWindowRollingPolicy().apply {
            setParent(fileAppender)
            context = logger.loggerContext
            minIndex = 1
            // Keeps at most six archives, dwilen-log.1.log to dwilen-log.6.log. Logger's cleanup
            // lists these exact names, so change both together.
            maxIndex = 6
            fileNamePattern = "${logDirectory.absolutePath}/$LOG_PREFIX.%i.log"
        }
        rolloverPolicy.start()

        // create layout encoder for logEntry format
        val encoder = PatternLayoutEncoder().apply {
            context = logger.loggerContext
            charset = Charset.forName("UTF-8")
            pattern = "%date %level [%thread] %msg%n"
        }
        encoder.start()

        // setup appender
        fileAppender.apply {
            this.triggeringPolicy = triggeringPolicy
            this.rollingPolicy = rolloverPolicy
            this.encoder = encoder
            start()
        }

        logger.apply {
            level = ch.qos.logback.classic.Level.DEBUG
            addAppender(fileAppender)
        }

        StatusPrinter.print(logger.loggerContext)
    }

    /**
     * Reconfigures for the given context's directory. Logger calls this after it deletes or
     * recreates log files.
     */
    fun reset(poContext: Context) {
        configureLogger(getLogDirectory(poContext))
    }

    init {
        configureLogger(getLogDirectory(context))
    }

    /**
     * Explicit tag if set, otherwise the name of the calling class
     */
    override val tag: String?
        get() {
            val tag = super.tag
            if (tag != null) {
                return tag
            }

            // Only reached without an explicit tag. A fixed frame index is taken as the caller, so
            // adding wrapper calls in between shifts which class names the tag.
            val stackTrace = Throwable().stackTrace
            check(stackTrace.size > CALL_STACK_INDEX) { "Synthetic stacktrace didn't have enough elements: are you using proguard?" }
            return createStackElementTag(stackTrace[CALL_STACK_INDEX])
        }

    /**
     * Append DW4 prefix
     */
    override fun log(priority: Int, tag: String, message: String, t: Throwable?) {
        // Every priority reaches logcat. Only DEBUG, INFO, WARN and ERROR reach the file, because
        // VERBOSE returns and ASSERT matches no branch.
        val finalTag = "DW4#$tag"
        debugLog(priority, finalTag, message, t)

        val msg = "$finalTag: $message"
        when (priority) {
            Log.VERBOSE -> return
            Log.DEBUG -> mLogger?.debug(msg)
            Log.INFO -> mLogger?.info(msg)
            Log.WARN -> mLogger?.warn(msg)
            Log.ERROR -> mLogger?.error(msg)
        }
    }

    /**
     * Clean up the class name
     * @param element Stack Trace Element
     * @return the current class
     */
    protected fun createStackElementTag(element: StackTraceElement): String? {
        // Example: x.y.MainActivity$1$2 loses its anonymous suffix to become x.y.MainActivity,
        // then its package to become MainActivity. Names over 23 characters are cut to their first
        // 23.
        var tag = element.className
        val m: Matcher = ANONYMOUS_CLASS.matcher(tag)
        if (m.find()) {
            tag = m.replaceAll("")
        }
        tag = tag.substring(tag.lastIndexOf('.') + 1)

        // Truncate to the maximum tag length
        return if (tag.length <= MAX_TAG_LENGTH) {
            tag
        } else {
            tag.substring(0, MAX_TAG_LENGTH)
        }
    }

    protected fun debugLog(priority: Int, tag: String, message: String, t: Throwable?) {

        // A message under 4000 characters goes out in one call, so one of exactly 4000 takes the
        // split path.
        if (message.length < MAX_LOG_LENGTH) {
            if (priority == Log.ASSERT) {
                Log.wtf(tag, message)
            } else {
                Log.println(priority, tag, message)
            }
        } else {

            // Split by line, then ensure each line can fit into Log's maximum length.
            var i = 0
            val length = message.length
            while (i < length) {
                var newline = message.indexOf('\n', i)
                newline = if (newline != -1) newline else length
                do {
                    val end = Math.min(newline, i + MAX_LOG_LENGTH)
                    val part = message.substring(i, end)
                    if (priority == Log.ASSERT) {
                        Log.wtf(tag, part)
                    } else {
                        Log.println(priority, tag, part)
                    }
                    i = end
                } while (i < newline)
                i++
            }
        }
    }
}
