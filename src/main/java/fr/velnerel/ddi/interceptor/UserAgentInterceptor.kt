/*
 * Adds a User-Agent header, using the string fixed at construction, to each request passing
 * through this OkHttp interceptor, appending to any existing one.
 */
package fr.velnerel.ddi.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor(private val userAgent: String) : Interceptor {

    val HEADER_USER_AGENT = "User-Agent"

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(
            chain.request().newBuilder()
                .addHeader(HEADER_USER_AGENT, userAgent)
                .build()
        )
    }
}
