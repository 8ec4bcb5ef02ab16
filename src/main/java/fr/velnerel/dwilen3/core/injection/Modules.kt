/*
 * Declares the Kodein dependency-injection modules that create the app's data sources, HTTP
 * clients, preferences helper, view-model factory and background services. The top-level modules
 * hold most of the bindings. The Modules object exposes separately named modules that mostly pull
 * those in through the builder functions at the bottom. Each binding fetches its constructor
 * arguments from the container with instance(), so types such as Context and the tagged
 * interceptors must be bound in any container built from these modules. Singletons are built once
 * per container, eager singletons as soon as the container is built, and providers on every
 * retrieval.
 */
package fr.velnerel.dwilen3.core.injection

import android.content.Context
import fr.velnerel.dwilen3.core.datasource.ApplicationInfoDataSource
import fr.velnerel.dwilen3.core.datasource.AssetsLocalDataSource
import fr.velnerel.dwilen3.core.datasource.BluetoothDataSource
import fr.velnerel.dwilen3.core.datasource.CacheFilesStorageDataSource
import fr.velnerel.dwilen3.core.datasource.DrawablesResourcesLocalDataSource
import fr.velnerel.dwilen3.core.datasource.InternalFilesStorageDataSource
import fr.velnerel.dwilen3.core.datasource.KiosqueLocalDataSource
import fr.velnerel.dwilen3.core.datasource.KiosqueLocalDataSourceImpl
import fr.velnerel.dwilen3.core.datasource.PreferencesDataSource
import fr.velnerel.dwilen3.core.datasource.RealmDataSource
import fr.velnerel.dwilen3.core.datasource.WebApiDataSourceWrapper
import fr.velnerel.dwilen3.core.job.WorkerManager
import fr.velnerel.dwilen3.core.rest.authentification.Dwilen3ApiTokenRefreshAuthenticator
import fr.velnerel.dwilen3.core.rest.authentification.Dwilen3FileApiInterceptor
import fr.velnerel.dwilen3.core.service.AppLifecycleService
import fr.velnerel.dwilen3.core.utils.PreferencesUtils
import fr.velnerel.dwilen3.ui.interfaces.IPreferencesUtils
import fr.velnerel.dwilen3.ui.viewmodel.ViewModelFactory
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.constant
import org.kodein.di.direct
import org.kodein.di.eagerSingleton
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import org.kodein.di.with

// This module registers the data sources into the dependency injection object
// as singletons, one of them created eagerly.
val dataSourcesModule = DI.Module("dataSourcesModule") {
    bind<DrawablesResourcesLocalDataSource>() with singleton {
        // The one argument is resolved by the constructor's parameter type when this singleton is
        // first retrieved.
        DrawablesResourcesLocalDataSource(instance())
    }
    bind<AssetsLocalDataSource>() with singleton {
        AssetsLocalDataSource(instance())
    }
    bind<InternalFilesStorageDataSource>() with singleton {
        InternalFilesStorageDataSource(instance())
    }
    bind<CacheFilesStorageDataSource>() with singleton {
        CacheFilesStorageDataSource(instance())
    }
    // Eager, so KiosqueLocalDataSourceImpl is built together with the container rather than at
    // first use; it is bound under the KiosqueLocalDataSource interface type, so callers must ask
    // for that type.
    bind<KiosqueLocalDataSource>() with eagerSingleton {
        KiosqueLocalDataSourceImpl(instance(), instance())
    }
    bind<ApplicationInfoDataSource>() with singleton {
        ApplicationInfoDataSource(instance())
    }
    bind<PreferencesDataSource>() with singleton {
        PreferencesDataSource(instance())
    }
}

// This module registers the worker manager (created eagerly) and the app lifecycle
// service into the dependency injection object.
val otherModule = DI.Module("otherModule") {
    // Eager, so the WorkerManager exists as soon as the container is built, even if nothing
    // retrieves it.
    bind<WorkerManager>() with eagerSingleton {
        WorkerManager(instance())
    }

    // Lazy, unlike WorkerManager above: created on its first retrieval, then shared.
    bind<AppLifecycleService>() with singleton {
        AppLifecycleService(
            instance()
        )
    }
}

