/*
 * Adds an X-AUTH-TOKEN header to each request passing through this OkHttp interceptor, reading the
 * token from preferences on every call so a changed token applies to the next request.
 */
package fr.velnerel.ddi.interceptor

import android.content.Context
import fr.velnerel.ddi.utils.IPreferencesUtils
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Add X-AUTH-TOKEN header to all requests
 */
class AuthInterceptor(val context: Context, val preferencesUtils: IPreferencesUtils) : Interceptor {

    val HEADER_NAME_AUTHORIZATION = "X-AUTH-TOKEN"

    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()

        // When no token is stored, the header is still sent, with an empty value.
        return chain.proceed(
            request.newBuilder()
                .addHeader(HEADER_NAME_AUTHORIZATION, preferencesUtils.token ?: "")
                .build()
        )
    }
}
