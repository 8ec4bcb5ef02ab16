/*
 * Holds one process-wide FileLogger and forwards level calls to it, and each call silently does
 * nothing until initLogger has run. It also manages the log folder: it deletes unknown or
 * oversized files before zipping, and it empties the known rolling files on reset.
 */
package fr.velnerel.dwilen4.core.log

import android.content.Context

import java.io.IOException

object Logger {

    private var mFileLoggingTree: FileLogger? = null

    /**
     * On the first call the FileLogger constructor configures logback and reset configures it
     * again. The second pass detaches the first appender, so output is not duplicated.
     */
    fun initLogger(context: Context) {
        if(mFileLoggingTree == null){
            mFileLoggingTree = FileLogger(context)
        }
        mFileLoggingTree?.reset(context)
    }

    fun d(message: String?) {
        mFileLoggingTree?.d(message)
    }

    fun v(message: String?) {
        mFileLoggingTree?.v(message)
    }

    fun i(message: String?) {
        mFileLoggingTree?.i(message)
    }

    fun w(message: String?) {
        mFileLoggingTree?.w(message)
    }

    fun e(message: String?) {
        mFileLoggingTree?.e(message)
    }

    fun e(e: Throwable?) {
        mFileLoggingTree?.e(e)
    }

    fun e(e: Throwable?, message: String?) {
        mFileLoggingTree?.e(e, message)
    }

    fun clearJunkFiles(poContext: Context) {
        d("Clear des fichiers de log avant génération du zip")
        FileLogger.getLogDirectory(poContext).listFiles().forEach {
            // These seven names match FileLogger's active file and its archives 1 to 6.
            if(it.name != "dwilen-log-latest.log"
                && it.name != "dwilen-log.1.log"
                && it.name != "dwilen-log.2.log"
                && it.name != "dwilen-log.3.log"
                && it.name != "dwilen-log.4.log"
                && it.name != "dwilen-log.5.log"
                && it.name != "dwilen-log.6.log" ) {
                // Other .log files are deleted and skipped. Any file that survives, known names
                // included, is deleted when it exceeds 5,000,000 bytes.
                if(it.name.contains(".log")){
                    it.delete()
                    d("Suppression du fichier avant génération du zip: $it")
                    return@forEach
                }
            }
            if(it.length() > 5000000){
                it.delete()
                d("Suppression du fichier avant génération du zip car le fichier dépasse les 5 Mo: $it")
            }
        }
    }

    @Throws(IOException::class)
    fun reset(poContext: Context){
        FileLogger.getLogDirectory(poContext).listFiles().forEach {
            if(it.name != "dwilen-log-latest.log"
                && it.name != "dwilen-log.1.log"
                && it.name != "dwilen-log.2.log"
                && it.name != "dwilen-log.3.log"
                && it.name != "dwilen-log.4.log"
                && it.name != "dwilen-log.5.log"
                && it.name != "dwilen-log.6.log" ) {
                d("Suppression du fichier $it")
                it.delete()
            } else{
                // Known files are deleted and recreated empty. The logger is reconfigured
                // afterwards so the appender reopens the new active file.
                it.delete()
                it.createNewFile()
            }
        }
        mFileLoggingTree?.reset(poContext)

        d("on vient de resetter le logger")
    }
}
