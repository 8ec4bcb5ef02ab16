/*
 * Each request is copied with the X-AUTH-TOKEN header from the shared configuration provider
 * (empty when no token is held), given version, build, OS and User-Agent headers, and passed down
 * the chain; the response is returned unchanged.
 */
package fr.velnerel.dwilen4.core.rest.authentification

import fr.velnerel.dwilen4.core.datasources.ApplicationInfoDataSource
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor in charge to add the token and the application headers
 */
class Dwilen4FileApiInterceptor(val applicationInfoDataSource: ApplicationInfoDataSource) : Interceptor {
    /**
     * Built once at construction, while the version headers are read again on each call.
     */
    private val userAgent =
        "${applicationInfoDataSource.appName}/${applicationInfoDataSource.versionName} (${applicationInfoDataSource.packageName} ; build:${applicationInfoDataSource.versionCode}; ${applicationInfoDataSource.androidVersion})"

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val builder = request.signedRequest()
            .header("APP_VERSION", applicationInfoDataSource.versionName)
            .header("APP_BUILD", applicationInfoDataSource.versionCode.toString())
            .header("APP_OS", "android")
            .header("User-Agent", userAgent)
            .build()
        val response = chain.proceed(builder)

        return response
    }
}
