package fr.velnerel.dwilen4.core.injection

import fr.velnerel.dwilen4.core.datasources.ApplicationInfoDataSource
import fr.velnerel.dwilen4.core.datasources.BleDataSource
import fr.velnerel.dwilen4.core.datasources.CacheFilesStorageDataSource
import fr.velnerel.dwilen4.core.datasources.InternalFilesStorageDataSource
import fr.velnerel.dwilen4.core.datasources.PreferencesDataSource
import fr.velnerel.dwilen4.core.datasources.RealmDataSource
import fr.velnerel.dwilen4.core.datasources.WebApiDataSourceWrapper
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.constant
import org.kodein.di.instance
import org.kodein.di.singleton

@Suppress("MagicNumber")
object Modules {

    /**
     * The flag is bound under the tag "mock" and must be retrieved by that tag, not by Boolean
     * type alone.
     */
    val configModule = DI.Module("Config module") {

        /**
         * Set to wether data are mocked or requested from API.
         */
        constant("mock") with false
    }

    val preferenceModule = DI.Module("Preference module", init = preferenceModuleInit)

    val restModule = DI.Module("Rest module", init = restModuleInit)

    val viewModelModule = DI.Module("viewModelModule", init = viewModelModuleInit)

    /**
     * Each singleton is built on first retrieval and then shared by every consumer in the
     * container. Binding the same type twice across imported modules is rejected unless overriding
     * is allowed.
     */
    val dataSources = DI.Module("dataSources") {
        // Each instance() is resolved from the type of its constructor parameter, so each of those
        // types must be bound in a module of the same container.
        bind<WebApiDataSourceWrapper>() with singleton {
            WebApiDataSourceWrapper(
                instance(),
                instance(),
                instance(),
            )
        }
        bind<RealmDataSource>() with singleton { RealmDataSource(instance()) }
        bind<ApplicationInfoDataSource>() with singleton { ApplicationInfoDataSource(instance()) }
        bind<InternalFilesStorageDataSource>() with singleton { InternalFilesStorageDataSource(instance()) }
        bind<BleDataSource>() with singleton { BleDataSource() }
        bind<PreferencesDataSource>() with singleton { PreferencesDataSource(instance()) }
        bind<CacheFilesStorageDataSource>() with singleton { CacheFilesStorageDataSource(instance()) }
    }

    val repositoryModule = DI.Module("repository", init = repositoryModuleInit)

    val serviceModule = DI.Module("service", init = serviceModuleInit)

    val otherModule = DI.Module("other", init = otherModuleInit)
}
