/*
 * Registers the trip-recording bindings on a Kodein builder: TripWriteData and
 * TripRecorderDataProvider are built anew on each lookup, while TripRecorder is created once per
 * container. Constructor arguments are resolved from the container only when a binding is
 * requested, so they must be bound elsewhere.
 */
package fr.brasano.ddi.dwilens_lib.core.di

import fr.brasano.ddi.dwilens_lib.core.dataSource.LocationDataSource
import fr.brasano.ddi.dwilens_lib.core.dataSource.SensorDataSource
import fr.brasano.ddi.dwilens_lib.core.trip.TripRecorder
import fr.brasano.ddi.dwilens_lib.core.trip.TripRecorderDataProvider
import fr.brasano.ddi.dwilens_lib.core.trip.TripWriteData
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

object RecordModuleBuilder : (DI.Builder) -> Unit by { builder ->
    with(builder) {
        bind<TripWriteData>() with provider {
            TripWriteData(instance())
        }

        bind<TripRecorderDataProvider>() with provider {
            TripRecorderDataProvider(
                instance<LocationDataSource>(),
                instance<SensorDataSource>()
            )
        }

        bind<TripRecorder>() with singleton {
            TripRecorder(instance())
        }
    }
}

/**
 * Exposes the object as a builder-extension lambda usable as a module init block.
 */
internal val recordModuleInit: DI.Builder.() -> Unit = RecordModuleBuilder
