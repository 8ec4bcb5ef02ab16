/*
 * Adds an X-AUTH-TOKEN header to each request that passes through, set to the current provider's
 * token, or to an empty string when there is no provider or token; addHeader appends, so any
 * existing header of that name stays as well.
 */
package fr.brasano.ddi.dwilens_lib.core.api

import android.content.Context

import fr.brasano.ddi.dwilens_lib.core.DwilenSManager
import fr.brasano.ddi.dwilens_lib.ui.utils.IPreferencesUtils

import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(val context: Context, private val preferencesUtils: IPreferencesUtils) :
    Interceptor {

    companion object {
        private const val HEADER_NAME_AUTHORIZATION = "X-AUTH-TOKEN"
    }


    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().newBuilder()
            .addHeader(HEADER_NAME_AUTHORIZATION, DwilenSManager.INSTANCE.provider?.token.orEmpty())
            .build()
    )

}
