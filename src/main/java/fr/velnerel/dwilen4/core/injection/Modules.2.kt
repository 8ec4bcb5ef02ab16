package fr.velnerel.dwilen4.core.injection

import android.content.Context
import fr.velnerel.dwilen4.core.rest.authentification.Dwilen4ApiTokenRefreshAuthenticator
import fr.velnerel.dwilen4.core.rest.authentification.Dwilen4FileApiInterceptor
import fr.velnerel.dwilen4.core.service.bluetooth.BluetoothConnectionService
import java.io.File
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

object Modules {

    val restModule = DI.Module("restModule") {
        bind<Dwilen4FileApiInterceptor>() with provider {
            Dwilen4FileApiInterceptor(instance())
        }

        bind<Dwilen4ApiTokenRefreshAuthenticator>() with provider {
            Dwilen4ApiTokenRefreshAuthenticator(instance(), instance())
        }

        // Each resolution creates a separate Cache object over the same "http" directory; the
        // limit works out to 31,457,280 bytes.
        bind<Cache>() with provider {
            Cache(
                directory = File(instance<Context>().cacheDir, "http"),
                maxSize = 30L * 1024 * 1024 // 30 MiB
            )
        }
        // Each resolution builds a new client with its own connection pool. Resolution fails
        // unless Interceptor bindings tagged "lang" and "useragent" exist in the container.
        bind<OkHttpClient>() with provider {
            OkHttpClient.Builder()
                .cache(instance<Cache>())
                .addInterceptor(instance<Interceptor>("lang"))
                .addInterceptor(instance<Interceptor>("useragent"))
                .build()
        }
        // Client for authenticated calls: adds the untagged interceptor before the shared ones
        bind<OkHttpClient>(tag = "logged") with provider {
            OkHttpClient.Builder()
                .cache(instance<Cache>())
                .addInterceptor(instance<Interceptor>())
                .addInterceptor(instance<Interceptor>("lang"))
                .addInterceptor(instance<Interceptor>("useragent"))
                .build()
        }
    }

    val serviceModule = DI.Module("serviceModule") {

        // As a singleton, every consumer shares one service for the container's lifetime.
        bind<BluetoothConnectionService>() with singleton { BluetoothConnectionService(instance()) }

    }
}
