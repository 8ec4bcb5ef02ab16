/*
 * Registers all repositories in the DI container when applied to a DI.Builder. Most are eager
 * singletons, created as soon as the container is built. EphemerideRepository and
 * BluetoothRepository are lazy singletons, created on first request. Each repository is created at
 * most once per container.
 */
package fr.velnerel.dwilen4.core.injection

import fr.velnerel.dwilen4.core.repository.BeaconRepository
import fr.velnerel.dwilen4.core.repository.BluetoothRepository
import fr.velnerel.dwilen4.core.repository.DwilenRepository
import fr.velnerel.dwilen4.core.repository.EphemerideRepository
import fr.velnerel.dwilen4.core.repository.FirmwareRepository
import fr.velnerel.dwilen4.core.repository.TripRepository
import fr.velnerel.dwilen4.core.repository.UserRepository
import fr.velnerel.dwilen4.core.repository.ZipRepository
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.eagerSingleton
import org.kodein.di.instance
import org.kodein.di.singleton

internal object RepositoryModule : (DI.Builder) -> Unit {
    override fun invoke(builder: DI.Builder) = with(builder) {
        // Eager bindings build their repositories during container creation, so the dependencies
        // they need must already be bound in the same container.
        bind<FirmwareRepository>()         with eagerSingleton(FirmwareRepositoryFactory)
        bind<DwilenRepository>()           with eagerSingleton(DwilenRepositoryFactory)
        bind<TripRepository>()             with eagerSingleton(TripRepositoryBinding)
        bind<EphemerideRepository>()       with singleton     (creator = EphemerideRepositoryBinding)
        bind<BeaconRepository>()           with eagerSingleton(BeaconRepositoryBinding)
        bind<BluetoothRepository>()        with singleton     (creator = BluetoothRepositoryBinding)
        bind<ZipRepository>()              with eagerSingleton(ZipRepositoryBinding)
        // All three constructor arguments are resolved by their inferred parameter types.
        bind<UserRepository>()             with eagerSingleton { UserRepository(instance(), instance(), instance()) }
    }
}
