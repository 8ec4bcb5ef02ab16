/*
 * Finds firmware images in the updates cache folder, named firmware_<version>.bin. Lookups take
 * the first listed firmware file, test one version by exact name, or return the first file whose
 * version differs from a device-reported one. removeOthersFirmware then clears the folder of
 * everything except the chosen update.
 */
package fr.velnerel.dwilen2.core.lib.util

import android.content.Context

import java.io.File
import java.io.FileFilter
import java.io.IOException

object FirmwareUtils {
    private const val TAG = "FirmwareUtils"

    const val FIRMWARE = "firmware"
    const val BIN = "bin"

    @Throws(IOException::class)
    fun hasFirmware(context: Context): Boolean {
        val files = CacheUtilities.getDir(context, CacheUtilities.Folders.UPDATES).listFiles(FileFilter { it.name.startsWith(FIRMWARE) })
        return if (files != null) {
            files.count() > 0
        } else {
            false
        }
    }

    @Throws(IOException::class)
    fun getLatestFirmware(context: Context): File? {
        val files = CacheUtilities.getDir(context, CacheUtilities.Folders.UPDATES).listFiles(FileFilter { it.name.startsWith(FIRMWARE) })
        // No ordering is applied, so the result is whichever matching file the listing returns
        // first.
        return files?.firstOrNull()
    }

    fun getFirmware(context: Context, version: String?): File? {
        return if (null == version || version.isBlank()) {
            null
        } else {
            val file = File(CacheUtilities.getDir(context, CacheUtilities.Folders.UPDATES), "${FIRMWARE}_$version.$BIN")
            // An empty file counts as absent: a zero-byte firmware_1.2.bin gives null.
            if (file.exists() && file.length() > 0) {
                file
            } else {
                null
            }
        }
    }

    fun removeOthersFirmware(context: Context, updateFile: File) {
        // The filter keeps every name except the chosen file, so non-firmware files in updates are
        // deleted too; delete results are ignored.
        val files = CacheUtilities.getDir(context, CacheUtilities.Folders.UPDATES).listFiles(FileFilter { it.name != updateFile.name })
        files.forEach { it.delete() }
    }

    @Throws(IOException::class)
    fun getLatestFirmwareIfVersionDifferent(context: Context, dwilenVersion: String): File? {
        val files = CacheUtilities.getDir(context, CacheUtilities.Folders.UPDATES).listFiles(FileFilter { it.name.startsWith(FIRMWARE) && it.name.endsWith(".$BIN") })
        val file = files?.firstOrNull()
        if (file != null) {
            // firmware_2.1.0.bin gives 2.1.0, which is compared as text, so any difference, older
            // or newer, returns the file.
            val fileVersion = file.name.removePrefix("${FIRMWARE}_").removeSuffix(".$BIN")

            Logger.d(TAG, "comparing firmware version with file $fileVersion and dwilen $dwilenVersion")
            if (fileVersion != dwilenVersion) {
                return file
            }
        }
        return null
    }
}
