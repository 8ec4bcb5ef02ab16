package fr.velnerel.ddi.log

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
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import timber.log.Timber
import java.io.File
import java.nio.charset.Charset
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * A tree which writes log messages to rolling files in the app's log directory.
 *
 */

class AppFileLogger(context: Context) : Timber.Tree() {

    init {
        configureLogger(getLogDirectory(context))
    }

    private fun configureLogger(logDirectory: File) {
        // Every instance reconfigures the same shared logger, so appenders from an earlier setup
        // are removed here rather than writing each event twice.
        val logBackLogger = mLogger as ch.qos.logback.classic.Logger
        logBackLogger.detachAndStopAllAppenders()

        val loggerContext = logBackLogger.loggerContext

        val rollingFileAppender = RollingFileAppender<ILoggingEvent>()
        rollingFileAppender.context = loggerContext
        rollingFileAppender.isAppend = true
        // The live file is always app-log-latest.log. Rolled copies become app-log.1.log and
        // app-log.2.log.
        rollingFileAppender.file = logDirectory.absolutePath + "/" + LOG_PREFIX + "-latest.log"

        val logSizeTriggerPolicy = SizeBasedTriggeringPolicy<ILoggingEvent>()
        // Once the live file passes 4 MB, the next event triggers a roll.
        logSizeTriggerPolicy.maxFileSize = FileSize.valueOf("4MB")
        logSizeTriggerPolicy.start()

        val logRollPolicy = FixedWindowRollingPolicy()
        logRollPolicy.setParent(rollingFileAppender)
        logRollPolicy.context = loggerContext
        logRollPolicy.minIndex = 1
        // The window 1..2 keeps at most three files: the live one plus two rolled ones. That is
        // roughly 3 × 4 MB = 12 MB. On each roll the .2 file is dropped.
        logRollPolicy.maxIndex = 2
        // %i is replaced by the index in the window. It is required by the fixed-window policy.
        logRollPolicy.fileNamePattern = logDirectory.absolutePath + "/" + LOG_PREFIX + ".%i.log"
        logRollPolicy.start()

        val logEncoder = PatternLayoutEncoder()
        logEncoder.context = loggerContext
        logEncoder.charset = Charset.forName("UTF-8")
        logEncoder.pattern = "%date %level [%thread] %msg%n"
        logEncoder.start()

        // The policies and encoder are already started. They must be attached before the
        // appender's own start().
        rollingFileAppender.triggeringPolicy = logSizeTriggerPolicy
        rollingFileAppender.rollingPolicy = logRollPolicy
        rollingFileAppender.encoder = logEncoder
        rollingFileAppender.start()

        // DEBUG and above are written. VERBOSE never gets here, because log() drops it.
        logBackLogger.level = Level.DEBUG
        logBackLogger.addAppender(rollingFileAppender)

        // Prints logback's internal status messages, including configuration errors, to the
        // console.
        StatusPrinter.print(loggerContext)
    }


    /**
     * Extract the tag which should be used for the message from the element. By default
     * this will use the class name without any anonymous class suffixes (e.g., `Foo$1`
     * becomes `Foo`).
     *
     *  Note: This will not be called if you pass a manual tag when calling [Timber.v].
     */
    private fun createStackElementTag(element: StackTraceElement): String {
        var tag: String = element.className
        val m: Matcher = ANONYMOUS_CLASS.matcher(tag)
        if (m.find()) {
            // Strips trailing anonymous-class suffixes, e.g. "a.b.Foo$1$2" becomes "a.b.Foo".
            tag = m.replaceAll("")
        }
        // Drops the package, so "a.b.Foo" becomes "Foo".
        tag = tag.substring(tag.lastIndexOf('.') + 1)
        // Tags are capped at 23 characters, e.g. a 30-character class name keeps its first 23.
        return if (tag.length <= MAX_TAG_LENGTH) {
            tag
        } else tag.substring(0, MAX_TAG_LENGTH)
    }

    /**
     * Return the tag for this instance.
     */
    private val currentTag: String
        get() {
            val stackTrace = Throwable().stackTrace
            // Frame 6 is assumed to be the caller of the Timber method. A shorter trace throws
            // IllegalStateException instead of picking a wrong frame.
            check(stackTrace.size > CALL_STACK_INDEX) { "Synthetic stacktrace didn't have enough elements: are you using proguard?" }
            return createStackElementTag(stackTrace[CALL_STACK_INDEX])
        }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.VERBOSE) {
            return
        }

        // A null or blank tag falls back to the caller's class name. The written line is "Tag:
        // message".
        var tag = if (tag.isNullOrBlank()) currentTag else tag
        tag += ": $message"

        // Only these four priorities are written. Any other, such as ASSERT, produces no output.
        // The throwable is not passed on here.
        when (priority) {
            Log.DEBUG -> {
                mLogger.debug(tag)
            }
            Log.INFO -> {
                mLogger.info(tag)
            }
            Log.WARN -> {
                mLogger.warn(tag)
            }
            Log.ERROR -> {
                mLogger.error(tag)
            }
        }
    }

    companion object {
        // Index of the calling frame in a synthetic stack trace
        private const val CALL_STACK_INDEX = 6
        private const val MAX_TAG_LENGTH = 23


        private const val LOGGER = "APP"
        private const val LOG_PREFIX = "app-log"

        /**
         * Created once per process and shared by every AppFileLogger instance.
         */
        private val mLogger: Logger = LoggerFactory.getLogger(LOGGER)

        private val ANONYMOUS_CLASS: Pattern = Pattern.compile("(\\$\\d+)+$")


        private const val MAX_LOG_LENGTH = 4000

        /**
         * get the directory dedicated to the logs.
         * Directory will be created if it doesn't exist
         *
         * @param context Application [Context]
         * @return a [File]
         */
        fun getLogDirectory(context: Context): File {
            // The directory lives under app-private internal storage. It is created on first use
            // and reused afterwards.
            val dir = File("${context.filesDir}/app/logs")

            if (!dir.exists()) {
                dir.mkdirs()
            }

            return dir
        }
    }

}
