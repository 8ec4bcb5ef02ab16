package fr.velnerel.dwilen3bis.core.utils

import android.content.Context
import android.content.pm.PackageManager

object FlashUtils {

    /**
     * True when the device has a camera flash (torch) the scanner can switch on.
     */
    fun isFlashAvailable(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
}
