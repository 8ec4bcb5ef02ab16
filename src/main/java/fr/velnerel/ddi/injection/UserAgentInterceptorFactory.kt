/*
 * Creates the interceptor that carries a user agent built from the app name resource, the package
 * info and the Android release.
 */
package fr.velnerel.ddi.injection

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import fr.velnerel.ddi.R
import fr.velnerel.ddi.interceptor.UserAgentInterceptor
import org.kodein.di.bindings.NoArgSimpleBindingDI
import org.kodein.di.instance

internal object UserAgentInterceptorFactory : (NoArgSimpleBindingDI<*>) -> UserAgentInterceptor {
    override fun invoke(binding: NoArgSimpleBindingDI<*>): UserAgentInterceptor {
        val context: Context = binding.instance()
        val beaconAppName = context.getString(R.string.beacon_app_name)
        val pInfo: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

        // versionName can be null, so an empty string keeps the text "null" out of the header.
        val appVersion = pInfo.versionName ?: ""
        val appVersionCode = pInfo.versionCode
        val packagename = pInfo.packageName
        val os = "Android ${Build.VERSION.RELEASE}"

        // For example, name Foo, version 1.2, code 12, package a.b and release 9 give "Foo/1.2
        // (a.b ; build:12; Android 9)".
        val userAgent = "$beaconAppName/$appVersion ($packagename ; build:$appVersionCode; $os)"
        return UserAgentInterceptor(userAgent)
    }
}
