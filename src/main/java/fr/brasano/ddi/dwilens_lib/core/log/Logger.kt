/*
 * Holds one FileLogger and forwards each logging call to it; every call does nothing until
 * initLogger has created it. clearJunkFiles and reset both scan FileLogger's log directory and
 * treat the latest file and the six rolled files as kept names. reset empties the kept files,
 * deletes the rest and reconfigures the file appender.
 */
package fr.brasano.ddi.dwilens_lib.core.log

import android.content.Context

import java.io.File
import java.io.IOException

object Logger {
    private var mFileLoggingTree: FileLogger? = null

    /**
     * Crée le logger s'il n'existe pas, puis lui applique le context donné.
     * @param context
     */
    fun initLogger(context: Context) {
        if (mFileLoggingTree == null) {
            mFileLoggingTree = FileLogger(context)
        }
        // This runs even right after creation, when the constructor has already configured the
        // appender, so the first call configures it twice. Later calls point the appender at the
        // directory of the given context.
        mFileLoggingTree?.reset(context)
    }

    fun d(message: String?) {
        mFileLoggingTree?.d( message)
    }

    fun v(message: String?) {
        mFileLoggingTree?.v( message)
    }

    fun i(message: String?) {
        mFileLoggingTree?.i( message)
    }

    fun w(message: String?){
        mFileLoggingTree?.w( message)
    }

    fun e(message: String?) {
        mFileLoggingTree?.e( message)
    }

    fun e(e: Throwable?) {
        mFileLoggingTree?.e(e)
    }
    fun e(e: Throwable?, message: String?) {
        mFileLoggingTree?.e(e,message)
    }



    fun clearJunkFiles(poContext: Context) {
        d("Clear des fichiers de log avant génération du zip")
        val logs: Array<File> = FileLogger.getLogDirectory(poContext).listFiles()
        //suppression des infos# anciennes
        for (file in logs) {
            // Only files whose names contain ".log" and are not among the seven kept names are
            // deleted here. All other files go on to the size check, so a 6 MB dwilen-log.3.log is
            // still removed below.
            if(file.name != "dwilen-log-latest.log" && file.name != "dwilen-log.1.log" && file.name != "dwilen-log.2.log" && file.name != "dwilen-log.3.log" && file.name != "dwilen-log.4.log" && file.name != "dwilen-log.5.log" && file.name != "dwilen-log.6.log" && file.name.contains(".log") ){
                file.delete()
                d("Suppression du fichier avant génération du zip: $file")
                continue
            }
            //penser à check la taille de tous les fichiers car paf alad si pb
            if(file.length() > 5000000) {
                file.delete()
                d("Suppression du fichier avant génération du zip car le fichier dépasse les 5 Mo: $file")
            }
        }
    }

    @Throws(IOException::class)
    fun reset(poContext: Context) {
        val logs: Array<File> = FileLogger.getLogDirectory(poContext).listFiles()
        //suppression des infos# anciennes
        for (file in logs) {
            if(file.name != "dwilen-log-latest.log" && file.name != "dwilen-log.1.log" && file.name != "dwilen-log.2.log" && file.name != "dwilen-log.3.log" && file.name != "dwilen-log.4.log" && file.name != "dwilen-log.5.log" && file.name != "dwilen-log.6.log"){
                d("Suppression du fichier $file")
                file.delete()
            }else{
                // Kept files are emptied by deleting them and creating them again, so every
                // rolling name still exists afterwards.
                file.delete()
                file.createNewFile()
            }
        }
        mFileLoggingTree?.reset(poContext)
        d("on vient de resetter le logger")
    }
}
