/*
 * Sends each log message to logcat and, except verbose ones, to a logback logger that writes to
 * size-rolled files in the logs folder. Construction and reset both run configureLogger, which
 * strips the shared logger's appenders and attaches a fresh rolling file appender. The log method
 * prefixes the tag, writes to logcat through debugLog, which splits long messages, and then
 * forwards the message to the file logger by level. The tag getter falls back to a tag built from
 * the caller's stack frame.
 */
package fr.velnerel.dwilen3.core.log

import android.content.Context
import android.util.Log

import ch.qos.logback.classic.Level
import ch.qos.logback.classic.encoder.PatternLayoutEncoder
import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.core.rolling.FixedWindowRollingPolicy
import ch.qos.logback.core.rolling.RollingFileAppender
import ch.qos.logback.core.rolling.SizeBasedTriggeringPolicy
import ch.qos.logback.core.util.FileSize
import ch.qos.logback.core.util.StatusPrinter

import fr.velnerel.dwilen3.core.file.CacheUtils

import java.io.File
import java.nio.charset.Charset
import java.util.regex.Pattern

import org.slf4j.LoggerFactory

class FileLogger(context: Context) : LogTree() {

    init {
        configureLogger(getLogDirectory(context))
    }

    private fun configureLogger(logDirectory: File) {
        // The cast needs logback to be the SLF4J backend; detaching first keeps a reset from
        // stacking appenders that would write every line twice.
        val displayDebugMessages = mLogger as ch.qos.logback.classic.Logger
        //Detach default appender
        displayDebugMessages.detachAndStopAllAppenders()

        //Create a new appender
        val appender = RollingFileAppender<ILoggingEvent>()

        appender.context = displayDebugMessages.loggerContext
        appender.isAppend = true
        // The active file is dwilen-log-latest.log; rolled files are dwilen-log.1.log to
        // dwilen-log.6.log.
        appender.file = logDirectory.absolutePath + "/${LOG_PREFIX}-latest.log"

        //Define the triggering policy
        val policy = SizeBasedTriggeringPolicy<ILoggingEvent>()
        // Rollover is checked on writes once the active file exceeds 4 MB.
        policy.maxFileSize = FileSize.valueOf("4MB")
        policy.start()

        //Define rotation policy for log files
        val rollingPolicy = FixedWindowRollingPolicy()
        // The policy renames the appender's active file, so the parent must be set before start.
        rollingPolicy.setParent(appender)
        rollingPolicy.context = displayDebugMessages.loggerContext
        rollingPolicy.minIndex = 1
        // On rollover .6 is dropped, each .i shifts to .i+1 and the active file becomes .1, so at
        // most seven files, about 28 MB.
        rollingPolicy.maxIndex = 6
        rollingPolicy.fileNamePattern = logDirectory.absolutePath + "/${LOG_PREFIX}.%i.log"
        rollingPolicy.start()

        //Define the encoder
        val encoder = PatternLayoutEncoder()
        encoder.context = displayDebugMessages.loggerContext
        encoder.charset = Charset.forName("UTF-8")
        //Message format to log
        encoder.pattern = "%date %level [%thread] %msg%n"
        encoder.start()

        //And finally assign all to configuration
        appender.triggeringPolicy = policy
        appender.rollingPolicy = rollingPolicy
        appender.encoder = encoder
        appender.start()

        //Tell the logger to show messages from debug level
        displayDebugMessages.level = Level.DEBUG

        //Finally add our appender to the logger
        displayDebugMessages.addAppender(appender)

        //debug print
        StatusPrinter.print(displayDebugMessages.loggerContext)
    }

    fun reset(poContext: Context) {
        configureLogger(getLogDirectory(poContext))
    }

    override val tag: String?
        get() {
            val tag = super.tag
            if (tag != null) {
                return tag
            }

            // The frame at CALL_STACK_INDEX is taken as the caller.
            val stackTrace = Throwable().stackTrace
            if (stackTrace.size <= CALL_STACK_INDEX) {
                throw IllegalStateException(
                    "Synthetic stacktrace didn't have enough elements: are you using proguard?")
            }
            return createStackElementTag(stackTrace[CALL_STACK_INDEX])
        }

    /**
     * Example: "a.b.Main$1$2" loses "$1$2" to the regex, then its package to give "Main".
     * "Outer$Inner" keeps "$Inner". Results over 23 characters are cut to 23.
     */
    protected fun createStackElementTag(element: StackTraceElement): String {
        var tag = element.className
        val m = ANONYMOUS_CLASS.matcher(tag)
        if (m.find()) {
            tag = m.replaceAll("")
        }
        tag = tag.substring(tag.lastIndexOf('.') + 1)
        return if (tag.length > MAX_TAG_LENGTH) {
            tag.substring(0, MAX_TAG_LENGTH)
        } else tag
    }

    override fun log(priority: Int, tag: String, message: String, t: Throwable?) {
        var logTag = tag
        // Every tag, including derived ones, gets the "DW3#" prefix.
        logTag = "DW3#$logTag"
        debugLog(priority, logTag, message, t)

        // Verbose messages go to logcat only.
        if (priority == Log.VERBOSE) {
            return
        }

        // The file pattern has no tag field, so the tag is embedded in the message. Assert and
        // other unmatched priorities are not written to the file.
        val finalMessage = "$logTag: $message"

        when (priority) {
            Log.ERROR -> {
                mLogger.error(finalMessage)
            }
            Log.INFO -> {
                mLogger.info(finalMessage)
            }
            Log.WARN -> {
                mLogger.warn(finalMessage)
            }
            Log.DEBUG -> {
                mLogger.debug(finalMessage)
            }
        }
    }

    protected fun debugLog(priority: Int, tag: String, message: String, t: Throwable?) {
        // Messages under 4000 characters go out in one call.
        if (message.length < MAX_LOG_LENGTH) {
            if (priority == Log.ASSERT) {
                Log.wtf(tag, message)
            } else {
                Log.println(priority, tag, message)
            }
            return
        }

        // Split by line, then ensure each line can fit into Log's maximum length.
        var i = 0
        val length = message.length
        // Example: a 9000-character message with no newline prints [0,4000), [4000,8000) and
        // [8000,9000). Lines are split on newlines first.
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
            // Skips the newline character itself.
            i++
        }
    }

    companion object {

        private const val LOGGER = "DWILEN3"

        private const val MAX_LOG_LENGTH = 4000
        private const val MAX_TAG_LENGTH = 23
        private const val CALL_STACK_INDEX = 5
        private val ANONYMOUS_CLASS = Pattern.compile("(\\$\\d+)+$")

        /**
         * Shared by every instance, so a second FileLogger reconfigures the same logger.
         */
        private val mLogger = LoggerFactory.getLogger(LOGGER)

        private const val LOG_PREFIX = "dwilen-log"

        /**
         * Both the appender paths and Logger's file cleanup use this folder.
         */
        fun getLogDirectory(context: Context): File {
            return CacheUtils.getLogsFolder(context)
        }
    }
}
