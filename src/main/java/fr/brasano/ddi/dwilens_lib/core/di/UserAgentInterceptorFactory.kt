/*
 * Builds the UserAgentInterceptor with a User-Agent naming the app, its version, package, build
 * number and Android release, read from resources and the package manager when the factory runs.
 */
package fr.brasano.ddi.dwilens_lib.core.di

import android.content.Context
import android.os.Build
import fr.brasano.ddi.dwilens_lib.R
import fr.brasano.ddi.dwilens_lib.core.api.UserAgentInterceptor
import org.kodein.di.bindings.NoArgSimpleBindingDI
import org.kodein.di.instance

object UserAgentInterceptorFactory : (NoArgSimpleBindingDI<out Any>) -> UserAgentInterceptor by {
    val context: Context = it.instance()
    
    val appName: String = context.getString(R.string.app_name)
    
    val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
    /**
     * A null versionName leaves the version empty, e.g. "App/ (pkg ; build:3; Android 13)".
     */
    val appVersion = packageInfo.versionName ?: ""
    val appVersionCode: Int = packageInfo.versionCode
    val appPackage = packageInfo.packageName
    val userAgent = "$appName/$appVersion ($appPackage ; build:$appVersionCode; Android ${Build.VERSION.RELEASE})"
    
    UserAgentInterceptor(userAgent)
}
