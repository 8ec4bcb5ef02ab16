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
    val androidVersion: String get() = "Android ${Build.VERSION.RELEASE}"

    val deviceModel: String get() = Build.MODEL

    /**
     * API level as an integer, unlike the release string returned by getAndroidVersion.
     */
    val sdkCode get() = Build.VERSION.SDK_INT

    /** Provider application version number */
    val versionCode: Int get() = context.packageManager.getPackageInfo(context.packageName, 0).versionCode

    /** Provider application version name */
    val versionName: String get() = context.packageManager.getPackageInfo(context.packageName, 0).versionName

    /** Provider application name */
    val appName: String get() = Dwilen3Api.configurationProvider.getAppName(context)

    /** Provider application package */
    val packageName: String get() = context.packageManager.getPackageInfo(context.packageName, 0).packageName

    /**
     * Fixed value, the same whatever build type is actually compiled.
     */
    val buildVariant: String get() = "release"

    /** Dwilen library version */
    fun getLibraryVersion(): String = "1.20.1"
}
