package fr.brasano.ddi.dwilens_lib.core.log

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

import fr.brasano.ddi.dwilens_lib.core.file.CacheUtils

import java.io.File
import java.nio.charset.Charset
import java.util.regex.Pattern

import org.slf4j.LoggerFactory

class FileLogger(context: Context) : LogTree() {
    // Log des messages en fonction du contexte de la class
    private val MAX_LOG_LENGTH = 4000
    private val MAX_TAG_LENGTH = 23
    /**
     * Fixed depth of the caller's frame in the synthetic stack trace. Adding or removing a wrapper
     * layer shifts it.
     */
    private val CALL_STACK_INDEX = 5
    private val ANONYMOUS_CLASS = Pattern.compile("(\\$\\d+)+$")
    /**
     * Logback related logDirVariables
     */
    private val slf4jLogger = LoggerFactory.getLogger("DWILENS") as ch.qos.logback.classic.Logger
    private val LOG_PREFIX = "dwilen-log"

    companion object {
        fun getLogDirectory(context: Context): File {
            return CacheUtils.getLogsFolder(context)
        }
    }

    init {
        configureLogger(getLogDirectory(context))
    }

    /**
     * Extract the tag which should be used for the message from the `element`. By default
     * this will use the class name without any anonymous class suffixes (e.g., `Foo$1`
     * becomes `Foo`).
     *
     * Note: This will not be called if a [manual tag][.tag] was specified.
     */
    protected fun createStackElementTag(element: StackTraceElement): String {
        var tag = element.className
        val m = ANONYMOUS_CLASS.matcher(tag)
        if (m.find()) {
            tag = m.replaceAll("")
        }
        tag = tag.substring(tag.lastIndexOf('.') + 1)
        return if (tag.length <= MAX_TAG_LENGTH) {
            tag
        } else tag.substring(0, MAX_TAG_LENGTH)
    }

    /**
     * returns the manually set tag, or one derived from the calling class
     */
    override val tag: String?
        get() {
            val tag = super.tag
            if (tag != null) {
                return tag
            }

            val stackTrace = Throwable().stackTrace
            if (stackTrace.size <= CALL_STACK_INDEX) {
                throw IllegalStateException(
                    "Synthetic stacktrace didn't have enough elements: are you using proguard?"
                )
            }
            return createStackElementTag(stackTrace[CALL_STACK_INDEX])
        }

    /**
     * Every priority goes to logcat with the "DW5#" prefix. VERBOSE stops here, and ASSERT has no
     * branch below, so neither reaches the log file.
     */
    override fun log(priority: Int, tag: String, message: String, t: Throwable?) {
        val tagDW = "DW5#$tag"
        debugLog(priority, tagDW, message, t)
        if (priority == Log.VERBOSE) return
        val formatedData = "$tagDW: $message"

        when (priority) {
            Log.DEBUG -> slf4jLogger.debug(formatedData)
            Log.INFO -> slf4jLogger.info(formatedData)
            Log.WARN -> slf4jLogger.warn(formatedData)
            Log.ERROR -> slf4jLogger.error(formatedData)
        }
    }

    /**
     * on print sur la sortie Logcat, mais on ne push pas à la suite dans slf4j
     */
    protected fun debugLog(priority: Int, tag: String, message: String, t: Throwable?) {

        // Messages under 4000 characters are printed in one call.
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
        // Long messages are cut at each newline and every 4000 characters. A 9000-character line
        // with no newline prints as 4000, 4000 and 1000. The i++ skips the newline character
        // itself.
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

    /**
     * Configure le logger logback avec un fichier de log roulant dans le dossier donné.
     * @param logDirectory
     */
    private fun configureLogger(logDirectory: File) {
        // Removing existing appenders first keeps repeated calls, such as reset, from writing each
        // line twice.
        slf4jLogger.detachAndStopAllAppenders()

        val rollingFileAppender: RollingFileAppender<ILoggingEvent> = RollingFileAppender()
        rollingFileAppender.context = slf4jLogger.loggerContext
        rollingFileAppender.isAppend = true
        rollingFileAppender.file = logDirectory.absolutePath + "/" + LOG_PREFIX + "-latest.log"

        val triggeringPolicy = SizeBasedTriggeringPolicy<ILoggingEvent>()
        // When the latest file exceeds 4 MB, it rolls to dwilen-log.1.log. Older files shift up to
        // .6, and the oldest is dropped, so at most seven files are kept.
        triggeringPolicy.maxFileSize = FileSize.valueOf("4MB")
        triggeringPolicy.start()

        val rollingPolicy = FixedWindowRollingPolicy()
        rollingPolicy.setParent(rollingFileAppender)
        rollingPolicy.context = slf4jLogger.loggerContext
        rollingPolicy.minIndex = 1
        rollingPolicy.maxIndex = 6
        rollingPolicy.fileNamePattern = "${logDirectory.absolutePath}/${LOG_PREFIX}.%i.log"
        rollingPolicy.start()

        val encoder = PatternLayoutEncoder()
        encoder.context = slf4jLogger.loggerContext
        encoder.charset = Charset.forName("UTF-8")
        encoder.pattern = "%date %level [%thread] %msg%n"
        encoder.start()

        // The policies and the encoder are started before the appender starts with them.
        rollingFileAppender.triggeringPolicy = triggeringPolicy
        rollingFileAppender.rollingPolicy = rollingPolicy
        rollingFileAppender.encoder = encoder
        rollingFileAppender.start()

        slf4jLogger.level = Level.DEBUG
        slf4jLogger.addAppender(rollingFileAppender)

        // print any status messages (warnings, etc) encountered in logback config
        StatusPrinter.print(slf4jLogger.loggerContext)
    }

    fun reset(poContext: Context) {
        configureLogger(getLogDirectory(poContext))
    }
}
