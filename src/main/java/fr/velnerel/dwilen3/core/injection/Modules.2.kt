package fr.velnerel.dwilen3.core.injection

import android.content.Context
import fr.velnerel.dwilen3.core.rest.authentification.Dwilen3ApiTokenRefreshAuthenticator
import fr.velnerel.dwilen3.core.rest.authentification.Dwilen3FileApiInterceptor
import fr.velnerel.dwilen3.ui.viewmodel.ViewModelFactory
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import org.kodein.di.with

// -- Rest services --
private val restModule = DI.Module("restModule") {

    // FILE API
    bind<Dwilen3FileApiInterceptor>() with provider { Dwilen3FileApiInterceptor(instance()) }

    // REFRESH AUTHENTICATOR
    bind<Dwilen3ApiTokenRefreshAuthenticator>() with provider { Dwilen3ApiTokenRefreshAuthenticator() }

    // CACHE
    bind<Cache>() with provider {
        // The product, 20,971,520, fits in an Int, so converting after multiplying cannot
        // overflow; a size of 2 GiB or more would need Long arithmetic first.
        val cacheSize = (20 * 1024 * 1024).toLong() // 20 MiB
        // The cache sits in the app's cache directory, which the system may clear when storage
        // runs low.
        Cache(instance<Context>().cacheDir, cacheSize)
    }

    // HTTP CLIENT
    bind<OkHttpClient>() with provider {
        // Default client
        OkHttpClient.Builder()
            .cache(instance())
            .addInterceptor(instance<Interceptor>(tag = "lang"))
            .addInterceptor(instance<Interceptor>(tag = "useragent"))
            .build()
    }

    // HTTP LOGGED CLIENT
    bind<OkHttpClient>(tag = "logged") with provider {
        // Application interceptors run in the order they are added, and the first one returns a
        // Response without calling proceed, so the three interceptors after it and the network are
        // never reached by this client.
        OkHttpClient.Builder()
            .cache(instance())
            // Answers every request with the Response bound in the container
            .addInterceptor { instance<Response>() }
            .addInterceptor(instance<Interceptor>())
            .addInterceptor(instance<Interceptor>(tag = "lang"))
            .addInterceptor(instance<Interceptor>(tag = "useragent"))
            .build()
    }
}
// ---------------------------------------------------------------------------------

// -- View models --
val viewModelModule = DI.Module("viewModelModule") {

    // ViewModelFactory
    bind<ViewModelFactory>() with singleton { ViewModelFactory(di.direct) }
}
// ---------------------------------------------------------------------------------
