/*
 * Registers seven repositories in a Kodein DI module, each as an eager singleton, so each is built
 * when a container including this module is created rather than on first lookup. Five come from
 * factory functions given the binding's DI context. The Beacon and Zip repositories are
 * constructed directly from dependencies resolved in that same container.
 */
package fr.velnerel.dwilen3.core.injection

import fr.velnerel.dwilen3.core.repository.BeaconRepository
import fr.velnerel.dwilen3.core.repository.BluetoothRepository
import fr.velnerel.dwilen3.core.repository.DwilenRepository
import fr.velnerel.dwilen3.core.repository.EphemerideRepository
import fr.velnerel.dwilen3.core.repository.FirmwareRepository
import fr.velnerel.dwilen3.core.repository.TripRepository
import fr.velnerel.dwilen3.core.repository.ZipRepository

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.eagerSingleton
import org.kodein.di.instance

internal val repositoryModule = DI.Module("repositoryModule") {
    // Here this is the binding's DI context, which is handed to the factory.
    bind<FirmwareRepository>() with eagerSingleton { FirmwareRepositoryFactory(this) }
    bind<DwilenRepository>() with eagerSingleton { DwilenRepositoryFactory(this) }
    bind<TripRepository>() with eagerSingleton { TripRepositoryFactory(this) }
    bind<BluetoothRepository>() with eagerSingleton { BluetoothRepositoryFactory(this) }
    bind<EphemerideRepository>() with eagerSingleton {
        EphemerideRepositoryFactory(this)
    }
    // Resolves RealmDataSource, InternalFilesStorageDataSource, WebApiDataSourceWrapper and Context
    bind<BeaconRepository>() with eagerSingleton {
        // Each instance() call infers its type from the constructor parameter in that position, so
        // each such type must be bound in the container; if one is not, creating the container
        // fails, because these bindings are eager.
        BeaconRepository(instance(), instance(), instance(), instance())
    }
    // Resolves RealmDataSource, InternalFilesStorageDataSource, CacheFilesStorageDataSource,
    // WebApiDataSourceWrapper and Context
    bind<ZipRepository>() with eagerSingleton {
        ZipRepository(instance(), instance(), instance(), instance(), instance())
    }
}
