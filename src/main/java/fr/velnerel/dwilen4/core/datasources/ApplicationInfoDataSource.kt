package fr.velnerel.dwilen4.core.datasources

import android.content.Context
import android.os.Build

import fr.velnerel.dwilen4.core.api.Dwilen4Api

internal class ApplicationInfoDataSource(val context: Context) {
    fun getAndroidVersion(): String {
        return "Android ${Build.VERSION.RELEASE}"
    }

    fun getDeviceModel(): String {
        return Build.MODEL
    }

    fun getSdkCode(): Int {
        return Build.VERSION.SDK_INT
    }

    fun getVersionCode(): Int {
        // Looks up this app's own package, which is always installed, so the lookup targets a
        // package that exists. versionCode is the legacy Int field.
        return context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    }

    fun getVersionName(): String {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }

    fun getAppName(): String {
        return Dwilen4Api.configurationProvider.getAppName(context)
    }

    fun getPackageName(): String {
        return context.packageManager.getPackageInfo(context.packageName, 0).packageName
    }

    /**
     * Fixed value, not read from the running build.
     */
    fun getBuildVariant(): String {
        return "release"
    }

    fun getLibraryVersion(): String {
        return "1.17.1"
    }

}
