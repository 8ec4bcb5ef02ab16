/*
 * Log tree that writes each message to Android logcat and, except verbose ones, also to a logback
 * file logger. Construction and reset both rebuild the logback chain: a rolling file in the logs
 * folder, rolled over by size, with a fixed window of older copies. When no explicit tag is set,
 * the tag comes from the calling class found on a synthetic stack trace. Logcat output splits long
 * messages into chunks.
 */
package fr.velnerel.dwilen3bis.core.log

import android.content.Context
import ch.qos.logback.classic.Level
import ch.qos.logback.classic.encoder.PatternLayoutEncoder
import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.core.rolling.FixedWindowRollingPolicy
import ch.qos.logback.core.rolling.RollingFileAppender
import ch.qos.logback.core.rolling.SizeBasedTriggeringPolicy
import ch.qos.logback.core.util.FileSize
import ch.qos.logback.core.util.StatusPrinter
import fr.velnerel.dwilen3bis.core.file.CacheUtils
import java.io.File
import java.nio.charset.Charset
import java.util.regex.Pattern
import org.slf4j.LoggerFactory

class FileLogger(context: Context) : LogTree() {

    companion object {
        private const val LOGGER = "DWILEN3BIS"
        private const val MAX_LOG_LENGTH = 4000
        private const val MAX_TAG_LENGTH = 23
        /**
         * Index of the frame taken as the caller in a stack trace built inside getTag; it depends
         * on how many logging calls sit between the caller and getTag.
         */
        private const val CALL_STACK_INDEX = 5
        /**
         * Matches anonymous-class suffixes such as $1 or $1$2 at the end of a class name.
         */
        private val ANONYMOUS_CLASS = Pattern.compile("(\\$\\d+)+$")
        private val mLogger = LoggerFactory.getLogger(LOGGER)

        private const val LOG_PREFIX = "dwilen-log"

        fun getLogDirectory(context: Context): File = CacheUtils.getLogsFolder(context)
    }

    init {
        configureLogger(getLogDirectory(context))
    }

    override fun getTag(): String? {
        super.getTag()?.let {
            return it
        }

        val stackTrace = Throwable().stackTrace
        check(stackTrace.size > CALL_STACK_INDEX) { "Synthetic stacktrace didn't have enough elements: are you using proguard?" }
        val element = stackTrace[CALL_STACK_INDEX]

        return createStackElementTag(element)
    }

    private fun configureLogger(logDirectory: File) {
        val loggerContext = mLogger as ch.qos.logback.classic.Logger
        // Detaching first means a later configuration from reset does not stack a second file
        // appender onto the same logger.
        loggerContext.detachAndStopAllAppenders()

        // Création de l'appender poiur le fichier latest
        val fileAppender = RollingFileAppender<ILoggingEvent>()
        fileAppender.context = loggerContext.loggerContext
        fileAppender.isAppend = true
        fileAppender.file = "${logDirectory.absolutePath}/$LOG_PREFIX-latest.log"

        val rollingPolicy = FixedWindowRollingPolicy()
        rollingPolicy.setParent(fileAppender)
        rollingPolicy.context = loggerContext.loggerContext
        // Window 1 to 2: on rollover the logback policy drops dwilen-log.2.log, renames .1 to .2
        // and renames the latest file to .1, so at most three files exist.
        rollingPolicy.minIndex = 1
        rollingPolicy.maxIndex = 2
        rollingPolicy.fileNamePattern = "${logDirectory.absolutePath}/$LOG_PREFIX.%i.log"
        rollingPolicy.start()

        val triggeringPolicy = SizeBasedTriggeringPolicy<ILoggingEvent>()
        // Rollover fires once the latest file passes 4 MB, so the three files together stay around
        // 12 MB.
        triggeringPolicy.maxFileSize = FileSize.valueOf("4MB")
        triggeringPolicy.start()

        val encoder = PatternLayoutEncoder()
        encoder.context = loggerContext.loggerContext
        encoder.charset = Charset.forName("UTF-8")
        encoder.pattern = "%date %level [%thread] %msg%n"
        encoder.start()
        fileAppender.triggeringPolicy = triggeringPolicy
        fileAppender.rollingPolicy = rollingPolicy
        fileAppender.encoder = encoder
        fileAppender.start()

        // add the newly created appender to the logger;
        // qualify Logger to disambiguate from org.slf4j.Logger
        val logger: ch.qos.logback.classic.Logger = loggerContext
        logger.run {
            level = Level.DEBUG
            addAppender(fileAppender)
            // print any status messages (warnings, etc) encountered in logback config
            StatusPrinter.print(loggerContext.loggerContext)
        }
    }

    fun reset(poContext: Context) {
        configureLogger(getLogDirectory(poContext))
    }

    /**
     * Example: a.b.MainActivity$1$2 loses its $1$2 suffix and then its package, giving
     * MainActivity; names longer than 23 characters are cut to their first 23.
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

        val dw3BisTag = "DW3BIS#$tag"

        debugLog(priority, dw3BisTag, message, t)


        if (priority == android.util.Log.VERBOSE) {
            return
        }

        val messageWithTag = "$dw3BisTag: $message"
        // Priorities other than these four, such as ASSERT, are not written to the file.
        when (priority) {
            android.util.Log.DEBUG -> mLogger.debug(messageWithTag)
            android.util.Log.INFO -> mLogger.info(messageWithTag)
            android.util.Log.WARN -> mLogger.warn(messageWithTag)
            android.util.Log.ERROR -> mLogger.error(messageWithTag)
        }

    }

    /**
     * Messages under 4000 characters go out in one call; longer ones are printed line by line, and
     * each line is cut into pieces of at most 4000 characters.
     */
    protected fun debugLog(priority: Int, tag: String, message: String, t: Throwable?) {
        if (message.length < MAX_LOG_LENGTH) {
            when (priority) {
                android.util.Log.ASSERT -> android.util.Log.wtf(tag, message)
                else -> android.util.Log.println(priority, tag, message)
            }

            return
        }

        // Split by line, then ensure each line can fit into Log's maximum length.
        var i = 0
        val length = message.length
        while (i < length) {
            var newline = message.indexOf('\n', i)
            newline = if (newline != -1) newline else length
            // Example: a 9000-character line with no newline prints 0-4000, 4000-8000 and
            // 8000-9000; the i++ after the loop then skips the newline or moves past the end.
            do {
                val end = Math.min(newline, i + MAX_LOG_LENGTH)
                val part = message.substring(i, end)
                when (priority) {
                    android.util.Log.ASSERT -> android.util.Log.wtf(tag, part)
                    else -> android.util.Log.println(priority, tag, part)
                }
                i = end
            } while (i < newline)
            i++
        }
    }
}
