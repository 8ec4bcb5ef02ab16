/*
 * OkHttp interceptor that appends a User-Agent header carrying the given value to every request
 * before passing it down the chain.
 */
package fr.brasano.ddi.dwilens_lib.core.api

import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor(val userAgent: String) : Interceptor {
    val HEADER_USER_AGENT = "User-Agent"

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .addHeader(HEADER_USER_AGENT, userAgent)
            .build()

        return chain.proceed(request)
    }
}
