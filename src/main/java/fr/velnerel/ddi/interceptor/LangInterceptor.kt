/*
 * Adds an Accept-Language header, carrying the language fixed at construction, to each request
 * passing through this OkHttp interceptor.
 */
package fr.velnerel.ddi.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Add Accept-Language header to all requests
 */
class LangInterceptor(private val lang: String) : Interceptor {

    val HEADER_ACCEPT_LANG = "Accept-Language"

    override fun intercept(chain: Interceptor.Chain): Response {
        // addHeader appends, so an Accept-Language already on the request stays alongside this
        // one.
        return chain.proceed(
            chain.request().newBuilder()
                .addHeader(HEADER_ACCEPT_LANG, lang)
                .build()
        )
    }
}
