/*
 * Groups the app's Kodein bindings into four modules: preferences, the view model factory, HTTP
 * clients and a config flag. Bindings resolve Context and Interceptor instances from whatever
 * container imports these modules.
 */
package fr.velnerel.dwilen3bis.core.injection

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import fr.velnerel.dwilen3bis.core.utils.PreferencesUtils
import fr.velnerel.dwilen3bis.ui.interfaces.IPreferencesUtils
import fr.velnerel.dwilen3bis.ui.viewmodel.ViewModelFactory
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.constant
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import org.kodein.di.with

object Modules {

    val preferenceModule = DI.Module("Preference module") {
        // Singleton, so one PreferencesUtils is built on first request and shared.
        bind<IPreferencesUtils>() with singleton { PreferencesUtils(instance<Context>()) }
    }

    val viewModelModule = DI.Module("viewModelModule") {
        // The factory receives the direct container so it can resolve view model dependencies
        // synchronously.
        bind<ViewModelProvider.Factory>() with singleton { ViewModelFactory(di.direct) }
    }

    val restModule = org.kodein.di.DI.Module("Rest module") {
        // 20 MB HTTP cache in the app cache directory
        bind<Cache>() with singleton { Cache(instance<Context>().cacheDir, 20971520L) }

        // Bound with provider, so every injection builds a new client, and all clients share the
        // single Cache instance on the cache directory.
        bind<OkHttpClient>() with provider {
            OkHttpClient.Builder()
                .cache(instance<Cache>())
                .addInterceptor(instance<Interceptor>(tag = "lang"))
                .addInterceptor(instance<Interceptor>(tag = "useragent"))
                .build()
        }
        // Same as the default client but puts the untagged interceptor first, so it runs before
        // the lang and useragent interceptors.
        bind<OkHttpClient>(tag = "logged") with provider {
            OkHttpClient.Builder()
                .cache(instance<Cache>())
                .addInterceptor(instance<Interceptor>())
                .addInterceptor(instance<Interceptor>(tag = "lang"))
                .addInterceptor(instance<Interceptor>(tag = "useragent"))
                .build()
        }
    }

    val configModule = org.kodein.di.DI.Module("Config module") {
        // Anything asking for a Boolean tagged "mock" receives false.
        constant(tag = "mock") with false
    }
}
