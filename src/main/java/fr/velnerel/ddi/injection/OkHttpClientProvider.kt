/*
 * Builds the OkHttpClient for Kodein from the injected Cache and three Interceptor bindings:
 * untagged, "lang" and "useragent".
 */
package fr.velnerel.ddi.injection

import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

internal object OkHttpClientProvider : ((NoArgBindingDI<Any>) -> OkHttpClient) {
    /**
     * OkHttp runs these interceptors in the order they are added, and only the read timeout
     * changes, to two minutes.
     */
    override fun invoke(injector: NoArgBindingDI<Any>): OkHttpClient =
        OkHttpClient.Builder()
            .cache(injector.instance<Cache>())
            .addInterceptor(injector.instance<Interceptor>())
            .addInterceptor(injector.instance<Interceptor>(tag = "lang"))
            .addInterceptor(injector.instance<Interceptor>(tag = "useragent"))
            .readTimeout(2, TimeUnit.MINUTES)
            .build()
}
