/*
 * Resolves purpose-specific folders under a "dwilen4/" root inside the app's base storage
 * directory, creating them when missing, and wipes some of them. Each public getter delegates to
 * getDir, which joins getCacheDir, the prefix and the enum's relative path. clearData deletes the
 * bootloader, firmware and trip folders but leaves logs and ephemerid in place.
 */
package fr.velnerel.dwilen4.core.file

import android.content.Context
import fr.velnerel.dwilen4.core.Config
import fr.velnerel.dwilen4.core.log.Logger
import java.io.File
import java.io.IOException

object CacheUtils {

    enum class DIR(val path: String) {
        UPDATES_FIRMWARE("updates/firmware"),
        UPDATES_BOOTLOADER("updates/bootloader"),
        TRIPS("trips/"),
        LOGS("logs/"),
        EPHEMERID("ephemerid/")
    }

    // Prefix folder name
    private const val PREFIX = "dwilen4/"

    // Returns a file corresponding to the directory defined in DIR enum. Create folders if required
    @Throws(IOException::class)
    private fun getDir(context: Context, dir: DIR): File {
        // For example, TRIPS resolves to <base>/dwilen4/trips.
        val file = File(getCacheDir(context), "$PREFIX${dir.path}")
        if (!file.exists()) {
            // mkdirs also creates missing parents such as dwilen4 and updates; a false result is
            // turned into an IOException.
            if (!file.mkdirs()) {
                throw IOException("Unable to create dir: ${file.absolutePath}")
            }
        }
        return file
    }

    fun getUpdateFirmwareFolder(context: Context): File {
        return getDir(context, DIR.UPDATES_FIRMWARE)
    }

    @Throws(IOException::class)
    fun getEphemeridFolder(context: Context): File {
        return getDir(context, DIR.EPHEMERID)
    }

    fun getUpdateBootloaderFolder(context: Context): File {
        return getDir(context, DIR.UPDATES_BOOTLOADER)
    }

    fun getLogsFolder(context: Context): File {
        return getDir(context, DIR.LOGS)
    }

    fun getTripFolder(context: Context): File {
        return getDir(context, DIR.TRIPS)
    }

    fun clearData(context: Context){
        Logger.d("Clear data from CacheUtils")
        // Each getter creates a missing folder just before it is deleted; an IOException from
        // getDir skips the remaining deletions, and each Boolean result is ignored.
        getUpdateBootloaderFolder(context).deleteRecursively()
        getUpdateFirmwareFolder(context).deleteRecursively()
        getTripFolder(context).deleteRecursively()
    }

    internal fun getCacheDir(context: Context): File {
        return if (Config.useExternalCache) {
            // externalCacheDir is null when shared storage is unavailable, so filesDir is used
            // instead.
            context.externalCacheDir ?: context.filesDir
        } else {
            context.filesDir
        }
    }
}
