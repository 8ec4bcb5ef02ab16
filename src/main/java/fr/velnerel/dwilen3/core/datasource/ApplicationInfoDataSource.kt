package fr.velnerel.dwilen3.core.datasource

import android.content.Context
import android.os.Build

import fr.velnerel.dwilen3.core.api.Dwilen3Api

/**
 * Applicative info, usually related to the user's device
 * */
class ApplicationInfoDataSource internal constructor(
        val context: Context
) {
    /** Current user android version */
    fun getAndroidVersion(): String = "Android ${Build.VERSION.RELEASE}"

    fun getDeviceModel(): String = Build.MODEL

    /**
     * API level as an integer, unlike the release string returned by getAndroidVersion.
     */
    fun getSdkCode() = Build.VERSION.SDK_INT

    /** Provider application version number */
    fun getVersionCode(): Int = context.packageManager.getPackageInfo(context.packageName, 0).versionCode

    /** Provider application version name */
    fun getVersionName(): String = context.packageManager.getPackageInfo(context.packageName, 0).versionName

    /** Provider application name */
    fun getAppName(): String = Dwilen3Api.configurationProvider.getAppName(context)

    /** Provider application package */
    fun getPackageName(): String = context.packageManager.getPackageInfo(context.packageName, 0).packageName

    /**
     * Fixed value, the same whatever build type is actually compiled.
     */
    fun getBuildVariant(): String = "release"

    /** Dwilen library version */
    fun getLibraryVersion(): String = "1.20.1"
}
