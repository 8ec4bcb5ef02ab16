/*
 * Hands out per-purpose folders under a dwilen5 root in either internal files storage or external
 * cache, creating each folder on demand. Every public getter goes through getDir, which resolves
 * the root through getCacheDir, so callers get an existing directory or an IOException. clearData
 * wipes the update and trip folders.
 */
package fr.brasano.ddi.dwilens_lib.core.file

import android.content.Context

import fr.brasano.ddi.dwilens_lib.core.config.Config

import java.io.File
import java.io.IOException

object CacheUtils {

    private const val PREFIX = "dwilen5/"

    private fun getCacheDir(context: Context): File {
        // External cache is used only when Config.useExternalCache is set and the external
        // directory is available; otherwise internal filesDir is used.
        return (if (Config.useExternalCache) {
            context.externalCacheDir ?: context.filesDir
        } else {
            context.filesDir
        })!!
    }

    @Throws(IOException::class)
    private fun getDir(context: Context, dir: DIR): File {
        // For example, TRIPS resolves to <root>/dwilen5/trips/.
        val cache = File(getCacheDir(context), PREFIX + dir.path)
        if (!cache.exists()) {
            if (!cache.mkdirs()) {
                throw IOException("Unable to create dir: " + cache.absolutePath)
            }
        }
        return cache
    }

    @Throws(IOException::class)
    fun getUpdateFirmwareFolder(context: Context): File {
        return getDir(context, DIR.UPDATES_FIRMWARE)
    }

    @Throws(IOException::class)
    fun getUpdateBootloaderFolder(context: Context): File {
        return getDir(context, DIR.UPDATES_BOOTLOADER)
    }

    fun getLogsFolder(context: Context): File {
        return getDir(context, DIR.LOGS)
    }

    @Throws(IOException::class)
    fun getTripFolder(context: Context): File {
        return getDir(context, DIR.TRIPS)
    }

    @Throws(IOException::class)
    fun clearData(context: Context) {
        getUpdateBootloaderFolder(context).deleteRecursively()
        getUpdateFirmwareFolder(context).deleteRecursively()
        // Each getter creates its folder just before it is deleted, so the folders are gone
        // afterwards until the next getter call recreates them.
        getTripFolder(context).deleteRecursively()
        // We don't delete logs & preference data (SharedPreferences)
    }

    enum class DIR(val path: String) {
        UPDATES_FIRMWARE("updates/firmware"),
        UPDATES_BOOTLOADER("updates/bootloader"),
        TRIPS("trips/"),
        LOGS("logs/"),
    }
}
