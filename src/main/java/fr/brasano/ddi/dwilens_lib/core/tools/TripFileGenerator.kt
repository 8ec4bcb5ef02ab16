/*
 * Resolves folders under the app's external cache directory, prefixed with dwilen5/, and creates
 * them on demand. getTripFolder, for example, returns externalCacheDir/dwilen5/trips/. getDir
 * throws IOException when a folder cannot be created. A null externalCacheDir throws
 * NullPointerException.
 */
package fr.brasano.ddi.dwilens_lib.core.tools

import android.content.Context
import java.io.File
import java.io.IOException

object TripFileGenerator {
    private const val PREFIX = "dwilen5/"

    fun getTripFolder(context: Context): File = getDir(context, DIR.TRIPS)

    @Throws(IOException::class)
    private fun getDir (context: Context, dir: DIR): File = File(
        getCacheDir(context),
        "$PREFIX${dir.path}"
    )
        .also { if (!it.exists() && !it.mkdirs()) throw IOException("Unable to create dir: ${it.absolutePath}") }

    enum class DIR(val path: String) {
        UPDATES_FIRMWARE("updates/firmware"),
        UPDATES_BOOTLOADER("updates/bootloader"),
        TRIPS("trips/"),
        LOGS("logs/")
    }

    private fun getCacheDir(context: Context) = context.externalCacheDir!!
}
