package fr.velnerel.ddi.injection

import com.google.gson.Gson
import fr.velnerel.ddi.rest.ApiHelper
import fr.velnerel.ddi.rest.CSDDIApi
import fr.velnerel.ddi.rest.DDIApi
import fr.velnerel.ddi.rest.DDIApiLogged
import fr.velnerel.ddi.utils.JWTTokenChecker
import okhttp3.Cache
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.provider
import org.kodein.di.singleton
import retrofit2.Retrofit

/**
 * The network bindings of the rest module, built by the providers and factories of this package.
 */
internal object RestModuleBindings : (DI.Builder) -> Unit {
    override fun invoke(builder: DI.Builder) = with(builder) {
        bind<HttpUrl>() with singleton(creator = ProdUrlFactory)
        bind<HttpUrl>(tag = "csurl") with singleton(creator = CsProdUrlFactory)

        bind<Cache>() with singleton(creator = CacheProvider)
        bind<Interceptor>() with singleton(creator = AuthInterceptorProvider)
        bind<Interceptor>(tag = "lang") with singleton(creator = LangInterceptorProvider)
        bind<Interceptor>(tag = "useragent") with singleton(creator = UserAgentInterceptorFactory)
        bind<OkHttpClient>() with provider(OkHttpClientFactory)
        bind<OkHttpClient>(tag = "logged") with provider(OkHttpClientProvider)

        bind<Gson>() with singleton(creator = GsonFactory)
        bind<Retrofit>() with singleton(creator = DefaultRetrofitProvider)
        bind<Retrofit>(tag = "cs") with singleton(creator = CsRetrofitProvider)
        bind<Retrofit>(tag = "logged") with singleton(creator = RetrofitFactory)

        bind<DDIApi>() with singleton(creator = DDIApiProvider)
        bind<CSDDIApi>() with singleton(creator = CSDDIApiProvider)
        bind<DDIApiLogged>() with singleton(creator = DDIApiLoggedFactory)
        bind<JWTTokenChecker>() with singleton(creator = JwtTokenCheckerProvider)
        bind<ApiHelper>() with singleton(creator = ApiHelperFactory)
    }
}
