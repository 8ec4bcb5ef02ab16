package fr.velnerel.dwilen4.core.injection

import android.content.Context
import fr.velnerel.dwilen4.core.PairingManager
import fr.velnerel.dwilen4.core.api.DwilenRawSender
import fr.velnerel.dwilen4.core.datasources.ApplicationInfoDataSource
import fr.velnerel.dwilen4.core.datasources.BleDataSource
import fr.velnerel.dwilen4.core.datasources.CacheFilesStorageDataSource
import fr.velnerel.dwilen4.core.datasources.InternalFilesStorageDataSource
import fr.velnerel.dwilen4.core.datasources.PreferencesDataSource
import fr.velnerel.dwilen4.core.datasources.RealmDataSource
import fr.velnerel.dwilen4.core.datasources.WebApiDataSourceWrapper
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.job.WorkerManager
import fr.velnerel.dwilen4.core.rest.authentification.Dwilen4ApiTokenRefreshAuthenticator
import fr.velnerel.dwilen4.core.rest.authentification.Dwilen4FileApiInterceptor
import fr.velnerel.dwilen4.core.service.AppLifecycleService
import fr.velnerel.dwilen4.core.service.bluetooth.BluetoothConnectionService
import fr.velnerel.dwilen4.core.service.bluetooth.BluetoothConnectionServiceInterface
import java.io.File
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.constant
import org.kodein.di.eagerSingleton
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import org.kodein.di.with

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

    val preferenceModule = DI.Module("Preference module", init = PreferenceModuleInit)

    val restModule = DI.Module("restModule") {
        bind<Dwilen4FileApiInterceptor>() with provider {
            Dwilen4FileApiInterceptor(instance())
        }

        bind<Dwilen4ApiTokenRefreshAuthenticator>() with provider(TokenRefreshAuthenticatorProvider)

        // A single Cache object is shared over the "http" directory; the
        // limit works out to 31,457,280 bytes.
        bind<Cache>() with singleton {
            Cache(
                File(instance<Context>().cacheDir, "http"),
                30L * 1024 * 1024 // 30 MiB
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

    val viewModelModule = DI.Module("viewModelModule", init = viewModelModuleInit)

    /**
     * Each singleton is built on first retrieval and then shared by every consumer in the
     * container. Binding the same type twice across imported modules is rejected unless overriding
     * is allowed.
     */
    val dataSources = DI.Module("dataSources") {
        // Left out: the Dosimeter*DataSource and PeriodicWorkDataSource bindings that stood here
        // under the same name belong to no class of this library (nothing defines or looks them up).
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

    val repositoryModule = DI.Module("repository", init = RepositoryModule)

    val serviceModule = DI.Module("serviceModule") {

        // As a singleton, every consumer shares one service for the container's lifetime.
        bind<BluetoothConnectionService>() with singleton { BluetoothConnectionService(instance()) }
        bind<BluetoothConnectionServiceInterface>() with singleton { instance<BluetoothConnectionService>() }

    }

    /** Module to register pairing, lifecycle and worker dependencies. */
    val otherModule = DI.Module("otherModule") {
        // A new sender per request, addressed to the paired device or to an empty id when none is paired
        bind<DwilenRawSender>() with provider {
            // The paired id is read once, when the sender is built. A sender obtained before
            // pairing keeps the empty id, so request a fresh one after pairing changes.
            DwilenRawSender(DwilenDevice.paired?.id.orEmpty())
        }

        // Eager singletons are built as soon as the DI container is created, not on first use. So
        // context and repository must be bound in that same container, and an exception here makes
        // container creation fail.
        bind<PairingManager>() with eagerSingleton {
            PairingManager(
                context = instance(),
                dwilenRepository = instance()
            )
        }

        bind<AppLifecycleService>() with singleton {
            AppLifecycleService(
                context = instance()
            )
        }

        // Eager like PairingManager, so the WorkerManager exists from container startup even if
        // nothing requests it.
        bind<WorkerManager>() with eagerSingleton {
            WorkerManager(
                context = instance()
            )
        }
    }
}
