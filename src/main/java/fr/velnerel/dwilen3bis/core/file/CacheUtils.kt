/*
 * Resolves and lazily creates the library's cache subdirectories under a shared prefix, in
 * external cache or internal files storage depending on Config. Each public getter goes through
 * getDir, which builds the path, creates missing folders and throws IOException if creation fails.
 * clearData uses those getters, so it may create folders just before deleting them.
 */
package fr.velnerel.dwilen3bis.core.file

import android.content.Context
import fr.velnerel.dwilen3bis.core.Config
import java.io.File
import java.io.IOException

object CacheUtils {

    private const val PREFIX = "dwilen3_bis/"

    enum class DIR(val path: String) {
        UPDATES_FIRMWARE("updates/firmware"),
        UPDATES_BOOTLOADER("updates/bootloader"),
        /**
         * The trailing slash does not change the resolved folder, because File normalises it.
         */
        TRIPS("trips/"),
        LOGS("logs/"),
        EPHEMERID("ephemerid/")
    }

    @Throws(IOException::class)
    private fun getDir(context: Context, dir: DIR): File {
        val cacheDir = File(getCacheDir(context), "$PREFIX${dir.path}")

        if (!cacheDir.exists()) {
            if (!cacheDir.mkdirs()) {
                throw IOException("Unable to create dir: ${cacheDir.absolutePath}")
            }
        }
        return cacheDir
    }

    fun getUpdateFirmwareFolder(context: Context) = getDir(context, DIR.UPDATES_FIRMWARE)

    @Throws(IOException::class)
    fun getEphemeridFolder(context: Context) = getDir(context, DIR.EPHEMERID)

    fun getUpdateBootloaderFolder(context: Context) = getDir(context, DIR.UPDATES_BOOTLOADER)

    fun getLogsFolder(context: Context) = getDir(context, DIR.LOGS)

    fun getTripFolder(context: Context) = getDir(context, DIR.TRIPS)

    /**
     * Deletes only the bootloader, firmware and trip folders; the logs and ephemerid folders are
     * kept.
     */
    fun clearData(context: Context) {
        getUpdateBootloaderFolder(context).deleteRecursively()
        getUpdateFirmwareFolder(context).deleteRecursively()
        getTripFolder(context).deleteRecursively()
    }

    private fun getCacheDir(context: Context) = when {
        // externalCacheDir is null when external storage is unavailable, so filesDir is used in
        // that case.
        Config.useExternalCache -> (context.externalCacheDir ?: context.filesDir)
        else -> context.filesDir
    }
}
