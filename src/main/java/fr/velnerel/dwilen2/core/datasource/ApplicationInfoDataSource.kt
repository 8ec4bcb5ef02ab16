/*
 * Gathers device and application facts for callers. The OS release and model come from Build. The
 * version name, version code and package name come from the package manager's info for the
 * context's own package. The app name comes from Dwilen2Api's configuration provider, and the
 * build variant and library version are fixed strings.
 */
package fr.velnerel.dwilen2.core.datasource

import android.content.Context
import android.os.Build

import fr.velnerel.dwilen2.core.api.Dwilen2Api

class ApplicationInfoDataSource(val context: Context) {

    fun getAndroidVersion(): String {
        // Prefixes the release string, so a release of 10 yields "Android 10".
        return "Android " + Build.VERSION.RELEASE
    }

    fun getDeviceModel(): String {
        return Build.MODEL
    }

    fun getSdkCode(): Int {
        return Build.VERSION.SDK_INT
    }


    fun getVersionName(): String {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }

    fun getVersionCode(): Int {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    }

    fun getPackageName(): String {
        return context.packageManager.getPackageInfo(context.packageName, 0).packageName
    }

    fun getAppName(): String {
        return Dwilen2Api.configurationProvider.getAppName(context)
    }

    fun getBuildVariant(): String {
        return "release"
    }

    fun getLibraryVersion(): String {
        return "1.9.2"
    }
}
