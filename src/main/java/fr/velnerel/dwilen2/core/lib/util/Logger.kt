/*
 * Sends tagged log calls to one shared FileLogger held by this singleton, and prunes the log
 * directory. Until initLogger runs, the field is null and every level method silently drops its
 * message. Each call sets the tag and logs inside one apply block on that logger. clearJunkFiles
 * and reset both delete files whose names contain ".log" but are not the seven rotating files,
 * latest plus .1 to .6. They differ in what they do with the files they keep.
 */
package fr.velnerel.dwilen2.core.lib.util

import android.content.Context
import fr.velnerel.dwilen2.core.lib.log.FileLogger
import java.io.File

/**
 * Permet de loguer des messages via le FileLogger
 */
object Logger {

    // =====================================================================================================================
    // Attributes
    // =====================================================================================================================

    private var mFileLoggingTree: FileLogger? = null

    // =====================================================================================================================
    // Init
    // =====================================================================================================================

    fun initLogger(context: Context) {
        // The FileLogger is created once and reused across later calls, but reset(context) runs on
        // every call, including the first.
        if (mFileLoggingTree == null) {
            mFileLoggingTree = FileLogger(context)
        }
        mFileLoggingTree?.reset(context)
    }

    fun d(
        TAG: String,
        message: String?
    ) {
        // Runs only once initialized, and the tag is set just before the message is logged.
        mFileLoggingTree?.apply {
            tag(TAG)
            d(message)
        }
    }

    fun v(
        TAG: String,
        message: String?
    ) {
        mFileLoggingTree?.apply {
            tag(TAG)
            v(message)
        }
    }

    fun i(
        TAG: String,
        message: String?
    ) {
        mFileLoggingTree?.apply {
            tag(TAG)
            i(message)
        }
    }

    fun w(
        TAG: String,
        message: String?
    ) {
        mFileLoggingTree?.apply {
            tag(TAG)
            w(message)
        }
    }

    fun e(
        TAG: String,
        message: String?
    ) {
        mFileLoggingTree?.apply {
            tag(TAG)
            e(message)
        }
    }

    fun e(
        TAG: String,
        poE: Throwable?
    ) {
        mFileLoggingTree?.apply {
            tag(TAG)
            e(poE)
        }
    }

    fun e(
        TAG: String,
        poE: Throwable?,
        message: String?
    ) {
        mFileLoggingTree?.apply {
            tag(TAG)
            e(poE, message)
        }
    }

    fun clearJunkFiles(poContext: Context) {
        d("LOGGER", "Clear des fichiers de log avant génération du zip")
        // For example, "dwilen-log.7.log" is deleted by the name rule, a 6 MB "dwilen-log.3.log"
        // is deleted by the size rule, and a 6 MB file without ".log" in its name is also deleted,
        // while a 1 MB one is kept.
        FileLogger.getLogDirectory(poContext).listFiles().forEach { oFile: File ->
            if ((oFile.name != "dwilen-log-latest.log" && oFile.name != "dwilen-log.1.log" && oFile.name != "dwilen-log.2.log"
                    && oFile.name !="dwilen-log.3.log" && oFile.name != "dwilen-log.4.log" && oFile.name != "dwilen-log.5.log"
                    && oFile.name != "dwilen-log.6.log") && oFile.name.contains(".log")
            ) {
                // on supprime les fichiers de log sauf ceux listés
                oFile.delete()
                // This is logged after deletion, so the message names a file that no longer
                // exists.
                d("LOGGER", "Suppression du fichier avant génération du zip: $oFile")
            } else if (oFile.length() > 5_000_000) {
                // on supprime les autres fichiers de plus de 5 Mo
                oFile.delete()
                d("LOGGER", "Suppression du fichier avant génération du zip car le fichier dépasse les 5 Mo: $oFile")
            }
        }
    }

    // =====================================================================================================================
    // Reset
    // =====================================================================================================================
    fun reset(poContext: Context) {
        // Files matching the name rule are deleted. Every other file, including any without ".log"
        // in its name, is deleted and recreated empty, so the kept logs end at zero bytes.
        FileLogger.getLogDirectory(poContext).listFiles().forEach { oFile: File ->
            // Deletes all files on the directory, excepted ones
            if ((oFile.name != "dwilen-log-latest.log" && oFile.name != "dwilen-log.1.log" && oFile.name != "dwilen-log.2.log"
                    && oFile.name !="dwilen-log.3.log" && oFile.name != "dwilen-log.4.log" && oFile.name != "dwilen-log.5.log"
                    && oFile.name != "dwilen-log.6.log") && oFile.name.contains(".log")
            ) {
                d("LOGGER", "Suppression du fichier $oFile")
                oFile.delete()
            } else {
                // On vide les fichiers conservés en les recréant
                oFile.delete()
                oFile.createNewFile()
            }
        }
        // FileLogger is reset only after the files are emptied, so the message that follows goes
        // through the reset logger.
        mFileLoggingTree?.reset(poContext)
        d("LOGGER", "on vient de resetter le logger")
    }
}
