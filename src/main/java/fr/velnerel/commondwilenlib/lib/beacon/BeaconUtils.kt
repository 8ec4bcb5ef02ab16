package fr.velnerel.commondwilenlib.lib.beacon

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import android.os.StatFs
import androidx.core.content.ContextCompat
import java.io.File

/**
 * Beacon Utils
 */
object BeaconUtils {

    /**
     * Get Free Space on Phone data directory
     *
     * @return String free space with the appropriate unit
     */
    fun getFreeSpaceOnPhone(): String {
        // Measures the internal data partition, not external storage.
        val stat = StatFs(Environment.getDataDirectory().absolutePath)
        val bytesAvailable = (stat.blockSizeLong * stat.availableBlocksLong).toDouble()

        // Counts only blocks available to the app, not all free blocks.
        return toSizeReadable(bytesAvailable)
    }

    /**
     * Get the size for a file
     *
     * @param path String as the file absolutePath
     * @return String file size with the appropriate unit
     */
    fun fileSize(path: String): String = toSizeReadable(File(path).length().toDouble())

    /**
     * Uses binary units: 5242880 bytes gives "5.0 Mo", and 2147483648 gives "2.0 Go".
     */
    private fun toSizeReadable(sizeValue: Double): String {
        val toKo = sizeValue / SIZE_INFO_DIVIDER
        val toMo = toKo / SIZE_INFO_DIVIDER

        return when {
            // Under 1024 Ko stays in Ko, and exactly 1024 Mo still prints as Mo.
            toKo < SIZE_INFO_DIVIDER -> "$toKo Ko"
            toMo > SIZE_INFO_DIVIDER -> "${toMo / SIZE_INFO_DIVIDER} Go"
            else -> "$toMo Mo"
        }
    }

    private const val SIZE_INFO_DIVIDER = 1024

    /**
     * Get the best location permission
     * ACCESS_FINE_LOCATION || ACCESS_COARSE_LOCATION
     * Need location permission !
     *
     * @return String represent permission name
     */
    fun getLocationPermission(poContext: Context): String? {
        // Fine is checked first, so it wins when both permissions are granted.
        return when {
            ContextCompat.checkSelfPermission(
                poContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED -> "ACCESS_FINE_LOCATION"
            ContextCompat.checkSelfPermission(
                poContext,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED -> "ACCESS_COARSE_LOCATION"
            else -> null
        }
    }
}
