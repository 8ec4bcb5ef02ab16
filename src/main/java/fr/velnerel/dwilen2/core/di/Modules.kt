/*
 * Declares the Kodein DI modules that supply a tablet flag, a preferences helper, two data
 * sources, HTTP clients and lifecycle objects. Many bindings call instance(), so the container
 * must also hold a Context and interceptors tagged "lang" and "useragent". Singletons are built on
 * first use and then reused, while providers build a new object on every injection.
 */
package fr.velnerel.dwilen2.core.di

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import fr.velnerel.dwilen2.core.datasource.ApplicationInfoDataSource
import fr.velnerel.dwilen2.core.datasource.WebApiDataSourceWrapper
import fr.velnerel.dwilen2.core.issue.BluetoothAuthorizationIssue
import fr.velnerel.dwilen2.core.lib.R
import fr.velnerel.dwilen2.core.lib.background.rest.authentification.Dwilen2ApiTokenRefreshAuthenticator
import fr.velnerel.dwilen2.core.lib.background.rest.authentification.Dwilen2FileApiInterceptor
import fr.velnerel.dwilen2.core.lib.background.service.AppLifecycleService
import fr.velnerel.dwilen2.ui.utils.IPreferencesUtils
import fr.velnerel.dwilen2.ui.utils.PreferencesUtils
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.constant
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import org.kodein.di.with

object Modules {

    val configModule = DI.Module("Config module") {
        // The flag is read from resources only once, on first request, so it does not change for
        // the life of the container.
        bind<Boolean>("tablet") with singleton { instance<Context>().resources.getBoolean(R.bool.isTablet) }
        constant("mock") with false
    }

    val preferenceModule = DI.Module("Preference module") {
        // A single PreferencesUtils is shared by every class that injects IPreferencesUtils.
        bind<IPreferencesUtils>() with singleton {
            PreferencesUtils(instance())
        }
    }

    val dataSources = DI.Module("dataSources") {
        bind<ApplicationInfoDataSource>() with singleton {
            ApplicationInfoDataSource(
                instance()
            )
        }
        bind<WebApiDataSourceWrapper>() with singleton {
            WebApiDataSourceWrapper(
                instance()
            )
        }
    }

    val restModule = DI.Module("Rest module") {
        // As a provider, this builds a new interceptor on each injection rather than sharing one.
        bind<Dwilen2FileApiInterceptor>() with provider { Dwilen2FileApiInterceptor(instance()) }
        bind<Dwilen2ApiTokenRefreshAuthenticator>() with provider { Dwilen2ApiTokenRefreshAuthenticator() }
        // A single Cache is shared by all injections over cacheDir; size limit is 20 * 1024
        // * 1024 = 20,971,520 bytes (20 MiB).
        bind<Cache>() with singleton {
            Cache(
                instance<Context>().cacheDir,
                20L * 1024 * 1024
            )
        }

        // Each injection builds a new client, but every client shares the singleton Cache, so
        // cached responses are shared as well.
        bind<OkHttpClient>() with provider {
            OkHttpClient.Builder().apply {
                cache(instance())
                addInterceptor(instance("lang"))
                addInterceptor(instance("useragent"))

            }.build()
        }

        bind<OkHttpClient>("logged") with provider {
            OkHttpClient.Builder().apply {
                cache(instance())

                // This untagged Interceptor is added before the "lang" and "useragent" ones, so it
                // runs first in this client's chain.
                addInterceptor(instance())
                addInterceptor(instance("lang"))
                addInterceptor(instance("useragent"))

            }.build()
        }
    }

    val otherModule = DI.Module("other") {
        bind<AppLifecycleService>() with singleton { AppLifecycleService(instance()) }
        // LifecycleObserver resolves to the same AppLifecycleService singleton, so both bindings
        // share one object.
        bind<LifecycleObserver>() with singleton { instance<AppLifecycleService>() }
        bind<BluetoothAuthorizationIssue>() with singleton { BluetoothAuthorizationIssue() }
    }
}
