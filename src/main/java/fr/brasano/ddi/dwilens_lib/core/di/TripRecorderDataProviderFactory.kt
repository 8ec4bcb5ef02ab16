/*
 * Builds a TripRecorderDataProvider from the container's location and sensor data sources, the
 * same construction RecordModuleBuilder performs inline for its provider binding.
 */
package fr.brasano.ddi.dwilens_lib.core.di

import fr.brasano.ddi.dwilens_lib.core.dataSource.LocationDataSource
import fr.brasano.ddi.dwilens_lib.core.dataSource.SensorDataSource
import fr.brasano.ddi.dwilens_lib.core.trip.TripRecorderDataProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

object TripRecorderDataProviderFactory : (NoArgBindingDI<out Any>) -> TripRecorderDataProvider by {
    TripRecorderDataProvider(it.instance<LocationDataSource>(), it.instance<SensorDataSource>())
}
