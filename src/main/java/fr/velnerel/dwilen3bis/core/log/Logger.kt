/*
 * Single entry point for app logging that owns one FileLogger, forwards each level call to it, and
 * offers helpers that tidy the log folder. Calls made before initLogger are dropped because the
 * tree is still null.
 */
package fr.velnerel.dwilen3bis.core.log

import android.content.Context

object Logger {

    private var mFileLoggingTree: FileLogger? = null

    /**
     * The first call builds the tree, which configures logback in its constructor; every call then
     * reconfigures it against the current logs folder.
     */
    fun initLogger(context: Context) {
        if (mFileLoggingTree == null) {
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

    /**
     * Deletes any file whose name contains .log but is neither the latest file nor indices 1 to 6.
     * A kept name, or any other file, is also deleted when it is larger than 5,000,000 bytes.
     */
    fun clearJunkFiles(poContext: Context) {
        d("Clear des fichiers de log avant g\u00e9n\u00e9ration du zip")

        val fileList = FileLogger.getLogDirectory(poContext).listFiles()
        for (file in fileList) {
            if (file.name != "dwilen-log-latest.log"
                && file.name != "dwilen-log.1.log"
                && file.name != "dwilen-log.2.log"
                && file.name != "dwilen-log.3.log"
                && file.name != "dwilen-log.4.log"
                && file.name != "dwilen-log.5.log"
                && file.name != "dwilen-log.6.log"
                && file.name.contains(".log")
            ) {
                // c'est un autre fichier de log, on le supprime
                file.delete()
                d("Suppression du fichier avant g\u00e9n\u00e9ration du zip: $file")
            } else {
                // Fichier de log à conserver ou autre fichier : on le jette s'il dépasse les 5MO
                if (file.length() > 5000000) {
                    file.delete()
                    d("Suppression du fichier avant g\u00e9n\u00e9ration du zip car le fichier d\u00e9passe les 5 Mo: $file")
                }
            }
        }
    }

    /**
     * Empties the known log names by deleting them and creating them again, deletes every other
     * file in the folder, then rebuilds the appender so it writes into the fresh latest file.
     */
    fun reset(poContext: Context) {
        // On supprime tout les log qu'on pourra trouver dans le dossier
        val fileList = FileLogger.getLogDirectory(poContext).listFiles()
        for (file in fileList) {
            if (file.name == "dwilen-log-latest.log"
                || file.name == "dwilen-log.1.log"
                || file.name == "dwilen-log.2.log"
                || file.name == "dwilen-log.3.log"
                || file.name == "dwilen-log.4.log"
                || file.name == "dwilen-log.5.log"
                || file.name == "dwilen-log.6.log"
            ) {
                // si c'est un des fichiers logs à conserver on le supprime puis on le recrée vide
                file.delete()
                file.createNewFile()
            } else {
                d("Suppression du fichier $file")
                file.delete()
            }
        }
        mFileLoggingTree?.reset(poContext)
        d("on vient de resetter le logger")
    }
}
