package fr.velnerel.dwilen3.core.utils

import android.content.Context
import android.content.pm.PackageManager

object FlashUtils {

    /**
     * True when the device has a camera flash.
     */
    fun isFlashAvailable(context: Context): Boolean {
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
    }
}
