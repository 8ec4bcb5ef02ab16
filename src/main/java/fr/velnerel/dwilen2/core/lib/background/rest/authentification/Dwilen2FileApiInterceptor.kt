/*
 * Adds the auth token and app identification headers to every outgoing request before passing it
 * down the OkHttp chain.
 */
package fr.velnerel.dwilen2.core.lib.background.rest.authentification

import fr.velnerel.dwilen2.core.datasource.ApplicationInfoDataSource
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class Dwilen2FileApiInterceptor(
    val applicationInfoDataSource: ApplicationInfoDataSource
) : Interceptor {

    /**
     * Built once when the interceptor is created, from the app name, version name, package name,
     * version code and Android version, and then reused for every request.
     */
    private val userAgent = "${applicationInfoDataSource.getAppName()}/${applicationInfoDataSource.getVersionName()} (" +
            "${applicationInfoDataSource.getPackageName()} ; build:" +
            "${applicationInfoDataSource.getVersionCode()}; ${applicationInfoDataSource.getAndroidVersion()}" +
            ")"

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val builder = request.signedRequest()

        // `header` replaces any existing value with the same name, so these values win over
        // headers set earlier in the chain.
        builder.header("APP_VERSION", applicationInfoDataSource.getVersionName())
            .header("APP_BUILD", applicationInfoDataSource.getVersionCode().toString())
            .header("APP_OS", "android")
            .header("User-Agent", userAgent)
            .build()

        return chain.proceed(builder.build())
    }
}
