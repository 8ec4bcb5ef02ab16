package fr.velnerel.dwilen3.core.log

import android.content.Context

import java.io.IOException

object Logger {
    /**
     * Stays null until initLogger runs. Until then, every logging call below is silently dropped.
     */
    private var mFileLoggingTree: FileLogger? = null

    /**
     * Crée si besoin le FileLogger qui redirige les logs vers les fichiers de logs,
     * puis le réinitialise
     */
    fun initLogger(context: Context) {
        if (mFileLoggingTree == null) {
            mFileLoggingTree = FileLogger(context)
        }
        // On first creation the constructor has already configured the logger, so this configures
        // it a second time.
        mFileLoggingTree?.reset(context)
    }

    fun d(message: String) {
        mFileLoggingTree?.d(message)
    }

    fun v(message: String) {
        mFileLoggingTree?.v(message)
    }

    fun i(message: String) {
        mFileLoggingTree?.i(message)
    }

    fun w(message: String) {
        mFileLoggingTree?.w(message)
    }

    fun e(message: String) {
        mFileLoggingTree?.e(message)
    }

    fun e(e: Throwable) {
        mFileLoggingTree?.e(e)
    }

    fun e(e: Throwable, message: String) {
        mFileLoggingTree?.e(e, message)
    }

    /**
     * supprimer les fichiers .log autres que dwilen-log-latest.log et dwilen-log.1.log à dwilen-log.6.log,
     * ainsi que tout fichier dépassant 5 Mo
     */
    fun clearJunkFiles(poContext: Context) {
        d("Clear des fichiers de log avant génération du zip")
        val files = FileLogger.getLogDirectory(poContext).listFiles()
        files.forEach {
            // These names must match LOG_PREFIX and the 1..6 window in FileLogger. Files without
            // ".log" in their name are kept unless they exceed the size limit.
            if (it.name != "dwilen-log-latest.log" &&
                it.name != "dwilen-log.1.log" &&
                it.name != "dwilen-log.2.log" &&
                it.name != "dwilen-log.3.log" &&
                it.name != "dwilen-log.4.log" &&
                it.name != "dwilen-log.5.log" &&
                it.name != "dwilen-log.6.log" &&
                it.name.contains(".log")
            ) {
                it.delete()
                d("Suppression du fichier avant génération du zip: $it")
            } else if (it.length() > 5000000L) {
                it.delete()
                d("Suppression du fichier avant génération du zip car le fichier dépasse les 5 Mo: $it")
            }
        }
    }

    /**
     * supprimer tout les fichiers de logs autre que le dwilen-log-latest.log et 6 premiers rolling files
     * Tout les rolling files : dwilen-log.?.log
     * Ces fichiers conservés sont vidés, puis le logger est réinitialisé
     */
    @Throws(IOException::class)
    fun reset(poContext: Context) {
        val files = FileLogger.getLogDirectory(poContext).listFiles()
        files.forEach {
            if (it.name != "dwilen-log-latest.log" &&
                it.name != "dwilen-log.1.log" &&
                it.name != "dwilen-log.2.log" &&
                it.name != "dwilen-log.3.log" &&
                it.name != "dwilen-log.4.log" &&
                it.name != "dwilen-log.5.log" &&
                it.name != "dwilen-log.6.log"
            ) {
                d("Suppression du fichier $it")
                it.delete()
            } else {
                // Kept files are emptied by deleting and recreating them rather than truncating
                // them in place.
                it.delete()
                it.createNewFile()
            }
        }

        // Reconfiguring makes the appender reopen the recreated latest file instead of keeping its
        // handle to the deleted one.
        mFileLoggingTree?.reset(poContext)
        d("on vient de resetter le logger")
    }
}
