package fr.velnerel.dwilen4.core.injection

import fr.velnerel.dwilen4.core.PairingManager
import fr.velnerel.dwilen4.core.api.DwilenRawSender
import fr.velnerel.dwilen4.core.datasources.CacheFilesStorageDataSource
import fr.velnerel.dwilen4.core.datasources.DosimeterApiDataSource
import fr.velnerel.dwilen4.core.datasources.DosimeterApiDataSourceImpl
import fr.velnerel.dwilen4.core.datasources.DosimeterCharacteristicsDataSource
import fr.velnerel.dwilen4.core.datasources.DosimeterCharacteristicsDataSourceImpl
import fr.velnerel.dwilen4.core.datasources.DosimeterInteractionDataSource
import fr.velnerel.dwilen4.core.datasources.DosimeterInteractionDataSourceImpl
import fr.velnerel.dwilen4.core.datasources.DosimeterNotificationsDataSource
import fr.velnerel.dwilen4.core.datasources.DosimeterNotificationsDataSourceImpl
import fr.velnerel.dwilen4.core.datasources.PeriodicWorkDataSource
import fr.velnerel.dwilen4.core.datasources.PeriodicWorkDataSourceImpl
import fr.velnerel.dwilen4.core.datasources.PreferencesDataSource
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.job.WorkerManager
import fr.velnerel.dwilen4.core.service.AppLifecycleService

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.eagerSingleton
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

object Modules {

    /** Module to register data source dependencies. */
    val dataSources = DI.Module("dataSources") {
        // Plain singletons are built lazily on first retrieval and then shared by every caller.
        bind<PeriodicWorkDataSource>() with singleton {
            PeriodicWorkDataSourceImpl(
                uploadWorkerJsonAdapter = instance(),
                context = instance(),
                preferencesDataSource = instance(),
                loggerProvider = instance(),
                workerManager = instance(),
            )
        }

        // Resolves DosimeterCharacteristicsDataSource from this same module, so that one is built
        // first when needed.
        bind<DosimeterApiDataSource>() with singleton {
            DosimeterApiDataSourceImpl(
                getRequestJsonAdapter = instance(),
                appVersionCode = instance(),
                dwilenServerUrl = instance(),
                dosimeterCharacteristicsDataSource = instance(),
                dosimeterCharacteristicsApiObjectMapper = instance(),
                dosimeterPacketApiObjectMapper = instance(),
                calibrationDataJsonAdapter = instance(),
                loggerProvider = instance(),
            )
        }

        // These three GATT-backed sources each get the connectedGattProvider instance bound
        // elsewhere.
        bind<DosimeterCharacteristicsDataSource>() with singleton {
            DosimeterCharacteristicsDataSourceImpl(
                connectedGattProvider = instance()
            )
        }

        bind<DosimeterNotificationsDataSource>() with singleton {
            DosimeterNotificationsDataSourceImpl(
                connectedGattProvider = instance(),
                preferencesDataSource = instance(),
            )
        }

        bind<DosimeterInteractionDataSource>() with singleton {
            DosimeterInteractionDataSourceImpl(
                connectedGattProvider = instance(),
            )
        }

        // Bound under the concrete class, so callers must request PreferencesDataSource itself.
        bind<PreferencesDataSource>() with singleton {
            PreferencesDataSource(
                context = instance(),
                notificationSettingsJsonAdapter = instance(),
                loggerProvider = instance(),
            )
        }

        bind<CacheFilesStorageDataSource>() with singleton {
            CacheFilesStorageDataSource(
                context = instance(),
            )
        }
    }

    /** Module to register pairing, lifecycle and worker dependencies. */
    val otherModule = DI.Module("otherModule") {
        // A new sender per request, addressed to the paired device or to an empty id when none is paired
        bind<DwilenRawSender>() with provider {
            // The paired id is read once, when the sender is built. A sender obtained before
            // pairing keeps the empty id, so request a fresh one after pairing changes.
            DwilenRawSender(DwilenDevice.getPaired()?.id.orEmpty())
        }

        // Eager singletons are built as soon as the DI container is created, not on first use. So
        // context and repository must be bound in that same container, and an exception here makes
        // container creation fail.
        bind<PairingManager>() with eagerSingleton {
            PairingManager(
                context = instance(),
                repository = instance()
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
