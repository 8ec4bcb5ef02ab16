/*
 * Assembles the OkHttpClient from the container's Cache and the interceptors tagged lang and
 * useragent.
 */
package fr.velnerel.ddi.injection

import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import java.util.concurrent.TimeUnit

internal object OkHttpClientFactory : (NoArgBindingDI<*>) -> OkHttpClient {
    override fun invoke(binding: NoArgBindingDI<*>): OkHttpClient {
        // Application interceptors run in the order they are added, so lang sees each request
        // before useragent does. A read may wait up to two minutes.
        return OkHttpClient.Builder()
            .cache(binding.instance<Cache>())
            .addInterceptor(binding.instance<Interceptor>(tag = "lang"))
            .addInterceptor(binding.instance<Interceptor>(tag = "useragent"))
            .readTimeout(2, TimeUnit.MINUTES)
            .build()
    }
}