val preferenceModule = DI.Module("preferenceModule") {
    // Callers get one shared PreferencesUtils per container through the IPreferencesUtils
    // interface.
    bind<IPreferencesUtils>() with singleton {
        PreferencesUtils(instance())
    }
}

// -- Rest services --
private val restModule = DI.Module("restModule") {

    // FILE API
    bind<Dwilen3FileApiInterceptor>() with provider { Dwilen3FileApiInterceptor(instance()) }

    // REFRESH AUTHENTICATOR
    bind<Dwilen3ApiTokenRefreshAuthenticator>() with provider { Dwilen3ApiTokenRefreshAuthenticator() }

    // CACHE
    bind<Cache>() with singleton {
        // A singleton, so every OkHttpClient the providers below build shares this one disk cache;
        // 20 * 1024 * 1024 = 20,971,520 bytes, which fits in an Int before the widening.
        val cacheSize = (20 * 1024 * 1024).toLong() // 20 MiB
        // Cached responses live in the cache directory of the bound Context.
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
        // Application interceptors run in the order they are added, each passing the request on to
        // the next and then to the network.
        OkHttpClient.Builder()
            .cache(instance())
            // Passes every request on unchanged
            .addInterceptor { it.proceed(it.request()) }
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

object Modules {

    val configModule = DI.Module("Config module") {
        // Binds a Boolean tagged "mock" to false, so code reading that constant from this
        // container gets false.
        constant("mock") with false
    }

    val preferenceModule = DI.Module(name = "Preference module") {
        // Imports the top-level preferenceModule, whose name "preferenceModule" differs from this
        // module's "Preference module".
        initPreferenceModule(this)
    }

    val restModule = DI.Module(name = "Rest module") {

        initRestModule(this)

    }

    val viewModelModule = DI.Module(name = "viewModelModule") {
        initViewModelModule(this)
    }

    /**
     * Unlike the other modules here, declares its data-source bindings itself instead of importing
     * the top-level dataSourcesModule.
     */
    val dataSourcesModule = DI.Module(name = "DataSourcesModule") {
        // Interceptor, token refresh authenticator, then context
        bind<WebApiDataSourceWrapper>() with singleton {
            WebApiDataSourceWrapper(instance(), instance(), instance())
        }
        bind<RealmDataSource>() with singleton {
            RealmDataSource(instance())
        }
        bind<InternalFilesStorageDataSource>() with singleton {
            InternalFilesStorageDataSource(instance())
        }
        bind<CacheFilesStorageDataSource>() with singleton {
            CacheFilesStorageDataSource(instance())
        }
        // Eager and with no dependencies, so BluetoothDataSource is built as soon as the container
        // is.
        bind<BluetoothDataSource>() with eagerSingleton {
            BluetoothDataSource()
        }
        bind<ApplicationInfoDataSource>() with singleton {
            ApplicationInfoDataSource(instance())
        }
        bind<PreferencesDataSource>() with singleton {
            PreferencesDataSource(instance())
        }
    }

    val repositoryModule = DI.Module(name = "RepositoryModule") {
        // The bindings come from whichever module named repositoryModule initRepositoryModule
        // resolves at its call.
        initRepositoryModule(this)
    }

    val otherModule = DI.Module(name = "OtherModule") {
        initOtherModule(this)
    }
}

// Builders used by the modules of object Modules: each imports the module of the same name above.

fun initPreferenceModule(builder: DI.Builder) {
    // Unqualified, preferenceModule resolves to the top-level val, because object members are not
    // in scope in a top-level function.
    builder.import(preferenceModule)
}

fun initRestModule(builder: DI.Builder) {
    // The top-level restModule is private to this file, so this function is how Modules.restModule
    // reaches its HTTP bindings.
    builder.import(restModule)
}

fun initViewModelModule(builder: DI.Builder) {
    // Its bindings, not an import: Modules.viewModelModule, which calls this, has the same name.
    viewModelModule.init(builder)
    // Runs on the same builder, after the ViewModelFactory binding has been added.
    ViewModelModule(builder)
}

fun initRepositoryModule(builder: DI.Builder) {
    builder.import(repositoryModule)
}

fun initOtherModule(builder: DI.Builder) {
    // Imports the top-level otherModule, so a container built with Modules.otherModule also
    // creates WorkerManager eagerly.
    builder.import(otherModule)
}
