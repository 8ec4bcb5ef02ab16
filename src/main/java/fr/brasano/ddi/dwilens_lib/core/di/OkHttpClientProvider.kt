package fr.brasano.ddi.dwilens_lib.core.di

import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.TypeToken
import org.kodein.type.typeToken

/**
 * Provider for [OkHttpClient].
 */
object OkHttpClientProvider : (NoArgBindingDI<*>) -> OkHttpClient {

    override fun invoke(binding: NoArgBindingDI<*>): OkHttpClient {
        val restCache = binding.directDI.Instance(typeToken(RestCacheRef().superType) as TypeToken<Cache>, null)
        // The "lang" and "useragent" tags must match the binding tags, since both references only
        // carry the Interceptor type.
        val langInterceptor = binding.directDI.Instance(
            typeToken(RestInterceptorRef1().superType) as TypeToken<Interceptor>, "lang"
        )
        val useragentInterceptor = binding.directDI.Instance(
            typeToken(RestInterceptorRef2().superType) as TypeToken<Interceptor>, "useragent"
        )
        // Interceptors run in the order added, so lang runs before useragent.
        return OkHttpClient.Builder()
            .cache(restCache)
            .addInterceptor(langInterceptor)
            .addInterceptor(useragentInterceptor)
            .build()
    }
}
