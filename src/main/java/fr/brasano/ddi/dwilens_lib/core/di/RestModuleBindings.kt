package fr.brasano.ddi.dwilens_lib.core.di

import com.google.gson.Gson
import fr.brasano.ddi.dwilens_lib.core.api.ApiHelper
import fr.brasano.ddi.dwilens_lib.core.api.AuthInterceptor
import fr.brasano.ddi.dwilens_lib.core.api.DDIApiLogged
import fr.brasano.ddi.dwilens_lib.core.api.LangInterceptor
import fr.brasano.ddi.dwilens_lib.core.api.UserAgentInterceptor
import okhttp3.Cache
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.kodein.di.DI
import org.kodein.di.bindings.Provider
import org.kodein.di.bindings.Singleton
import org.kodein.type.generic
import retrofit2.Retrofit

internal object RestModuleBindings : Function1<DI.Builder, Unit> {
  override fun invoke(builder: DI.Builder) {
    // A single Cache is shared by all clients over the cache directory.
    builder.Bind(generic<Cache>(), tag = null, overrides = null).with(Singleton(builder.scope, builder.contextType, generic<Cache>(), null, true, CacheFactory))
    // Singletons create one instance per scope on first retrieval; true makes that creation
    // synchronized, so concurrent first lookups share one instance.
    builder.Bind(generic<HttpUrl>(), tag = null, overrides = null).with(Singleton(builder.scope, builder.contextType, generic<HttpUrl>(), null, true, ProdUrlProvider))
    builder.Bind(generic<HttpUrl>(), tag = "csurl", overrides = null).with(Singleton(builder.scope, builder.contextType, generic<HttpUrl>(), null, true, CsUrlProvider))
    builder.Bind(generic<OkHttpClient>(), tag = null, overrides = null).with(Provider(builder.contextType, generic<OkHttpClient>(), OkHttpClientProvider))
    builder.Bind(generic<Retrofit>(), tag = null, overrides = null).with(Singleton(builder.scope, builder.contextType, generic<Retrofit>(), null, true, DefaultRetrofitProvider))
    // The Retrofit "cs" and the Interceptor "lang" and "useragent" bindings are picked by tag, so
    // lookups must pass it.
    builder.Bind(generic<Retrofit>(), tag = "cs", overrides = null).with(Singleton(builder.scope, builder.contextType, generic<Retrofit>(), null, true, CsRetrofitProvider))
    builder.Bind(generic<Interceptor>(), tag = "lang", overrides = null).with(Singleton(builder.scope, builder.contextType, generic<LangInterceptor>(), null, true, LangInterceptorProvider))
    builder.Bind(generic<Interceptor>(), tag = null, overrides = null).with(Singleton(builder.scope, builder.contextType, generic<AuthInterceptor>(), null, true, AuthInterceptorProvider))
    // Bound as a Provider, unlike the singletons, so this client is rebuilt on every lookup and
    // never cached.
    builder.Bind(generic<OkHttpClient>(), tag = "logged", overrides = null).with(Provider(builder.contextType, generic<OkHttpClient>(), LoggedOkHttpClientProvider))
    builder.Bind(generic<Interceptor>(), tag = "useragent", overrides = null).with(Singleton(builder.scope, builder.contextType, generic<UserAgentInterceptor>(), null, true, UserAgentInterceptorFactory))
    builder.Bind(generic<Gson>(), tag = null, overrides = null).with(Singleton(builder.scope, builder.contextType, generic<Gson>(), null, true, GsonFactory))
    // The "logged" tag also keys the OkHttpClient binding; keys combine type and tag, so these do
    // not collide.
    builder.Bind(generic<Retrofit>(), tag = "logged", overrides = null).with(Singleton(builder.scope, builder.contextType, generic<Retrofit>(), null, true, RetrofitFactory))
    builder.Bind(generic<DDIApiLogged>(), tag = null, overrides = null).with(Singleton(builder.scope, builder.contextType, generic<DDIApiLogged>(), null, true, DDIApiLoggedFactory))
    builder.Bind(generic<ApiHelper>(), tag = null, overrides = null).with(Singleton(builder.scope, builder.contextType, generic<ApiHelper>(), null, true, ApiHelperProvider))
  }
}

internal val restModuleInit: DI.Builder.() -> Unit = RestModuleBindings
