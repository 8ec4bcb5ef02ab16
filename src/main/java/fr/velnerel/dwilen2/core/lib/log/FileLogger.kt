package fr.velnerel.dwilen2.core.lib.log

import android.content.Context
import android.util.Log
import ch.qos.logback.classic.Level
import ch.qos.logback.classic.encoder.PatternLayoutEncoder
import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.core.rolling.FixedWindowRollingPolicy
import ch.qos.logback.core.rolling.RollingFileAppender
import ch.qos.logback.core.rolling.SizeBasedTriggeringPolicy
import ch.qos.logback.core.util.FileSize
import java.io.File
import java.nio.charset.Charset
import org.slf4j.LoggerFactory
import timber.log.Timber

/**
 * Writes the library's messages to dwilen-log-latest.log, rolled over at 4MB into
 * dwilen-log.1.log .. dwilen-log.6.log. The tag set by [tag] applies to the messages that follow.
 */
class FileLogger(context: Context) : Timber.Tree() {

    private var currentTag: String? = null

    init {
        configureLogger(getLogDirectory(context))
    }

    fun tag(tag: String) {
        currentTag = tag
    }

    fun reset(poContext: Context) {
        configureLogger(getLogDirectory(poContext))
    }

    private fun configureLogger(logDirectory: File) {
        val logger = mLogger as ch.qos.logback.classic.Logger
        logger.detachAndStopAllAppenders()

        val appender = RollingFileAppender<ILoggingEvent>()
        appender.context = logger.loggerContext
        appender.isAppend = true
        appender.file = logDirectory.absolutePath + "/$LOG_PREFIX-latest.log"

        val policy = SizeBasedTriggeringPolicy<ILoggingEvent>()
        policy.maxFileSize = FileSize.valueOf("4MB")
        policy.start()

        val rollingPolicy = FixedWindowRollingPolicy()
        rollingPolicy.setParent(appender)
        rollingPolicy.context = logger.loggerContext
        rollingPolicy.minIndex = 1
        rollingPolicy.maxIndex = 6
        rollingPolicy.fileNamePattern = logDirectory.absolutePath + "/$LOG_PREFIX.%i.log"
        rollingPolicy.start()

        val encoder = PatternLayoutEncoder()
        encoder.context = logger.loggerContext
        encoder.charset = Charset.forName("UTF-8")
        encoder.pattern = "%date %level [%thread] %msg%n"
        encoder.start()

        appender.triggeringPolicy = policy
        appender.rollingPolicy = rollingPolicy
        appender.encoder = encoder
        appender.start()

        logger.level = Level.DEBUG
        logger.addAppender(appender)
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val finalMessage = "DW2#$currentTag: $message"
        // Verbose messages are not written to the file.
        when (priority) {
            Log.ERROR -> mLogger.error(finalMessage)
            Log.INFO -> mLogger.info(finalMessage)
            Log.WARN -> mLogger.warn(finalMessage)
            Log.DEBUG -> mLogger.debug(finalMessage)
        }
    }

    companion object {
        private const val LOG_PREFIX = "dwilen-log"
        private val mLogger = LoggerFactory.getLogger("DWILEN2")

        fun getLogDirectory(context: Context): File {
            val dir = File(context.filesDir, "log")
            dir.mkdirs()
            return dir
        }
    }
}
