package fr.velnerel.dwilen3.core.injection

import fr.velnerel.dwilen3.core.datasource.ApplicationInfoDataSource
import fr.velnerel.dwilen3.core.datasource.BluetoothDataSource
import fr.velnerel.dwilen3.core.datasource.CacheFilesStorageDataSource
import fr.velnerel.dwilen3.core.datasource.InternalFilesStorageDataSource
import fr.velnerel.dwilen3.core.datasource.PreferencesDataSource
import fr.velnerel.dwilen3.core.datasource.RealmDataSource
import fr.velnerel.dwilen3.core.datasource.WebApiDataSourceWrapper
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.eagerSingleton
import org.kodein.di.instance
import org.kodein.di.singleton

object Modules {

    val configModule = DI.Module("Config module") {
        // Bound as a Boolean under the tag "mock", so lookups must use that tag.
        constant("mock") with false
    }

    val preferenceModule = DI.Module(name = "Preference module") {
        initPreferenceModule(this)
    }

    val restModule = DI.Module(name = "Rest module") {

        initRestModule(this)

    }

    val viewModelModule = DI.Module(name = "viewModelModule") {
        initViewModelModule(this)
    }

    /**
     * Each singleton here is built once per container, on its first lookup. Every instance()
     * argument is resolved by its parameter type from bindings in the other modules.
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
        // Unlike the other bindings, this is eager: it is built as soon as the DI container is
        // created rather than on first lookup, so its constructor runs at startup.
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
        initRepositoryModule(this)
    }

    val otherModule = DI.Module(name = "OtherModule") {
        initOtherModule(this)
    }
}
