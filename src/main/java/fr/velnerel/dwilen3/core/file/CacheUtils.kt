package fr.velnerel.dwilen3.core.file

import android.content.Context
import fr.velnerel.dwilen3.core.Config
import java.io.File
import java.io.IOException

object CacheUtils {
    private const val PREFIX = "dwilen3/"

    /**
     * Paths are relative to PREFIX; a trailing slash makes no difference to File.
     */
    enum class DIR(val path: String) {
        UPDATES_FIRMWARE("updates/firmware"),
        UPDATES_BOOTLOADER("updates/bootloader"),
        TRIPS("trips/"),
        LOGS("logs/"),
        EPHEMERID("ephemerid/");
    }

    /**
     * Create and return the required Dir.
     * @param context Context to access cacheDir and externalCacheDir
     * @param dir DIR to target the dir required
     * @return a [File], existing on disk
     * @throws IOException
     */
    @Throws(IOException::class)
    private fun getDir(context: Context, dir: DIR): File {
        // All folders share the "dwilen3/" subtree of the chosen base directory.
        val file = File(getCacheDir(context), PREFIX + dir.path)
        if (!file.exists()) {
            // mkdirs also creates missing parents and returns false on failure, which becomes an
            // IOException.
            if (!file.mkdirs()) {
                throw IOException("Unable to create dir: " + file.absolutePath)
            }
        }
        return file
    }

    /**
     * Create and return the firmware update dir.
     * @param context Context to access cacheDir and externalCacheDir
     * @return a [File], existing on disk
     * @throws IOException
     */
    fun getUpdateFirmwareFolder(context: Context): File = getDir(context, DIR.UPDATES_FIRMWARE)

    /**
     * Create and return the ephemerid folder
     * @param context Context to access cacheDir and externalCacheDir
     * @return a [File], existing on disk
     * @throws IOException
     */
    @Throws(IOException::class)
    fun getEphemeridFolder(context: Context): File = getDir(context, DIR.EPHEMERID)

    /**
     * Create and return the bootloader update dir.
     * @param context Context to access cacheDir and externalCacheDir
     * @return a [File], existing on disk
     * @throws IOException
     */
    fun getUpdateBootloaderFolder(context: Context): File = getDir(context, DIR.UPDATES_BOOTLOADER)

    /**
     * Create and return the logs dir.
     * @param context Context to access cacheDir and externalCacheDir
     * @return a [File], existing on disk
     * @throws IOException
     */
    fun getLogsFolder(context: Context): File = getDir(context, DIR.LOGS)

    /**
     * Create and return the trips dir.
     * @param context Context to access cacheDir and externalCacheDir
     * @return a [File], existing on disk
     * @throws IOException
     */
    fun getTripFolder(context: Context): File = getDir(context, DIR.TRIPS)

    /**
     * Clear the bootloader update, firmware update and trips data.
     * @param context Context where used
     */
    fun clearData(context: Context) {
        // Each getter recreates its folder before deleting it, so this can throw IOException.
        // deleteRecursively removes the folder itself, and the next getter call recreates it. Logs
        // and ephemerid data are kept.
        getUpdateBootloaderFolder(context).deleteRecursively()
        getUpdateFirmwareFolder(context).deleteRecursively()
        getTripFolder(context).deleteRecursively()
    }

    private fun getCacheDir(context: Context): File {
        return if (Config.useExternalCache)
            // externalCacheDir is null when external storage is unavailable, so filesDir is used
            // instead.
            context.externalCacheDir ?: context.filesDir
        else
            context.filesDir
    }

}
