/*
 * OkHttp interceptor that adds an Accept-Language header with the given value to every request,
 * and since addHeader appends, any Accept-Language already set is kept.
 */
package fr.brasano.ddi.dwilens_lib.core.api

import okhttp3.Interceptor
import okhttp3.Response

class LangInterceptor(val lang: String) : Interceptor {
    companion object {
        private const val HEADER_ACCEPT_LANG = "Accept-Language"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .addHeader(HEADER_ACCEPT_LANG, lang)
            .build()

        return chain.proceed(request)
    }
}
