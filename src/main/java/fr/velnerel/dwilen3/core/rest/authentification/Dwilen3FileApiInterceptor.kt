/*
 * Interceptor that signs each outgoing request with the auth token and adds app version, build, OS
 * and User-Agent headers before passing it down the chain.
 */
package fr.velnerel.dwilen3.core.rest.authentification

import fr.velnerel.dwilen3.core.datasource.ApplicationInfoDataSource
import okhttp3.Interceptor
import okhttp3.Response

class Dwilen3FileApiInterceptor(
    val applicationInfoDataSource: ApplicationInfoDataSource,
) : Interceptor {
    /**
     * Computed once when the interceptor is created, not per request.
     */
    private val userAgent = "${applicationInfoDataSource.appName}/${applicationInfoDataSource.versionName} (${applicationInfoDataSource.packageName} ; build:${applicationInfoDataSource.versionCode}; ${applicationInfoDataSource.androidVersion})"

    override fun intercept(chain: Interceptor.Chain): Response {

        val requestBuilder = chain.request()
            .signedRequest()


        // header() replaces any value of the same name already set.
        requestBuilder.header("APP_VERSION", applicationInfoDataSource.versionName)
        requestBuilder.header("APP_BUILD", applicationInfoDataSource.versionCode.toString())
        requestBuilder.header("APP_OS", "android")
        requestBuilder.header("User-Agent", userAgent)
        requestBuilder.build()

        return chain.proceed(requestBuilder.build())
    }
}
