/*
 * Reports device and app metadata as read-only properties that are recomputed on each access: OS
 * release and model come from Build, version code, version name and package name come from the
 * PackageManager entry for the context's own package, and the app name comes from Dwilen4Api's
 * configuration provider.
 */
package fr.velnerel.dwilen4.core.datasources

import android.content.Context
import android.os.Build

import fr.velnerel.dwilen4.core.api.Dwilen4Api

class ApplicationInfoDataSource(val context: Context) {
    val androidVersion: String get() {
        // Prefixes the raw release string, so a release of "14" is reported as "Android 14".
        return "Android ${Build.VERSION.RELEASE}"
    }

    val deviceModel: String get() {
        return Build.MODEL
    }

    val sdkCode: Int get() {
        return Build.VERSION.SDK_INT
    }

    val versionCode: Int get() {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    }

    val versionName: String get() {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }

    val appName: String get() {
        return Dwilen4Api.configurationProvider.getAppName(context)
    }

    val packageName: String get() {
        return context.packageManager.getPackageInfo(context.packageName, 0).packageName
    }

    val buildVariant: String get() {
        return "release"
    }

    val libraryVersion: String get() {
        return "1.17.1"
    }

}
