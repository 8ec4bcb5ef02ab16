/*
 * Builds two OkHttpClient variants from container bindings. OkHttpClientProvider uses the untagged
 * Cache plus the "lang" and "useragent" interceptors. LoggedOkHttpClientProvider uses the same
 * cache and tagged interceptors, but puts the untagged Interceptor binding first and appends a
 * header-level logging interceptor that writes through Logger.i. Interceptors run in the order
 * they are added to the builder.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import fr.brasano.ddi.dwilens_lib.core.log.Logger
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.TypeReference
import org.kodein.type.TypeToken
import org.kodein.type.typeToken

/**
 * Provider for [OkHttpClient].
 */
object OkHttpClientProvider : (NoArgBindingDI<*>) -> OkHttpClient {

    override fun invoke(binding: NoArgBindingDI<*>): OkHttpClient {
        // RestCacheRef and the tag-specific Ref classes yield the same type tokens as the
        // anonymous TypeReference objects used in LoggedOkHttpClientProvider.
        val restCache = binding.directDI.Instance(typeToken(RestCacheRef().superType) as TypeToken<Cache>, null)
        val langInterceptor = binding.directDI.Instance(
            typeToken(RestLangInterceptorRef().superType) as TypeToken<Interceptor>, "lang"
        )
        val useragentInterceptor = binding.directDI.Instance(
            typeToken(RestUserAgentInterceptorRef().superType) as TypeToken<Interceptor>, "useragent"
        )
        // On each request the lang interceptor runs before the user agent interceptor.
        return OkHttpClient.Builder()
            .cache(restCache)
            .addInterceptor(langInterceptor)
            .addInterceptor(useragentInterceptor)
            .build()
    }
}

internal object LoggedOkHttpClientProvider : Function1<NoArgBindingDI<out Any>, OkHttpClient> {
  public override operator fun invoke(provider: NoArgBindingDI<out Any>): OkHttpClient {
    val builder: OkHttpClient.Builder = OkHttpClient.Builder()
    // Dependencies are resolved from the container; "lang" and "useragent" select the tagged interceptors
    val cache: Cache = provider.directDI.Instance(
        typeToken(object : TypeReference<Cache>() {}.superType) as TypeToken<Cache>, null)
    builder.cache(cache)
    // The untagged Interceptor binding is added first, so it handles the request before the lang
    // and user agent interceptors.
    val authInterceptor: Interceptor = provider.directDI.Instance(
        typeToken(object : TypeReference<Interceptor>() {}.superType) as TypeToken<Interceptor>, null)
    builder.addInterceptor(authInterceptor)
    val langInterceptor: Interceptor = provider.directDI.Instance(
        typeToken(object : TypeReference<Interceptor>() {}.superType) as TypeToken<Interceptor>, "lang")
    builder.addInterceptor(langInterceptor)
    val userAgentInterceptor: Interceptor = provider.directDI.Instance(
        typeToken(object : TypeReference<Interceptor>() {}.superType) as TypeToken<Interceptor>, "useragent")
    // The logging interceptor comes last, so it logs the headers as changed by the earlier
    // interceptors. Level HEADERS leaves request and response bodies out of the log.
    return builder.addInterceptor(userAgentInterceptor).addInterceptor(HttpLoggingInterceptor {
        message: String -> Logger.i(message)
    }.setLevel(HttpLoggingInterceptor.Level.HEADERS)).build()
  }
}
